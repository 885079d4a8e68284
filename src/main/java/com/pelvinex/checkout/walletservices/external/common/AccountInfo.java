package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

/**
 * The account part of a wallet profile: the card types (shipping regions) it accepts and its items.
 */
public class AccountInfo {
    private final ArrayList<CardTypeItem> cardTypes = new ArrayList<>();
    private final ArrayList<Object> items = new ArrayList<>();

    public ArrayList<CardTypeItem> getCardTypes() {
        return cardTypes;
    }

    public ArrayList<Object> getItems() {
        return items;
    }
}
