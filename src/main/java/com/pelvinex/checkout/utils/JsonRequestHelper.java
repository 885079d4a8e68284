/*
 * An abstract base that gives request builders such as ErrorReportBuilder two helpers. sanitize
 * rewrites a string with a regular expression. addDeviceInfo fills a JSONObject with OS, device,
 * environment, merchant and timestamp fields. All keys and fixed values come from decodeString
 * over encodedStrings.
 */
package com.pelvinex.checkout.utils;

import android.os.Build;

import com.pelvinex.checkout.VisaLibrary;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestHelper {
	
	private static int offset = 76;
	private static final byte[] encodedStrings = {
		39, 74, 94, 79, -14, -13, -4, -18, 5, -19, -2, 1, 0, -7, 8,
		-12, -8, 2, -31, 7, 10, -12, -25, 4, 12, -18, -6, 5, -11,
		-4, 3, -7, 8, -12, -8, 2, -19, 10, -12, 16, -14, -7, -10,
		-6, -29, 19, -23, 13, -27, 16, 45, 70, -69, 3, -18, 10, -10,
		2, -18, -11, 66, -57, -20, 2, 55, -67, 1, -25, -7, 8, -12,
		-8, 2, -31, 11, -9, -11, -4, -7, 8, -12, -8, 2, -31, 11,
		-9, -17, 25, -20, 2, -27, 14, 2, -22, 12, -12, -7, 8, -12,
		-8, 2, -31, 22, -6, -22, 8, 1, -7, -7, 8, -12, -8, 2,
		-31, 11, -9, -17, 4, 12, -18, -6, 5, -11, -4
	};
	
	protected JsonRequestHelper() {}
	
	@SuppressWarnings("cast")
	private static String decodeString(int k1, int k2, int k3) {
		// Produces 19 - k3 bytes. The first byte is 120 - k1, and each later byte subtracts
		// encodedStrings[j] and then 5, with j starting at 108 - k2. For example, k3 = 9 gives ten
		// bytes drawn from nine table entries.
		int index = 19 - k3;
		byte stringBytes[] = new byte[index];
		index --;
		int acc = 120 - k1;
		for(int i = 0, j = 108 - k2;; i ++, j ++) {
			stringBytes[i] = (byte) acc;
			if(i == index) return (new String(stringBytes, 0)).intern();
			acc = acc - encodedStrings[j] - 5;
		}
	}
	
	protected static String sanitize(String str) {
		if(str == null) return "";
		// Returns "" for null input. Otherwise it uses String.replaceAll, so the first decoded
		// string is treated as a regex, and '$' or '\' in the replacement would be treated
		// specially. The replacement uses the same arguments as the separator between brand and
		// model in addDeviceInfo.
		return str.replaceAll(decodeString(- encodedStrings[44], encodedStrings[60] - 1, encodedStrings[20]), decodeString(88, encodedStrings[0] + 1, - encodedStrings[7]));
	}
	
	/**
	 * JSONObject.put overwrites an existing key, so two calls that decode to the same key keep
	 * only the later value.
	 */
	protected static void addDeviceInfo(JSONObject jsonObj) throws JSONException {
		jsonObj.put(decodeString(43, encodedStrings[12], encodedStrings[17]), android.os.Build.VERSION.RELEASE);
		jsonObj.put(decodeString(43, 30, encodedStrings[12]), android.os.Build.VERSION.SDK_INT);
		jsonObj.put(decodeString(43, JsonRequestHelper.offset | 19, encodedStrings[11]), ApiConstants.constant07);
		jsonObj.put(decodeString(43, encodedStrings[24], - encodedStrings[26]), android.os.Build.BRAND + decodeString(88, encodedStrings[0] + 1, - encodedStrings[7]) +android.os.Build.MODEL );
		jsonObj.put(decodeString(43, 40, encodedStrings[20]), decodeString(encodedStrings[64], 'e', encodedStrings[24]));
		// Requires EnvironmentHolder.setEnvironmentConfig to have been called first; otherwise
		// getEnvironmentConfig() returns null and this line throws NullPointerException.
		jsonObj.put(decodeString(51, 104, encodedStrings[39]), EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl());
		jsonObj.put(decodeString(encodedStrings[12], - encodedStrings[61], encodedStrings[11]), VisaLibrary.getInstance().getMerchantApiKey());
		jsonObj.put(decodeString(32,  - encodedStrings[52], encodedStrings[39]), VisaLibrary.getInstance().getExternalClientId());
		jsonObj.put(decodeString(43, JsonRequestHelper.offset + 2, - encodedStrings[86]), VisaLibrary.getInstance().getMerchantId());
		jsonObj.put(decodeString(41,  'f', - encodedStrings[7]), decodeString(43, JsonRequestHelper.offset + 1, encodedStrings[20]));
		jsonObj.put(decodeString(36, JsonRequestHelper.offset + 2, - encodedStrings[7]),  decodeString(51, 104, - encodedStrings[7]));
		jsonObj.put(decodeString(JsonRequestHelper.offset >>>1,  - encodedStrings[65], encodedStrings[39]), decodeString(41, ' ', encodedStrings[39]));
		// The timestamp is milliseconds since the epoch, taken when the fields are written.
		jsonObj.put(decodeString(36,  'f',  - encodedStrings[86]), System.currentTimeMillis() );
	}

}
