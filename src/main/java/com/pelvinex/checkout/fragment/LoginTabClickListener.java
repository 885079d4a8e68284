package com.pelvinex.checkout.fragment;

import android.view.View;

final class LoginTabClickListener implements View.OnClickListener {
    private CreateAccountFragment outer;

    LoginTabClickListener(CreateAccountFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public final void onClick(View paramView) {
        // tab is set before showTab is called. Keep this order.
        outer.tab = CreateAccountFragment.Tab.LOGIN;
        CreateAccountFragment.showTab(outer);
    }
}
