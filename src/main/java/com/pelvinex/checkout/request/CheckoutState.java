package com.pelvinex.checkout.request;

import android.graphics.Bitmap;

import com.pelvinex.checkout.constants.BaseConstants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All state is static and shared process-wide. clear() wipes the session id, token, items and
 * bitmap together.
 */
public final class CheckoutState {
    private static String sessionId;
    private static String token;
    private static long timestamp;
    private static ArrayList items;
    private static Bitmap bitmap;

    private static final byte[] ENCODED = {18, 53, 79, -120, 3, -14, 31, 3, -26, 5, 7, -8, 79, -12, 14, -72, -4, -7, 22, -10, 4, 6, 4, -18, 12, -4, 8, 72, -85, 3, 6, 5, 7, -8, 53, 27, 3, -14, 31, 3, -26, 5, 7, -8, 79, -12, 14, -81, 14, -14, 0, 4, 5, 6, -4, 8, 46, 27, 3, -14, 31, 3, -26, 5, 7, -8, 79, -12, 14, -83, 6, 5, 7, -8, 53, 27, -5, 15, -14, 31, 3, -26, 5, 7, -8, 53, 27, -12, 14, -64, -5, 3, 70, -72, -9, 84};

    private static int mask = 117;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        CheckoutState.bitmap = bitmap;
    }

    public static synchronized void setSessionId(String val) {
        decode(-ENCODED[19], -ENCODED[94], ENCODED[50]);
        sessionId = val;
        // Only a non-null id restarts the clock and posts SessionExpiredEvent. Setting null clears
        // the id without an event.
        if (val != null) {
            timestamp = System.currentTimeMillis();
            EventBus.getDefault().post(new SessionExpiredEvent());
        }
    }

    public static synchronized void setToken(String val) {
        token = val;
    }

    public static synchronized String getToken() {
        return token;
    }

    public static synchronized void setItems(ArrayList val) {
        items = val;
    }

    public static synchronized List<String> getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        // The view is read-only for callers but tracks the stored list. setItems swaps the list
        // without affecting views already handed out.
        return Collections.unmodifiableList(items);
    }

    public static synchronized String getSessionId() {
        if (sessionId != null) {
            // This uses wall-clock time, so if the clock moves backwards, elapsed goes negative
            // and the id lasts longer.
            long elapsed = System.currentTimeMillis() - timestamp;
            int shifted = mask >>> 2;
            decode(shifted, shifted & 0x73, ENCODED[24]);
            decode(ENCODED[50], ENCODED[26], -ENCODED[69]);
            decode(ENCODED[24] - 1, ENCODED[50], ENCODED[21]);
            // The session id expires after the configured timeout in seconds.
            if (elapsed > BaseConstants.sessionTimeoutSeconds * 1000) {
                decode(-ENCODED[69], ENCODED[6], ENCODED[24]);
                // Expiry is lazy: the id is dropped here on read, and no event is posted.
                sessionId = null;
            }
        }
        decode(51, mask & 31, ENCODED[24]);
        return sessionId;
    }

    public static void clear() {
        // timestamp is left as is, since it only matters once setSessionId stores a new id.
        sessionId = null;
        token = null;
        items = null;
        bitmap = null;
    }

    // Decodes an obfuscated string from the ENCODED table and interns it.
    private static String decode(int valuesSumPart, int sizeSumPart, int charPointerStart) {
        // Output is 2 + sizeSumPart bytes, reads start at 87 - valuesSumPart, and each step
        // subtracts the entry and adds 1.
        int length = 2 + sizeSumPart;
        byte[] inputContent = ENCODED;
        int currentCharPointer = 87 - valuesSumPart;
        int decodedLen = 115 - charPointerStart;
        byte[] output = new byte[length];
        int i = 0;
        while (true) {
            output[i] = (byte) decodedLen;
            if (i == length - 1) {
                break;
            }
            byte currentEncodedChar = inputContent[currentCharPointer];
            currentCharPointer += 1;
            i++;

            decodedLen += -currentEncodedChar;
            decodedLen += 1;
        }
        CharSequence decoded = new String(output, 0);
        return decoded.toString().intern();
    }
}
