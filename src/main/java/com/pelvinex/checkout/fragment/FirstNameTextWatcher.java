package com.pelvinex.checkout.fragment;

import android.text.Editable;

import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class FirstNameTextWatcher extends SimpleTextWatcher {
    private AddressFragmentFactory outer;

    FirstNameTextWatcher(AddressFragmentFactory factory) {
        this.outer = factory;
    }


    @Override
    public final void afterTextChanged(Editable editable) {
        outer.firstName = outer.trackTextChange(outer.firstNameField, outer.firstName);
        // After firstName is synced, the check with false runs before
        // refreshDoneButtonAfterCityEdit. Keep this order.
        AddressFragmentFactory.validateCity(outer, false);
        AddressFragmentFactory.refreshDoneButtonAfterCityEdit(outer);
    }
}
