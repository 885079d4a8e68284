package com.pelvinex.checkout.utils;

/**
 * Shows a card number in groups of four, optionally with all but the last four digits masked.
 */
public final class MaskedCardFormatter {

    private static final char MASK = '\u2022';

    private MaskedCardFormatter() {
    }

    public static String reformat(String digits, boolean masked) {
        if (digits == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(masked && i < digits.length() - 4 ? MASK : digits.charAt(i));
        }
        return out.toString();
    }
}
