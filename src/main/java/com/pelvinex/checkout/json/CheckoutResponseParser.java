/*
 * Parses a checkout response JSON object into an OrderSummary. If one particular key holds a
 * non-null value, only that nested object is parsed into the session and every other key is
 * ignored. Otherwise it reads the order number, discounts, items, a session object and price info,
 * each only when present. Items are parsed after discounts because each item parser receives the
 * discount list already filled. Keys are decoded at each use by decodeString.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.payment.OrderSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a checkout response in JSON format into a CheckoutResponse object.
 */
public class CheckoutResponseParser extends JsonModelParser {

    private static final byte[] stringTable = {31, -3, 18, 70, 4, 5, -16, 8, 5, -44, 26, -9, 12, -16, 4, -8, 12, 5,
    -50, 43, -2, -9, 2, -3, -3, 16, -15, -36, 48, 1, 49, -16, 16, 0, -15, -35, 46, -14, -5, 18, -16, -29, 36, 5, -16,
    8, 5, -35, 18, 13, -4, -2, -2, 4, -15, -14, 13, -4, -2, -2, 4, -15, -19, 32, -20, 18, 0, -3, -12, 0, 6, -1, -8,
    4, -8, -39, 34, -1, 13, -14, 13, -1, -16, 23, -13, -9, 8, 5, -44, 36, 4, 0, -3, 2, -9, -9, 8, 5, 51, -16, 16, 0,
    -15, -35, 46, -14, -5, 18, -16, -29, 36, 5, -16, 8, 5, -35, 18, 13, -4, -2, -2, 4, -15  };

    private static int offset = 65;

    public static OrderSummary parseAddress(JSONObject json) throws JSONException {
        decodeString(stringTable[22], -stringTable[62], stringTable[10]);
        OrderSummary response = new OrderSummary();
        // JSONObject.isNull is true both for a missing key and for JSON null, so either case falls
        // through to the else branch.
        if (!json.isNull(decodeString(54, stringTable[7] - 1, stringTable[98])))
            response.setSession(PaymentItems.parseAddress(json.getJSONObject(decodeString(54, stringTable[7] - 1, stringTable[98]))));
        else {
            if (!json.isNull(decodeString(stringTable[36] - 1, stringTable[29], stringTable[33])))
                response.setOrderNumber(json.getString(decodeString(stringTable[36] - 1, stringTable[29], stringTable[33])));
            if (!json.isNull(decodeString(55, stringTable[7], offset - 1))) {
                JSONArray arr = json.getJSONArray(decodeString(55, stringTable[7], offset - 1));
                if (arr != null && arr.length() > 0) {
                    // Discounts must be filled before the items loop below, because
                    // parseCheckoutData receives response.getDiscounts() for every item.
                    for (int i = 0; i < arr.length(); i++)
                        response.getDiscounts().add(CheckoutItemParser.fromJson(arr.getJSONObject(i)));
                }
            }
            if (!json.isNull(decodeString(stringTable[98] + 1, 10, 78))) {
                JSONArray arr = json.getJSONArray(decodeString(stringTable[98] + 1, 10, 78));
                if (arr != null && arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++)
                        response.getItems().add(CheckoutItemParser.parseCheckoutData(arr.getJSONObject(i),
                                response.getDiscounts()));
                }
            }
            if (!json.isNull(decodeString(stringTable[30], stringTable[7] - 1, stringTable[7] - 1))) {
                JSONObject obj = json.getJSONObject(decodeString(stringTable[30], stringTable[7] - 1, stringTable[7] - 1));
                if (obj != null) {
                    response.setSession(PaymentJsonParser2.parseRequest(obj));
                }
            }
            // Price info is parsed by the inherited parseTransaction and set only when its key
            // holds a non-null value.
            if (!json.isNull(decodeString(-stringTable[75], stringTable[33], -stringTable[64])))
                response.setPriceInfo(parseTransaction(json.getJSONObject(decodeString(-stringTable[75], stringTable[33], -stringTable[64]))));
        }
        decodeString(stringTable[33], -stringTable[62], 94);
        return response;
    }


    // Decodes an obfuscated string from the table above.
    private static String decodeString(int start, int length, int tableIndex) {
        // Builds length + 7 bytes: the first byte is start + 60, and each later byte adds
        // table[index] + 1 to the previous one. index starts at tableIndex + 4, so length + 6
        // consecutive entries are read. Arguments reaching past the table throw
        // ArrayIndexOutOfBoundsException. The result is interned, so repeated lookups of the same
        // key share one String.
        int size = length + 7;
        byte[] table = stringTable;
        byte[] out = new byte[size];
        int last = size - 1;
        int index = tableIndex + 4;
        int value = start + 60;
        int i = 0;
        do {
            out[i] = (byte) value;
            if (i == last) break;
            value = value + table[index] + 1;
            index++;
            i++;
        } while (true);
        return new String(out, 0).intern();
    }

}
