// Stand-in for the obfuscated Google Play services utility (play-services-base): f is GooglePlayServicesUtil.
// a(Context) = isGooglePlayServicesAvailable: 0 (SUCCESS) when the stand-in services can be used,
// 9 (SERVICE_INVALID) without a context. a(int, Activity, int) = getErrorDialog: an alert that
// says what is wrong with the services; there is nothing to install, so it only closes.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class f {
    private f() {
    }

    public static int a(Context context) {
        return context != null && context.getApplicationContext() != null ? 0 : 9;
    }

    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        String message;
        switch (errorCode) {
        case 1:
            message = "Google Play services is missing.";
            break;
        case 2:
            message = "Google Play services needs an update.";
            break;
        case 3:
            message = "Google Play services is disabled.";
            break;
        default:
            message = "Google Play services is not available (error " + errorCode + ").";
            break;
        }
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
