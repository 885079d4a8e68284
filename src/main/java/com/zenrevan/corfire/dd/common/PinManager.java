/*
 * Stores a PIN in a private SharedPreferences file as the string Crypto2.digest returns for
 * SHA-256, together with an on/off flag, and keeps a process-wide verified flag in memory.
 * Enabling only takes effect once a digest is stored, so setPin must run before setPinEnabled.
 * hasPin treats an empty or absent stored string as no PIN, and clearPin wipes both stored values.
 */
package com.zenrevan.corfire.dd.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrevan.corfire.mframework.logging.Crypto2;

public class PinManager {
	
	private static final String PREF_FILE_NAME = "pref.file.pin";
	private static final String PREF_KEY_PIN_ON = "pref.key.pin.on";
	private static final String PREF_KEY_PIN_HASH = "pref.key.pin.hash";
	/**
	 * Static, so it is shared by every PinManager and resets when the process restarts; no method
	 * here compares a PIN with the stored digest, so callers set it.
	 */
	private static boolean pinVerified = false;
	
	private Context context;
	
	public PinManager(Context mContext) {
		context = mContext;
	}
	public static void setPinVerified(boolean value)
	{
		pinVerified = value;
	}
	public static boolean isPinVerified()
	{
		return pinVerified;
	}
	public void setPin(String pin) {		
		String pinSalt = Crypto2.digest(pin, "SHA-256");
		SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		sharedPref.edit().putString(PREF_KEY_PIN_HASH, pinSalt).commit();		
	}
	
	public void setPinEnabled(boolean isPinSet) {
		// Without a stored digest this call does nothing, so enabling before setPin is silently
		// ignored.
		if(hasPin()) {
			SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
			sharedPref.edit().putBoolean(PREF_KEY_PIN_ON, isPinSet).commit();
		}
	}
	
	public boolean isPinEnabled() {		
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).getBoolean(PREF_KEY_PIN_ON, false);		
	}
	
	public String getPinHash() {		
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_PIN_HASH, "");
	}
	
	public boolean hasPin() {
		return !getPinHash().equalsIgnoreCase("");
	}
	
	public void clearPin() {
		// clear() removes every key in this file, both the digest and the on flag, but leaves
		// pinVerified as it is.
		context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
	
}
