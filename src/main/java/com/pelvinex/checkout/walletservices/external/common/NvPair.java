/*
 * Holds one name and its value as two independently settable strings with plain accessors.
 */
package com.pelvinex.checkout.walletservices.external.common;

/**
 * A name and value pair.
 */
public class NvPair {
    /**
     * Both fields stay null until set.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
