package com.pelvinex.checkout.walletservices.external.common;

/**
 * Extra behaviour of a payment option.
 */
public enum OptionExtras {
    DEFAULT;

    /** The constant of that name, ignoring case; DEFAULT when none matches. */
    public static OptionExtras parse(String text) {
        for (OptionExtras each : values()) {
            if (each.name().equalsIgnoreCase(text)) {
                return each;
            }
        }
        return DEFAULT;
    }
}
