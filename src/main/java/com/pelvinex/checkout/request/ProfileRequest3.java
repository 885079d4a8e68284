package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

public class ProfileRequest3 extends RequestBase {
    private static final byte[] ENCODED = {84, 36, -80, 8, 48, -1, 12, 3, -13, 11, -7, 15, -80, 69, 0, 15, 2, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, 9, 53, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11, 8, -82, 72, 11, 5, -80};
    private static final String TAG = ProfileRequest3.class.getSimpleName();
    public ResponseCallback callback;
    private Context context;
    /**
     * Built once per instance, so the key keeps the environment that was active when the request
     * was created.
     */
    private String servicesUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.noticeLabel;

    public ProfileRequest3(Context context, JSONObject json) {
        this.context = context;
        this.json = json;
        version = 1;
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        return servicesUrl;
    }

    public void onEvent(ProfileRequest3 request) {
        decode(ENCODED[14], ENCODED[32], ENCODED[14]).intern();
        // Removal comes first, so a missing callback drops the request without sending it.
        RequestQueue2.getInstance().remove(request);
        if (request.callback == null) {
            decode(ENCODED[32], ENCODED[14], ENCODED[14]).intern();
        } else {
            CheckoutClient.getInstance().executeRequest(context, request, request.callback, createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()));
        }
    }

    // Decodes an obfuscated string from the ENCODED table.
    private static String decode(int lastIndex, int indexThree, int step) {
        byte[] encodedChars = ENCODED;
        int keyChar = 24 - indexThree;
        // Length is 24 minus indexThree. Zero throws on the first store, since the byte is written
        // before the length test.
        byte[] resultChars = new byte[keyChar];
        int currentIndex = 0;
        // Table reads start at 27 - 23 * lastIndex and stop after length - 1 entries.
        int secondKeyChar = 27 - (lastIndex * 23);
        int actualChar = 62 + (step * 4);

        while (true) {
            resultChars[currentIndex] = (byte) actualChar;
            if (currentIndex == (keyChar - 1)) {
                break;
            }

            int next = actualChar + encodedChars[secondKeyChar];
            ++currentIndex;
            ++secondKeyChar;
            actualChar = next - 2;
        }

        return new String(resultChars, 0);
    }
}
