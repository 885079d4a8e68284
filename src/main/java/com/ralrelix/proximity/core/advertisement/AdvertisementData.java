/*
 * Parses a raw BLE advertisement into two length-prefixed records: a service id record of type 3
 * or 7 holding a 2- or 16-byte id, then a record of type -1 whose body is split into a two-byte
 * company id and a payload. Each length byte counts its record's type byte too, so readLength
 * subtracts one. Structural problems raise the invalid-advertisement error, while a wrong record
 * type or id size raises the non-qualifying error.
 */
package com.ralrelix.proximity.core.advertisement;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.proximity.core.errors.ProximityError;
import com.ralrelix.proximity.core.errors.ProximityException;

import java.util.Arrays;

public final class AdvertisementData {
    private static final byte[] serviceTypes;
    private static final byte[] manufacturerTypes;
    private byte[] serviceId;
    private ManufacturerSpecificData manufacturerData;

    // Parses a service id record followed by a manufacturer specific data record
    public AdvertisementData(final byte[] rawData) {
        if (rawData == null || rawData.length == 0) {
            throw new ProximityException(ProximityError.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        // Example with a 2-byte id: raw[0]=3, raw[1]=3, the id in raw[2..3], the manufacturer
        // length at raw[4], its type at raw[5], and the company id from raw[6].
        int serviceIdSize = readLength(rawData, (byte)0);
        readAllowedType(rawData, (byte)1, AdvertisementData.serviceTypes);
        // A length byte of zero yields -1 here and is rejected by this check.
        if (serviceIdSize != 2 && serviceIdSize != 16 ) {
            throw new ProximityException(ProximityError.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
        }
        this.serviceId = Arrays.copyOfRange(rawData, 2, serviceIdSize + 2);
        byte mfgLength = readLength(rawData, (byte)(serviceIdSize + 2));
        final byte mfgTypePosition = (byte)(serviceIdSize + 3);
        readAllowedType(rawData, mfgTypePosition, AdvertisementData.manufacturerTypes);
        final byte mfgIdPosition = (byte)(mfgTypePosition + 1);
        // Fewer than two body bytes cannot hold the company id; with raw[4]=5 the body is four
        // bytes, giving company id raw[6..7] and payload raw[8..9].
        if(mfgLength < 2)
            throw new ProximityException(ProximityError.PROXIMITY_INTERNAL_BLE_ADV_INVALID);

        this.manufacturerData = new ManufacturerSpecificData();
        this.manufacturerData.setRawData(Arrays.copyOfRange(rawData, mfgIdPosition, mfgIdPosition + mfgLength));
        this.manufacturerData.setCompanyId(Arrays.copyOfRange(rawData, mfgIdPosition, mfgIdPosition + 2));
        this.manufacturerData.setPayload(Arrays.copyOfRange(rawData, mfgIdPosition + 2, mfgIdPosition + mfgLength));
    }

    // Returns the record length without its type byte
    private static byte readLength(final byte[] data, final byte startPos) {
        if (data == null || startPos >= data.length || startPos < 0) {
            throw new ProximityException(ProximityError.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        final int length = data[startPos] & 255;
        // Requires the record's last byte, at startPos + length, to lie inside the array.
        if (data.length <= startPos + length) {
            throw new ProximityException(ProximityError.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        return (byte)(length - 1);
    }

    private static byte readAllowedType(final byte[] data, final byte startPos, final byte[] allowedTypes) {
        if (data == null || startPos >= data.length || startPos < 0) {
            throw new ProximityException(ProximityError.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        final byte type = (byte)(data[startPos] & 255);
        // Types are compared as signed bytes, so the allowed -1 matches a 0xFF byte.
        for (final byte allowed : allowedTypes) {
            if (type == allowed) {
                return type;
            }
        }
        throw new ProximityException(ProximityError.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
    }

    public final byte[] getServiceId() {
        return this.serviceId;
    }

    public final ManufacturerSpecificData getManufacturerData() {
        return this.manufacturerData;
    }

    @Override
    public final String toString() {
        return String.format("AdvertisementData:[serviceId:%s], [manufacturerSpecificData: %s", LoggerFactory.bytesToString(this.serviceId), this.manufacturerData.toString());
    }

    static {
        serviceTypes = new byte[] {3, 7};
        manufacturerTypes = new byte[] {-1};
    }
}
