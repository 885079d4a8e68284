/*
 * Builds a set of public static strings when the class is initialized, each by calling
 * decodeString with a start value, a length and a table position that are mostly read from the
 * same byte table the characters come from. Static initializers run top to bottom, so the table
 * must come first, and each field built by concatenation must come after the fields it uses. The
 * decoded fields are not final, so any code can reassign them after loading. The two path
 * constants at the end are plain literals and take no part in decoding.
 */
package com.pelvinex.checkout.cardart;

/**
 * Holds strings decoded from encodedData when the class is loaded.
 */
public final class CheckoutStrings {

    /**
     * Must stay above every decoded field: if it were declared after them, decodeString would
     * still see null here during class initialization and throw, failing the whole class load. Its
     * bytes serve both as character deltas and as the arguments below, so editing one byte can
     * change several strings.
     */
    private static final byte[] encodedData = {85, -83, -76, 121, 70, -24, 9, -2, -9, 13, -73, 68, -16, 11, 2, -15, -8, 0, 12,
            -72, 72, -20, -5, -53, 63, -9, -60, 48, 0, -2, 10, 4, -9, 4, -71, 16, 15, -7, -8, 12, -14, -7, -23, 63, -17,
            22, -14, -10, 7, 4, -13, 3, 3, -1, -4, 1, -10, -10, 7, 4, -71, 15, -10, 11, -17, 3, -9, 11, 4, -21, 13, -9,
            0, -8, 18, -29, 50, 10, -3, 3, 0, -10, -10, 11, -71, 50, 13, -9, -60, 69, -71, -4, 59, 1, -2, -6, 8, -7,
            -29, 28, -16, 11, -38, 17, 10, -10, 50, 10, -3, 3, 0, -10, -10, 11, -71, 50, 13, -9, -60, 69, -71, -4, 56,
            8, -2, 0, -18, 11, -69, 50, -4, 15, -16, -5, 15, 0, -71, 48, 0, -2, 10, 4, -9, 4, -71, 16, 15, -7, -8, 12,
            -14, -7, 50, 10, -3, 3, 0, -10, -10, 11, -71, 50, 13, -9, -60, 69, -71, -4, 59, 1, -10, 0, 3, 13, -9, 0, -8,
            18, 50, 10, -3, 3, 0, -10, -10, 11, -71, 50, 13, -9, -60, 69, -70, -5, 48, 0, -2, 10, 4, -9, 4, -71, 16, 15,
            -7, -8, 12, -14, -7, -23, 50, 3, -9, 9, -2, -9, 7, -9, -4, -56, 69, -19, 11, -11, -5, 17, -38, 28, -16, 11,
            -49, 35, -9, 9, -2, -9, 7, -9, -4, -38, 43, 3, 2, -20, 11, 50, 0, -5, -11, 1, 1, -9, -25, 17, 10, -10, -41,
            70, -24, 9, -2, -9, 13, -73, 68, -16, 11, 2, -15, -8, 0, 12, -72, 72, -20, -5, -53, 48, 0, -2, 10, 4, -9, 4,
            -71, 16, 15, -7, -8, 12, -14, -7, -23, 48, 1, -2, 12, -15, 12, -2, 43, 3, 4, -17, 7, 4, -13, -7, -40, 11, 5,
            10, 4, -9, 4, -4, 5, -29, -17, 63, -17, 4, -4, 12, -70, 52, 5, -9, -4, 15, -4, -5, -3, -7, -8, -6, 2, 10,
            -4, -2, 6, -9, -7, -8, -4, 17, -13, 4, -3, -49, 34, 10, 4, -9, 4, -4, 5, -62, -3, 5, 10, 4, -9, 4, -4, 5,
            -29, -26, 68, 1, -14, -4, 9, -9, -42, -3, 14, 1, -14, -4, 9, -9, -9, -26, 60, 3, 8, -5, -6, -13, 22, -62,
            56, -16, -7, 1, -4, 13, 70, -24, 9, -2, -9, 13, -73, 68, -16, 11, 2, -15, -8, 0, 12, -72, 72, -20, -5, -53,
            63, -9, -60, 48, 0, -2, 10, 4, -9, 4, -71, 16, 15, -7, -8, 12, -14, -7, -23, 63, -17, 22, -14, -10, 7, 4,
            -13, 3, 3, -1, -4, 1, -10, -10, 7, 4, 70, -24, 9, -2, -9, 13, -73, 68, -16, 11, 2, -15, -8, 0, 12, -72, 72,
            -20, -5, -53, 71, -11, -66, 49, 17, -3, -2, -7, -3, -66, 64, -4, -9, -42, 50, -1, 3, -15, -9, -42, -26, 10,
            -15, 77, -79, 75, -12, 15, -23, -42, -26, 11, -16, 77, -79, 68, 1, -14, -4, 9, -9, -42, -26, 12, -17, 77,
            -79, 59, -4, 15, -16, -36, 46, -19, 11, -12, 13, -56, -26, 13, -18, 77, -79, 79, -16, -7, 14, -14, -45, -26,
            14, -19, 77, -79, 64, -5, 2, -4, -1, 10, -57, -26, 15, -20, 77, -79, 59, 10, -5, 1, 1, -55, -26, 16, -21,
            77, 11, 5, 10, 4, -9, 4, -4, 5, -29, -17, 63, -17, 4, -4, 12, -70, 67, -17, 11, -7, 4, -54, 34, 10, 4, -9,
            4, -4, 5, -62, -3, 5, 10, 4, -9, 4, -4, 5, -29, -26, 68, 1, -14, -4, 9, -9, -42, -3, 14, 1, -14, -4, 9, -9,
            -9, -26, 60, 3, 8, -5, -6, -13, 22, -62, 56, -16, -7, 1, -4, 13, 50, 10, -3, 3, 0, -10, -10, 11, -71, 50,
            13, -9, -60, 69, -71, -4, 48, 0, -2, 10, 4, -9, 4, -71, 16, 15, -7, -8, 12, -14, -7, -23, 48, 0, -2, 0, 9,
            2, -17, -3, -18, 15, 11, -7, 4, -52, 43, -12, -35, 42, -3, -12, 3, 9, -13, 4, -3, 3, -70, 66, -16, 11, 2,
            -15, -8, 0, -56, 69, -11, -10, 50, 10, -3, 3, 0, -10, -10, 11, -71, 50, 13, -9, -60, 69, -71, -4, 59, 1, 2,
            -1, -38, 15, 16, -2, 2, -10, 1, -16, 59, 1, -10, -2, 0, 3, -9, -58, 59, 1, -10, -36, 47, -19, 7, 4, 0, -5,
            -11, 1, 1, -9, -25, 17, 10, -10, -42, 70, -24, 9, -2, -9, 13, -73, 68, -16, 11, 2, -15, -8, 0, 12, -72, 72,
            -20, -5, -53, 71, -11, -66, 56, 3, 4, -17, 7, 4, -71, 60, 0, -15, 5, 1, -9, -58, 68, -17, 5, -64, 71, -19,
            11, -1, -12, 4, -3, -65, 70, -24, 9, -2, -9, 13, -73, 68, -16, 11, 2, -15, -8, 0, 12, -72, 72, -20, -5, -53,
            48, 0, -2, 10, 4, -9, 4, -71, 16, 15, -7, -8, 12, -14, -7, -23, 48, 1, -2, 12, -15, 12, -2, -70, 11, 5, 10,
            4, -9, 4, -4, 5, -29, -17, 63, -17, 4, -4, 12, -70, 63, 0, -11, 11, -23, 0, 20, -60, 34, 10, 4, -9, 4, -4,
            5, -62, -3, 5, 10, 4, -9, 4, -4, 5, -29, -26, 68, 1, -14, -4, 9, -9, -42, -3, 14, 1, -14, -4, 9, -9, -9,
            -26, 60, 3, 8, -5, -6, -13, 22, -62, 56, -16, -7, 1, -4, 13, 59, -9, 0, -8, 9, -63, 63, -3, -5, -5, -8, 20,
            -28, 20, -7, -14, -5, 17, -17, 12, -54, 35, 3, 8, -5, -6, -13, 22, -62, 56, -16, -7, 1, -4, 13, 50, 10, -3,
            3, 0, -10, -10, 11, -71, 50, 13, -9, -60, 69, -71, -4, 48, 0, -2, 10, 4, -9, 4, -71, 16, 15, -7, -8, 12,
            -14, -7, 35, 1, -2, 12, -15, 12, -2, -44, 25, -40, 50, 3, -5, -4, 6, 2, 4, -3, -73, 72, -16, -7, 1, -4, 13,
            -71, 48, 11, -12, 12, -5, -8, -7, 12, -15, 12, 0, -11, 6, -3, -70, 50, -9, -34, 25, -40, 70, -24, 9, -2, -9,
            13, -73, 68, -16, 11, 2, -15, -8, 0, 12, -72, 72, -20, -5, -53, 71, -11, -66, 48, 0, -2, 10, 4, -9, 4, -71,
            16, 15, -7, -8, 12, -14, -7, -23, 56, 3, 4, -17, 7, 4, 70, -24, 9, -2, -9, 13, -73, 68, -16, 11, 2, -15, -8,
            0, 12, -72, 72, -20, -5, -53, 60, -10, 11, -17, 3, -9, 11, 4, 50, 10, -3, 3, 0, -10, -10, 11, -71, 50, 13,
            -9, -60, 69, -71, -4, 67, -17, 11, -7, 4, -52, 43, -12, -35, 42, -3, -12, 3, 9, -13, 4, -3, 3, -70, 66, -16,
            11, 2, -15, -8, 0, -56, 69, -11, -10, -56, 50, 10, 4, -9, 4, -4, 5, -76, -12, 10, -15, 77, -70, 59, -13, 11,
            -9, 12, -22, 4, -4, -56, -12, 11, -16, 77, 50, 3, -5, -4, 6, 2, 4, -3, -73, 72, -16, -7, 1, -4, 13, -71, 48,
            11, -12, 12, -5, -8, -7, 14, -14, 8, -15, -2, -3, 13, -3, -15, -3, 3, 7, -15, -4, 15, 50, 10, -3, 3, 0, -10,
            -10, 11, -71, 50, 13, -9, -60, 69, -71, -4, 65, -15, -1, 10, -15, 12, -13, 12, -4, -7, -6, -8, 7};

    /**
     * The first argument plus 47 gives the first byte, the second argument is the index of the
     * last byte, and 1225 minus the third argument sets where the deltas start.
     */
    public static String primaryLabel = decodeString(encodedData[9], encodedData[36], 1165);
    public static String secondaryLabel = decodeString(encodedData[9], encodedData[6], 926);

    /**
     * Used as a suffix by cancelLabel and retryLabel, so it must be initialized before them.
     */
    public static String pathSuffix = decodeString(encodedData[9], encodedData[30], 230);

    /**
     * The byte is sign-extended to an int before the OR, so a negative byte gives a negative
     * result; the OR only sets bits and never clears them.
     */
    public static String baseSuffix = decodeString(encodedData[9], encodedData[310], encodedData[310] | 0xb8);

    public static String tokenLabel = decodeString(encodedData[9], encodedData[18], 981);

    /**
     * Must be initialized before compositeLabel, which concatenates it.
     */
    public static String serviceLabel = decodeString(encodedData[76], encodedData[310], encodedData[310] | 0x418);

    /**
     * Concatenation happens at runtime, so the result is a new String object that is not interned,
     * unlike each decoded part.
     */
    public static String compositeLabel = decodeString(encodedData[35], encodedData[17], encodedData[17]) +
            serviceLabel + decodeString(encodedData[376], encodedData[17], encodedData[17]) +
            primaryLabel;

    /**
     * Relies on tokenLabel, declared above, already holding its decoded value.
     */
    public static String urlLabel = decodeString(encodedData[1242], encodedData[13], 472) + tokenLabel;

    public static String titleLabel = decodeString(encodedData[17], encodedData[99], 139);

    /**
     * A signed byte is negated after widening to int, so a stored negative byte yields a positive
     * length index.
     */
    public static String errorLabel = decodeString(encodedData[17], -encodedData[69], 1074);

    public static String statusLabel = decodeString(encodedData[17], encodedData[17] | 0x1f, 261);

    public static String messageLabel = decodeString(encodedData[17], encodedData[99], 516);

    public static String actionLabel = decodeString(encodedData[17], -encodedData[10], (-encodedData[10]) | 0x26);

    public static String buttonLabel = decodeString(encodedData[17], encodedData[4], 586);

    /**
     * Built from the same decode call and suffix as retryLabel, so the two are equal by equals,
     * though as runtime concatenations they need not be the same object.
     */
    public static String cancelLabel = decodeString(encodedData[17], -encodedData[1003], 412) +
            pathSuffix;

    public static String confirmLabel = decodeString(encodedData[17], encodedData[240], 969);

    public static String retryLabel = decodeString(encodedData[17], -encodedData[1003], 412) +
            pathSuffix;

    public static String headerLabel = decodeString(encodedData[17], encodedData[586], 1048);

    public static String footerLabel = decodeString(encodedData[17], -encodedData[542], 184);

    /**
     * Depends on secondaryLabel being decoded first; neutralTitleLabel is built the same way.
     */
    public static String neutralButtonLabel = decodeString(encodedData[17], encodedData[17] | 0x1e, 461) +
            secondaryLabel;

    public static String neutralTitleLabel = decodeString(encodedData[17], encodedData[17] | 0x1e, 461) +
            secondaryLabel;

    public static String hintLabel = decodeString(encodedData[17], encodedData[122], encodedData[122] | 0x304);

    /**
     * Appends baseSuffix, which must already be set; signOutLabel uses the same parts.
     */
    public static String signInLabel = decodeString(encodedData[17], -encodedData[554], 1222) +
            baseSuffix;

    public static String signOutLabel = decodeString(encodedData[17], -encodedData[554], 1222) +
            baseSuffix;

    public static String noticeLabel = decodeString(encodedData[17], encodedData[35], 488);

    /**
     * Here a table byte is passed as the third argument, so the delta start position depends on
     * the table as well.
     */
    public static String dismissLabel = decodeString(encodedData[17], -encodedData[75], encodedData[17]);

    public static String summaryLabel = decodeString(encodedData[17], encodedData[526], 1120);

    public static String detailLabel = decodeString(encodedData[17], encodedData[17] | 0x74,
            772);

    public static String helpLabel = decodeString(encodedData[17], encodedData[4], 656);

    public static String linkLabel = decodeString(encodedData[17], encodedData[20], 368);

    public static String labelTwo = decodeString(encodedData[17], encodedData[17] | 0x59,
            917);

    public static String labelThree = decodeString(encodedData[17], encodedData[231], 296);

    /**
     * The third argument ORs in both masks, so it always has every bit of the length argument set
     * plus the extra bits of 0x460.
     */
    public static String labelFour = decodeString(encodedData[17], encodedData[17] | 0x1e,
            encodedData[17] | 0x1e | 0x460);

    public static String labelFive = decodeString(encodedData[17], -encodedData[221], 431);

    public static String labelSix = decodeString(encodedData[17], encodedData[17] | 0x1f, 220);

    /**
     * Passes the same negated byte as both the last index and the position argument.
     */
    public static String labelSeven = decodeString(encodedData[17], -encodedData[102], -encodedData[102]);

    /** Where the 3-D Secure page returns to, and the page that ends the 3-D Secure flow. */
    public static final String THREE_DS_RETURN_PATH = "/3ds/return";
    /**
     * Being static final literals, both constants are inlined into calling code at compile time,
     * so changing one requires recompiling its users.
     */
    public static final String THREE_DS_COMPLETE_PATH = "/3ds/complete";


    /**
     * Decodes a string stored in encodedData as a first character followed by running deltas.
     *
     * @param keyValue   first character, less 47
     * @param dataLength index of the last character
     * @param tokenDex   subtracted from 1225 to get the position before the deltas
     * @return the string
     */
    private static String decodeString(int keyValue, int dataLength, int tokenDex) {
        // The result holds dataLength + 1 bytes; a dataLength of -1 makes an empty array and the
        // first store then throws, and anything lower throws on allocation.
        int length = dataLength + 1;
        byte[] newString = new byte[length];
        int lastIndex = length - 1;
        // Example: a keyValue of 50 makes the first stored byte 97.
        int current = keyValue + 47;
        // Position is incremented before each read, so the first delta comes from index 1226 -
        // tokenDex and the last from 1225 - tokenDex + dataLength; any index outside the table
        // throws during class initialization.
        int position = 1225 - tokenDex;
        int arrayDex = 0;
        while (true) {
            position++;
            // The int sum can grow beyond a byte's range, but the cast keeps only its low 8 bits,
            // so each stored value wraps modulo 256.
            newString[arrayDex] = (byte) current;
            if (arrayDex == lastIndex) {
                // The hibyte form of the String constructor with 0 maps each byte to a char from 0
                // to 255 with no charset; interning lets equal decoded strings share one instance.
                return new String(newString, 0).intern();
            }
            arrayDex++;
            // Each next byte is the previous value plus the table delta plus 2; for example, after
            // 97 a delta of 3 gives 102.
            current = current + encodedData[position] + 2;
        }
    }
}
