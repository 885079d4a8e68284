// Stand-in for the obfuscated slf4j API (about version 1.5.8): org.a.a.g is BasicMarkerFactory.
package org.a.a;

public class g implements org.a.c.c {
}
