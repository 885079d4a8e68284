/*
 * Pairs the detected vendor with the parsed advertisement; the parser builds one with null data
 * and the UNKNOWN vendor when parsing fails.
 */
package com.ralrelix.proximity.core.advertisement;

public final class DetectionResult {
    private AdvertisementParser.Vendor type;
    private AdvertisementData data;

    public DetectionResult(final AdvertisementParser.Vendor type, final AdvertisementData data) {
        this.type = type;
        this.data = data;
    }

    public final AdvertisementParser.Vendor getType() {
        return this.type;
    }

    public final AdvertisementData getData() {
        return this.data;
    }
}
