/*
 * Handles focus on the first name field. On gain the caret goes to the end; on loss
 * outer.firstName is synced, validateCity runs with true, and the field is rewritten only if it
 * differs. The hint text comes from cityHint for the current config.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

final class FocusFormatListener extends BaseFormFragment.FocusChangeHandler {
    private AddressFragmentFactory outer;

    FocusFormatListener(AddressFragmentFactory factory) {
        factory.super();
        this.outer = factory;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            outer.firstName = outer.trackTextChange(outer.firstNameField, outer.firstName);
            AddressFragmentFactory.validateCity(outer, true);
            if (!outer.firstName.equals(outer.firstNameField.getText().toString())) {
                outer.firstNameField.setText(outer.firstName);
            }
        }
        outer.updateHintLabel(outer.firstNameField, outer.firstNameLabel, AddressFragmentFactory.cityHint(outer.config), 0, paramBoolean);
    }
}
