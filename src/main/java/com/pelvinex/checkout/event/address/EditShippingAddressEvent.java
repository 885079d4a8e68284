/*
 * Event that carries the shipping address chosen for editing; it is set once in the constructor
 * and returned unchanged by getAddressToUpdate.
 */
package com.pelvinex.checkout.event.address;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;

public class EditShippingAddressEvent extends VmeEvent {

    private ExtendedPaymentDetails mAddress;

    public EditShippingAddressEvent(ExtendedPaymentDetails address) {
        mAddress = address;
    }

    public ExtendedPaymentDetails getAddressToUpdate() {
        return mAddress;
    }
}
