/*
 * Callback for the sign-up request, created by SignUpResponseParser with a ResponseData. On
 * success it records how many seconds have passed since the session started as a SIGN_UP_COMPLETED
 * analytics event. It then clears the pending sign-up data in the CheckoutSession singleton and
 * posts SignUpSuccessEvent on the analytics tracker bus. On error it parses the JSON into a
 * WalletResponse and picks a message, preferring a non-blank detail reason. It maps that message
 * to a SignUpFailedEvent string resource on the default EventBus, falling back to the generic
 * enrolment error.
 */
package com.pelvinex.checkout.session;

import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.event.signup.SignUpFailedEvent;
import com.pelvinex.checkout.event.signup.SignUpSuccessEvent;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.response.ResponseData;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignUpResponseParser$2 extends ResponseCallback {
    private static final byte[] decodeBytes = new byte[]{70, -78, -36, -59, -7, -4, -24, 5, 2, 5, -1, 2, -14, 28, -24, 39, 43, 6, -1, -1, 2, 3, -6, 11, 8, -82, 40, 29, 10, 5, -5, 1, -66, 70, 19, -14, -67, 86, -3, -77, 43, 39, 10, -19, 13, -1, -3, -66, 50, 19, 20, 2, 6, -6, 5, -12, -7, -4, -24, 5, 2, 5, -1, 4, -16, 28, -24, 39, 43, 6, -1, -1, 2, 3, -6, 11, 8, -82, 40, 29, 10, 5, -5, 1, -66, 70, 19, -14, -67, 86, -3, -77, 38, 51, -3, -2, -1, -4, 0, 21, -13, -67, 50, 36, -1, -7, 5, 5, -5, -67, 39, 47, 2, -1, 5, -66, -12, 55, 32, -12, 15, -80, 50, 36, -1, -7, 5, 5, -5, -67, 67, 13, 8, -11, -2, 5, 23, -87, 71, 21, -13, 12, 3, 1, -67, 27, -1, 5, 3, 10, -7, -76, 39, 47, 2, -1, 5, -80, 67, 20, -81, 72, -3, 10, 5, 11, -1, -11, -67, 84, -11, 16, -1, 1, 1, 7, -12, -67, 75, 12, -81, 80, 9, -7, 2, 43, 6, -1, -1, 2, 3, -6, 11, 8, -82, 40, 29, 10, 5, -5, 1, -66, 28, -24, 29, 10, 5, 11, -1, -11, -67, 50, 19, 19, 3, -8, 7, -5, -69, 56, 27, -1, 2, -5, 22, -49, 29, 10, 5, 11, -1, -11, -19, 19, 19, 3, -12, 15, -80, 72, 11, 5, -80, 39, 43, 6, -1, -1, 2, 3, -6, 11, 8, -7, -4, -24, 5, 2, 4, 9, 0, -21, 28, -24, 50, 36, -1, -7, 5, 5, -5, -67, 80, 3, 7, -82, 72, 11, 8, -5, -8, -52, 41, -7, 2, -74, 40, 29, 10, 5, 11, -1, -11, -67, 37, 46, -9, 3, 29, 7, -17, 13, -74, 86, -9, 6, -6, -67, 10, 67, 7, -76, 85, -12, 0, 14, 1, -8, 17, -72, -7, 72, 11, 5, -80, 85, 4, -16, 2, 4, 16, 2, -11, 17, -7, -74, 84, -11, 4, 4, 12, 3, 0, -15, 21, -9, 8, 1, 40, 13, -26, 24, 0, 9, -23, 29, -78, 32, 19, 33, -25, 36, -16, 2, 4, 16, 2, -81, 28, -24, 52, 21, 16, -1, 1, 1, 7, -12, -41, -24, -7, -4, -24, 5, 2, 5, -1, 2, 27, -1, 5, 3, 10, -7, -76, 40, 29, 10, 5, 11, -1, -11, -67, 37, 46, -9, 3, -7, -4, -24, 5, 2, 4, 9, 0, -7, -4, -24, 5, 2, 5, -1, 4, -7, -4, -24, 5, 2, 5, -1, 5, -7, -4, -24, 5, 2, 5, -1, 8, -7, -4, -24, 5, 2, 5, -1, 5, -17, 28, -24, 2, 39, 43, 6, -1, -1, 2, 3, -6, 11, 8, -82, 40, 29, 10, 5, -5, 1, -52, 43, 6, -1, -1, 2, 3, -6, 11, 8, -82, 53, 36, -16, 2, 4, 16, 2, -11, 17, -7, -74, 72, 11, 5, -80, -7, -4, -24, 5, 2, 5, -1, 8, -20, 28, -24, 38, 51, -3, -2, -1, -4, 0, 21, -13, -67, 39, 42, -10, 10, 5, -74, 39, 47, 2, -1, 5, -66, -12, 39, 42, -10, 10, 5, -41, 37, 2, 16, -11, 16, 2, -81, 67, 13, 8, -11, -2, 5, 23, -87, 71, 21, -13, 12, 3, 1, -67};
    /**
     * Mutable and static; it feeds decodeString as decodeOffset & 464, which is 64 for 108, and as
     * decodeOffset - 2, which is 106, so any change here changes which strings are built.
     */
    private static int decodeOffset = 108;
    private ResponseData callback;
    private SignUpResponseParser owner;

    // Decodes an obfuscated string from decodeBytes.
    private static String decodeString(int lengthKey, int indexKey, int valueKey) {
        int value;
        // The length is 90 minus lengthKey, the start index is 494 minus indexKey, and the first
        // byte is 86 minus valueKey; for example, lengthKey 64 gives 26 bytes.
        int length = 90 - lengthKey;
        byte[] source = decodeBytes;
        byte[] chars = new byte[length];
        int last = length - 1;
        int index = 494 - indexKey;
        value = 86 - valueKey;
        int pos = 0;
        while (true) {
            chars[pos] = (byte) value;
            if (pos == last) {
                return new String(chars, 0).intern();
            }
            pos++;
            int next = index + 1;
            // Each later byte adds the table entry minus 2 to the running value.
            value += source[index] - 2;
            index = next;
        }
    }

    SignUpResponseParser$2(SignUpResponseParser signUpResponseParser, ResponseData responseData) {
        this.owner = signUpResponseParser;
        this.callback = responseData;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // decodeBytes[219] + 1 sets the length, and 146 means reading starts at table index 348.
        new StringBuilder().append(decodeString(decodeBytes[219] + 1, 146, decodeBytes[351])).append(response);
        decodeString(decodeOffset & 464, -decodeBytes[360], decodeBytes[318]);
        Map<String, String> params = new HashMap<>();
        // The int cast binds to the millisecond difference before the division, so 95,400 ms gives
        // 95, but a gap above Integer.MAX_VALUE ms (about 24.8 days) wraps to a wrong value.
        int elapsedSeconds = (int) (System.currentTimeMillis() - CheckoutSession.getInstance().getStartTime()) / 1000;
        params.put(decodeString(decodeBytes[15], 196, decodeBytes[8]), String.valueOf(elapsedSeconds));
        CheckoutQueue.getInstance().submitRequestWithParams(AnalyticsEvent.SIGN_UP_COMPLETED, params);
        CheckoutSession session = CheckoutSession.getInstance();
        // The session fields are reset before the success event is posted, so subscribers already
        // see no pending sign-up or payment details.
        session.setSignUpPending(false);
        session.setPaymentDetails(null);
        session.setPendingSignUpData(null);
        session.setServiceConfig(null);
        session.setPendingPaymentDetails(null);
        EventBusHolder.AnalyticsTracker.post(new SignUpSuccessEvent());
    }

    @Override
    public final void onError(JSONObject response) {
        // decodeBytes[0] is 70, so this string is 20 bytes long and read from index 185.
        new StringBuilder().append(decodeString(decodeBytes[0], 309, decodeBytes[318])).append(response);
        try {
            String message;
            WalletResponse walletResponse = WalletJsonParser.parseWalletData(response);
            // A null parse result goes straight to the generic error and returns, skipping the
            // message checks.
            if (walletResponse == null) {
                decodeString(-decodeBytes[225], 349, decodeBytes[31]);
                EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_enroll_generic));
                return;
            }
            message = walletResponse.getMessage();
            // A non-blank detail reason replaces the top-level message; a null detail keeps the
            // message.
            if (walletResponse.getDetail() != null && !CheckoutUiUtils.isBlank(walletResponse.getDetail().getReason())) {
                message = walletResponse.getDetail().getReason();
            }
            // Both null and empty messages take this generic branch, which also keeps the
            // equalsIgnoreCase calls below from running on null.
            if (TextUtils.isEmpty(message)) {
                decodeString(decodeBytes[161] + 1, 212, decodeBytes[24]);
                EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_enroll_generic));
            } else if (message.equalsIgnoreCase(decodeString(-decodeBytes[160], 114, decodeBytes[98]))) {
                decodeString(decodeBytes[294], 490, decodeBytes[98]);
                EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_invalid_password));
            } else if (message.equalsIgnoreCase(decodeString(-decodeBytes[160], (-decodeBytes[160]) - 2, decodeBytes[98]))) {
                decodeString(decodeBytes[98], decodeBytes[98] | 438, decodeBytes[98]);
                EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_password_conflict));
            } else if (message.equalsIgnoreCase(decodeString(-decodeBytes[160], decodeBytes[138], decodeBytes[98]))) {
                decodeString(-decodeBytes[3], decodeBytes[117], decodeBytes[98]);
                EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_unable_to_process_request));
            } else if (message.equalsIgnoreCase(decodeString(-decodeBytes[160], 63, decodeBytes[98]))) {
                decodeString(decodeBytes[145], decodeBytes[98], decodeBytes[98]);
                EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_password_conflict));
            } else if (message.equalsIgnoreCase(decodeString(-decodeBytes[160], -decodeBytes[137], decodeBytes[98]))) {
                decodeString(60, 241, decodeBytes[98]);
                EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_enroll_generic));
            } else {
                // decodeOffset - 2 is 106 here, so reading starts at table index 388.
                decodeString(decodeBytes[0], decodeOffset - 2, decodeBytes[31]);
                EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_enroll_generic));
            }
        } catch (JSONException e) {
            decodeString(decodeBytes[26], 290, decodeBytes[171]);
            CheckoutUiUtils.stackTraceToString(e);
            EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_enroll_generic));
        }
    }
}
