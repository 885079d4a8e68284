/*
 * Keeps one shared requester that packages a merchant API key and profile name into a
 * ResetRequest, attaches the caller's callback to that request, and hands it to the shared
 * RequestQueue2 for sending.
 */
package com.pelvinex.checkout.session;

import android.content.Context;

import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.request.ResetRequest;

public final class ProfileRequester extends ApiClientBase {

    private static final byte[] encodedStrings = {  124,75,69,
            -33,-41,-14,31,
            -27,-16,12,-8,4,
            -16,-9,46,-47,-2,
            5,-6,-1,33,-33,
            -14,-3,47,23 };

	
	// Decodes bytes from "encodedStrings" into string
	private static String decode (int length, int offset, int base) {
		byte[] encrypted = encodedStrings;
		// The buffer has one more slot than length because the loop writes indices 0 through
		// length inclusive and only stops after writing the last one.
		byte[] result = new byte[length + 1];

		int i = offset;
		int lastIndex = length;
		int j = base;

		for (int index = 0; ; index++) {
			i++;
			result[index] = (byte) (j);
			if (index == lastIndex) break;
			j -= encrypted[i];
			// Each byte after the first is the previous byte minus the next table entry minus
			// three, so every output byte depends on all the bytes before it.
			j -= 3;
		}

		return new String(result,0).intern();
	}


    private static final ProfileRequester instance = new ProfileRequester();

    private ProfileRequester() {
    }

    public static ProfileRequester getInstance() {
        return instance;
    }

    /**
     * Submits the merchant profile request; the callback receives the response
     * @param context
     * @param apiKey
     * @param profileName
     * @param callback
     */
    public static void submitProfileRequest(final Context context, final String apiKey, final String profileName, final ResponseCallback callback) {
        int seed = encodedStrings[19] + 1;
        decode(seed * 4 + 22, 3 - seed * 4, seed * 3 + 62);

        final ResetRequest request = new ResetRequest(context, apiKey, profileName);
        // The callback is set before the request is added to the queue, so it is already in place
        // by the time the queue can deliver a response.
        request.callback = callback;
        RequestQueue2.getInstance().add(request);
    }

}
