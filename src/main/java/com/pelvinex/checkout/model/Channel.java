package com.pelvinex.checkout.model;

/**
 * The channel a request comes through.
 */
public enum Channel {
    MOBILE_WEB,
    CONSUMER_LIGHTBOX
}
