package com.pelvinex.checkout.walletservices.external.common;

/**
 * How much shipping and payment data the merchant receives.
 */
public enum ShippingInfo {
    DEFAULT,
    SUMMARY,
    FULL;

    /** The constant of that name, ignoring case; DEFAULT when none matches. */
    public static ShippingInfo fromValue(String value) {
        for (ShippingInfo each : values()) {
            if (each.name().equalsIgnoreCase(value)) {
                return each;
            }
        }
        return DEFAULT;
    }

    /** The constant of a merchant data level (SUMMARY or FULL). */
    public static ShippingInfo fromDataLevel(String dataLevel) {
        return fromValue(dataLevel);
    }
}
