/*
 * Event asking for the selected address to be deleted from the tray. It carries the flow data and
 * that address, and stores the Context in the context field inherited from VmeEvent.
 */
package com.pelvinex.checkout.event.address;

import android.content.Context;

import com.pelvinex.checkout.data.FlowData;
import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;

public class AddressTrayDeleteEvent extends VmeEvent {

    private final ExtendedPaymentDetails mSelectedAddress;
    private final FlowData mFlowData;

    public AddressTrayDeleteEvent(FlowData flowData, ExtendedPaymentDetails address, Context context) {
        this.mSelectedAddress = address;
        this.mFlowData = flowData;
        // context is not declared in this class; it is the field inherited from VmeEvent.
        this.context = context;
    }

    public FlowData getFlowData() {
        return mFlowData;
    }

    public ExtendedPaymentDetails getSelectedAddress() {
        return mSelectedAddress;
    }

}
