/*
 * Manages the checkout session's stored payment cards: it adds, updates and deletes them through
 * server requests, and keeps the last card the user entered. Each request method builds a request
 * that carries the merchant API key and the fraud session id, attaches an anonymous callback, and
 * only then puts the request on the shared request queue. Results reach the UI only as events
 * posted on the default EventBus, and success events are also passed to the analytics tracker.
 * Every callback changes the item list and the selected card of the CheckoutSession singleton. A
 * static byte table and a byte table in each callback feed small string-building helpers.
 */
package com.pelvinex.checkout.session;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.cardart.CardArtCache;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.CardBrand;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPIOnboardingSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPIShellAccountSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPISignInSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentFailureEvent;
import com.pelvinex.checkout.event.paymentinstrument.DeletePaymentInstrumentFailureEvent;
import com.pelvinex.checkout.event.paymentinstrument.DeletePaymentInstrumentSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.UpdatePaymentInstrumentFailureEvent;
import com.pelvinex.checkout.event.paymentinstrument.UpdatePaymentInstrumentSuccessEvent;
import com.pelvinex.checkout.json.CheckoutItemParser;
import com.pelvinex.checkout.json.PaymentItems;
import com.pelvinex.checkout.json.PaymentJsonMapper;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.payment.PaymentInfo;
import com.pelvinex.checkout.payment.CheckoutResult;
import com.pelvinex.checkout.payment.ResponseHeader;
import com.pelvinex.checkout.request.EnrollRequest;
import com.pelvinex.checkout.request.PaymentSubmitRequest;
import com.pelvinex.checkout.request.ProfileRequest;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.ExpiryDate;
import com.pelvinex.checkout.walletservices.external.common.Option;
import com.pelvinex.checkout.walletservices.external.common.ServiceConfig;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;
import com.pelvinex.checkout.walletservices.external.common.ServiceResult;

import de.greenrobot.event.EventBus;

import io.card.payment.CreditCard;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides methods manipulating payment instruments.
 *
 */
public final class PaymentInstrumentManager extends ApiClientBase {

    /**
     * Eagerly created singleton. Static fields initialize in textual order, so this instance is
     * built before encodedData exists, and the constructor must therefore never read that table.
     */
    private static final PaymentInstrumentManager INSTANCE = new PaymentInstrumentManager();

    /**
     * Constructor.
     */
    private PaymentInstrumentManager() {
    }

    /**
     * Gets the singleton PaymentInstrumentManager.
     * @return PaymentInstrumentManager instance
     */
    public static PaymentInstrumentManager getInstance() {
        // Always returns the same instance, so callers share one manager across the app.
        return INSTANCE;
    }

    /**
     * Decodes a string from the encoded table.
     */
    private static String decode(int start, int lengthOffset, int index) {
        // Builds an interned string of 79 - lengthOffset characters by running differences over
        // encodedData. lengthOffset must be at most 78, because a length of zero still writes
        // chars[0] and throws. The table must also hold index + 4 + length - 1 entries.
        byte[] data = encodedData;
        // Example: a lengthOffset of 76 gives length 3, which reads only data[index + 5] and
        // data[index + 6].
        int length = 79 - lengthOffset;
        byte[] chars = new byte[length];
        int last = length - 1;
        // The first character code is fixed by start alone; no table byte is read for it.
        int value = start + 32;
        // position is incremented before each read, so the first difference comes from data[index
        // + 5], not data[index + 4].
        int position = index + 4;
        int count = 0;
        while (true) {
            // The String(byte[], int) constructor used below maps each byte to a character with
            // high byte 0. A negative byte therefore becomes a code from 128 to 255 and does not
            // depend on the platform charset.
            chars[count] = (byte) value;
            // The loop writes exactly length characters and returns right after the last one, so
            // no difference is read past the final character.
            if (count == last) {
                return new String(chars, 0).intern();
            }
            position++;
            count++;
            // Each next character is the previous value minus the table byte minus 11, and it
            // wraps when cast to a byte.
            value = value - data[position] - 11;
        }
    }

    /**
     * Helper to save last entered card details into wallet session.
     * @param card card data.
     */
    public static void saveCard(CreditCard card) {
        // Reuses the config already in the session, so fields this method does not set (for
        // example a title when card.b is empty) keep their earlier values. It falls back to a
        // fresh config when the session has none.
        ServiceConfig serviceConfig = CheckoutSession.getInstance().getServiceConfig();

        if (serviceConfig == null) {
            serviceConfig = new ServiceConfig();
        }

        // Only a non-empty card.b overwrites the title; an empty one leaves any earlier title in
        // place.
        if (!TextUtils.isEmpty(card.b)) {
            serviceConfig.setTitle(card.b);
        }
        // Expiry is written only when card.e() is true. Month and year are stored as plain decimal
        // strings with no zero padding: c = 7, d = 2027 gives "7" and "2027".
        if (card.e()) {
            ExpiryDate expiryDate = new ExpiryDate();
            expiryDate.setMonth(Integer.toString(card.c));
            expiryDate.setYear(Integer.toString(card.d));
            serviceConfig.setExpiryDate(expiryDate);
        }

        Option option = new Option();
        // The brand is resolved from card.c().j. An UNKNOWN result skips the option, the card
        // number and the write-back to the session.
        CardBrand cardBrand = CardBrand.fromCode(card.c().j);
        if (cardBrand == CardBrand.UNKNOWN) {
            // Cards of an unknown brand are not stored.
            int start = encodedData[209] - 1;
            decode(start, start - 3, 380);
        } else {
            option.setName(cardBrand.name());
            serviceConfig.setOption(option);
            // An empty card.e_3 leaves any earlier card number in the config.
            if (!TextUtils.isEmpty(card.e_3)) {
                serviceConfig.setCardNumber(card.e_3);
            }
            // Storing the config back is what makes a newly created config visible to later steps
            // that read the session. The success callbacks below reset it to null.
            CheckoutSession.getInstance().setServiceConfig(serviceConfig);
        }
    }

    /**
     * Add payment instrument.
     * @param context context.
     * @param enrollResult enroll result object.
     */
    public void addPaymentInstrument(Context context, ResponseHeader enrollResult) {

        // Stays null if mapping throws; the request below is still built and sent with that null
        // payload.
        JSONObject payloadJsonPag = null;

        try {
            payloadJsonPag = PaymentJsonMapper.toJson(enrollResult);
        } catch (JSONException e) {
            new StringBuilder().append(decode(encodedData[209] - 1, -encodedData[113], decodeKey | 0xa1)).append(e);
        }

        // The add request carries the mapped enroll result, the fraud session id, the merchant API
        // key and the title of the enroll result's status.
        ProfileRequest request = new ProfileRequest(context, payloadJsonPag, FraudSessionManager
                .getInstance().getSessionId(), VisaLibrary.getInstance().getMerchantApiKey(),
                enrollResult.getStatus().getTitle());

        // The callback is attached before the request is queued, so it is in place before any
        // response can arrive.
        request.callback = new ResponseCallback() {

            private final byte[] callbackData = {0, -67, -98, -99, 45, 1, -3, -79, 51, 20, 15, -2, 0, 0, 6,
                    -13, -68, 36, 45, -10, 2, -68, 27, -25, -29, 49, 18, 25, -11, -7, 10, 7, -83, 42, 38, 6, 2,
                    -1, 4, -7, -7, 10, 7, -83, -21, 23, 52, 35, -17, 1, 3, 15, 1, -82, 51, 20, 15, -2, 0, 0, 6,
                    -13, -68, -21, 23, 43, 10, -3, 0, -45, 83, -12, 15, -2, 0, 0, 6, -13, -68, -21, 61, 28, 9, 4,
                    10, -2, -12, -68, -21, 1, 10, -3, 0, -45, 70, 20, -20, 3, 12, 5, -10, 7, 0, -77, 80, 0, -77,
                    71, -4, 9, 4, 10, -2, -12, -68};
            // Used only masked with 0xa0: 122 & 0xa0 = 32, which becomes the start argument of
            // decodeCallback.
            private int callbackKey = 122;

            /**
             * Decodes a string from this callback's encoded table.
             */
            private String decodeCallback(int start, int lengthOffset, int index) {
                // Builds a string of 41 - lengthOffset characters. The first code is 74 - 2 *
                // start, and each next code adds data[position] - 1. Reading begins at 90 - 2 *
                // index; for example, index 33 starts at 89 - 66 = 23, so the first byte read is
                // data[24]. Unlike the static decode, this result is not interned here, so callers
                // call intern().
                int length = 41 - lengthOffset;
                byte[] data = callbackData;
                byte[] chars = new byte[length];
                int position = 89 - index * 2;
                int value = 74 - start * 2;
                int count = 0;
                while (true) {
                    int next = count + 1;
                    chars[count] = (byte) value;
                    if (next == length) {
                        return new String(chars, 0);
                    }
                    position++;
                    value = data[position] + value - 1;
                    count = next;
                }
            }

            /**
             * Adds the returned card to the session and posts the matching success event.
             */
            @Override
            public void onSuccess(JSONObject jsonData) {
                // Captured once; the later getInstance() calls return this same singleton, so all
                // changes land on one session.
                final CheckoutSession session = CheckoutSession.getInstance();

                byte start = callbackData[14];
                byte offset = callbackData[0];
                decodeCallback(start, offset, offset | 0x21).intern();
                try {
                    // A service request in the parsed response means the card was added. A service
                    // result without one means failure. If the response has neither, no event is
                    // posted at all.
                    CheckoutResult paymentResponse = CheckoutItemParser.parseAddress(jsonData);
                    ServiceRequest serviceRequest = paymentResponse.getServiceRequest();
                    if (serviceRequest != null) {
                        // The new card joins the list only when the session already holds one.
                        // Otherwise it is still selected below but is not stored in any list.
                        if (session.getPaymentItems() != null
                                && session.getPaymentItems().getItems() != null) {
                            List<ServiceRequest> existingServiceRequest = session
                                    .getPaymentItems().getItems();
                            // When the returned card is enabled, every existing card is disabled
                            // before it is appended, so the new card ends up as the only enabled
                            // entry in the list.
                            if (serviceRequest.getEnabled() != null && serviceRequest.getEnabled()) {
                                for (int i = 0; i < existingServiceRequest.size(); i++) {
                                    existingServiceRequest.get(i).setEnabled(false);
                                }
                            }

                            session.getPaymentItems().getItems()
                                    .add(serviceRequest);
                        }

                        // Selects the new card whether or not it was added to a list.
                        session.setSelectedCard(true, serviceRequest);

                        // After a successful add, this clears the entered payment details, the
                        // card input and the config kept by saveCard, so a later add starts empty.
                        CheckoutSession sessionToReset = CheckoutSession.getInstance();
                        sessionToReset.setPaymentDetails(null);
                        sessionToReset.setCardInput(null);
                        sessionToReset.setServiceConfig(null);
                        CheckoutSession.getInstance().clear();
                        // Sign-in success is the default. A shell account takes priority over
                        // onboarding, so a session with both flags gets the shell-account event.
                        VmeEvent event = new AddPISignInSuccessEvent();
                        if (session.isShellAccount()) {
                            event = new AddPIShellAccountSuccessEvent();
                        } else if (session.isOnboarding()) {
                            event = new AddPIOnboardingSuccessEvent();
                        }
                        // Every success event is tracked for analytics and also posted for the UI.
                        EventBusHolder.AnalyticsTracker.track(event);
                        EventBus.getDefault().post(event);
                    } else if (paymentResponse.getServiceResult() != null) {
                        // A service result with no service request is reported with the generic
                        // add-failed message.
                        AddPaymentInstrumentFailureEvent event = new AddPaymentInstrumentFailureEvent();
                        event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                        R.string.error_add_pi_failed));
                        EventBus.getDefault().post(event);
                    }
                } catch (JSONException e) {
                    decodeCallback(callbackKey & 0xa0, callbackData[10] - 1, -callbackData[15]).intern();
                    // A response that cannot be parsed is reported the same way as a server-side
                    // failure.
                    AddPaymentInstrumentFailureEvent addPiFailureEvent = new AddPaymentInstrumentFailureEvent();
                    addPiFailureEvent.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                    R.string.error_add_pi_failed));
                    EventBus.getDefault().post(addPiFailureEvent);
                }
            }

            @Override
            public void onError(JSONObject jsonData) {
                decodeCallback(callbackKey & 0xa0, callbackData[10] - 1, -callbackData[15]).intern();
                // Created before parsing, so every path except status 423 posts this same event at
                // the end.
                AddPaymentInstrumentFailureEvent event =
                        new AddPaymentInstrumentFailureEvent();
                try {
                    // Maps the wallet status code to a message: 400 or 412 means incorrect
                    // details, 403 means unable to add, 409 means already added, and any other
                    // code means something went wrong. A missing detail or a parse failure also
                    // gets the generic message.
                    WalletResponse response = WalletJsonParser.parseWalletData(jsonData);
                    if (response != null && response.getDetail() != null) {
                        if (response.getDetail().getStatusCode() == 400
                                || response.getDetail().getStatusCode() == 412) {
                            event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                            R.string.pi_error_incorrect_details));
                        } else if (response.getDetail().getStatusCode() == 403) {
                            event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                            R.string.pi_error_unable_to_add));
                        } else if (response.getDetail().getStatusCode() == 409) {
                            event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                            R.string.pi_error_card_already_added));
                        } else if (response.getDetail().getStatusCode() == 423) {
                            // Status 423 hands control to session expiry with the account-locked
                            // message. The return below means no add-failure event is posted.
                            SessionManager.getInstance().onSessionExpired(
                                    VisaActivity.getInstance().getString(
                                                    R.string.pi_error_account_locked));

                            return;
                        } else {
                            decodeCallback(callbackData[5], callbackData[9], callbackData[65]).intern();
                            event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                            R.string.error_something_went_wrong));
                        }
                    } else {
                        event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                        R.string.error_something_went_wrong));
                    }
                } catch (JSONException e) {
                    decodeCallback(callbackData[0], callbackData[10], callbackData[0]).intern();
                    event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                    R.string.error_something_went_wrong));
                }
                // Posted once for every path that did not return early.
                EventBus.getDefault().post(event);
            }
        };

        RequestQueue2.getInstance().add(request);
    }

    /**
     * Update payment instrument.
     *
     * @param context context.
     * @param paymentInfo paymentInfo object.
     * @param buttonId buttonId.
     */
    public void updatePaymentInstrument(Context context, PaymentInfo paymentInfo,
            final String buttonId) {

        // Stays null if mapping throws; the submit request is still sent with it.
        JSONObject payloadJsonPag = null;

        try {
            payloadJsonPag = PaymentJsonMapper.toJson(paymentInfo);
        } catch (JSONException e) {
            new StringBuilder().append(decode(encodedData[209] - 1, -encodedData[113], 424)).append(e);
        }

        // Unlike the add request, this carries the caller's buttonId and no status title.
        PaymentSubmitRequest request = new PaymentSubmitRequest(context, payloadJsonPag, buttonId,
                VisaLibrary.getInstance().getMerchantApiKey(), FraudSessionManager.getInstance()
                        .getSessionId());

        request.callback = new ResponseCallback() {

            private final byte[] callbackData = {115, 121, -109, -95, -44, 0, 4, 80, -50, -19, -14, 3, 1, 1,
                    -5, 14, 69, -35, -44, 11, -1, 69, -26, 26, -19, -14, 3, 1, 1, -5, 14, 69, -83, -1, 19, -19,
                    -1, 2, 83, -77, -6, 12, 71, -13, 13, 30, -48, -17, -24, 12, 8, -9, -6, 84, -41, -37, -5, -1,
                    2, -3, 8, 8, -9, -6, 84, 22, -22, -51, -34, 18, 0, -2, -14, 0, 83, -50, -19, -14, 3, 1, 1, -5,
                    14, 69, 22, -22, -42, -9, 4, 1, 46, -82, 13, -14, 3, 1, 1, -5, 14, 69, 22, -60, -27, -8, -3,
                    -9, 3, 13, 69, 22, 0, -9, 4, 1, 46, -69, -19, 21, -2, -11, -4, 11, -6, 1, 78, -79, 1, 78, -70,
                    5, -8, -3, -9, 3, 13, 69};
            // Passed unmasked as the start argument, giving a first code of 82 - 72 = 10.
            private int callbackKey = 36;

            /**
             * Decodes a string from this callback's encoded table.
             */
            private String decodeCallback(int start, int lengthOffset, int index) {
                // Builds an interned string of 41 - lengthOffset characters. The first code is 82
                // - 2 * start, and each next code subtracts data[position]. The first byte read is
                // data[111 - index].
                int length = 41 - lengthOffset;
                byte[] data = callbackData;
                byte[] chars = new byte[length];
                int last = length - 1;
                int value = 82 - start * 2;
                int position = 110 - index;
                int count = 0;
                while (true) {
                    chars[count] = (byte) value;
                    if (count == last) {
                        return new String(chars, 0).intern();
                    }
                    position++;
                    byte step = data[position];
                    count++;
                    value -= step;
                }
            }

            /**
             * Replaces the updated card in the session and posts the matching success event.
             */
            @Override
            public void onSuccess(JSONObject jsonData) {
                // Captured once; it is the same singleton that later getInstance() calls return.
                final CheckoutSession session = CheckoutSession.getInstance();

                int start = callbackData[19] - 1;
                byte offset = callbackData[5];
                decodeCallback(start, offset, offset | 0x42);
                try {
                    CheckoutResult paymentResponse = CheckoutItemParser.parseAddress(jsonData);
                    ServiceRequest serviceRequest = paymentResponse.getServiceRequest();
                    if (serviceRequest != null) {
                        // The return URL is the identity used to find which stored card the
                        // response replaces.
                        String oldReturnUrl = serviceRequest.getReturnUrl();
                        // Requires the session to already hold a payment item list, and every
                        // entry needs a non-null return URL because equals is called on it.
                        List<ServiceRequest> existingServiceRequest = session
                                .getPaymentItems().getItems();
                        ServiceRequest tempServiceRequest;

                        // One pass disables every entry when the returned card is enabled, then
                        // replaces entries whose return URL matches. Example: with [A, B, C] and
                        // an enabled B' that has B's URL, all three are disabled and index 1
                        // becomes B', which keeps its enabled flag. If no URL matches, only the
                        // flags change.
                        for (int i = 0; i < existingServiceRequest.size(); i++) {
                            if (serviceRequest.getEnabled() != null && serviceRequest.getEnabled()) {
                                existingServiceRequest.get(i).setEnabled(false);
                            }
                            tempServiceRequest = existingServiceRequest.get(i);
                            if (tempServiceRequest.getReturnUrl().equals(oldReturnUrl)) {
                                session.getPaymentItems().getItems()
                                        .set(i, serviceRequest);
                            }
                        }

                        // The returned card is selected even if no stored entry matched it.
                        session.setSelectedCard(true, serviceRequest);

                        // Clears the entered details, the card input and the saved config, as
                        // after an add.
                        CheckoutSession sessionToReset = CheckoutSession.getInstance();
                        sessionToReset.setPaymentDetails(null);
                        sessionToReset.setCardInput(null);
                        sessionToReset.setServiceConfig(null);
                        CheckoutSession.getInstance().clear();
                        VmeEvent event;
                        // During onboarding, an update is reported as an onboarding add success;
                        // otherwise it is reported as an update success.
                        if (session.isOnboarding()) {
                            event = new AddPIOnboardingSuccessEvent();
                        } else {
                            event = new UpdatePaymentInstrumentSuccessEvent();
                        }
                        EventBusHolder.AnalyticsTracker.track(event);
                        EventBus.getDefault().post(event);
                    } else {
                        // Without a service request the update counts as failed, and the failure
                        // event carries no message.
                        ServiceResult result = paymentResponse.getServiceResult();
                        if (result != null && result.getRequestId() != null) {
                            byte resultStart = callbackData[5];
                            byte resultOffset = callbackData[34];
                            decodeCallback(resultStart, resultOffset, resultOffset | 0x44);
                        }
                        UpdatePaymentInstrumentFailureEvent failureEvent = new UpdatePaymentInstrumentFailureEvent();
                        EventBus.getDefault().post(failureEvent);
                    }
                } catch (JSONException e) {
                    decodeCallback(callbackKey, callbackData[15], callbackData[23]);

                    // A parse failure posts the same message-less failure event.
                    UpdatePaymentInstrumentFailureEvent failureEvent = new UpdatePaymentInstrumentFailureEvent();
                    EventBus.getDefault().post(failureEvent);
                }
            }

            @Override
            public void onError(JSONObject jsonData) {
                decodeCallback(callbackKey, callbackData[15], callbackData[23]);
                // Unlike the add flow, no status code here ends the session, and this event is
                // always posted at the end.
                UpdatePaymentInstrumentFailureEvent event = new UpdatePaymentInstrumentFailureEvent();

                try {
                    // Status 403 gets the forbidden message. Any other status, or a response with
                    // no detail, gets the generic card error. A parse failure gets the
                    // something-went-wrong message.
                    WalletResponse response = WalletJsonParser.parseWalletData(jsonData);
                    if (response != null && response.getDetail() != null) {
                        if (response.getDetail().getStatusCode() == 403) {
                            event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                            R.string.pi_error_forbidden));
                        } else {
                            byte start = callbackData[129];
                            decodeCallback(start, start << 2, 107);
                            event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                            R.string.pi_error_generic));
                        }
                    } else {
                        event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                        R.string.pi_error_generic));
                    }
                } catch (JSONException e) {
                    byte start = callbackData[6];
                    decodeCallback(start, start | 0xb, callbackData[5]);
                    event.setMessage(VisaActivity.getVmeBaseContext().getResources().getString(
                                    R.string.error_something_went_wrong));
                }
                EventBus.getDefault().post(event);
            }
        };

        RequestQueue2.getInstance().add(request);
    }

    /**
     * Delete payment instrument.
     * @param context context.
     * @param serviceRequest serviceRequest object.
     */
    public void deletePaymentInstrument(final VisaActivity context,
            final ServiceRequest serviceRequest) {

        int start = -encodedData[107];
        decode(start, start + 5, decodeKey | 0x140);
        // Captured for the callback, which uses it to find the deleted card's index and to update
        // the selection.
        final CheckoutSession session = CheckoutSession.getInstance();

        // The delete request identifies the card only by its return URL.
        EnrollRequest request = new EnrollRequest(context, serviceRequest.getReturnUrl(), VisaLibrary
                .getInstance().getMerchantApiKey(), FraudSessionManager.getInstance()
                .getSessionId());

        // Built once before the request is sent and reused by every failure path, so all failures
        // report the same card object.
        final DeletePaymentInstrumentFailureEvent event = new DeletePaymentInstrumentFailureEvent
                (serviceRequest);

        request.callback = new ResponseCallback() {

            private final byte[] callbackData = {58, -41, -1, -23, -29, 49, 18, 25, -11, -7, 10, 7, -83, 42,
                    38, 6, 2, -1, 4, -7, -7, 10, 7, -83, -21, 23, 52, 35, -17, 1, 3, 15, 1, -82, 51, 20, 15, -2,
                    0, 0, 6, -13, -68, -21, 23, 43, 10, -3, 0, -45, 83, -12, 15, -2, 0, 0, 6, -13, -68, -21, 23,
                    39, 28, 9, 4, 10, -2, -12, -68, -21, 1, -12, 15, -2, 0, 0, 6, -13, -17, 34, -18, 20, 2, -1};

            /**
             * Decodes a string from this callback's encoded table.
             */
            private String decodeCallback(int start, int lengthOffset, int index) {
                // Builds a string of lengthOffset + 14 characters. The first code is 114 - 52 *
                // start, and each next code adds data[position] - 1. Here position is read before
                // it is incremented, so index 0 reads from data[4] onward.
                int length = lengthOffset + 14;
                byte[] data = callbackData;
                byte[] chars = new byte[length];
                int last = length - 1;
                int value = 114 - start * 52;
                int position = index + 4;
                int count = 0;
                while (true) {
                    chars[count] = (byte) value;
                    if (count == last) {
                        return new String(chars, 0);
                    }
                    count++;
                    value = value + data[position] - 1;
                    position++;
                }
            }

            @Override
            public void onSuccess(JSONObject jsonData) {
                byte start = callbackData[29];
                decodeCallback(start, start | 0x1a, callbackData[38]).intern();
                int keyOffset = encodedData[421] - 1;
                // JSONObject.isNull is true both when the key is absent and when its value is JSON
                // null. Either case counts as a successful delete; any other value takes the
                // failure branch.
                if (jsonData.isNull(decode(82, keyOffset, keyOffset | 0x12e))) {
                    boolean removingSelectedCard = false;
                    int selectedIndex;

                    // The check runs before removal, and it compares return URLs rather than
                    // object identity.
                    if (CheckoutSession.getInstance().getSelectedCard() != null
                            && TextUtils.equals(serviceRequest.getReturnUrl(),
                            CheckoutSession.getInstance().getSelectedCard().getReturnUrl())) {
                        removingSelectedCard = true;
                    }

                    // The index must be read before the removal below; afterwards the card is no
                    // longer in the list.
                    selectedIndex = session.indexOfItem(serviceRequest);

                    // List.remove(Object) removes the first element that is equal to
                    // serviceRequest.
                    session.getPaymentItems().getItems().remove(serviceRequest);

                    // Select the card that now takes the removed card's place, if any.
                    CheckoutSession session = CheckoutSession.getInstance();
                    // The size after removal drives the choice of a new selected card.
                    List<ServiceRequest> items = session.getPaymentItems().getItems();
                    int count = items.size();
                    decode(-encodedData[107], encodedData[428], encodedData[24] - 1);
                    byte countStart = encodedData[188];
                    decode(countStart, countStart | 0x31, decodeKey | 0xe0);

                    // The selection moves even when the deleted card was not selected. An index of
                    // 1 to count - 1 selects the card that slid into that slot. An index equal to
                    // count selects the new last card. An index of 0 or below clears the
                    // selection. Example: deleting index 3 of 4 cards leaves count 3, so items[2]
                    // is selected; deleting index 1 selects the former third card.
                    if (count > 0) {
                        if (selectedIndex > 0 && selectedIndex < count) {
                            decode(encodedData[294], -encodedData[184], decodeKey | 0x105);
                            session.setSelectedCard(true, items.get(selectedIndex));
                        } else if (selectedIndex > 0 && selectedIndex == count) {
                            decode(-encodedData[4], -encodedData[12], 102);
                            session.setSelectedCard(true, items.get(count - 1));
                        } else {
                            int noneStart = encodedData[5] + 1;
                            decode(noneStart, noneStart + 1, 263);
                            session.setSelectedCard(false, null);
                        }
                    } else {
                        decode(-encodedData[68], encodedData[188], encodedData[52]);
                        session.setSelectedCard(false, null);
                    }

                    // Card art is dropped and the session cleared only when the deleted card was
                    // the selected one.
                    if (removingSelectedCard) {
                        CardArtCache.clearCardArt(context);
                        CardArtCache.removeCardArt(context);
                        CheckoutSession.getInstance().clear();
                    }

                    // An empty list marks the session as having no cards on file and sets the
                    // matching error. The add-card event is tracked for analytics but is not
                    // posted.
                    if (CheckoutUiUtils.isEmptyList(session.getPaymentItems().getItems())) {
                        session.setNoCardsOnFile(true);
                        session.setErrorMessage(VisaActivity.getInstance().getString(R.string
                                .error_no_cards_on_file));
                        AddPaymentInstrumentEvent addPiEvent = new AddPaymentInstrumentEvent();
                        EventBusHolder.AnalyticsTracker.track(addPiEvent);
                    }
                    // The success event carries the deleted card so subscribers can tell which one
                    // went.
                    DeletePaymentInstrumentSuccessEvent deletePiSuccessEvent = new DeletePaymentInstrumentSuccessEvent(serviceRequest);
                    EventBus.getDefault().post(deletePiSuccessEvent);
                } else {
                    try {
                        byte keyStart = callbackData[38];
                        // The prepared failure event is posted both when the nested result parses
                        // and when parsing throws, and the parsed value is not kept.
                        PaymentItems.parseServiceResult(jsonData.getJSONObject(
                                decodeCallback(keyStart, keyStart, keyStart | 0x43).intern()));
                        EventBus.getDefault().post(event);
                    } catch (JSONException e) {
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onError(JSONObject jsonData) {
                byte start = callbackData[16];
                decodeCallback(start, start | 0xc, callbackData[61] + 1).intern();
                // Every transport error posts the same prepared failure event.
                EventBus.getDefault().post(event);
            }
        };
        RequestQueue2.getInstance().add(request);
    }

    /**
     * Shared table read by decode, and indexed directly to produce decode arguments. decode reads
     * up to index + 4 + length - 1, so the table must reach that far for each call.
     */
    private static final byte[] encodedData = new byte[] {20, -97, -110, 27, -44, 68, -88, -13, -14, 2, 58,
            -78, -9, -28, 3, -26, 72, -90, -14, 71, -90, -10, -9, -24, 78, -90, -10, -2, 58, -78, -9, -28, 3, 57,
            -84, -16, 67, -87, -8, -21, -12, 73, -95, 1, -8, -20, 67, -95, 1, -8, 58, -94, -1, -16, -4, -16, -4,
            58, -78, -9, -28, 3, 57, -90, -14, 71, -22, -33, -46, -11, 57, -84, -21, 72, -94, 3, -18, -4, -9,
            -28, 4, -10, -12, -18, -4, -26, 4, 26, -78, -9, -28, 3, 57, 11, -33, -87, -8, -21, -12, 73, -94, -1,
            -28, 10, 58, -24, 2, -36, -12, -25, 73, -88, -13, -15, -12, 73, -78, -9, -28, 3, 57, -84, -21, 72,
            -79, -12, -18, -4, -26, 4, -10, 57, -76, -24, -1, 57, -78, -9, -28, 3, 57, -90, -10, 67, -93, -2, -9,
            -12, -23, 73, -90, -2, 59, -84, -22, 73, -84, -21, 72, -89, -2, -29, 76, -94, 3, -18, -4, -9, -28, 4,
            -10, 57, -78, -9, -28, 3, -56, -11, -8, -14, 71, -46, -55, -10, -19, 6, -24, -13, 0, -16, -4, 60,
            -59, -28, -35, 1, -3, -20, -17, 32, -48, -16, -12, -9, -14, -3, -3, -20, -17, 38, -58, 2, -7, -30, 4,
            8, -30, -23, -15, 5, -25, -12, 73, -95, -6, 68, -53, -20, -7, -10, 35, -58, -30, -19, -6, -9, -28,
            95, -33, 11, -33, -91, -10, -15, -1, -22, 0, -17, -10, 67, -90, -2, 59, -79, -12, -18, -4, -26, 4,
            -10, 57, -78, -9, -28, 3, 57, -24, 2, -18, -18, 3, 58, -91, 4, -28, -13, -39, -6, -11, -19, -4, 58,
            -78, -9, -28, 3, 57, -79, -12, -18, -4, -26, 4, -10, 45, 1, -78, -9, -28, 3, 57, -90, -10, 67, -87,
            -4, -12, -25, 73, -90, -2, 59, -84, -22, 73, -84, -21, 72, -89, -2, -29, 76, -94, 3, -18, -4, -9,
            -28, 4, -10, 57, -78, -9, -28, 3, -44, -18, -4, -26, 0, -16, -4, 60, -91, 4, -35, 1, -3, -20, -17,
            73, -84, -16, -16, -12, -9, -14, -3, -3, -20, -17, 73, -80, -20, -1, -16, -16, -4, 60, -84, -16, 67,
            2, -25, -8, -10, -10, -16, 3, 7, -44, 8, -30, -12, -9, -56, -11, -8, -14, 59, 1, -52, -48, -19, 10,
            -22, -8, -6, 57, -78, -9, -28, 3, 57, -95, -16, -2, 0, 58, -94, 5, -9, -24, -11, -2, -10, 57, -81,
            -23, -8, -9, 66, -78, -9, -23, -3, -24, 6, 53, -56, -11, -8, -14, 71, -46, -55, -10, -19, 6, -24,
            -13, 0, -16, -4, 60, -59, -28, -35, 1, -3, -20, -17, 32, -48, -16, -12, -9, -14, -3, -3, -20, -17,
            20, -38, 1, -8, -30, 4, 8, -30, -23, -15, 5, -25, -12, 73, -95, -6, 68, -53, -20, -7, -10, 35, -58,
            -30, -19, -6, -9, -28, 95, -33};

    /**
     * Mutable static that is OR-ed into decode indexes: 10 | 0xa1 = 171, 10 | 0x140 = 330, 10 |
     * 0xe0 = 234 and 10 | 0x105 = 271. Changing it shifts every one of those reads.
     */
    private static int decodeKey = 10;

}
