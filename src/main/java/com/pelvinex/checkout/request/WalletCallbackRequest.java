package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

public class WalletCallbackRequest extends ApiEvent {
    private static final byte[] ENCODED = {37, 107, -121, 12, 48, -1, 12, 3, -13, 11, -7, 15, -80, 69, 0, 15, 2, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, 9, 53, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11, 8, -82, 72, 11, 5, -80};
    private static final String TAG = WalletCallbackRequest.class.getSimpleName();
    public ResponseCallback callback;
    private Context context;
    private final String extraValue;

    /**
     * The value is sent as EXTRA_VALUE beside the session token when the request runs.
     */
    public WalletCallbackRequest(Context context, JSONObject json, String value) {
        this.context = context;
        this.json = json;
        version = 1;
        extraValue = value;
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        // Read on every call, so the key follows the current environment.
        return EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.errorLabel;
    }

    public void onEvent(WalletCallbackRequest request) {
        decode(ENCODED[14], ENCODED[14], ENCODED[32]).intern();
        RequestQueue2.getInstance().remove(request);
        if (request.callback == null) {
            decode(ENCODED[14], ENCODED[32], ENCODED[14]).intern();
        } else {
            // The callback comes from request, but context and extraValue come from this instance.
            // They match only when the event is this same object.
            CheckoutClient.getInstance().executeRequest(context, request, request.callback, createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).put(RequestParamKeys.EXTRA_VALUE, extraValue));
        }
    }

    // Decodes an obfuscated string from the ENCODED table.
    private static String decode(int newKey, int section, int modSize) {
        int length = 24;
        // Output is 24 minus modSize bytes, and table reads start at 27 - 23 * section. Each next
        // byte adds the table entry and subtracts 2.
        length -= modSize;
        byte[] encodedChars = ENCODED;
        int keyChar = 27 - (section * 23);
        int currentResult = 62 + (newKey * 4);
        byte[] resultChars = new byte[length];

        int currentIndex = 0;
        while (true) {
            resultChars[currentIndex] = (byte) currentResult;
            if (currentIndex + 1 == length) {
                break;
            }
            currentResult += encodedChars[keyChar];
            currentResult -= 2;
            ++keyChar;
            ++currentIndex;
        }

        return new String(resultChars, 0);
    }
}
