package com.pelvinex.checkout.request;

import android.content.Context;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.ApiEvent;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestPriority;
import com.pelvinex.checkout.core.RequestQueue2;
import com.android.volley.Response;
import com.pelvinex.checkout.utils.EnvironmentHolder;

/**
 * Card update request. All card and billing fields go into the URL through getKey, and only the
 * card token and a built amount go in as parameters.
 */
public class CardUpdateRequest extends ApiEvent {
    private static final byte[] decodeTable = {2, -120, -113, -100, 21, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11,
            8, -82, 72, 11, 5, -54, -24, 6, -10, 8, 0, -52, -3};
    private static final String TAG = CardUpdateRequest.class.getSimpleName();
    /**
     * This is a format string. getKey fills it in this order: billingId, cardNumber, expiry, zip,
     * city, country, amount. A placeholder with no matching argument throws
     * MissingFormatArgumentException.
     */
    private String urlFormat = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.detailLabel;
    private Context context;
    private String cardToken;
    private String cardNumber;
    private String amount;
    private String expiry;
    private String billingId;
    private String zip;
    private String country;
    private String city;

    public CardUpdateRequest(final Context context, final String cardToken, final String billingId, final String cardNumber, final String expiry,
            final String zip, final String city, final String country, final String amount, Response.Listener<android.graphics.Bitmap> cardUpdateCallback) {
        this.context = context;
        this.cardToken = cardToken;
        priority = RequestPriority.NORMAL;
        this.cardNumber = cardNumber;
        this.amount = amount;
        this.expiry = expiry;
        this.billingId = billingId;
        this.zip = zip;
        bitmapListener = cardUpdateCallback;
        this.country = country;
        this.city = city;
    }

    // Builds a string from the byte table.
    private static String decode(int seed, int lengthOffset, int tableOffset) {
        // The shift multiplies by 16, so lengthOffset 0 gives 23 bytes and 1 gives 7. Any value of
        // 2 or more is negative and throws.
        int length = 23 - (lengthOffset << 4);
        byte[] decodeTable = CardUpdateRequest.decodeTable;
        byte[] decoded = new byte[length];
        int last = length - 1;
        // Index is incremented before the read, so the first entry read is at tableOffset + 5.
        int index = tableOffset + 4;
        int value = 105 - seed * 4;
        int pos = 0;
        while (true) {
            decoded[pos] = (byte) value;
            int next = pos + 1;
            index++;
            if (pos == last) {
                return new String(decoded, 0);
            }
            value = decodeTable[index] + value - 2;
            pos = next;
        }
    }

    public void onEvent(final CardUpdateRequest requestBase) {
        // The third argument is negated before use.
        decode(decodeTable[8], decodeTable[6], -decodeTable[8]).intern();
        RequestQueue2.getInstance().add(requestBase);
        // Parameters start from a fresh ParamMap, not from createBuilder().
        final ParamMap paramMap = new ParamMap();
        paramMap.put(RequestParamKeys.CARD_TOKEN, cardToken);
        // The amount field reaches the server only through getKey. This parameter carries the
        // string built here.
        paramMap.put(RequestParamKeys.AMOUNT, decode(decodeTable[6], decodeTable[8], decodeTable[4]).intern());
        CheckoutClient.getInstance().executeRequest(this.context, requestBase, null, paramMap);
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getKey() {
        return String.format(this.urlFormat, this.billingId, this.cardNumber, this.expiry,
                this.zip, this.city, this.country, this.amount);
    }
}
