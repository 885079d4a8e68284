package com.pelvinex.checkout.request;

import android.os.Debug;
import android.text.TextUtils;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

public class SessionRequest extends ApiEvent {
    private static final byte[] ENCODED = {41, -52, 104, 115, -21, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39, -51, 15, -11, -8, 82, -72, -11, -5, 54, 24, -48, 1, -12, -3, 13, -11, 7, -15, 80, -69, 0, -15, -2, -3, -7, 82, -68, -5, 67, -80, -9, 7, -2};
    private static final String TAG = SessionRequest.class.getSimpleName();
    public ResponseCallback callback;
    private VisaActivity activity;
    private String primaryValue;
    private String secondaryValue;
    /**
     * Built once per instance, so later environment changes do not reach this request.
     */
    private String servicesUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.headerLabel;

    public SessionRequest(VisaActivity activity, JSONObject json, String primary, String secondary) {
        this.activity = activity;
        this.json = json;
        this.version = 1;
        primaryValue = primary;
        secondaryValue = secondary;
    }
    
    @Override
    public String toString() {
        return TAG;
    }
    
    @Override
    public final String getKey() {
        String versionedServicesUrl = servicesUrl;
        String primary = primaryValue;
        if (!TextUtils.isEmpty(primary)) {
            // replace swaps every occurrence of primaryLabel in the joined URL, including any in
            // the base part. An empty or null primary leaves the plain URL.
            versionedServicesUrl = servicesUrl.concat(CheckoutStrings.compositeLabel).replace(CheckoutStrings.primaryLabel, primary);
        }
        return versionedServicesUrl;
    }
    
    public void onEvent(SessionRequest request) {
        if (Debug.isDebuggerConnected()) {
            decode(ENCODED[6], ENCODED[6], ENCODED[27]).intern();
        }

        // Removal happens whether or not a debugger is attached or a callback is set.
        RequestQueue2.getInstance().remove(request);
        if (request.callback == null) {
            if (Debug.isDebuggerConnected()) {
                decode(ENCODED[27], ENCODED[27], ENCODED[6]).intern();
            }
        } else {
            // The activity serves as the Context, and secondaryValue goes out as EXTRA_VALUE
            // beside the current token.
            CheckoutClient.getInstance().executeRequest(activity, request, request.callback, createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).put(RequestParamKeys.EXTRA_VALUE, secondaryValue));
        }
    }
    // Decodes an obfuscated string from the ENCODED table.
    private static String decode(int len, int beforeLen, int afterLen) {
        byte[] input_content = ENCODED;
        int decodedLen = len + 23;
        byte[] output = new byte[decodedLen];
        // The start byte is 101 - 39 * beforeLen. Reads begin at 26 - 22 * afterLen, and each step
        // subtracts the entry plus 2.
        int charlen = 101 - (beforeLen * 39);
        int en_char = 25 - (afterLen * 22);


        int i = 0;
        while (true) {
            output[i] = (byte) charlen;
            i++;
            en_char++;
            if (i == decodedLen) {
                break;
            }
            charlen -= input_content[en_char] + 2;
        }
        return new String(output, 0);

    }
}
