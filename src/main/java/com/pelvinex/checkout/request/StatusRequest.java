/*
 * A request with no fields or body, whose endpoint is the services base URL plus summaryLabel.
 * onEvent only queues it on RequestQueue2, with a decode of the static table before and after. It
 * never calls CheckoutClient, so no callback or parameters are involved.
 */
package com.pelvinex.checkout.request;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.utils.EnvironmentHolder;

public class StatusRequest extends ApiEvent {
    private static final String TAG = StatusRequest.class.getSimpleName();

    public StatusRequest() {
    }

    public void onEvent(StatusRequest request) {
        byte first = encodedBytes[5];
        byte second = encodedBytes[14];
        decode(first, second, second).intern();
        RequestQueue2.getInstance().add(request);
        decode(encodedBytes[14], encodedBytes[5], encodedBytes[14]).intern();
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        // Read on each call, so a changed environment config is picked up. The other requests fix
        // baseUrl at construction instead.
        String uri = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.summaryLabel;
        return uri;
    }


    // Rebuilds a string from the encoded table
    private static String decode(int length, int offset, int start) {
        // The output has 24 - length characters, and the first character is 62 - 4 * start. Reads
        // start at 27 - 23 * offset. Each next character is the previous one minus the table byte
        // minus 2, cut to 8 bits by the byte cast.
        byte[] table = encodedBytes;
        int size = 24 - length;
        byte[] result = new byte[size];
        int last = size - 1;
        int index = 27 - offset * 23;
        int value = 62 - start * 4;
        int pos = 0;
        while (true) {
            result[pos] = (byte) value;
            if (pos == last) {
                return new String(result, 0);
            }
            pos++;
            value = value - table[index] - 2;
            index++;
        }
    }


    private static final byte[] encodedBytes = {80, -66, 49, -104, -48, 1, -12, -3, 13, -11, 7, -15, 80, -69, 0, -15,
            -2, -3, -7, 82, -68, -5, 67, -80, -9, 7, -2, -9, -53, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39, -51, 15,
            -11, -8, 82, -72, -11, -5, 80};
}
