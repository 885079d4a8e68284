package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

public class AddressRequest2 extends ApiEvent {
    private static final byte[] ENCODED = {94, 55, 72, -66, 48, -1, 12, 3, -13, 11, -7, 15, -80, 69, 0, 15, 2, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, 9, 53, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11, 8, -82, 72, 11, 5, -80};
    private static final String TAG = AddressRequest2.class.getSimpleName();
    public ResponseCallback callback;
    private Context context;
    private String sessionToken;
    
    public AddressRequest2(Context context, JSONObject json, String token) {
        this.context = context;
        this.json = json;
        version = 1;
        // Sent as EXTRA_VALUE. The session token itself is taken from CheckoutState when the
        // request runs.
        sessionToken = token;
    }
    
    @Override
    public String toString() {
        return TAG;
    }
    
    @Override
    public final String getKey() {
        return EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.messageLabel;
    }
    public void onEvent(AddressRequest2 request) {
        decode(ENCODED[14], ENCODED[14], ENCODED[14]).intern();
        RequestQueue2.getInstance().remove(request);
        if (request.callback == null) {
            decode(ENCODED[32], ENCODED[14], ENCODED[32]).intern();
        } else {
            // The callback comes from request, while context and sessionToken come from this
            // instance.
            CheckoutClient.getInstance().executeRequest(context, request, request.callback, createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).put(RequestParamKeys.EXTRA_VALUE, sessionToken));
        }
    }
    // Decodes an obfuscated string from the ENCODED table.
    private static String decode(int afterLen, int beforeLen, int len) {
        byte[] input_content = ENCODED;
        // Output is len + 23 bytes, so len must be above -23.
        int decodedLen = len + 23;
        byte[] output = new byte[decodedLen];
        // The start byte is 62 - 4 * beforeLen. en_char is bumped before each read, so reads begin
        // at 27 - 23 * afterLen.
        int charlen = 62 - (beforeLen * 4);
        int en_char = 26 - (afterLen * 23);


        int i = 0;
        while (true) {
            output[i] = (byte) charlen;
            i++;
            en_char++;
            if (i == decodedLen) {
                break;
            }
            charlen += input_content[en_char] - 2;
        }
        // Each byte keeps only its low 8 bits, which become a char with a zero high byte.
        return new String(output, 0);
    }
}
