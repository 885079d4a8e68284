/*
 * Keeps outer.phone synced and checked with validateAddressLine1 on every edit. It also shows
 * addressLine2Hint when the phone field becomes empty while addressLine2Field is not visible.
 */
package com.pelvinex.checkout.fragment;

import android.text.Editable;
import android.view.View;

import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class PhoneTextWatcher extends SimpleTextWatcher {
    private AddressFragmentFactory outer;

    PhoneTextWatcher(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        outer.phone = outer.trackTextChange(outer.phoneField, outer.phone);
        AddressFragmentFactory.validateAddressLine1(outer, false);
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int position, int count, int start) {
        if ((charsequence.length() != 0) || (outer.addressLine2Field.getVisibility() == 0)) {
            return;
        }
        else {
            outer.addressLine2Hint.setVisibility(View.VISIBLE);
            return;
        }
    }
}
