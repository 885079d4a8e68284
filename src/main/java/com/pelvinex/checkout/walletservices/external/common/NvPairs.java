package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

/**
 * The merchant's custom name and value pairs.
 */
public class NvPairs {
    private final ArrayList<NvPair> nvPairs = new ArrayList<>();

    public ArrayList<NvPair> getNvPairs() {
        return nvPairs;
    }
}
