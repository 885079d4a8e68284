package org.alvanex.android;

/**
 * Levels of the binding, ordered by intValue from TRACE (lowest) to ERROR (highest).
 */
public enum LogLevel {
    TRACE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
