package com.zenrevan.corfire.mframework.logging;

import android.content.Context;
import android.text.TextUtils;

import com.zenrevan.corfire.resources.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers of the screens: current dates and their parsing, display of dates, amounts and
 * card numbers, and checks of typed input. Stored date-times use "yyyy-MM-dd HH:mm:ss Z", the
 * server's format, so they parse with the screens' own formats too.
 */
public class DateUtils
{
	/**
	 * How maskNumber groups and hides a number.
	 */
	public enum MaskType
	{
		/** Prepaid card number: groups of four, the last four characters shown as "*". */
		MASK_SVA_CARD_NUMBER
	}

	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss Z";
	private static final String DATE_PATTERN = "yyyyMMdd";
	private static final String DISPLAY_DATE_PATTERN = "MMM dd, yyyy";

	/**
	 * Given to coupons that come without an expiry, so they stay until the server drops them.
	 */
	private static final String DEFAULT_EXPIRE_DATE_TIME = "2099-12-31 23:59:59 +0000";

	private static final String EMAIL_PATTERN = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b";
	private static final int PASSWORD_MIN_LENGTH = 6;

	/**
	 * Today as yyyyMMdd, e.g. "20240315".
	 */
	public static String getCurrentDate()
	{
		return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss Z", e.g. "2024-03-15 14:05:09 +0900".
	 */
	public static String getCurrentDateTime()
	{
		return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(new Date());
	}

	/**
	 * Same as getCurrentDateTime.
	 */
	public static String currentDateTime()
	{
		return getCurrentDateTime();
	}

	/**
	 * A far-future expiry in the stored date-time format.
	 */
	public static String getDefaultExpireDateTime()
	{
		return DEFAULT_EXPIRE_DATE_TIME;
	}

	/**
	 * Milliseconds since the epoch of a stored "yyyy-MM-dd HH:mm:ss Z" date-time. Null, empty or
	 * other text throws ParseException.
	 */
	public static long parseDateTime(String dateTime) throws ParseException
	{
		if (dateTime == null)
		{
			throw new ParseException("no date", 0);
		}

		return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(dateTime).getTime();
	}

	/**
	 * Same as parseDateTime.
	 */
	public static long parseDate(String dateTime) throws ParseException
	{
		return parseDateTime(dateTime);
	}

	/**
	 * Same as parseDateTime.
	 */
	public static long toMillis(String dateTime) throws ParseException
	{
		return parseDateTime(dateTime);
	}

	/**
	 * A stored date-time shown as "MMM dd, yyyy" in the language of the context.
	 */
	public static String formatDate(Context context, String dateTime) throws ParseException
	{
		return formatDate(context, new Date(parseDateTime(dateTime)));
	}

	/**
	 * The date as "MMM dd, yyyy" in the language of the context, e.g. "Mar 15, 2024".
	 */
	public static String formatDate(Context context, Date date)
	{
		Locale locale = context.getResources().getConfiguration().locale;

		return new SimpleDateFormat(DISPLAY_DATE_PATTERN, locale != null ? locale : Locale.US).format(date);
	}

	/**
	 * The expiry line of an offer row: the ly_expires text, a space and the date as formatDate
	 * shows it. A row without an expiry date throws ParseException, and its view keeps its text.
	 */
	public static String formatExpireDate(Context context, Date date) throws ParseException
	{
		if (date == null)
		{
			throw new ParseException("no expiry date", 0);
		}

		return context.getString(R.string.ly_expires) + " " + formatDate(context, date);
	}

	/**
	 * A 24-hour "HH:mm" time as "h:mm AM/PM", e.g. "06:00" gives "6:00 AM" and "22:30" gives
	 * "10:30 PM".
	 */
	public static String toAmPmTime(String time) throws ParseException
	{
		Date date = new SimpleDateFormat("HH:mm", Locale.US).parse(time.trim());

		return new SimpleDateFormat("h:mm a", Locale.US).format(date);
	}

	/**
	 * An amount as dollars with cents and thousands separators: "10.5" gives "$10.50", "-5" gives
	 * "-$5.00". Text that is no number comes back as it is, and null as "".
	 */
	public static String formatCurrency(String amount)
	{
		if (amount == null)
		{
			return "";
		}

		String plain = amount.replace("$", "").replace(",", "").trim();
		if (plain.length() == 0)
		{
			return amount;
		}

		try
		{
			DecimalFormat format = new DecimalFormat("$#,##0.00;-$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));

			return format.format(new BigDecimal(plain));
		}
		catch (NumberFormatException e)
		{
			return amount;
		}
	}

	/**
	 * A card balance, formatted as formatCurrency does.
	 */
	public static String formatBalance(String balance)
	{
		return formatCurrency(balance);
	}

	/**
	 * An amount, formatted as formatCurrency does.
	 */
	public static String formatAmount(String amount)
	{
		return formatCurrency(amount);
	}

	/**
	 * An amount, formatted as formatCurrency does.
	 */
	public static String format(String amount)
	{
		return formatCurrency(amount);
	}

	/**
	 * A transaction amount or balance, formatted as formatCurrency does.
	 */
	public static String d(String amount)
	{
		return formatCurrency(amount);
	}

	/**
	 * The text with its first character in upper case, the rest unchanged: "john" gives "John".
	 * The default locale is used, as in the screens' own check of the first character.
	 */
	public static String capitalize(String text)
	{
		if (TextUtils.isEmpty(text))
		{
			return text;
		}

		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}

	/**
	 * Same as capitalize.
	 */
	public static String capitalizeFirst(String text)
	{
		return capitalize(text);
	}

	/**
	 * Whether the text is an e-mail address such as "name@example.com".
	 */
	public static boolean isValidEmail(String email)
	{
		return email != null && email.matches(EMAIL_PATTERN);
	}

	/**
	 * User names are e-mail addresses.
	 */
	public static boolean isValidUsername(String username)
	{
		return isValidEmail(username);
	}

	/**
	 * A password needs at least six characters.
	 */
	public static boolean isValidPassword(String password)
	{
		return password != null && password.length() >= PASSWORD_MIN_LENGTH;
	}

	/**
	 * Same as isValidPassword.
	 */
	public static boolean isValid(String password)
	{
		return isValidPassword(password);
	}

	/**
	 * A card security code is three or four digits.
	 */
	public static boolean isValidSecurityCode(String code)
	{
		return code != null && code.matches("[0-9]{3,4}");
	}

	/**
	 * A US zip code: five digits, optionally followed by "-" and four digits.
	 */
	public static boolean isValidZipCode(String zip)
	{
		return zip != null && zip.matches("[0-9]{5}(-[0-9]{4})?");
	}

	/**
	 * Same as isValidZipCode.
	 */
	public static boolean isValidZip(String zip)
	{
		return isValidZipCode(zip);
	}

	/**
	 * Whether the text is one or more digits.
	 */
	public static boolean isNumeric(String text)
	{
		return text != null && text.matches("[0-9]+");
	}

	/**
	 * The number in groups of four joined by the separator, with its last four characters shown
	 * as "*": "1234567890123456" and "-" give "1234-5678-9012-****". Null gives "".
	 */
	public static String maskNumber(String number, String separator, MaskType type)
	{
		if (number == null)
		{
			return "";
		}

		int shown = Math.max(0, number.length() - 4);
		StringBuilder masked = new StringBuilder(number.substring(0, shown));
		for (int i = shown; i < number.length(); i++)
		{
			masked.append('*');
		}

		StringBuilder result = new StringBuilder();
		for (int i = 0; i < masked.length(); i++)
		{
			if (i > 0 && i % 4 == 0 && separator != null)
			{
				result.append(separator);
			}
			result.append(masked.charAt(i));
		}

		return result.toString();
	}
}
