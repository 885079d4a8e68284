/*
 * Stand-in for the analytics SDK's agent (no served version has these calls). It keeps the
 * session state and the events of this process in memory and writes them to the log when
 * logging is enabled; nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static final List<String> events = new ArrayList<String>();
    private static String apiKey;
    private static String userId;
    private static boolean logEnabled;
    private static int logLevel = Log.WARN;
    private static int sessions;

    private FlurryAgent() {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void onStartSession(Context context) {
        sessions++;
    }

    public static void onEndSession(Context context) {
        if (sessions > 0)
            sessions--;
    }

    public static void onStopSession(Context context) {
        onEndSession(context);
    }

    public static FlurryEventRecordStatus logEvent(String eventId) {
        return logEvent(eventId, null);
    }

    /** An event is recorded only after init; the parameters are kept with it */
    public static FlurryEventRecordStatus logEvent(String eventId, Map<String, String> parameters) {
        if (apiKey == null || eventId == null)
            return FlurryEventRecordStatus.kFlurryEventFailed;
        String event = parameters == null ? eventId : eventId + " " + parameters;
        synchronized (events) {
            events.add(event);
        }
        if (logEnabled && Log.isLoggable(TAG, logLevel))
            Log.println(logLevel, TAG, "event " + event + " user " + userId);
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

}
