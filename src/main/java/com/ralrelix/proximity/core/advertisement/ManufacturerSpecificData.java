/*
 * Holds the manufacturer record split out by AdvertisementData: the whole record body as raw data,
 * its first two bytes as the company id, and the rest as the payload.
 */
package com.ralrelix.proximity.core.advertisement;

import com.ralrelix.internal.LoggerFactory;

public final class ManufacturerSpecificData {
    private byte[] companyId;
    private byte[] payload;
    private byte[] rawData;

    public final void setCompanyId(final byte[] companyId) {
        this.companyId = companyId;
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    public final void setPayload(final byte[] payload) {
        this.payload = payload;
    }

    public final byte[] getRawData() {
        return this.rawData;
    }

    /**
     * Setters store the given array reference, so the caller's array is shared rather than copied.
     */
    public final void setRawData(final byte[] rawData) {
        this.rawData = rawData;
    }

    @Override
    public final String toString() {
        return String.format("ManufacturerSpecificData: [id:%s], [data:%s]", LoggerFactory.bytesToString(this.companyId), LoggerFactory.bytesToString(this.payload));
    }
}
