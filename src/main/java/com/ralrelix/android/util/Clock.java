package com.ralrelix.android.util;

/**
 * The SDK's source of wall-clock time.
 */
public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
