package com.pelvinex.checkout.event.login;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent to start the forgot-password flow for a user id.
 */
public class ForgotPasswordEvent extends VmeEvent {
    private String userId;

    public ForgotPasswordEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
