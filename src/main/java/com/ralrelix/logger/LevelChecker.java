package com.ralrelix.logger;

import org.a.c_2;
import org.a.d;

/**
 * convenience class to check info and debug levels
 */
public final class LevelChecker {
    /**
     * The delegate is set once, from the name given to the constructor, and both checks reuse it.
     */
    private c_2 delegate;

    public LevelChecker(String name) {
        this.delegate = d.a(name);
    }

    public final boolean isInfoEnabled() {
        return delegate.b();
    }

    public final boolean isDebugEnabled() {
        return delegate.c();
    }
}
