/*
 * Adds nothing to VmeEvent; only this subclass type carries meaning.
 */
package com.pelvinex.checkout.event.paymentinstrument;

import com.pelvinex.checkout.event.VmeEvent;

public class AddPaymentInstrumentEvent extends VmeEvent {
}
