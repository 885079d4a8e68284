package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

/**
 * A list of payment options.
 */
public class ItemList {
    private final ArrayList<Option> items = new ArrayList<>();

    public ArrayList<Option> getItems() {
        return items;
    }
}
