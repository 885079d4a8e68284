/*
 * Holds the ServiceRequest of the card that was to be deleted, set once in the constructor and
 * returned unchanged by the getter; with no setter, the field is never reassigned.
 */
package com.pelvinex.checkout.event.paymentinstrument;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

/**
 * Sent when a card could not be deleted.
 */
public class DeletePaymentInstrumentFailureEvent extends VmeEvent {
    private ServiceRequest paymentInstrumentToDelete;

    public DeletePaymentInstrumentFailureEvent(ServiceRequest paymentInstrumentToDelete) {
        this.paymentInstrumentToDelete = paymentInstrumentToDelete;
    }

    public ServiceRequest getPaymentInstrumentToDelete() {
        return paymentInstrumentToDelete;
    }
}
