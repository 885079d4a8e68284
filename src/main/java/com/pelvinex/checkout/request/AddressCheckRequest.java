package com.pelvinex.checkout.request;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import org.json.JSONObject;

/**
 * Address check request. The URL shape depends on whether a name is given and whether a services
 * path is present.
 */
public class AddressCheckRequest extends ApiEvent {
    private static final byte[] decodeTable = {28, -20, 110, -36, 21, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11, 8,
            -82, 72, 11, 5, -54, -24, 48, -1, 12, 3, -13, 11, -7, 15, -80, 69, 0, 15, 2, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2};
    private static final String TAG = AddressCheckRequest.class.getSimpleName();
    private ResponseCallback callback;
    private Context context;
    private String servicesPath;
    private String name;
    private String token;
    private String locale;

    public AddressCheckRequest(final Context context, final JSONObject json, final ResponseCallback callback, final String servicesPath, final String name, final String token, final String locale) {
        // Version 2 is used when a name is given, otherwise version 1.
        this.version = TextUtils.isEmpty(name) ? 1 : 2;
        this.json = json;
        this.callback = callback;
        this.context = context;
        this.servicesPath = servicesPath;
        // A null name becomes "", so the empty check in getKey never sees null.
        this.name = (TextUtils.isEmpty(name) ? "" : name);
        this.token = token;
        this.locale = locale;
    }

    // Builds a string from the byte table.
    private static String decode(int seed, int lengthOffset, int tableOffset) {
        byte[] decodeTable = AddressCheckRequest.decodeTable;
        // Length is 24 - lengthOffset and the start value is 101 - seed * 39. Index is incremented
        // first, so reading starts at tableOffset + 5.
        int length = 24 - lengthOffset;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int value = 101 - seed * 39;
        int index = tableOffset + 4;
        int pos = 0;
        while (true) {
            index++;
            decoded[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                return new String(decoded, 0);
            }
            value = decodeTable[index] + value - 2;
            pos = next;
        }
    }

    public void onEvent(final AddressCheckRequest requestBase) {
        decode(decodeTable[6], decodeTable[8], decodeTable[27]).intern();
        // The request is queued before the callback check, so it is queued even when nothing is
        // executed.
        RequestQueue2.getInstance().add(requestBase);
        if (requestBase.callback == null) {
            decode(decodeTable[8], decodeTable[6], decodeTable[4]).intern();
        }
        else {
            final String locale = this.locale;
            final ParamMap paramMap = this.createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).put(RequestParamKeys.LOCALE, locale);
            // CHECKOUT_TOKEN carries this request's token field, while TOKEN carries the token
            // from CheckoutState.
            paramMap.put(RequestParamKeys.CHECKOUT_TOKEN, this.token);

            CheckoutClient.getInstance().executeRequest(this.context, requestBase, requestBase.callback, paramMap);
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        String s = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl();
        // With no name the confirmLabel path is used. Otherwise the retryLabel path is used, with
        // pathSuffix replaced by the name.
        if (TextUtils.isEmpty(this.name)) {
            s += CheckoutStrings.confirmLabel;
        }
        else {
            s = (s + CheckoutStrings.retryLabel).replace(CheckoutStrings.pathSuffix, this.name);
        }

        final String servicesPath = this.servicesPath;
        // The services path segment is added only when it is non-empty.
        if (!TextUtils.isEmpty(this.servicesPath)) {
            s = s.concat(CheckoutStrings.compositeLabel).replace(CheckoutStrings.primaryLabel, servicesPath);
        }

        return s;
    }
}
