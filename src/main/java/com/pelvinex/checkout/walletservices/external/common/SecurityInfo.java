package com.pelvinex.checkout.walletservices.external.common;

/**
 * The security details (such as the card verification code) held with a payment entry.
 */
public class SecurityInfo {
}
