package com.pelvinex.checkout.model;

/**
 * The kind of account a sign-in is for.
 */
public enum ClientType2 {
    CONSUMER_V_ME("consumer");

    private final String value;

    ClientType2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
