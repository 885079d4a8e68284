/*
 * Builds a JSON error report. It first adds the shared device and configuration fields from
 * addDeviceInfo, then three fixed key/value pairs, then the sanitized stack trace, and finally the
 * sanitized extra message cut to 50 characters. All keys and fixed values come from decodeString
 * over encodedKeys.
 */
package com.pelvinex.checkout.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReportBuilder extends JsonRequestHelper {
	
	private static int offset = 242;
	private static final byte[] encodedKeys = {
		84, -45, -55, 58, 7, 2, 17, -15, 20, -9, -12, 19, -15, 15,
		-11, -11, 16, -1, 1, 1, 7, -12, 4, 19, -9, 8, 1, 19,
		-25, 19, -1, -7, 7, -5, 26, -26, 17, -15, 20, -9
	};
	
	@SuppressWarnings("cast")
	private static String decodeString(int k1, int k2, int k3) {
		// Produces 19 - k1 bytes. The first byte is 88 - k3, and each later byte adds
		// encodedKeys[j] - 2, with j starting at 22 - k2. For example, k1 = 9 gives ten bytes
		// drawn from nine table entries.
		int index = 19 - k1;
		byte stringBytes[] = new byte[index];
		index --;
		int acc = 88 - k3;
		for(int i = 0, j = 22 - k2;; i ++, j ++) {
			stringBytes[i] = (byte) acc;
			if(i == index) return (new String(stringBytes, 0)).intern();
			acc = acc + encodedKeys[j] - 2;
		}
	}
	
	/**
	 * Build error report.
	 *
	 * @param e the error to report
	 * @param extraMessage the extra message
	 * @return the json object
	 */
	public static JSONObject buildErrorReport(final Throwable e, final String extraMessage) {
		final JSONObject errorReportJsonObj = new JSONObject();
		try {
			addDeviceInfo(errorReportJsonObj);
			errorReportJsonObj.put(decodeString(encodedKeys[6], encodedKeys[6] + 1, encodedKeys[22]), decodeString(- encodedKeys[14], encodedKeys[4], encodedKeys[4] - 1));
			errorReportJsonObj.put(decodeString(encodedKeys[6], encodedKeys[6], - encodedKeys[10]), decodeString(13, - encodedKeys[10], - encodedKeys[33]));
			errorReportJsonObj.put(decodeString(ErrorReportBuilder.offset & 31,  encodedKeys[6],  encodedKeys[11]), decodeString(encodedKeys[13] - 1,  encodedKeys[16],  encodedKeys[16] + 5));
			
			
			// A null e throws NullPointerException inside stackTraceToString, before the stack key
			// is written.
			final String stack = CheckoutUiUtils.stackTraceToString(e);
			errorReportJsonObj.put(decodeString(ErrorReportBuilder.offset & 31, encodedKeys[6], encodedKeys[18] - 1), sanitize(stack));
			final String sanitizedMsg = sanitize(extraMessage);
			// sanitize turns a null message into "", so length() is always safe. An 80-character
			// message keeps only its first 50 characters.
			errorReportJsonObj.put(
				decodeString(encodedKeys[18] - 1,  encodedKeys[18] - 1,  encodedKeys[18] - 1 | 23),
				(sanitizedMsg.length() < 50) ? sanitizedMsg : sanitizedMsg.substring(0, 50));
		} catch (JSONException e1) {
			// Returns the object with whatever keys were already put before the failure.
			return errorReportJsonObj;
		}
		return errorReportJsonObj;
	}

}
