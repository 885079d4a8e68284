/*
 * Drives the terms-and-conditions step of checkout through EventBus. The singleton registers
 * itself when it is built. Accept-terms events from login or sign-in step-up then create a
 * TermsUpdateFragment, put it on screen and keep it in termsFragment. startTermsFlow serializes
 * the purchase info, queues a PaymentEventHandler request, and turns its callbacks into either a
 * SetIntentCallEvent or an UpdateTermsAndConditionFailureEvent. That failure event comes back to
 * this class, which hides the progress loader and shows the message on the stored fragment, so a
 * terms fragment must already be shown before any failure is posted.
 */
package com.pelvinex.checkout.session;

import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.ItemList;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.event.login.LoginAcceptTermsEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentCallEvent;
import com.pelvinex.checkout.event.signinstepup.ChallengeAcceptTermsEvent;
import com.pelvinex.checkout.event.updateTermsConditions.UpdateTermsAndConditionFailureEvent;
import com.pelvinex.checkout.fragment.TermsUpdateFragment;
import com.pelvinex.checkout.json.ItemListJsonMapper;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.request.PaymentEventHandler;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>This event handler initializes the Terms Flow.</p>
 */
public final class TermsFlowHandler extends ApiClientBase {
    // Encoded string table read by decode(int, int, int).
    private static final byte[] ENCODED = {65, 95, -48, -36, -39, -12, 25, -28, 11, 2, -20, 14, 16, -18, -14, 4, -7, 49, -46,
            9, 32, -45, 0, 9, -6, -12, 10, -7, 0, 51, 25, -50, 0, 40, -50, 16, -10, -7, 83, -83, 12, 1, -3, -5, -14, 16,
            0, 67, -27, 25, -45, -36, 7, -3, -6, 44, -35, -1, -3, -12, -5, 31, -18, -14, 4, -7, 45, -50, 16, -10, -7,
            -50, 0, 40, -50, 16, -10, -7, 83, -83, 12, 1, -3, -5, -14, 16, 0, 67, -27, 25, -36, -38, 6, -12, -1, 6, -10,
            6, 1, 35, -35, -1, -3, -12, -5, 31, -18, -14, 4, -7, 45, -50, 16, -10, -7, -28, 11, 2, -20, 14, 16, -18,
            -14, 4, -7, 49, -46, 9, 32, -45, 0, 9, -6, -12, 10, -7, 0, 27, -20, -13, -5, 15, -15, -2, 83, -74, -11, 82,
            -79, -8, 8, -1, -28, 11, 2, -20, 14, 16, -18, -14, 4, -7, 49, -46, 9, 32, -45, 0, 9, -6, -12, 10, -7, 0, 39,
            -28, -9, -4, -10, 2, 12, 31, -50, 16, -10, -7, 83, -69, -2, -16, 14, 1, -18, 14, 0};
    /**
     * Created during class initialization, so the constructor's bus registration happens once, the
     * first time the class is used.
     */
    private static final TermsFlowHandler INSTANCE = new TermsFlowHandler();

    /**
     * Shared state: the two accept-terms handlers set it and the failure handler reads it, so it
     * holds only the most recently shown terms fragment.
     */
    private TermsUpdateFragment termsFragment;

    private TermsFlowHandler() {
        // Registration lets EventBus deliver the three onEvent overloads below, each matched by
        // its parameter's event type.
        EventBus.getDefault().register(this);
    }

    public static TermsFlowHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes an interned string from {@link #ENCODED}.
     */
    private static String decode(int offset, int seed, int length) {
        // The output has length plus 28 bytes. The first byte is seed times 23 plus 62, for
        // example 108 when seed is 2. Each following byte is the previous value minus the table
        // entry at index minus one, reading the table from offset plus 4 onward, and each value is
        // cut to 8 bits when stored.
        int size = length + 28;
        byte[] table = ENCODED;
        byte[] out = new byte[size];
        int last = size - 1;
        int index = offset + 4;
        int value = seed * 23 + 62;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor with 0 gives every char a zero high byte, so each char is
                // the unsigned value of one output byte; intern returns the pooled instance.
                return new String(out, 0).intern();
            }
            pos++;
            value = value - table[index] - 1;
            index++;
        }
    }

    public final void onEvent(LoginAcceptTermsEvent loginAcceptTermsEvent) {
        decode(ENCODED[137], ENCODED[22], -ENCODED[139]);
        // Uses the login response carried by the event when it is non-null, and otherwise falls
        // back to the result held by the LoginEventHandler singleton.
        termsFragment = TermsUpdateFragment.newInstance(ItemListJsonMapper.fromResultData(
                loginAcceptTermsEvent.getLoginResponse() != null ? loginAcceptTermsEvent.getLoginResponse() :
                        LoginEventHandler.getInstance().getLoginResult()));
        VisaActivity.getInstance().addFragmentToView(termsFragment, true);
    }

    public final void onEvent(ChallengeAcceptTermsEvent challengeAcceptTermsEvent) {
        byte offset = ENCODED[47];
        byte seed = ENCODED[22];
        decode(offset, seed, seed | 0x11);
        // The step-up path builds the fragment directly from the event's update request instead of
        // from login data.
        termsFragment = TermsUpdateFragment.newInstance(challengeAcceptTermsEvent.getUpdateTermsAndConditionRequest());
        VisaActivity.getInstance().addFragmentToView(termsFragment, true);
    }

    public final void onEvent(UpdateTermsAndConditionFailureEvent updateTermsAndConditionFailureEvent) {
        decode(148, ENCODED[41], ENCODED[12]);
        // Hides the loader first, then resolves the event's string resource id through the
        // context's resources to get the message text.
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        // termsFragment is assigned only by the two accept-terms handlers, so one of them must
        // have run before any failure event arrives here.
        termsFragment.showError(getContext().getResources()
                .getString(updateTermsAndConditionFailureEvent.getErrorResourceId()));
    }

    /**
     * Submits the accepted terms for the given purchase info.
     *
     * @param visaActivity the hosting {@link VisaActivity}.
     * @param purchaseItemList the users purchase info.
     */
    public final void startTermsFlow(VisaActivity visaActivity, ItemList purchaseItemList) {
        byte key = ENCODED[22];
        decode(key, key, key);
        if (purchaseItemList == null) {
            decode(111, ENCODED[41], ENCODED[26]);
            // EventBus delivers this to onEvent(UpdateTermsAndConditionFailureEvent) above in the
            // posting thread before post returns, which shows the generic error on the terms
            // fragment.
            EventBus.getDefault().post(new UpdateTermsAndConditionFailureEvent(R.string.error_something_went_wrong));
        }
        JSONObject purchaseItemListJson;
        try {
            purchaseItemListJson = ItemListJsonMapper.toJson(purchaseItemList);
            // The request carries the fraud session id from FraudSessionManager together with the
            // serialized purchase info.
            PaymentEventHandler handler = new PaymentEventHandler(visaActivity, purchaseItemListJson,
                    FraudSessionManager.getInstance().getSessionId());
            // The listener is assigned before the handler is added to RequestQueue2, so the
            // callbacks are in place before any response can arrive.
            handler.listener = new ResponseCallback() {
                // Encoded string table read by decode(int, int, int).
                private final byte[] encoded = {12, -98, -45, 80, 27, 8, 3, 9, -3, -13, -69, 82, -13, 14, -3, -1, -1,
                        5, -14, -69, 78, 7, -9, 0, 33, -79, 53, 27, -12, -3, 19, -15, -17, 17, 13, -5, 6, -50, 45, -10,
                        -33, 44, -1, -10, 5, 11, -11, 6, -1, -78, 82, -13, 14, -3, -1, -1, 5, -14, -69, 83, 1, -19, 19,
                        1, -2, -83, 82, -13, -2, 2, 4, 13, -17, -1, -68, 70, 12, -3, -2, -77, 66, -1, 2, 8, -75, 69, 9,
                        -10, -68, 83, -14, 13, 4, -13, -6, 2, 2, -18, 0, 2, 14, 0, 1, -19, 19, 1, -2, 27, 8, 3, 9, -3,
                        -13, -69, 82, -13, 14, -3, -1, -1, 5, -14, -69, 13, 0, -13, 9, -4, -1, -46, 69, 19, -21, 2, 11,
                        4, -11, 6, -1, -78, 70, 9, 3, -82, 80, -15, 17, 1, -10, 5, -7, -71, 69, 13, 0, -3, 3, -82, 68,
                        17, -3, -9, 5, -7, -71, 53, 27, -12, -3, 19, -15, -17, 17, 13, -5, 6, -50, 45, -10, -33, 44, -1,
                        -10, 5, 11, -11, 6, -1, -78, 27, -12, -3, 19, -15, -17, 17, 13, -5, 6, -50, 45, -10, -33, 44,
                        -1, -10, 5, 11, -11, 6, -1, -78, 51, 34, -18, 0, 2, 14, 0, -13, 15, -9, 34, -18, 0, 2, 14, 0,
                        -83, 82, -13, 14, -3, -1, -1, 5, -14, -69, 13, 0, -13};

                /**
                 * Decodes an interned string from {@link #encoded}.
                 */
                private String decode(int seed, int offset, int length) {
                    byte[] table = encoded;
                    // The output has length plus 6 bytes and starts at seed plus 70. Because index
                    // is advanced before each delta is added, the first entry applied is at offset
                    // plus 5, not offset plus 4.
                    int size = length + 6;
                    byte[] out = new byte[size];
                    int last = size - 1;
                    int value = seed + 70;
                    int index = offset + 4;
                    int pos = 0;
                    while (true) {
                        out[pos] = (byte) value;
                        index++;
                        if (pos == last) {
                            return new String(out, 0).intern();
                        }
                        pos++;
                        value += table[index];
                    }
                }

                @Override
                public final void onSuccess(JSONObject object) {
                    String responseValue;

                    if (object != null) {
                        decode(encoded[34], 217, encoded[13]);
                        responseValue = CheckoutUiUtils.optStringOrEmpty(object, decode(encoded[38], 97, encoded[23]));
                        // TextUtils.isEmpty covers both null and empty, so an absent value skips
                        // the case-insensitive comparison and falls through to the failure post.
                        if (!TextUtils.isEmpty(responseValue) &&
                                responseValue.equalsIgnoreCase(decode(encoded[34], 91, encoded[60]))) {
                            decode(encoded[220], 184, encoded[4] + 1);
                            // Returning here means the failure event below is posted only when the
                            // object is null or the value does not match.
                            EventBus.getDefault().post(new SetIntentCallEvent());
                            return;
                        }
                    }

                    decode(encoded[5], encoded[30], encoded[158] - 1);
                    EventBus.getDefault()
                        .post(new UpdateTermsAndConditionFailureEvent(R.string.error_something_went_wrong));
                }

                @Override
                public final void onError(JSONObject object) {
                    try {
                        byte seed = encoded[23];
                        decode(seed, seed | 0x66, encoded[13]);
                        WalletResponse walletResponse = WalletJsonParser.parseWalletData(object);
                        // A 408, a 404 or any code above 500 counts as a network problem. For
                        // example, 503 gives error_network_problem, while 500 itself or 400 gives
                        // error_something_went_wrong.
                        if (walletResponse.getStatusCode() == 408 || walletResponse.getStatusCode() == 404
                                || walletResponse.getStatusCode() > 500) {
                            EventBus.getDefault()
                                .post(new UpdateTermsAndConditionFailureEvent(R.string.error_network_problem));
                        } else {
                            EventBus.getDefault()
                                .post(new UpdateTermsAndConditionFailureEvent(R.string.error_something_went_wrong));
                        }
                    } catch (JSONException e) {
                        // A JSONException while parsing the error body is treated like an
                        // unrecognised status and posts the generic error.
                        decode(encoded[70], 121, 58);
                        EventBus.getDefault()
                            .post(new UpdateTermsAndConditionFailureEvent(R.string.error_something_went_wrong));
                    }
                }
            };

            // The request is queued only when ItemListJsonMapper.toJson succeeds. A JSONException
            // thrown there skips queueing, and no event is posted.
            RequestQueue2.getInstance().add(handler);

        } catch (JSONException ignored) {
        }
    }
}
