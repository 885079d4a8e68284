/*
 * Serialises an ItemDetail into a JSON object with three decoded keys: the SKU, the description,
 * and the product profile converted by PhoneFormat.buildProfileJson. A JSONException is wrapped in
 * a RuntimeException, so callers need not declare it.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.response.ItemDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonWriter extends JsonModelParser {
    private static final byte[] encodedBytes = {56, -85, 43, 106, 2, 14, -13, 36, -19, -12, 8, 14, -14, 0, 10, -6, 1, 37, -27, -45, 0, 3, -3, 82, -67, -12, 1, -8, 17, -13, -2, 11, -5, 7, 71, -53, -30, 14, -13, 38, -35, -4, -1, 36, -17, -18, 0, -4, 8, -3, 14, 18, -19, -12, -4, 16, -14, -1, 84, -84, 5, 79, -42, -9, 4, 1, -12, 1, -6, 15, -19, 4};
    private static int decodeKey = 217;

    public static JSONObject toJson(ItemDetail model) {
        try {
            byte first = encodedBytes[0];
            JSONObject json = new JSONObject();
            json.put(decodeString(62, encodedBytes[13], encodedBytes[16]).intern(), model.getSku());
            json.put(decodeString(first - 1, encodedBytes[16], encodedBytes[4]).intern(), model.getDescription());
            json.put(decodeString(encodedBytes[13], -encodedBytes[63], encodedBytes[13]).intern(), PhoneFormat.buildProfileJson(model.getProductProfile()));
            return json;
        } catch (JSONException e) {
            // The decoded string is discarded; only the RuntimeException carrying the original
            // cause reaches the caller.
            decodeString(47, decodeKey & 62, 41).intern();
            throw new RuntimeException(e);
        }
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeString(int offsetKey, int valueKey, int lengthKey) {
        // Output has lengthKey + 7 bytes, and the index starts at 66 - offsetKey, so offsetKey 62
        // reads from index 4. The first value is 117 - 2 * valueKey, and each next value is the
        // previous minus table[index].
        int length = lengthKey + 7;
        byte[] out = new byte[length];
        int index = (65 - offsetKey) + 1;
        int value = 117 - (valueKey * 2);
        byte[] table = encodedBytes;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            if (pos == length - 1) {
                return new String(out, 0);
            }
            pos++;
            value = value - table[index];
            index++;
        }
    }
}
