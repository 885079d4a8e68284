/*
 * Builds a TransactionResponse from JSON, setting each field only when its decoded key is present
 * and non-null. Plain strings are copied directly, and the payment detail is converted by
 * NumberParser.parse. A nested object becomes a BillingAddress via parseShippingInfo and
 * parseAddressList, and an array is appended to the error list via parseCardList. Keys come from
 * decodeString over encodedBytes, so the same argument triple must be used for each isNull check
 * and its matching read.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.model.AddressDetails;
import com.pelvinex.checkout.model.BillingAddress;
import com.pelvinex.checkout.model.NumberParser;
import com.pelvinex.checkout.response.TransactionResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentJsonParser extends JsonModelParser {
    private static final byte[] encodedBytes = {0, -67, -98, -99, 2, 14, 7, 0, 21, 19, -34, 18, -12, 1, 13, -4, 3, 36, -27, -8, 1, 13, -11, 9, -12, 22, -4, 4, 36, -42, 13, 1, -10, -4, 9, -4, 4, -5, -3, 9, -9, 2, 9, -7, 9, 4, 30, -35, 10, -7, 19, 32, -39, -4, 4, -5, 50, -35, 10, -7, -15, -15, 1, 16, -11, 84, -68, 7, -6, -1, 9, 3, 70, -82, 7, 81, -78, 17, -15, 1, 16, 71, -84, 23, -9, -7, 18, 71, -77, 11, 72, -49, 1, 21, -17, 1, 4, 53, -24, 28, 1, 21, -17, 1, 4, -1, 14, 4, -9, 9};
    private static int decodeKey = 97;

    public static TransactionResponse parseAddress(JSONObject json) throws JSONException {
        // A null input yields null rather than an empty response.
        if (json == null) {
            return null;
        }
        TransactionResponse transactionResponse = new TransactionResponse();
        byte authKey = encodedBytes[0];
        if (!json.isNull(decodeString(authKey, authKey, authKey))) {
            byte authReadKey = encodedBytes[0];
            transactionResponse.setAuthCode(json.getString(decodeString(authReadKey, authReadKey, authReadKey)));
        }
        if (!json.isNull(decodeString(decodeKey - 1, encodedBytes[4], encodedBytes[4]))) {
            // Any exception from getString or NumberParser.parse is caught and dropped, leaving
            // the payment detail unset. The decode and getMessage calls in the catch do not affect
            // the result.
            try {
                byte paymentKey = encodedBytes[4];
                transactionResponse.setPaymentDetail(NumberParser.parse(json.getString(decodeString(decodeKey - 1, paymentKey, paymentKey))));
            } catch (Exception e) {
                int errorKey = encodedBytes[17] + 1;
                decodeString(56, errorKey, errorKey);
                e.getMessage();
            }
        }
        if (!json.isNull(decodeString(-encodedBytes[10], encodedBytes[23], encodedBytes[11]))) {
            // getJSONObject throws JSONException when the value is not an object, and that
            // exception propagates out of parseAddress.
            JSONObject billingJson = json.getJSONObject(decodeString(-encodedBytes[10], encodedBytes[23], encodedBytes[11]));
            BillingAddress billingAddress = null;
            if (billingJson != null) {
                billingAddress = new BillingAddress();
                // The eight fields are copied only when parseShippingInfo returns non-null.
                // Otherwise the BillingAddress keeps its defaults, but the address array below is
                // still read.
                AddressDetails shippingInfo = parseShippingInfo(billingJson);
                if (shippingInfo != null) {
                    billingAddress.setStreet(shippingInfo.getStreet());
                    billingAddress.setCity(shippingInfo.getCity());
                    billingAddress.setState(shippingInfo.getState());
                    billingAddress.setZip(shippingInfo.getZip());
                    billingAddress.setCountry(shippingInfo.getCountry());
                    billingAddress.setFirstName(shippingInfo.getFirstName());
                    billingAddress.setLastName(shippingInfo.getLastName());
                    billingAddress.setPhone(shippingInfo.getPhone());
                }
                if (!billingJson.isNull(decodeString(encodedBytes[16], encodedBytes[89], encodedBytes[4]))) {
                    JSONArray addressArray = billingJson.getJSONArray(decodeString(encodedBytes[16], encodedBytes[89], encodedBytes[4]));
                    billingAddress.getAddressList().addAll(parseAddressList(addressArray));
                }
            }
            transactionResponse.setErrorDetail(billingAddress);
        }
        if (!json.isNull(decodeString(46, encodedBytes[6], encodedBytes[13]))) {
            JSONArray cardArray = json.getJSONArray(decodeString(46, encodedBytes[6], encodedBytes[13]));
            // The results of parseCardList are added to the list returned by getErrors instead of
            // replacing it.
            transactionResponse.getErrors().addAll(parseCardList(cardArray));
        }
        if (!json.isNull(decodeString(encodedBytes[99], encodedBytes[16], encodedBytes[11]))) {
            transactionResponse.setReceiptUrl(json.getString(decodeString(encodedBytes[99], encodedBytes[16], encodedBytes[11])));
        }
        if (!json.isNull(decodeString(decodeKey + 4, encodedBytes[4], encodedBytes[23]))) {
            transactionResponse.setRequestId(json.getString(decodeString(decodeKey + 4, encodedBytes[4], encodedBytes[23])));
        }
        if (!json.isNull(decodeString(encodedBytes[77], -encodedBytes[19], encodedBytes[23]))) {
            transactionResponse.setResponseId(json.getString(decodeString(encodedBytes[77], -encodedBytes[19], encodedBytes[23])));
        }
        return transactionResponse;
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeString(int offsetKey, int lengthKey, int valueKey) {
        byte[] table = encodedBytes;
        // Output has lengthKey + 4 bytes, so lengthKey 2 gives 6 bytes read from 5 table entries.
        // The first byte is 117 - valueKey, the index starts at offsetKey + 4, and each next value
        // is the previous minus table[index] plus 2.
        int length = lengthKey + 4;
        byte[] out = new byte[length];
        int value = 117 - valueKey;
        int index = offsetKey + 4;
        int pos = 0;
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0).intern();
            }
            value = value - table[index] + 2;
            index++;
            pos = next;
        }
    }
}
