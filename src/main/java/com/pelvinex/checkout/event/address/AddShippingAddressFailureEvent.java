package com.pelvinex.checkout.event.address;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when a shipping address could not be saved; carries the message to show.
 */
public class AddShippingAddressFailureEvent extends VmeEvent {
    private String errMsg;

    public AddShippingAddressFailureEvent(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
