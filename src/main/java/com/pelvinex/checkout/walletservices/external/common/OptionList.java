package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

/**
 * The payment options of an item collection.
 */
public class OptionList {
    private final ArrayList<Option> options = new ArrayList<>();

    public ArrayList<Option> getOptions() {
        return options;
    }

    public ArrayList<Option> getItems() {
        return options;
    }
}
