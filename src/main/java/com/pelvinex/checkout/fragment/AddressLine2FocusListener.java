package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

import com.pelvinex.checkout.R;

final class AddressLine2FocusListener extends BaseFormFragment.FocusChangeHandler {
    private AddressFragmentFactory outer;

    AddressLine2FocusListener(AddressFragmentFactory factory) {
        // FocusChangeHandler is an inner class of BaseFormFragment, so the factory is passed in as
        // its enclosing instance.
        factory.super();
        this.outer = factory;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            outer.addressLine2 = outer.trackTextChange(outer.addressLine2Field, outer.addressLine2);
            outer.refreshAddressLine2();
            outer.addressLine2Field.setText(outer.addressLine2);
        }
        outer.updateHintLabel(outer.addressLine2Field, outer.addressLine2Label, R.string.et_hint_add_address_addressline2, 0, paramBoolean);
    }
}
