/*
 * Writes log calls to standard output, one formatted line each, built by printLine from the date,
 * the level, the full logger name and a padded thread name. Any Throwable's stack trace is printed
 * after its line. Formatted variants fill "{}" placeholders through MessageFormatter before
 * printing. The check methods b() through f() return fixed answers and never read LogConfig.
 */
package org.alvanex.android;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ConsoleLogger extends org.a.a.d {
    private static final long serialVersionUID = -1227274521521287937L;
    /**
     * Tag of "Q." plus the part of the name after its last dot.
     */
    protected String tag;
    Map<String, String> threadPrefixes = new HashMap<String, String>();
    /**
     * Milliseconds of the last cache reset; it starts at zero, so the first miss clears the empty
     * map and sets it.
     */
    long lastClearTime;

    ConsoleLogger(String name) {
        this.c = name;
        int index = name.lastIndexOf('.');
        if (index >= 0) {
            tag = "Q." + name.substring(index + 1);
        } else {
            tag = "Q." + name;
        }
    }

    private String formatMessage(String format, Object arg1, Object arg2) {
        return MessageFormatter.format(format, arg1, arg2);
    }

    private String formatMessage(String format, Object[] args) {
        return MessageFormatter.format(format, args);
    }

    // Cached padded thread name per thread; the cache is reset at most once an hour.
    private synchronized String getThreadPrefix() {
        String threadName = Thread.currentThread().getName();
        String prefix = threadPrefixes.get(threadName);
        if (prefix == null) {
            // On a miss, and only if more than 3,600,000 ms have passed since the last reset, the
            // whole cache is dropped before the new entry is added.
            if (lastClearTime < System.currentTimeMillis() - 3600000) {
                threadPrefixes.clear();
                lastClearTime = System.currentTimeMillis();
            }
            // Padding and then cutting to 20 gives exactly 20 characters: "main" becomes "main"
            // plus 16 spaces, and a longer name keeps only its first 20.
            prefix = threadName + "                                                  ";
            prefix = prefix.substring(0, 20);
            threadPrefixes.put(threadName, prefix);
        }
        return prefix;
    }

    @Override
    public void a(String msg) {
    }

    @Override
    public void a(String format, Object arg) {
    }

    @Override
    public void a(String format, Object arg1, Object arg2) {
    }

    public void printLine(String logLevel, String tag, String message) {
        // Columns are the Date.toString() text, the level right-aligned in 5 (so "INFO" prints as
        // " INFO"), the name left-aligned in at least 35, and the thread name in brackets; the
        // message follows on the same line.
        String s = String.format("%s:  %5s %-35s [%-20s]   ", new Date().toString(), logLevel, tag, getThreadPrefix());
        System.out.print(s);
        System.out.println(message);
    }

    /**
     * The line goes to standard output and the stack trace to standard error, so the two may
     * interleave differently when both streams share a console.
     */
    public void printLine(String logLevel, String tag, String message, Throwable t) {
        printLine(logLevel, tag, message);
        if (t != null) {
            t.printStackTrace();
        }
    }

    @Override
    public void a(String msg, Throwable t) {
    }

    @Override
    public void a(String format, Object[] argArray) {
    }

    @Override
    public void b(String msg) {
        printLine("DEBUG", c, msg);
    }

    @Override
    public void b(String format, Object arg) {
    }

    @Override
    public void b(String format, Object arg1, Object arg2) {
    }

    @Override
    public void b(String msg, Throwable t) {
    }

    @Override
    public void b(String format, Object[] argArray) {
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void c(String msg) {
        printLine("INFO", c, msg);
    }

    @Override
    public void c(String format, Object arg) {
        // The null second argument means a second "{}" in the pattern would print as "null".
        printLine("INFO", c, formatMessage(format, arg, null));
    }

    @Override
    public void c(String format, Object arg1, Object arg2) {
        printLine("INFO", c, formatMessage(format, arg1, arg2));
    }

    @Override
    public void c(String msg, Throwable t) {
        printLine("INFO", c, msg, t);
    }

    @Override
    public void c(String format, Object[] argArray) {
        printLine("INFO", c, formatMessage(format, argArray));
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void d(String msg) {
        printLine("WARN", c, msg);
    }

    @Override
    public void d(String format, Object arg) {
        printLine("WARN", c, formatMessage(format, arg, null));
    }

    @Override
    public void d(String format, Object arg1, Object arg2) {
        printLine("WARN", c, formatMessage(format, arg1, arg2));
    }

    @Override
    public void d(String msg, Throwable t) {
        printLine("WARN", c, msg, t);
    }

    @Override
    public void d(String format, Object[] argArray) {
        printLine("WARN", c, formatMessage(format, argArray));
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public void e(String msg) {
        printLine("ERROR", c, msg);
    }

    @Override
    public void e(String format, Object arg) {
        printLine("ERROR", c, formatMessage(format, arg, null));
    }

    @Override
    public void e(String format, Object arg1, Object arg2) {
        printLine("ERROR", c, formatMessage(format, arg1, arg2));
    }

    @Override
    public void e(String msg, Throwable t) {
        printLine("ERROR", c, msg, t);
    }

    @Override
    public void e(String format, Object[] argArray) {
        printLine("ERROR", c, formatMessage(format, argArray));
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return true;
    }
}
