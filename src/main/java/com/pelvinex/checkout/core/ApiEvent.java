/*
 * Base for request events sent through the event bus. Subclasses supply a key and a `toString`;
 * public fields carry the JSON body, version, priority, listeners, attempt count and timeout.
 * `createBuilder` puts a string built from `keyBytes` under the KEY parameter and returns the
 * event's single `ParamMap`. `createBuilderFor` adds the current token and the payload to that
 * same map, so repeated calls write into one map.
 */
package com.pelvinex.checkout.core;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.pelvinex.checkout.request.CheckoutState;
import com.pelvinex.checkout.request.ParamMap;
import com.pelvinex.checkout.request.RequestParamKeys;
import com.pelvinex.checkout.session.ResponseCallback;

import org.json.JSONObject;

public abstract class ApiEvent {

	public JSONObject json = null;
	public int version = 1;
	public RequestPriority priority = RequestPriority.NORMAL;

	private ParamMap builder = new ParamMap();
	public Response.Listener<Bitmap> bitmapListener = null;
	public ResponseCallback responseCallback = null;

	public int attempts = 0;
	public int timeoutMs  = 0;

	public abstract String getKey ();

	@Override
	public abstract String toString ();

	public final ParamMap createBuilder () {

		// Rebuilds the encoded value stored under the key parameter.
		byte seed = keyBytes[9];
		byte[] key = keyBytes;
		// The output length is `seed`*4+16, `index` starts at 4-`seed`*2 and the first byte is
		// 97-`seed`*4. Each later byte adds `key[index]`-2.
		int length = seed * 4 + 16;
		byte[] chars = new byte[length];
		int index = 4 - seed * 2;
		int value = 97 - seed * 4;
		int pos = 0;
		while (true) {
			int next = pos + 1;
			chars[pos] = (byte) value;
			if (next == length) {
				return builder.put(RequestParamKeys.KEY,
						new String(chars, 0).intern());
			}
			value = value + key[index] - 2;
			index++;
			pos = next;
		}
	}

	public final ParamMap createBuilderFor (String payload) {

		ParamMap map = createBuilder()
				.put(RequestParamKeys.TOKEN, CheckoutState.getToken())
				.put(RequestParamKeys.VALUE, payload);
		return map;
	}

	private static final byte[] keyBytes = {19, -25, -24, 17, 17, 2, -2, -1, -4, 0, 21, -9, 8, 1, -61, 61, 11, -2, 1};
}
