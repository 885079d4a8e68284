package com.pelvinex.checkout.model;

/**
 * The kind of credential a request is about.
 */
public enum CredentialType {
    PASSWORD("password");

    private final String value;

    CredentialType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
