package com.pelvinex.checkout.walletservices.external.common;

/**
 * What the 3-D Secure page needs, as the checkout reply carries it: the access control server URL
 * (set as the id) and the payload posted to it (set as the label).
 */
public class ShippingConfig {
    private String id;
    private String label;

    public String getAcsUrl() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayload() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
