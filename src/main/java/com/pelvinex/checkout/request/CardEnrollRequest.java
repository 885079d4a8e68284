package com.pelvinex.checkout.request;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

/**
 * Card request whose card number and expiry travel in the URL built by getKey, not in the
 * parameters.
 */
public class CardEnrollRequest extends ApiEvent {
    private static final byte[] decodeTable = {5, -78, -119, 40, -21, 17, 0, -20, -1, 9, -7, 5, 69, -81, -1, 39, -51, 15, -11,
            -8, 82, -72, -11, -5, 54, 24, -48, 1, -12, -3, 13, -11, 7, -15, 80, -69, 0, -15, -2, -3, -7, 82, -68, -5, 67,
            -80, -9, 7, -2};
    private static final String TAG = CardEnrollRequest.class.getSimpleName();
    private String servicesUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.cancelLabel;
    private String cardNumber;
    private ResponseCallback callback;
    private Context context;
    private String expiry;
    private String locale;

    public CardEnrollRequest(Context context, ResponseCallback callback, String cardNumber, String expiry, String locale) {
        this.cardNumber = cardNumber;
        version = 3;
        this.callback = callback;
        this.context = context;
        this.expiry = expiry;
        this.locale = locale;
    }

    // Builds a string from the byte table.
    private static String decode(int seed, int lengthOffset, int tableOffset) {
        byte[] decodeTable = CardEnrollRequest.decodeTable;
        // Length is 24 - lengthOffset. Any value above 24 throws NegativeArraySizeException.
        // Exactly 24 gives an empty array, so the first write throws.
        int length = 24 - lengthOffset;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int value = 101 - seed * 39;
        // The start index falls as tableOffset grows: 0 gives 26 and 1 gives 4. Any value of 2 or
        // more is negative and throws on the first read.
        int index = 26 - tableOffset * 22;
        int pos = 0;
        while (true) {
            decoded[pos] = (byte) value;
            if (pos == last) {
                return new String(decoded, 0);
            }
            pos++;
            value = value - decodeTable[index] - 2;
            index++;
        }
    }

    public void onEvent(final CardEnrollRequest requestBase) {
        decode(decodeTable[6], decodeTable[27], decodeTable[27]).intern();
        // The request is queued even when the callback is null and nothing is executed.
        RequestQueue2.getInstance().add(requestBase);
        if (requestBase.callback == null) {
            decode(decodeTable[27], decodeTable[6], decodeTable[6]).intern();
        }
        else {
            // Only the token and locale are sent as parameters.
            CheckoutClient.getInstance().executeRequest(this.context, requestBase, requestBase.callback, this.createBuilder().put(RequestParamKeys.TOKEN, CheckoutState.getToken()).
                    put(RequestParamKeys.LOCALE, this.locale));
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        String servicesUrl = this.servicesUrl;
        String expiry = this.expiry;
        // The expiry segment is appended only for a non-empty expiry, and its placeholder is then
        // filled with the expiry.
        if (!TextUtils.isEmpty(expiry)) {
            servicesUrl = servicesUrl.concat(CheckoutStrings.compositeLabel).replace(CheckoutStrings.primaryLabel, expiry);
        }

        // Replacement runs over the whole URL. String.replace throws NullPointerException when
        // cardNumber is null.
        return servicesUrl.replace(CheckoutStrings.pathSuffix, this.cardNumber);
    }
}
