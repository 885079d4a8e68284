/*
 * Whichever dialog button is pressed, passes null to setPaymentDetails when logged in or to
 * removePaymentDetails otherwise, and then closes the form.
 */
package com.pelvinex.checkout.fragment;

import android.content.DialogInterface;

import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;

final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    private AddressFragmentFactory outer;

    LogoutDialogClickListener(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (outer.isLoggedIn) {
            CheckoutSession.getInstance().setPaymentDetails((PaymentDetails) null);
        }
        else {
            CheckoutSession.getInstance().removePaymentDetails((PaymentDetails) null);
        }
        // closeForm runs after the session call in both branches.
        AddressFragmentFactory.closeForm(outer);
    }
}
