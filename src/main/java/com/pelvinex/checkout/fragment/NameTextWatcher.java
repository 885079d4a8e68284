package com.pelvinex.checkout.fragment;

import android.text.Editable;

import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class NameTextWatcher extends SimpleTextWatcher {
    private AddressFragmentFactory outer;

    NameTextWatcher(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // refreshDoneButtonAfterStateEdit runs only when validateState returns true for this live
        // edit, which passes false.
        outer.name = outer.trackTextChange(outer.nameField, outer.name);
        if (AddressFragmentFactory.validateState(outer, false)) {
            AddressFragmentFactory.refreshDoneButtonAfterStateEdit(outer);
        }
    }
}
