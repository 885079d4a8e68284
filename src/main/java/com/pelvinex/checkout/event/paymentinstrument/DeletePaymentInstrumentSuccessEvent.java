/*
 * Holds the ServiceRequest of the deleted card, set once in the constructor and returned unchanged
 * by the getter; with no setter, the field is never reassigned afterwards.
 */
package com.pelvinex.checkout.event.paymentinstrument;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

/**
 * Sent when a card was deleted.
 */
public class DeletePaymentInstrumentSuccessEvent extends VmeEvent {
    private ServiceRequest paymentInstrumentToDelete;

    public DeletePaymentInstrumentSuccessEvent(ServiceRequest paymentInstrumentToDelete) {
        this.paymentInstrumentToDelete = paymentInstrumentToDelete;
    }

    public ServiceRequest getPaymentInstrumentToDelete() {
        return paymentInstrumentToDelete;
    }
}
