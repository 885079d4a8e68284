package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

/**
 * Each request class keeps its own byte table and decode routine. They differ only in start
 * offsets and step rules, so none can be reused with another class's table.
 */
public class WalletLookupRequest extends RequestBase {
    private static final byte[] ENCODED = {125, 65, 70, -84, -48, 1, -12, -3, 13, -11, 7, -15, 80, -69, 0, -15, -2, -3, -7, 82, -68, -5, 67, -80, -9, 7, -2, -9, -53, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39, -51, 15, -11, -8, 82, -72, -11, -5, 80};
    private static final String TAG = WalletLookupRequest.class.getSimpleName();
    public ResponseCallback callback;
    private Context context;

    public WalletLookupRequest(Context context) {
        this.context = context;
        version = 0;
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        // The base URL is read on every call, so the key follows the current environment rather
        // than the one at construction.
        return EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.dismissLabel;
    }

    public void onEvent(WalletLookupRequest request) {
        decode(ENCODED[5], ENCODED[14], ENCODED[14]).intern();
        // Removal comes first, so a request with no callback still leaves the queue without being
        // sent.
        RequestQueue2.getInstance().remove(request);
        if (request.callback == null) {
            decode(ENCODED[14], ENCODED[14], ENCODED[5]).intern();
        } else {
            CheckoutClient.getInstance().executeRequest(context, request, request.callback, createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()));
        }
    }

    // Decodes an obfuscated string from the ENCODED table.
    private static String decode(int message, int validationCode, int sessionKey) {
        // Output is 24 minus message bytes. A message of 24 or more throws, because the first byte
        // is stored before the length test.
        int length = 24;
        length -= message;
        byte[] sessionData = ENCODED;
        // The pointer is bumped before each read, so table reads start at 27 - 23 * sessionKey.
        int dataIndex = 26 - (sessionKey * 23);
        int keyIndex = 62 + (validationCode * 3);
        byte[] resultBytes = new byte[length];

        int index = 0;
        while (true) {
            resultBytes[index] = (byte) keyIndex;
            ++dataIndex;
            if (index == length - 1) {
                break;
            }
            index++;
            keyIndex = keyIndex - sessionData[dataIndex] - 2;
        }

        return new String(resultBytes, 0);
    }
}
