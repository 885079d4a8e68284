/*
 * Holds the ServiceRequest naming the card to delete, set once in the constructor and returned
 * unchanged by the getter; with no setter, the field is never reassigned afterwards.
 */
package com.pelvinex.checkout.event.paymentinstrument;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

/**
 * Sent when the user asks to delete a card.
 */
public class InitiateDeletePaymentInstrumentEvent extends VmeEvent {
    private ServiceRequest paymentInstrumentToDelete;

    public InitiateDeletePaymentInstrumentEvent(ServiceRequest paymentInstrumentToDelete) {
        this.paymentInstrumentToDelete = paymentInstrumentToDelete;
    }

    public ServiceRequest getPaymentInstrumentToDelete() {
        return paymentInstrumentToDelete;
    }
}
