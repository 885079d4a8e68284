package com.pelvinex.checkout.cardart;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.widget.ButtonParams.ButtonStyle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Caches card art images in app-private storage and loads them back as drawables.
 */
public final class CardArtCache {

    /**
     * Running deltas read by decodeString. Several entries also supply its arguments elsewhere in
     * this class, so changing one byte can alter the text, length or start point of other decoded
     * names and keys.
     */
    private static final byte[] encodedData = {20, -97, -110, 27, 9, -13, 10, -18, -2, 4, -2, 17, -14, -5, 2, 17, 2, 66, -2, -7,
            45, 0, -3, 3, -82, 83, -18, 21, -13, 5, -7, -71, 68, 21, -11, -13, 12, -4, -6, -67, 67, 5, -3, -2, 8, 4, 6,
            -1, -84, 66, 19, -1, 0, -5, -1, -78, 73, 4, -12, 6, -2, 33, 7, -7, 15, -11, 5, -7, -71, 83, -18, 21, -17,
            -1, -68, 68, 21, -11, -13, 12, -4, -6, -67, 67, -2, 17, -14, -68, 65, 17, 2, 24, 14, 21, -13, 5, -7, -71,
            68, 21, -11, -13, 12, -4, -6, -67, 67, 5, -3, -2, 8, 4, 6, -1, -84, 66, 19, -1, 0, -5, -1, -78, 73, 4, -12,
            6, -2, -69, 84, -5, -53, -19, 6, 41, 6, -7, -10, -68, 73, 4, -12, 6, -2, -43, -26, 18, -2, 1, -5, -2, -14,
            4, 5, -3, -2, 8, 4, 6, -1, -21, 3, 19, -1, 0, -5, -1, 33, -79, 54, 19, 10, -18, -30, 37, -3, -2, 8, 4, 6,
            -1, -50, 51, -1, 0, -5, -1, -78, 70, 9, 6, -7, -10, 5, -3, -2, 8, 4, 6, -1, 33, 7, -7, 15, -11, 5, -7, -71,
            83, -18, 21, -17, -1, -68, 68, 21, -11, -13, 12, -4, -6, -67, 67, 5, -3, -2, 8, 4, 6, -1, -84, 66, 19, -1,
            0, -5, -1, -78, 73, 4, -12, 6, -2};

    private static int decodeKey = 241;

    /**
     * Method to create and obtain a {@link BitmapDrawable} from an internally cached
     * card art image bitmap.
     *
     * @param context Caller's context
     * @param width   first size value of the cache key
     * @param height  second size value of the cache key
     * @return a BitmapDrawable containing card art image bitmap, or null if no bitmap cached
     */
    public static BitmapDrawable getCardArtDrawable(Context context, int width, int height) {
        // Null covers both cases: no file name starts with the key, or the matching file could not
        // be opened.
        try {
            return loadCachedDrawable(context, buildCacheKey(width, height));
        } catch (FileNotFoundException e) {
            decodeString(162, encodedData[11], encodedData[133] - 1);
        }
        return null;
    }

    /**
     * Load a bitmap with the prefix specified and return it as a {@link BitmapDrawable}
     *
     * @param context Callers Context
     * @param prefix  file name prefix to look for
     * @return the drawable of the first matching file, or null if none matches
     * @throws FileNotFoundException if the matching file cannot be opened
     */
    private static BitmapDrawable loadCachedDrawable(Context context, String prefix) throws FileNotFoundException {
        // Stays null when the directory is empty, cannot be listed, or holds no matching name.
        BitmapDrawable cachedBitmap = null;
        ContextWrapper cw = new ContextWrapper(context);

        // getDir creates the directory when it is absent. Saving and deleting pass the same
        // arguments, so all three always resolve to one directory. Change them together.
        File directory = cw.getDir(decodeString(188, 36, encodedData[50]), Context.MODE_PRIVATE);
        // listFiles returns null if the path cannot be listed as a directory, hence the null
        // check.
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Prefix match where the first hit wins. listFiles gives no fixed order, so when
                // several names share the prefix, which file loads is not fixed.
                if (file.getName().startsWith(prefix)) {
                    Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(new FileInputStream(file));
                    cachedBitmap = new BitmapDrawable(context.getResources(), bitmap);
                    decodeString(decodeKey & 0x387, 31, decodeKey & 0x3c);
                    break;
                }
            }
        }
        return cachedBitmap;
    }

    /**
     * Method that will attempt to find a default customer card art image. If one was not previously cached
     * it will return the bundled default card art image
     *
     * @param context Caller's context
     * @return {@link Drawable} representing the default customer card art image
     */
    public static Drawable getDefaultCardArt(Context context) {
        Drawable cardArt;
        try {
            // This is the default prefix. buildDefaultCacheKey appends the common suffix to this
            // same value, so files saved under that key are found here.
            String cacheKey = new StringBuilder(decodeString(encodedData[147], encodedData[147] | 0x1e,
                    encodedData[21])).toString();
            cardArt = loadCachedDrawable(context, cacheKey);

            if (cardArt == null) {
                // if we failed to find a cached card art image, return the default or generic one
                cardArt = context.getResources().getDrawable(R.drawable.card_art_default);
            }
        } catch (FileNotFoundException e) {
            // if we failed to find a cached card art image, return the default or generic one
            cardArt = context.getResources().getDrawable(R.drawable.card_art_default);
        }
        return cardArt;
    }

    /**
     * Method that will attempt to find a default customer card art image. If one was not previously cached
     * it will return the left button background matching the given style
     *
     * @param context     Caller's context
     * @param buttonStyle style selecting the fallback background
     * @return {@link Drawable} representing the card art image or the button background
     */
    public static Drawable getButtonBackground(Context context, ButtonStyle buttonStyle) {
        Drawable cardArt;
        try {
            String cacheKey = new StringBuilder(decodeString(encodedData[147], encodedData[147] | 0x1e,
                    encodedData[21])).toString();
            cardArt = loadCachedDrawable(context, cacheKey);

            // buttonStyle is only dereferenced on this fallback path and in the catch. A null
            // style therefore throws NullPointerException only when no cached image is available.
            if (cardArt == null) {
                // if we failed to find a cached card art image, return the default or generic one
                if (buttonStyle.equals(ButtonStyle.NEUTRAL)) {
                    cardArt = context.getResources().getDrawable(R.drawable.visa_checkout_button_backround_left_neutral);
                } else {
                    cardArt = context.getResources().getDrawable(R.drawable.visa_checkout_button_backround_left);
                }
            }
        } catch (FileNotFoundException e) {
            // if we failed to find a cached card art image, return the default or generic one
            if (buttonStyle.equals(ButtonStyle.NEUTRAL)) {
                cardArt = context.getResources().getDrawable(R.drawable.visa_checkout_button_backround_left_neutral);
            } else {
                cardArt = context.getResources().getDrawable(R.drawable.visa_checkout_button_backround_left);
            }
        }
        return cardArt;
    }

    /**
     * Default prefix plus the same trailing piece that buildCacheKey and saveCardArt end with.
     */
    public static String buildDefaultCacheKey() {
        return new StringBuilder(decodeString(encodedData[147], encodedData[147] | 0x1e, encodedData[21])).
                append(decodeString(-encodedData[5], encodedData[133] - 1, encodedData[56] - 1)).toString();

    }

    /**
     * Method that will build a cache key used to store and retrieve card art image from cache
     *
     * @param width  first size value of the key
     * @param height second size value of the key
     * @return String representing the cache key
     */
    public static String buildCacheKey(int width, int height) {
        // The key is prefix, separator, width, separator, height, suffix. The ints are appended in
        // decimal, so 320 and 200 appear as "320" and "200", and a negative size adds a minus
        // sign. The first piece equals the prefix clearCardArt deletes by.
        return new StringBuilder(decodeString(141, encodedData[27] + 1, encodedData[50])).
                append(decodeString(87, encodedData[133] + 1, encodedData[91] - 1)).append(width).
                append(decodeString(encodedData[21], 42, encodedData[91] - 1)).
                append(height).append(decodeString(-encodedData[5], encodedData[133] - 1, encodedData[56] - 1)).
                toString();
    }

    /**
     * Decodes a string stored in encodedData as a first character followed by running deltas.
     */
    private static String decodeString(int offset, int lengthDelta, int charDelta) {
        byte[] data = encodedData;
        // Result length is 44 - lengthDelta, so 36 gives 8 characters. lengthDelta must stay below
        // 44: 44 throws on the first store, and larger values give a negative array size.
        int length = 44 - lengthDelta;
        int index = -1;
        int current = 118 - charDelta;
        // length - 1 deltas are read from offset + 4 onward, and that whole range must lie inside
        // encodedData.
        int position = offset + 4;
        byte[] bArr = new byte[length];
        int lastIndex = length - 1;
        while (true) {
            index++;
            // The cast keeps only the low 8 bits of the running sum.
            bArr[index] = (byte) current;
            if (index == lastIndex) {
                // The hibyte-0 constructor maps each byte to one char in U+0000 to U+00FF without
                // any charset. intern returns one shared instance for equal text.
                return new String(bArr, 0).intern();
            }
            byte step = data[position];
            position++;
            current += step;
        }
    }

    public static void saveCardArt(Context context, Bitmap bitmap) {
        // Same first piece as buildCacheKey, plus the common suffix but no sizes, so clearCardArt
        // removes this file too.
        String cacheKey = new StringBuilder(decodeString(141, encodedData[27] + 1, encodedData[50])).
                append(decodeString(-encodedData[5], encodedData[133] - 1, encodedData[56] - 1)).toString();
        saveBitmap(context, bitmap, cacheKey);
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String filename) {
        ContextWrapper cw = new ContextWrapper(context);

        File directory = cw.getDir(decodeString(188, 36, encodedData[50]), Context.MODE_PRIVATE);
        // The filename is used as given under the cache directory. An existing file with that name
        // is truncated and overwritten.
        File file = new File(directory, filename); //create output file
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            decodeString(127, encodedData[133], encodedData[61] + 1);
            new StringBuilder().append(decodeString(88, encodedData[9], 35)).append(file);
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

            outStream.close();
        } catch (Exception e) {
            decodeString(decodeKey & 0x1c, encodedData[14], decodeKey & 0x3f);
        }
    }

    /**
     * Clears the card art image bitmap that was saved in cache
     *
     * @param context Caller's context
     */
    public static void clearCardArt(Context context) {
        decodeString(195, encodedData[21], -encodedData[180]);
        // Deletes every file whose name starts with this prefix, which covers the saveCardArt file
        // and all keys from buildCacheKey.
        deleteCachedFiles(context, decodeString(141, encodedData[27] + 1, encodedData[50]));
    }

    /**
     * Method to remove the Default card art image from cache
     *
     * @param context Caller's context
     */
    public static void removeCardArt(Context context) {
        decodeString(57, -encodedData[5], -encodedData[180]);
        // Uses the default prefix, so files saved under buildDefaultCacheKey are removed as well.
        deleteCachedFiles(context, decodeString(encodedData[147], encodedData[147] | 0x1e, encodedData[21]));
    }

    /**
     * Deletes the files
     *
     * @param context  Caller's context
     * @param cacheKey key corresponding to the card art image in cache
     */
    private static void deleteCachedFiles(Context context, String cacheKey) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(decodeString(188, 36, encodedData[50]), Context.MODE_PRIVATE);
        File[] files = directory.listFiles();
        if (files != null) {
            if (files.length > 0) {
                for (File file : files) {
                    if (file.getName().startsWith(cacheKey)) {
                        if (file.getName().startsWith(cacheKey)) {
                            // The result of delete is not checked. A file that cannot be removed
                            // keeps matching later loads.
                            file.delete();
                        }
                    }
                }
            }
        }
    }
}
