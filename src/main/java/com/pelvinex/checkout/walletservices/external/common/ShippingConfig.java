package com.pelvinex.checkout.walletservices.external.common;

/**
 * A ship-to choice: its id and label.
 */
public class ShippingConfig {
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
