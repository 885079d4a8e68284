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
        // access$7900 runs only when access$6400 returns true for this live edit, which passes
        // false.
        outer.name = outer.trackTextChange(outer.nameField, outer.name);
        if (AddressFragmentFactory.access$6400(outer, false)) {
            AddressFragmentFactory.access$7900(outer);
        }
    }
}
