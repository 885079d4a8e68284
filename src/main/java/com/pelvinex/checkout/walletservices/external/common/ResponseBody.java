package com.pelvinex.checkout.walletservices.external.common;

/**
 * The outcome a wallet-service reply reports.
 */
public enum ResponseBody {
    SUCCESS,
    ERROR
}
