// Stand-in for the obfuscated slf4j API (about version 1.5.8): org.a.a.d is MarkerIgnoringBase,
// the base of loggers; c holds the logger name.
package org.a.a;

public abstract class d implements org.a.c_2, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    protected String c;
}
