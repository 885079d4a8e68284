/*
 * A version-2 API request whose JSON body holds the questions the server returned for a user.
 * onEvent queues it on RequestQueue2. If a callback is set, onEvent then executes it through the
 * shared CheckoutClient session, passing the CheckoutState token and this request's token. getKey
 * builds the endpoint from the services base URL, inserting the user id and the encoding. decode
 * rebuilds strings from the static encodedBytes table.
 */
package com.pelvinex.checkout.request;

import android.text.TextUtils;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

public class ChallengeRequest extends ApiEvent {
    private VisaActivity activity;
    private String value;
    private String placeholder;
    private ResponseCallback callback;
    private String baseUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.neutralButtonLabel;
    private static final String TAG = ChallengeRequest.class.getSimpleName();
    private String token;

    /**
     * userId becomes the placeholder that replaces primaryLabel, and encoding becomes the value
     * that replaces secondaryLabel.
     */
    public ChallengeRequest(VisaActivity activity, String userId, String encoding, JSONObject serverReturnedQuestions, ResponseCallback callback, String token) {
        this.value = encoding;
        this.placeholder = userId;
        this.activity = activity;
        this.json = serverReturnedQuestions;
        this.callback = callback;
        this.version = 2;
        this.token = token;
    }

    public void onEvent(ChallengeRequest request) {

        // These decode calls read only static table entries, so their results do not depend on
        // either request.
        decode( -encodedBytes[26], encodedBytes[51], encodedBytes[11] - 1 ).intern();
        byte shift = encodedBytes[29];
        decode( shift, shift | 0x13, encodedBytes[29] ).intern();
        // The request is queued before the callback check, so a request without a callback is
        // still queued.
        RequestQueue2.getInstance().add(request);

        if (request.callback == null) {
            // With no callback, onEvent stops here, after queueing but before execution.
            decode(0x17, encodedBytes[29], encodedBytes[11]).intern();
            return;
        }

        // TOKEN is filled from CheckoutState, while ID gets this object's token. The callback and
        // the executed request, however, come from the argument.
        String finalToken = token;
        ParamMap inputs = createBuilder()
                .put(RequestParamKeys.TOKEN, CheckoutState.getToken())
                .put(RequestParamKeys.ID, finalToken);
        CheckoutClient.getInstance().executeRequest(activity, request, request.callback, inputs);
    }

    @Override
    public String toString() {
        return TAG;
    }


    @Override
    public final String getKey() {
        String placeholderValue = placeholder;
        String uri = baseUrl;

        if ( !TextUtils.isEmpty(placeholderValue) ) {
            uri += CheckoutStrings.compositeLabel;
            uri = uri.replace( CheckoutStrings.primaryLabel, placeholderValue);
        }

        // A null encoding makes String.replace throw. An empty placeholder leaves secondaryLabel
        // to be filled in the bare base path.
        uri = uri.replace( CheckoutStrings.secondaryLabel, value );
        return uri;
    }



    private static final byte[] encodedBytes = {20, 80, -56, 126, -18, 20, 3, -17, 2, 12, -4, 8, 72, -78, 2, 42, -48,
            18, -8, -5, 85, -69, -8, -2, 57, 27, -45, 4, -9, 0, 16, -8, 10, -12, 83, -66, 3, -12, 1, 0, -4, 85, -65,
            -2, 70, -77, -6, 10, 1, 15, -10, 13, 73, -83, 13, 4, 70, -85, 18, -12, 17, 67, -12, 14};

    // Rebuilds a string from the encoded table
    private static String decode(int offset, int start, int length) {
        // The output has length + 16 characters, and the first character is 3 * start + 62. Table
        // reads begin at 49 - offset. Each next character is the previous one minus the table byte
        // plus 1, and only its low 8 bits are kept by the byte cast.
        byte[] table = encodedBytes;
        int size = length + 16;
        byte[] result = new byte[size];
        int last = size - 1;
        int index = 49 - offset;
        int value = start * 3 + 62;
        int pos = 0;
        while (true) {
            result[pos] = (byte) value;
            if (pos == last) {
                return new String(result, 0);
            }
            pos++;
            byte step = table[index];
            index++;
            value = value - step + 1;
        }
    }
}
