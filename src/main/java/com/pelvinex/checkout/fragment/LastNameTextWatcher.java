/*
 * After each edit, syncs outer.lastName from its field and runs validateName with false on that
 * value and field; the focus listener makes the same check with true.
 */
package com.pelvinex.checkout.fragment;

import android.text.Editable;

import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class LastNameTextWatcher extends SimpleTextWatcher {
    private AddressFragmentFactory outer;

    LastNameTextWatcher(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        outer.lastName = outer.trackTextChange(outer.lastNameField, outer.lastName);
        AddressFragmentFactory.validateName(outer, false, outer.lastName, outer.lastNameField);
    }
}
