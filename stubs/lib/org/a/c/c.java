// Stand-in for the obfuscated slf4j API (about version 1.5.8): org.a.c.c is IMarkerFactory (used as a type only).
package org.a.c;

public interface c {
}
