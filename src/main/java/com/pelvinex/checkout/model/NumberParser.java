package com.pelvinex.checkout.model;

/**
 * The outcome of a sign-in.
 */
public enum NumberParser {
    LOGIN_SUCCESS("LOGIN_SUCCESS"),
    ACCEPT_NEW_TERMS("ACCEPT_NEW_TERMS"),
    CHALLENGE("CHALLENGE"),
    FAILURE("FAILURE");

    private final String value;

    NumberParser(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant of that name, ignoring case; FAILURE when none matches. */
    public static NumberParser parse(String text) {
        for (NumberParser each : values()) {
            if (each.name().equalsIgnoreCase(text) || each.value.equalsIgnoreCase(text)) {
                return each;
            }
        }
        return FAILURE;
    }
}
