/*
 * When the field loses focus, syncs outer.lastName from it, passes the value and field to
 * validateName in blur mode (true) and writes the value back. On gaining focus the caret moves to
 * the end, and both cases then update the hint label.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

import com.pelvinex.checkout.R;

final class LastNameFocusListener extends BaseFormFragment.FocusChangeHandler {
    private AddressFragmentFactory outer;

    LastNameFocusListener(AddressFragmentFactory factory) {
        factory.super();
        this.outer = factory;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            outer.lastName = outer.trackTextChange(outer.lastNameField, outer.lastName);
            AddressFragmentFactory.validateName(outer, true, outer.lastName, outer.lastNameField);
            outer.lastNameField.setText(outer.lastName);
        }
        outer.updateHintLabel(outer.lastNameField, outer.lastNameLabel, R.string.sup_etSignUpLastName_hint, 0, paramBoolean);
    }
}
