/*
 * When cityField loses focus, syncs outer.city from it, runs validateName with true and writes the
 * value back. On gaining focus the caret goes to the end, and the label uses cityLabel with text
 * from firstNameHint for the factory.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

final class SecondFieldFocusListener extends BaseFormFragment.FocusChangeHandler {
    private AddressFragmentFactory outer;

    SecondFieldFocusListener(AddressFragmentFactory factory) {
        factory.super();
        this.outer = factory;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            outer.city = outer.trackTextChange(outer.cityField, outer.city);
            AddressFragmentFactory.validateName(outer, true, outer.city, outer.cityField);
            outer.cityField.setText(outer.city);
        }
        outer.updateHintLabel(outer.cityField, outer.cityLabel, AddressFragmentFactory.firstNameHint(outer), 0, paramBoolean);
    }
}
