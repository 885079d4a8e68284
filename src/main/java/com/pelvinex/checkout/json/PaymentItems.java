/*
 * Reads a service reply JSON object into a ServiceResult, copying each optional field only when
 * its key is present and non-null. Error entries in an array are parsed one by one through
 * parseServiceParams and appended to the result's error list. Every key is produced by
 * decodeString from the static byte table. The call sites also pass table entries as arguments, so
 * editing encodedBytes changes which keys are read. parseAddress hands a session object to
 * PaymentJsonParser2 and does not use the table.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.session2.CheckoutSession;
import com.pelvinex.checkout.walletservices.external.common.ResponseBody;
import com.pelvinex.checkout.walletservices.external.common.ServiceParams;
import com.pelvinex.checkout.walletservices.external.common.ServiceResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class holds only static members, and the byte table is its only state.
 */
public final class PaymentItems {

    // Identifier decode routine.
    private static String decodeString(int offset, int keyOffset, int argLength) {

        // The routine builds 8 - argLength characters, so a negative argLength makes the string
        // longer. The first character is 99 + keyOffset, and each later one adds the next table
        // byte, reading from index offset + 4; offset 27 gives a first read at index 31.
        byte[] decodeBytes = encodedBytes;
        int decodeLen = 8 - argLength;
        byte[] bytes = new byte[decodeLen];
        int strlen = decodeLen - 1;
        int c = 99 + keyOffset;
        int i = offset + 4;
        int j = 0;
        while (true) {
            bytes[j] = (byte) c;
            int temp = j + 1;
            if (j == strlen) {
                break;
            }
            c += decodeBytes[i];
            i++;
            j = temp;
        }
        // Each byte becomes a char from 0 to 255 with a zero high byte, and intern() lets equal
        // keys share one instance.
        return new String(bytes, 0).intern();
    }

    private static final byte[] encodedBytes = {94, -39, 59, 50, 12, -11, 1, -13, 12, -8, -14, 17,
            -17, 13, -9, 11, 5, -8, 14, 0, -18, 6, -2, 5, -8, 9, 1, -19, 19, 1, -2, 1, 15, -19, 8, 3, 7};

    /**
     * The result argument must be non-null because isNull is called on it directly. isNull is true
     * both for a missing key and for JSON null, so either case leaves that field at
     * ServiceResult's default.
     */
    public static ServiceResult parseServiceResult(JSONObject result) throws JSONException {
        ServiceResult serviceResult = new ServiceResult();
        if (!result.isNull(decodeString(22, 16, -encodedBytes[22]))) {
            serviceResult.setStatusCode(result.getInt(decodeString(22, 16, -encodedBytes[22])));
        }
        // When the value cannot be read as a string, it is retried as an int and stored as its
        // decimal text. If that also fails, the message stays unset.
        if (!result.isNull(decodeString(encodedBytes[19], encodedBytes[19], encodedBytes[19] + 4))) {
            try {
                serviceResult.setMessage(result.getString(decodeString(encodedBytes[19],
                        encodedBytes[19], encodedBytes[19] + 4)));
            } catch (JSONException e) {
                try {
                    serviceResult.setMessage(String.valueOf(result.getInt(decodeString(
                            encodedBytes[19], encodedBytes[19], encodedBytes[19] + 4))));
                } catch (JSONException w) {
                }

            }
        }
        // ResponseBody.valueOf is not guarded here, so any exception it throws for an unexpected
        // value propagates out of this method.
        if (!result.isNull(decodeString(encodedBytes[21], encodedBytes[11] - 1, encodedBytes[19]))) {
            serviceResult.setResponse(ResponseBody.valueOf(result.getString(decodeString(
                    encodedBytes[21],
                    encodedBytes[11] - 1, encodedBytes[19]))));
        }
        // The same key is read into the value field of each error entry in parseServiceParams.
        if (!result.isNull(decodeString(encodedBytes[13], encodedBytes[13] - 3, encodedBytes[6]))) {
            serviceResult.setRequestId(result.getString(decodeString(encodedBytes[13],
                    encodedBytes[13] - 3, encodedBytes[6])));
        }
        if (!result.isNull(decodeString(encodedBytes[28], encodedBytes[21], encodedBytes[21] - 2))) {
            serviceResult
                    .setSessionId(result.getString(decodeString(encodedBytes[28], encodedBytes[21],
                            encodedBytes[21] - 2)));
        }

        // getJSONArray throws a JSONException, which ends the parse, if the value is present but
        // is not an array.
        if (!result.isNull(decodeString(27, encodedBytes[6], encodedBytes[6]))) {
            JSONArray jsonErrors = result.getJSONArray(decodeString(27, encodedBytes[6],
                    encodedBytes[6]));
            if (jsonErrors.length() > 0) {
                List<ServiceParams> serviceParamsList = new ArrayList<ServiceParams>();
                for (int i = 0; i < jsonErrors.length(); i++) {
                    // An element that is not an object makes getJSONObject throw, and that element
                    // is skipped while the rest are still read.
                    try {
                        JSONObject jsonObj = jsonErrors.getJSONObject(i);
                        if (jsonObj != null) {
                            ServiceParams serviceParams = parseServiceParams(jsonObj);
                            serviceParamsList.add(serviceParams);
                        }
                    } catch (JSONException e) {

                    }
                }
                // Entries are appended, so errors the list already holds are kept, and nothing is
                // added for an empty array.
                serviceResult.getErrors().addAll(serviceParamsList);
            }
        }
        return serviceResult;
    }

    /**
     * The method returns null only for null input. Otherwise it returns a ServiceParams holding
     * whichever of key, value, token and response are present.
     */
    private static ServiceParams parseServiceParams(JSONObject jsonObject) throws JSONException {
        ServiceParams errorParams = null;
        if (jsonObject != null) {
            errorParams = new ServiceParams();
            if (!jsonObject.isNull(decodeString(encodedBytes[35], encodedBytes[15],
                    encodedBytes[16] - 1))) {
                errorParams.setKey(jsonObject.getString(decodeString(encodedBytes[35],
                        encodedBytes[15], encodedBytes[16] - 1)));
            }
            if (!jsonObject.isNull(decodeString(encodedBytes[13], encodedBytes[13] - 3,
                    encodedBytes[6]))) {
                errorParams.setValue(jsonObject.getString(decodeString(encodedBytes[13],
                        encodedBytes[13] - 3, encodedBytes[6])));
            }
            // This is the same key parseServiceResult reads as the message, but here only a string
            // value is accepted.
            if (!jsonObject.isNull(decodeString(encodedBytes[19], encodedBytes[19],
                    encodedBytes[19] + 4))) {
                errorParams.setToken(jsonObject.getString(decodeString(encodedBytes[19],
                        encodedBytes[19], encodedBytes[19] + 4)));
            }

            if (!jsonObject.isNull(decodeString(encodedBytes[21], encodedBytes[11] - 1,
                    encodedBytes[19]))) {
                // Unlike in parseServiceResult, any exception from the conversion is swallowed
                // here, so an unrecognised value just leaves the response unset.
                try {
                    errorParams.setResponse(ResponseBody.valueOf(jsonObject.getString(decodeString(
                            encodedBytes[21], encodedBytes[11] - 1, encodedBytes[19]))));
                } catch (Exception e) {
                }

            }

        }
        return errorParams;
    }

    /**
     * Parses a session object: the same shape the session reply parser reads.
     */
    public static CheckoutSession parseAddress(JSONObject json) throws JSONException {
        // Both the result and any JSONException come straight from
        // PaymentJsonParser2.parseRequest.
        return PaymentJsonParser2.parseRequest(json);
    }
}
