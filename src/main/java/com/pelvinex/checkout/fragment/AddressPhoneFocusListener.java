/*
 * Handles focus on the address phone field. Gaining focus moves the caret to the end; losing it
 * refreshes outer.addressPhone, runs validatePhoneNumber and puts the stored value back into the
 * field.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

import com.pelvinex.checkout.R;

final class AddressPhoneFocusListener extends BaseFormFragment.FocusChangeHandler {
    private AddressFragmentFactory outer;

    AddressPhoneFocusListener(AddressFragmentFactory factory) {
        factory.super();
        this.outer = factory;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            // The blur path reads through refreshAddressPhone, not trackTextChange.
            // validatePhoneNumber then runs before addressPhone is written back.
            outer.refreshAddressPhone();
            AddressFragmentFactory.validatePhoneNumber(outer);
            outer.addressPhoneField.setText(outer.addressPhone);
        }
        // The hint label is updated on both gain and loss, with paramBoolean passed as the current
        // focus state.
        outer.updateHintLabel(outer.addressPhoneField, outer.addressPhoneLabel, R.string.et_hint_add_address_phone_number, 0, paramBoolean);
    }
}
