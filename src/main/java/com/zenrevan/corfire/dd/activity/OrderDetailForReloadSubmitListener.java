/*
 * Forwards a click on the reload screen's Submit button to requestReloadPrepaidCard of the
 * activity passed in, keeping no other state.
 */
package com.zenrevan.corfire.dd.activity;

import android.view.View;

/**
 * Submit button of OrderDetailForReloadActivity: sends the reload.
 */
class OrderDetailForReloadSubmitListener implements View.OnClickListener {
    final OrderDetailForReloadActivity activity;

    OrderDetailForReloadSubmitListener(OrderDetailForReloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestReloadPrepaidCard();
    }
}
