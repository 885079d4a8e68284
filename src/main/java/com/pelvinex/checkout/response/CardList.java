/*
 * Holds a reply's cards; getCards returns the one list, created empty, not a copy.
 */
package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.MerchantInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards listed in a reply.
 */
public class CardList {
    private final List<MerchantInfo> cards = new ArrayList<>();

    public List<MerchantInfo> getCards() {
        return cards;
    }
}
