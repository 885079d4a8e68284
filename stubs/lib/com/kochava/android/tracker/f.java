/*
 * Stand-in for the attribution SDK's install-referrer receiver, under the obfuscated name the
 * app calls. It only logs the referrer it receives.
 */
package com.kochava.android.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class f extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("KochavaTracker", "referrer " + intent.getStringExtra("referrer"));
    }
}
