/*
 * Connects the process to LogCapture. start stores the Context, registers a shutdown hook and
 * turns file logging on, and stop removes the hook and turns file logging off. setLevel maps a
 * Level to the matching LogLevel and passes it to LogConfig. installUncaughtHandler sets a default
 * handler that logs the failure and rotates the capture file, then hands the failure on. The
 * static fields hold the installed handler and hook, so repeated install calls do nothing.
 */
package com.ralrelix.logging;

import android.content.Context;
import android.util.Log;

import org.alvanex.android.LogConfig;
import org.alvanex.android.LogLevel;
import org.a.c_2;
import org.a.d;

import com.ralrelix.logging.capture.LogCapture;

public class LogManager {
    /**
     * Logger obtained under the name "UNCAUGHT"; in this file only the uncaught handler uses it.
     */
    private static final c_2 logger = d.a("UNCAUGHT");

    public static Thread.UncaughtExceptionHandler uncaughtHandler;

    public static Thread shutdownHook;

    public LogManager() {
    }

    public static void stop() {
        removeShutdownHook2();
        LogCapture.setFileLogging(false);
    }

    public static void start(Context context) {
        LogCapture.setContext(context);
        installShutdownHook();
        LogCapture.setFileLogging(true);
    }

    public static void setLevel(Level level) {
        LogConfig.setLevel(toCaptureLevel(level));
    }

    private static LogLevel toCaptureLevel(Level level) {
        switch (level) {
            case TRACE:
                return LogLevel.TRACE;
            case DEBUG:
                return LogLevel.DEBUG;
            case INFO:
                return LogLevel.INFO;
            case WARN:
                return LogLevel.WARN;
            case ERROR:
                return LogLevel.ERROR;
            default:
                // Fallback for any constant without a case above; each of the five shown has one.
                return LogLevel.WARN;
        }
    }
    public static void installUncaughtHandler() {
        if (uncaughtHandler == null) {
            // Captured once, when the handler is installed, so the chain leads to whatever default
            // handler was set just before.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    logger.e("Thread " + thread.getName() + " failed", ex);
                    // Rotating closes, and so flushes, the buffered file before the failure is
                    // passed on.
                    LogCapture.rotate();
                    if (previous != null) {
                        previous.uncaughtException(thread, ex);
                        return;
                    }
                    // With no earlier handler, the failure is rethrown wrapped, with the thread
                    // name in the message.
                    throw new RuntimeException("Thread " + thread.getName() + " failed", ex);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        }
    }

    public static void uninstallUncaughtHandler() {
        // Clearing the field as well lets a later installUncaughtHandler build a new handler that
        // chains to the default current at that time.
        Thread.setDefaultUncaughtExceptionHandler(null);
        uncaughtHandler = null;
    }

    private static void installShutdownHook() {
        if (shutdownHook == null) {
            shutdownHook = new Thread() {
                @Override
                public void run() {
                    Log.i("SHUTDOWN", "--- Shutdown Hook for LogCapture");
                    LogCapture.rotate();
                }
            };
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        }
    }

    private static void removeShutdownHook2() {
        if (shutdownHook != null) {
            // Nulling the field lets a later start register a fresh hook.
            Runtime.getRuntime().removeShutdownHook(shutdownHook);
            shutdownHook = null;
        }
    }

}
