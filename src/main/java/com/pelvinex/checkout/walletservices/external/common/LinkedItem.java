package com.pelvinex.checkout.walletservices.external.common;

/**
 * An item a payment intent is linked to.
 */
public class LinkedItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
