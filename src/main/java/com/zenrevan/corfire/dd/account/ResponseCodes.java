/*
 * Holds integer result codes for unknown, timeout, network and server errors.
 */
package com.zenrevan.corfire.dd.account;

public class ResponseCodes {
	public static final int ERROR_UNKNOWN = 224;
	public static final int ERROR_TIMEOUT = 5000;
	public static final int ERROR_NETWORK = 5001;
	public static final int ERROR_SERVER = 5002;
}
