package com.pelvinex.checkout.core;

/**
 * The priority a request is queued with.
 */
public enum RequestPriority {
    LOW,
    NORMAL,
    HIGH
}
