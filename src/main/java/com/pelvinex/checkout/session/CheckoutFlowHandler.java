/*
 * Sends the update-intent call for a checkout and turns its outcome into events, analytics
 * submissions and screen changes. submitUpdateIntent builds the request JSON and queues a
 * ChallengeRequest. Its callback either hands the result to handleUpdateIntentSuccess, starts a
 * 3DS flow by posting ThreeDSFlowStartEvent, or reports an error to handleUpdateIntentError. When
 * the 3DS flow ends, the bus delivers ThreeDSFlowFinishedEvent to onEvent, which resubmits with
 * the 3DS payload, using the service request and payment details saved in CheckoutSession before
 * the flow began. Errors with status 403 and one of two known messages go on to
 * handleCheckoutFailure, which decides whether the shopper can retry.
 */
package com.pelvinex.checkout.session;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentEvent;
import com.pelvinex.checkout.event.reviewandcontinue.ThreeDSFlowFinishedEvent;
import com.pelvinex.checkout.event.reviewandcontinue.ThreeDSFlowStartEvent;
import com.pelvinex.checkout.event.reviewandcontinue.UpdateIntentFailure;
import com.pelvinex.checkout.event.reviewandcontinue.UpdateIntentSuccess;
import com.pelvinex.checkout.request.ChallengeRequest;
import com.pelvinex.checkout.cardart.CardArtCache;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.json.CheckoutJsonParser;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.payment.CheckoutOptions;
import com.pelvinex.checkout.utils.ApiConstants;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;
import com.pelvinex.checkout.walletservices.external.common.ShippingConfig;
import com.pelvinex.checkout.walletservices.external.common.TransactionStatus;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the update intent call and the 3DS flow of a checkout.
 */
public final class CheckoutFlowHandler extends ApiClientBase {

    private static final byte[] encodedData = {33, 6, -45, -25, 18, 16, -50, 81, 0, 6, -14, 10, 7, -10, -7, 12, 1,
            14, -88, 71, -4, 9, 4, -6, 0, -67, 88, -13, 12, -11, 8, 7, 0, -83, 83, -12, 16, 2, -2, -3, -4, 6, -6, -70,
            81, -14, 25, -12, 4, -13, 4, -29, 45, -2, -1, -57, 50, 16, -82, 0, -58, 18, 16, -12, 28, 9, 4, -6, 0, -59,
            2, -8, 36, 31, 16, 5, 2, -2, -12, 0, 12, 1, 4, 9, 34, -4, 4, -8, 6, -6, -70, 85, -11, -2, -68, 37, 54,
            -10, -12, 13, -3, -5, -66, 36, 31, 18, -13, -67, 34, 50, 3, -83, 18, 16, -50, 71, 7, 4, 9, -86, 71, 4, 6,
            -4, 11, -10, -2, 0, -53, -13, 84, 3, -17, 1, 3, 15, 1, -82, 30, -28, 81, -14, 25, -12, 4, -13, 4, -67, 3,
            -17, 1, 3, 15, 1, -31, 18, 16, -12, 11, -17};
    /**
     * ANDed with fixed constants to form decode offsets.
     */
    private static int mask = 0xED;

    /**
     * Created when the class loads; the constructor registers it with the default EventBus, so
     * onEvent receives 3DS results from then on.
     */
    private static final CheckoutFlowHandler instance = new CheckoutFlowHandler();

    private CheckoutFlowHandler() {
        EventBus.getDefault().register(this);
    }

    public static CheckoutFlowHandler getInstance() {
        return instance;
    }

    // Decodes a string of (56 - a) characters from encodedData.
    private static String decode(int a, int b, int c) {
        // The first byte is 118 - c. Each later byte adds encodedData[index] - 1, with index
        // starting at 157 - b and rising by one each step, so a = 52 yields 4 bytes from 3 table
        // entries.
        byte[] retVal = new byte[56 - a];
        int index = 157 - b;
        int value = 118 - c;
        for (int ndx = 0; true; ++ndx) {
            retVal[ndx] = (byte) value;
            if (ndx == retVal.length - 1) {
                return new String(retVal, 0).intern();
            }
            value = value + encodedData[index++] - 1;
        }
    }

    /**
     * Posts UpdateIntentFailure and hides the loader before choosing a path, so listeners hear of
     * every failure. Only a 403 whose message matches constant29 or constant30, ignoring case,
     * reaches handleCheckoutFailure, and each sends its own analytics event. Any other status or
     * message, including the (0, "") used for JSON failures, shows alert dialog 987653. A null
     * message fails both tests, because equalsIgnoreCase is called on the constant.
     */
    public static void handleUpdateIntentError(int statusCode, String message) {
        final UpdateIntentFailure event = new UpdateIntentFailure(statusCode, message);
        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(event);
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        if (statusCode == 403 && ApiConstants.constant29.equalsIgnoreCase(message)) {
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ERROR_EVENT_A);
            handleCheckoutFailure();
        } else if (statusCode == 403 && ApiConstants.constant30.equalsIgnoreCase(message)) {
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ERROR_EVENT_B);
            handleCheckoutFailure();
        } else {
            VisaActivity.getInstance().showAlertDialog(VisaActivity.getInstance(),
                    987653, null, null);
        }
    }

    /**
     * Posts UpdateIntentSuccess and drops cached card art, then may load an image and records
     * analytics. Both branches end in purchaseCompleted, which is passed null when there is no
     * result.
     */
    private static void handleUpdateIntentSuccess(CheckoutOptions checkoutResult, ServiceRequest serviceRequest,
            Context context) {
        final UpdateIntentSuccess event = new UpdateIntentSuccess(checkoutResult);

        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(event);

        CardArtCache.removeCardArt(context);

        // The image is loaded only when the option name matches a fixed name and the first item
        // has a non-empty name. A null serviceRequest skips this and goes straight to the
        // analytics.
        if (serviceRequest != null) {
            boolean hasMatchingOption = false;
            boolean hasItemMessage = false;
            if (serviceRequest.getOption() != null && !TextUtils.isEmpty(serviceRequest.getOption().getName())) {
                byte nextByte = encodedData[8];
                final String optionName = decode(52, nextByte, nextByte);
                hasMatchingOption = serviceRequest.getOption().getName().equalsIgnoreCase(optionName);
            }
            // The first item is an option whose name carries the image URL.
            if (serviceRequest.getItemList() != null && !serviceRequest.getItemList().getItems().isEmpty() && serviceRequest.getItemList().getItems().get(0) != null
                    && !TextUtils.isEmpty(serviceRequest.getItemList().getItems().get(0).getName())) {
                hasItemMessage = true;
            }
            if (hasMatchingOption && hasItemMessage) {
                decode(encodedData[0x40] - 1,
                        mask & 0x15b,
                        encodedData[72] - 1);
                ImageLoader2.getInstance().loadImage(context.getApplicationContext(),
                        serviceRequest.getItemList().getItems().get(0).getName());
            }
        }

        if (checkoutResult != null) {
            // Auto-submitted results are counted as completed purchases in addition to any status
            // event below.
            if (checkoutResult.getAutoSubmit()) {
                CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.PURCHASE_COMPLETED_EVENT);
            }
            if (!TextUtils.isEmpty(checkoutResult.getStatus())) {
                // The status is matched, ignoring case, against two fixed names; a status matching
                // neither sends no status event but still completes the purchase.
                if (checkoutResult.getStatus().equalsIgnoreCase(decode(encodedData[56] + 1,
                        mask & 0x15f,
                        -encodedData[0x80]))) {
                    CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.STATUS_EVENT_A);
                } else if (checkoutResult.getStatus().equalsIgnoreCase(decode(encodedData[52] + 1,
                        encodedData[21],
                        encodedData[72] - 1))) {
                    CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.STATUS_EVENT_B);
                }
            }
            VisaActivity.getInstance().purchaseCompleted(checkoutResult);
        } else {
            VisaActivity.getInstance().purchaseCompleted(null);
        }
    }

    public static void requestAddPaymentInstrument() {
        EventBusHolder.AnalyticsTracker.post(new AddPaymentInstrumentEvent());
    }

    /**
     * Ends the current 3DS attempt and decides what the shopper sees next. The session's current
     * request is marked finished before the scan, so it is not counted if it is in the primary
     * list. If another request is still unfinished and confirmed, dialog 9876545 offers a retry.
     * Otherwise, including when the list is empty, the session is flagged for update with the 3DS
     * failure message, and the add-payment-instrument event is posted.
     */
    private static void handleCheckoutFailure() {
        byte nextByte = encodedData[84];
        decode(nextByte, nextByte | 0x40, encodedData[12]);
        CheckoutSession.getInstance().getServiceRequest().markFinished();
        // Goes back one screen before the dialog or reset below.
        VisaActivity.getInstance().popBackOnce();
        boolean hasFinial = false;
        final List<ServiceRequest> requests = CheckoutSession.getInstance().getAddressMapper().getPrimaryList();
        for (ServiceRequest request : requests) {
            if (!request.isFinished() && request.getConfirmed()) {
                hasFinial = true;
                break;
            }
        }
        if (hasFinial) {
            VisaActivity.getInstance().showAlertDialog(VisaActivity.getInstance(),
                    9876545, null, null);
            CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.ALERT_EVENT);
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.RETRY_EVENT);
        } else {
            CheckoutSession.getInstance().setUpdateRequired(true);
            CheckoutSession.getInstance().setMessage(VisaActivity.getVmeBaseContext().getResources().getString(R.string.threeDS_fail_page_message));
            EventBusHolder.AnalyticsTracker.post(new AddPaymentInstrumentEvent());
            CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.FAILURE_EVENT);
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.RESET_EVENT);
        }
    }

    /**
     * Continues the checkout once the 3DS flow has finished.
     */
    public final void onEvent(ThreeDSFlowFinishedEvent event) {
        decode(encodedData[0x40] - 1, encodedData[0x34], -encodedData[25]);
        decode(0x2F, -encodedData[0x84], -encodedData[0x77]);
        // EventBus calls this by parameter type when a ThreeDSFlowFinishedEvent is posted. A
        // resubmit needs both a reported success and a non-empty payload, and it reads the service
        // request and payment details that onSuccess saved in CheckoutSession.
        if (event.is3dsSuccess && !TextUtils.isEmpty(event.payloadFrom3ds)) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(true);

            this.submitUpdateIntent(VisaActivity.getInstance(), VisaLibrary.getInstance().getPaymentInfo().getMerchantRequestId(),
                    CheckoutSession.getInstance().getServiceRequest(),
                    (ExtendedPaymentDetails) CheckoutSession.getInstance().getPaymentDetails(), event.payloadFrom3ds);
        } else {
            byte nextByte1 = encodedData[8];

            // 3DS did not succeed or returned no payload.
            decode(nextByte1,
                    nextByte1 | 0x99,
                    -encodedData[25]);
        	// Reported as a 403 with constant29, so handleUpdateIntentError takes the
        	// ERROR_EVENT_A path and runs handleCheckoutFailure.
        	handleUpdateIntentError(403, ApiConstants.constant29);
        }
    }

    /**
     * Submit the update intent call.
     */
    public final void submitUpdateIntent(final VisaActivity context, final String requestId,
    		final ServiceRequest serviceRequest, final ExtendedPaymentDetails paymentDetails,
            final String payload) {
    	JSONObject checkoutRequest = null;

        try {
        	checkoutRequest = CheckoutJsonParser.buildRequestJson(serviceRequest, paymentDetails, payload);
        } catch (JSONException e) {
    		// A request body that cannot be built is reported as (0, ""), which shows the generic
    		// alert, and nothing is sent.
    		handleUpdateIntentError(0, "");
    		return;
        }

        final ResponseCallback callbacks = new ResponseCallback() {
            private static final byte[] encodedData = {127, -58, 43, -17, -43, 2, 5, -1, 84, -85, 17, 1, -1, 9, 71,
                    -83, 7, 14, 5, -17, 13, -3, 9, 73, -71, -3, -4, 17, -7, -4, 7, 14, 5, -17, 17, 39, -39, -3, -4, 17,
                    -7, -4, 54, -49, 0, 20, 2, 0, -12, 2, 53, -11, 15, 24, -7, 6, 3, 11, -49, 23, 0, -9, -2, 13, -4, 3,
                    80, -80, 15, -12, 0, 11, -6, 17, 3, 70, -85, 17, 1, -1, 9, 71, -78, 17, -15, 1, 12, -3, 9, 73, -40,
                    -39, 6, 3, 7, 14, 5, -17, 17, 39, -39, -3, -4, 17, -7, -4, 54, -36, 7, -6, -1, -7, 5, 15, 39, -11,
                    15, 24};
            private static int seed = 24;

            // Decodes a string of (25 + c * 2) characters from this callback's encodedData.
            private static String decode(int a, int b, int c) {
                // The first byte is 85 - a. Index starts at 93 - 2b and is raised before each
                // read, so the first entry used is 94 - 2b; each later byte subtracts that entry
                // and adds 2.
                byte[] retVal = new byte[25 + (c * 2)];
                int value = 85 - a;
                int index = 93 - (b * 2);
                for(int ndx = 0; true; ++ndx) {
                    ++index;
                    retVal[ndx] = (byte) value;
                    if (ndx == retVal.length - 1) {
                        return new String(retVal, 0);
                    }
                    value = value - encodedData[index] + 2;
                }
            }

            // An error response is routed through handleUpdateIntentError with its own status
            // and message; only onSuccess completes a purchase.
            @Override
            public final void onError(final JSONObject response) {
                WalletResponse event;

                try {
                    // A response that cannot be parsed is reported as (0, "") in the catch below,
                    // which gives the generic alert.
                    event = WalletJsonParser.parseWalletData(response);
                    decode(seed & 0x74, 45, encodedData[11]).intern();

                    CheckoutFlowHandler.handleUpdateIntentError(event.getStatusCode(),
                            event.getMessage());
                } catch (JSONException e) {
                    decode(encodedData[57], encodedData[45],
                            seed & 0x2E).intern();
                    handleUpdateIntentError(0, "");
                }
            }

            @Override
            public final void onSuccess(final JSONObject jsonObject) {
                byte temp = encodedData[44];
                CheckoutOptions checkoutResult;

                decode(temp, temp | 0x20, encodedData[44]).intern();

                try {
                    checkoutResult = CheckoutJsonParser.parseAddress(jsonObject);

                    // When this flag is true, the result is not completed here; instead, the
                    // payload and ACS URL from its shipping config go out in a
                    // ThreeDSFlowStartEvent.
                    if (checkoutResult.getRememberMe()) {
                    	final ShippingConfig shippingConfig = checkoutResult.getShippingConfig();
                        final ThreeDSFlowStartEvent event1 = new ThreeDSFlowStartEvent();
                        event1.payloadTo3ds = shippingConfig.getPayload();
                        event1.acsUrl = shippingConfig.getAcsUrl();
                    	// Saved so that onEvent can resubmit the same request and payment details
                    	// once the 3DS flow finishes.
                    	CheckoutSession.getInstance().setServiceRequest(serviceRequest);
                    	CheckoutSession.getInstance().setPaymentDetails(paymentDetails);
                    	// On this path, serviceRequest and its option must be non-null.
                    	event1.cardBrand = serviceRequest.getOption().getName();
                        final EventBus eventBus = EventBus.getDefault();
                        eventBus.post(event1);
                    } else {
                        handleUpdateIntentSuccess(checkoutResult, serviceRequest, context);
                    }
                } catch (JSONException e) {
                    byte temp1 = encodedData[44];
                    decode(temp1, temp1, temp1).intern();
                    handleUpdateIntentError(0, "");
                }
            }
        };

        ChallengeRequest jsonObjectRequest = null;

        // The request carries the merchant API key, the caller's request ID, the body built above
        // and the current fraud session ID.
        jsonObjectRequest = new ChallengeRequest(context, VisaLibrary.getInstance().getMerchantApiKey(),
        		requestId, checkoutRequest, callbacks, FraudSessionManager.getInstance().getSessionId());

        // Queued for asynchronous sending; the result arrives later through the callbacks, so this
        // method returns at once.
        RequestQueue2.getInstance().add(jsonObjectRequest);

    }

}
