/*
 * Base class for request callbacks that handles request failure in one place: it shows an alert
 * dialog on the current VisaActivity and hides the progress loader.
 */
package com.pelvinex.checkout.session;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.request.ApiCallback;

public abstract class ResponseCallback implements ApiCallback {


    @Override
    public final void onRequestFailed() {

        decodeAlert(19, 78, 3);
        VisaActivity.getInstance().showAlertDialog(VisaActivity.getInstance(), 987654, null, null);
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
    }

    // Builds a string from the byte table
    private static String decodeAlert(int length, int start, int offset) {
        // Builds length bytes starting at start; each next byte subtracts the next table entry and
        // 18 from the running value.
        byte[] source = messageBytes;
        byte[] result = new byte[length];
        int value = start;
        int index = offset;
        int position = 0;
        while (true) {
            result[position] = (byte) value;
            position++;
            index++;
            if (position == length) {
                return new String(result, 0).intern();
            }
            value = value - source[index] - 18;
        }
    }

    private final static byte[] messageBytes = new byte[]{107, -16, 38, 12, -41, -33, -21, -10, -21, -11, 57, -64, -51, -23, 66, -66, -52, -5, -32, -4, -27, -24};
}
