package com.pelvinex.checkout.payment;

import com.pelvinex.checkout.walletservices.external.common.ResultContainer;
import com.pelvinex.checkout.walletservices.external.common.ServiceResult;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

/**
 * The reply to adding or updating a card: the saved card, or the service result that explains
 * why it was refused.
 */
public class CheckoutResult extends ResultContainer {
    private ServiceRequest details;

    public void setDetails(ServiceRequest details) {
        this.details = details;
    }

    public ServiceRequest getServiceRequest() {
        return details;
    }

    public ServiceResult getServiceResult() {
        return getResult();
    }
}
