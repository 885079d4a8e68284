// Stand-in for the obfuscated slf4j API (about version 1.5.8): org.a.c.b_2 is LoggerFactoryBinder.
// b() gives the logger factory, c() its class name.
package org.a.c;

public interface b_2 {
    org.a.a_2 b();

    String c();
}
