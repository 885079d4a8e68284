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

public class PaymentSubmitRequest extends ApiEvent {
    private static final byte[] ENCODED = {101, 125, -103, 100, -85, 2, 10, -5, 7, 71, -77, 8, -15, 12, -7, 11, 68, -13, 13, -46, 3, -10, -1, 15, -9, 9, -13, 82, -67, 2, -13, 0, -1, -5, 84, -66, -3, 69, -78, -7, 9, 0, -7, -51, 19, 2, -18, 1, 11, -5, 7, 71, -79, 1, 41, -49, 17, -9, -6, 84, -70, -9, -3, 82};
    private static int seed = 63;
    private static final String TAG = PaymentSubmitRequest.class.getSimpleName();
    public ResponseCallback callback;
    private Context context;
    private String primaryValue;
    private String secondaryValue;
    private String tertiaryValue;
    private String servicesUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.signOutLabel;
    
    
    /**
     * token fills baseSuffix in the key, url fills primaryLabel, and base is sent as EXTRA_VALUE.
     */
    public PaymentSubmitRequest(Context context, JSONObject json, String token, String url, String base) {
        this.context = context;
        this.json = json;
        primaryValue = token;
        tertiaryValue = base;
        version = 2;
        secondaryValue = url;
    }
    
    
    @Override
    public String toString() {
        return TAG;
    }
    @Override
    public final String getKey() {
        String versionedServicesUrl = servicesUrl;
        // The url, not the token, decides whether compositeLabel is appended.
        String primary = secondaryValue;
        if (!TextUtils.isEmpty(primary)) {
            versionedServicesUrl = servicesUrl.concat(CheckoutStrings.compositeLabel).replace(CheckoutStrings.primaryLabel, primary);
        }
        // baseSuffix is replaced whether or not compositeLabel was added. A null token makes
        // String.replace throw NullPointerException.
        return versionedServicesUrl.replace(CheckoutStrings.baseSuffix, primaryValue);
    }
    public void onEvent(PaymentSubmitRequest request) {
        decode(ENCODED[47], ENCODED[8], seed & 0xe6).intern();
        byte b = ENCODED[31];
        decode(b, b, b).intern();

        RequestQueue2.getInstance().add(request);
        if (request.callback == null) {
            decode(ENCODED[47], ENCODED[11], ENCODED[23]).intern();
        } else {
            // The callback comes from request, while context and tertiaryValue come from this
            // instance.
            CheckoutClient.getInstance().executeRequest(context, request, request.callback, createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).put(RequestParamKeys.EXTRA_VALUE, tertiaryValue));
        }
    }
    // Decodes an obfuscated string from the ENCODED table.
    private static String decode(int beforeLen, int len, int afterLen) {
        byte[] input_content = ENCODED;
        // Output is len + 16 bytes, and the start byte is 32 + 30 * beforeLen.
        int decodedLen = len + 16;
        byte[] output = new byte[decodedLen];
        int charlen = 32 + (beforeLen * 30);
        // Reads start at 4 + afterLen, before any increment, and each step subtracts the entry
        // with no extra offset.
        int en_char = 2 + 2 + afterLen;


        int i = 0;
        while (true) {
            output[i] = (byte) charlen;
            if (i == decodedLen - 1) {
                break;
            }
            i++;
            charlen -= input_content[en_char];
            en_char += 1;
        }
        return new String(output, 0);
    }
}
