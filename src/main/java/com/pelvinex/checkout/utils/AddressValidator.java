/*
 * Static checks for sign-up, card and address input. Each maps one string to a CardBrandConstant
 * outcome, except the Context overload of validate, which returns localized error messages. The
 * checks build on one another: validateCity runs validateLine first, and the user-id check picks
 * validateEmail or validatePhone. Card checks take a CardBrand, which sets the CVV length and can
 * fail the card number. Nothing here keeps state.
 */
package com.pelvinex.checkout.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.data.CardBrand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Checks what the user typed into the sign-up, card and address forms. Each check returns VALID or
 * the reason the value is refused.
 */
public final class AddressValidator {

    /** The outcome of a check. */
    public enum CardBrandConstant {
        VALID,
        EMPTY,
        MISSING,
        INVALID,
        MALFORMED,
        TOO_LONG,
        INVALID_MONTH,
        INVALID_YEAR,
        EXPIRED,
        INVALID_LENGTH,
        INVALID_CHARS
    }

    /**
     * Length limits in characters, counted on the text before any trimming.
     */
    private static final int MAX_NAME = 35;
    private static final int MAX_LINE = 60;
    private static final int MAX_EMAIL = 254;
    private static final int MAX_NICKNAME = 30;

    private AddressValidator() {
    }

    /** Trims the text and collapses runs of white space to one space. */
    public static String sanitize(String text) {
        // Null stays null; "  Jo   Ann " becomes "Jo Ann".
        return text == null ? null : text.trim().replaceAll("\\s+", " ");
    }

    public static CardBrandConstant validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return CardBrandConstant.EMPTY;
        }
        if (email.length() > MAX_EMAIL) {
            return CardBrandConstant.TOO_LONG;
        }
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? CardBrandConstant.VALID : CardBrandConstant.MALFORMED;
    }

    public static CardBrandConstant validateName(String name) {
        if (TextUtils.isEmpty(name) || name.trim().length() == 0) {
            return CardBrandConstant.MISSING;
        }
        if (name.length() > MAX_NAME) {
            return CardBrandConstant.TOO_LONG;
        }
        // Allows only letters of any script, spaces, dots, apostrophes and hyphens, so
        // "O'Neil-Smith" passes and "J0hn" is MALFORMED.
        return name.matches("[\\p{L} .'\\-]+") ? CardBrandConstant.VALID : CardBrandConstant.MALFORMED;
    }

    public static boolean isValidName(String name) {
        return validateName(name) == CardBrandConstant.VALID;
    }

    public static CardBrandConstant validateNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            // The nickname is optional, so empty or null is VALID.
            return CardBrandConstant.VALID;
        }
        return nickname.length() > MAX_NICKNAME ? CardBrandConstant.TOO_LONG : CardBrandConstant.VALID;
    }

    public static CardBrandConstant validateLine(String line) {
        if (TextUtils.isEmpty(line) || line.trim().length() == 0) {
            return CardBrandConstant.MISSING;
        }
        return line.length() > MAX_LINE ? CardBrandConstant.TOO_LONG : CardBrandConstant.VALID;
    }

    public static CardBrandConstant validateCity(String city, CountryCode country) {
        CardBrandConstant result = validateLine(city);
        if (result != CardBrandConstant.VALID) {
            return result;
        }
        // Uses the same character set as names, applied after the blank and length checks of an
        // address line.
        return city.matches("[\\p{L} .'\\-]+") ? CardBrandConstant.VALID : CardBrandConstant.MALFORMED;
    }

    public static CardBrandConstant validateState(String state, CountryCode country) {
        if (TextUtils.isEmpty(state)) {
            // Only the North American countries need a state or province.
            return country == CountryCode.US || country == CountryCode.CA ? CardBrandConstant.MISSING : CardBrandConstant.VALID;
        }
        // A non-empty state must be a 2 or 3 letter code, so "NY" passes and "New York" is
        // MALFORMED, whatever the country.
        return state.matches("[A-Za-z]{2,3}") ? CardBrandConstant.VALID : CardBrandConstant.MALFORMED;
    }

    public static CardBrandConstant validatePostalCode(String postalCode, CountryCode country) {
        if (TextUtils.isEmpty(postalCode)) {
            return CardBrandConstant.MISSING;
        }
        // Trimmed and upper-cased first, so " k1a 0b6 " is matched as "K1A 0B6".
        String code = postalCode.trim().toUpperCase();
        String pattern;
        if (country == CountryCode.US) {
            // "12345" and "12345-6789" pass; the hyphen is optional, so "123456789" passes too.
            pattern = "\\d{5}(-?\\d{4})?";
        } else if (country == CountryCode.CA) {
            pattern = "[A-Z]\\d[A-Z] ?\\d[A-Z]\\d";
        } else if (country == CountryCode.BR) {
            pattern = "\\d{5}-?\\d{3}";
        } else if (country == CountryCode.AU || country == CountryCode.NZ) {
            pattern = "\\d{4}";
        } else {
            // Any other country, or a null country, gets a loose pattern of 2 to 10 characters.
            pattern = "[A-Z0-9 \\-]{2,10}";
        }
        return code.matches(pattern) ? CardBrandConstant.VALID : CardBrandConstant.MALFORMED;
    }

    public static CardBrandConstant validatePhone(String phone, CountryCode country) {
        if (TextUtils.isEmpty(phone)) {
            return CardBrandConstant.MISSING;
        }
        // Spaces, parentheses, dots, hyphens and '+' are dropped, so "(12) 345-678" becomes
        // "12345678".
        String digits = phone.replaceAll("[\\s().\\-+]", "");
        if (!digits.matches("\\d+")) {
            return CardBrandConstant.MALFORMED;
        }
        // The country's dialing code is stripped only when the digits number more than 10 and
        // start with it, so a 10-digit local number is never shortened.
        if (country != null && digits.startsWith(country.dialingCode) && digits.length() > 10) {
            digits = digits.substring(country.dialingCode.length());
        }
        // The US and Canada then need exactly 10 digits; every other case needs 8 to 11.
        if (country == CountryCode.US || country == CountryCode.CA) {
            return digits.length() == 10 ? CardBrandConstant.VALID : CardBrandConstant.INVALID;
        }
        return digits.length() >= 8 && digits.length() <= 11 ? CardBrandConstant.VALID : CardBrandConstant.INVALID;
    }

    /** Checks an account number given as a phone number of the country. */
    public static CardBrandConstant validate(String accountNumber, CountryCode country) {
        return validatePhone(accountNumber, country);
    }

    /**
     * Checks a user id, an email address or a mobile number of the country, and returns the
     * messages of its problems; an empty list means it can be used.
     */
    public static List<String> validate(Context context, String userId, CountryCode country) {
        List<String> errors = new ArrayList<String>();
        if (TextUtils.isEmpty(userId)) {
            errors.add(context.getString(R.string.username_required_error));
        } else if (userId.indexOf('@') >= 0 ? validateEmail(userId) != CardBrandConstant.VALID
                : validatePhone(userId, country) != CardBrandConstant.VALID) {
            // Reached when text with an '@' fails the email check, or text without one fails the
            // phone check; at most one message is ever added.
            errors.add(context.getString(R.string.sin_sup_username_invalid_error));
        }
        return errors;
    }

    public static CardBrandConstant validateCardNumber(String number, CardBrand brand) {
        if (TextUtils.isEmpty(number)) {
            return CardBrandConstant.MISSING;
        }
        String digits = number.replaceAll("\\s", "");
        // After white space is removed, 12 to 19 digits are required; letters or dashes make the
        // number MALFORMED.
        if (!digits.matches("\\d{12,19}")) {
            return CardBrandConstant.MALFORMED;
        }
        int sum = 0;
        boolean doubled = false;
        // Luhn sum: starting from the rightmost digit, every second digit is doubled and reduced
        // by 9 when above 9; for example, a doubled 8 gives 16, counted as 7.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        // Passing the sum is not enough: an UNKNOWN brand still gives INVALID.
        return sum % 10 == 0 && brand != CardBrand.UNKNOWN ? CardBrandConstant.VALID : CardBrandConstant.INVALID;
    }

    /** Checks an expiry typed as MM/YY: well formed and not in the past. */
    public static CardBrandConstant validateExpiry(String expiry) {
        if (TextUtils.isEmpty(expiry)) {
            return CardBrandConstant.MISSING;
        }
        if (!expiry.matches("\\d{2}/\\d{2}")) {
            return CardBrandConstant.MALFORMED;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        // Two-digit years are read as 20YY, so "05/27" means May 2027.
        int year = 2000 + Integer.parseInt(expiry.substring(3));
        if (month < 1 || month > 12) {
            return CardBrandConstant.INVALID_MONTH;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1 before comparing with the typed month of 1 to
        // 12.
        int thisMonth = now.get(Calendar.MONTH) + 1;
        // An expiry more than 20 years ahead is refused as INVALID_YEAR.
        if (year > thisYear + 20) {
            return CardBrandConstant.INVALID_YEAR;
        }
        // The current month still counts: a card typed with this month and year is VALID, while
        // last month is EXPIRED.
        return year > thisYear || (year == thisYear && month >= thisMonth) ? CardBrandConstant.VALID : CardBrandConstant.EXPIRED;
    }

    public static CardBrandConstant validateCvv(String cvv, CardBrand brand) {
        if (TextUtils.isEmpty(cvv)) {
            return CardBrandConstant.MISSING;
        }
        if (!cvv.matches("\\d+")) {
            return CardBrandConstant.INVALID_CHARS;
        }
        // AMEX needs 4 digits and every other brand 3, so "1234" for a non-AMEX brand is
        // INVALID_LENGTH.
        int length = brand == CardBrand.AMEX ? 4 : 3;
        return cvv.length() == length ? CardBrandConstant.VALID : CardBrandConstant.INVALID_LENGTH;
    }
}
