package com.zenrevan.corfire.dd.activity;

import android.view.View;

/**
 * Cancel button of OrderDetailForReloadActivity: closes the screen without sending anything.
 */
class OrderDetailForReloadCancelListener implements View.OnClickListener {
    final OrderDetailForReloadActivity activity;

    OrderDetailForReloadCancelListener(OrderDetailForReloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
