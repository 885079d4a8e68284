/*
 * When the phone field loses focus, syncs outer.phone from it, runs validateAddressLine1 with true
 * and writes the value back. On gaining focus the caret moves to the end, and the hint label uses
 * addressLine1Hint for the factory.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

final class PhoneFocusListener extends BaseFormFragment.FocusChangeHandler {
    private AddressFragmentFactory outer;

    PhoneFocusListener(AddressFragmentFactory factory) {
        factory.super();
        this.outer = factory;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            outer.phone = outer.trackTextChange(outer.phoneField, outer.phone);
            AddressFragmentFactory.validateAddressLine1(outer, true);
            outer.phoneField.setText(outer.phone);
        }
        outer.updateHintLabel(outer.phoneField, outer.phoneLabel, AddressFragmentFactory.addressLine1Hint(outer), 0, paramBoolean);
    }

}
