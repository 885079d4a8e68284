package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestPriority;
import com.pelvinex.checkout.core.RequestQueue2;
import com.android.volley.Response;

/**
 * Same flow as ProfileRequest2, but this request also carries a timeout and an attempt count
 * chosen by the caller.
 */
public class AddressRequest extends ApiEvent {
    private static final byte[] decodeTable = {49, 55, -16, 101, -21, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39, -51, 15, -11,
            -8, 82, -72, -11, -5, 54, 24};
    private static final String TAG = AddressRequest.class.getSimpleName();
    private Context context;
    private String url;

    public AddressRequest(Context context, String url, int timeoutMs, int attempts, Response.Listener<android.graphics.Bitmap> callback) {
        this.context = context;
        this.url = url;
        priority = RequestPriority.NORMAL;
        bitmapListener = callback;
        // attempts and timeoutMs are stored as given, with no range check, so zero or negative
        // values pass through.
        this.attempts = attempts;
        this.timeoutMs = timeoutMs;
    }

    public void onEvent(final AddressRequest requestBase) {
        // Builds a string from the byte table before sending the request.
        byte tableOffset = AddressRequest.decodeTable[8];
        byte seed = AddressRequest.decodeTable[6];
        // Length is seed * 3 + 23. Index is incremented before the first read, so reading starts
        // at tableOffset + 5. Each step subtracts the entry and 2.
        int length = seed * 3 + 23;
        byte[] decodeTable = AddressRequest.decodeTable;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int index = tableOffset + 4;
        int value = 101 - seed * 4;
        int pos = 0;
        while (true) {
            decoded[pos] = (byte) value;
            index++;
            if (pos == last) {
                new String(decoded, 0).intern();
                // The request is queued only after the build loop finishes, and then executed with
                // no callback or parameters.
                RequestQueue2.getInstance().add(requestBase);
                CheckoutClient.getInstance().executeRequest(this.context, requestBase, null, null);
                return;
            }
            byte step = decodeTable[index];
            pos++;
            value = value - step - 2;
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
