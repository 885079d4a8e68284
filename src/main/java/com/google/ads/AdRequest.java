package com.google.ads;

import com.google.android.gms.a.c;

@Deprecated
public final class AdRequest {

    /**
     * Simulates testing the advertising capabilities of your application on the emulator.
     */
    public static final String TEST_EMULATOR = c.h;

    /**
     * Compile-time constant, so callers inline it; changing it requires recompiling them.
     */
    public static final String VERSION = "0.0.0";

    public static final String LOGTAG = "Ads";
}
