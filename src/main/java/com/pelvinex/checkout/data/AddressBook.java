/*
 * Holds a mutable address list that callers change in place, plus a primary address that stays
 * null until set.
 */
package com.pelvinex.checkout.data;

import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved addresses and the primary one.
 */
public class AddressBook {
    private final List<ExtendedPaymentDetails> addresses = new ArrayList<>();
    private ExtendedPaymentDetails primary;

    /**
     * Returns the live list, not a copy; CheckoutSession.commit clears and refills it in place.
     */
    public List<ExtendedPaymentDetails> getAddresses() {
        return addresses;
    }

    public ExtendedPaymentDetails getPrimary() {
        return primary;
    }

    public void setPrimary(ExtendedPaymentDetails primary) {
        this.primary = primary;
    }
}
