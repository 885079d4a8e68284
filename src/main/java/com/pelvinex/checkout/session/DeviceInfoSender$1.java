/*
 * Callback for the device-info request that DeviceInfoSender queues. On success or on error it
 * builds a string from a decoded label followed by the server's JSON reply. It keeps a reference
 * to the sender that created it.
 */
package com.pelvinex.checkout.session;

import org.json.JSONObject;

final class DeviceInfoSender$1 extends ResponseCallback {
    private static final byte[] decodeBytes = new byte[]{39, -40, -8, -73, -36, 16, -2, -4, -16, -2, 11, -17, 7, -2, -15, 87, -85, 12, -11, -8, 82, -70, -3, -19, 11, 4, -4, 67, -75, -7, 6, -11, 63, 12, -2, -52, -21, -16, 1, -1, -1, -7, 12, 41, 24, -29, -10, -5, 5, -1, 66, -86, 3, 77, -85, 12, -11, 8, 66, -70, -3, -19, 11, 4, -4, 67, -75, -7, 6, -11, 63, 12, -2, -52, -21, -16, 1, -1, -1, -7, 12, 41, 24};
    private DeviceInfoSender owner;

    // Decodes an obfuscated string from decodeBytes.
    private static String decodeString(int indexKey, int lengthKey, int valueKey) {
        int index;
        // The string length grows by three per lengthKey step from a base of 39, and the start
        // index is 41 times indexKey plus 4; each later byte equals the previous one minus the
        // table entry minus 2.
        int length = (lengthKey * 3) + 39;
        byte[] source = decodeBytes;
        byte[] chars = new byte[length];
        int last = length - 1;
        index = (indexKey * 41) + 4;
        int value = (valueKey * 13) + 70;
        int pos = 0;
        while (true) {
            chars[pos] = (byte) value;
            if (pos == last) {
                // The loop stops once the last slot is filled, so the table is read length minus
                // one times, starting at index.
                return new String(chars, 0);
            }
            pos++;
            int next = index + 1;
            value += -source[index] - 2;
            index = next;
        }
    }

    DeviceInfoSender$1(DeviceInfoSender deviceInfoSender) {
        this.owner = deviceInfoSender;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // decodeBytes[38] is 1, so this is decodeString(0, 1, 1), which gives a 42-byte string
        // read from index 4 onward.
        new StringBuilder().append(decodeString(decodeBytes[38] - 1, decodeBytes[38], decodeBytes[38]).intern()).append(response);
    }

    @Override
    public final void onError(JSONObject response) {
        // This is decodeString(1, 0, 0), which gives a 39-byte string read from index 45 onward.
        new StringBuilder().append(decodeString(decodeBytes[38], decodeBytes[38] - 1, decodeBytes[38] - 1).intern()).append(response);
    }
}
