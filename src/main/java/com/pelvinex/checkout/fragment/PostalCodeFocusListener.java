/*
 * Handles postal code focus directly as a View.OnFocusChangeListener rather than through
 * FocusChangeHandler. On blur while outer.isVisible() is true, it syncs outer.postalCode, runs
 * validatePostalCode with true and writes the value back; otherwise it moves the caret to the end.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

final class PostalCodeFocusListener implements View.OnFocusChangeListener {
    private AddressFragmentFactory outer;

    PostalCodeFocusListener(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        if ((paramBoolean) || (!outer.isVisible())) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            outer.postalCode = outer.trackTextChange(outer.postalCodeField, outer.postalCode);
            AddressFragmentFactory.validatePostalCode(outer, true);
            outer.postalCodeField.setText(outer.postalCode);
        }
        // The label reads hasFocus() from the field rather than using paramBoolean.
        outer.updateHintLabel(outer.postalCodeField, outer.postalCodeLabel, AddressFragmentFactory.postalCodeHint(outer.config), 0, outer.postalCodeField.hasFocus());
    }
}
