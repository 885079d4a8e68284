package com.pelvinex.checkout.model;

/**
 * The operation a wallet-service request asks for.
 */
public enum ApiOperation {
    CHALLENGE_ADVICE,
    FORGOT_PASSWORD
}
