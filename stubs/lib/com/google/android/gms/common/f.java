// Stand-in for the obfuscated Google Play services utility (play-services-base): f is GooglePlayServicesUtil.
// a(Context) = isGooglePlayServicesAvailable: 0 (SUCCESS) when the stand-in services can be used,
// 9 (SERVICE_INVALID) without a context.
package com.google.android.gms.common;

import android.content.Context;

public final class f {
    private f() {
    }

    public static int a(Context context) {
        return context != null && context.getApplicationContext() != null ? 0 : 9;
    }
}
