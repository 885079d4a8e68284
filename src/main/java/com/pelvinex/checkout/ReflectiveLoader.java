package com.pelvinex.checkout;

/**
 * Loads a class of the SDK by name, for checks that look up a class that may not be present.
 */
final class ReflectiveLoader {

    private ReflectiveLoader() {
    }

    static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
