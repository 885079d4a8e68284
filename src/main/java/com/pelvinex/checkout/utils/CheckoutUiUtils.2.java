package com.pelvinex.checkout.utils;

public final class CheckoutUiUtils {
	
	/**
	 * Serialize a throwable and its stack trace into a printable String.
	 * @param t the throwable to serialize
	 * @return the serialized String
	 */
	public static String stackTraceToString(final Throwable t) {
		final StringBuilder errsb = new StringBuilder();
		errsb.append(t).append('\n');
		final StackTraceElement[] ste = t.getStackTrace();
		final int stelen = ste.length;
		for (int i = 0; i < stelen ; i++) {
			errsb.append("  ").append(ste[i]).append('\n');
		}
		return errsb.toString();
	}
	
	/**
	 * Static helpers only, so there are no instances.
	 */
	private CheckoutUiUtils() {}
	
}
