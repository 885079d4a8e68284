/*
 * Carries the inputs of an address step: the flow data, three flags, the shipping and billing
 * addresses, a Context, and a ServiceConfig held as paymentInstrument. The flags say whether the
 * step came from sign-up, whether billing matches shipping, and whether the address being handled
 * is the billing one. Every value is set once in the constructor and read back through getters,
 * with no checks, so null arguments come back as null.
 */
package com.pelvinex.checkout.event.address;

import android.content.Context;

import com.pelvinex.checkout.data.FlowData;
import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceConfig;

public class AddressFlowEvent extends VmeEvent {

    /**
     * The first four fields are final. The rest have no setters, so they also keep their
     * constructed values.
     */
    final private FlowData flowData;
    final private boolean isFromSignUp;
    final private boolean isBillingSameAsShipping;
    final private boolean isBillingAddress;
    private ExtendedPaymentDetails shippingAddress;
    private ExtendedPaymentDetails billingAddress;
    private Context context;
    private ServiceConfig paymentInstrument;

    /**
     * Arguments map to fields in order. The shipping and billing addresses share a type, so
     * swapping them compiles without error.
     */
    public AddressFlowEvent(FlowData flowData, boolean isFromSignUp,
                            boolean isBillingSameAsShipping, boolean isBillingAddress,
                            ExtendedPaymentDetails shippingAddress, ExtendedPaymentDetails billingAddress, Context context, ServiceConfig paymentInstrument) {
        this.flowData = flowData;
        this.isFromSignUp = isFromSignUp;
        this.isBillingSameAsShipping = isBillingSameAsShipping;
        this.isBillingAddress = isBillingAddress;
        this.shippingAddress = shippingAddress;
        this.billingAddress = billingAddress;
        this.context = context;
        this.paymentInstrument = paymentInstrument;
    }

    public ExtendedPaymentDetails getBillingAddress() {
        return billingAddress;
    }

    public Context getContext() {
        return context;
    }

    public FlowData getFlowData() {
        return flowData;
    }

    public ServiceConfig getPaymentInstrument() {
        return paymentInstrument;
    }

    public ExtendedPaymentDetails getShippingAddress() {
        return shippingAddress;
    }

    public boolean isBillingAddress() {
        return isBillingAddress;
    }

    public boolean isBillingSameAsShipping() {
        return isBillingSameAsShipping;
    }

    public boolean isFromSignUp() {
        return isFromSignUp;
    }
}
