package com.pelvinex.checkout.event;

import com.pelvinex.checkout.data.FlowData;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;

/**
 * Sent when an address could not be deleted; carries the flow and the address, so the delete can be offered again.
 */
public class AddressDeleteFailureEvent extends VmeEvent {
    private FlowData flowData;
    private ExtendedPaymentDetails address;

    public AddressDeleteFailureEvent(FlowData flowData, ExtendedPaymentDetails address) {
        this.flowData = flowData;
        this.address = address;
    }

    public FlowData getFlowData() {
        return flowData;
    }

    public ExtendedPaymentDetails getAddress() {
        return address;
    }
}
