// Stand-in for an obfuscated Google Play services ads class (com.google.android.gms.a.c, not
// served): h is the test-device id that com.google.ads.AdRequest.TEST_EMULATOR names.
package com.google.android.gms.a;

public final class c {
    public static final String h = "TEST_EMULATOR";

    private c() {
    }
}
