/*
 * Singleton that fetches a card-art image and stores the resulting bitmap in CardArtCache.
 * loadImage checks its inputs first: a null context or an empty URL only decodes a string and
 * returns. Otherwise it starts a request only when CheckoutPrefs holds a non-empty saved session.
 * That ProfileRequest2 is run through the CheckoutClient singleton, and its anonymous listener
 * casts the reply to a Bitmap and saves it under the cache's default key with the same context.
 */
package com.pelvinex.checkout.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.pelvinex.checkout.cardart.CardArtCache;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.data.CheckoutPrefs;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.request.ProfileRequest2;

public class ImageLoader2 extends ApiClientBase {
    private static final byte[] decodeBytes = new byte[]{26, -105, 50, 117, -44, 1, -6, 15, -19, 4, 84, -73, -10, 83, -78, -7, 9, 0, 76, -83, 4, 79, -67, 2, -13, 0, -1, -5, 84, -83, 18, -21, 17, 69, -84, 12, 3, 69, -67, 2, -17, 14, 68, -33, -49, -2, 3, 6, 24, -27, 44, -30, -17, 14, 35, -49, -2, 84, -73, -10, 83, -78, -7, 9, 0};
    private static final ImageLoader2 INSTANCE = new ImageLoader2();
    /**
     * Simple class name, read by the listener's onResponse.
     */
    private static final String TAG = ImageLoader2.class.getSimpleName();

    // Decodes an obfuscated string from decodeBytes.
    private static String decode(int indexKey, int lengthKey, int valueKey) {
        int index;
        byte[] source = decodeBytes;
        // The length is 43 minus 23 times lengthKey, so lengthKey 0 gives 43 bytes and 1 gives 20;
        // the start index is 42 times indexKey plus 4.
        byte[] chars = new byte[(43 - (lengthKey * 23))];
        int last = chars.length - 1;
        int value = 117 - (valueKey * 50);
        index = (indexKey * 42) + 4;
        int pos = 0;
        while (true) {
            int next = pos + 1;
            chars[pos] = (byte) value;
            if (next == last + 1) {
                return new String(chars, 0);
            }
            // Here the running value subtracts each table entry, unlike the adding decoders in the
            // sibling classes.
            value -= source[index];
            index++;
            pos = next;
        }
    }

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public final void loadImage(final Context context, final String url) {
        if (context == null) {
            // decodeBytes[17] is 0 and decodeBytes[5] is 1, so this is decode(0, 0, 1): 43 bytes
            // from index 4.
            byte b = decodeBytes[17];
            decode(b, b, decodeBytes[5]).intern();
        } else if (TextUtils.isEmpty(url)) {
            // With the keys swapped, this is decode(1, 1, 0): 20 bytes from index 46.
            byte b2 = decodeBytes[5];
            decode(b2, b2, decodeBytes[17]).intern();
        } else {
            CheckoutSession.getInstance();
            // If there is no saved session, the method ends silently and sends no request.
            if (!TextUtils.isEmpty(CheckoutPrefs.getSavedSession())) {
                ProfileRequest2 request = new ProfileRequest2(context, url, new Response.Listener() {
                    private final byte[] encodedBytes = new byte[]{92, -32, -25, -70, -39, -11, 7, 12, -15, 80, -82, 13, 2, -2, -4, -13, 17, 1, 68, -70, -9, -3, 82, -53, 3, 6, 44, -26, 26};

                    @Override
                    public final void onResponse(Object obj) {
                        // The listener assumes ProfileRequest2 delivers a Bitmap; any other object
                        // type throws ClassCastException here.
                        Bitmap bitmap = (Bitmap) obj;
                        String tag = ImageLoader2.TAG;
                        // encodedBytes[17] is 1, so the key is 0, which gives a 26-byte string, a
                        // start index of 3 and a starting value of 66.
                        int key = encodedBytes[17] - 1;
                        byte[] source = encodedBytes;
                        int length = 26 - (key * 4);
                        byte[] chars = new byte[length];
                        int index = 3 - (key * 4);
                        int value = 66 - (key * 3);
                        int pos = 0;
                        // Decodes an obfuscated string, then stores the loaded bitmap.
                        while (true) {
                            // The index is increased before each subtraction, so the first entry
                            // read is encodedBytes[4], not [3].
                            index++;
                            chars[pos] = (byte) value;
                            if (++pos == length) {
                                new String(chars, 0).intern();
                                // The cache key comes from buildDefaultCacheKey rather than from
                                // the URL, so every image loaded here goes to the same key.
                                CardArtCache.saveBitmap(context, bitmap, CardArtCache.buildDefaultCacheKey());
                                return;
                            }
                            value -= source[index];
                        }
                    }
                });
                // The two trailing arguments are passed as null; the request and its listener
                // carry all the state this call needs.
                CheckoutClient.getInstance().executeRequest(context, request, null, null);
            }
        }
    }
}
