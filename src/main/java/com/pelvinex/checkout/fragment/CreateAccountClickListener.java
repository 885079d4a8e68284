package com.pelvinex.checkout.fragment;

import android.view.View;

/**
 * Opens the sign-up screen for a user who has no account yet.
 */
final class CreateAccountClickListener implements View.OnClickListener {
    private ForgotPasswordLinkSentFragment fragment;

    CreateAccountClickListener(final ForgotPasswordLinkSentFragment forgotPasswordLinkSentFragment) {
        super();
        this.fragment = forgotPasswordLinkSentFragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.clearErrorMessage();
        ForgotPasswordLinkSentFragment.navigateToSignUp();
    }
}
