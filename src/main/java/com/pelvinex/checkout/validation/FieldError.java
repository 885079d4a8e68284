/*
 * Holds one validation failure as a field path, the offending value and an optional hint, and
 * renders them into a single message whose fixed wording is decoded from the byte table.
 */
package com.pelvinex.checkout.validation;

public final class FieldError {
    private static final byte[] encodedStrings = new byte[] { 115, 121, -109, -95, -8, 71, -8, 17, -84, 72, 4, 7, -22, 10, -4, -6, -69, 85, -22, 10, 8, -17, -70, 6, 34, -5, 6, -9, -69, 6, 64, 1, -1, 11, 2, -15, 4, 4, -8, -72, 83, -6, -80, 66, 14, -10, 10, -16, 12, -10, -9, -40, -27 };

    // Decodes an obfuscated string from the byte table
    private static String decodeString(int base, int offset, int reduction) {
        byte[] bytes = encodedStrings;
        int size = 24 - reduction;
        byte[] chars = new byte[size];
        int last = size - 1;
        int pos = offset + 4;
        int current = 70 - base;
        for (int n = 0; ; n++) {
            chars[n] = (byte) current;
            if (n == last)
                return new String(chars, 0);
            pos++;
            current = current + bytes[pos] + 1;
        }
    }

    private final String hint;
    private final String path;
    private final String value;

    public FieldError(String path, String value, String hint) {
        this.path = path;
        this.value = value;
        this.hint = hint;
    }

    @Override
    public final String toString() {
        // A null path or value is appended as the text null by string concatenation.
        StringBuilder builder = new StringBuilder(decodeString(encodedStrings[31] - 1, (encodedStrings[31] - 1) | 0x13, encodedStrings[7]).intern()
                + path + decodeString(31, encodedStrings[32], encodedStrings[32] + 4).intern()
                + value + decodeString(31, encodedStrings[32], encodedStrings[32] & 0x17).intern());
        // The hint segment, with its own decoded prefix, is added only when a hint is given.
        if (hint != null) {
            builder.append(decodeString(38, 25, encodedStrings[31] - 1).intern()).append(hint);
        }
        return builder.toString();
    }

}
