package com.pelvinex.checkout.utils;

/**
 * The environment the SDK talks to: its services base URL, the merchant's API key and profile
 * name, and the request code the checkout result comes back with. The system property
 * {@link #SERVICES_BASE_URL_PROPERTY}, when set, replaces the services base URL of every
 * environment (for example to point the SDK at a service on this machine).
 */
public class VisaEnvironmentConfig {

    public static final String SERVICES_BASE_URL_PROPERTY = "pelvinex.checkout.servicesBaseUrl";

    public static final VisaEnvironmentConfig PRODUCTION = new VisaEnvironmentConfig("https://services.checkout.invalid");
    public static final VisaEnvironmentConfig SANDBOX = new VisaEnvironmentConfig("https://sandbox.services.checkout.invalid");

    private final String servicesBaseUrl;
    private String merchantApiKey;
    private String merchantProfileName;
    private int visaCheckoutRequestCode;

    public VisaEnvironmentConfig(String servicesBaseUrl) {
        this.servicesBaseUrl = servicesBaseUrl;
    }

    public String getServicesBaseUrl() {
        String override = System.getProperty(SERVICES_BASE_URL_PROPERTY);
        return override != null && override.length() > 0 ? override : servicesBaseUrl;
    }

    public String getMerchantApiKey() {
        return merchantApiKey;
    }

    public void setMerchantApiKey(String merchantApiKey) {
        this.merchantApiKey = merchantApiKey;
    }

    public String getMerchantProfileName() {
        return merchantProfileName;
    }

    public void setMerchantProfileName(String merchantProfileName) {
        this.merchantProfileName = merchantProfileName;
    }

    public int getVisaCheckoutRequestCode() {
        return visaCheckoutRequestCode;
    }

    public void setVisaCheckoutRequestCode(int visaCheckoutRequestCode) {
        this.visaCheckoutRequestCode = visaCheckoutRequestCode;
    }
}
