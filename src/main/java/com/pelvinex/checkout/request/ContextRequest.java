package com.pelvinex.checkout.request;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

public class ContextRequest extends ApiEvent {
    private static final byte[] ENCODED = {1, 76, 82, 47, -21, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39, -51, 15, -11, -8, 82, -72, -11, -5, 54, 24, -48, 1, -12, -3, 13, -11, 7, -15, 80, -69, 0, -15, -2, -3, -7, 82, -68, -5, 67, -80, -9, 7, -2};
    private static final String TAG = ContextRequest.class.getSimpleName();
    public ResponseCallback callback;
    private Context context;
    private String primaryValue;
    private String secondaryValue;
    /**
     * Fixed at construction, so the key keeps the environment that was active then.
     */
    private String servicesUrl =  EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.footerLabel;

    public ContextRequest(Context context, String url, JSONObject json, String token) {
        this.context = context;
        this.json = json;
        version = 1;
        // The url argument only fills primaryLabel in getKey. The token argument is what goes out
        // as EXTRA_VALUE.
        primaryValue = url;
        secondaryValue = token;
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
            // An empty or null url leaves the plain services URL. Otherwise every primaryLabel in
            // the joined string is replaced.
            versionedServicesUrl = servicesUrl.concat(CheckoutStrings.compositeLabel).replace(CheckoutStrings.primaryLabel, primary);
        }
        return versionedServicesUrl;
    }

    public void onEvent(ContextRequest request) {
        decode(ENCODED[0], ENCODED[0], ENCODED[6]).intern();
        RequestQueue2.getInstance().remove(request);
        if (request.callback == null) {
            decode(ENCODED[6], ENCODED[6], ENCODED[0]).intern();
        } else {
            CheckoutClient.getInstance().executeRequest(context, request, request.callback, createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).put(RequestParamKeys.EXTRA_VALUE, secondaryValue));
        }
    }

    // Decodes an obfuscated string from the ENCODED table.
    private static String decode(int beforeLen, int afterLen, int len) {
        byte[] input_content = ENCODED;
        // Output is len + 23 bytes. A len of -23 or below throws, since the first byte is stored
        // before any length test.
        int decodedLen = len + 23;
        byte[] output = new byte[decodedLen];
        int charlen = 62 + (beforeLen * 39);
        // Reads start at 26 - 22 * afterLen, and each step subtracts the entry plus 2.
        int en_char = 26 - (afterLen * 22);


        int i = 0;
        while (true) {
            output[i] = (byte) charlen;
            if (i == decodedLen - 1) {
                break;
            }
            i++;
            charlen -= input_content[en_char] + 2;
            en_char++;
        }
        return new String(output, 0);
    }

    public final void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }
}
