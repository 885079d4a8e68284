// Stand-in for the obfuscated slf4j API (about version 1.5.8): org.a.c.d is the MDC binder interface.
// a() gives the MDC adapter, b() its class name.
package org.a.c;

public interface d {
    org.a.b_2 a();

    String b();
}
