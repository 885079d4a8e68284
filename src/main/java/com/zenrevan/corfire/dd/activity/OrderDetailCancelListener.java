package com.zenrevan.corfire.dd.activity;

import android.view.View;

/**
 * Cancel button of OrderDetailActivity: closes the screen without sending anything.
 */
class OrderDetailCancelListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailCancelListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
