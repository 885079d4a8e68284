/*
 * Holds shared, publicly writable strings used to build the known UUID table, plus the byte
 * patterns the parser matches 2-byte service ids against; reassigning a field affects later calls
 * that read it.
 */
package com.ralrelix.proximity.core.advertisement;

public final class BeaconConstants {
    public static String magicPrefix = "0xBEEF";
    public static String legacyUuid = "773956a0-ae62-11e1-b702-0002a5d5c";
    public static String gimbalUuid = "960c4f80-244c-11e2-b299-00a0c60077ad";
    public static String uuidPrefix = "960c4";
    public static String uuidSuffix = "-244c-11e2-b299-00a0c60077ad";
    public static String serviceUuid16 = "FEFD";
    private static byte[] filterBytes = new byte[] {-3, -2};
    public static byte[][] filterPatterns = new byte[][] {filterBytes};
}
