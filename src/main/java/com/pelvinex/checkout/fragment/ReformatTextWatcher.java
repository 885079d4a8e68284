/*
 * After each edit of cityField, syncs outer.city and runs validateName with false on that value
 * and field; the city blur handler makes the same call with true.
 */
package com.pelvinex.checkout.fragment;

import android.text.Editable;

import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class ReformatTextWatcher extends SimpleTextWatcher {
    private AddressFragmentFactory outer;

    ReformatTextWatcher(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        outer.city = outer.trackTextChange(outer.cityField, outer.city);
        AddressFragmentFactory.validateName(outer, false, outer.city, outer.cityField);
    }
}
