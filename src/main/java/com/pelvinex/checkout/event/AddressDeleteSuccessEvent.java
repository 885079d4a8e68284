/*
 * Event value carrying the address flow whose address book the delete changed; it holds nothing
 * else.
 */
package com.pelvinex.checkout.event;

import com.pelvinex.checkout.data.FlowData;

/**
 * Sent when an address was deleted.
 */
public class AddressDeleteSuccessEvent extends VmeEvent {
    private FlowData flowData;

    public AddressDeleteSuccessEvent(FlowData flowData) {
        this.flowData = flowData;
    }

    public FlowData getFlowData() {
        return flowData;
    }
}
