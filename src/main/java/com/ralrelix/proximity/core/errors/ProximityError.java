package com.ralrelix.proximity.core.errors;

/**
 * Internal failures; the advertisement ones mark bytes that are malformed (INVALID) or not one of
 * the SDK's own beacons (NON_QC).
 */
public enum ProximityError {
    PROXIMITY_INTERNAL_BLE_ADV_INVALID(2001, "Invalid BLE advertisement"),
    PROXIMITY_INTERNAL_BLE_ADV_NON_QC(2002, "Not a known BLE advertisement");

    private final int code;
    private final String message;

    ProximityError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
