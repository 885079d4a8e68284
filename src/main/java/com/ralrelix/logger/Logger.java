/*
 * Forwards each logging call, with its arguments unchanged, to a delegate obtained once from d.a
 * with the given name. Each public method calls exactly one delegate method, and debug and
 * logWithValue both call b.
 */
package com.ralrelix.logger;

import org.a.c_2;
import org.a.d;

/**
 * Delegates log messages to a named logger.
 */
public final class Logger {

    private c_2 delegate;

    public Logger(String name) {
        this.delegate = d.a(name);
    }

    public final void logWithValue(String message, Object value) {
        delegate.b(message, value);
    }

    public final void debug(String message, Object... args) {
        delegate.b(message, args);
    }

    public final void log(String message, Object... args) {
        delegate.a(message, args);
    }

    public final void info(String message, Object... args) {
        delegate.c(message, args);
    }

    public final void warn(String message, Object... args) {
        delegate.d(message, args);
    }

    public final void error(String message, Object... args) {
        delegate.e(message, args);
    }
}
