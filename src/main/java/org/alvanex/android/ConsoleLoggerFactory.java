/*
 * Caches one ConsoleLogger per name in a map guarded by the factory's own lock, so repeated
 * lookups of a name return the same logger; a() simply delegates to getLogger.
 */
package org.alvanex.android;

import java.util.HashMap;
import java.util.Map;

import org.a.c_2;

public class ConsoleLoggerFactory implements org.a.a_2 {
    private final Map<String, ConsoleLogger> loggers;

    public ConsoleLoggerFactory() {
        loggers = new HashMap<String, ConsoleLogger>();
    }

    @Override
    public c_2 a(String name) {
        return getLogger(name);
    }

    public ConsoleLogger getLogger(String name) {
        ConsoleLogger slogger = null;

        synchronized (this) {
            slogger = loggers.get(name);
            if (slogger == null) {
                slogger = new ConsoleLogger(name);
                loggers.put(name, slogger);
            }
        }
        return (slogger);
    }
}
