/*
 * Caches one AndroidLogger per name in a map guarded by the factory's own lock, so repeated
 * lookups of a name return the same logger; a() simply delegates to getLogger.
 */
package org.alvanex.android;

import java.util.HashMap;
import java.util.Map;

import org.a.c_2;

public class AndroidLoggerFactory implements org.a.a_2 {
    private final Map<String, AndroidLogger> loggers;

    public AndroidLoggerFactory() {
        loggers = new HashMap<String, AndroidLogger>();
    }

    @Override
    public c_2 a(String name) {
        return getLogger(name);
    }

    public AndroidLogger getLogger(String name) {
        AndroidLogger slogger = null;

        synchronized (this) {
            slogger = loggers.get(name);
            if (slogger == null) {
                slogger = new AndroidLogger(name);
                loggers.put(name, slogger);
            }
        }
        return (slogger);
    }
}
