package com.pelvinex.checkout.tracking;

import android.util.Log;

/**
 * Provides the logger that app events are written to: the platform log.
 */
public enum LoggerProvider {
    INSTANCE;

    public interface Logger {
        void log(String eventName);
    }

    private final Logger logger = new Logger() {
        @Override
        public void log(String eventName) {
            Log.d(LoggerProvider.class.getSimpleName(), eventName);
        }
    };

    public Logger getLogger() {
        return logger;
    }
}
