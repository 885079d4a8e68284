/*
 * Five severity levels, each carrying an integer from 2 (TRACE) to 6 (ERROR).
 */
package com.ralrelix.logging;

public enum Level {
    TRACE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

    private int value;

    Level(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
