package com.pelvinex.checkout.model;

/**
 * Why the wallet service refused a session.
 */
public enum SessionDetail {
    LOCKED,
    UNAVAILABLE
}
