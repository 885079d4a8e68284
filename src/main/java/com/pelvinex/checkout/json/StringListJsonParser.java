/*
 * Reads an optional nested object from JSON and turns one array inside it into a StringList stored
 * on a ProfileData. The method returns null for null input or when the outer key is missing or
 * null. A missing inner array still yields a ProfileData whose StringList is empty.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.data.ProfileData;
import com.pelvinex.checkout.data.StringList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StringListJsonParser extends JsonModelParser {
    private static final byte[] encodedBytes = {101, 52, -122, -11, 12, -10, 4, -11, 12, -12, 5, 8, 7};
    private static int decodeKey = 129;

    public static ProfileData parseAddress(JSONObject value) throws JSONException {
        if (value == null) {
            return null;
        }

        ProfileData model = null;
        // 129 & 7 is 1, so both outer lookups decode with arguments (1, 0, 0).
        int lengthKey = decodeKey & 7;
        if (!value.isNull(decodeString(lengthKey, lengthKey - 1, lengthKey - 1).intern())) {
            model = new ProfileData();

            int nestedLengthKey = decodeKey & 7;
            JSONObject nested_model = value.getJSONObject(
                    decodeString(nestedLengthKey, nestedLengthKey - 1, nestedLengthKey - 1).intern());

            ArrayList<String> values = new ArrayList<String>();

            if (!nested_model.isNull(decodeString(0, 1, 1).intern())) {
                JSONArray values_ = nested_model.getJSONArray(decodeString(0, 1, 1).intern());
                for (int i = 0; i < values_.length(); i++) {
                    // Null elements are skipped. The cast throws ClassCastException for a
                    // non-string element such as a number.
                    if (!values_.isNull(i)) {
                        values.add((String) values_.get(i));
                    }
                }
            }

            StringList sl = new StringList();
            sl.getItems().addAll(values);

            model.setStringList(sl);
        }

        return model;
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeString(int lengthKey, int valueKey, int offsetKey) {
        byte[] table = encodedBytes;
        // Output has 3 * lengthKey + 4 bytes, the first value is 12 * valueKey + 97, and the index
        // starts at 7 - 3 * offsetKey. Each next value is the previous minus table[index] plus 2.
        // For (1, 0, 0) that gives 7 bytes reading indices 7 to 12, and for (0, 1, 1) 4 bytes
        // reading indices 4 to 6.
        int length = (lengthKey * 3) + 4;
        byte[] out = new byte[length];
        int value = (valueKey * 12) + 97;
        int pos = 0;
        int index = (6 - (offsetKey * 3)) + 1;
        while (true) {
            out[pos] = (byte) value;
            int next = pos + 1;
            if (next != length) {
                value = value - table[index] + 2;
                pos = next;
                index++;
            } else {
                return new String(out, 0);
            }
        }
    }
}
