package com.pelvinex.checkout.event.forgotpassword;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when the user asks for the reset link.
 */
public class ForgotPasswordSendInstructionsClickedEvent extends VmeEvent {
    private String userId;

    public ForgotPasswordSendInstructionsClickedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
