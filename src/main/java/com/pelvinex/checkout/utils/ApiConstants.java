/*
 * Builds thirty public string constants once, when the class is first initialized, by running
 * decodeString over the byte table with three int arguments per constant. Static fields are set in
 * the order they are written, so offset and encodedConstants must stay above the constant fields
 * that read them. The constants are then plain static fields, read directly by other classes such
 * as JsonRequestHelper.
 */
package com.pelvinex.checkout.utils;

@SuppressWarnings("cast")
public final class ApiConstants extends com.pelvinex.checkout.constants.BaseConstants {
	
	private static int offset = 109;
	private static final byte[] encodedConstants = {
		67, -71, -12, -105, -16, 6, 7, -13, 13, 6, 0, -7, 1, 2,
		-43, 51, 2, 1, -2, 2, -3, 3, -48, 55, -8, -39, -2, 3,
		51, -3, -45, 48, 7, -55, 53, 0, 3, -3, -3, 9, -5, 10,
		-51, 0, -1, 53, 4, -3, 1, -51, 51, 7, -11, -39, 42, 4,
		9, -2, 1, -8, -41, 47, -48, 3, 4, 50, -48, 48, -2, -16,
		-12, 6, 25, -28, 7, -34, 1, -13, 14, -13, 1, 40, -28, -4,
		10, 53, -34, 1, -13, 14, -13, 1, 40, -28, -4, 10, 52, -34,
		1, -13, 14, -13, 1, 40, -28, -4, 10, 51, -14, -6, 2,
		-5, 4, -11, 12, 0, -23, -6, 2, 10, -28, 3, 0, -11,
		19, -12, -8, 37, -2, 15, -16, 18, -12, 10, -10, -4, 9,
		-13, 1, 19, -5, 3, -32, 20, -18, 16, -4, 9, -8, 4,
		-10, 10, -43, -5, 8, -5, 3, -6, 55, -43, 12, 0, -37,
		-10, -4, 12, -9, 10, 9, -33, 14, -6, -2, 8, 19, -16,
		-6, -16, 16, -18, -11, -16, 16, -18, -13, 0, 20, -18, 0,
		3, 2, -2, -3, 0, 0, 6, -19, 10, -7, 20, 0, 2,
		-4, -10, 52, -34, 1, -13, 14, -13, 1, 43, -26, -18, -11,
		9
	};
	
	/**
	 * Produces k2 + 2 bytes. The first byte is 118 - k3, and each later byte is the previous one
	 * minus encodedConstants[i] plus 1, with i starting at 213 - k1. For example, k2 = 3 yields
	 * five bytes built from four consecutive table entries. Arguments that push i outside the
	 * table throw ArrayIndexOutOfBoundsException, and k2 below -2 throws
	 * NegativeArraySizeException.
	 */
	private static String decodeString(int k1, int k2, int k3) {
		byte stringBytes[] = new byte[k2 + 2];
		int maxIndex = k2 + 1;
		int i = 213 - k1;
		int acc = 118 - k3;
		int j = 0;
		while(true) {
			stringBytes[j] = (byte) acc;
			if(j == maxIndex) break;
			acc = acc - encodedConstants[i] + 1;
			i ++;
			j ++;
		}
		// The high-byte constructor with 0 maps each byte to one char from 0 to 255. intern()
		// makes equal results share a single String instance.
		return (new String(stringBytes, 0)).intern();
	}
	
	/**
	 * Every argument is read from the table or from offset, so editing one table byte or offset
	 * can change several constants at once. offset is read only here, so reassigning it later
	 * leaves already-built constants unchanged.
	 */
	public static String constant01 = decodeString(93, encodedConstants[154], encodedConstants[54]);
	public static String constant02 = decodeString(offset & 190, encodedConstants[6], - encodedConstants[60]);
	public static String constant03 = decodeString(encodedConstants[61] - 1, encodedConstants[12], encodedConstants[10]);
	public static String constant04 = decodeString(209, - encodedConstants[40], encodedConstants[34]);
	public static String constant05 = decodeString(encodedConstants[31], encodedConstants[12], - encodedConstants[60]);
	public static String constant06 = decodeString(encodedConstants[78], encodedConstants[12], - encodedConstants[75]);
	public static String	constant07 = decodeString(offset & 464, encodedConstants[12], encodedConstants[12] | 68);
	public static String	constant08 = decodeString(- encodedConstants[73], encodedConstants[46], encodedConstants[21]);
	public static String	constant09 = decodeString(offset & 502, encodedConstants[13], encodedConstants[124]);
	public static String	constant10 = decodeString(84, encodedConstants[5], encodedConstants[21]);
	public static String	constant11 = decodeString(offset & 479, - encodedConstants[40], encodedConstants[39]);
	public static String	constant12 = decodeString(encodedConstants[0], encodedConstants[13], encodedConstants[8]);
	public static String	constant13 = decodeString(203, 58, 70);
	public static String	constant14 = decodeString(138, encodedConstants[41], encodedConstants[34]);
	public static String	constant15 = decodeString(offset | 18, encodedConstants[41], encodedConstants[34]);
	public static String	constant16 = decodeString(116, encodedConstants[41], encodedConstants[34]);
	public static String	constant17 = decodeString(encodedConstants[15], encodedConstants[13], encodedConstants[15]);
	public static String	constant18 = decodeString(- encodedConstants[1], encodedConstants[21], encodedConstants[21] | 32);
	public static String	constant19 = decodeString(- encodedConstants[3], encodedConstants[12], - encodedConstants[73]);
	public static String	constant20 = decodeString(offset & 499, encodedConstants[21], encodedConstants[127] + 1);
	public static String	constant21 = decodeString(encodedConstants[10], encodedConstants[13], encodedConstants[81]);
	public static String	constant22 = decodeString(61, encodedConstants[39], encodedConstants[15]);
	public static String	constant23 = decodeString(encodedConstants[114], - encodedConstants[52], encodedConstants[131] - 1);
	public static String	constant24 = decodeString(encodedConstants[143], - encodedConstants[40], encodedConstants[131]);
	public static String	constant25 = decodeString(144, - encodedConstants[40], - encodedConstants[75]);
	public static String	constant26 = decodeString(offset & 182, encodedConstants[21], encodedConstants[127] + 1);
	public static String	constant27 = decodeString(- encodedConstants[142], encodedConstants[21], encodedConstants[127] + 1);
	public static String	constant28 = decodeString(62, encodedConstants[10], - encodedConstants[60]);
	public static String	constant29 = decodeString(103, encodedConstants[13], offset & 471);
	public static String	constant30 = decodeString(- encodedConstants[116], encodedConstants[13], offset & 471);
}
