package com.pelvinex.checkout.event.signinsignup;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when the payment intent of a signed-in user could not be set.
 */
public class SetIntentFailureSignInEvent extends VmeEvent {

    public SetIntentFailureSignInEvent(String message) {
        setMessage(message);
    }
}
