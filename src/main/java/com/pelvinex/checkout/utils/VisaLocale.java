package com.pelvinex.checkout.utils;

import com.pelvinex.checkout.utils.strings.SupportedLanguage;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * A country and language pair the SDK's screens can be shown in.
 */
public enum VisaLocale {
    US_ENGLISH(CountryCode.US, SupportedLanguage.ENGLISH),
    CANADA_ENGLISH(CountryCode.CA, SupportedLanguage.ENGLISH),
    CANADA_FRENCH(CountryCode.CA, SupportedLanguage.FRENCH),
    AUSTRALIA_ENGLISH(CountryCode.AU, SupportedLanguage.ENGLISH),
    NEW_ZEALAND_ENGLISH(CountryCode.NZ, SupportedLanguage.ENGLISH),
    BRAZIL_PORTUGUESE(CountryCode.BR, SupportedLanguage.PORTUGUESE),
    BRAZIL_ENGLISH(CountryCode.BR, SupportedLanguage.ENGLISH);

    private final CountryCode country;
    private final SupportedLanguage language;

    VisaLocale(CountryCode country, SupportedLanguage language) {
        this.country = country;
        this.language = language;
    }

    public CountryCode getCountry() {
        return country;
    }

    public SupportedLanguage getLanguage() {
        return language;
    }

    public Locale toLocale() {
        return new Locale(language.getCode(), country.getCode());
    }

    public static VisaLocale getDefault() {
        return US_ENGLISH;
    }

    public static boolean isLocaleSupported(CountryCode country, SupportedLanguage language) {
        return fromCountryAndLanguage(country, language) != null;
    }

    /** The locale of a country and language pair; null when the pair is not supported. */
    public static VisaLocale fromCountryAndLanguage(CountryCode country, SupportedLanguage language) {
        for (VisaLocale each : values()) {
            if (each.country == country && each.language == language) {
                return each;
            }
        }
        return null;
    }

    /** The supported locale of a device locale, or the default one. */
    public static VisaLocale fromLocale(Locale locale) {
        if (locale != null) {
            VisaLocale match = fromCountryAndLanguage(CountryCode.fromCode(locale.getCountry()),
                    SupportedLanguage.getByLocale(locale.getLanguage()));
            if (match != null) {
                return match;
            }
        }
        return getDefault();
    }

    /** All locales, sorted by their display name, as the locale picker lists them. */
    public static VisaLocale[] getSortedLocales() {
        VisaLocale[] locales = values();
        Arrays.sort(locales, new Comparator<VisaLocale>() {
            @Override
            public int compare(VisaLocale lhs, VisaLocale rhs) {
                return lhs.toLocale().getDisplayName().compareTo(rhs.toLocale().getDisplayName());
            }
        });
        return locales;
    }
}
