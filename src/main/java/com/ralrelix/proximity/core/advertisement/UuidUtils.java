/*
 * Provides UUID helpers for beacon matching: converting 16 advertised bytes to a UUID, reversing
 * the byte order of a UUID string, and building the fixed table of known UUIDs from the
 * BeaconConstants strings.
 */
package com.ralrelix.proximity.core.advertisement;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.LevelChecker;
import com.ralrelix.logger.Logger;

import java.util.UUID;

public class UuidUtils {
    private static LevelChecker traceLog;
    private static Logger logger;

    static {
        UuidUtils.traceLog = LoggerFactory.getLevelChecker(UuidUtils.class.getSimpleName());
        UuidUtils.logger = LoggerFactory.getLogger(UuidUtils.class.getSimpleName());
    }

    // Reverses the string's bytes, then swaps each pair of characters, stepping over '-'
    public static String swapByteOrder(final String uuidString) {
        // Example: ab-cd reverses to dc-ba; swapping the first pair gives cd, then at the dash the
        // index steps past it and swaps b and a, yielding cd-ab.
        int i = 0;
        final byte[] uuidBytes = uuidString.getBytes();
        for (int left = 0, right = uuidBytes.length - 1; left < right; ++left, --right) {
            final byte temp = uuidBytes[left];
            uuidBytes[left] = uuidBytes[right];
            uuidBytes[right] = temp;
        }
        while (i < uuidBytes.length) {
            final byte tempLeft = uuidBytes[i];
            if (tempLeft != 45) {
                uuidBytes[i] = uuidBytes[i + 1];
                uuidBytes[i + 1] = tempLeft;
            } else {
                uuidBytes[i] = tempLeft;
                ++i;
                final byte tempRight = uuidBytes[i];
                uuidBytes[i] = uuidBytes[i + 1];
                uuidBytes[i + 1] = tempRight;
            }
            i += 2;
        }
        final String swapedString = new String(uuidBytes);
        return swapedString;
    }

    // Builds a UUID from 16 bytes in reverse order
    public static UUID toUuid(final byte[] uuidData) {
        // Byte 15 becomes the first two hex digits and byte 0 the last two; %02x on a negative
        // byte prints its unsigned value, so -1 gives ff. Null or any other length returns null.
        return (uuidData != null && uuidData.length == 16) ? UUID.fromString(String.format("%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x", new Object[] { uuidData[15], uuidData[14], uuidData[13], uuidData[12], uuidData[11], uuidData[10], uuidData[9], uuidData[8], uuidData[7], uuidData[6], uuidData[5], uuidData[4], uuidData[3], uuidData[2], uuidData[1], uuidData[0]})) : null;
    }

    public static UUID[] buildKnownUuids() {
        // Sized for 4096 legacy entries, 1024 prefixed entries and one final UUID, which makes
        // 5121 slots.
        final UUID[] uuids = new UUID[5121];
        try {
            int idx = 0;
            final String baseLegacyUuid = BeaconConstants.legacyUuid;
            for (int i = 0; i <= 4095; ++i, ++idx) {
                // Three hex digits complete the legacy string, so i=10 appends 00a.
                uuids[idx] = UUID.fromString(baseLegacyUuid.concat(String.format("%03x", new Object[] { i })));
            }
            final String baseUuid = BeaconConstants.uuidPrefix;
            for (int i = 0; i <= 1023; ++i, ++idx) {
                // Offsets run from 2048 to 3071, so the inserted digits range from 800 to bff.
                final String uuidStr = baseUuid.concat(String.format("%03x", new Object[] { i + 2048 })).concat(BeaconConstants.uuidSuffix);
                // The swapped form is computed, but the UUID is built from the unswapped string
                final String swappedUuidStr = swapByteOrder(uuidStr);
                uuids[idx] = UUID.fromString(uuidStr);
            }
            uuids[idx] = UUID.fromString(BeaconConstants.gimbalUuid);

        } catch (Exception exception) {
            // If a parse fails, the slots not yet filled stay null in the returned array.
            logger.error("Got exception while creating UUIDs", exception);
        }
        return uuids;
    }
}
