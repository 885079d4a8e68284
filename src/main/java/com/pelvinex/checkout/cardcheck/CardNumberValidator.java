/*
 * Validates a card number by first removing every match of a pattern assembled from the byte
 * table, then running the Luhn checksum on what remains if it is 13 to 16 characters long; null or
 * out-of-range input yields false.
 */
package com.pelvinex.checkout.cardcheck;

public final class CardNumberValidator {
    private static final byte[] encodedStrings = { 94, -39, 59, 50, 0 };

    // Luhn check on a card number of 13 to 16 digits
    public static boolean isValidCardNumber(String cardNumber) {
        boolean isValid = false;

        String s;
        if (cardNumber != null) {
            byte seed = encodedStrings[4];
            int size = 2 - seed * 2;
            byte[] bytes = encodedStrings;
            byte[] chars = new byte[size];
            int pos = 3 - seed * 3;
            int current = 92 - seed * 2;
            int n = 0;
            while (true) {
                pos++;
                chars[n] = (byte) current;
                if (++n == size) {
                    // Matches are removed before the length test, so the 13 to 16 range applies to
                    // the stripped string, not the raw input.
                    s = cardNumber.replaceAll(new String(chars, 0).intern(), "");
                    break;
                }
                current = current + bytes[pos] - 24;
            }
        } else {
            s = null;
        }
        if (s != null && s.length() >= 13 && s.length() <= 16) {
            int total = 0;
            for (int i = s.length() - 1, mulBy2 = 1; i >= 0; i--) {
                // Any non-digit character left after stripping makes parseInt throw
                // NumberFormatException.
                int current = Integer.parseInt(s.substring(i, i + 1));
                int product = current * mulBy2;
                mulBy2 = (mulBy2 == 2)?1:2;
                // Doubled digits above 9 are folded into one digit, e.g. 7 doubled is 14, giving 1
                // + 4 = 5.
                int productDigitSum = (product / 10) + (product % 10);
                total += productDigitSum;
            }
            isValid = ((total % 10) == 0);
        }
        return isValid;
    }
}
