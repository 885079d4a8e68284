/*
 * Converts between JSON objects and payment-detail models whose JSON keys are built at run time by
 * decodeString from encodedBytes and decodeKey. parseAddress reads one nested object and
 * parseShipping reads the last element of an array, both under the same decoded key. Both hand
 * that object to fillContact, which copies string fields through CheckoutUiUtils.optStringOrEmpty
 * and two flags through optBoolean. contactToJson writes the other direction, and every field it
 * writes is read back by fillContact using the same decodeString arguments, so a key argument
 * changed on one side must change on the other.
 */
package com.pelvinex.checkout.json;

import android.text.TextUtils;

import com.pelvinex.checkout.data.StringArrayResponse;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddressJsonCodec extends JsonModelParser {
    /**
     * decodeString walks this table forward, adding one entry per output byte. Many calls also
     * pass single entries as arguments, so editing any element can change both decoded text and
     * the parameters of unrelated calls.
     */
    private static final byte[] encodedBytes = {77, 12, 100, -112, -3, 5, -9, -52, -3, 5, -9, -50, -3, 5, -9, -51, 12, 6, -7, 6, -2, 7, -54, 44, -11, 1, 6, 11, 5, -1, 4, 1, -19, 11, -41, 44, -11, 1, 2, 0, 2, 11, 4, -15, -1, -5, -6, 8, -29, 19, 12, -8, 18, 17, 17, 1, -14, -69, 33, 35, 0, -35, 35, 0, 14, -13, 14, 0, -83, 55, 18, 11, -12, -72, 51, 34, -14, 0, -2, 14, 1, -11, 6, -1, 5, -70, -13, -8, 7, -1, -9, 3, 35, 0, -68, 65, 3, 0, 14, -13, 14, 0, -83, 83, 2, -18, 0, 2, 14, 0, -83, 82, -13, 14, -3, -1, -1, 5, -14, -69, 13, -13, -11, 13, 1, -4, -1, -32, 19, 12, -8, 5, -7, 13, -7, -2, -1, 1, 1, -5, 20, -9, 8, -5, 3, 0, 14, -13, 14, 0, 1, -19, 19, -15, -21, 34, -3, 7, -13, 5, -11, 2, -34, 44, -11, 1, 35, 0, 14, -13, 14, 0, -83, 73, 10, -83, 78, 7, -9, 0};
    /**
     * Only read in the shown code and used as a base for offsets; for example decodeKey + 3 is 140
     * and decodeKey - 4 is 133.
     */
    private static int decodeKey = 137;

    public static ExtendedPaymentDetails parseAddress(JSONObject json) throws JSONException {
        // The decoded string is discarded, so this call has no effect on what parseAddress
        // returns.
        decodeString(87, 30, encodedBytes[39]);
        // optJSONObject returns null when the key is missing or holds a non-object value. The
        // check below turns that into a JSONException instead of letting fillContact fail on null.
        JSONObject contactJson = json.optJSONObject(decodeString(decodeKey + 3, encodedBytes[5], encodedBytes[59]));
        if (contactJson == null) {
            throw new JSONException(decodeString(162, encodedBytes[120], encodedBytes[91]));
        }
        ExtendedPaymentDetails extendedPaymentDetails = new ExtendedPaymentDetails();
        fillContact(extendedPaymentDetails, contactJson);
        return extendedPaymentDetails;
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeString(int offsetKey, int lengthKey, int valueKey) {
        // Output holds lengthKey + 2 bytes. The first byte is valueKey + 62, and each later byte
        // is the previous value plus encodedBytes[index], with index starting at offsetKey + 4.
        // For example, lengthKey 3 gives 5 bytes and reads 4 table entries.
        int length = lengthKey + 2;
        byte[] out = new byte[length];
        int value = valueKey + 62;
        int index = 4 + offsetKey;
        int pos = 0;
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                // The String(byte[], int) constructor uses 0 as the high byte, so each byte
                // becomes one char from 0 to 255. intern makes equal keys share one instance.
                return new String(out, 0).intern();
            }
            // value accumulates as an int, and only its low 8 bits are stored, so overflow past
            // the byte range only wraps the stored byte.
            value = encodedBytes[index] + value;
            index++;
            pos = next;
        }
    }

    /**
     * Fields guarded by isEmpty are left out when null or empty. State, zip, address, email and
     * card number are always put, but org.json's put with a null value removes the key, so those
     * keys are absent when null.
     */
    public static JSONObject contactToJson(PaymentDetails paymentDetails) throws JSONException {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(paymentDetails.getCity())) {
            json.put(decodeString(-encodedBytes[34], encodedBytes[17], 48), paymentDetails.getCity());
        }
        json.put(decodeString(118, encodedBytes[47], -encodedBytes[11]), paymentDetails.getState());
        json.put(decodeString(encodedBytes[39], encodedBytes[91], 46), paymentDetails.getZipCode());
        if (!TextUtils.isEmpty(paymentDetails.getPhone())) {
            json.put(decodeString(encodedBytes[47], encodedBytes[91], 46), paymentDetails.getPhone());
        }
        if (!TextUtils.isEmpty(paymentDetails.getCountry())) {
            json.put(decodeString(encodedBytes[30], encodedBytes[91], 46), paymentDetails.getCountry());
        }
        if (!TextUtils.isEmpty(paymentDetails.getFirstName())) {
            json.put(decodeString(22, encodedBytes[38], 37), paymentDetails.getFirstName());
        }
        if (!TextUtils.isEmpty(paymentDetails.getLastName())) {
            json.put(decodeString(146, -encodedBytes[43], 53), paymentDetails.getLastName());
        }
        json.put(decodeString(25, encodedBytes[47], -encodedBytes[11]), paymentDetails.getAddress());
        json.put(decodeString(encodedBytes[1], -encodedBytes[6], 37), paymentDetails.getEmail());
        json.put(decodeString(encodedBytes[103], encodedBytes[91], -encodedBytes[11]), paymentDetails.getCardNumber());
        // getDefault returns a nullable Boolean; the key is written only when it is set.
        if (paymentDetails.getDefault() != null) {
            json.put(decodeString(decodeKey - 4, encodedBytes[5], 38), paymentDetails.getDefault());
        }

        return json;
    }

    /**
     * Reads the two keys that contactToJson never writes, for active and token, as well as all
     * fields it does write. optBoolean yields false for a missing or non-boolean value, so active
     * and default become Boolean.FALSE rather than null. StringArrayResponse is passed here, so it
     * must be an ExtendedPaymentDetails.
     */
    private static void fillContact(ExtendedPaymentDetails paymentDetails, JSONObject json) throws JSONException {
        paymentDetails.setCity(CheckoutUiUtils.optStringOrEmpty(json, decodeString(-encodedBytes[34], encodedBytes[17], 48)));
        paymentDetails.setZipCode(CheckoutUiUtils.optStringOrEmpty(json, decodeString(encodedBytes[39], encodedBytes[91], 46)));
        paymentDetails.setPhone(CheckoutUiUtils.optStringOrEmpty(json, decodeString(encodedBytes[47], encodedBytes[91], 46)));
        paymentDetails.setCountry(CheckoutUiUtils.optStringOrEmpty(json, decodeString(encodedBytes[30], encodedBytes[91], 46)));
        paymentDetails.setCardNumber(CheckoutUiUtils.optStringOrEmpty(json, decodeString(encodedBytes[103], encodedBytes[91], -encodedBytes[11])));
        paymentDetails.setState(CheckoutUiUtils.optStringOrEmpty(json, decodeString(118, encodedBytes[47], -encodedBytes[11])));
        paymentDetails.setFirstName(CheckoutUiUtils.optStringOrEmpty(json, decodeString(22, encodedBytes[38], 37)));
        paymentDetails.setLastName(CheckoutUiUtils.optStringOrEmpty(json, decodeString(146, -encodedBytes[43], 53)));
        paymentDetails.setAddress(CheckoutUiUtils.optStringOrEmpty(json, decodeString(25, encodedBytes[47], -encodedBytes[11])));
        paymentDetails.setEmail(CheckoutUiUtils.optStringOrEmpty(json, decodeString(encodedBytes[1], -encodedBytes[6], 37)));
        paymentDetails.setActive(Boolean.valueOf(json.optBoolean(decodeString(encodedBytes[75], encodedBytes[17], encodedBytes[59]))));
        paymentDetails.setToken(CheckoutUiUtils.optStringOrEmpty(json, decodeString(decodeKey + 2, encodedBytes[39], encodedBytes[39] | 43)));
        paymentDetails.setDefault(Boolean.valueOf(json.optBoolean(decodeString(decodeKey - 4, encodedBytes[5], 38))));
    }

    /**
     * getJSONArray throws JSONException when the key is missing or not an array, so a missing
     * array fails here, while an empty one returns null below.
     */
    public static StringArrayResponse parseShipping(JSONObject json) throws JSONException {
        decodeString(48, encodedBytes[75], encodedBytes[39]);
        JSONArray contacts = json.getJSONArray(decodeString(decodeKey + 3, encodedBytes[5], encodedBytes[59]));
        JSONObject contactJson = null;
        if (contacts != null && contacts.length() > 0) {
            // contactJson is overwritten each pass, so only the last array element is parsed; for
            // three elements, index 2 is used.
            for (int i = 0; i < contacts.length(); i++) {
                contactJson = contacts.getJSONObject(i);
            }
        }
        if (contactJson == null) {
            return null;
        }
        if (contactJson != null) {
            StringArrayResponse stringArrayResponse = new StringArrayResponse();
            fillContact(stringArrayResponse, contactJson);
            // When this optional array is absent, values stay unset; otherwise the String[] keeps
            // the array's length and order.
            JSONArray valuesJson = contactJson.optJSONArray(decodeString(127, encodedBytes[5], encodedBytes[5] | 32));
            if (valuesJson != null) {
                String[] values = new String[valuesJson.length()];
                for (int j = 0; j < valuesJson.length(); j++) {
                    values[j] = valuesJson.getString(j);
                }
                stringArrayResponse.setValues(values);
            }
            return stringArrayResponse;
        }
        throw new JSONException(decodeString(162, encodedBytes[120], encodedBytes[91]));
    }
}
