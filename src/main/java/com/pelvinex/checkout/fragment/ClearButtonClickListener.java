package com.pelvinex.checkout.fragment;

import android.view.View;

final class ClearButtonClickListener implements View.OnClickListener {
    private AddressFragmentFactory outer;

    ClearButtonClickListener(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void onClick(View paramView) {
        // showAddressLine2 acts on addressLine2Field before onClearClicked runs. Keep this order.
        AddressFragmentFactory.showAddressLine2(outer.addressLine2Field);
        outer.onClearClicked();
    }
}
