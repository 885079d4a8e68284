/*
 * Passes a tap to the collect-user-id fragment's sendInstructions, which does all the work; the
 * listener keeps only that fragment and makes no checks of its own.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;

/**
 * Sends the reset instructions to the user id typed.
 */
final class SendInstructionsClickListener implements View.OnClickListener {
    private ForgotPasswordCollectUserIdFragment fragment;

    SendInstructionsClickListener(final ForgotPasswordCollectUserIdFragment forgotPasswordCollectUserIdFragment) {
        super();
        this.fragment = forgotPasswordCollectUserIdFragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.sendInstructions();
    }
}
