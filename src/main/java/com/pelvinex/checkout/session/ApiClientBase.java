/*
 * Base for API clients that builds the request profile sent to the wallet service and reports a
 * wallet response to the checkout fragment as a generic error message. buildRequest fills a
 * WalletProfile from the fraud session id, the given operation and fixed client settings.
 * handleResponse sends every call, whatever the response, through showError. The message is loaded
 * from the Context given to setContext, or from VisaActivity's base context when none was set.
 */
package com.pelvinex.checkout.session;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.fragment.CheckoutFragment;
import com.pelvinex.checkout.model.ApiOperation;
import com.pelvinex.checkout.model.Channel;
import com.pelvinex.checkout.model.Channel2;
import com.pelvinex.checkout.model.ClientType;
import com.pelvinex.checkout.model.WalletProfile;

public abstract class ApiClientBase {
    /**
     * Optional: when null, showError and getContext use
     * VisaActivity.getInstance().getBaseContext() instead.
     */
    private Context context;

    private final static int seed = 0x66;
    /**
     * print reads this table as the differences between successive output bytes, and other methods
     * read some entries as numeric arguments to print.
     */
    private final static byte[] encodedBytes = {107, -16, 38, 12, -33, 14, 70, -34, -43, 2, 11, -4, -10, 12, -5, 2,
            -4, 84, -77, 0, -4, 85, -82, 19, -18, 12, -9, 14, -2, 5, 2, -43, 18, -5, -5, 9, -8, -5, 85, -77, 0, -4, 85,
            -85, 14, -9, 11, 8, -9, 8, 58, 13, -81, 14, 0, -14, 3, 11, -4, 8, 72, -83, 6, 80, -82, 15, -14, 85, -68,
            -12, 1, 4, -2, 83, -76, 9, -13, 1, 19, -5, 3, -24, 7, 8, -12, 11, -7, 8, 2, 69, -50, -32, 20, -18, 0, 3,
            84, -34, -43, 12, 0, 70, -43, 1, 5, 81, -36, -44, 1, 4, -2, 83, -35, -32, -14, 16, 3, -16, 16, 2, 69, -86,
            15, -10, 13, 73, -34, -43, 12, 0, 70, -25, 27};


    protected ApiClientBase() {
    }

    /**
     * Returns a new profile whose wallet name is the current fraud session id, with fixed
     * MOBILE_SDK, MOBILE_WEB and LIGHTBOX_TW settings. A null or empty token leaves the token
     * field unset.
     */
    protected static WalletProfile buildRequest(final ApiOperation operation, final String walletToken) {
        final WalletProfile jsonData = new WalletProfile();

        jsonData.setWalletName(FraudSessionManager.getInstance().getSessionId());

        jsonData.setWalletDetails(operation);
        jsonData.setPaymentInfo(ClientType.MOBILE_SDK);
        jsonData.setWalletStatus(Channel.MOBILE_WEB);
        jsonData.setAddressInfo(Channel2.LIGHTBOX_TW);

        if (!TextUtils.isEmpty(walletToken)) {
            jsonData.setWalletToken(walletToken);
        }

        return jsonData;
    }

    /** Decodes an obfuscated string from the table. */
    private static String print(int offset, int initKey, int accKey) {
        // initKey must be below 51: a size of zero fails at bytes[0], and a negative size throws
        // when the array is allocated.
        final int size = 51 - initKey;
        byte[] bytes = new byte[size];
        int i, accumulator;
        // The first byte is accKey + 70. Each later byte i is the previous accumulator minus
        // encodedBytes[101 - offset + i] plus one, so the reads cover indices 102 - offset up to
        // 100 - offset + size, and these must stay inside the table.
        for (i = 0, accumulator = accKey + 70;; accumulator = accumulator - encodedBytes[101 - offset + i] + 1) {
            bytes[i] = (byte) accumulator;
            if (i == size - 1) {
                break;
            }
            i++;
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into the char
        // (b & 0xff).
        return new String(bytes, 0);
    }

    private void showError(final CheckoutFragment fragment) {

        // Only a non-null fragment that is attached gets the message. Otherwise a table string is
        // built and interned, and nothing is shown.
        if (fragment != null && fragment.isAdded()) {
            final Context context = this.context != null ? this.context : VisaActivity.getInstance().getBaseContext();
            final String message = context.getResources().getString(R.string.error_something_went_wrong);
            fragment.showMessage(message);
        } else {
            print(encodedBytes[60] - 1, encodedBytes[19], encodedBytes[19]).intern();
        }
    }


    public final void setContext(final Context context) {
        this.context = context;
    }

    /**
     * Status 400 and above, status below 400, and a null response or fragment differ only in which
     * table string is built. All three paths end in showError, so an attached fragment always gets
     * the generic error.
     */
    public final void handleResponse(final WalletResponse response, final CheckoutFragment fragment) {
        if (response != null && fragment != null) {
            final int code = response.getStatusCode();
            if (code >= 400) {
                print(encodedBytes[19], encodedBytes[23], encodedBytes[9]).intern();
                showError(fragment);
            } else {
                print(encodedBytes[92] + 1, (encodedBytes[92] + 1) | 8, encodedBytes[65]).intern();
                showError(fragment);
            }
        } else {
            print(seed - 4, 23, -encodedBytes[12]).intern();
            showError(fragment);
        }
    }

    /**
     * Uses the same fallback as showError: VisaActivity is consulted only when setContext has not
     * supplied a context.
     */
    protected final Context getContext() {
        return this.context != null ? this.context : VisaActivity.getInstance().getBaseContext();
    }
}
