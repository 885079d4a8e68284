/*
 * A version-3 API request with no JSON body, built from a locale and an encoding. onEvent queues
 * it on RequestQueue2. If the public callback field has been set, onEvent then executes it through
 * the shared CheckoutClient session with the CheckoutState token and this request's token.
 * Otherwise it returns right after queueing. getKey puts the encoding into the composite segment
 * and the locale in place of baseSuffix.
 */
package com.pelvinex.checkout.request;

import android.text.TextUtils;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

public class EnrollRequest extends ApiEvent {
    private VisaActivity activity;
    private String value;
    private String baseUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.signInLabel;
    private String placeholder;
    /**
     * Public and not set by the constructor, so it must be assigned before onEvent; otherwise the
     * request is only queued.
     */
    public ResponseCallback callback;
    private String token;
    private static final String TAG = EnrollRequest.class.getSimpleName();

    /**
     * locale is stored as value and encoding as placeholder, the reverse of what the names
     * suggest.
     */
    public EnrollRequest(VisaActivity activity, String locale, String encoding, String token) {
        this.value = locale;
        this.json = null;
        this.placeholder = encoding;
        this.activity = activity;
        this.version = 3;
        this.token = token;
    }

    public void onEvent(EnrollRequest request) {
        // Both decode calls use table entries 6 and 27, swapped between the first call and the
        // second.
        decode( encodedBytes[6], encodedBytes[27], encodedBytes[27] ).intern();
        RequestQueue2.getInstance().add(request);

        if (request.callback == null) {

            decode(encodedBytes[27], encodedBytes[6], encodedBytes[6]).intern();
            return;
        }

        String finalToken = token;
        ParamMap inputs = createBuilder()
                .put( RequestParamKeys.TOKEN, CheckoutState.getToken() )
                .put( RequestParamKeys.ID, finalToken);

        CheckoutClient.getInstance().executeRequest(activity, request, request.callback, inputs );

    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        String placeholderValue = placeholder;
        String uri = baseUrl;

        if ( !TextUtils.isEmpty(placeholderValue) ) {
            uri += CheckoutStrings.compositeLabel;
            uri = uri.replace( CheckoutStrings.primaryLabel, placeholderValue);
        }

        // Unlike the other requests, the value replaces baseSuffix rather than secondaryLabel. A
        // null locale makes replace throw.
        uri = uri.replace( CheckoutStrings.baseSuffix, value );
        return uri;
    }



    private static final byte[] encodedBytes = {96, 34, -37, -61, -21, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39,
            -51, 15, -11, -8, 82, -72, -11, -5, 54, 24, -48, 1, -12, -3, 13, -11, 7, -15, 80, -69, 0, -15, -2, -3, -7,
            82, -68, -5, 67, -80, -9, 7, -2};

    // Rebuilds a string from the encoded table
    private static String decode(int length, int start, int offset) {
        // The output has length + 23 characters, and the first character is 39 * start + 62. Reads
        // start at 26 - 22 * offset. Each next character is the previous one minus the table byte
        // minus 2. The pre-increment test stops right after the last byte is written.
        int size = length + 23;
        byte[] table = encodedBytes;
        byte[] result = new byte[size];
        int value = start * 39 + 62;
        int index = 26 - offset * 22;
        int pos = 0;
        while (true) {
            result[pos] = (byte) value;
            if (++pos == size) {
                return new String(result, 0);
            }
            int next = value - table[index];
            index++;
            value = next - 2;
        }
    }
}
