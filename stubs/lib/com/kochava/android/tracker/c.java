/*
 * Stand-in for the attribution SDK's tracker, under the obfuscated name the app calls (no
 * version is served). It keeps the linked identities and the events of this process in memory;
 * nothing is sent anywhere.
 */
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    private static final String TAG = "KochavaTracker";
    private static boolean debug;
    private static boolean logging;

    private final String appId;
    private final Map<String, String> identities = new HashMap<String, String>();
    private final List<String> events = new ArrayList<String>();

    public c(Context context, String appId) {
        this.appId = appId;
    }

    /** Debug output on or off */
    public static void c(boolean on) {
        debug = on;
    }

    /** Request logging on or off */
    public static void b(boolean on) {
        logging = on;
    }

    /** Links the given identities to this install */
    public void b(Map<String, String> identity) {
        linkIdentity(identity);
    }

    /** Records an event with its data */
    public void b(String name, String data) {
        event(name, data);
    }

    public synchronized void linkIdentity(Map<String, String> identity) {
        identities.putAll(identity);
        if (debug || logging)
            Log.d(TAG, appId + " identity " + identities);
    }

    public synchronized void event(String name, String data) {
        events.add(name + "=" + data);
        if (debug || logging)
            Log.d(TAG, appId + " event " + name + " " + data);
    }

}
