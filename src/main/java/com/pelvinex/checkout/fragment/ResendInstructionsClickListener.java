/*
 * Click handler for the send-again text. It first submits RESEND_INSTRUCTIONS_CLICKED to
 * CheckoutQueue, then hands the bound fragment to
 * ForgotPasswordLinkSentFragment.resendInstructions, which shows the loader and posts the resend
 * event.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;

import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;

final class ResendInstructionsClickListener implements View.OnClickListener {
    private ForgotPasswordLinkSentFragment fragment;

    ResendInstructionsClickListener(final ForgotPasswordLinkSentFragment forgotPasswordLinkSentFragment) {
        super();
        this.fragment = forgotPasswordLinkSentFragment;
    }

    @Override
    public final void onClick(final View view) {
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.RESEND_INSTRUCTIONS_CLICKED);
        ForgotPasswordLinkSentFragment.resendInstructions(fragment);
    }
}
