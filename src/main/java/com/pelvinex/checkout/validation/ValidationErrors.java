/*
 * Collects FieldError entries in insertion order and renders them as a header with the error count
 * followed by one prefixed line per error; the header text and the prefixes are decoded from the
 * byte table.
 */
package com.pelvinex.checkout.validation;

import java.util.ArrayList;

public final class ValidationErrors {
    /**
     * A raw list holding FieldError objects; getErrors returns this same list, so changes made
     * through it affect this collection.
     */
    private final ArrayList errors = new ArrayList();

    // Decodes an obfuscated string from the byte table
    private static String decodeString(int offset, int base, int reduction) {
        int last = 29 - reduction;
        byte[] bytes = encodedStrings;
        byte[] chars = new byte[last];
        int next = offset + 4;
        int cur = base * 54 + 32;
        for (int i = 0; ; i++) {
            chars[i] = (byte) cur;
            if (i == last - 1)
                break;
            cur = cur + bytes[next++] - 9;
        }
        return new String(chars, 0);
    }

    private static final byte[] encodedStrings = new byte[] { 7, 75, -22, 41, 9, 95, -12, 20, 6, 4, 6, 28, -2, 15, 8, -69, 79, 4, 17, 12, 18, 6, -4, 23, -96, 32, 1, -60, 57, 26, 33, -3, 1, 18, 15, -75, 53, 38, 2, 25, -8, 26, 16, -80, 77, 10, 24, -6, 7, 26, -6, 8, -59 };
    private static int stringSeed = 26;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(decodeString(stringSeed - 5, encodedStrings[26], encodedStrings[26] - 1).intern()
                .concat(String.valueOf(errors.size()))
                .concat(decodeString(encodedStrings[26], encodedStrings[26] - 1, encodedStrings[14]).intern()));
        for (FieldError error : (ArrayList<FieldError>)errors) {
            int index = encodedStrings[26] - 1;
            builder.append(decodeString(index, index, index | 0x1b).intern()).append(error.toString()).append('\n');
        }
        // trim drops the newline after the last error; with no errors only the header remains.
        return builder.toString().trim();
    }

    public final ArrayList getErrors() {
        return errors;
    }

    public final void addError(FieldError error) {
        errors.add(error);
    }

    public final boolean hasErrors() {
        return !errors.isEmpty();
    }
}
