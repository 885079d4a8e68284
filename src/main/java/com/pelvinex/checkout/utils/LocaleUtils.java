/*
 * logLocale records a locale in CheckoutSession: the merchant's preferred locale if one is set,
 * otherwise the system locale. It also builds a message containing the chosen locale. setLocale
 * applies a locale to a context's resource configuration only when it differs from the current
 * one, and reports whether it changed anything.
 */
package com.pelvinex.checkout.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pelvinex.checkout.VisaMcomLibrary;
import com.pelvinex.checkout.data.CheckoutSession;

import java.util.Locale;

public final class LocaleUtils {
	
	private static final byte[] encodedLocale = {
		106, 115, 110, 51, 28, -19, -9, 4, -14, -76, 19, -33, 66, -2, -12,
		4, -37, 12, 3, -25, -28, 28, -19, -9, 4, -14, -76, 80, -21, 4,
		-19, -79, 61, -6, 10, -20, -13, -5, -76, 69, -4, -19, -9, 4, -14,
		-50, -33, 28, -19, -9, 4, -14, -76, 19, -33, 66, -2, -12, 4, -37,
		12, 3, -25, -28, 28, -19, -9, 4, -14, -76, 80, -21, 4, -19, -79,
		70, -15, 6, -22, -2, -14, 6, -1, -47, 28, -19, -9, 4, -14, -50, -33
	};
	
	private static String decodeString(int k1, int k2, int k3) {
		
		// Produces 45 - k1 bytes. The first byte is 76 - 3 * k3, and each later byte adds
		// encodedLocale[j] + 7. j starts at 4 + 43 * k2, so k2 = 1 begins 43 entries after k2 = 0.
		int index = 45 - k1;
		byte stringBytes[] = new byte[index];
		index --;
		int acc = 76 - 3 * k3;
		for(int i = 0, j = 4 + (43 * k2);; i ++, j ++) {
			stringBytes[i] = (byte) acc;
			if(i == index) return new String(stringBytes, 0);
			acc = acc + encodedLocale[j] + 7;
		}
	}
	
	public static void logLocale(final Context context) {
		final VisaLocale locale = VisaMcomLibrary.getInstance().getPaymentInfo().getVisaMerchantInfo().getPreferredLocale();
		final StringBuilder builder = new StringBuilder();
		if (locale != null) {
			CheckoutSession.getInstance().setLocale(locale);
			builder.append(decodeString(encodedLocale[82] + 1, - encodedLocale[82], (- encodedLocale[82]) - 1).intern()).append(locale);
		} else {
			// The fallback reads Resources.getSystem(), which is the system-wide configuration,
			// not that of the passed context.
			CheckoutSession.getInstance().setLocale(VisaLocale.fromLocale(Resources.getSystem().getConfiguration().locale));
			builder.append(decodeString(- encodedLocale[82], ( - encodedLocale[82]) - 1, (- encodedLocale[82]) - 1).intern()).append(VisaLocale.fromLocale(Resources.getSystem().getConfiguration().locale));
		}
	}
	
	/**
	 * Save the changed app language locale.
	 *
	 * @param context the context
	 * @param locale the locale
	 * @return true, if the the app language is changed
	 */
	public static boolean setLocale(final Context context, final VisaLocale locale) {
		final boolean changed ;
		// A null locale falls back to VisaLocale.getDefault().
		final Locale resolvedLocale = locale != null ? locale.toLocale() : VisaLocale.getDefault().toLocale();
		final Configuration config = context.getResources().getConfiguration();
		// When the current locale already equals the target, nothing is updated and the method
		// returns false.
		if (config.locale != null && config.locale.equals(resolvedLocale)) {
			changed = false;
		} else {
			// The Configuration returned by getResources() is modified directly, then passed back
			// with the current display metrics so the resources reload under the new locale.
			config.locale = resolvedLocale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
			changed = true;
		}
		return changed;
	}
}
