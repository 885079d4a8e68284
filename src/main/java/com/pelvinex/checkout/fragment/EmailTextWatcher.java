/*
 * After every edit, copies the email field into outer.email and runs validateAddressLine3 with
 * false; the blur handler passes true instead.
 */
package com.pelvinex.checkout.fragment;

import android.text.Editable;

import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class EmailTextWatcher extends SimpleTextWatcher {

    private AddressFragmentFactory outer;

    EmailTextWatcher(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        outer.email = outer.trackTextChange(outer.emailField, outer.email);
        AddressFragmentFactory.validateAddressLine3(outer, false);
    }

}
