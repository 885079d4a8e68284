/*
 * Pairs each public error kind with the integer code handed to callbacks; only 1000 exists.
 */
package com.ralrelix.proximity;

/**
 * Error codes reported through ResponseCallback.onError.
 */
public enum ProximityErrorType {
    PROXIMITY_UNKNOWN_TYPE(1000);

    private final int code;

    ProximityErrorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
