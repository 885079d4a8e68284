package com.pelvinex.checkout.session;

import com.pelvinex.checkout.tracking.LoggerProvider;

/**
 * Sends screen views and app events to the logger it was given.
 */
public enum AppEventsTracker {
    INSTANCE;

    private LoggerProvider.Logger logger;

    public void setLogger(LoggerProvider.Logger logger) {
        this.logger = logger;
    }

    public void trackScreen() {
        log("screen_view");
    }

    void log(String eventName) {
        if (logger != null) {
            logger.log(eventName);
        }
    }
}
