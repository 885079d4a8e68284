package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

public class LogoutRequest extends ApiEvent {
    private static final byte[] decodeTable = {125, 113, 106, -64, 48, -1, 12, 3, -13, 11, -7, 15, -80, 69, 0, 15, 2, 3, 7, -82,
            68, 5, -67, 80, 9, -7, 2, 9, 53, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11, 8, -82, 72, 11, 5, -80};
    private static final String TAG = LogoutRequest.class.getSimpleName();
    /**
     * Static, so it is resolved once at class initialization. Every instance uses the environment
     * current at that time, and later switches are not seen.
     */
    private static final String url = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.statusLabel;
    public ResponseCallback callback;
    private Context context;
    private final String locale;

    public LogoutRequest(Context context, JSONObject json, String locale) {
        this.context = context;
        this.json = json;
        version = 1;
        this.locale = locale;
    }

    // Builds a string from the byte table.
    private static String decode(final int tableOffset, final int seed, final int lengthOffset) {
        final byte[] decodeTable = LogoutRequest.decodeTable;
        // Length is 24 - lengthOffset and the start value is 62 - seed * 2. Index is incremented
        // before the read, so the first entry read is at tableOffset + 5.
        final int length = 24 - lengthOffset;
        int index = tableOffset + 4;
        final byte[] decoded = new byte[length];
        final int last = length - 1;
        int value = 62 - seed * 2;
        int pos = 0;
        while (true) {
            decoded[pos] = (byte) value;
            index++;
            final int next = pos + 1;
            if (pos == last) {
                return new String(decoded, 0);
            }
            value = decodeTable[index] + value - 2;
            pos = next;
        }
    }

    public void onEvent(final LogoutRequest requestBase) {
        decode(22, decodeTable[14], decodeTable[32]).intern();
        // The request is queued even when no callback is set and nothing is executed.
        RequestQueue2.getInstance().add(requestBase);
        if (requestBase.callback == null) {
            decode(decodeTable[5], decodeTable[14], decodeTable[14]).intern();
        }
        else {
            // Only the CheckoutState token and the locale are sent. The JSON body was set in the
            // constructor.
            CheckoutClient.getInstance().executeRequest(this.context, requestBase, requestBase.callback, this.createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).put(RequestParamKeys.LOCALE, this.locale));
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        return url;
    }
}
