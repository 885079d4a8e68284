/*
 * A version-1 API request carrying a JSON body for a user id and an encoding. onEvent queues it on
 * RequestQueue2. If the public callback has been assigned, onEvent then executes it through the
 * shared CheckoutClient session with four parameters: the CheckoutState token, the user id, the
 * encoding and the session token. Without a callback it stops after queueing. getKey only appends
 * the composite segment with the encoding and makes no second substitution.
 */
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

public class ProfileRequest extends ApiEvent {
    private Context context;
    private String placeholder;
    private String baseUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.hintLabel;
    private String userId;
    /**
     * Not set by the constructor; if it stays null, onEvent queues the request without executing
     * it.
     */
    public ResponseCallback callback;
    private String token;
    private static final String TAG = ProfileRequest.class.getSimpleName();

    /**
     * encoding is stored as placeholder and used twice: in the URI and as the PLACEHOLDER
     * parameter.
     */
    public ProfileRequest(Context context, JSONObject json, String userId, String encoding, String token) {
        this.context = context;
        this.json = json;
        this.version = 1;
        this.placeholder = encoding;
        this.userId = userId;
        this.token = token;
    }


    @Override
    public final String getKey() {

        String placeholderValue = placeholder;
        String uri = baseUrl;

        if ( !TextUtils.isEmpty(placeholderValue) ) {
            uri += CheckoutStrings.compositeLabel;
            uri = uri.replace(CheckoutStrings.primaryLabel, placeholderValue);
        }

        return uri;
    }

    /**
     * Passed as the length argument of the first decode call in onEvent.
     */
    private static int decodeKey = 0x01;

    // Rebuilds a string from the encoded table
    private static String decode(int length, int start, int base) {
        // The output has 24 - length characters, and the first character is 3 * base + 62. index
        // is incremented before each read, so reads start at start + 5. Each next character is the
        // previous one plus the table byte minus 2.
        int size = 24 - length;
        byte[] table = encodedBytes;
        byte[] result = new byte[size];
        int value = base * 3 + 62;
        int index = start + 4;
        int pos = 0;
        while (true) {
            int next = pos + 1;
            result[pos] = (byte) value;
            if (next == size) {
                return new String(result, 0);
            }
            index++;
            value = table[index] + value - 2;
            pos = next;
        }
    }


    public void onEvent(ProfileRequest request) {
        // With start 22, the first table read is at index 27, and each further character reads one
        // position later.
        decode(decodeKey, 22, encodedBytes[14]).intern();

        RequestQueue2.getInstance().add(request);

        if (request.callback == null) {
            decode( encodedBytes[14], encodedBytes[5], encodedBytes[14] ).intern();
            return;
        }

        ParamMap inputs = createBuilder()
                .put(RequestParamKeys.TOKEN, CheckoutState.getToken())
                .put(RequestParamKeys.ID, userId)
                .put(RequestParamKeys.PLACEHOLDER, placeholder);

        // SESSION_TOKEN is added to the same map returned by the chain, so it is sent along with
        // the other three parameters.
        inputs.put(RequestParamKeys.SESSION_TOKEN, token);
        CheckoutClient.getInstance().executeRequest(context, request, request.callback, inputs);
    }

    @Override
    public String toString() {
        return TAG;
    }


    private static final byte[] encodedBytes = {55, 50, -37, -60, 48, -1, 12, 3, -13, 11, -7, 15, -80, 69, 0, 15,
            2, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, 9, 53, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11, 8,
            -82, 72, 11, 5, -80};
}
