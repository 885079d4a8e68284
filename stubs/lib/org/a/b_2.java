// Stand-in for the obfuscated slf4j API (about version 1.5.8): b_2 is MDCAdapter (used as a type only).
package org.a;

public interface b_2 {
}
