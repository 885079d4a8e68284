/*
 * Builds the outgoing login JSON from a LoginRequest and returns a nested object. The login info's
 * id and name go into an inner object, along with a further nested object when details exist, and
 * that inner object is wrapped under one outer key. Every key is produced at run time by
 * decodeString. Its arguments come from entries of encodedBytes, sometimes combined with
 * decodeKey, so editing either field changes the keys that are written.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.response.LoginRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseParser extends JsonModelParser {

    /*
     * Building the login Json for the request
     */
    public static JSONObject buildLoginJson(LoginRequest loginRequest) throws JSONException {
        // The result stays null, and null is returned, when the request or its login info is
        // missing, so callers must handle a null result.
        JSONObject jsonObject = null;
        if (loginRequest != null && loginRequest.getLoginInfo() != null) {
            JSONObject hub = new JSONObject();
            hub.put(decodeString(43, encodedBytes[37], -encodedBytes[52]), loginRequest.getLoginInfo().getId());
            hub.put(decodeString(encodedBytes[51], encodedBytes[19], -encodedBytes[52]), loginRequest
                    .getLoginInfo().getName());
            // When details exist, its type, primary info and secondary info are dereferenced
            // without checks, so each must be non-null or a NullPointerException is thrown.
            if (loginRequest.getLoginInfo().getDetails() != null) {
                JSONObject details = new JSONObject();
                details.put(decodeString(encodedBytes[4], encodedBytes[5], encodedBytes[13]),
                        loginRequest.getLoginInfo().getDetails().getId());
                details.put(decodeString(decodeKey & 0x78, (decodeKey & 0x78) + 2,
                        encodedBytes[19]),
                        loginRequest.getLoginInfo().getDetails().getType().name());
                details.put(decodeString(encodedBytes[37], encodedBytes[5], encodedBytes[13]),
                        loginRequest.getLoginInfo().getDetails().getPrimaryInfo().getValue());
                details.put(decodeString(encodedBytes[16], encodedBytes[16] & 0x78, encodedBytes[4]),
                        loginRequest.getLoginInfo().getDetails().getSecondaryInfo().getValue());
                // This uses the same three decode arguments as the details id key, so the details
                // object sits under that same key string in the inner object.
                hub.put(decodeString(encodedBytes[4], encodedBytes[5], encodedBytes[13]), details);
            }
            jsonObject = new JSONObject();
            jsonObject.put(decodeString(encodedBytes[28] - 1, -encodedBytes[6], encodedBytes[37]),
                    hub);
        }
        return jsonObject;
    }

    // Identifier decode routine.
    private static String decodeString(int offset, int keyOffset, int argLength) {

        // The routine builds 5 + argLength characters. The first character is 117 - keyOffset, and
        // each later one adds 4 minus the next table byte, reading forward from index 47 - offset;
        // for example, offset 43 starts the reads at index 4.
        byte[] decodeBytes = encodedBytes;
        int decodeLen = 5 + argLength;
        byte[] bytes = new byte[decodeLen];
        int strlen = decodeLen - 1;
        int c = 117 - keyOffset;
        int i = 47 - offset;
        int j = 0;
        while (true) {
            bytes[j] = (byte) c;
            int temp = j + 1;
            if (j == strlen) {
                break;
            }
            c += -decodeBytes[i] + 4;
            i++;
            j = temp;
        }
        // The high-byte-0 String constructor maps each byte to a char from 0 to 255, and intern()
        // makes repeated calls for one key share a single instance.
        return new String(bytes, 0).intern();
    }

    /**
     * This field is not final, so assigning it changes the keys buildLoginJson derives from it.
     */
    private static int decodeKey = 163;
    private static final byte[] encodedBytes = {125, 65, 70, -84, 6, 18, -9, 40, -15, -8, 12, 1, 12, 2, -1, -30, 23,
            35,
            -40, 5, -2, 19, -15, 8, -13, 21, -5, -2, 37, -24, -2, 7, 19, 2, 19, -14, 4, 0, 12, 1, 18, -8,
            5, -2, 19, -15, 8, -1, 11, -9, 4, 13, -3};
}
