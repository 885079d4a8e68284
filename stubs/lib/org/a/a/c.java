// Stand-in for the obfuscated slf4j API (about version 1.5.8): org.a.a.c is the no-operation MDC adapter.
package org.a.a;

public class c implements org.a.b_2 {
}
