/*
 * Builds a checkout request from the library's payment and merchant settings, sends it, and turns
 * the server's reply into bus events. A single instance is registered on the default EventBus when
 * the class loads, so a posted SetIntentCallEvent leads to sendSetIntent. That method copies the
 * settings into PaymentDetails and WalletSessionData, writes them as JSON and queues a
 * ContextRequest. Its callback picks a failure or success event from the session's signed-up flag
 * and the parsed reply, storing an AddressMapper in the session before posting on success.
 * cancelIntent queues an AuthRequest and reports the outcome as a cancel success or failure event.
 */
package com.pelvinex.checkout.session;

import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.VisaMerchantInfo;
import com.pelvinex.checkout.VisaPaymentInfo;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.SetIntentSuccessSignUpNoShippingEvent;
import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentEvent;
import com.pelvinex.checkout.event.reviewandcontinue.CancelIntentFailureEvent;
import com.pelvinex.checkout.event.reviewandcontinue.CancelIntentSuccessEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentCallEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentSuccessSignInEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentSuccessSignUpEvent;
import com.pelvinex.checkout.event.signinsignup.SetIntentFailureSignInEvent;
import com.pelvinex.checkout.event.signinsignup.SetIntentFailureSignUpEvent;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.json.CheckoutJsonWriter;
import com.pelvinex.checkout.json.CheckoutResponseParser;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.payment.OrderSummary;
import com.pelvinex.checkout.payment.PaymentDetails;
import com.pelvinex.checkout.request.AuthRequest;
import com.pelvinex.checkout.request.CheckoutState;
import com.pelvinex.checkout.request.ContextRequest;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.AccountInfo;
import com.pelvinex.checkout.walletservices.external.common.BillingRegion;
import com.pelvinex.checkout.walletservices.external.common.BillingRegions;
import com.pelvinex.checkout.walletservices.external.common.CardContainer;
import com.pelvinex.checkout.walletservices.external.common.CardTypeItem;
import com.pelvinex.checkout.walletservices.external.common.CheckoutRequest;
import com.pelvinex.checkout.walletservices.external.common.ItemCollection;
import com.pelvinex.checkout.walletservices.external.common.Option;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest.ItemList;
import com.pelvinex.checkout.walletservices.external.common.RiskData;
import com.pelvinex.checkout.walletservices.external.common.ShippingInfo;
import com.pelvinex.checkout.walletservices.external.common.WalletProfile;
import com.pelvinex.checkout.walletservices.external.common.WalletSessionData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton client; all work runs through the queued requests and their callbacks, and results
 * leave only as posted events.
 */
public final class LinkUrl extends ApiClientBase {

    /**
     * Created eagerly so the static block below has an object to register before any caller can
     * reach getInstance.
     */
    private static LinkUrl instance = new LinkUrl();

    static {
        // Registration happens once, at class load; without it onEvent would never receive
        // SetIntentCallEvent.
        EventBus.getDefault().register(instance);
    }

    /**
     * Private so the eagerly built instance stays the only one registered on the bus.
     */
    private LinkUrl() {
    }

    public static LinkUrl getInstance() {
        return instance;
    }

    /**
     * Needs non-null payment info, merchant info and data level, since each is dereferenced
     * without a check. Only the accepted lists may be null. The request is only queued here; its
     * result arrives later through the callback.
     */
    private void sendSetIntent() {
        CheckoutSession session = CheckoutSession.getInstance();
        PaymentDetails paymentDetails     = new PaymentDetails();
        VisaPaymentInfo     paymentInfo     = VisaLibrary.getInstance().getPaymentInfo();
        WalletSessionData   sessionData     = new WalletSessionData();
        VisaMerchantInfo    merchantInfo    = paymentInfo.getVisaMerchantInfo();
        // The casts assume the getters return ArrayList instances; any other List type throws
        // ClassCastException. These are the merchant info's own list objects, so the
        // de-duplication below changes them in place.
        List<VisaMerchantInfo.AcceptedCardBrands> brands = (ArrayList<VisaMerchantInfo.AcceptedCardBrands>) merchantInfo.getAcceptedCardBrands();
        List<VisaMerchantInfo.AcceptedShippingRegions> sRegions = (ArrayList<VisaMerchantInfo.AcceptedShippingRegions>) merchantInfo.getAcceptedShippingRegions();
        List<VisaMerchantInfo.AcceptedBillingRegions> bRegions = (ArrayList<VisaMerchantInfo.AcceptedBillingRegions>) merchantInfo.getAcceptedBillingRegions();

        // Remove duplicate regions while keeping the merchant's lists.
        {
            // Each list is copied into a HashSet, cleared and refilled, so duplicates go but the
            // original order is lost: [A, B, A] becomes two entries in HashSet iteration order.
            // Null lists are skipped and stay null.
            Set<VisaMerchantInfo.AcceptedShippingRegions> s = new HashSet<VisaMerchantInfo.AcceptedShippingRegions>(); if (null != sRegions) { s.addAll(sRegions); sRegions.clear(); sRegions.addAll(s); }
            Set<VisaMerchantInfo.AcceptedBillingRegions>  b = new HashSet<VisaMerchantInfo.AcceptedBillingRegions>();   if (null != bRegions) { b.addAll(bRegions); bRegions.clear(); bRegions.addAll(b); }
        }

        // Each optional value is copied only when present. Non-string values are turned into text
        // by concatenating with an empty string, so the stored form is the value's toString
        // output.
        if (!TextUtils.isEmpty(paymentInfo.getCurrency())) { paymentDetails.setCardNumber(paymentInfo.getCurrency()); }
        if (null != paymentInfo.getSubtotal())             { paymentDetails.setCardExpiry("" + paymentInfo.getSubtotal()); }
        if (null != paymentInfo.getTotal())                { paymentDetails.setShippingLine2("" + paymentInfo.getTotal()); }
        if (!TextUtils.isEmpty(paymentInfo.getDescription())) { paymentDetails.setShippingCity(paymentInfo.getDescription()); }
        if (null != paymentInfo.getShippingHandling())     { paymentDetails.setCardholderName("" + paymentInfo.getShippingHandling()); }
        if (null != paymentInfo.getTax())                  { paymentDetails.setBillingCity("" + paymentInfo.getTax()); }

        if (null != paymentInfo.getDiscount())             { paymentDetails.setBillingPostalCode("" + paymentInfo.getDiscount()); }
        if (null != paymentInfo.getGiftWrap())             { paymentDetails.setBillingCountry("" + paymentInfo.getGiftWrap()); }
        if (null != paymentInfo.getMisc())                 { paymentDetails.setShippingLine1("" + paymentInfo.getMisc()); }
        if (!TextUtils.isEmpty(paymentInfo.getOrderId()))  { paymentDetails.setShippingState(paymentInfo.getOrderId()); }

        // TextUtils.isEmpty treats null and the empty string alike, so neither overwrites the
        // target field.
        if (!TextUtils.isEmpty(paymentInfo.getReferenceCallId()))   { paymentDetails.setOrderId(paymentInfo.getReferenceCallId()); }
        if (!TextUtils.isEmpty(paymentInfo.getExternalClientId()))  { paymentDetails.setTransactionId(paymentInfo.getExternalClientId()); }
        if (!TextUtils.isEmpty(paymentInfo.getMerchantRequestId())) { paymentDetails.setMerchantName(paymentInfo.getMerchantRequestId()); }

        if (!TextUtils.isEmpty(paymentInfo.getSourceId()))   { paymentDetails.setNotes(paymentInfo.getSourceId()); }
        if (!TextUtils.isEmpty(paymentInfo.getPromoCode()))  { paymentDetails.setShippingCountry(paymentInfo.getPromoCode()); }

        // Request type and risk data are fixed on every call, whatever the payment info holds.
        paymentDetails.setCheckoutRequest(CheckoutRequest.STANDARD);
        paymentDetails.setRiskData(RiskData.DEFAULT);

        if (null != paymentInfo.getCustomData()) { paymentDetails.setExtraParams(paymentInfo.getCustomData()); }
        // Only the review action's name is stored, not the action object.
        if (null != paymentInfo.getUserReviewAction()) { paymentDetails.setMemo(paymentInfo.getUserReviewAction().getName()); }

        // Set without a check, so a null profile id is passed through as is.
        sessionData.setUserId(merchantInfo.getExternalProfileId());
        if (null != paymentInfo.getThreeDSSetup()) { sessionData.setThreeDsSetup(paymentInfo.getThreeDSSetup()); }
        if (!TextUtils.isEmpty(merchantInfo.getDisplayName())) { sessionData.setCardToken(merchantInfo.getDisplayName()); }
        // getDataLevel() must be non-null here, or toString throws a NullPointerException before
        // the request is built.
        sessionData.setShippingInfo(ShippingInfo.fromDataLevel(merchantInfo.getDataLevel().toString()));
        sessionData.setStep(merchantInfo.getLogoResourceId());

        // The brand collection is built only when brands exist. Each brand's toString becomes one
        // Option name, the currency becomes the sort key, and the complete flag comes from the
        // Canadian Visa debit setting. With no brands, no collection is attached.
        ItemCollection col = null;
        if (!CheckoutUiUtils.isEmptyList(brands)) {
            col = new ItemCollection();
            col.setSortKey(paymentInfo.getCurrency());
            col.setComplete(merchantInfo.shouldAcceptCanadianVisaDebit());
            ItemList l = new ItemList();
            List<Option> options = new ArrayList<Option>();
            for (VisaMerchantInfo.AcceptedCardBrands brand : brands) {
                Option o = new Option();
                o.setName(brand.toString());
                options.add(o);
            }
            l.getItems().addAll(options);
            col.setItems(l);
        }
        if (null != col) {
            sessionData.setItemCollection(col);
        }

        // Shipping regions go into a WalletProfile as card-type names. Its enabled flag follows
        // whether the shipping address is used, and the profile is attached only when at least one
        // region exists.
        WalletProfile p = null;
        if (!CheckoutUiUtils.isEmptyList(sRegions)) {
            p = new WalletProfile();
            p.setEnabled(paymentInfo.isUsingShippingAddress());
            AccountInfo info = new AccountInfo();
            for (VisaMerchantInfo.AcceptedShippingRegions shippingRegion : sRegions) {
                CardTypeItem cardTypeItem = new CardTypeItem();
                cardTypeItem.setName(shippingRegion.toString());
                info.getCardTypes().add(cardTypeItem);
            }
            p.setAccount(info);
        }
        if (null != p) {
            sessionData.setProfile(p);
        }

        // Billing regions are wrapped in a CardContainer only if the built list is non-empty, so
        // sessionData gets a wallet only when there is a region to send.
        CardContainer c = null;
        if (!CheckoutUiUtils.isEmptyList(bRegions)) {
            BillingRegions br = new BillingRegions();
            for (VisaMerchantInfo.AcceptedBillingRegions billingRegion : bRegions) {
                BillingRegion b = new BillingRegion();
                b.setName(billingRegion.toString());
                br.getItems().add(b);
            }
            if (!CheckoutUiUtils.isEmptyList(br.getItems())) {
                c = new CardContainer();
                c.setRegions(br);
            }
        }
        if (null != c) {
            sessionData.setWallet(c);
        }

        // Session data must be attached before serializing, or it would be missing from the JSON.
        paymentDetails.setWalletProfile(sessionData);
        JSONObject checkoutJSON = null;
        // If writing fails, checkoutJSON stays null and the request below is still built and
        // queued with that null body.
        try {
            checkoutJSON = CheckoutJsonWriter.checkoutToJson(paymentDetails);
        } catch (JSONException e) {
            checkoutJSON = null;
        }

        // Carries the merchant API key and the current fraud session id along with the checkout
        // JSON.
        ContextRequest request = new ContextRequest(getContext(),
                VisaLibrary.getInstance().getMerchantApiKey(),
                checkoutJSON, FraudSessionManager.getInstance().getSessionId());
        request.setCallback(new ResponseCallback() {
            @Override
            public void onError(JSONObject response) {
                // The wallet data is parsed from the error response for its side effects. Whether
                // that succeeds or throws, the same failure event is chosen:
                // SetIntentFailureSignUpEvent for a signed-up session, otherwise a sign-in failure
                // carrying the generic error string.
                try {
                    WalletJsonParser.parseWalletData(response);

                    if (CheckoutSession.getInstance().isSignedUp()) {
                        EventBus.getDefault().post(new SetIntentFailureSignUpEvent());
                    }
                    else {
                        SetIntentFailureSignInEvent event = new SetIntentFailureSignInEvent(getContext().getString(R.string.error_sign_in_genric));
                        EventBus.getDefault().post(event);
                        // A sign-in failure goes to both the default bus and EventBusHolder, while
                        // a sign-up failure goes only to the default bus.
                        EventBusHolder.INSTANCE.sendEvent(event);
                    }
                } catch (JSONException e) {
                    if (CheckoutSession.getInstance().isSignedUp()) {
                        EventBus.getDefault().post(new SetIntentFailureSignUpEvent());
                    }
                    else {
                        SetIntentFailureSignInEvent event = new SetIntentFailureSignInEvent(getContext().getString(R.string.error_sign_in_genric));
                        EventBus.getDefault().post(event);
                        EventBusHolder.INSTANCE.sendEvent(event);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                CheckoutState.getSessionId();

                try {
                    // A parsed order whose error is non-null is handled exactly like a transport
                    // error.
                    OrderSummary order = CheckoutResponseParser.parseAddress(response);

                    if (null != order.getError()) {
                        if (CheckoutSession.getInstance().isSignedUp()) {
                            EventBus.getDefault().post(new SetIntentFailureSignUpEvent());
                        } else {
                            SetIntentFailureSignInEvent event = new SetIntentFailureSignInEvent(
                                    getContext().getString(R.string.error_sign_in_genric));
                            EventBus.getDefault().post(event);
                            EventBusHolder.INSTANCE.sendEvent(event);
                        }
                    } else {
                        AddressMapper mapper = new AddressMapper(order);
                        // The mapper is stored and committed before any event is posted, so
                        // subscribers that read the session see the new addresses.
                        session.setAddressMapper(mapper);
                        session.commit();

                        VmeEvent event = null;
                        // Signed up with a shipping address in use gives
                        // SetIntentSuccessSignUpEvent, and without one gives the no-shipping
                        // variant. Signed in with an empty primary list sets the
                        // adding-payment-instrument flag and gives AddPaymentInstrumentEvent.
                        // Otherwise the dynamic button is refreshed and
                        // SetIntentSuccessSignInEvent is sent. Every branch assigns event, so it
                        // is never null when posted.
                        if (CheckoutSession.getInstance().isSignedUp()) {
                            if (VisaLibrary.getInstance().getPaymentInfo().isUsingShippingAddress()) {
                                event = new SetIntentSuccessSignUpEvent();
                            } else {
                                event = new SetIntentSuccessSignUpNoShippingEvent();
                            }
                        }
                        else {
                            if (CheckoutUiUtils.isEmptyList(mapper.getPrimaryList())) {
                                session.setAddingPaymentInstrument(true);
                                event = new AddPaymentInstrumentEvent();
                            } else {
                                DynamicButtonLoader.getInstance().refresh(getContext());
                                event = new SetIntentSuccessSignInEvent();
                            }
                        }
                        // Success events, unlike sign-up failures, are delivered on both buses.
                        EventBus.getDefault().post(event);
                        EventBusHolder.INSTANCE.sendEvent(event);
                    }

                } catch (JSONException e) {
                    if (CheckoutSession.getInstance().isSignedUp()) {
                        EventBus.getDefault().post(new SetIntentFailureSignUpEvent());
                    }
                    else {
                        SetIntentFailureSignInEvent event = new SetIntentFailureSignInEvent(getContext().getString(R.string.error_sign_in_genric));
                        EventBus.getDefault().post(event);
                        EventBusHolder.INSTANCE.sendEvent(event);
                    }
                }
            }
        });
        // Only queues the request; the callbacks above run once the response arrives.
        RequestQueue2.getInstance().add(request);
    }

    /**
     * Invoked by the default EventBus through its onEvent naming convention because the instance
     * was registered at class load.
     */
    public final void onEvent(SetIntentCallEvent e) {
        sendSetIntent();
    }

    /**
     * Sends an AuthRequest to the given url with the merchant API key and fraud session id. The
     * outcome is posted only on the default bus, not on EventBusHolder, and nothing in the session
     * is changed.
     */
    public final void cancelIntent(String url) {

        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                CancelIntentSuccessEvent event = new CancelIntentSuccessEvent();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(JSONObject response) {
                CancelIntentFailureEvent event = new CancelIntentFailureEvent();
                EventBus.getDefault().post(event);
            }
        };

        AuthRequest request = new AuthRequest(getContext(), VisaLibrary.getInstance().getMerchantApiKey(), url, cb, FraudSessionManager.getInstance().getSessionId());
        RequestQueue2.getInstance().add(request);

    }
}
