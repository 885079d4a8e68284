package com.pelvinex.checkout.json;

import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.BaseRequest;
import com.pelvinex.checkout.walletservices.external.common.Option;
import com.pelvinex.checkout.walletservices.external.common.ServiceConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This helper class assists with the mapping of the data needed by the checkout sdk
 */

public final class PaymentJsonMapper {

    /**
     * Every key name below is rebuilt from this table on each call, and some calls also take their
     * arguments from entries, so editing one entry can change several keys at once.
     */
    private static final byte[] encodedBytes = {63, -72, -121, 61, 17, 1, -20, -22, 5, 4, -12, 14, -22, 8, -9, -2,
            39, -32, -22, 12, -8, -9, 12, -12, -9, 40, -30, 6, -21, 50, -42, -6, -3, 0, -8, 4, 35, -38, -3, -17, 10,
            -17, -3, 0, -8, 6, 49, 0, -8, 6, 47, 0, -8, 6, 48, -5, -3, -15, -9, 4, -9, 35, -42, 5, 8, -6, -16, -15, -9,
            4, -9, -1, -10, 51, -47, 8, -4, -1, -20, 11, 13, -40, 6, 8, 10, -15, 5, 19, -34, 40, -33, -20, 11, -1, -20,
            11, 31, -51, 14, -16, 7, -10, -6, -3, 0, -8, 4, 35, -38, -3, -17, 10, -17, -3, 39, -30, -9, -14, -8, -2,
            -7, -4, 16, -14, 38, -47, 8, -4, 2, 3, -11, 26, -22, -15, 5, -5, -2, -9, 9, -22, -3, 12, -27, 9, 5, -12,
            -9, 29, -40, 6, 8, 5, -10, -2, 6, 12, -27, 9, 5, -12, -9, 40, -40, -8, -4, -1, -6, 5, 5, -12, -9, 8, -16,
            -4, 1, -2, 29, -22, -15, 5, -4, -4, 2, -23, 6, -11, -4, 16, -22, 12, 18, -37, 0, -10, 10, -8, 8, -5, 31,
            -47, 8, -4};

        /**
         * This is private and assigned only here. The key arguments seed + 5 (124), seed & 0x1d8
         * (80) and seed & 0x1e9 (97) depend on it staying 0x77.
         */
        private static int seed = 0x77;

        /**
         * Decodes a JSON key from the encoded byte table.
         */
        private static String decodeString(int length, int key, int index) {
            // The output has 17 - length bytes, so length must be below 17. At 17, result[0]
            // throws; above 17, the array size is negative. For length 5 the key has 12 chars and
            // reads 11 entries starting at index + 4.
            int len = 17 - length, keyIdx = key, off = index + 4;
            byte[] shifted = encodedBytes, result = new byte[len];
            for (int j = len - 1, k = 0, prev = 121 - keyIdx;;) {
                result[k] = (byte) prev;
                if (k == j) break;
                k++;
                // Each next byte is the previous value minus the next table entry minus 3. The
                // (byte) cast keeps only the low eight bits.
                prev -= shifted[off++];
                prev -= 3;
            }
            // The hibyte constructor turns each byte into one char with high byte 0, so no charset
            // is applied and negative bytes become chars 0x80 to 0xFF. Interning lets repeated
            // keys share one String.
            return new String(result, 0).intern();
        }

     /**
     * Construct a {@link org.json.JSONObject} from ResponseHeader.
     *
     * @param card
     *            ResponseHeader data
     * @return Already constructed Json Object
     *
     * @throws JSONException
     */
    public static  JSONObject toJson(final com.pelvinex.checkout.payment.ResponseHeader card) throws JSONException {
        JSONObject json = null;
        // A null header gives null, not an empty object.
        if (card != null) {
            json = new JSONObject();
            final boolean cdBlankFlag = CheckoutUiUtils.isBlank(card.getMessage());
            if (!CheckoutUiUtils.isBlank(card.getName())) {
                // Fields are written only when non-blank or non-null, so an absent value leaves no
                // key at all.
                json.put(decodeString(encodedBytes[138], encodedBytes[122], encodedBytes[122]), card.getName());
            }
            if (card.getStatus() != null) {
                final ServiceConfig address = card.getStatus();
                JSONObject addressJson = null;
                if (address != null) {
                    addressJson = new JSONObject();
                    if (!CheckoutUiUtils.isBlank(address.getName())) {
                        addressJson.put(decodeString(encodedBytes[138], encodedBytes[79], seed + 5), address.getName());
                    }
                    if (!CheckoutUiUtils.isBlank(address.getSubtitle())) {
                        addressJson.put(decodeString(encodedBytes[100], encodedBytes[79], seed & 0x1d8), address.getSubtitle());
                    }
                    if (!CheckoutUiUtils.isBlank(address.getTitle())) {
                        addressJson.put(decodeString(encodedBytes[9], 24, encodedBytes[73]), address.getTitle());
                    }
                    if (address.getExpiry() != null) {
                        addressJson.put(decodeString(encodedBytes[129], -encodedBytes[6], encodedBytes[129]), addressToJson(address.getExpiry()));
                    }
                    if (address.getOption() != null) {
                        final String optionKey = decodeString(encodedBytes[27], encodedBytes[138], encodedBytes[138] | 0x80);
                        final Option option = address.getOption();
                        JSONObject optionJson = null;
                        if (option != null) {
                            optionJson = new JSONObject();
                            if (!CheckoutUiUtils.isBlank(option.getName())) {
                                optionJson.put(decodeString(encodedBytes[13], -encodedBytes[7], 89), option.getName());
                            }
                            if (option.getValue() != null) {
                                optionJson.put(decodeString(encodedBytes[138], -encodedBytes[7], 73), option.getValue());
                            }
                        }
                        addressJson.put(optionKey, optionJson);
                    }
                    if (!CheckoutUiUtils.isBlank(address.getNote())){
                        addressJson.put(decodeString(encodedBytes[11], -encodedBytes[7], 135), address.getNote());
                    }
                    if (address.getFooter() != null){
                        addressJson.put(decodeString(encodedBytes[40], -encodedBytes[28], 176), address.getFooter());
                    }
                }
                // When the status is present, this nested object is written even if it ended up
                // with no fields.
                json.put(decodeString(encodedBytes[33], encodedBytes[138], 151), addressJson);
            }
            if (cdBlankFlag){
                // In org.json, put with a null value removes the mapping, so a blank message
                // leaves this key out rather than writing JSON null.
                json.put(decodeString(encodedBytes[33], encodedBytes[79], -encodedBytes[183]), null);
            }else {
                json.put(decodeString(encodedBytes[5], -encodedBytes[183], seed & 0x1e9), card.getMessage());
            }
        }
        return json;
    }

      /**
     * Construct a {@link org.json.JSONObject} from PaymentInfo.
     *
     * @param card
     *            PaymentInfo data
     * @return Already constructed Json Object
     *
     * @throws JSONException
     */
    public static  JSONObject toJson(final com.pelvinex.checkout.payment.PaymentInfo card) throws JSONException {
        JSONObject json = null;
        if (card != null) {
            json = new JSONObject();
            final boolean cdBlankFlag = CheckoutUiUtils.isBlank(card.getCardToken());
            if (!CheckoutUiUtils.isBlank(card.getCardBrand())) {
                // These are the same key arguments as in the ResponseHeader overload, so matching
                // fields of both types share key names. Changing one call without the other splits
                // them.
                json.put(decodeString(encodedBytes[138], encodedBytes[122], encodedBytes[122]), card.getCardBrand());
            }
            if (card.getCardData() != null) {
                final BaseRequest request = card.getCardData();
                JSONObject requestJson = null;
                if (request != null) {
                    requestJson = new JSONObject();
                    if (request.getRequestId() != null) {
                        requestJson.put(decodeString(encodedBytes[138], encodedBytes[79], seed + 5), request.getRequestId());
                    }
                    if (!CheckoutUiUtils.isBlank(request.getAccessToken())) {
                        requestJson.put(decodeString(encodedBytes[100], encodedBytes[79], seed & 0x1d8), request.getAccessToken());
                    }
                    if (request.getAuth() != null) {
                        // The key matches the expiry key in the other overload. The value is the
                        // month and year object from addressToJson.
                        requestJson.put(decodeString(encodedBytes[129], -encodedBytes[6], encodedBytes[129]), addressToJson(request.getAuth()));
                    }
                    if (!CheckoutUiUtils.isBlank(request.getLocale())){
                        requestJson.put(decodeString(encodedBytes[11], -encodedBytes[7], 135), request.getLocale());
                    }
                    if (request.getEnabled() != null){
                        requestJson.put(decodeString(encodedBytes[40], -encodedBytes[28], 176), request.getEnabled());
                    }
                }
                json.put(decodeString(encodedBytes[33], encodedBytes[138], 151), requestJson);
            }

            if (cdBlankFlag){
                // As in the other overload, a blank token leaves no key.
                json.put(decodeString(encodedBytes[33], encodedBytes[79], -encodedBytes[183]), null);
            }else {
                json.put(decodeString(encodedBytes[5], -encodedBytes[183], seed & 0x1e9), card.getCardToken());
            }
        }
        return json;
    }

     /**
     * Construct a {@link org.json.JSONObject} from ExpiryDate.
     *
     * @param address
     *            ExpiryDate data.
     * @return Already constructed Json Object.
     *
     * @throws JSONException
     */
    private static JSONObject addressToJson(final com.pelvinex.checkout.walletservices.external.common.ExpiryDate address)
            throws JSONException {
        JSONObject json = null;
        if (address == null) {
            return null;
        }
        // An ExpiryDate whose month and year are both blank still yields an empty object, not
        // null.
        json = new JSONObject();
        if (!CheckoutUiUtils.isBlank(address.getMonth())) {
            json.put(decodeString(encodedBytes[19], encodedBytes[19], 131), address.getMonth());
        }
        if (!CheckoutUiUtils.isBlank(address.getYear())) {
            json.put(decodeString(encodedBytes[80], encodedBytes[33], encodedBytes[33]), address.getYear());
        }
        return json;
    }

}
