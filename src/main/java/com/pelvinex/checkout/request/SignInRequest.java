package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

/**
 * Sign-in request with a URL that is fixed per instance. The constructor sets the JSON body and
 * version 1. The callback is the public field, which is read when the event runs.
 */
public class SignInRequest extends ApiEvent {
    private static final byte[] decodeTable = {20, 80, -56, 126, -21, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39, -51, 15, -11,
            -8, 82, -72, -11, -5, 54, 24, -48, 1, -12, -3, 13, -11, 7, -15, 80, -69, 0, -15, -2, -3, -7, 82, -68, -5, 67,
            -80, -9, 7, -2};
    private static final String TAG = SignInRequest.class.getSimpleName();
    public ResponseCallback callback;
    /**
     * Resolved once, when the instance is created, so an environment switch afterwards does not
     * change an existing request's URL.
     */
    private String servicesUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.labelFour;
    private Context context;
    private String sessionId;
    private String cardId;
    private String locale;

    public SignInRequest(Context context, JSONObject json, String sessionId, String cardId, String locale) {
        this.context = context;
        this.json = json;
        version = 1;
        this.sessionId = sessionId;
        this.cardId = cardId;
        this.locale = locale;
    }

    // Builds a string from the byte table.
    private static String decode(int seed, int lengthOffset, int tableOffset) {
        // The output holds lengthOffset + 23 bytes, so 0 gives 23. Each next byte is the previous
        // one minus a table entry minus 2. Entries are read from tableOffset * 22 + 4 onward.
        int length = lengthOffset + 23;
        byte[] decodeTable = SignInRequest.decodeTable;
        byte[] decoded = new byte[length];
        int value = 101 - seed * 39;
        int index = tableOffset * 22 + 4;
        int pos = 0;
        while (true) {
            decoded[pos] = (byte) value;
            if (++pos == length) {
                return new String(decoded, 0);
            }
            int next = value - decodeTable[index];
            index++;
            value = next - 2;
        }
    }

    public void onEvent(final SignInRequest requestBase) {
        decode(decodeTable[6], decodeTable[6], decodeTable[6]).intern();
        // The request is queued before the callback check, so it is queued even when no callback
        // is set and nothing is executed.
        RequestQueue2.getInstance().add(requestBase);
        if (requestBase.callback == null) {
            decode(decodeTable[27], decodeTable[27], decodeTable[27]).intern();
        }
        else {
            String sessionId = this.sessionId;
            ParamMap params = this.createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).put(RequestParamKeys.LOCALE, sessionId).put(RequestParamKeys.CARD_ID, this.cardId);
            params.put(RequestParamKeys.CHECKOUT_TOKEN, this.locale);

            // Context and parameters come from this instance, but the callback comes from
            // requestBase.
            CheckoutClient.getInstance().executeRequest(this.context, requestBase, requestBase.callback, params);
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        return this.servicesUrl;
    }
}
