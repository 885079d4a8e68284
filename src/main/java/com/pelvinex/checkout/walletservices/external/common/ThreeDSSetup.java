/*
 * Holds one mutable flag telling whether 3-D Secure is active.
 */
package com.pelvinex.checkout.walletservices.external.common;

/**
 * Whether the merchant uses 3-D Secure.
 */
public class ThreeDSSetup {
    /**
     * False until setThreeDSActive sets it.
     */
    private boolean threeDSActive;

    public boolean isThreeDSActive() {
        return threeDSActive;
    }

    public void setThreeDSActive(boolean threeDSActive) {
        this.threeDSActive = threeDSActive;
    }
}
