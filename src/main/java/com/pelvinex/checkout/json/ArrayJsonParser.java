/*
 * Builds a CardList from one JSON array read under a decoded key, converting each element with
 * parseCard and appending the results in array order to the model's card list. When the key is
 * missing or null, the model is returned without touching its card list.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.response.CardList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArrayJsonParser extends JsonModelParser {
    private static final byte[] encodedBytes = {55, 50, -37, -60, 0};

    public static CardList parseAddress(JSONObject value) throws JSONException {
        CardList model = new CardList();
        byte key = encodedBytes[4];

        // Both lookups pass the same table entry for all three arguments, so isNull and
        // getJSONArray use the same key.
        if (!value.isNull(decodeString(key, key, key).intern())) {
            byte arrayKey = encodedBytes[4];
            JSONArray nestedArray = value.getJSONArray(decodeString(arrayKey, arrayKey, arrayKey).intern());
            if (nestedArray.length() > 0) {
                List list = new ArrayList<>();
                for (int i = 0; i < nestedArray.length(); i++) {
                    // The cast throws ClassCastException if an element is not a JSON object.
                    list.add(i, parseCard((JSONObject) nestedArray.get(i)));
                }
                model.getCards().addAll(list);
            }
        }
        return model;
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeString(int valueKey, int lengthKey, int offsetKey) {
        int pos = 0;
        byte[] table = encodedBytes;
        // Output length is 2 - 4 * lengthKey, so lengthKey -1 gives 6 bytes. The index starts at 4
        // - 4 * offsetKey, and the first value is 84 - 2 * valueKey. Each later byte is the
        // previous value minus the table entry minus 17.
        byte[] out = new byte[(2 - (lengthKey * 4))];
        int index = (3 - (offsetKey * 4)) + 1;
        int value = 84 - (valueKey * 2);
        while (true) {
            out[pos] = (byte) value;
            int next = pos + 1;
            if (next == out.length) {
                return new String(out, 0);
            }
            value = (value - table[index]) - 17;
            index++;
            pos = next;
        }
    }
}
