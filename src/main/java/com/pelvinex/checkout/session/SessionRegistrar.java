/*
 * Singleton client that registers a checkout session. register queues a ServicesUrlRequest on the
 * shared RequestQueue2, with an anonymous callback attached. On success the callback stores the
 * session id parsed from the response in CheckoutState. On failure, including a parse error or a
 * status 408 in an error body, it only builds table strings and leaves CheckoutState unchanged.
 */
package com.pelvinex.checkout.session;

import android.content.Context;

import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.json.StringListJsonParser;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.request.CheckoutState;
import com.pelvinex.checkout.request.ServicesUrlRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionRegistrar extends ApiClientBase {
    /**
     * Read only by register. The anonymous callback declares its own encodedBytes, which shadows
     * this table inside the callback.
     */
    private static final byte[] encodedBytes = {24, 112, 20, 5, -44, -17, 22, -23, -13, 15, -21, -19, -7, 4, -12, -5,
            -11, 26, -40, -1, -6, -5, -9, -8, 9, -5, 27, -36, -17, -6, 44, 20};

    // Singleton
    private static final SessionRegistrar instance = new SessionRegistrar();

    private SessionRegistrar() {
        // Only used by the internals
    }

    public static SessionRegistrar getInstance() {
        return instance;
    }

    /**
     * Each call queues a new request, so any later successful response overwrites the session id
     * that an earlier one stored.
     */
    public final void register(final Context context) {
        // Decodes a string from the table; the result is only interned
        byte key = encodedBytes[19];
        // Worked trace with encodedBytes[19] = -1: step is 0, size is 29 - 0 * 4 = 29, index
        // starts at 3 and the accumulator at 62.
        int step = key + 1;
        int size = 29 - step * 4;
        int index = key + 4;
        byte[] bytes = new byte[size];
        int accumulator = step * 2 + 62;
        // index is advanced before each write, so the 28 updates read entries 4 through 31, and 31
        // is the last index of this 32-entry table.
        for (int i = 0; ; i++) {
            index++;
            bytes[i] = (byte) accumulator;
            if (i + 1 == size) {
                break;
            }
            // The next byte is the current value minus the entry at index minus 6, truncated to a
            // byte when stored.
            accumulator = accumulator - encodedBytes[index] - 6;
        }
        new String(bytes, 0).intern();

        final ServicesUrlRequest request = new ServicesUrlRequest(context);
        final SessionRegistrar thiz = this;

        // The callback is assigned before the request is added to the queue, so the request is
        // queued with its handler already in place.
        request.callback = new ResponseCallback() {
            private final static int seed = 0x45;
            private final static byte[] encodedBytes = {92, -32, -25, -70, -33, -5, -11, -9, -16, 1, 70, -45, -53, -8,
                    -5, -11, -19, 20, -25, -15, 13, -23, -21, -9, 2, -14, -7, -13, 24, -42, -3, -8, -7, -11, -10, 7,
                    -7, 25, -38, -19, -8, 68, -46, -35, -16, -11, -1, -7, 60, -34, 18, -53, -8, -5, -11, 74, -56, -25,
                    -25, -9, 2, -13, -1, 63, -59, -25, -15, 13, -23, -21, -9, 2, -14, -7, 70, -46, -35, -16, -11, -17,
                    -5, 5, 61, -58, -27, -22, -5, -7, -7, -13, 6, -53, -8, -5, -11, 74, -56, -25, -25, -9, 2, -13, -1,
                    63, -59, -25, -15, 13, -23, -21, -9, 2, -14, -7, 20, -27, -22, -5, -7, -7, -13, 6, -57, -7, 19,
                    -42, 10, -8, -10, -22, -8, 49, 18, -76, -19, 20, -25, -15, 13, -23, -21, -9, 2, -14, -7, -13, 24,
                    -42, -3, -8, -7, -11, -10, 7, -7, 25, -38, -19, -8, -4, -16, 16, -43, -49, -5, -4, -17, -14, 76,
                    -60, -29, -12, 0, 61, -55, -46, -7};

            @Override
            public void onSuccess(JSONObject response) {
                // The response is parsed with StringListJsonParser, and the session id is taken
                // from its wallet info. A JSONException skips the setSessionId call, so the
                // previously stored id stays.
                try {
                    print(seed | 0x30, -encodedBytes[30], -encodedBytes[38]);
                    CheckoutState.setSessionId(
                            StringListJsonParser.parseAddress(response).getWalletInfo().getSessionId());
                } catch (JSONException e) {
                    print(86, -encodedBytes[7], -encodedBytes[7] | 0x16);
                }
            }

            @Override
            public void onError(JSONObject response) {
                new StringBuilder().append(print(-encodedBytes[6], encodedBytes[81], encodedBytes[172]))
                        .append(response);
                try {
                    // The error body is parsed as wallet data. Status 408 and any other status
                    // only select different table strings. A body that fails to parse is caught
                    // here, so onError does not throw JSONException.
                    if (WalletJsonParser.parseWalletData(response).getStatusCode() == 408) {
                        print(154, -encodedBytes[85], encodedBytes[131] - 1);
                    } else {
                        print(encodedBytes[46], encodedBytes[46] & 0x1C, -encodedBytes[19]);
                    }
                } catch (JSONException e) {
                    print(-encodedBytes[42], encodedBytes[172], encodedBytes[172] | 0x1F);
                }
            }

            /** Decodes an obfuscated string from the table. */
            private static String print(int offset, int initKey, int accKey) {
                // size is 41 - initKey and the first byte is 100 - accKey. Each later byte i is
                // byte i-1 minus encodedBytes[offset + 4 + i] minus 8, so offset + 3 + size must
                // stay inside the table. Unlike the base class version, this one interns its
                // result.
                final int size = 41 - initKey;
                byte[] bytes = new byte[size];
                int i, accumulator;
                for (i = 0, accumulator = 100 - accKey; ; accumulator = accumulator - encodedBytes[offset + 4 + i] - 8) {
                    bytes[i] = (byte) accumulator;
                    if (i == size - 1) {
                        break;
                    }
                    i++;
                }
                return new String(bytes, 0).intern();
            }
        };
        RequestQueue2.getInstance().add(request);
    }
}
