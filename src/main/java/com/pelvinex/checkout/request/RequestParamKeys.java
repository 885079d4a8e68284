package com.pelvinex.checkout.request;

/**
 * The names of the parameters a request sends with its body.
 */
public enum RequestParamKeys {
    KEY("key"),
    TOKEN("token"),
    VALUE("value"),
    LOCALE("locale"),
    ID("id"),
    CARD_ID("cardId"),
    CARD_TOKEN("cardToken"),
    CHECKOUT_TOKEN("checkoutToken"),
    SESSION_TOKEN("sessionToken"),
    AMOUNT("amount"),
    EXTRA_VALUE("extraValue"),
    PLACEHOLDER("placeholder");

    private final String key;

    RequestParamKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
