/*
 * Serializable holder for one user's id, preferred language, access, refresh and session tokens,
 * and a logged-in flag. setLoggedIn and isLoggedIn also run decode on the class's byte table.
 * toString exposes the session token rather than a description of the object.
 */
package com.pelvinex.checkout.data;

import com.pelvinex.checkout.utils.strings.SupportedLanguage;

import java.io.Serializable;

public final class CheckoutUser implements Serializable {
	private static final byte[] ENCODED = {45, -123, -52, 79, -2, -20, -19, -4, -5, 5, -32, -21, -5, -21, -2, -16, -26, 17,
			-33, -14, -23, 17, -43, 1, -26, 43, 13, 1, -28, 20, -34, -20, -19, -4, -5, 5, -32, -21, -5, -21, -2, -16,
			-26, 17, -33, -14, -23, 17, -43, 1, -26, 43, 13};
	// Decodes an obfuscated string from ENCODED.
	private static String decode(int a2, int a3, int a4) {

		// Length is 27 - 3 * a2, and the first byte is 115 - 3 * a3. Each later byte subtracts
		// ENCODED[os] and 13 from the previous one, with os starting at a4 + 5. For a2 = 9 the
		// array is empty and the write at slot 0 throws.
		byte[] dec = new byte[0x1b - a2*3];

		int offset = 0x73 - a3*3;
		int os = a4 + 4;
		int slot = 0;
		do {
			dec[slot] = (byte) offset;
			if (slot == dec.length-1) {
				String result = new String(dec, 0);
				return result;
			}
			++slot;
			++os;
			offset = offset - ENCODED[os] - 13;
		} while (true);
	}

	private String userId;
	/**
	 * Defaults to ENGLISH; nothing in this class changes it.
	 */
	private SupportedLanguage language = SupportedLanguage.ENGLISH;
	private String accessToken;
	private String refreshToken;
	private String sessionToken;
	private boolean loggedIn;

	@Override
	public final String toString() {
		// Null until setSessionToken is called, so string concatenation prints "null".
		return sessionToken;
	}

	public final String getSessionToken() {
		return sessionToken;
	}

	public final void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public final void setLoggedIn(boolean loggedIn) {
		int seed = ENCODED[23] - 1;
		decode(seed, seed, seed | 0x16).intern();
		this.loggedIn = loggedIn;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public final boolean isLoggedIn() {
		decode(ENCODED[23], ENCODED[23] - 1, -ENCODED[23]).intern();
		return loggedIn;
	}

	public final String getRefreshToken() {
		return refreshToken;
	}
	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserId() {
		return userId;
	}
}
