/*
 * Converts a wallet service JSON response into a WalletResponse. parseWalletData copies an
 * optional headers object into an ArrayMap. It then applies result fields through applyJsonFields,
 * from up to two JSON payloads stored as strings or from the top-level object itself.
 * applyJsonFields either passes a nested payload to PaymentItems.parseServiceResult and copies the
 * result with copyCardFields, or reads flat keys named in ApiConstants. Later applications
 * overwrite fields set by earlier ones. Keys not taken from ApiConstants come from this class's
 * own decodeString, which uses a different table and formula from JsonModelParser's.
 */
package com.pelvinex.checkout.json;

import android.support.v4.util.ArrayMap;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.utils.ApiConstants;
import com.pelvinex.checkout.walletservices.external.common.ResponseBody;
import com.pelvinex.checkout.walletservices.external.common.ServiceResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses WalletServices API responses sent from the server.
 */
public final class WalletJsonParser {

    /**
     * Converts the JSON response received from the server into the Java
     * object (WalletResponse) to simplify data access.
     *
     * @param jsonCheckout a JSON response with WalletResponse data from
     * 									 the server.
     * @return a WalletResponse object with all JSON data.
     * @throws JSONException if wallet data cannot be parsed.
     */

    public static WalletResponse parseWalletData(final JSONObject jsonCheckout) throws JSONException {
        final WalletResponse walletResponse;

        if (jsonCheckout == null) {
            walletResponse = null;
        } else {
            walletResponse = new WalletResponse();

            if (!jsonCheckout.isNull(decodeString(36, encodedBytes[7], encodedBytes[7] + 3))) {

                // Each header value is copied with getString into an ArrayMap keyed by the header
                // name.
                final JSONObject jsonHeaders = jsonCheckout.getJSONObject(decodeString(36, encodedBytes[7], encodedBytes[7] + 3));

                ArrayMap<String, String> map;
                if (jsonHeaders == null) {
                    map = null;
                } else {
                    map = new ArrayMap<String, String>();

                    final Iterator<String> keys = jsonHeaders.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        map.put(key, jsonHeaders.getString(key));
                    }
                }

                walletResponse.setHeaders(map);
            }

            // This value is a JSON document stored as a string, so it is parsed into its own
            // JSONObject before its fields are applied.
            if (!jsonCheckout.isNull(decodeString(39, 47, encodedBytes[6] - 1))) {
                final JSONObject jsonDetails = JSONObjectInstrumentation.init(jsonCheckout.getString(decodeString(39, 47, encodedBytes[6] - 1)));
                // The decoded message is discarded; nothing is logged.
                decodeString(encodedBytes[63], encodedBytes[63] | 0x20, encodedBytes[6] - 1);
                applyJsonFields(walletResponse, jsonDetails);
            }

            // The key checked here is the same one applyJsonFields checks first. A string payload
            // under it is parsed and handed to applyJsonFields, which looks for that key again
            // inside it. Without the key, the top-level object is applied directly. Either way
            // this runs after the block above, so its values win.
            if (!jsonCheckout.isNull(decodeString(decodeKey | 0x10, encodedBytes[41] + 1, -encodedBytes[33]))) {
                final JSONObject jsonDetails = JSONObjectInstrumentation.init(jsonCheckout.getString(decodeString(decodeKey | 0x10, encodedBytes[41] + 1, -encodedBytes[33])));

                applyJsonFields(walletResponse, jsonDetails);
            } else {
                applyJsonFields(walletResponse, jsonCheckout);
            }
        }
        return walletResponse;
    }

    /**
     * Copies the result fields of the given ServiceResult into the WalletResponse.
     */
    private static void copyCardFields(final WalletResponse walletResponse, final ServiceResult cardInfoResult) {
        // Copies message, status code, response, request id and session id, with the result's
        // sessionId stored as the response's merchantId.
        walletResponse.setMessage(cardInfoResult.getMessage());
        walletResponse.setStatusCode(cardInfoResult.getStatusCode());
        walletResponse.setConfig(cardInfoResult.getResponse());
        walletResponse.setRequestId(cardInfoResult.getRequestId());
        walletResponse.setMerchantId(cardInfoResult.getSessionId());
    }

    /**
     * Parses the response fields of the given JSON object into the WalletResponse.
     *
     * @param walletResponse the response to fill
     * @param jsonDetails the JSON object to read
     * @throws JSONException if a field cannot be parsed
     */
    private static void applyJsonFields(final WalletResponse walletResponse, final JSONObject jsonDetails) throws JSONException {
        // A nested ServiceResult, when present, takes precedence: its fields are used and the flat
        // keys below are not read at all.
        if (!jsonDetails.isNull(decodeString(decodeKey | 0x10, encodedBytes[41] + 1, -encodedBytes[33]))) {
            final ServiceResult cardInfoResult = PaymentItems.parseServiceResult(JSONObjectInstrumentation.init(jsonDetails.getString(decodeString(decodeKey | 0x10, encodedBytes[41] + 1, -encodedBytes[33]))));

            walletResponse.setDetail(cardInfoResult);
            copyCardFields(walletResponse, cardInfoResult);
        } else {
            // A value that is not an int is ignored.
            try {
                if (!jsonDetails.isNull(ApiConstants.KEY_STATUS_CODE)) {
                    walletResponse.setStatusCode(jsonDetails.getInt(ApiConstants.KEY_STATUS_CODE));
                }
            } catch (JSONException ignorable) {

            }
            if (!jsonDetails.isNull(ApiConstants.KEY_MESSAGE)) {
                walletResponse.setMessage(jsonDetails.getString(ApiConstants.KEY_MESSAGE));
            }
            if (!jsonDetails.isNull(ApiConstants.KEY_CONFIG)) {
                try {
                    // Any exception from ResponseBody.valueOf is caught, leaving config unset for
                    // a value it does not accept.
                    walletResponse.setConfig(ResponseBody.valueOf(jsonDetails
                            .getString(ApiConstants.KEY_CONFIG)));
                } catch (Exception e) {
                    // The decoded message is discarded; nothing is logged.
                    decodeString(encodedBytes[6] - 1, -encodedBytes[57], encodedBytes[18]);
                    e.getMessage();
                }
            }

            if (!jsonDetails.isNull(ApiConstants.KEY_REQUEST_ID)) {
                walletResponse.setRequestId(jsonDetails.getString(ApiConstants.KEY_REQUEST_ID));
            }
            if (!jsonDetails.isNull(ApiConstants.KEY_MERCHANT_ID)) {
                walletResponse.setMerchantId(jsonDetails.getString(ApiConstants.KEY_MERCHANT_ID));
            }
        }
    }

    private static final byte[] encodedBytes = new byte[]{(byte)122,(byte)-41,(byte)64,
    (byte)-123,(byte)27,(byte)-6,(byte)1,(byte)-1,(byte)11,(byte)-1,(byte)15,(byte)15,(byte)-1,(byte)-16,(byte)11,
    (byte)-84,(byte)68,(byte)-7,(byte)6,(byte)1,(byte)-9,(byte)-3,(byte)-70,(byte)82,(byte)-7,(byte)-81,(byte)78,(byte)-17,(byte)15,(byte)-1,
    (byte)-16,(byte)-71,(byte)84,(byte)-23,(byte)9,(byte)7,(byte)-18,(byte)-71,(byte)77,(byte)-11,(byte)-72,(byte)49,(byte)-16,(byte)15,(byte)-19,
    (byte)11,(byte)-11,(byte)9,(byte)3,(byte)-59,(byte)24,(byte)-28,(byte)27,(byte)17,(byte)-21,(byte)-15,(byte)12,(byte)-5,(byte)-3,(byte)-3,
    (byte)3,(byte)-16,(byte)-20,(byte)31,(byte)-21,(byte)17,(byte)-1,(byte)-4,(byte)-5,(byte)17,(byte)-21,(byte)-35,(byte)72,(byte)7,
    (byte)-6,(byte)-3,(byte)-80,(byte)11,(byte)-15};

    /**
     * Used only as a seed: decodeKey | 0x10 is 29, so those calls build a 14-character key (43 -
     * 29).
     */
    private static int decodeKey = 13;

    // Decodes a string stored in encodedBytes.
    private static String decodeString(int lengthSeed, int indexSeed, int valueSeed) {
        // The first byte is 68 + 2 * valueSeed. Each later byte adds 2 plus the next table entry
        // and is cut to 8 bits when stored. The parameter order (lengthSeed, indexSeed, valueSeed)
        // differs from JsonModelParser.decodeString. lengthSeed must be below 43.
        int len = 43 - lengthSeed;
        byte[] bytes = WalletJsonParser.encodedBytes;
        int index = indexSeed + 4;
        byte[] result = new byte[len];
        int key = 68 + 2 * valueSeed;
        int resultIndex = 0;
        while(true) {
            // index is advanced before the store, so the first table entry used is bytes[indexSeed
            // + 5] and the last is bytes[indexSeed + 3 + len].
            index += 1;
            result[resultIndex] = (byte) key;
            resultIndex += 1;
            if(resultIndex == len) {
                break;
            }

            key = key + 2 + bytes[index];
        }

        // As in JsonModelParser, hibyte 0 maps each byte to its unsigned char value, and intern()
        // lets equal keys share one instance.
        return new String(result, 0).intern();
    }
}
