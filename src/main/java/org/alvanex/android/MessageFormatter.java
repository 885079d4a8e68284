/*
 * Substitutes arguments into "{}" placeholders from left to right, turning arrays, including
 * nested and primitive ones, into bracketed lists. format walks the pattern once with a cursor,
 * uses isEscapedDelimiter and isDoubleEscaped to handle a backslash before a placeholder, and
 * calls deepAppend for each argument. deepAppend dispatches on the argument's runtime type to
 * safeAppend, to one of the primitive appendArray overloads, or to the recursive
 * appendObjectArray, which tracks the arrays on the current path to stop cycles.
 */
package org.alvanex.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces "{}" placeholders in message patterns with the given arguments.
 */
public final class MessageFormatter {
    static final char DELIM_START_CHAR = '{';
    static final char DELIM_STOP_CHAR = '}';
    static final String DELIM_STR = "{}";
    private static final char ESCAPE_CHAR = '\\';

    public static final String format(String format, Object arg) {
        return format(format, new Object[] { arg });
    }

    public static final String format(String format, Object arg1, Object arg2) {
        return format(format, new Object[] { arg1, arg2 });
    }

    /**
     * A null pattern gives null and a null array returns the pattern unchanged; otherwise i is the
     * cursor just past the last placeholder consumed and L indexes the next argument.
     */
    public static final String format(String pattern, Object[] argArray) {
        if (pattern == null) {
            return null;
        }

        if (argArray == null) {
            return pattern;
        }

        int i = 0;
        int j;
        StringBuffer buf = new StringBuffer(pattern.length() + 50);

        int L;
        // At most one placeholder is filled per argument: "a={} b={}" with {1} gives "a=1 b={}",
        // and extra arguments are ignored.
        for (L = 0; L < argArray.length; L++) {

            j = pattern.indexOf(DELIM_STR, i);

            if (j == -1) {
                // no more variables
                if (i == 0) { // this is a simple string
                    // With no placeholder at all the pattern is returned as is, so "x" with {1, 2}
                    // gives "x".
                    return pattern;
                } else { // add the tail string which contains no variables and return
                    // the result.
                    buf.append(pattern.substring(i, pattern.length()));
                    return buf.toString();
                }
            } else {
                if (isEscapedDelimiter(pattern, j)) {
                    if (!isDoubleEscaped(pattern, j)) {
                        // An escaped "\{}" prints as a literal "{}" and does not use up an
                        // argument: i moves past "{" only, so "}" is copied with the next chunk,
                        // and L-- makes the loop reuse the same argument; "\{} is {}" with {5}
                        // gives "{} is 5".
                        L--; // DELIM_START was escaped, thus should not be incremented
                        buf.append(pattern.substring(i, j - 1));
                        buf.append(DELIM_START_CHAR);
                        i = j + 1;
                    } else {
                        // The escape character preceding the delimiter start is itself escaped: "abc x:\\{}"
                        // we have to consume one back slash
                        buf.append(pattern.substring(i, j - 1));
                        // For the text x:\\{} and argument 7, the characters x:\ are copied,
                        // dropping one backslash, and then 7, giving x:\7.
                        deepAppend(buf, argArray[L], new HashMap());
                        i = j + 2;
                    }
                } else {
                    // normal case
                    buf.append(pattern.substring(i, j));
                    // Each argument gets a fresh map, so cycle tracking never carries over between
                    // arguments.
                    deepAppend(buf, argArray[L], new HashMap());
                    i = j + 2;
                }
            }
        }
        // append the characters following the last {} pair.
        buf.append(pattern.substring(i, pattern.length()));
        return buf.toString();
    }

    /**
     * Any Throwable thrown by toString, Errors included, is caught; a message naming the class and
     * the stack trace go to standard error, and "[FAILED toString()]" is appended in place of the
     * text.
     */
    private static void safeAppend(StringBuffer buf, Object o) {
        try {
            String oAsStr = o.toString();
            buf.append(oAsStr);
        } catch (Throwable t) {
            System.err.println("SLF4J: Failed toString() invocation on an object of type ["
                    + o.getClass().getName() + "]");
            t.printStackTrace();
            buf.append("[FAILED toString()]");
        }
    }

    private static void deepAppend(StringBuffer buf, Object o, Map<Object, Object> seenMap) {

        // null prints as "null", both as a top-level argument and as an array element.
        if (o == null) {
            buf.append("null");
            return;
        }
        if (!o.getClass().isArray()) {
            safeAppend(buf, o);
        } else {
            // check for primitive array types because they
            // unfortunately cannot be cast to Object[]
            if (o instanceof boolean[]) {
                appendArray(buf, (boolean[]) o);
            } else if (o instanceof byte[]) {
                appendArray(buf, (byte[]) o);
            } else if (o instanceof char[]) {
                appendArray(buf, (char[]) o);
            } else if (o instanceof short[]) {
                appendArray(buf, (short[]) o);
            } else if (o instanceof int[]) {
                appendArray(buf, (int[]) o);
            } else if (o instanceof long[]) {
                appendArray(buf, (long[]) o);
            } else if (o instanceof float[]) {
                appendArray(buf, (float[]) o);
            } else if (o instanceof double[]) {
                appendArray(buf, (double[]) o);
            } else {
                appendObjectArray(buf, (Object[]) o, seenMap);
            }
        }

    }

    /**
     * Primitive arrays print as "[1, 2, 3]", with ", " only between elements, and an empty array
     * prints as "[]".
     */
    private static void appendArray(StringBuffer buf, byte[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    /**
     * char elements are appended as characters, so {'a', 'b'} gives "[a, b]".
     */
    private static void appendArray(StringBuffer buf, char[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    private static void appendArray(StringBuffer buf, double[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    private static void appendArray(StringBuffer buf, float[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    private static void appendArray(StringBuffer buf, int[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    private static void appendArray(StringBuffer buf, long[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    private static void appendObjectArray(StringBuffer buf, Object[] a, Map<Object, Object> seenMap) {
        buf.append('[');
        // seenMap holds the arrays on the current recursion path, keyed by identity because arrays
        // keep Object's equals and hashCode; an array nested inside itself prints "...", so
        // Object[] a = {a} gives "[[...]]".
        if (!seenMap.containsKey(a)) {
            seenMap.put(a, null);
            final int len = a.length;
            for (int i = 0; i < len; i++) {
                deepAppend(buf, a[i], seenMap);
                if (i != len - 1) {
                    buf.append(", ");
                }
            }
            // Removing the array on the way out means an array that appears twice side by side,
            // rather than inside itself, is printed in full both times.
            seenMap.remove(a);
        } else {
            buf.append("...");
        }
        buf.append(']');
    }

    private static void appendArray(StringBuffer buf, short[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    private static void appendArray(StringBuffer buf, boolean[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    /**
     * A delimiter at index 0 has nothing before it and so cannot be escaped.
     */
    static final boolean isEscapedDelimiter(String messagePattern, int delimeterStartIndex) {
        if (delimeterStartIndex == 0) {
            return false;
        }
        char potentialEscape = messagePattern.charAt(delimeterStartIndex - 1);
        if (potentialEscape == ESCAPE_CHAR) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only meaningful once isEscapedDelimiter is true; it looks at the character two before "{",
     * so "\\{}" counts as double-escaped.
     */
    static final boolean isDoubleEscaped(String messagePattern, int delimeterStartIndex) {
        if (delimeterStartIndex >= 2 && messagePattern.charAt(delimeterStartIndex - 2) == ESCAPE_CHAR) {
            return true;
        } else {
            return false;
        }
    }

}
