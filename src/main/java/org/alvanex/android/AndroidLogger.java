/*
 * Sends log calls to the Android system log and mirrors each one to LogCapture, gating every call
 * on the process-wide level that LogConfig holds. The logging methods a, b, c, d and e write at
 * verbose, debug, info, warn and error. Each is gated by the next check method: b() for trace, c()
 * for debug, d() for info, e() for warn and f() for error. Formatted variants build their text
 * with MessageFormatter and prepend a per-thread prefix from getThreadPrefix, whose cache is
 * shared by every thread using this logger. Throwables found in arguments have their stack traces
 * printed and are also handed to LogCapture.
 */
package org.alvanex.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.ralrelix.logging.capture.LogCapture;

public class AndroidLogger extends org.a.a.d {
    private static final long serialVersionUID = -1227274521521287937L;
    /**
     * Android log tag: "G." plus the part of the logger name after its last dot.
     */
    protected String tag;
    /**
     * Cache from thread name to prefix; it is only read and written inside the synchronized
     * getThreadPrefix.
     */
    Map<String, String> threadPrefixes = new HashMap<String, String>();
    /**
     * Milliseconds of the last cache reset; because it starts at zero, the first cache miss clears
     * the still-empty map and records the current time.
     */
    long lastClearTime;
    /**
     * Level checks go through this object, but LogConfig keeps the level in a static field, so a
     * setLevel call takes effect on the next log call of every logger.
     */
    protected LogConfig config;

    AndroidLogger(String name) {
        this.c = name;
        // For "com.example.Foo" the index is 11 and the tag becomes "G.Foo"; a name with no dot
        // gives "G." plus the whole name.
        int index = name.lastIndexOf('.');
        if (index >= 0) {
            tag = "G." + name.substring(index + 1);
        } else {
            tag = "G." + name;
        }
        config = LogConfig.getInstance();
    }

    /**
     * When obj is a Throwable, prints its stack trace to standard error and returns it; otherwise
     * returns null, so callers can pass any argument straight through to LogCapture.
     */
    private Throwable printThrowable(Object obj) {
        Throwable t = null;
        if (obj instanceof Throwable) {
            t = (Throwable) obj;
            t.printStackTrace();
        }

        return t;
    }

    /**
     * Only the last array element is checked for a Throwable; a null or empty array gives null.
     */
    private Throwable extractThrowable(Object[] objects) {
        Throwable t = null;
        if (objects == null || objects.length < 1) {
            // leave t set to null
        } else {
            Object lastEntry = objects[objects.length - 1];
            t = printThrowable(lastEntry);
        }
        return t;
    }

    private String formatWithThread(String format, Object arg1, Object arg2) {
        return getThreadPrefix() + MessageFormatter.format(format, arg1, arg2);
    }

    private String formatWithThread(String format, Object[] args) {
        return getThreadPrefix() + MessageFormatter.format(format, args);
    }

    // Cached "[thread name padded] " prefix per thread; the cache is reset at most once an hour.
    private synchronized String getThreadPrefix() {
        String threadName = Thread.currentThread().getName();
        String prefix = threadPrefixes.get(threadName);
        if (prefix == null) {
            // The reset runs only on a cache miss, and only when more than 3,600,000 ms (one hour)
            // have passed since the last one; entries for all threads are dropped together and
            // rebuilt on each thread's next call.
            if (lastClearTime < System.currentTimeMillis() - 3600000) {
                threadPrefixes.clear();
                lastClearTime = System.currentTimeMillis();
            }
            // Fifty spaces of padding guarantee at least 20 characters for the cut below: "main"
            // gives "[main" plus 15 spaces, then "] ", 22 characters in all, and a name longer
            // than 19 characters is cut to its first 19.
            prefix = "[" + threadName + "                                                  ";
            prefix = prefix.substring(0, 20) + "] ";
            threadPrefixes.put(threadName, prefix);
        }
        return prefix;
    }

    @Override
    public void a(String msg) {
        if (b()) {
            Log.v(tag, getThreadPrefix() + msg);
            // The captured copy of a plain message carries no thread prefix, while the formatted
            // variants below pass the prefixed text.
            LogCapture.log("TRACE", c, msg);
        }
    }

    @Override
    public void a(String format, Object arg) {
        if (b()) {
            // The single-argument form fills the second slot with null, so "x={}" with 5 gives
            // "x=5", and only a second "{}" in the pattern would show "null".
            Log.v(tag, formatWithThread(format, arg, null));
            // The message is formatted a second time for LogCapture; a Throwable argument both
            // fills its placeholder with its toString text and has its stack trace printed.
            LogCapture.log("TRACE", c, formatWithThread(format, arg, null), printThrowable(arg));
        }
    }

    @Override
    public void a(String format, Object arg1, Object arg2) {
        if (b()) {
            Log.v(tag, formatWithThread(format, arg1, arg2));
            // Only arg2, not arg1, is checked for a Throwable.
            LogCapture.log("TRACE", c, formatWithThread(format, arg1, arg2), printThrowable(arg2));
        }
    }

    @Override
    public void a(String msg, Throwable t) {
        if (b()) {
            // The Throwable goes to the Android log, is printed to standard error by
            // printThrowable, and is passed to LogCapture, so it appears in all three places.
            Log.v(tag, getThreadPrefix() + msg, t);
            printThrowable(t);
            LogCapture.log("TRACE", c, msg, t);
        }
    }

    @Override
    public void a(String format, Object[] argArray) {
        if (b()) {
            Log.v(tag, formatWithThread(format, argArray));
            LogCapture.log("TRACE", c, formatWithThread(format, argArray), extractThrowable(argArray));
        }
    }

    @Override
    public void b(String msg) {
        if (c()) {
            Log.d(tag, getThreadPrefix() + msg);
            LogCapture.log("DEBUG", c, msg);
        }
    }

    @Override
    public void b(String format, Object arg) {
        if (c()) {
            Log.d(tag, formatWithThread(format, arg, null));
            LogCapture.log("DEBUG", c, formatWithThread(format, arg, null), printThrowable(arg));
        }
    }

    @Override
    public void b(String format, Object arg1, Object arg2) {
        if (c()) {
            Log.d(tag, formatWithThread(format, arg1, arg2));
            LogCapture.log("DEBUG", c, formatWithThread(format, arg1, arg2), printThrowable(arg2));
        }
    }

    @Override
    public void b(String msg, Throwable t) {
        if (c()) {
            Log.d(tag, getThreadPrefix() + msg, t);
            printThrowable(t);
            LogCapture.log("DEBUG", c, msg, t);
        }
    }

    @Override
    public void b(String format, Object[] argArray) {
        if (c()) {
            Log.d(tag, formatWithThread(format, argArray));
            LogCapture.log("DEBUG", c, formatWithThread(format, argArray), extractThrowable(argArray));
        }
    }

    @Override
    public boolean b() {
        return config.isTraceEnabled();
    }

    @Override
    public void c(String msg) {
        if (d()) {
            Log.i(tag, getThreadPrefix() + msg);
            LogCapture.log("INFO", c, msg);
        }
    }

    @Override
    public void c(String format, Object arg) {
        if (d()) {
            Log.i(tag, formatWithThread(format, arg, null));
            LogCapture.log("INFO", c, formatWithThread(format, arg, null), printThrowable(arg));
        }
    }

    @Override
    public void c(String format, Object arg1, Object arg2) {
        if (d()) {
            Log.i(tag, formatWithThread(format, arg1, arg2));
            LogCapture.log("INFO", c, formatWithThread(format, arg1, arg2), printThrowable(arg2));
        }
    }

    @Override
    public void c(String msg, Throwable t) {
        if (d()) {
            Log.i(tag, getThreadPrefix() + msg, t);
            printThrowable(t);
            LogCapture.log("INFO", c, msg, t);
        }
    }

    @Override
    public void c(String format, Object[] argArray) {
        if (d()) {
            Log.i(tag, formatWithThread(format, argArray));
            LogCapture.log("INFO", c, formatWithThread(format, argArray), extractThrowable(argArray));
        }
    }

    @Override
    public boolean c() {
        return config.isDebugEnabled();
    }

    @Override
    public void d(String msg) {
        if (e()) {
            Log.w(tag, getThreadPrefix() + msg);
            LogCapture.log("WARN", c, msg);
        }
    }

    @Override
    public void d(String format, Object arg) {
        if (e()) {
            Log.w(tag, formatWithThread(format, arg, null));
            LogCapture.log("WARN", c, formatWithThread(format, arg, null), printThrowable(arg));
        }
    }

    @Override
    public void d(String format, Object arg1, Object arg2) {
        if (e()) {
            Log.w(tag, formatWithThread(format, arg1, arg2));
            LogCapture.log("WARN", c, formatWithThread(format, arg1, arg2), printThrowable(arg2));
        }
    }

    @Override
    public void d(String msg, Throwable t) {
        if (e()) {
            Log.w(tag, getThreadPrefix() + msg, t);
            printThrowable(t);
            LogCapture.log("WARN", c, msg, t);
        }
    }

    @Override
    public void d(String format, Object[] argArray) {
        if (e()) {
            Log.w(tag, formatWithThread(format, argArray));
            LogCapture.log("WARN", c, formatWithThread(format, argArray), extractThrowable(argArray));
        }
    }

    @Override
    public boolean d() {
        return config.isInfoEnabled();
    }

    @Override
    public void e(String msg) {
        if (f()) {
            Log.e(tag, getThreadPrefix() + msg);
            LogCapture.log("ERROR", c, msg);
        }
    }

    @Override
    public void e(String format, Object arg) {
        if (f()) {
            Log.e(tag, formatWithThread(format, arg, null));
            LogCapture.log("ERROR", c, formatWithThread(format, arg, null), printThrowable(arg));
        }
    }

    @Override
    public void e(String format, Object arg1, Object arg2) {
        if (f()) {
            Log.e(tag, formatWithThread(format, arg1, arg2));
            LogCapture.log("ERROR", c, formatWithThread(format, arg1, arg2), printThrowable(arg2));
        }
    }

    @Override
    public void e(String msg, Throwable t) {
        if (f()) {
            Log.e(tag, msg, t);
            printThrowable(t);
            LogCapture.log("ERROR", c, msg, t);
        }
    }

    @Override
    public void e(String format, Object[] argArray) {
        if (f()) {
            Log.e(tag, formatWithThread(format, argArray));
            LogCapture.log("ERROR", c, formatWithThread(format, argArray), extractThrowable(argArray));
        }
    }

    @Override
    public boolean e() {
        return config.isWarnEnabled();
    }

    @Override
    public boolean f() {
        return config.isErrorEnabled();
    }
}
