/*
 * Handles focus on the name field. Gaining focus moves the caret to the end; losing it syncs
 * outer.name and runs validateState with true, and only on success runs upperCaseState and a
 * write-back. The hint label is then updated with text from nameHint for the current config,
 * whatever the check returned.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

final class NameFocusListener extends BaseFormFragment.FocusChangeHandler {
    private AddressFragmentFactory outer;

    NameFocusListener(AddressFragmentFactory factory) {
        factory.super();
        this.outer = factory;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            outer.name = outer.trackTextChange(outer.nameField, outer.name);
            // upperCaseState and the write-back run only if the check passes. setText is skipped
            // when the field already matches.
            if (AddressFragmentFactory.validateState(outer, true)) {
                AddressFragmentFactory.upperCaseState(outer);
                if (!outer.name.equals(outer.nameField.getText().toString())) {
                    outer.nameField.setText(outer.name);
                }
            }
        }
        outer.updateHintLabel(outer.nameField, outer.nameLabel, AddressFragmentFactory.nameHint(outer.config), 0, paramBoolean);
    }

}
