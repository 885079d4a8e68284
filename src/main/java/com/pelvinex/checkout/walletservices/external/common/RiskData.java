package com.pelvinex.checkout.walletservices.external.common;

/**
 * The risk data sent with a payment intent.
 */
public enum RiskData {
    DEFAULT
}
