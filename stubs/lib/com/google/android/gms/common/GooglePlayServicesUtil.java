// Stand-in for Google Play services' GooglePlayServicesUtil (play-services-base), the unobfuscated
// name of common.f: it reports the stand-in services available and builds the same error dialogs.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return f.a(context);
    }

    // 1 missing, 2 update required, 3 disabled, 9 invalid: the states a user can fix.
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return f.a(errorCode, activity, requestCode);
    }
}
