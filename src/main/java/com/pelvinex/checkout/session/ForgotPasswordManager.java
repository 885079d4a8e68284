/*
 * Runs the forgot-password flow. A singleton listens on the default EventBus for send and resend
 * clicks, queues a FORGOT_PASSWORD request through RequestQueue2, and turns the reply into a
 * success or server-error event that it handles itself. A success event stores the user id and
 * shows the link-sent fragment. An error event routes a message to whichever of the two fragments
 * this manager has created. userId, passwordFragment and resendFragment are shared state set by
 * showForgotPasswordFragment and the success handler, so showForgotPasswordFragment must run
 * before errors can reach the collect-user-id screen.
 */
package com.pelvinex.checkout.session;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.VisaPaymentInfo;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.event.forgotpassword.ForgotPasswordLinkSuccessfullySentEvent;
import com.pelvinex.checkout.event.forgotpassword.ForgotPasswordReSendInstructionsClickedEvent;
import com.pelvinex.checkout.event.forgotpassword.ForgotPasswordSendInstructionsClickedEvent;
import com.pelvinex.checkout.event.forgotpassword.ForgotPasswordServerErrorEvent;
import com.pelvinex.checkout.fragment.ForgotPasswordCollectUserIdFragment;
import com.pelvinex.checkout.fragment.ForgotPasswordLinkSentFragment;
import com.pelvinex.checkout.json.RequestJsonWriter;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.model.ApiOperation;
import com.pelvinex.checkout.model.CredentialType;
import com.pelvinex.checkout.model.WalletProfile;
import com.pelvinex.checkout.request.AddressRequest2;
import com.pelvinex.checkout.response.ItemDetail;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgotPasswordManager extends ApiClientBase {
    /**
     * Table of signed deltas that decode walks. Each byte read subtracts that byte plus 15 from
     * the running character value.
     */
    private static final byte[] ENCODED_STRINGS = {108, -72, -89, 47, -64, -14, 26, -64, 2, -24, -21, 69, -41, 11, -53, -56, -18,
            -4, -23, -20, 21, -32, -33, -15, -19, -7, -18, -1, 2, -49, 3, -15, -17, -29, -15, 31, -64, 2, -24, -21, -68,
            -1, -24, -5, 15, -56, -18, -4, -23, -20, 21, -32, -33, -15, -19, -7, -18, -1, 27, 11, -4, -22, -23, 22, -34,
            -29, -1, -24, -5, 18, -59, -14, -7, -18, -24, -10, -3, -34, -4, -21, -14, -13, -1, -28, 26, -42, -64, -14,
            26, -64, 2, -24, -21, 69, -41, 11, -53, -56, -18, -4, -23, -20, 21, -32, -33, -15, -19, -7, -18, -1, 2, -33,
            -28, -19, 2, -28, 30, -60, -15, -12, -18, 30, -64, 2, -24, -21};
    /**
     * Static and mutable; its low bits, masked with 0x6f, feed the offset argument of decode in
     * sendPasswordReset.
     */
    private static int decodeSeed = 190;
    /**
     * Created eagerly at class initialisation, so the constructor's EventBus registration happens
     * once for this single instance.
     */
    private static final ForgotPasswordManager instance = new ForgotPasswordManager();
    /**
     * volatile so that a write from one thread is visible to reads on another; both the event
     * handlers and showForgotPasswordFragment write it.
     */
    private volatile String userId;
    /**
     * Null until showForgotPasswordFragment runs; while it is null, server errors are not shown on
     * the collect-user-id screen.
     */
    private ForgotPasswordCollectUserIdFragment passwordFragment;
    /**
     * Null until the first success event and replaced on each later one. Once set, it receives
     * every server error as the generic message.
     */
    private ForgotPasswordLinkSentFragment resendFragment;

    /**
     * Registering here means the onEvent handlers receive events as soon as the class is
     * initialised.
     */
    private ForgotPasswordManager() {
        EventBus.getDefault().register(this);
    }

    public static ForgotPasswordManager getInstance() {
        return instance;
    }

    // Decodes an obfuscated string from the encoded table.
    private static String decode(int start, int length, int offset) {
        // Builds 41 - length bytes. The first byte is start + 62, and each next byte is the
        // previous value minus ENCODED_STRINGS[position] minus 15. Position is incremented before
        // each read, so the first read is at 86 - offset. For example, length 35 gives six bytes,
        // using table positions 86 - offset through 90 - offset.
        int index = -1;
        int position = 85 - offset;
        int value = start + 62;
        byte[] table = ENCODED_STRINGS;
        int size = 41 - length;
        byte[] out = new byte[size];
        int last = size - 1;
        while (true) {
            index++;
            out[index] = (byte) value;
            position++;
            if (index == last) {
                // String(byte[], int) with high byte 0 maps each byte to the char with the same
                // low 8 bits, so negative bytes become chars 128 to 255. intern then returns the
                // shared canonical copy.
                return new String(out, 0).intern();
            }
            value = value - table[position] - 15;
        }
    }

    /**
     * Builds and queues one reset request, carrying the user id as the item SKU and the fraud
     * session id as its description. resendConfirmation is passed unchanged into the success event
     * as its show-resend-confirmation flag.
     */
    private void sendPasswordReset(Context context, String userId, boolean resendConfirmation) {
        decode(ENCODED_STRINGS[27] + 1, -ENCODED_STRINGS[19], decodeSeed & 0x6f);
        ItemDetail itemDetail = new ItemDetail();
        itemDetail.setSku(userId);
        itemDetail.setDescription(FraudSessionManager.getInstance().getSessionId());

        // Stays null when the library has no payment info or no merchant info, in which case
        // buildRequest receives a null key.
        String apiKey = null;

        VisaPaymentInfo visaPaymentInfo = VisaLibrary.getInstance().getPaymentInfo();
        if (visaPaymentInfo != null && visaPaymentInfo.getVisaMerchantInfo() != null) {
            apiKey = visaPaymentInfo.getVisaMerchantInfo().getMerchantApiKey();
        }

        WalletProfile profile = buildRequest(ApiOperation.FORGOT_PASSWORD, apiKey);
        profile.setContactInfo(CredentialType.PASSWORD);
        itemDetail.setProductProfile(profile);

        JSONObject json = RequestJsonWriter.toJson(itemDetail);

        AddressRequest2 request = new AddressRequest2(context, json,
                FraudSessionManager.getInstance().getSessionId());

        // The callback keeps its own byte table and seed, separate from the outer class's table.
        request.callback = new ResponseCallback() {
            private final byte[] messageTable = {65, 95, -48, -36, 27, 8, 3, 9, -3, -13, -69, 48, 17, 17, 1, -10, 5, -7,
                    -71, 54, 25, -3, 0, -7, 20, -51, 27, 8, 3, 9, -3, -13, -21, 17, 17, 1, -14, 13, -82, 83, -14, 9,
                    -10, -30, 41, 3, -11, 8, 5, -36, 17, 18, 0, 4, -8, 3, -14, -68, 70, -5, 8, 3, 9, -3, -13, -69, 82,
                    -13, 14, -3, -1, -1, 5, -14, -43, -26, 83, -14, 9, -10, -30, 41, 3, -11, 8, 5, -36, 17, 18, 0, 4,
                    -8, 3, -14, -68, 70, -5, 8, 3, 9, -3, -13, -69, 82, -13, 14, -3, -1, -1, 5, -14, -69, 67, 12, -11,
                    1, -69, 73, 10, -83, 26, -26, -9, -6, -26, 3, 0, 2, 7, -2, 83, -14, 9, -10, -30, 41, 3, -11, 8, 5,
                    -36, 17, 18, 0, 4, -8, 3, -14, -68, 51, 34, -18, 0, 2, 14, 0, -83, 42, 9, -4, -1, -46, 82, -13, 14,
                    -3, -1, -1, 5, -14, -43, -26};
            private int messageSeed = 84;

            // Decodes an obfuscated string from this callback's table.
            private String decodeMessage(int start, int offset, int length) {
                // Produces 47 - length bytes. The first byte is start * 2 + 32, and each next byte
                // adds messageTable[position] to the running int value, with position starting at
                // offset + 4. Only the low 8 bits survive the cast when each byte is stored.
                byte[] table = messageTable;
                int size = 47 - length;
                byte[] out = new byte[size];
                int last = size - 1;
                int value = start * 2 + 32;
                int position = offset + 4;
                int index = 0;
                while (true) {
                    out[index] = (byte) value;
                    if (index == last) {
                        return new String(out, 0).intern();
                    }
                    byte delta = table[position];
                    index++;
                    position++;
                    value += delta;
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                StringBuilder builder = new StringBuilder();
                byte b = messageTable[22];
                builder.append(decodeMessage(b, b | 0x7e, messageTable[53])).append(response);
                // No UI work happens here; this manager's own onEvent handler picks up the success
                // event and shows the link-sent fragment.
                EventBus.getDefault().post(new ForgotPasswordLinkSuccessfullySentEvent(userId, resendConfirmation));
            }

            @Override
            public void onError(JSONObject response) {
                StringBuilder builder = new StringBuilder();
                byte b = messageTable[22];
                builder.append(decodeMessage(b, b | 0x23, messageTable[7])).append(response);
                try {
                    WalletResponse walletResponse = WalletJsonParser.parseWalletData(response);

                    // A reply that parses without a detail block falls back to the generic error,
                    // not the parse-error message used in the catch block.
                    if (walletResponse == null || walletResponse.getDetail() == null) {
                        EventBus.getDefault().post(new ForgotPasswordServerErrorEvent(R.string.error_something_went_wrong));
                        return;
                    }

                    byte b1 = messageTable[22];
                    decodeMessage(b1, b1 | 0x48, messageTable[22]);

                    // Not-found is chosen when the status code is 404, or when the detail message
                    // is non-null, non-empty and equal to one decoded string. TextUtils.isEmpty
                    // keeps equals from running on a null message. Anything else, such as status
                    // 500 with a different message, posts the generic error.
                    if (walletResponse.getDetail().getStatusCode() == 404
                            || (!TextUtils.isEmpty(walletResponse.getDetail().getMessage()) && walletResponse.getDetail().getMessage().equals(decodeMessage(messageTable[4], messageSeed | 0x22, (messageSeed | 0x22) & 0xaf)))) {
                        EventBus.getDefault().post(new ForgotPasswordServerErrorEvent(R.string.tv_forgotPassword_error_not_found));
                        return;
                    } else {
                        EventBus.getDefault().post(new ForgotPasswordServerErrorEvent(R.string.error_something_went_wrong));
                        return;
                    }
                } catch (JSONException e) {
                    // Only a JSONException from parsing lands here, and it posts
                    // tv_forgotPassword_error. The error handler below still shows the generic
                    // text for it, because only the not-found id is passed through as its own
                    // message.
                    decodeMessage(messageTable[24] - 1, messageTable[22], -messageTable[46]);
                    CheckoutUiUtils.stackTraceToString(e);
                    EventBus.getDefault().post(new ForgotPasswordServerErrorEvent(R.string.tv_forgotPassword_error));
                }
            }
        };

        // Hands the request to the shared queue; this method does no further work after queuing.
        RequestQueue2.getInstance().add(request);
    }

    /**
     * EventBus 2 finds handlers by reflection, using the method name onEvent and the parameter
     * type, so these methods have no direct callers.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ForgotPasswordSendInstructionsClickedEvent event) {
        sendPasswordReset(getContext(), event.getUserId(), false);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ForgotPasswordReSendInstructionsClickedEvent event) {
        // Same path as the send click; only the resend flag differs.
        sendPasswordReset(getContext(), event.getUserId(), true);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ForgotPasswordLinkSuccessfullySentEvent event) {
        decode(ENCODED_STRINGS[27] + 1, -ENCODED_STRINGS[17], 82);

        final String userId = event.getUserId();
        boolean showResendConfirmationContainer = event.isShowResendConfirmationContainer();

        // The id from the event replaces the stored one, and the bundle below reads the field
        // rather than the local variable.
        this.userId = userId;
        // A new fragment is created on every success, so a resend replaces the reference that
        // later errors are sent to.
        resendFragment = new ForgotPasswordLinkSentFragment();

        Bundle bundle = new Bundle();
        // The key is built with the same decode arguments as in showForgotPasswordFragment, so
        // both fragments find the user id under the same key string.
        bundle.putString(decode(55, 35, -ENCODED_STRINGS[43]), this.userId);
        bundle.putBoolean(decode(-ENCODED_STRINGS[14], -ENCODED_STRINGS[24], ENCODED_STRINGS[6]), showResendConfirmationContainer);
        resendFragment.setArguments(bundle);

        VisaActivity.getInstance().addFragmentToView(resendFragment, true);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ForgotPasswordServerErrorEvent event) {
        int start = ENCODED_STRINGS[27] + 1;
        decode(start, start, start);
        // Only the not-found id is shown as an alert with its own text. Every other id, including
        // tv_forgotPassword_error, is shown as the generic error.
        if (passwordFragment != null) {
            if (event.getResourceId() == R.string.tv_forgotPassword_error_not_found) {
                passwordFragment.showAlert(getContext().getResources().getString(event.getResourceId()));
            } else {
                passwordFragment.showError(getContext().getResources().getString(R.string.error_something_went_wrong));
            }
        }
        // Checked separately from passwordFragment, so when both fragments exist, both receive the
        // error.
        if (resendFragment != null) {
            resendFragment.showError(getContext().getResources().getString(R.string.error_something_went_wrong));
        }
    }

    public void showForgotPasswordFragment(String uri, boolean isUserText) {

        // The given value becomes the stored user id even when isUserText is true; in that case
        // only the fragment's argument is replaced by an empty string.
        userId = uri;
        passwordFragment = new ForgotPasswordCollectUserIdFragment();

        Bundle bundle = new Bundle();
        bundle.putString(decode(55, 35, -ENCODED_STRINGS[43]), isUserText ? "" : uri);
        passwordFragment.setArguments(bundle);

        VisaActivity.getInstance().addFragmentToView(passwordFragment, true);
    }
}
