package com.pelvinex.checkout.fragment;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    private CreateAccountFragment outer;

    ExpandClickListener(CreateAccountFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public final void onClick(View paramView) {
        // The click only calls togglePhoneNumber; paramView is not read.
        CreateAccountFragment.togglePhoneNumber(outer);
    }
}
