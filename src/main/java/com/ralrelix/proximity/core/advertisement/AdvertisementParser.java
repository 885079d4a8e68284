/*
 * Turns raw advertisement bytes into a DetectionResult by parsing them with AdvertisementData and
 * checking the service id against known ids. A 16-byte id is converted to a UUID and looked up in
 * the configured array, while a 2-byte id is matched against the fixed filter patterns instead.
 * Parse failures yield an UNKNOWN result with no data, and a parsed but unmatched advertisement
 * yields null.
 */
package com.ralrelix.proximity.core.advertisement;

import com.ralrelix.proximity.core.errors.ProximityException;

import java.util.Arrays;
import java.util.UUID;

public final class AdvertisementParser {

    private final UUID[] serviceIds;

    public enum Vendor {
        GIMBAL,
        UNKNOWN
    }

    public AdvertisementParser(final UUID[] serviceIds) {
        this.serviceIds = serviceIds;
    }

    public final DetectionResult parse(final byte[] rawData) {
        DetectionResult result;
        try {
            final AdvertisementData adData = new AdvertisementData(rawData);
            boolean matches = false;
            // With no configured ids nothing matches, even for short ids whose check never reads
            // the array.
            if (this.serviceIds != null && adData.getServiceId() != null) {
                final byte[] serviceIdBytes = adData.getServiceId();
                final UUID serviceIdUUID = UuidUtils.toUuid(serviceIdBytes);
                // toUuid returns null for anything but 16 bytes, and AdvertisementData only
                // accepts 2 or 16, so this branch handles 2-byte ids.
                if (serviceIdUUID == null) {
                    // Short service ids are matched on their first two bytes
                    final byte[][] patterns = BeaconConstants.filterPatterns;
                    int count = patterns.length;
                    int index = 0;
                    while (true) {
                        if (index < count) {
                            final byte[] filterPattern = patterns[index];
                            if (serviceIdBytes[0] == filterPattern[0] && serviceIdBytes[1] == filterPattern[1]) {
                                matches = true;
                                break;
                            } else {
                                ++index;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    matches = Arrays.asList(this.serviceIds).contains(serviceIdUUID);
                }
            }
            result = matches ? new DetectionResult(AdvertisementParser.Vendor.GIMBAL, adData) : null;
        } catch (final ProximityException e) {
            result = new DetectionResult(AdvertisementParser.Vendor.UNKNOWN, null);
        }
        return result;
    }
}
