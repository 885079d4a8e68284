package com.pelvinex.checkout.fragment;

import android.view.View;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.session.CheckoutFlowHandler;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

/**
 * Continue (or Pay) on the review screen: the card and address shown are sent as the update of
 * the merchant's payment intent; CheckoutFlowHandler ends the flow with its answer.
 */
final class ReviewContinueClickListener implements View.OnClickListener {
    private final ReviewAndContinueFragment fragment;

    ReviewContinueClickListener(ReviewAndContinueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.CONTINUE);
        fragment.clearAlertMessage();
        CheckoutSession session = CheckoutSession.getInstance();
        ServiceRequest card = fragment.cardCarouselFragment != null && fragment.cardCarouselFragment.getCurrentCard() != null
                ? fragment.cardCarouselFragment.getCurrentCard() : session.getSessionRequest();
        // With shipping the address is the one of the address carousel; otherwise the card's own.
        ExtendedPaymentDetails address = fragment.usingShippingAddress && fragment.addressCarouselFragment != null
                ? fragment.addressCarouselFragment.getSelectedAddress() : card != null ? card.getPaymentDetails() : null;
        session.setServiceRequest(card);
        VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
        CheckoutFlowHandler.getInstance().submitUpdateIntent(VisaActivity.getInstance(),
                VisaLibrary.getInstance().getPaymentInfo().getMerchantRequestId(), card, address, null);
    }
}
