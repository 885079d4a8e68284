package com.zenrevan.corfire.dd.devicesignaturenative;

import android.text.TextUtils;

import com.zenrevan.corfire.mframework.logging.Logger;

/**
 * Device Signature Generator Class.
 * 	Calculates the device signature hash from the device ID and the HRV value
 * 	through the native DeviceSignatureGenerator library.
 */
public class DeviceSignatureGenerator  {

	/**
	 * Every instance shares this logger.
	 */
	private static Logger logger = new Logger(DeviceSignatureGenerator.class.getSimpleName());	
	private String deviceSignatureHashValue = "";
	private String deviceId = "";
	private String hrv = "";

	/**
	 * JNI called function
	 * Returns the device signature hash for the given HRV value and device ID.
	 */
	private native String deviceSignatureHashGenerator(String hrvValue, String deviceIdValue);
	
	private static boolean nativeLoaded = false;

	static {
		// Runs once, when the class is first loaded. Without the native library (as on a plain
		// JVM) no hash is made and getDeviceSignatureHash returns an empty string.
		try {
			System.loadLibrary("DeviceSignatureGenerator");
			nativeLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			logger.log("DeviceSignatureGenerator native library not found: " + e.getMessage());
		}
	}


	/**
	 * Returns the device signature hash, or an empty string when the HRV value or the device ID is empty.
	 */
	public String getDeviceSignatureHash() {
		logger.log("getDeviceSignatureHashValue is called !!!");

		logger.log("DeviceSignatureGenerator --> deviceId is : " + deviceId + " hrv is set : " + !TextUtils.isEmpty(hrv));		
		// TextUtils.isEmpty is also true for null, so a null HRV or device ID, or a missing native
		// library, gives an empty hash and native code is never called.
		if(!nativeLoaded || TextUtils.isEmpty(hrv) || TextUtils.isEmpty(deviceId)) {
			deviceSignatureHashValue = "";
		} else {
			// The hash is worked out again on every call.
			deviceSignatureHashValue = deviceSignatureHashGenerator(hrv, deviceId);
		}
		logger.log("DeviceSignatureGenerator --> deviceSignatureHashValue is empty : " + TextUtils.isEmpty(deviceSignatureHashValue));
		return deviceSignatureHashValue;
	}
	
	/**
	 * Stores the values without checking them; they are checked only when the hash is requested.
	 */
	public void setDeviceSignatureInputs(String hrv, String deviceId) {
		logger.log("setDeviceSignatureHashvalue is called !!!");
		this.hrv = hrv;
		this.deviceId = deviceId;
	}
}
