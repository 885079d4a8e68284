package com.pelvinex.checkout.event.forgotpassword;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when the reset request failed; carries the string resource of the message.
 */
public class ForgotPasswordServerErrorEvent extends VmeEvent {
    private int resourceId;

    public ForgotPasswordServerErrorEvent(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
