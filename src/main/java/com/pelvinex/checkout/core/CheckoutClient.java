/*
 * Declares the two operations every checkout client must supply: processing an address result and
 * executing an API request with a callback and a parameter map. It also holds one lazily created
 * CheckoutSession, which getInstance returns and reset clears. buildPayload assembles a JSONObject
 * with three entries: a number, a string and an empty nested object. Its keys and its string value
 * are rebuilt from the static encodedData table by decode.
 */
package com.pelvinex.checkout.core;

import android.content.Context;

import com.pelvinex.checkout.request.AddressRequest;
import com.pelvinex.checkout.request.ParamMap;
import com.pelvinex.checkout.session.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the routines that are performed by Visa Checkout.
 */

public abstract class CheckoutClient {

    abstract public void processResult(final Context c, AddressRequest request);

    abstract public void executeRequest(final Context visaActivity, final ApiEvent request,
                                        final ResponseCallback callback, ParamMap paramMap);

    public static void reset() {
        instance = null;
    }

    /**
     * Synchronized so that concurrent first calls create the session only once; after reset, the
     * next call creates a new one through CheckoutSession.createInstance.
     */
    public static synchronized CheckoutSession getInstance() {
        if (instance == null) {
            instance = CheckoutSession.createInstance();
        }
        return instance;
    }

    private static CheckoutSession instance;

    /**
     * Builds the JSON payload.
     *
     * @return the payload as a JSONObject
     */
    public static JSONObject buildPayload() {
        JSONObject payload = new JSONObject();
        try {
            // Every key and string here comes from decode reading encodedData, so any edit to that
            // table changes all of them.
            payload.put(decode(encodedData[23], encodedData[72], encodedData[26]).intern(), 987654);
            String key = decode(encodedData[66], encodedData[5], encodedData[80]).intern();
            byte shift = encodedData[5];
            payload.put(key, decode(shift, shift | 0x37, encodedData[5]).intern());
            // The third entry maps its key to an empty JSONObject.
            payload.put(decode(seed - 5, encodedData[26], -encodedData[55]).intern(),
                    new JSONObject());
        } catch (JSONException e) {
        }

        // If a JSONException is thrown, the entries put so far remain and the partly filled
        // payload is still returned.
        return payload;
    }

    private static final byte[] encodedData = {67, -71, -12, -105, 33, 0, 7, 5, 17, 5, 37, -15, 23, 5, 2, -44, 48,
            -7, 5, 33, 23, -15, -85, 79, -4, 18, 4, -14, 10, 2, -63, 28, -20, 48, 27, 19, 7, -4, 7, -3, -71, 50, 37,
            9, -80, 52, 38, -9, 18, -10, 13, 10, -66, -8, 14, -6, 75, 9, -4, 13, -73, 28, -20, 4, 14, -6, 85, -10, 21,
            -13, 17, -5, 15, 9, -83, 28, -20, 39, 17, 4, 1, 7, -44, 14, -6, 69, 16, -7, 5, -63, 28, -20, 4, 14, -6,
            85, 5, -15, 23, 5, 2, -77, 28, 3, 3, 3, 3, 3, 3, 77};
    /**
     * Used only in buildPayload, where seed - 5 is passed as decode's length argument.
     */
    private static int seed = 0x57;

    // Rebuilds a string from the encoded table
    private static String decode(int length, int start, int offset) {
        // The output has 89 - length characters, and the first character is start + 68. Because
        // index is incremented before each use, table reads start at 22 - 3 * offset. Each later
        // character is the previous one plus the next table byte minus 4. new String(bytes, 0)
        // turns each byte into a character with a zero high byte.
        int size = 89 - length;
        byte[] table = encodedData;
        byte[] result = new byte[size];
        int last = size - 1;
        int value = start + 68;
        int index = 21 - offset * 3;
        int pos = 0;
        while (true) {
            index++;
            result[pos] = (byte) value;
            if (pos == last) {
                return new String(result, 0);
            }
            pos++;
            value = value + table[index] - 4;
        }
    }
}
