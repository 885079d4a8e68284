/*
 * Holds a shipping method's name as one mutable string, null until set.
 */
package com.pelvinex.checkout.walletservices.external.common;

/**
 * A shipping method by name.
 */
public class ShippingMethod {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
