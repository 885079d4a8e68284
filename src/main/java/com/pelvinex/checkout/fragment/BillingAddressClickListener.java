package com.pelvinex.checkout.fragment;

import android.view.View;

import com.pelvinex.checkout.fragment.AddressFragmentFactory.AddressSourceType;
import com.pelvinex.checkout.session.AddressSaveController;

/**
 * In the digital flow the billing address of the card shown can be replaced: the address form
 * opens, and its save updates the card's instrument.
 */
final class BillingAddressClickListener implements View.OnClickListener {
    private final ReviewAndContinueFragment fragment;

    BillingAddressClickListener(ReviewAndContinueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.clearAlertMessage();
        AddressSaveController.showAddressFragment(AddressSourceType.NONE, null);
    }
}
