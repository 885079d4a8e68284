/*
 * Event value holding the user id the reset link was sent for and whether the screen should show
 * its resend confirmation container.
 */
package com.pelvinex.checkout.event.forgotpassword;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when the reset link went out.
 */
public class ForgotPasswordLinkSuccessfullySentEvent extends VmeEvent {
    private String userId;
    /**
     * Set only by the constructor, since the class has no setter for it.
     */
    private boolean showResendConfirmationContainer;

    public ForgotPasswordLinkSuccessfullySentEvent(String userId, boolean showResendConfirmationContainer) {
        this.userId = userId;
        this.showResendConfirmationContainer = showResendConfirmationContainer;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isShowResendConfirmationContainer() {
        return showResendConfirmationContainer;
    }
}
