package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

public class ServicesUrlRequest extends RequestBase {
    private static final byte[] ENCODED = {31, -3, 18, 70, 56, 6, -34, 56, -10, 16, 13, -77, 77, 16, 10, -75};
    private static final String TAG = ServicesUrlRequest.class.getSimpleName();
    public ResponseCallback callback;
    private Context context;
    
    public ServicesUrlRequest(Context context) {
        this.context = context;
        version = 0;
    }
    
    @Override
    public String toString() {
        return TAG;
    }
    
    @Override
    public final String getKey() {
        return EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.labelFive;
    }
    public void onEvent(ServicesUrlRequest request) {
        // Decodes an obfuscated 13-character string from the ENCODED table.
        byte[] input_content = ENCODED;
        byte[] output = new byte[13];

        // l is bumped before each read, so the 12 reads cover indices 4 to 15, exactly the end of
        // the 16-entry table. A longer output would overrun it.
        int l = 3;
        int current_encoded = 62;
        int i = 0;
        while (true) {
            l++;
            output[i] = (byte) current_encoded;
            if (i == 12) {
                break;
            }
            i++;
            current_encoded = current_encoded + input_content[l] - 7;
        }

        new String(output, 0).intern();
        
        RequestQueue2.getInstance().remove(request);
        // Unlike the other requests, the builder carries no token, and the callback is passed on
        // even when null.
        CheckoutClient.getInstance().executeRequest(context, request, request.callback, createBuilder());
    }
}
