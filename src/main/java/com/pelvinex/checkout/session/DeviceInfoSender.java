/*
 * Process-wide singleton that answers SendDeviceInfoEvent posts on the default greenrobot
 * EventBus. For each event it builds a JSON payload, wraps it in a ProfileRequest3 bound to the
 * checkout base context, and attaches a DeviceInfoSender$1 callback. It then hands the request to
 * the RequestQueue2 singleton. The shared INSTANCE exists as soon as the class is initialised, and
 * registration happens then, so events are heard only after something first touches this class.
 */
package com.pelvinex.checkout.session;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.event.SendDeviceInfoEvent;
import com.pelvinex.checkout.request.ProfileRequest3;
import com.pelvinex.checkout.utils.PayloadJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public final class DeviceInfoSender extends ApiClientBase {
    private static final byte[] decodeBytes = new byte[]{125, 113, 106, -64, 27, 8, 3, -7, -1, -68, 84, -5, -79, 83, -14, 9, -10, -68, 68, 1, 17, -13, -6, 2, -69, 73, 5, -8, 9, 49, -1, -41, 49, -17, 9, 6, -84, 26, -26, 51, 18, 9, -10, -32, 33, 17, -13, -6, 2, -28, 37, -8, 9, -42, 49, -17, 9, 6};
    /**
     * decodeBytes is declared first, so it is already set when this initialiser runs the
     * constructor.
     */
    private static final DeviceInfoSender INSTANCE = new DeviceInfoSender();

    // Decodes an obfuscated string from decodeBytes.
    private static String decode(int lengthKey, int indexKey, int valueKey) {
        int index;
        byte[] source = decodeBytes;
        // The length is 30 minus four times lengthKey, so a key of 0 gives 30 bytes and 1 gives
        // 26; the start index is 29 minus 25 times indexKey.
        byte[] chars = new byte[(30 - (lengthKey << 2))];
        int last = chars.length - 1;
        int value = 70 - (valueKey << 3);
        index = 29 - (indexKey * 25);
        int pos = 0;
        while (true) {
            chars[pos] = (byte) value;
            int next = pos + 1;
            if (next == last + 1) {
                return new String(chars, 0);
            }
            // Each byte after the first adds the next table entry to the running value; the first
            // byte comes only from valueKey.
            value += source[index];
            index++;
            pos = next;
        }
    }

    private DeviceInfoSender() {
        // EventBus of this generation finds handlers by the onEvent method name, so renaming
        // onEvent stops delivery.
        EventBus.getDefault().register(this);
    }

    public static DeviceInfoSender getInstance() {
        return INSTANCE;
    }

    public final void onEvent(SendDeviceInfoEvent event) {
        // decodeBytes[19] is 1, so i is 0 and the call is decode(0, 0, 1): 30 bytes from index 29.
        int i = decodeBytes[19] - 1;
        decode(i, i, decodeBytes[19]).intern();
        try {
            JSONObject payload = PayloadJson.buildPayload();
            ProfileRequest3 request = new ProfileRequest3(VisaActivity.getVmeBaseContext(), payload);
            // The callback is set before the request is queued so that a reply arriving on another
            // thread finds it in place.
            request.callback = new DeviceInfoSender$1(this);
            RequestQueue2.getInstance().add(request);
        } catch (Exception e) {
            int key = decodeBytes[19];
            decode(key, key, key - 1).intern();
        }
    }
}
