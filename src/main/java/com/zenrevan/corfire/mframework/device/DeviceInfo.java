/*
 * Reads device identifiers from TelephonyManager, with ANDROID_ID as the fallback.
 * getValidDeviceId accepts a telephony device id only by length and, for 15 characters, an
 * ImeiValidator check. getPhoneNumberOrDeviceId and getBestDeviceIdentifier try the line number,
 * then the device id, then ANDROID_ID. Every method reads system services through
 * ApplicationContext.getAppContext.
 */
package com.zenrevan.corfire.mframework.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.ImeiValidator;
import com.zenrevan.corfire.mframework.logging.Logger;

public class DeviceInfo {
	
	private static Logger logger = new Logger(DeviceInfo.class.getSimpleName());
	
	public static String getModel(){
		return Build.MODEL;
	}
	
	public static String getDeviceId2() {
		TelephonyManager telManager = (TelephonyManager) ApplicationContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getDeviceId();
	}
	
	public static String getPhoneNumber() {
		TelephonyManager telManager = (TelephonyManager) ApplicationContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getLine1Number();
	}

	/**
	 * Any exception while reading the id, including a null id, broadcasts the missing-permission
	 * action and leaves the length at 0. A 15-character id counts only if ImeiValidator accepts
	 * it, 16 or more is always accepted, and fewer than 15 is rejected; for example a 14-character
	 * id falls back to ANDROID_ID. An accepted id is read again from TelephonyManager before it is
	 * returned.
	 */
	public static String getValidDeviceId() {
		boolean isDeviceIdValid = false;
		int deviceIdLength = 0;
		String deviceId = null;
		try {
			deviceId = getDeviceId2();
			deviceIdLength = deviceId.length();
		} catch (Exception e) {
			// the device id could not be read: broadcast the missing-permission action
			Intent intent = new Intent();
			intent.setAction(ApplicationContext.showMissingPermissionAction);
			ApplicationContext.getAppContext().sendBroadcast(intent);
		}

		if (deviceIdLength >= 15) {
			if (deviceIdLength == 15) {
				if (ImeiValidator.isValid(deviceId)) {
					isDeviceIdValid = true;
				}
			} else if (deviceIdLength >= 16) {
				isDeviceIdValid = true;
			}
		}
		
		logger.debug("isDeviceIdValid : " + isDeviceIdValid + " " + deviceId);

		if (TextUtils.isEmpty(deviceId) || !isDeviceIdValid) {
			return Settings.Secure.getString(ApplicationContext.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} else {
			return getDeviceId2();
		}
	}

	/**
	 * An empty line number falls back to the device id. A SecurityException there yields null,
	 * which leads to ANDROID_ID.
	 */
	public static String getPhoneNumberOrDeviceId() {
		TelephonyManager telManager = (TelephonyManager) ApplicationContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = telManager.getLine1Number();

		if (TextUtils.isEmpty(phoneNumber)) {
			telManager = (TelephonyManager) ApplicationContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			try {
				phoneNumber = telManager.getDeviceId();
			} catch (SecurityException e) {
				phoneNumber = null;
			}
		}

		if (TextUtils.isEmpty(phoneNumber)) {
			return Settings.Secure.getString(ApplicationContext.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} else {
			return phoneNumber;
		}
	}

	public static String getNetworkOperatorName2() {
		TelephonyManager telManager = (TelephonyManager) ApplicationContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getNetworkOperatorName();
	}

	/**
	 * Each step runs only if the previous result is empty. Both device-id steps read the same
	 * TelephonyManager value, and ANDROID_ID is the last resort.
	 */
	public static String getBestDeviceIdentifier() {
		String bestId = DeviceInfo.getPhoneNumberOrDeviceId();
		if (TextUtils.isEmpty(bestId)) {
			bestId = DeviceInfo.getDeviceId2();
		}
		if (TextUtils.isEmpty(bestId)) {
			TelephonyManager telManager = (TelephonyManager) ApplicationContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			bestId = telManager.getDeviceId();
		}
		if (TextUtils.isEmpty(bestId)) {
			bestId = Settings.Secure.getString(ApplicationContext.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		return bestId;
	}
}
