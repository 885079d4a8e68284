package com.pelvinex.checkout.utils;

/**
 * The legal pages the sign-in and sign-up screens link to, served by the checkout services for
 * the user's locale.
 */
public enum LegalLink {
    TERMS("/legal/terms"),
    PRIVACY("/legal/privacy"),
    ELECTRONIC_COMMUNICATIONS("/legal/electronic-communications");

    private final String path;

    LegalLink(String path) {
        this.path = path;
    }

    public String getUrl(VisaLocale locale) {
        VisaLocale shown = locale != null ? locale : VisaLocale.getDefault();
        return EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + path + "?locale=" + shown.toLocale();
    }
}
