package com.pelvinex.checkout.fragment;

import android.view.View;

final class ProfileTabClickListener implements View.OnClickListener {
    private CreateAccountFragment outer;

    ProfileTabClickListener(CreateAccountFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public final void onClick(View paramView) {
        // tab is set before showTab is called. Keep this order.
        outer.tab = CreateAccountFragment.Tab.PROFILE;
        CreateAccountFragment.showTab(outer);
    }
}
