/*
 * Forwards a click on the purchase screen's Submit button to requestPurchaseVirtualCard of the
 * activity given at construction, holding nothing else.
 */
package com.zenrevan.corfire.dd.activity;

import android.view.View;

/**
 * Submit button of OrderDetailActivity: sends the purchase.
 */
class OrderDetailSubmitListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailSubmitListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestPurchaseVirtualCard();
    }
}
