/*
 * When the email field loses focus, syncs outer.email from it, checks it with validateAddressLine3
 * in blur mode (true) and writes the stored value back. Gaining focus just moves the caret to the
 * end.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.EditText;

final class EmailFocusListener extends BaseFormFragment.FocusChangeHandler {
    private AddressFragmentFactory outer;

    EmailFocusListener(AddressFragmentFactory factory) {
        factory.super();
        this.outer = factory;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            ((EditText) paramView).setSelection(((EditText) paramView).getText().length());
        }
        else {
            outer.email = outer.trackTextChange(outer.emailField, outer.email);
            AddressFragmentFactory.validateAddressLine3(outer, true);
            outer.emailField.setText(outer.email);
        }
        // The hint text comes from emailHint for the current config.
        outer.updateHintLabel(outer.emailField, outer.emailLabel, AddressFragmentFactory.emailHint(outer.config), 0, paramBoolean);
    }

}
