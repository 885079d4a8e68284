/*
 * Reads the installed package's version code through the PackageManager and compares it with a
 * stored code, so callers can tell whether the app has been updated.
 */
package com.ralrelix.internal.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.LevelChecker;

public class AppVersionProvider {
    private static final LevelChecker log = LoggerFactory.getLevelChecker(AppVersionProvider.class.getName());

    private Context context;

    public AppVersionProvider(Context context) {
        this.context = context;
    }

    public final int getVersionCode() {
        // Stays 0 when the lookup throws NameNotFoundException, so a stored code of 7 then counts
        // as changed.
        int versionCode = 0;
        try {
            String currentPackageName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(currentPackageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LevelChecker levelChecker = log;
            (new Object[1])[0] = e;
        }

        return versionCode;
    }

    public final boolean isVersionChanged(int versionCode) {
        // Any difference counts, including a downgrade: 7 stored against 6 installed returns true.
        return versionCode != getVersionCode();
    }
}
