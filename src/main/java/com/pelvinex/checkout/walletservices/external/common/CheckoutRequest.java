package com.pelvinex.checkout.walletservices.external.common;

/**
 * The kind of checkout a payment intent asks for.
 */
public enum CheckoutRequest {
    STANDARD
}
