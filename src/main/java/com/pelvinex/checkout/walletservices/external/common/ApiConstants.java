package com.pelvinex.checkout.walletservices.external.common;

/**
 * The payment method of a card entry.
 */
public enum ApiConstants {
    DEFAULT,
    NONE,
    WALLET_TYPE_VISA
}
