/*
 * Drives saving, editing and deleting of addresses in the checkout address book.
 * showAddressFragment prefills and opens the address form. selectAddressType records the address
 * source and calls submitAddressForm, which builds a JSON body from the session's billing or
 * shipping details and queues an address-check request. Its response goes either to
 * onAddressSaved, which may open a suggestion screen, or straight to processAddressResponse, which
 * updates the session's address book and then posts success events or updates payment instruments.
 * The isSaving and addressSource fields on the singleton carry state from the submit step into the
 * response callbacks.
 */
package com.pelvinex.checkout.session;

import android.content.res.Resources;
import android.text.TextUtils;

import com.pelvinex.checkout.DigestHelper;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.VisaUserInfo;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.StringArrayResponse;
import com.pelvinex.checkout.event.AddressDeleteFailureEvent;
import com.pelvinex.checkout.event.AddressDeleteSuccessEvent;
import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.event.address.AddShippingAddressFailureEvent;
import com.pelvinex.checkout.event.address.AddShippingAddressOnboardingSuccessEvent;
import com.pelvinex.checkout.event.address.AddShippingAddressSuccessSignInEvent;
import com.pelvinex.checkout.event.address.AddressTrayDeleteEvent;
import com.pelvinex.checkout.event.address.EditShippingAddressSuccessEvent;
import com.pelvinex.checkout.fragment.AddressFragmentFactory;
import com.pelvinex.checkout.fragment.AddressFragmentFactory.AddressSourceType;
import com.pelvinex.checkout.fragment.AddressSuggestionFragment;
import com.pelvinex.checkout.fragment.AddressVerificationNoSuggestionFragment;
import com.pelvinex.checkout.json.AddressJsonCodec;
import com.pelvinex.checkout.json.CheckoutItemParser;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.payment.PaymentInfo;
import com.pelvinex.checkout.payment.ResponseHeader;
import com.pelvinex.checkout.request.AddressCheckRequest;
import com.pelvinex.checkout.request.CardEnrollRequest;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.walletservices.external.common.ApiConstants;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceResult;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddressSaveController extends ApiClientBase {

    /**
     * Created lazily by getInstance. reset dereferences it without a null check, so getInstance
     * must have run before reset is called.
     */
    private static AddressSaveController instance = null;
    /**
     * Set from setDefaultAddress in submitAddressForm, and only when the body builds without a
     * JSONException. When true, the success callback routes through onAddressSaved for the
     * suggestion check; otherwise it goes straight to processAddressResponse.
     */
    private Boolean isSaving = false;
    /**
     * Address parsed from the nested object of a save response by parseAddressResponse, and handed
     * to AddressSuggestionFragment together with parsedAddress.
     */
    private StringArrayResponse address = null;
    /**
     * Address parsed from the top level of the same response. It can be set even when
     * parseAddressResponse then fails and returns false.
     */
    private ExtendedPaymentDetails parsedAddress = null;
    /**
     * Recorded by selectAddressType. BILLING and NONE make submitAddressForm read billing details
     * and send processAddressResponse down its billing branch; any other value, including null
     * after reset, uses shipping details.
     */
    private AddressSourceType addressSource = null;

    private AddressSaveController() {
    }

    /**
     * Creates the instance on first call and registers it with the default EventBus, which is how
     * onEvent(AddressTrayDeleteEvent) receives delete requests. Later calls return the same
     * instance without registering it again.
     */
    public static AddressSaveController getInstance() {
        if (instance == null) {
            instance = new AddressSaveController();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    /**
     * Appends newAddress to the session's address list in place and returns the same session
     * object. If newAddress is flagged default, every existing entry is first cleared to
     * non-default. A null default flag counts as false.
     */
    private static CheckoutSession appendAddress(ExtendedPaymentDetails newAddress, CheckoutSession currSession) {

        List<ExtendedPaymentDetails> addresses = currSession.getAddressBook().getAddresses();

        for(int i = 0; i < addresses.size(); i++) {
            if(newAddress.getDefault() != null && newAddress.getDefault())
                addresses.get(i).setDefault(false);
        }
        currSession.getAddressBook().getAddresses().add(newAddress);

        return currSession;
    }

    /**
     * Overwrites, in place, each entry whose token equals id, and returns the same session. A null
     * or empty list leaves the session unchanged. Example: with [A(token x, default), B(token y)],
     * id y and a default newAddress, the result is [A(non-default), newAddress].
     */
    private static CheckoutSession replaceAddress(String id, ExtendedPaymentDetails newAddress, CheckoutSession currSession) {

        List<ExtendedPaymentDetails> addresses =  currSession.getAddressBook().getAddresses();

        if (addresses != null && addresses.size() > 0)
            for(int i = 0; i < addresses.size(); i++) {
                // The default flag is cleared on each entry visited, before the token check, so a
                // default newAddress strips the flag from every other entry.
                if(newAddress.getDefault() != null && newAddress.getDefault())
                    addresses.get(i).setDefault(false);

                // Null entries and null tokens are skipped, and every matching entry is replaced,
                // not just the first.
                if (addresses.get(i) != null && addresses.get(i).getToken() != null && addresses.get(i).getToken().equals(id))
                    currSession.getAddressBook().getAddresses().set(i, newAddress);
            }

        return currSession;
    }

    /**
     * Clears per-save state. After this, submitAddressForm treats the null source as shipping.
     */
    public static void reset() {
        instance.isSaving = false;
        instance.addressSource = null;
    }

    /**
     * Opens the address form. With no address to edit, it prefills from the user info address that
     * matches type and otherwise falls back to the session's details; for NONE, details stay null.
     * With an address to edit, it opens the edit form instead.
     */
    public static void showAddressFragment(AddressSourceType type, ExtendedPaymentDetails addressToEdit) {

        PaymentDetails details = null;
        decode(lookupBytes[1] - 1, lookupBytes[67], 115);
        AddressFragmentFactory fragment = null;

        if(addressToEdit == null){
            if (type != AddressSourceType.NONE) {
                CheckoutSession.getInstance();
                VisaUserInfo userInfo = VisaLibrary.getInstance().getPaymentInfo().getVisaUserInfo();
                if (userInfo != null) {
                    // Only the address matching the requested type is used. For example, BILLING
                    // with only a shipping address on file leaves details null and reaches the
                    // session fallback below.
                    if (userInfo.getBillingAddress() != null && type == AddressSourceType.BILLING) {
                        details = AddressMapper.convertAddress(userInfo.getBillingAddress());
                    } else if (userInfo.getShippingAddress() != null && type == AddressSourceType.SHIPPING) {
                        details = AddressMapper.convertAddress(userInfo.getShippingAddress());
                    }
                }

                // Any type other than SHIPPING, such as BILLING or ENTERED, falls back to the
                // session's billing details.
                if (details == null)
                    if (type == AddressSourceType.SHIPPING)
                        details = CheckoutSession.getInstance().getShippingDetails();
                    else
                        details = CheckoutSession.getInstance().getBillingDetails();
            }

            fragment = AddressFragmentFactory.newInstance(details, type);

        }else {
            fragment = AddressFragmentFactory.newEditInstance(addressToEdit, type, null);
        }
        VisaActivity.getInstance().addFragmentToView(fragment, true);
    }

    /**
     * JSONObject.isNull is true both when the key is absent and when it maps to JSON null, so a
     * delete counts as successful in either case.
     */
    private static boolean isDeleteSuccessful(JSONObject response) throws JSONException {
        decode(lookupBytes[1] - 1, 29, 231);
        return response.isNull(decode(lookupBytes[31], 42, lookupKey | 0xa));
    }

    /**
     * Returns true only when both the top-level address and the nested object parse. A
     * JSONException posts a generic failure event and returns false. Null input returns false
     * without posting anything.
     */
    private boolean parseAddressResponse(JSONObject jsonObject) {

        Boolean addressResponse = false;

        if (jsonObject != null) {
            try {
                parsedAddress = AddressJsonCodec.parseAddress(jsonObject);
                JSONObject addressObject = jsonObject.getJSONObject(decode(lookupBytes[0], lookupBytes[63] + 1, 202));

                if (addressObject != null) {
                    address = AddressJsonCodec.parseShipping(addressObject);
                    // The nested address inherits the default flag from the top-level address.
                    if (parsedAddress.getDefault())
                        address.setDefault(true);
                    addressResponse = true;
                }
            } catch (JSONException e) {
                decode(lookupBytes[63], lookupBytes[47], 257);
                EventBus.getDefault().post(new AddShippingAddressFailureEvent(getContext().getString(R.string.tv_error_generic)));
            }
        }

        return addressResponse;
    }

    /**
     * Delivered through the default EventBus because getInstance registers this instance. Queues a
     * delete request carrying the selected address's token, the merchant key and the fraud session
     * id. Success removes the address from the event's flow data and posts
     * AddressDeleteSuccessEvent. A failed check, a JSON error or onError posts
     * AddressDeleteFailureEvent.
     */
    public final void onEvent(AddressTrayDeleteEvent event) {
        ExtendedPaymentDetails address = event.getSelectedAddress();
        ResponseCallback callback = new ResponseCallback() {
            private final byte[] deleteErrorBytes = {57, 100, -33, -75, 6, 33, 7, -7, 15, -15, -69, 65, 3, 0, 14, -13,
                    14, 0, -83, 82, -13, 14, -3, -1, -1, 5, -14, -69, 13, -13};

            @Override
            public final void onSuccess(JSONObject response) {
                try {
                    if (isDeleteSuccessful(response)) {
                        // The address is removed before the success event is posted, so
                        // subscribers already see the updated book. Removal matches through the
                        // list's equals for the selected address.
                        event.getFlowData().getAddressBook().getAddresses().remove(event.getSelectedAddress());
                        EventBus.getDefault().post(new AddressDeleteSuccessEvent(event.getFlowData()));
                    } else {
                        EventBus.getDefault().post(new AddressDeleteFailureEvent(event.getFlowData(),event.getSelectedAddress()));
                    }
                }
                catch (JSONException e) {
                    EventBus.getDefault().post(new AddressDeleteFailureEvent(event.getFlowData(),event.getSelectedAddress()));
                }
            }

            @Override
            public final void onError(JSONObject response) {
                // Whatever the byte table holds, onError always ends by posting
                // AddressDeleteFailureEvent for the same flow data and address.
                byte offsetByte = deleteErrorBytes[23];
                byte lengthByte = deleteErrorBytes[13];
                int value = lengthByte * 4 + 62;
                byte[] source = deleteErrorBytes;
                int position = -1;
                int size = lengthByte * 3 + 27;
                int index = offsetByte + 4;
                byte[] result = new byte[size];
                int last = size - 1;
                // Builds a string from the byte table before reporting the failure
                while (true) {
                    position++;
                    result[position] = (byte) value;
                    index++;
                    if (position == last) {
                        new String(result, 0).intern();
                        EventBus.getDefault().post(new AddressDeleteFailureEvent(event.getFlowData(),event.getSelectedAddress()));
                        return;
                    }
                    value += source[index];
                }
            }
        };
        CardEnrollRequest request = new CardEnrollRequest(event.context, callback, address.getToken(), VisaLibrary.getInstance().getMerchantApiKey(), FraudSessionManager.getInstance().getSessionId());
        RequestQueue2.getInstance().add(request);
    }

    /**
     * Records the source for the response callbacks and always submits as default. Only ENTERED
     * passes addressToSave on as the id. Other sources pass an empty id, which later makes
     * processAddressResponse append rather than replace.
     */
    public final void selectAddressType(AddressSourceType addressSource, String addressToSave) {
        this.addressSource = addressSource;
        if (addressSource == AddressSourceType.ENTERED) {
            submitAddressForm(true, addressToSave);
        } else {
            submitAddressForm(true, "");
        }
    }

    /**
     * Wraps the contact JSON of the session's billing or shipping details, the primary
     * address-book id and the default flag into one body. When setDefaultAddress is false, an
     * extra field set to ApiConstants.NONE goes into the contact JSON. A JSONException posts a
     * generic failure, but the request is still queued with whatever parentJson holds.
     */
    public final void submitAddressForm(Boolean setDefaultAddress, final String id) {
        PaymentDetails addressToSave = null;
        if (addressSource == AddressSourceType.BILLING || addressSource == AddressSourceType.NONE) {
            addressToSave = CheckoutSession.getInstance().getBillingDetails();
        } else {
            addressToSave = CheckoutSession.getInstance().getShippingDetails();
        }
        JSONObject parentJson = new JSONObject();
        CheckoutSession checkoutSession = CheckoutSession.getInstance();
        try {
            JSONObject jsonBody = AddressJsonCodec.contactToJson(addressToSave);

            if (!setDefaultAddress) {
                int keyIndex = lookupBytes[121] + 1;
                jsonBody.put(decode(keyIndex, keyIndex + 2, 305), ApiConstants.NONE.toString());
            }

            parentJson.put(decode(lookupBytes[121] + 1, 49, lookupKey + 4), jsonBody);
            parentJson.put(decode(lookupBytes[43], 48, 73), checkoutSession.getAddressBook().getPrimary().getId());
            byte keyByte = lookupBytes[20];
            parentJson.put(decode(keyByte, keyByte | 0x30, lookupBytes[25]), setDefaultAddress);

            isSaving = setDefaultAddress;
        } catch (JSONException e) {
            decode(lookupBytes[63], lookupBytes[43], lookupBytes[110]);
            EventBus.getDefault().post(new AddShippingAddressFailureEvent(getContext().getString(R.string.tv_error_generic)));
        }

        new StringBuilder().append(decode(53, lookupBytes[67], 186)).append(parentJson);

        // The callback reads isSaving and addressSource when the response arrives, not when the
        // request was made. A reset or another submit in between therefore changes how this
        // response is handled.
        ResponseCallback callback = new ResponseCallback() {
            private final byte[] saveErrorBytes = {70, -78, -36, -59, -5, -37, -2, 66, -67, -5, -2, -16, 11, -16, -2,
                    81, -72, 3, -10, -5, -11, 1, 11, 67, -84, 11, -16, 1, -1, -1, -7, 12, 67, -28, -39, -10, 19, -13, 1,
                    3, 66, -67, -5, -2, -16, 11, -16, -2, 81, -70, -3, -17, 17, -10, -5, -9, 81, -85, 1, 9, 0, -8, 1,
                    -5, 2, -1, 52, -11, 2, -1, 44, -71, -21, 19, -4, -13, -6, 9, -8, -1, 76, -81, -1, 76, -72, 3, -10,
                    -5, -11, 1, 11, 67, -22, -12, 1, -10, 12, -7, 5, 69, -80, 7, -20, 85, -35, -37, -2, 15, -23, -3,
                    -9, -2, 5, -7, 5, 36, -37, -2, -16, 11, -16, -2, 43, -29, -10, -5, -11, 1, 11, 30, -51, 15, -11,
                    -8};

            // Builds a string from this callback's byte table
            private String decodeSaveError(int length, int offset, int start) {
                // Output size is length + 26. The first byte is 84 - start; each later byte
                // subtracts the next table entry and 2 from the running value, reading from offset
                // + 4 onward.
                byte[] source = saveErrorBytes;
                int size = length + 26;
                byte[] result = new byte[size];
                int last = size - 1;
                int index = offset + 4;
                int value = 84 - start;
                int position = 0;
                while (true) {
                    result[position] = (byte) value;
                    if (position == last) {
                        return new String(result, 0);
                    }
                    position++;
                    value = value - source[index] - 2;
                    index++;
                }
            }

            @Override
            public final void onSuccess(JSONObject response) {
                if (isSaving) {
                    onAddressSaved(response, id);
                } else {
                    processAddressResponse(response, id);
                }
            }

            @Override
            public final void onError(JSONObject response) {
                decodeSaveError(saveErrorBytes[98], saveErrorBytes[60], -saveErrorBytes[92]).intern();
                try {
                    ServiceResult error = WalletJsonParser.parseWalletData(response).getDetail();
                    if (error != null && error.getStatusCode() == 422) {
                        // isShipping is true for the NONE and BILLING sources and false for all
                        // others. It is passed unchanged to the fragment.
                        boolean isShipping = false;
                        if (addressSource == AddressSourceType.NONE || addressSource == AddressSourceType.BILLING)
                            isShipping = true;
                        AddressVerificationNoSuggestionFragment fragment = AddressVerificationNoSuggestionFragment.newInstance(id, isShipping);
                        VisaActivity.getInstance().addFragmentToView(fragment, true);
                    } else if (error != null && error.getStatusCode() == 400) {
                        decodeSaveError(-saveErrorBytes[61], saveErrorBytes[129], saveErrorBytes[12]).intern();
                        EventBus.getDefault().post(new AddShippingAddressFailureEvent(getContext().getString(R.string.tv_add_address_invalid_address)));
                    } else {
                        decodeSaveError(saveErrorBytes[52], 88, saveErrorBytes[60]).intern();
                        EventBus.getDefault().post(new AddShippingAddressFailureEvent(getContext().getString(R.string.tv_error_generic)));
                    }
                } catch (JSONException e) {
                    byte keyByte = saveErrorBytes[60];
                    decodeSaveError(keyByte, keyByte | 0x3f, -saveErrorBytes[18]).intern();
                    EventBus.getDefault().post(new AddShippingAddressFailureEvent(getContext().getString(R.string.tv_error_generic)));
                }
            }
        };

        // addrLine joins a hex digest of the zip code, a separator string built by decode, and the
        // street address. If this throws, a generic failure is posted and the request below still
        // goes out with addrLine null.
        String addrLine = null;
        try {
            addrLine = DigestHelper.hexDigest(addressToSave.getZipCode()) + decode(-lookupBytes[205], -lookupBytes[205] - 4, 231) + addressToSave.getAddress();
        } catch (Exception ex) {
            decode(48, -lookupBytes[316], 41);
            EventBus.getDefault().post(new AddShippingAddressFailureEvent(getContext().getString(R.string.tv_error_generic)));

        }
        AddressCheckRequest request = new AddressCheckRequest(getContext(), parentJson, callback,
                VisaLibrary.getInstance().getMerchantApiKey(), id, addrLine, FraudSessionManager.getInstance().getSessionId());

        RequestQueue2.getInstance().add(request);
    }

    /**
     * Acts only when isSaving is true and both response and resources are non-null; otherwise it
     * does nothing. If the nested address is missing or fails to parse, it falls back to
     * processAddressResponse; otherwise it opens AddressSuggestionFragment with both parsed
     * addresses.
     */
    public final void onAddressSaved(JSONObject response, String id) {

        Resources resources = VisaActivity.getVmeBaseContext().getResources();

        if (isSaving && response != null && resources != null) {
            // The || short-circuits, so parseAddressResponse runs only when the nested key has a
            // value.
            if (response.isNull(decode(lookupBytes[0], lookupBytes[63] + 1, 202)) || !parseAddressResponse(response)) {
                processAddressResponse(response, id);
            } else {
                boolean isShipping = false;
                if (addressSource == AddressSourceType.NONE || addressSource == AddressSourceType.BILLING)
                    isShipping = true;
                AddressSuggestionFragment fragment = AddressSuggestionFragment.newInstance(address, parsedAddress, id, isShipping);
                VisaActivity.getInstance().addFragmentToView(fragment, true);
            }
        }
    }

    /**
     * A non-empty id means edit: matching entries are replaced, the edit state is cleared, and a
     * success event is posted and tracked. An empty or null id means add: the address is appended,
     * then billing and NONE sources clear the stored addresses, select the new token and push a
     * payment instrument change. Other sources post a success event instead.
     */
    public final void processAddressResponse(JSONObject response, String id) {

        try {
            ExtendedPaymentDetails newAddress = AddressJsonCodec.parseAddress(response);
            CheckoutSession session = CheckoutSession.getInstance();
                if(!TextUtils.isEmpty(id)){
                    session = replaceAddress(id, newAddress, CheckoutSession.getInstance());
                    session.setAddress(true, newAddress);
                    CheckoutSession.getInstance().clearEditState();

                    VmeEvent event = new EditShippingAddressSuccessEvent();
                    // Onboarding and new users get the onboarding event. All other users also have
                    // the stored billing address cleared before the event is posted.
                    if (session.isOnboarding() || session.isNewUser()){
                        event = new AddShippingAddressOnboardingSuccessEvent();
                    } else {
                        CheckoutSession.getInstance().setBillingAddress((PaymentDetails) null);
                    }
                    EventBus.getDefault().post(event);
                    EventBusHolder.AnalyticsTracker.track(event);
                }else {
                    session = appendAddress(newAddress, session);
                    session.setAddress(true, newAddress);
                    if (addressSource == AddressSourceType.BILLING || addressSource == AddressSourceType.NONE) {
                        CheckoutSession.getInstance().setBillingAddress((PaymentDetails) null);
                        CheckoutSession.getInstance().setShippingAddress((PaymentDetails) null);
                        CheckoutSession.getInstance().setSelectedToken(newAddress.getToken());
                        // BILLING adds a new payment instrument through sendAddressUpdate, while
                        // NONE updates the existing one through sendAddressRequest.
                        if (addressSource == AddressSourceType.BILLING) {
                            // Carry the returned id over to the default address
                            if(!TextUtils.isEmpty(newAddress.getId()))
                                CheckoutSession.getInstance().getDefaultAddress().setId(newAddress.getId());
                            sendAddressUpdate();
                        } else {
                            sendAddressRequest();
                        }
                    } else {
                        decode(lookupBytes[1] - 1, lookupBytes[20], lookupBytes[20] | 0x83);
                        VmeEvent event = new AddShippingAddressSuccessSignInEvent();
                        if (session.isOnboarding() || session.isNewUser()) {
                            event = new AddShippingAddressOnboardingSuccessEvent();
                        } else {
                            CheckoutSession.getInstance().setBillingAddress((PaymentDetails) null);
                        }
                        EventBus.getDefault().post(event);
                        EventBusHolder.AnalyticsTracker.track(event);
                    }
                }
        } catch (JSONException e) {
            // Parsing is the first step of the try block, so a parse failure leaves the session
            // untouched before the generic failure is posted.
            decode(lookupBytes[63], lookupBytes[121], -lookupBytes[54]);
            EventBus.getDefault().post(new AddShippingAddressFailureEvent(getContext().getString(R.string.tv_error_generic)));
        }
    }

    /**
     * Builds PaymentInfo from the session's card data and card token, with the primary
     * address-book id as the card brand. It then asks PaymentInstrumentManager for an update using
     * the card data's return URL.
     */
    private void sendAddressRequest() {
        CheckoutSession checkoutSession = CheckoutSession.getInstance();
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setCardData(checkoutSession.getCardData());
        paymentInfo.setCardBrand(checkoutSession.getAddressBook().getPrimary().getId());
        paymentInfo.setCardToken(checkoutSession.getCardToken());

        PaymentInstrumentManager.getInstance().updatePaymentInstrument(getContext(), paymentInfo, checkoutSession.getCardData().getReturnUrl());
    }

    /**
     * Builds a ResponseHeader from the primary id, the default address and the card token, then
     * adds it as a new payment instrument.
     */
    private void sendAddressUpdate() {
        CheckoutSession checkoutSession = CheckoutSession.getInstance();
        ResponseHeader newData = CheckoutItemParser.parseAddress(checkoutSession.getAddressBook().getPrimary().getId(), checkoutSession.getDefaultAddress(), checkoutSession.getCardToken());
        PaymentInstrumentManager.getInstance().addPaymentInstrument(getContext(), newData);
    }

    // Builds a string from the byte table
    private static String decode(int start, int length, int offset) {
        // Output size is 56 - length. The first byte is 118 - start, and each later byte adds the
        // next table entry plus 1, reading from offset + 5. Each byte becomes one char in the
        // range 0 to 255, and the result is interned. The reads must stay within lookupBytes, or
        // an ArrayIndexOutOfBoundsException is thrown.
        byte[] source = lookupBytes;
        int size = 56 - length;
        int index = offset + 4;
        int value = 118 - start;
        int position = -1;
        byte[] result = new byte[size];
        int last = size - 1;
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0).intern();
            }
            index++;
            value = value + source[index] + 1;
        }
    }

    /**
     * Besides being read by decode, entries of this table serve as arguments to decode calls
     * across the class, so changing any byte alters several results.
     */
    final static byte[] lookupBytes = new byte[]{3, 57, 60, -3, 8, -5, -2, -47, 68, 18, -22, 1, 10, 3, -12, 5, -2, -79, 65, 2, 0, 8, 2, -14, -70, 66, 14, -14, -5, 18, -12, 4, -8, -72, 83, -13, -4, -70, 81, -14, 11, 3, -17, 13, 0, -85, 26, 7, 2, -8, -2, -69, 83, -6, -80, 66, 11, -2, 7, -18, 12, 1, -85, 44, -10, -16, -22, 39, 24, 17, -12, -22, 10, -4, -6, -4, 18, -16, 4, 5, -16, 8, 5, -44, 26, 8, -5, -2, -47, 68, 18, -22, 1, 10, 3, -12, 5, -2, -79, 78, -2, -79, 81, -14, 13, 0, -85, 66, -3, 10, -1, -77, 82, 1, -19, -1, 1, 13, -1, -84, 13, 20, 19, -8, -12, 4, -40, 34, -1, -36, 34, -1, 13, -14, 13, -1, 2, 34, -1, 13, -14, 13, -1, -84, 64, 2, -1, -69, 82, 1, -19, -1, 1, 13, -1, -14, 14, -10, -65, -13, 82, -12, 0, 6, -1, -8, 4, -8, -72, 64, 2, -1, 13, -14, 13, -1, -72, -13, 68, 18, -16, 9, 0, -12, 4, -8, -72, 84, -3, -15, 12, 34, -1, 13, -14, 13, -1, -84, 81, -14, 11, 3, -17, 13, 0, -59, -27, 1, -15, -1, -3, 13, 0, -12, 5, -2, 4, 2, -1, 13, -14, 13, -1, -14, 13, -4, -2, -2, 4, -15, -19, 32, -20, 18, 0, -3, 5, 32, 6, -8, 14, -16, -70, 64, 2, -1, 13, -14, 13, -1, -84, 81, -14, 13, -4, -2, -2, 4, -15, -70, 12, -14, 8, -5, -2, -47, 68, 18, -22, 1, 10, 3, -12, 5, -2, -79, 86, -16, -4, 8, -79, 66, 4, -4, -3, 7, -3, 4, -8, -72, 64, 2, -1, 13, -14, 13, -1, -84, 82, 1, -15, -1, -3, 13, 0, -12, 5, -2, 4, -84, 2, -1, 13, -14, 13, -1, -30, 14, 12, -10, -4, 2, -7, -3, 18, -12, 5, -2, -28, 32, -20, 18, 0, -3, -37, 38, -18, 12, -1, -10, -6, 0};
    /**
     * Used only as an argument to decode calls.
     */
    static int lookupKey = 208;
}
