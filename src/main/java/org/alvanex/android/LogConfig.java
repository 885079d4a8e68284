/*
 * Holds one process-wide log level in a static field, WARN by default, and answers per-level
 * enabled checks against it. A level counts as enabled when the configured level's intValue is at
 * most that level's intValue. getInstance lazily creates one shared object, but because the level
 * is static, setLevel affects every caller at once.
 */
package org.alvanex.android;

public class LogConfig {

    private static LogConfig instance = null;
    private static LogLevel level = LogLevel.WARN;

    public static LogConfig getInstance() {
        if (instance == null) {
            instance = new LogConfig();
        }
        return instance;
    }

    public static void setLevel(LogLevel l) {
        level = l;
    }

    public static LogLevel getLevel() {
        return level;
    }

    public boolean isTraceEnabled() {
        return level.intValue() <= LogLevel.TRACE.intValue();
    }

    public boolean isDebugEnabled() {
        return level.intValue() <= LogLevel.DEBUG.intValue();
    }

    public boolean isInfoEnabled() {
        return level.intValue() <= LogLevel.INFO.intValue();
    }

    public boolean isWarnEnabled() {
        return level.intValue() <= LogLevel.WARN.intValue();
    }

    public boolean isErrorEnabled() {
        return level.intValue() <= LogLevel.ERROR.intValue();
    }

}
