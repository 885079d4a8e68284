package com.pelvinex.checkout.utils;

import java.util.Locale;

/**
 * The countries the SDK takes addresses and phone numbers for: ISO code, dialing code and the
 * name shown in the country picker. The role names (NANP_PRIMARY …) are the ones the phone and
 * account-number code uses.
 */
public enum CountryCode {
    US("US", "1"),
    CA("CA", "1"),
    AU("AU", "61"),
    NZ("NZ", "64"),
    BR("BR", "55");

    /** The two North American Numbering Plan countries, formatted as NANP numbers. */
    public static final CountryCode NANP_PRIMARY = US;
    public static final CountryCode NANP_SECONDARY = CA;
    /** The country whose phone numbers get their own digit grouping. */
    public static final CountryCode CUSTOM_GROUPING = AU;
    /** The countries an account number is checked against; PRIMARY gets a trunk prefix. */
    public static final CountryCode PRIMARY = NZ;
    public static final CountryCode SECONDARY = US;
    public static final CountryCode TERTIARY = CA;

    private final String code;
    public final String dialingCode;

    CountryCode(String code, String dialingCode) {
        this.code = code;
        this.dialingCode = dialingCode;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return new Locale("", code).getDisplayCountry();
    }

    /** The country of a two-letter code, ignoring case; null when none matches. */
    public static CountryCode fromCode(String code) {
        for (CountryCode each : values()) {
            if (each.code.equalsIgnoreCase(code)) {
                return each;
            }
        }
        return null;
    }

    public static CountryCode fromValue(String value) {
        return fromCode(value);
    }

    /** The country of a code, or US when the code is unknown. */
    public static CountryCode normalize(String code) {
        CountryCode country = fromCode(code);
        return country != null ? country : US;
    }

    public static String[] getAllCountryCodes() {
        CountryCode[] all = values();
        String[] codes = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            codes[i] = all[i].code;
        }
        return codes;
    }
}
