package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

/**
 * Sends a crash report. The report goes as the request body; the path is one of the path table's
 * entries that no other request uses.
 */
public class CrashReportRequest extends ApiEvent {
    private static final String TAG = CrashReportRequest.class.getSimpleName();
    private Context context;

    public CrashReportRequest(Context context, JSONObject report) {
        this.context = context;
        this.json = report;
    }

    public void onEvent(CrashReportRequest request) {
        RequestQueue2.getInstance().add(request);
        CheckoutClient.getInstance().executeRequest(context, request, request.responseCallback, createBuilder());
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        return EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.helpLabel;
    }
}
