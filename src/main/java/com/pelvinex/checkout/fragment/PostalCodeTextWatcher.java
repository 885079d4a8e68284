/*
 * After each edit, copies the postal code field into outer.postalCode and runs validatePostalCode
 * with false; the blur handler passes true instead.
 */
package com.pelvinex.checkout.fragment;

import android.text.Editable;

import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class PostalCodeTextWatcher extends SimpleTextWatcher {
    private AddressFragmentFactory outer;

    PostalCodeTextWatcher(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        outer.postalCode = outer.trackTextChange(outer.postalCodeField, outer.postalCode);
        AddressFragmentFactory.validatePostalCode(outer, false);
    }

}
