package com.pelvinex.checkout.model;

/**
 * The kind of client that sends a request.
 */
public enum ClientType {
    MOBILE_SDK("mobile-sdk");

    private final String value;

    ClientType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
