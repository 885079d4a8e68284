package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

/**
 * The shipping methods of a wallet.
 */
public class ShippingMethodList {
    private final ArrayList<ShippingMethod> items = new ArrayList<>();

    public ArrayList<ShippingMethod> getItems() {
        return items;
    }
}
