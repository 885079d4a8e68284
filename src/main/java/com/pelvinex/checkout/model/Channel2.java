package com.pelvinex.checkout.model;

/**
 * The integration a request comes from.
 */
public enum Channel2 {
    LIGHTBOX_TW("lightbox-tw");

    private final String value;

    Channel2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
