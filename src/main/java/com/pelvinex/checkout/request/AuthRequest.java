/*
 * An API request handled by onEvent, which first queues it on RequestQueue2. If a callback is set,
 * onEvent then passes it to the shared CheckoutClient session with a parameter map built from its
 * token. getKey forms the endpoint from the services base URL and a fixed label, inserting the key
 * and the value. The constructor fixes version 3.
 */
package com.pelvinex.checkout.request;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

public class AuthRequest extends ApiEvent {
    private Context context;
    private String value;
    private String placeholder;
    /**
     * Evaluated when the object is constructed, so the environment config must already be
     * available before any AuthRequest is created.
     */
    private String baseUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.neutralTitleLabel;
    private ResponseCallback callback;
    private String token;
    private static final String TAG = AuthRequest.class.getSimpleName();

    public void onEvent( AuthRequest request ){

        // The request is queued before the callback check, so it is queued even when onEvent
        // returns early.
        RequestQueue2.getInstance().add(request);

        // Without a callback, a string is built from encodedBytes and onEvent returns without
        // executing the request. The string has shift * 2 + 24 characters and starts at 62 - 3 *
        // shift. Each next character adds the table byte minus 3.
        if ( request.callback == null  ) {
            // Rebuilds a string from the encoded table
            byte shift = encodedBytes[5];
            int charValue = 62 - shift * 3;
            int index = 3 - shift * 3;
            int pos = -1;
            int size = shift * 2 + 24;
            byte[] table = encodedBytes;
            byte[] result = new byte[size];
            int last = size - 1;
            while (true) {
                pos++;
                index++;
                result[pos] = (byte) charValue;
                if (pos == last) {
                    new String(result, 0).intern();
                    return;
                }
                charValue = charValue + table[index] - 3;
            }
        }
        // The context and token come from this object, while the callback and the executed request
        // come from the argument.
        CheckoutClient.getInstance().executeRequest(context, request, request.callback, createBuilderFor(token));
    }


    public AuthRequest(Context ctx, String key, String value, ResponseCallback callback, String token){
        this.version = 3;
        this.context = ctx;
        this.value = value;
        placeholder = key;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        String placeholderValue = placeholder;
        String uri = baseUrl;

        // A null or empty placeholder skips the composite segment, so no primaryLabel substitution
        // happens.
        if ( !TextUtils.isEmpty(placeholderValue) ) {
            uri += CheckoutStrings.compositeLabel;
            uri = uri.replace( CheckoutStrings.primaryLabel, placeholderValue);
        }

        // value always replaces secondaryLabel; String.replace throws a NullPointerException if
        // value is null.
        uri = uri.replace( CheckoutStrings.secondaryLabel, value );
        return uri;
    }


    private static final byte[] encodedBytes = {67, -71, -12, -105, 49, 0, 13, 4, -12, 12, -6, 16, -79, 70, 1, 16,
            3, 4, 8, -81, 69, 6, -66, 81, 10, -6, 3};
}
