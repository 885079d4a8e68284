/*
 * Event that carries the id of the payment instrument picked for editing; the id is stored as
 * given, null included, and returned by its getter.
 */
package com.pelvinex.checkout.event.paymentinstrument;

import com.pelvinex.checkout.event.VmeEvent;

public class EditPaymentInstrumentEvent extends VmeEvent {

    private String mSelectedPaymentInstrumentId;

    public EditPaymentInstrumentEvent(String selectedPaymentInstrumentId) {
        mSelectedPaymentInstrumentId = selectedPaymentInstrumentId;
    }

    public String getSelectedPaymentInstrumentId() {
        return mSelectedPaymentInstrumentId;
    }
}
