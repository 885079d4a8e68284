/*
 * Builds the outgoing checkout JSON from a ResponseData: a nested shipping object, the status, an
 * errors array, a wallet profile object, a warnings array and a nested request object.
 * buildCheckoutJson drives the build and calls buildProfileJson, buildAddressList and
 * buildPhoneList for the sub-parts. It adds each part only when its source value is non-null or
 * non-empty. Every key is produced at run time by decodeString from the large byte table. Many
 * call sites pass entries of that same table, or decodeKey combined by bitwise OR, as arguments,
 * so editing either field renames keys across all the methods.
 */
package com.pelvinex.checkout.json;

import android.text.TextUtils;

import com.pelvinex.checkout.model.RequestData;
import com.pelvinex.checkout.model.ResponseType;
import com.pelvinex.checkout.model.ShippingAddress;
import com.pelvinex.checkout.model.WalletProfile;
import com.pelvinex.checkout.response.ResponseData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the shown methods are static and read only the two static fields, so no instance is needed.
 */
public class PhoneFormat extends JsonModelParser {

    /*
     * Building the checkout response JSON
     */
    public static JSONObject buildCheckoutJson(ResponseData responseData) throws JSONException {
        // Null input gives a null result. Any other input yields an object, which is empty when
        // every part is absent.
        JSONObject result = null;
        if (responseData != null) {
            result = new JSONObject();

            if (responseData.getResponse() != null) {
                JSONObject shippingJson = new JSONObject();
                ShippingAddress shippingAddress = responseData.getResponse();

                // TextUtils.isEmpty is true for both null and a zero-length string, so each
                // address field is written only when it holds at least one character.
                if (!TextUtils.isEmpty(shippingAddress.getAddressId())) {
                    shippingJson.put(decodeString(563, encodedBytes[144], encodedBytes[12]), shippingAddress.getAddressId());
                }
                if (!TextUtils.isEmpty(null)) {
                    shippingJson.put(decodeString(encodedBytes[179], encodedBytes[12], encodedBytes[68]), null);
                }
                if (!TextUtils.isEmpty(null)) {
                    shippingJson.put(decodeString(decodeKey | 0x221, encodedBytes[12], encodedBytes[73]), null);
                }
                if (!TextUtils.isEmpty(shippingAddress.getFirstName())) {
                    shippingJson.put(decodeString(161, -encodedBytes[81], encodedBytes[49]),
                            shippingAddress.getFirstName());
                }
                if (!TextUtils.isEmpty(shippingAddress.getLastName())) {
                    shippingJson.put(decodeString(168, encodedBytes[87], -encodedBytes[167]),
                            shippingAddress.getLastName());
                }
                if (!TextUtils.isEmpty(shippingAddress.getLine1())) {
                    shippingJson.put(decodeString(135, encodedBytes[82], encodedBytes[49]),
                            shippingAddress.getLine1());
                }
                if (!TextUtils.isEmpty(null)) {
                    shippingJson.put(decodeString(374, encodedBytes[89], -encodedBytes[81]),
                            null);
                }
                // The country code is written as its enum constant's name, and only when the code
                // is set.
                if (shippingAddress.getCountryCode() != null && !TextUtils.isEmpty(shippingAddress.getCountryCode().name())) {
                    shippingJson.put(decodeString(encodedBytes[9], encodedBytes[51], encodedBytes[29]),
                            shippingAddress.getCountryCode().name());
                }
                if (!TextUtils.isEmpty(shippingAddress.getCity())) {
                    shippingJson.put(decodeString(178, encodedBytes[9], encodedBytes[39]),
                            shippingAddress.getCity());
                }
                if (!TextUtils.isEmpty(null)) {
                    shippingJson.put(decodeString(448, encodedBytes[39], -encodedBytes[81]),
                            null);
                }
                if (!TextUtils.isEmpty(null)) {
                    shippingJson.put(decodeString(293, encodedBytes[6], -encodedBytes[81]),
                            null);
                }
                if (!TextUtils.isEmpty(null)) {
                    shippingJson
                            .put(decodeString(329, encodedBytes[20], encodedBytes[0]), null);
                }
                if (!TextUtils.isEmpty(null)) {
                    shippingJson.put(decodeString(229, encodedBytes[20], encodedBytes[73]),
                            null);
                }
                if (!TextUtils.isEmpty(null)) {
                    shippingJson.put(decodeString(596, encodedBytes[190], encodedBytes[144]),
                            null);
                }
                if (!TextUtils.isEmpty(shippingAddress.getPostalCode())) {
                    shippingJson.put(decodeString(505, -encodedBytes[81], encodedBytes[20]),
                            shippingAddress.getPostalCode());
                }
                if (!TextUtils.isEmpty(shippingAddress.getStateCode())) {
                    shippingJson.put(decodeString(decodeKey | 0x124, encodedBytes[82], encodedBytes[144]), shippingAddress.getStateCode());
                }
                if (!TextUtils.isEmpty(shippingAddress.getPhone())) {
                    shippingJson.put(decodeString(encodedBytes[89], encodedBytes[87], encodedBytes[20]),
                            shippingAddress.getPhone());
                }

                // The shipping object is attached whenever the address exists, even if none of its
                // fields passed, which puts an empty object under this key.
                result.put(decodeString(471, encodedBytes[9], encodedBytes[6]), shippingJson);
            }
            if (!TextUtils.isEmpty(responseData.getStatus())) {
                result.put(decodeString(182, encodedBytes[144], encodedBytes[73]),
                        responseData.getStatus());
            }
            if (!TextUtils.isEmpty(null)) {
                result.put(decodeString(398, encodedBytes[7], encodedBytes[215]),
                        null);
            }
            if (!TextUtils.isEmpty(null)) {
                result.put(decodeString(353, encodedBytes[29], encodedBytes[215]),
                        null);
            }
            // A non-null but empty error list still adds an empty array under this key.
            if (responseData.getErrors() != null) {
                result.put(decodeString(488, encodedBytes[24], -encodedBytes[167]),
                        buildAddressList(responseData.getErrors()));
            }
            // buildProfileJson is reached only with a non-null profile, since it dereferences the
            // profile without checking.
            if (responseData.getProfile() != null) {
                result.put(decodeString(84, encodedBytes[12], encodedBytes[29]),
                        buildProfileJson(responseData.getProfile()));
            }
            if (!TextUtils.isEmpty(null)) {
                result.put(decodeString(276, encodedBytes[144], encodedBytes[215]),
                        null);
            }
            if (!TextUtils.isEmpty(null)) {
                result.put(decodeString(decodeKey | 0xa4, encodedBytes[12], -encodedBytes[167]),
                        null);
            }
            // buildPhoneList drops warnings whose value is empty, so the array can be shorter than
            // the list or empty.
            if (responseData.getWarnings() != null) {
                result.put(decodeString(284, encodedBytes[12], encodedBytes[39]),
                        buildPhoneList(responseData.getWarnings()));
            }
            // This follows the shipping pattern: id, name and description are each written only
            // when non-empty. The request object is attached even if it ends up empty.
            if (responseData.getRequest() != null) {
                JSONObject requestJson = new JSONObject();
                RequestData requestDetails = responseData.getRequest();
                if (!TextUtils.isEmpty(requestDetails.getId())) {
                    requestJson.put(decodeString(433, encodedBytes[49], encodedBytes[68]),
                            requestDetails.getId());
                }
                if (!TextUtils.isEmpty(requestDetails.getName())) {
                    requestJson.put(decodeString(532, encodedBytes[21], encodedBytes[190]),
                            requestDetails.getName());
                }
                if (!TextUtils.isEmpty(requestDetails.getDescription())) {
                    requestJson.put(decodeString(decodeKey | 0x1c1, encodedBytes[7], encodedBytes[46]),
                            requestDetails.getDescription());
                }
                result.put(decodeString(262, encodedBytes[21], -encodedBytes[81]), requestJson);
            }
        }
        return result;
    }

    /*
     * Building details for Profile
     */
    public static JSONObject buildProfileJson(WalletProfile walletProfile)
            throws JSONException {
        // The profile's wallet details, wallet status, payment info and address info are
        // dereferenced without checks and must be non-null or a NullPointerException is thrown.
        // Only the contact info is tested for null.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(518, encodedBytes[89], encodedBytes[87]),
                    null);
        }
        // Enum-valued fields are written by their constant names.
        if (!TextUtils.isEmpty(walletProfile.getWalletDetails().name())) {
            jsonObject.put(decodeString(590, -encodedBytes[167], -encodedBytes[167]),
                    walletProfile.getWalletDetails().name());
        }
        if (!TextUtils.isEmpty(walletProfile.getWalletStatus().name())) {
            jsonObject.put(decodeString(267, encodedBytes[12], encodedBytes[169]),
                    walletProfile.getWalletStatus().name());
        }
        if (!TextUtils.isEmpty(walletProfile.getPaymentInfo().getValue())) {
            jsonObject.put(decodeString(614, -encodedBytes[167], -encodedBytes[167]),
                    walletProfile.getPaymentInfo().getValue());
        }
        if (!TextUtils.isEmpty(walletProfile.getAddressInfo().getValue())) {
            jsonObject.put(decodeString(388, encodedBytes[87], encodedBytes[144]),
                    walletProfile.getAddressInfo().getValue());
        }
        // The contact value is written only when the contact info exists and its value is
        // non-empty.
        if (walletProfile.getContactInfo() != null
                && !TextUtils.isEmpty(walletProfile.getContactInfo().getValue())) {
            jsonObject.put(decodeString(124, encodedBytes[82], encodedBytes[144]),
                    walletProfile.getContactInfo().getValue());
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(encodedBytes[304], encodedBytes[190], encodedBytes[215]),
                    null);
        }
        if (!TextUtils.isEmpty(walletProfile.getWalletId())) {
            jsonObject.put(decodeString(93, encodedBytes[7], encodedBytes[68]),
                    walletProfile.getWalletId());
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(106, encodedBytes[190], encodedBytes[68]),
                    null);
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(537, encodedBytes[46], -encodedBytes[167]),
                    null);
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(199, encodedBytes[87], encodedBytes[39]),
                    null);
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(-encodedBytes[184], encodedBytes[12], encodedBytes[68]),
                    null);
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(348, encodedBytes[21], encodedBytes[73]),
                    null);
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(61, encodedBytes[190], encodedBytes[9]),
                    null);
        }
        if (!TextUtils.isEmpty(walletProfile.getWalletName())) {
            jsonObject.put(decodeString(decodeKey | 0xc0, encodedBytes[82], -encodedBytes[81]),
                    walletProfile.getWalletName());
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(580, -encodedBytes[81], -encodedBytes[167]),
                    null);
        }
        if (!TextUtils.isEmpty(null)) {
            jsonObject.put(decodeString(decodeKey | 0xe5, -encodedBytes[81], -encodedBytes[167]),
                    null);
        }
        // The returned object is never null, though it is empty when no field qualified.
        return jsonObject;
    }

    /**
     * Builds a JSON array holding one object per list entry.
     */
    private static JSONArray buildAddressList(ArrayList<?> arrayList)
            throws JSONException {
        // A null or empty list gives an empty array. Otherwise one object is added per entry, so
        // the array length equals the list size.
        JSONArray jsonArray = new JSONArray();
        if (arrayList != null && !arrayList.isEmpty()) {
            for (Object item : arrayList) {
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(null)) {
                    jsonObject.put(decodeString(209, encodedBytes[12], encodedBytes[17]),
                            null);
                }
                if (!TextUtils.isEmpty(null)) {
                    jsonObject.put(decodeString(422, encodedBytes[82], encodedBytes[17]),
                            null);
                }
                if (!TextUtils.isEmpty(null)) {
                    jsonObject.put(decodeString(79, encodedBytes[21], encodedBytes[9]),
                            null);
                }
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * Builds a JSON array from the non-empty values of the entries.
     */
    private static JSONArray buildPhoneList(ArrayList<ResponseType> arrayList)
            throws JSONException {
        // Each entry must be non-null because getValue is called on it, and entries with empty
        // values are skipped. For example, values "a", "" and null give an array with a single
        // object holding "a".
        JSONArray jsonArray = new JSONArray();
        if (arrayList != null && !arrayList.isEmpty()) {
            for (ResponseType responseType : arrayList) {
                if (!TextUtils.isEmpty(responseType.getValue())) {
                    JSONObject jsonObject = new JSONObject();
                    // Every object in the array uses this same single key.
                    jsonObject.put(decodeString(587, encodedBytes[51], encodedBytes[87]),
                            responseType.getValue());
                    jsonArray.put(jsonObject);
                }
            }
        }
        return jsonArray;
    }

    // Identifier decode routine.
    private static String decodeString(int offset, int lengthKey, int charKey) {
        // The routine builds 27 - lengthKey characters, starting from 119 - charKey. With
        // lengthKey 20 it makes 7 characters and reads the six bytes from offset + 5 through
        // offset + 10, because i is advanced before each read.
        byte[] decodeBytes = encodedBytes;
        int decodeLen = 27 - lengthKey;
        byte[] bytes = new byte[decodeLen];
        int strlen = decodeLen - 1;
        int c = 119 - charKey;
        int i = offset + 4;
        int j = 0;
        while (true) {
            bytes[j] = (byte) c;
            int temp = j + 1;
            if (j == strlen) {
                break;
            }
            i++;
            // Each next character is the previous one minus the table byte minus 2. The offset
            // plus the string length must stay within the table, or the read throws
            // ArrayIndexOutOfBoundsException.
            c = c - decodeBytes[i] - 2;
            j = temp;
        }
        // The characters come from bytes with a zero high byte, so they lie between 0 and 255, and
        // intern() makes equal keys share one instance.
        return new String(bytes, 0).intern();
    }

    /**
     * This field is not final, so assigning another value changes every key whose offset is
     * computed from it with bitwise OR.
     */
    private static int decodeKey = 26;
    /**
     * The table serves both as the source bytes for decodeString and as a pool of argument values
     * read by the builders, so editing one entry can change several keys at once.
     */
    private static final byte[] encodedBytes = {2, -120, -113, -100, 2, -8, 1, 13, -4, 22, -26, -17, 17,
            -5, 1, -21, 17, 6, -9, -1, 7, 21, -41, 6, 9, -5, -15, 1, 1, 5, 6, -15, 13, -7, 5, -15, -8,
            41, -29, 3, 28, -43, -5, 33, -37, 7, 0, -4, -7, 11, -13, 23, -30, -8, 1, 13, -4, 2, 3, -2,
            -10, 5, 21, -21, -14, 6, -22, -1, 10, 1, -11, -8, 9, 4, 0, -21, 9, -8, -1, 32, -27, -19, 15,
            -9, -15, -7, -6, 16, -15, 12, -17, 46, -46, -1, -8, 13, -21, 2, 6, -15, 13, -7, 5, -15, -8,
            49, -49, 5, 28, -28, -22, 6, -15, 13, -7, 5, -15, -8, 32, -21, -3, -1, -15, -2, 15, -13, 21,
            -31, 4, -19, 15, -11, -8, 31, -36, 17, 12, -39, 7, 9, 9, -15, 5, -16, 18, -8, 0, 32, -46, 9,
            -3, 2, -8, 1, 13, -4, 32, -52, 0, -3, 3, 0, 6, -15, 39, -29, 9, -20, -3, 36, -21, -14, 6, -14,
            -8, 5, -8, 0, -9, 52, -46, 9, -3, 17, -25, 45, -29, 12, -16, -2, 8, -8, -1, 35, -29, -20, 0,
            -3, 3, 0, 6, -15, 39, 3, 5, 24, -20, -16, -2, 8, -8, -1, 35, -29, -6, 14, -16, -3, 9, -8, -1,
            35, -29, -4, -12, 27, -20, -16, -2, 8, -8, -1, 35, -29, -3, 0, 11, 2, -14, 31, -31, -7, 7,
            30, -43, -6, 1, 1, -2, -3, 6, -11, -8, 2, -8, 1, 13, -4, 26, -29, -11, 1, 2, -11, -8, 41, -9,
            -3, -19, 11, 4, -4, -36, 17, 29, -46, -1, -8, 13, -21, 2, -12, -2, -4, 14, -15, 46, -9, 3, 13,
            -15, 3, -8, 42, -16, 10, 3, -49, -3, -3, 3, -22, 7, -10, 34, -19, -26, 10, 6, -11, -8, 41,
            -39, -7, -3, 0, -5, 6, 6, -11, -8, 41, -29, -10, 10, -10, -5, 41, -37, -2, -16, 11, -16, -2,
            0, 12, -15, 29, -35, 17, -21, -3, 0, 31, -21, 2, -20, 2, -1, 41, -46, 9, -3, 8, -13, 13, 26,
            -29, -7, -10, 11, -13, 17, -21, 9, -8, -1, 39, -42, 10, -10, -5, 41, -37, -2, -16, 11, -16,
            -2, -3, -3, 3, -22, 7, -10, 30, -23, -6, 6, -23, 9, -1, 7, -19, 15, -11, -8, 31, -30, -8, 1,
            13, -4, -7, -10, 11, -13, 17, -21, 9, -8, -1, 41, -46, 9, -3, 2, -8, 1, 13, -4, 34, -49, 5,
            28, -28, -22, -6, 14, -16, -3, 9, -8, -1, 24, -19, -21, 2, 10, -15, -9, 13, 3, -4, -19, -3,
            1, 11, -15, 34, -21, -14, 6, -3, -3, 3, -22, 7, -10, 31, -23, -3, -9, -2, 5, -7, 5, 36, -37,
            -2, -16, 11, -16, -2, 40, -29, -1, 0, 12, -15, 16, 1, 30, -50, 1, -10, 2, 12, -15, 34, -21,
            -14, 6, -7, 5, -13, -2, 5, -11, 5, 0, 18, -38, 14, -16, -3, 9, -8, -1, -7, 13, -20, -2, -6,
            6, -5, 12, -19, 15, -11, -8, 41, -29, -7, -5, 11, -1, -13, 23, -20, -16, -2, 8, -8, -1, 35,
            -29, -6, 35, -21, -14, 6, -20, 0, -3, 3, 0, 6, -15, 39, -29, 28, -43, -5, 33, -37, 7, 0, -4,
            -7, 11, -13, 23, -30, -8, 1, 13, -4, -5, -11, -3, -3, 36, -21, -14, 6, -4, 13, -2, -5, -17,
            40, -21, -14, 6, -14, -2, 2, 0, 2, 26, -29, -16, 10, 3, -14, -1, -8, 13, -21, 2, -11, -6, 1,
            1, -2, -3, 6, -11, -8, 41, -39, 8, -7, 4, 0, -21, 3, -5, -7, 5, -15, -2, 7, -9};

}
