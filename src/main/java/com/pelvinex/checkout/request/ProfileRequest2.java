package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestPriority;
import com.pelvinex.checkout.core.RequestQueue2;
import com.android.volley.Response;

/**
 * Request for a URL supplied by the caller. The callback goes into bitmapListener, and there is no
 * callback field.
 */
public class ProfileRequest2 extends ApiEvent {
    private static final byte[] decodeTable = {57, 88, -56, -113, 21, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11,
            8, -82, 72, 11, 5, -54, -24};
    private static final String TAG = ProfileRequest2.class.getSimpleName();
    private Context context;
    private String url;

    public ProfileRequest2(Context context, String url, Response.Listener<android.graphics.Bitmap> profileCallback) {
        this.context = context;
        priority = RequestPriority.NORMAL;
        bitmapListener = profileCallback;
        this.url = url;
    }

    public void onEvent(final ProfileRequest2 requestBase) {
        // Builds a string from the byte table before sending the request.
        byte seed = ProfileRequest2.decodeTable[6];
        int pos = -1;
        // Length is 23 - seed * 3. Index is incremented before each read, so the first entry read
        // is at 4 - seed * 4. Each step adds the entry and subtracts 2.
        int length = 23 - seed * 3;
        byte[] decodeTable = ProfileRequest2.decodeTable;
        int value = seed * 4 + 101;
        int index = 3 - seed * 4;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            pos++;
            decoded[pos] = (byte) value;
            index++;
            if (pos == last) {
                new String(decoded, 0).intern();
                // The loop leaves only through this return, so queueing and execution happen once,
                // after the last byte is written.
                RequestQueue2.getInstance().add(requestBase);
                // No callback or parameters are passed, and the listener set in the constructor is
                // the only one this class holds.
                CheckoutClient.getInstance().executeRequest(this.context, requestBase, null, null);
                return;
            }
            value = value + decodeTable[index] - 2;
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        return this.url;
    }
}
