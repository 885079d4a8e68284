package com.pelvinex.checkout.event.signup;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when sign-up failed; carries the string resource of the message.
 */
public class SignUpFailedEvent extends VmeEvent {
    private int errorResourceId;

    public SignUpFailedEvent(int errorResourceId) {
        this.errorResourceId = errorResourceId;
    }

    public int getErrorResourceId() {
        return errorResourceId;
    }
}
