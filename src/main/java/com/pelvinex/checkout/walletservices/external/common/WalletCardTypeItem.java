package com.pelvinex.checkout.walletservices.external.common;

/**
 * A card type a wallet accepts.
 */
public class WalletCardTypeItem {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
