package com.pelvinex.checkout.event.forgotpassword;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when the user asks for the reset link again.
 */
public class ForgotPasswordReSendInstructionsClickedEvent extends VmeEvent {
    private String userId;

    public ForgotPasswordReSendInstructionsClickedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
