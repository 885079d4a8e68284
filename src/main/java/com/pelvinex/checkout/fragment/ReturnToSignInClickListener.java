/*
 * Sends the user from the link-sent screen back to sign-in, clearing that fragment's error message
 * first; the fragment supplies only that message, because the navigation call is static.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;

/**
 * Goes back to the sign-in screen once the link was sent.
 */
final class ReturnToSignInClickListener implements View.OnClickListener {
    private ForgotPasswordLinkSentFragment fragment;

    ReturnToSignInClickListener(final ForgotPasswordLinkSentFragment forgotPasswordLinkSentFragment) {
        super();
        this.fragment = forgotPasswordLinkSentFragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.clearErrorMessage();
        ForgotPasswordLinkSentFragment.navigateToSignIn();
    }
}
