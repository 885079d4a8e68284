/*
 * An LRU bitmap cache for Volley's ImageLoader, measured in kilobytes. getBitmap and putBitmap
 * pass straight through to LruCache get and put.
 */
package com.pelvinex.checkout.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	
	private BitmapLruCache(final int p_maxSize) { super(p_maxSize); }
	
	public BitmapLruCache() {
		// The budget is one eighth of the maximum heap in KB. For example, a 256 MB heap gives
		// 262144 / 8 = 32768 KB.
		this(( int ) ( Runtime.getRuntime().maxMemory() / 1024 ) / 8);
	}
	@Override
    protected final int sizeOf(final String p_key, final Bitmap p_value) { return p_value.getRowBytes() * p_value.getHeight() / 1024; }
	@Override
	public final Bitmap getBitmap(final String p_key) {  return get(p_key); }
	@Override
	public final void putBitmap(final String p_key, final Bitmap p_value) { put(p_key, p_value); }
}
