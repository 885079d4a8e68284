/*
 * Static helpers over a private SharedPreferences file taken from the library's application
 * context, with the file name and keys produced by decode. They keep a saved session string and
 * two boolean flags. saveSession stores the session, resets the flag that isShown reads to false
 * and turns the dynamic button on. clearSession removes only the session key, turns the button off
 * and clears the cached card art. enable() writes the key that isShown reads, and markShown writes
 * the key that isEnabled reads, because each uses the same decode arguments as that reader.
 */
package com.pelvinex.checkout.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaMcomLibrary;
import com.pelvinex.checkout.cardart.CardArtCache;
import com.pelvinex.checkout.session.DynamicButtonLoader;

import java.io.Serializable;

public final class CheckoutPrefs implements Serializable {
	/**
	 * Not final, and the session key is built from MASK & 0x7e, which is 0x22 (34) while MASK
	 * keeps 0xa3; changing MASK changes the key under which sessions are read and written.
	 */
	private static int MASK = 0xa3;

	public static boolean isShown() {
		boolean result = getPrefs().getBoolean(decode(ENCODED_DATA[146], ENCODED_DATA[34], ENCODED_DATA[186]), false);
		decode(ENCODED_DATA[171], 350, ENCODED_DATA[186]);
		return result;
	}
	public static boolean isEnabled() {
		boolean result = getPrefs().getBoolean(decode(ENCODED_DATA[42], 373, ENCODED_DATA[186]), false);
		decode(39, 425, ENCODED_DATA[186]);
		return result;
	}

	private static SharedPreferences getPrefs() {
		// Requires VisaMcomLibrary to hold a context. If getApplicationContext returns null, this
		// returns null instead of opening the file.
		Context context = VisaMcomLibrary.getInstance().getContext().getApplicationContext();
		SharedPreferences prefs = null;
		if (context != null) {
			prefs = context.getSharedPreferences(decode(ENCODED_DATA[16], ENCODED_DATA[16] | 0x14a, ENCODED_DATA[0]), Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static String getSavedSession() {
		String result = null;
		if (getPrefs() != null) {
			// Returns "" when the key has never been written. Only this method checks for null
			// prefs, returning null when the file could not be opened.
			result = getPrefs().getString(decode(ENCODED_DATA[146], MASK & 0x7e, ENCODED_DATA[41]), "");
		}
		decode(ENCODED_DATA[38] - 1, -ENCODED_DATA[132], ENCODED_DATA[7]);
		return result;
	}

	// Decodes an obfuscated string from ENCODED_DATA.
	private static String decode(int a1, int a2, int a3) {
		// Builds a byte array of length a1 + 14, so a1 must be at least -14. The first byte is 115
		// - a3. Each later byte adds the next entry of ENCODED_DATA to the previous one, starting
		// at index 429 - a2 because os is incremented before it is stored. Every index reached
		// must lie inside the table. With a1 = 0 this yields 14 characters.
		byte[] dec = new byte[a1 + 14];
		int os = 428 - a2;
		int offset = 115 - a3;
		int i = 0;
		do {
			os++;
			dec[i] = (byte) offset;
			if (++i == dec.length) {
				// The hibyte-0 String constructor turns each byte into one char, and interning
				// makes equal keys share one instance.
				return new String(dec, 0).intern();
			}
			offset += ENCODED_DATA[os];
		} while (true);
	}

	public static boolean saveSession(String sessionId) {
		decode(ENCODED_DATA[86], ENCODED_DATA[16], -ENCODED_DATA[108]);
		decode(ENCODED_DATA[32], 132, -ENCODED_DATA[108]);
		DynamicButtonLoader.getInstance().setShowButton(true);
		// commit writes synchronously, and its success flag is this method's result. Resetting the
		// flag isShown reads makes a newly saved session report as not shown.
		return getPrefs()
				.edit()
				.remove(decode(ENCODED_DATA[146], MASK & 0x7e, ENCODED_DATA[41]))
				.putString(decode(ENCODED_DATA[146], MASK & 0x7e, ENCODED_DATA[41]), sessionId).putBoolean(decode(ENCODED_DATA[146], ENCODED_DATA[34], ENCODED_DATA[186]), false).commit();
	}

	public static void clearSession() {
		decode(39, 232, -ENCODED_DATA[14]);
		// Only the session key is removed; both boolean flags keep their values.
		getPrefs()
				.edit()
				.remove(decode(ENCODED_DATA[146], MASK & 0x7e, ENCODED_DATA[41]))
				.commit();
		decode(ENCODED_DATA[157] - 1, 317, -ENCODED_DATA[14]);
		DynamicButtonLoader.getInstance().setShowButton(false);
		CardArtCache.clearCardArt(VisaActivity.getVmeBaseContext());
		CardArtCache.removeCardArt(VisaActivity.getVmeBaseContext());
	}
	
	public static void enable() {
		decode(ENCODED_DATA[171], 152, ENCODED_DATA[16]);
		getPrefs()
		.edit()
		.putBoolean(decode(ENCODED_DATA[146], ENCODED_DATA[34], ENCODED_DATA[186]), true)
		.commit();
	}
	public static void markShown() {
		decode(ENCODED_DATA[298], 180, ENCODED_DATA[16]);
		getPrefs()
		.edit()
		.putBoolean(decode(ENCODED_DATA[42], 373, ENCODED_DATA[186]), true)
		.commit();
	}
	
	
	private static final byte[] ENCODED_DATA = {33, 6, -45, -25, -7, 18, -30, 30, -14, 13, -45, 49, -17, 13, -48, 35, 0, 9, -45,
			52, -1, -12, -3, 9, 6, -11, -6, -2, 19, -15, -1, -35, 50, -35, 17, 17, 2, -37, 23, -18, 20, 1, 10, -38, 24,
			13, -15, 5, -7, 13, 6, -51, 47, 0, -54, -26, -7, 18, -30, 30, -14, 13, -45, 49, -17, 13, -49, 52, -1, -12,
			-3, 9, 6, -11, -6, -2, 19, -15, -1, -7, 18, -30, 30, -14, 13, -29, 25, -28, 19, 8, -8, 8, -11, 3, 13, -13,
			-1, -42, -26, 19, 8, -8, 8, -11, 3, 13, -13, -1, -32, 29, 19, -19, 41, -7, -4, 17, -9, 5, -7, -71, 70, 6,
			-11, 6, -71, 84, -5, -79, 83, -18, 21, -17, -69, 68, 21, -11, -13, 12, -4, -6, -67, 67, 5, -3, -2, 8, 4, 6,
			-1, -84, 66, 19, -1, 0, -5, -1, -78, 73, 4, -12, 6, -2, -69, 65, 13, -10, -68, 82, -13, 8, 2, 7, -13, 5, -7,
			-71, 73, 4, -12, 6, -2, -69, 73, -3, -70, 73, 11, -84, 73, 10, -83, 83, 1, -5, 3, -13, -1, 41, -7, -4, 17,
			-9, 5, -7, -71, 82, -13, 8, -8, 8, -11, 3, 13, -13, -1, -68, 85, -2, -14, 13, -82, 68, -3, 19, -19, -65, 70,
			12, -3, -2, -77, 83, -11, -7, 17, -13, -1, -68, 80, 2, -13, 1, -1, 13, -13, 9, -11, 2, 14, 1, -5, 3, -13,
			-16, 30, -14, 13, -42, 25, 18, -49, 35, 0, 9, -45, 52, -1, -12, -3, 9, 6, -11, -6, -2, 19, -15, -1, 1, -5,
			3, -13, -16, 30, -14, 13, -29, 25, -28, 19, 8, -8, 8, -11, 3, 13, -13, -1, 18, 15, 0, -11, 5, -7, -71, 70,
			6, -11, 6, -71, 84, -5, -79, 83, -18, 21, -17, -69, 68, 21, -11, -13, 12, -4, -6, -67, 67, 5, -3, -2, 8, 4,
			6, -1, -84, 66, 19, -1, 0, -5, -1, -78, 73, 4, -12, 6, -2, -69, 73, -3, -70, 73, 11, -77, 76, -83, 84, -12,
			-3, 13, -13, 30, -14, 13, -4, -13, 12, -8, -69, 70, 12, -3, -2, -77, 83, -11, -7, 17, -13, -1, -68, 80, 2,
			-13, 1, -1, 13, -13, 9, -11, 2, 14, -83, 73, 10, -57, -13, 8, -8, 8, -11, 3, 13, -13, -1, -15, 30, -14, 13,
			-4, -13, 12, -8, -7, 18, -30, 30, -14, 13, -29, 25, 4, -13, 8, -8, -3, 3, 13, -13, -1, 33, -5, 3, -9, 5, -7,
			-71, 85, -2, -14, 13, -4, -13, 12, -8, -69, 73, 5, -78, 83, -11, -7, 17, -13, -1, -68, 80, 2, -13, 1, -1,
			13, -13, 9, -11, 2, 14, -57};
}
