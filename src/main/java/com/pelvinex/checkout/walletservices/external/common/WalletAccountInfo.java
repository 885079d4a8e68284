package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

/**
 * The account part of a wallet: the card types it accepts.
 */
public class WalletAccountInfo {
    private final ArrayList<WalletCardTypeItem> cardTypes = new ArrayList<>();

    public ArrayList<WalletCardTypeItem> getCardTypes() {
        return cardTypes;
    }
}
