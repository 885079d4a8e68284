/*
 * Looks up the app's package name and version name through the package manager and joins them with
 * the Android release, the device model and the caller's extra text into one string.
 */
package com.ralrelix.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Builds "<package>/<version name> (Android <release>; <model>) <extra>".
 */
public class UserAgentBuilder {
    private final Context context;

    public UserAgentBuilder(Context context) {
        this.context = context;
    }

    public String getUserAgent(String extra) {
        String packageName = context.getPackageName();
        String version = "0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The version stays "0" when the version name is null or the lookup throws, so a
            // lookup failure never stops the string being built.
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (Exception e) {
            // unknown version
        }
        return packageName + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") " + extra;
    }
}
