package com.pelvinex.checkout;

import java.security.MessageDigest;

/**
 * 
 * Simple utility class that produces message digests in hex format.
 *
 */
public final class DigestHelper {
    
    private final static byte[] seed = { 0x15, 0x25, -68, 9, 3, -3 };

    /**
     * Builds the three-character name passed to MessageDigest.getInstance. The first character is
     * 77, and each later one is the previous plus a seed entry minus 12, reading seed[4] and then
     * seed[5].
     */
    private static String generateDigest() {
        final char[] helper = new char[3];
        int s = 4;
        int d = 77;
        for(int i = 0; i < helper.length; i++){
            helper[i] = (char)d;
            if (i == helper.length - 1) {
                break;
            }
            d += seed[s++] - 12;
        }
        
        return new String(helper);
    }
    
    /**
     * Generate a hex digest of the input string
     * 
     * @param xmlString         input string to generate a digest for
     * @return                  hex representation of the digest
     * @throws Exception        if the digest cannot be generated
     */
    public static String hexDigest(String xmlString) throws Exception {
        MessageDigest digester = MessageDigest.getInstance(generateDigest().intern());
        digester.update(xmlString.getBytes());
        
        byte[] bytes = digester.digest();
        StringBuilder builder = new StringBuilder();
        for(byte b: bytes) {
             // Adding 0x100 and then dropping the first digit keeps a leading zero, so every byte
             // gives exactly two hex characters; 0x0a becomes "10a" and then "0a".
             builder.append(Integer.toString( ( b & 0xff ) + 0x100, 16).substring(1));
        }
        return builder.toString();
    }
}
