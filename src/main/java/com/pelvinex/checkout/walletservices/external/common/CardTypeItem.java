package com.pelvinex.checkout.walletservices.external.common;

/**
 * A card type or region code. The name, card type and code written by the different callers are one value.
 */
public class CardTypeItem {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return value;
    }

    public void setName(String name) {
        this.value = name;
    }

    public void setCardType(String cardType) {
        this.value = cardType;
    }
}
