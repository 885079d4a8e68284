/*
 * Static helpers for the checkout screens: they test and trim strings and EditText contents, mask
 * names and account numbers, split expiry dates and shorten years, normalise phone numbers, style
 * text with spans, set up links on TextViews, convert between dp and px, and check user-ID rules.
 * Many literal strings used here, such as separators, mask characters and patterns, are rebuilt at
 * call time by decodeString from encodedTable, so those helpers depend on the table and on the
 * index arguments at each call site staying in step. For the legal-term links, addLinkPattern adds
 * Linkify links that point to one fixed URL, and replaceLinkSpans then swaps each URLSpan for
 * whatever LinkUrlResolver returns. setFieldError keeps the error text, the content description
 * and ClearableEditText's pre-populated flag in step. The class cannot be instantiated, and its
 * only static fields are encodedTable and seed, which are read but never written.
 */
package com.pelvinex.checkout.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.session2.CheckoutSession;
import com.pelvinex.checkout.walletservices.external.common.CardContainer;
import com.pelvinex.checkout.walletservices.external.common.ExpiryDate;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.SupportedCountry;
import com.pelvinex.checkout.walletservices.external.common.WalletProfile;
import com.pelvinex.checkout.walletservices.external.common.CardTypeItem;
import com.pelvinex.checkout.widget.ClearableEditText;
import com.pelvinex.checkout.widget.TrimmedTextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class CheckoutUiUtils {

	/**
	 * Byte table read by decode, which treats a run of its entries as steps added to a running
	 * value; many call sites also pass single entries as index or length arguments, so changing
	 * one entry can change several decoded strings at once.
	 */
	private static final byte[] encodedTable = new byte[]{2, 94, -128, -120, -6, -18, 9, -8, -17, 8, -12, -47, -30, -6, 31, -1, -4, -28, 25, 1, -7, -38, 33, -30, 13, 15, -8, -62, -30, 79, -3, -6, -13, 1, -11, -75, 80, -9, -83, 69, 1, 2, -19, -2, -6, 9, -72, -18, -48, 42, -31, 73, -16, 14, -12, -10, -5, -72, 22, -30, -4, -16, -8, 45, 2, -56, 73, -61, -24, 41, -1, -54, -1, -8, 3, -13, -4, 35, -12, -15, -1, 9, -48, 37, -1, -9, -16, 15, -51, 47, -25, -2, 7, 0, -15, 2, -5, -82, 83, -19, -3, -1, -11, -73, 76, -19, 13, -3, -14, 1, -11, -75, -50};
	/**
	 * Never assigned; call sites AND it with a mask or subtract from it to form decodeString
	 * arguments, so it behaves as a constant.
	 */
	private static int seed=113;

	public static boolean isBlank(String str) {
		// A whitespace-only string counts as blank because trim removes every leading and trailing
		// char up to U+0020.
		return str == null || str.trim().equals("");
	}

	public static SpannableString italicText(String input) {
		SpannableString textTobeStyled;
		// Null or whitespace-only input gives an empty unstyled string; otherwise the italic span
		// covers the whole original text, surrounding spaces included.
		if (input == null || input.trim().equals("")) {
			textTobeStyled = new SpannableString("");
		} else {
			textTobeStyled = new SpannableString(input);
			textTobeStyled.setSpan(new StyleSpan(Typeface.ITALIC), 0, input.length(), 0);
		}
		return textTobeStyled;
	}

	/**
	 * Reduces a four-digit year to its value modulo 2000, or returns an empty string if it is not a number.
	 */
	public static String shortenYear(String year) {
		String shortYear = "";
		if (!TextUtils.isEmpty(year)) {
			try {
				// Worked values: "2027" parses to 2027 and 2027 % 2000 gives "27"; "2007" gives
				// "7" with no leading zero; "1999" stays "1999" because it is below 2000.
				shortYear = String.valueOf(Integer.parseInt(year.trim()) % 2000);
			} catch (NumberFormatException e) {
				decodeString(encodedTable[39]-1,encodedTable[51],encodedTable[77]);
				decodeString(encodedTable[58],encodedTable[18],-encodedTable[42]);
				e.getLocalizedMessage();
			}
		}
		return shortYear;
	}

	public static String maskName(String name) {
		String maskedName="";
		// Any name that is empty or fails AddressValidator.isValidName gives an empty string; a
		// name that yields fewer than two parts from the split below also gives an empty string.
		if (!TextUtils.isEmpty(name) && AddressValidator.isValidName(name)) {
			// Decoded with the same arguments as the mask in maskAccountNumber, so both helpers
			// produce the same mask.
			String maskedCharacter = decodeString(seed&168,-encodedTable[65],encodedTable[19]);
			StringBuilder maskedNameBuilder = new StringBuilder();
			String[] arr = TextUtils.split(name, decodeString(-encodedTable[71],encodedTable[6],encodedTable[93]));
			if (arr != null && arr.length > 1) {
				String fname = arr[0];
				if (!TextUtils.isEmpty(fname)) {
					// A first name longer than four chars keeps chars 0 and 1, then the mask, then
					// its last char, e.g. six letters give chars 0, 1, mask, 5; four or fewer keep
					// only char 0, so even a one-char first name is safe.
					if (fname.length() > 4) {
						maskedNameBuilder.append(fname.charAt(0)).append(fname.charAt(1)).append(maskedCharacter).append(fname.charAt(fname.length() - 1));
					}
					else {
						maskedNameBuilder.append(fname.charAt(0)).append(maskedCharacter);
					}
					// The joiner has the same arguments as the split delimiter above, so masked
					// parts are joined the way the input was split.
					maskedNameBuilder.append(decodeString(-encodedTable[71],encodedTable[6],encodedTable[93]));
					// Only the second part is used; any later parts from the split are dropped.
					String lastname=arr[1];
					// The last-name part is split again on a second decoded string; if this gives
					// one token or none, no initials are added and the result ends with the joiner
					// appended above.
					String[] arrLastNames = TextUtils.split(lastname, decodeString(-encodedTable[97],seed-5,encodedTable[19]));
					if (arrLastNames != null && arrLastNames.length > 1) {
						for (int i = 0; i < arrLastNames.length; i++) {
							String token = arrLastNames[i];
							if (!TextUtils.isEmpty(token)) {
								maskedNameBuilder.append(token.charAt(0)).append(maskedCharacter);
								// A joiner goes between tokens but not after the last one; an
								// empty token adds neither its initial nor its joiner.
								if (i!=arrLastNames.length-1) {
									maskedNameBuilder.append(decodeString(encodedTable[83]-1,encodedTable[6],encodedTable[93]));
								}
							}
						}
					}
				}
			}
			decodeString(107,encodedTable[93],encodedTable[6]);
			int mask = seed&191;
			decodeString(mask,mask-3,-encodedTable[55]);
			maskedName = maskedNameBuilder.toString();
		}
		return maskedName;
	}

	public static String maskAccountNumber(String accountNumber) {
		String maskedString="";
		if(!TextUtils.isEmpty(accountNumber)){
			// Only a number that AddressValidator.validate reports as VALID for at least one of
			// the three CountryCode values is masked; any other number gives an empty string.
			if(AddressValidator.validate(accountNumber, CountryCode.TERTIARY).equals(AddressValidator.CardBrandConstant.VALID)
					|| AddressValidator.validate(accountNumber, CountryCode.SECONDARY).equals(AddressValidator.CardBrandConstant.VALID)
					|| AddressValidator.validate(accountNumber, CountryCode.PRIMARY).equals(AddressValidator.CardBrandConstant.VALID)){
				String maskedCharacter = decodeString(seed&168,-encodedTable[65],encodedTable[19]);
				StringBuilder sb=new StringBuilder();
				// Reads chars 0, 1, 5, 8 and 9, so the result is two leading chars, a mask, one
				// middle char, a mask and two more chars; the number must have at least ten chars.
				sb.append(accountNumber.charAt(0)).append(accountNumber.charAt(1)).
				append(maskedCharacter).append(accountNumber.charAt(5)).append(maskedCharacter).
				append(accountNumber.charAt(8)).append(accountNumber.charAt(9));
				decodeString(107,encodedTable[93],encodedTable[6]);
				int mask = seed&191;
				decodeString(mask,mask-3,-encodedTable[55]);
				maskedString=sb.toString();
			}
		}

		return maskedString;
	}

	public static float pxToDp(Context context, float px) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 is the scale factor: at 480 dpi it is 3, so 90 px gives 30 dp.
		return px / (metrics.densityDpi / 160f);
	}

	public static float dpToPx(Context context, float dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Inverse of pxToDp: 30 dp at 480 dpi gives 90 px.
		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * Returns the screen width in pixels.
	 */
	public static int getScreenWidth(FragmentActivity activity) {
		int screenWidth = 0;
		@SuppressWarnings("deprecation")
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Display.getSize only exists from API 13, so older devices use the deprecated getWidth.
		if (Build.VERSION.SDK_INT < 13) {
			screenWidth = display.getWidth();
		} else {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
		}
		return screenWidth;

	}

	private static SpannableString removeLinkSpans(SpannableString text, Class type) {
		// Changes and returns the same SpannableString it was given; the array cast requires type
		// to be URLSpan or a subclass of it.
		URLSpan[] spans = (URLSpan[]) text.getSpans(0, text.length(), type);
		for (URLSpan span : spans) {
			text.removeSpan(span);
		}
		return text;
	}


	private static SpannableString replaceLinkSpans(Spanned text, Class type, LinkUrlResolver linkUrlResolver) {
		SpannableString spannableString = new SpannableString(text);
		URLSpan[] spans = (URLSpan[]) spannableString.getSpans(0, spannableString.length(), type);
		for (URLSpan span : spans) {
			// Start, end and flags are read before removeSpan, because after removal they can no
			// longer be looked up; the resolved span then takes the same range and flags.
			int start = spannableString.getSpanStart(span);
			int end = spannableString.getSpanEnd(span);
			int flags = spannableString.getSpanFlags(span);

			spannableString.removeSpan(span);
			spannableString.setSpan(linkUrlResolver.resolveUrl(span), start, end, flags);
		}
		return spannableString;
	}

	/**
	 * Splits an expiry string into its month and year parts; a two-digit year gets a prefix.
	 */
	public static String[] splitExpiry(String ssn) {
		String[] arrSSN = null;
		if (TextUtils.isEmpty(ssn)) {
			arrSSN = null;
		} else if (ssn.length() >= 4) {
			if (ssn.contains(decodeString(encodedTable[83],encodedTable[6],encodedTable[93]))) {
				arrSSN = ssn.split(decodeString(seed&479,encodedTable[63]-1,encodedTable[0]));
				// A second part of exactly two chars gets a decoded prefix in front of it; a
				// longer year part is left unchanged.
				if (arrSSN.length>=2 && arrSSN[1].length()==2) {
					arrSSN[1]=decodeString(encodedTable[69]-1,encodedTable[6],encodedTable[19])+arrSSN[1];
	            }
			} else {
				arrSSN = null;
			}
		} else if (ssn.length() > 0 && ssn.length() < 4) {
			arrSSN = ssn.split(decodeString(seed&479,encodedTable[63]-1,encodedTable[0]));
		}
		return arrSSN;
	}

	public static String stackTraceToString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// A null throwable throws NullPointerException here.
		throwable.printStackTrace(printWriter);
		String result = writer.toString();
		printWriter.close();
		return "" + result;
	}

	public static String getTrimmedText(EditText editText) {
		String trimmedText;
		// A null field gives an empty string; getPlainText below does the same without trimming.
		if (editText != null) {
			trimmedText = editText.getText().toString().trim();
		} else {
			trimmedText = "";
		}
		return trimmedText;
	}

	public static String getPlainText(EditText editText) {
		String text;
		if (editText != null) {
			text = editText.getText().toString();
		} else {
			text = "";
		}
		return text;
	}

	public static String formatAddress(PaymentDetails address) {
		StringBuilder addressString = new StringBuilder("");

		// Adds first name, last name and address in that order, with a decoded separator only
		// between non-empty parts, so a missing piece leaves no leading or doubled separator; a
		// null address throws.
		if (!TextUtils.isEmpty(address.getFirstName())) {
			addressString.append(address.getFirstName());
		}

		if (!TextUtils.isEmpty(address.getLastName())) {
			if (addressString.length() > 0) {
				addressString.append(decodeString(encodedTable[77]-1,57,encodedTable[19]));
			}
			addressString.append(address.getLastName());
		}

		if (!TextUtils.isEmpty(address.getAddress())) {
			if (addressString.length() > 0) {
				addressString.append(decodeString(encodedTable[77]-1,57,encodedTable[19]));
			}
			addressString.append(address.getAddress());
		}

		return addressString.toString();
	}

	public static String normalizePhone(String phone, CountryCode countryCode) {
		// Only runs for non-empty input that lacks the string also used as the name delimiter and
		// does not match a decoded regex; any other input, null included, comes back unchanged.
		if(!TextUtils.isEmpty(phone) && !phone.contains(decodeString(-encodedTable[71],encodedTable[6],encodedTable[93])) && !phone.matches(decodeString(encodedTable[83]-1,58,-encodedTable[10]))) {
			phone = PhoneNumberUtils.stripSeparators(phone);
			// If the stripped number starts with a decoded prefix, its first character is removed.
			if (phone.startsWith(decodeString(encodedTable[22],encodedTable[6],encodedTable[93]))) {
				phone = phone.substring(1);
			}
			// For example, with dialingCode "12", "12345" becomes "345"; only for PRIMARY is a
			// decoded prefix then put back in front of the rest.
			if (phone.startsWith(countryCode.dialingCode)) {
				phone = phone.substring(countryCode.dialingCode.length(), phone.length());
				if (countryCode == CountryCode.PRIMARY) {
					phone = decodeString(-encodedTable[21],encodedTable[6],encodedTable[93]) + phone;
				}
			}
		}
		return phone;
	}

	public static String getCardNicknameLabel(String name, String lastFour, Context context) {
		// Both values must be non-empty; they fill the resource's two format arguments in this
		// order.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(lastFour)) {
			return context.getResources().getString(R.string.rc_card_number_no_nickname, name, lastFour);
		} else {
			return "";
		}
	}

	public static String joinWithDelimiter(ArrayList<String> stringList) {
		String outString = null;
		// A null or empty list gives null, not an empty string.
		if (stringList != null && !stringList.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (String string : stringList) {
				// Every element, the last one included, is followed by the decoded delimiter, so a
				// non-empty result always ends with it.
				builder.append(string).append(decodeString(encodedTable[93],encodedTable[93],encodedTable[93]));
			}
			outString = builder.toString();
		}

		return outString;
	}

	public static String optStringOrEmpty(JSONObject jsonObject, String name) {
		// optString already gives an empty string for a missing key; a value equal to a decoded
		// marker string, ignoring case, is also turned into an empty string.
		if (jsonObject.optString(name).equalsIgnoreCase(decodeString(100,encodedTable[39]+1,encodedTable[74]))) {
			return "";
		} else {
			return jsonObject.optString(name);
		}
	}

	public static void showError(EditText et, String errorMessage) {

		// Same as setFieldError; a null message clears the error.
		setFieldError(et, errorMessage);
	}

	public static void setErrorBackground(EditText edittext, boolean setErrorBackground) {
		if (edittext != null) {
			if (setErrorBackground) {
				int withErrorResId = R.drawable.edittext_white_error;
			} else {
				int withoutErrorResId = R.drawable.edittext_grey_error;
			}
		}
	}

	public static void setSignInPreferencesLink(TextView view, final Context appContext) {

		SpannableString spannableString = new SpannableString(appContext.getResources().getString(R.string.tvSignIn_Preferences));
		String messageString = appContext.getResources().getString(R.string.tvSignIn_Preferences_linkify_anchor);

		ClickableSpan clickSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Dialog dialog = new Dialog(appContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.visa_dialog_username_prefs);
				dialog.show();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false); // set to false to remove underline
			}
		};

		// The clickable span runs from the anchor to the end of the whole string, not just over
		// the anchor; if the anchor is missing, indexOf returns -1 and the span covers everything
		// from 0.
		int linkStartPos = 0;
		try {
			linkStartPos = spannableString.toString().indexOf(messageString);
			if (linkStartPos < 0 || linkStartPos > spannableString.toString().length()) {
				linkStartPos = 0;
			}
		} catch (Exception e) {
			linkStartPos = 0;
		}

		spannableString.setSpan(clickSpan, linkStartPos, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannableString);
		// Without LinkMovementMethod, taps would not reach the ClickableSpan's onClick.
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static void setRightArrowDrawable(Context context, TextView textView) {
		Drawable rightArrow = context.getResources().getDrawable(R.drawable.icon_rightarrow);

		int width = context.getResources().getDimensionPixelSize(R.dimen.forty_px);
		int height = context.getResources().getDimensionPixelSize(R.dimen.forty_px);

		// Top and bottom are both moved down by five_px, so the arrow stays forty_px square but
		// sits lower; the left, top and bottom drawables already on the view are kept.
		rightArrow.setBounds(0, context.getResources().getDimensionPixelSize(R.dimen.five_px), width, height + context.getResources().getDimensionPixelSize(R.dimen.five_px));

		Drawable[] compoundDrawables = textView.getCompoundDrawables();
		textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], rightArrow, compoundDrawables[3]);
	}

	public static void linkifyLegalTerms(TextView textView, VisaLocale visaLocale, Context context) {

		// first remove all existing ones
		SpannableString ss = new SpannableString(textView.getText());
		ss = removeLinkSpans(ss, URLSpan.class);
		textView.setText(ss);

		// Each term's resource text is compiled as a regex, so any regex metacharacters in it take
		// on their regex meaning; each term is linked and its spans resolved before the next term
		// starts.
		Pattern termsOfServicePattern = Pattern.compile(context.getResources().getString(R.string.termsOfService));
		addLinkPattern(textView, termsOfServicePattern, LegalLink.TERMS.getUrl(visaLocale));
		textView.setText(replaceLinkSpans((Spanned) textView.getText(), URLSpan.class, new LinkUrlResolver()));

		Pattern privacyPattern = Pattern.compile(context.getResources().getString(R.string.privacyPolicy));
		addLinkPattern(textView, privacyPattern, LegalLink.PRIVACY.getUrl(visaLocale));
		textView.setText(replaceLinkSpans((Spanned) textView.getText(), URLSpan.class, new LinkUrlResolver()));

		Pattern electronicCommunicationsPattern = Pattern.compile(context.getResources().getString(R.string.electronicCommunicationsPolicy));
		addLinkPattern(textView, electronicCommunicationsPattern, LegalLink.ELECTRONIC_COMMUNICATIONS.getUrl(visaLocale));
		textView.setText(replaceLinkSpans((Spanned) textView.getText(), URLSpan.class, new LinkUrlResolver()));

	}

	private static void addLinkPattern(TextView textView, Pattern pattern, final String replacementUrl) {
		decodeString(52,-encodedTable[55],encodedTable[25]);
		// The TransformFilter ignores the matched text and returns replacementUrl, so every match
		// links to the same URL; no scheme or match filter is applied.
		Linkify.addLinks(textView, pattern, null,
				null,
				new Linkify.TransformFilter() {

					@Override
					public String transformUrl(Matcher match, String url) {
						return replacementUrl;
					}
					}
				);
	}

	public static boolean hasMatchingOption(AddressMapper addressMapper, String address1) {
		boolean hasMatchingAddress = false;
		// Null checks stop at the summary; the country list, its items and each item's code are
		// then used directly. equalsIgnoreCase(null) is false, so a null address1 never matches.
		if (addressMapper != null && addressMapper.getSource() != null
				&& addressMapper.getSource().getDetails() != null && addressMapper.getSource().getDetails().getSummary() != null) {
			for (SupportedCountry address : addressMapper.getSource()
					.getDetails()
					.getSummary()
					.getCountryList()
					.getItems()) {
				if (address.getCode().equalsIgnoreCase(address1)) {
					hasMatchingAddress = true;
					break;
				}
			}
		}

		return hasMatchingAddress;
	}

	/**
	 * Check for all same char, eg. 1111, aaa
	 */
	public static boolean isAllSameChar(String text) {
		char firstChar;
		// Empty and one-char text return true because the loop never runs; null throws.
		for(int ii=0; ii<text.length()-1; ii++) {
			firstChar = text.charAt(ii);
			if (firstChar != text.charAt(ii+1)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks whether the text contains any run of five consecutive characters of the full name, ignoring case.
	 */
	public static boolean containsFiveCharRun(String text, String fullName){
		// A name shorter than five chars never matches; text must be non-null.
		if (fullName == null || fullName.length() < 5){
			return false;
		}
		
		String textUpperCase = text.toUpperCase();
		
        // Slides a five-char window along fullName: a seven-char name such as "abcdefg" checks
        // "ABCDE", "BCDEF" and "CDEFG", i.e. length minus four windows.
        for(int i = 0; i < fullName.length() - 4; i++){
        	String sub5Str = fullName.substring(i, i + 5).toUpperCase();
            if(textUpperCase.contains(sub5Str)){
                return true;
            }
        }
		return false;
	}

	public static void setPasswordTransform(EditText passwordEditText){
		passwordEditText.setTypeface(Typeface.DEFAULT);
		passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
	}

	public static SpannableStringBuilder buildLabelledText(String label, String text) {
		SpannableStringBuilder messageFull = new SpannableStringBuilder();
		SpannableString message = new SpannableString(label);
		// SPAN_POINT_MARK is the same as SPAN_EXCLUSIVE_EXCLUSIVE, so the separator and text
		// appended after it do not pick up the label style.
		message.setSpan(TrimmedTextView.TextStyles.LABEL, 0, message.length(), Spanned.SPAN_POINT_MARK);
		messageFull.append(message);
		messageFull.append(decodeString(encodedTable[58],encodedTable[93],encodedTable[93]));
		messageFull.append(text);
		return messageFull;
	}

	public static ExpiryDate toExpiryModel(String expiry) {
		ExpiryDate ui_Expiry = new ExpiryDate();
		String[] expArr = CheckoutUiUtils.splitExpiry(expiry);
		if (expArr != null) {
			// Two parts give month and year; any other length uses only the first part as the
			// month with an empty year; a null split gives an empty month and year.
			if (expArr.length == 2) {
				ui_Expiry.setMonth(expArr[0]);
				ui_Expiry.setYear(expArr[1]);
			} else {
				ui_Expiry.setMonth(expArr[0]);
				ui_Expiry.setYear("");
			}
		} else {
			ui_Expiry.setMonth("");
			ui_Expiry.setYear("");
		}
		return ui_Expiry;
	}

	public static List<CountryCode> listCardTypes(CheckoutSession session, boolean fromcard) {
		// Arrays.asList returns a fixed-size list backed by the array, so adding or removing
		// entries throws.
		return Arrays.asList(getAvailableCardTypes( session,  fromcard));
	}

	public static CountryCode[] getAvailableCardTypes(CheckoutSession session, boolean fromcard) {
		CountryCode.values();
		List<CountryCode> cardList = new ArrayList<CountryCode>();
		// fromcard chooses the session's card container country list; otherwise the wallet
		// profile's card types are used. Each code is mapped with CountryCode.fromCode.
		if(fromcard){
			CardContainer cardContainer=session.getCardContainer();
			if (cardContainer != null && cardContainer.getCountryList()!=null) {
                for (SupportedCountry cardInfo : cardContainer.getCountryList().getItems()) {
                    cardList.add(CountryCode.fromCode(cardInfo.getCode()));
                }
            }
		}else{
			WalletProfile walletProfile=session.getWalletProfile();
			if (walletProfile != null && walletProfile.getAccount()!=null ) {
				for (CardTypeItem cardInfo : walletProfile.getAccount().getCardTypes()) {
					cardList.add(CountryCode.fromCode(cardInfo.getCode()));
				}

			}
		}

		//Sort the card types list
		if(cardList.size() > 0){
			// Sorted by display name so the order does not depend on the order the session data
			// arrives in.
			Collections.sort(cardList, new Comparator<CountryCode>() {
				@Override
				public int compare(CountryCode lhs, CountryCode rhs) {
                    return lhs.getDisplayName().compareTo(rhs.getDisplayName());
                }
			});
		}

		CountryCode [] items = cardList.toArray(new CountryCode[0]);
		return items;
	}
	
	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}
	
	public static boolean isSameOrEqual(String inputOne, String inputTwo) {
		// The reference check first makes two nulls count as equal; exactly one null gives false.
		return inputOne == inputTwo || (inputOne != null && inputOne.equals(inputTwo));
	}

	/**
	 * Sets the error that is to be displayed for an {@link EditText}
	 *
	 * @param editText
	 * @param error
	 *            - message to be shown. Set to null to show nothing.
	 */
	public static void setFieldError(EditText editText, String error) {

		// Clearing the error restores the content description from the view's tag, which must be a
		// CharSequence or null, or the cast throws.
		if (error == null) {
			editText.setError((CharSequence) null);
			editText.setContentDescription((CharSequence) editText.getTag());

			if (editText instanceof ClearableEditText) {
				// When clearing, the flag is set to true only if isPrePopulated already reports
				// true.
				if (((ClearableEditText) editText).isPrePopulated()) {
					((ClearableEditText) editText).setPrePopulatedFlag(true);
				}
			}
		} else {
			// Setting an error always clears the pre-populated flag.
			if (editText instanceof ClearableEditText) {
				((ClearableEditText) editText).setPrePopulatedFlag(false);
			}
			// The white span covers the whole message, and the same styled text also becomes the
			// content description.
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.WHITE);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(error);
			ssbuilder.setSpan(fgcspan, 0, error.length(), 0);
			editText.setError(ssbuilder);
			editText.setContentDescription(ssbuilder);

			// Announce the error to accessibility services.
			editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		}
	}

	public static boolean isMinLengthSix(String userId) {
		// Bounds are inclusive: six chars pass here and 32 pass isMaxLengthValid; a null userId
		// throws in both.
		return userId.length() >= 6;
	}

	public static boolean isMaxLengthValid(String userId) {
		return userId.length() <= 32;
	}

	public static boolean hasInvalidCharacters(String userId) {
		boolean hasInvalid = false;

		char [] charArray = userId.toCharArray();
		boolean isValidChar;
		// Allowed chars are ASCII letters, digits and the eight listed symbols; the first other
		// char, such as a space or an accented letter, makes the result true. An empty string
		// gives false.
		for (char element: charArray) {
			isValidChar = false;
			switch(element) {
			case '!':
			case '#':
			case '$':
			case '%':
			case '&':
			case '*':
			case '?':
			case '@':
				isValidChar = true;
			}

			if ((int)element >= (int)'a' && (int)element <= (int)'z') {
				isValidChar = true;
			} else if ((int)element >= (int)'A' && (int)element <= (int)'Z') {
				isValidChar = true;
			} else if ((int)element >= (int)'0' && (int)element <= (int)'9') {
				isValidChar = true;
			}

			if (isValidChar == false) {
				hasInvalid = true;
				break;
			}
		}

		return hasInvalid;
	}

	public static boolean hasTripleRepeat(String userId) {
		boolean hasTripleRepeat = false;

		char [] charArray = userId.toCharArray();
		char currChar;
		char prevChar = ' ';
		char prevPrevChar = ' ';
		// Returns true on the third equal char in a row: "aaab" stops at the third a, while "aabb"
		// gives false.
		for (char element: charArray) {
			currChar = element;
			if (currChar == prevChar && currChar == prevPrevChar) {
				hasTripleRepeat = true;
				break;
			} else {
				prevPrevChar = prevChar;
				prevChar = currChar;
			}
		}

		return hasTripleRepeat;
	}
	
	public static String trimOrEmpty(String string) {
		// Null becomes an empty string; anything else is trimmed.
		if (string == null) {
			string = "";
		} else {
			string = string.trim();
		}
		return string;
	}

	/** Decodes an obfuscated string from the encoded table. */
    private static String decodeString(int start, int offset, int lastIndex) {
        // The String(byte[], int hibyte) constructor builds each char as high byte 0 plus the
        // byte's low eight bits, so every char falls in 0 to 255; intern returns the pooled
        // instance.
        return new String(CheckoutUiUtils.decode(encodedTable, start, offset, lastIndex), 0).intern();
    }

    private static byte[] decode(byte[] filter, int start, int offset, int lastIndex) {
        // Output holds lastIndex + 1 bytes: the first is start + 10, and each later one adds
        // filter[col] + 4 to the running value, with col starting at offset + 4 and rising by one
        // each step. Example: start 0 with table entries 1 and 2 gives 10, 15, 21. Casting to byte
        // wraps values modulo 256, and a negative lastIndex throws NegativeArraySizeException.
        byte block[] = new byte[lastIndex + 1];
        int row, col, x = start + 10;
        byte[] code = filter;
        for (row = 0, col = offset + 4; ; ++row) {
            block[row] = (byte) x;
            // The loop stops right after the byte at index lastIndex is written, so the table is
            // read lastIndex times.
            if (row + 1 == lastIndex + 1) {
                return block;
            }
            x = code[col] + x + 4;
            col++;
        }
    }

	/**
	 * Shows a field's error message on the field.
	 */
	public static void showCompositeError(EditText field, String error) {
		// Unlike setFieldError, this adds no colour span and leaves the content description,
		// accessibility events and ClearableEditText flag alone.
		field.setError(error);
	}

	public static SpannableString boldText(String text) {
		// Null becomes an empty string, but unlike italicText, whitespace-only text still gets the
		// bold span.
		SpannableString bold = new SpannableString(text == null ? "" : text);
		bold.setSpan(new StyleSpan(Typeface.BOLD), 0, bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return bold;
	}

	/**
	 * The last two digits of a year, so "2027" gives "27"; shorter text comes back as it is.
	 */
	public static String toTwoDigitYear(String year) {
		// Null and text of up to two chars come back unchanged; no number is parsed, so "2007"
		// gives "07" where shortenYear gives "7".
		return year != null && year.length() > 2 ? year.substring(year.length() - 2) : year;
	}

	private CheckoutUiUtils() {}
}
