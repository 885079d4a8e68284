/*
 * Holds the merchant's settings as plain fields with getters and setters, plus three enums of
 * accepted card brands, shipping regions and billing regions. Each enum has a static check that a
 * string names one of its constants. Fields start null, false or 0, except allowEnrollment, which
 * starts true. The lists are stored and returned as given, with no copy, so changes made through a
 * returned list change this object.
 */
package com.pelvinex.checkout;

import com.pelvinex.checkout.utils.VisaLocale;

import java.util.List;

/**
 * What the merchant tells the SDK about itself: its API key and id, the name and logo shown on
 * the review screen, how much payment data it receives, and the card brands and regions it
 * accepts.
 */
public class VisaMerchantInfo {

    /** How much of the payment data the merchant receives. */
    public enum MerchantDataLevel {
        SUMMARY,
        FULL
    }

    public enum AcceptedCardBrands {
        VISA,
        MASTERCARD,
        AMEX,
        DISCOVER;

        /**
         * Exact, case-sensitive match on the constant name: "VISA" is valid, "Visa" or null is
         * not.
         */
        public static boolean isValidCardBrand(String name) {
            for (AcceptedCardBrands each : values()) {
                if (each.name().equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    public enum AcceptedShippingRegions {
        US,
        CA,
        AU,
        NZ,
        BR;

        /**
         * Shipping and billing regions list the same five codes but are separate enums, so each
         * check accepts only its own type's names.
         */
        public static boolean isValidShippingRegion(String name) {
            for (AcceptedShippingRegions each : values()) {
                if (each.name().equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    public enum AcceptedBillingRegions {
        US,
        CA,
        AU,
        NZ,
        BR;

        /**
         * Same exact-name match as the shipping check; for example "BR" passes and "br" fails.
         */
        public static boolean isValidBillingRegion(String name) {
            for (AcceptedBillingRegions each : values()) {
                if (each.name().equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    private String merchantApiKey;
    private String merchantId;
    private String externalProfileId;
    private String displayName;
    private int logoResourceId;
    /**
     * Null until setDataLevel is called; callers get no default level.
     */
    private MerchantDataLevel dataLevel;
    private List<AcceptedCardBrands> acceptedCardBrands;
    private List<AcceptedShippingRegions> acceptedShippingRegions;
    private List<AcceptedBillingRegions> acceptedBillingRegions;
    /**
     * Starts false, and nothing in this class sets it, so shouldAcceptCanadianVisaDebit returns
     * false here.
     */
    private boolean acceptCanadianVisaDebit;
    /**
     * Enrollment is allowed unless setAllowEnrollment(false) is called.
     */
    private boolean allowEnrollment = true;
    /**
     * Null until assigned; nothing in this class assigns it.
     */
    private VisaLocale preferredLocale;

    public String getMerchantApiKey() {
        return merchantApiKey;
    }

    public void setMerchantApiKey(String merchantApiKey) {
        this.merchantApiKey = merchantApiKey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getExternalProfileId() {
        return externalProfileId;
    }

    public void setExternalProfileId(String externalProfileId) {
        this.externalProfileId = externalProfileId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getLogoResourceId() {
        return logoResourceId;
    }

    public void setLogoResourceId(int logoResourceId) {
        this.logoResourceId = logoResourceId;
    }

    public MerchantDataLevel getDataLevel() {
        return dataLevel;
    }

    public void setDataLevel(MerchantDataLevel dataLevel) {
        this.dataLevel = dataLevel;
    }

    public List<AcceptedCardBrands> getAcceptedCardBrands() {
        return acceptedCardBrands;
    }

    public void setAcceptedCardBrands(List<AcceptedCardBrands> acceptedCardBrands) {
        this.acceptedCardBrands = acceptedCardBrands;
    }

    public List<AcceptedShippingRegions> getAcceptedShippingRegions() {
        return acceptedShippingRegions;
    }

    public List<AcceptedBillingRegions> getAcceptedBillingRegions() {
        return acceptedBillingRegions;
    }

    public void setAcceptedBillingRegions(List<AcceptedBillingRegions> acceptedBillingRegions) {
        this.acceptedBillingRegions = acceptedBillingRegions;
    }

    public boolean shouldAcceptCanadianVisaDebit() {
        return acceptCanadianVisaDebit;
    }

    /**
     * Whether the merchant keeps the plain button instead of the user's card art; the app sets no
     * such option, so the card art is shown.
     */
    public boolean isSuppressDynamicButton() {
        return false;
    }

    public boolean isAllowEnrollment() {
        return allowEnrollment;
    }

    public void setAllowEnrollment(boolean allowEnrollment) {
        this.allowEnrollment = allowEnrollment;
    }

    public VisaLocale getPreferredLocale() {
        return preferredLocale;
    }
}
