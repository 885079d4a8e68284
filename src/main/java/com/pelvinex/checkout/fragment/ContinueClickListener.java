package com.pelvinex.checkout.fragment;

import android.view.View;

import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;

final class ContinueClickListener implements View.OnClickListener {

    private AddressFragmentFactory outer;

    ContinueClickListener(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void onClick(View view) {
        // The CONTINUE event is logged and the error cleared before submitAddress runs. The
        // editor's done action calls submitAddress too.
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.CONTINUE);
        outer.clearErrorMessage();
        AddressFragmentFactory.submitAddress(outer);
    }

}
