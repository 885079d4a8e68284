package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

/**
 * The billing regions the merchant accepts.
 */
public class BillingRegions {
    private final ArrayList<SupportedCountry> items = new ArrayList<>();

    public ArrayList<SupportedCountry> getItems() {
        return items;
    }
}
