package com.pelvinex.checkout.utils;

import com.pelvinex.checkout.request.CheckoutState;

public final class EnvironmentHolder {
	private static final byte[] encodedValues =
		new byte [] {80, -66, 49, -104, 24, -70, 69, 2, -70, 57, -12, -2, -49, 50, -49, 67, -18, 8};

	private static VisaEnvironmentConfig environmentConfig;
	
	//render encodedValues byte array to string
	private static String decodeString(int v1, int v3, int v5) {
		int index = 10 - 7 * v1;
		byte stringBytes[] = new byte[8 + 2 * v5];
		int maxIndex = stringBytes.length - 1;
		
		int i = 0;
		int acc = 103 - 6 * v3;
		
		while(true) {
			stringBytes[i] = (byte) acc;
			index ++;
			i ++;
			if(i > maxIndex) break;
			acc = acc + encodedValues[index];
		}
		return new String(stringBytes, 0);
	}


	/** Static Getter
	 * @return environmentConfig
	 */
	public synchronized static VisaEnvironmentConfig getEnvironmentConfig() {
		return environmentConfig;
	}
	
	/** Static Setter
	 * @param EnvironmentConfig use to Set Environment use in library
	 */
	public synchronized static void setEnvironmentConfig(final VisaEnvironmentConfig EnvironmentConfig) {
		// Checkout state is cleared on every call, even when the same config is set again.
		CheckoutState.clear();
		environmentConfig = EnvironmentConfig;
	}
	
	/**
	 * Returns the value that belongs to the selected environment.
	 * @return environmentValue
	 */
	public static String getEnvironmentValue() {
		final String environmentValue;
		// This is a reference comparison. Any other config, including null, takes the second
		// value.
		if (VisaEnvironmentConfig.PRODUCTION == environmentConfig) {
			environmentValue = decodeString(0, 0, 0).intern();
		} else {
			environmentValue = decodeString(encodedValues[7] - 1, encodedValues[7] - 1, encodedValues[7] - 2).intern();
		}
		return environmentValue;
	}
	
	/**
	 * get the request code to use from the environment configuration; if no environment configuration
	 * has been set returns zero
	 * @return zero if the environment configuration has not been set, otherwise
	 * returns the request code from the set environment configuration
	 */
	public static int getRequestCode() {
		return environmentConfig != null ? environmentConfig.getVisaCheckoutRequestCode() : 0;
	}

	/**
	 * The host of the services base URL, which device profiling reports to.
	 */
	public static String getEnvironmentHost() {
		return environmentConfig != null ? android.net.Uri.parse(environmentConfig.getServicesBaseUrl()).getHost() : null;
	}
}
