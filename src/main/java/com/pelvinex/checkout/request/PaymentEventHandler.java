/*
 * Sends the terms acceptance JSON as the request body. onEvent queues the given request in
 * RequestQueue2, then has CheckoutClient execute it with that request's listener. The parameters
 * carry the current token and the profiling session id as the session token.
 */
package com.pelvinex.checkout.request;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

/**
 * Sends the user's acceptance of updated terms with the device-profiling session id. The path is
 * one of the path table's entries that no other request uses.
 */
public class PaymentEventHandler extends ApiEvent {
    private static final String TAG = PaymentEventHandler.class.getSimpleName();
    /**
     * Public, and set by the caller before onEvent; onEvent reads it from the request passed in,
     * not from this object.
     */
    public ResponseCallback listener;
    private VisaActivity activity;
    private String profilingSessionId;

    public PaymentEventHandler(VisaActivity activity, JSONObject terms, String profilingSessionId) {
        this.activity = activity;
        this.json = terms;
        this.profilingSessionId = profilingSessionId;
    }

    public void onEvent(PaymentEventHandler request) {
        RequestQueue2.getInstance().add(request);
        CheckoutClient.getInstance().executeRequest(activity, request, request.listener,
                createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken())
                        .put(RequestParamKeys.SESSION_TOKEN, profilingSessionId));
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        // The address is the configured services base URL followed by that path, read again at
        // each call.
        return EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.buttonLabel;
    }
}
