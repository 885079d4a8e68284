// Stand-in for the obfuscated slf4j API (about version 1.5.8): a_2 is ILoggerFactory.
package org.a;

public interface a_2 {
    c_2 a(String name);
}
