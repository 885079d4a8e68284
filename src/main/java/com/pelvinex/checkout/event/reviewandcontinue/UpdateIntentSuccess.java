/*
 * Holds the CheckoutOptions given at construction; getCheckoutResult returns that same reference,
 * and there is no setter to replace it.
 */
package com.pelvinex.checkout.event.reviewandcontinue;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.payment.CheckoutOptions;

/**
 * Sent when the payment intent was updated.
 */
public class UpdateIntentSuccess extends VmeEvent {
    private CheckoutOptions checkoutResult;

    public UpdateIntentSuccess(CheckoutOptions checkoutResult) {
        this.checkoutResult = checkoutResult;
    }

    public CheckoutOptions getCheckoutResult() {
        return checkoutResult;
    }
}
