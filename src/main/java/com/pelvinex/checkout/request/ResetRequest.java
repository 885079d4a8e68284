package com.pelvinex.checkout.request;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.session.ResponseCallback;
import com.pelvinex.checkout.utils.EnvironmentHolder;

/**
 * Extends RequestBase and supplies getUrl, unlike the ApiEvent requests, which supply getKey.
 */
public class ResetRequest extends RequestBase {
    private static final byte[] decodeTable = {36, -66, -94, -69, 48, -1, 12, 3, -13, 11, -7, 15, -80, 69, 0, 15, 2, 3, 7, -82,
            68, 5, -67, 80, 9, -7, 2, 9, 53, -17, 0, 20, 1, -9, 7, -5, -69, 81, 1, -39, 51, -15, 11, 8, -82, 72, 11, 5, -80};
    private static final String TAG = ResetRequest.class.getSimpleName();
    public ResponseCallback callback;
    private Context context;
    private String email;
    private String redirectUrl;

    public ResetRequest(Context context, String email, String redirectUrl) {
        this.context = context;
        version = 0;
        this.email = email;
        this.redirectUrl = redirectUrl;
    }

    // Builds a string from the byte table.
    private static String decode(int tableOffset, int seed, int lengthOffset) {
        // pos starts at -1 because it is incremented before each write.
        int pos = -1;
        byte[] decodeTable = ResetRequest.decodeTable;
        // The start value is seed + 38 and length is 24 - lengthOffset. The first entry read is at
        // tableOffset + 5.
        int value = seed + 38;
        int index = tableOffset + 4;
        int length = 24 - lengthOffset;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            ++pos;
            decoded[pos] = (byte) value;
            ++index;
            if (pos == last) {
                return new String(decoded, 0);
            }

            value = value + decodeTable[index] - 2;
        }
    }

    public void onEvent(final ResetRequest requestBase) {
        decode(22, 24, decodeTable[32]).intern();
        RequestQueue2.getInstance().add(requestBase);
        if (requestBase.callback == null) {
            // Masking with 24 leaves only the 8 and 16 bits, so the seed is always 0, 8, 16 or 24.
            decode(decodeTable[5], decodeTable[5] & 24, decodeTable[14]).intern();
        }
        else {
            CheckoutClient.getInstance().executeRequest(this.context, requestBase, requestBase.callback, this.createBuilder());
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public final String getUrl() {
        String servicesBaseUrl = EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.titleLabel;
        final String email = this.email;
        // The email segment is appended only for a non-empty email.
        if (!TextUtils.isEmpty(email)) {
            servicesBaseUrl = servicesBaseUrl.concat(CheckoutStrings.compositeLabel).replace(CheckoutStrings.primaryLabel, this.email);
        }

        if (!TextUtils.isEmpty(this.redirectUrl)) {
            // The joining string depends on whether the URL already contains serviceLabel. Both
            // branches then append urlLabel and fill tokenLabel with the redirect URL.
            if (servicesBaseUrl.contains(CheckoutStrings.serviceLabel)) {
                // For a non-negative entry, OR with 23 makes lengthOffset at least 23, so at most
                // one byte is built.
                servicesBaseUrl = servicesBaseUrl.concat(decode(22, decodeTable[14], (decodeTable[14] | 23)).intern() + CheckoutStrings.urlLabel);
            }
            else {
                // lengthOffset 23 gives a one-byte string, and no table entry is read, because the
                // loop returns after the first byte.
                servicesBaseUrl = servicesBaseUrl.concat(decode(44, 25, 23).intern() + CheckoutStrings.urlLabel);
            }

            return servicesBaseUrl.replace(CheckoutStrings.tokenLabel, this.redirectUrl);
        } else {
            return servicesBaseUrl;
        }
    }
}
