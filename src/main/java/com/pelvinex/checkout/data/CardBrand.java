package com.pelvinex.checkout.data;

/**
 * The card brands the card form knows, by their name, display name and the code the card
 * scanner reports.
 */
public enum CardBrand {
    VISA("Visa", "visa"),
    MASTERCARD("MasterCard", "mastercard"),
    AMEX("American Express", "amex"),
    DISCOVER("Discover", "discover"),
    UNKNOWN("", "unknown");

    private final String displayName;
    private final String code;

    CardBrand(String displayName, String code) {
        this.displayName = displayName;
        this.code = code;
    }

    public String getName() {
        return displayName;
    }

    /** The brand whose name, display name or code matches, ignoring case; UNKNOWN otherwise. */
    public static CardBrand fromName(String name) {
        if (name != null) {
            for (CardBrand each : values()) {
                if (each.name().equalsIgnoreCase(name) || each.displayName.equalsIgnoreCase(name) || each.code.equalsIgnoreCase(name)) {
                    return each;
                }
            }
        }
        return UNKNOWN;
    }

    public static CardBrand fromString(String value) {
        return fromName(value);
    }

    public static CardBrand fromValue(String value) {
        return fromName(value);
    }

    public static CardBrand fromCode(String code) {
        return fromName(code);
    }
}
