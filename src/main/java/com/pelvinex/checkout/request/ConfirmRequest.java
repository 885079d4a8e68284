package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

/**
 * The constructor sets no callback. Without a setCallback call before the event runs, the request
 * is only queued.
 */
public class ConfirmRequest extends ApiEvent {
    private static final byte[] decodeTable = {126, 124, -87, -117, -48, 1, -12, -3, 13, -11, 7, -15, 80, -69, 0, -15, -2, -3,
            -7, 82, -68, -5, 67, -80, -9, 7, -2, -9, -53, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39, -51, 15, -11, -8, 82,
            -72, -11, -5, 80};
    private static final String TAG = ConfirmRequest.class.getSimpleName();
    private ResponseCallback callback;
    private Context context;
    private String sessionId;
    private String token;

    public ConfirmRequest(Context context, String sessionId, String token) {
        this.context = context;
        version = 0;
        this.sessionId = sessionId;
        this.token = token;
    }

    // Builds a string from the byte table.
    private static String decode(int seed, int tableOffset, int lengthOffset) {
        byte[] decodeTable = ConfirmRequest.decodeTable;
        // Length is lengthOffset + 23 and the start value is seed * 4 + 62. Entries are read from
        // tableOffset * 23 + 4 onward, each subtracted along with 2.
        int length = lengthOffset + 23;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int value = seed * 4 + 62;
        int index = tableOffset * 23 + 4;
        int pos = 0;
        while (true) {
            decoded[pos] = (byte) value;
            if (pos == last) {
                return new String(decoded, 0);
            }
            pos++;
            int next = value - decodeTable[index];
            index++;
            value = next - 2;
        }
    }

    public void onEvent(final ConfirmRequest requestBase) {
        decode(decodeTable[14], decodeTable[5], decodeTable[14]).intern();
        // The request is queued even when no callback is set.
        RequestQueue2.getInstance().add(requestBase);
        if (requestBase.callback == null) {
            decode(decodeTable[14], decodeTable[14], decodeTable[5]).intern();
        }
        else {
            final ParamMap paramMap = this.createBuilder();
            CheckoutClient.getInstance().executeRequest(this.context, requestBase, requestBase.callback, paramMap.put(RequestParamKeys.TOKEN, CheckoutState.getToken()));
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    public final void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final String getKey() {
        // The format receives sessionId first, then token.
        return String.format(EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.actionLabel, this.sessionId, this.token);
    }
}
