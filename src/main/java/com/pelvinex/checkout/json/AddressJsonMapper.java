package com.pelvinex.checkout.json;

import android.text.TextUtils;

import com.pelvinex.checkout.data.ViewStateHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This helper class assists with the mapping of view state data to JSON.
 */

public final class AddressJsonMapper extends PhoneFormat {

      private static final byte[] encodedBytes = {88, 115, -112, -43, 6, -6, 21, -28, 27, 20, 0, 20, 7, 14, -7, 27, 4};

       /**
        * Decodes a JSON key from the encoded byte table.
        */
       private static String decodeString(int length, int key, int index) {
            // The output has 8 - length chars, and each next byte adds a table entry then
            // subtracts 8. The call (1, 0, 0) reads entries 11 to 16, the last ones in the table.
            int len = 8 - length, keyIdx = 18 * key + 99, off = 11 - 7 * index, s = 8;
            byte[] shifted = encodedBytes, result = new byte[len];
            for (int j = len - 1, k = 0, prev = keyIdx;;) {
                result[k] = (byte) prev;
                if (k == j) break;
                k++;
                prev += shifted[off++];
                prev -= s;
            }
            // Not interned here; callers intern the result.
            return new String(result, 0);
        }

    /**
     * Construct a {@link org.json.JSONObject} from ViewStateHolder.
     *
     * @param address
     * @return Already constructed Json Object.
     * @throws JSONException
     */
    public static JSONObject toJson(final ViewStateHolder address) throws JSONException {
        JSONObject json = null;
        // Null input gives null. An empty label or null detail only omits that key.
        if (address == null) {
            return null;
        }
        json = new JSONObject();
        if (!TextUtils.isEmpty(address.getLabel())){
          json.put(decodeString(0, 1, 1).intern(), address.getLabel());
        }
        if (address.getDetail() != null){
            json.put(decodeString(1, 0, 0).intern(), buildProfileJson(address.getDetail()));
        }
        return json;
    }
}
