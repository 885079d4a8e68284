package com.pelvinex.checkout.utils.strings;

/**
 * The languages the SDK's screens come in, by their ISO 639 code.
 */
public enum SupportedLanguage {
    ENGLISH("en"),
    FRENCH("fr"),
    SPANISH("es"),
    PORTUGUESE("pt");

    private final String code;

    SupportedLanguage(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The language of a locale string such as "en" or "en_US"; null when none matches. */
    public static SupportedLanguage getByLocale(String locale) {
        if (locale == null) {
            return null;
        }
        String language = locale.toLowerCase(java.util.Locale.US);
        for (SupportedLanguage each : values()) {
            if (language.equals(each.code) || language.startsWith(each.code + "_") || language.startsWith(each.code + "-")) {
                return each;
            }
        }
        return null;
    }
}
