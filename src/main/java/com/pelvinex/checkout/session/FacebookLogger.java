package com.pelvinex.checkout.session;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects app events by name; flush hands them to the screen tracker's logger and empties the
 * list.
 */
public final class FacebookLogger {

    public static final FacebookLogger instance = new FacebookLogger();

    private final List<String> pending = new ArrayList<String>();

    private FacebookLogger() {
    }

    public synchronized void logEvent(String eventName) {
        pending.add(eventName);
    }

    public synchronized void flush() {
        for (String eventName : pending) {
            AppEventsTracker.INSTANCE.log(eventName);
        }
        pending.clear();
    }
}
