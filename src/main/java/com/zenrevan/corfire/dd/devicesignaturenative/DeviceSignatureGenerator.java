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
	
	static {
		// Runs once, when the class is first loaded. If the native library cannot be found, this
		// throws and the class cannot be used.
		System.loadLibrary("DeviceSignatureGenerator");
	}


	/**
	 * Returns the device signature hash, or an empty string when the HRV value or the device ID is empty.
	 */
	public String getDeviceSignatureHash() {
		logger.log("getDeviceSignatureHashValue is called !!!");

		logger.log("DeviceSignatureGenerator --> deviceId is : " + deviceId + " hrv is set : " + !TextUtils.isEmpty(hrv));		
		// TextUtils.isEmpty is also true for null, so a null HRV or device ID gives an empty hash
		// and native code is never called.
		if(TextUtils.isEmpty(hrv) || TextUtils.isEmpty(deviceId)) {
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
