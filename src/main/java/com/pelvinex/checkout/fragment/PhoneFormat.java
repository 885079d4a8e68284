/*
 * A card add or edit form. The mode is chosen by comparing actionType with one of two strings
 * built by decode: the one from index 125 opens an existing instrument, and the one from index 293
 * starts a new card. onCreate reads the arguments, and onCreateView finds the instrument and its
 * billing address, inflates the layout and attaches the listener classes. onResume refills the
 * fields. The watchers and focus listeners call back into the validate methods, which store
 * per-field error strings; showFieldErrors and submitForm act on those strings. submitForm hands
 * the built request to PaymentInstrumentManager. Results come back as EventBus events, and the
 * fragment listens for them only between onResume and onPause.
 */
package com.pelvinex.checkout.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.data.CardBrand;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.address.AddBillingAddressEvent;
import com.pelvinex.checkout.event.address.UpdateBillingAddressEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddBAFromPICarouselEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPIShellAccountSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPISignInSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentFailureEvent;
import com.pelvinex.checkout.event.paymentinstrument.UpdatePaymentInstrumentFailureEvent;
import com.pelvinex.checkout.event.paymentinstrument.UpdatePaymentInstrumentSuccessEvent;
import com.pelvinex.checkout.listener.CarouselButtonListener;
import com.pelvinex.checkout.payment.PaymentInfo;
import com.pelvinex.checkout.payment.ResponseHeader;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.session.PaymentInstrumentManager;
import com.pelvinex.checkout.i.ViewHelper;
import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.CardNumberFormatter;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.MaskedCardFormatter;
import com.pelvinex.checkout.utils.NetworkPermissions;
import com.pelvinex.checkout.walletservices.external.common.ExpiryDate;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.Option;
import com.pelvinex.checkout.walletservices.external.common.OptionExtras;
import com.pelvinex.checkout.walletservices.external.common.ServiceConfig;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;
import com.pelvinex.checkout.widget.ClearableEditText;

import de.greenrobot.event.EventBus;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneFormat extends BaseFormFragment implements CarouselButtonListener {
    public static final String TAG = PhoneFormat.class.getCanonicalName();
    CheckoutSession paymentSession;
    VisaActivity activity;
    boolean hasShippingAddress;
    private boolean isWalletPayment;

    /**
     * Compared by equals with the two decoded mode strings; onCreateView may switch it to the edit
     * string when the session has an incomplete request.
     */
    String actionType;
    ServiceRequest paymentInstrument;
    /**
     * The session's last instrument; in add mode its billing address is preselected.
     */
    private ServiceRequest lastPaymentInstrument = null;
    private ExtendedPaymentDetails billingAddress;
    private String paymentInstrumentId;

    /**
     * Set by detectCardBrand only from a complete number (15 or 16 digits) in add mode, or from
     * the instrument in edit mode. buildCheckoutRequest and the validators use it.
     */
    CardBrand cardBrand = CardBrand.UNKNOWN;
    /**
     * Set from a six-digit prefix by resolveCardBrand and kept after announceCardBrand runs.
     * Drives the logos, the security-code icon and the expected code length in CvvWatcher.
     */
    CardBrand selectedBrand = CardBrand.UNKNOWN;
    /**
     * Stays null unless the user is logged in, and validateCardNumber skips the unsupported-brand
     * check while it is null.
     */
    private List<CardBrand> supportedBrands;
    /**
     * Digits only, as returned by the formatter's getDigits. detectCardBrand and resolveCardBrand
     * rely on this when they call parseInt.
     */
    String cardNumber = "";
    String expiryText;
    String cvvText;
    String nickname;
    private String cardholderName;
    /**
     * Each of the four error strings is empty when its field is valid; the validate methods set
     * them and showFieldErrors displays the ones that are not empty.
     */
    String cardNumberError;
    String expiryError;
    String cvvError;
    String nicknameError;
    ExtendedPaymentDetails selectedAddress;
    private boolean preferredChecked;

    /**
     * True once announceCardBrand has run. While true, resolveCardBrand keeps selectedBrand
     * instead of reclassifying the prefix.
     */
    boolean iconsAnnounced = false;
    /**
     * True only when onCreateView appended the edited card's billing address to the session list,
     * so onStop removes exactly that entry.
     */
    private boolean addedToSession = false;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        decode(encodedStrings[8], 52, 389);
        this.activity = VisaActivity.getInstance();
        Bundle args = this.getArguments();
        this.paymentSession = CheckoutSession.getInstance();
        this.hasShippingAddress = this.paymentSession.isShippingEnabled();
        this.isWalletPayment = this.paymentSession.isWalletPayment();
        // getArguments must be non-null; newInstance always sets at least the action type.
        this.actionType = args.getString(decode(-encodedStrings[286], encodedStrings[463], 544));
        this.paymentInstrumentId = args.getString(decode(encodedStrings[67], 73, -encodedStrings[68]));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        decode(encodedStrings[42], 52, stringSeed);
        // Deep-link case: in a shipping or wallet checkout, when any session request is not
        // complete, the form switches to edit mode on the first request. For example, with two
        // requests where only the second is incomplete, the id becomes the first request's return
        // URL.
        boolean armDeepLinking = false;
        if ((this.hasShippingAddress || this.isWalletPayment)
                && this.paymentSession.getResponse() != null
                && !CheckoutUiUtils.isEmptyList(this.paymentSession.getResponse().getRequests())) {
            boolean allComplete = true;
            for (Object item : this.paymentSession.getResponse().getRequests()) {
                if (!((ServiceRequest) item).isComplete()) {
                    allComplete = false;
                    break;
                }
            }
            armDeepLinking = !allComplete;
        }
        if (armDeepLinking) {
            this.actionType = decode(encodedStrings[125], encodedStrings[125] | 0x28, 258);
            this.paymentInstrumentId = ((ServiceRequest) this.paymentSession.getResponse().getRequests().get(0)).getReturnUrl();
        }
        // The view event and the back-navigation event are queued per mode, so edit and add
        // screens report separately.
        if (this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))) {
            CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.EDIT_PI_VIEW);
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.EDIT_PI_BACK);
        } else {
            CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.ADD_PI_VIEW);
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ADD_PI_BACK);
        }
        // Looks up the edited instrument by matching its return URL with the id. paymentInstrument
        // stays null if nothing matches, and later code checks for that.
        if (this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258)) && this.paymentInstrumentId != null) {
            CheckoutSession checkoutSession = this.paymentSession;
            String paymentInstrumentId = this.paymentInstrumentId;
            ServiceRequest foundRequest = null;
            for (Object item : checkoutSession.getResponse().getRequests()) {
                ServiceRequest request = (ServiceRequest) item;
                if (paymentInstrumentId.equals(request.getReturnUrl())) {
                    foundRequest = request;
                    break;
                }
            }
            this.paymentInstrument = foundRequest;
            if (this.paymentInstrument != null && !TextUtils.isEmpty(this.paymentInstrument.getReturnUrl())) {
                this.billingAddress = this.paymentInstrument.getPaymentDetails();
                // The card's billing address is added to the session list when no entry there has
                // the same token, so the carousel can show it. The address is selected either way.
                if (this.billingAddress != null && !TextUtils.isEmpty(this.billingAddress.getToken())) {
                    boolean containsAddress = false;
                    for (Object item : this.paymentSession.getResponse().getPaymentDetailsList()) {
                        ExtendedPaymentDetails addr = (ExtendedPaymentDetails) item;
                        if (this.billingAddress.getToken().equals(addr.getToken())) {
                            containsAddress = true;
                            break;
                        }
                    }
                    if (!containsAddress) {
                        this.paymentSession.getResponse().getPaymentDetailsList().add(this.billingAddress);
                        this.addedToSession = true;
                    }
                    this.paymentSession.selectPaymentDetails(true, this.billingAddress);
                }
            }
        } else {
            // Add mode preselects the billing address of the last instrument, but only when that
            // address has a token.
            this.lastPaymentInstrument = this.paymentSession.getLastPaymentInstrument();
            if (this.lastPaymentInstrument != null && !TextUtils.isEmpty(this.lastPaymentInstrument.getReturnUrl())) {
                ExtendedPaymentDetails paymentDetails = this.lastPaymentInstrument.getPaymentDetails();
                if (paymentDetails != null && !TextUtils.isEmpty(paymentDetails.getToken())) {
                    this.paymentSession.selectPaymentDetails(true, paymentDetails);
                }
            }
        }
        this.rootView =
                inflater.inflate(R.layout.visa_fragment_add_payment_method, container, false);
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.sv_payment_form_container);
        this.cardNumberField = (ClearableEditText) this.rootView.findViewById(R.id.et_card_number);
        this.expiryField = (ClearableEditText) this.rootView.findViewById(R.id.et_card_expiration);
        this.cvvField = (EditText) this.rootView.findViewById(R.id.et_card_cvv);
        this.nicknameField = (ClearableEditText) this.rootView.findViewById(R.id.et_card_nickname);
        this.cardNumberHint = (TextView) this.rootView.findViewById(R.id.tvAddPICardNumberHint);
        this.cvvHint = (TextView) this.rootView.findViewById(R.id.tvAddPICvvHint);
        this.expiryHint = (TextView) this.rootView.findViewById(R.id.tvAddPIExpDateHint);
        this.nicknameHint = (TextView) this.rootView.findViewById(R.id.tvAddPICardNicknameHint);
        this.visaLogo = (ImageView) this.rootView.findViewById(R.id.iv_visa_logo);
        this.mastercardLogo = (ImageView) this.rootView.findViewById(R.id.iv_mc_logo);
        this.discoverLogo = (ImageView) this.rootView.findViewById(R.id.iv_disc_logo);
        this.amexLogo = (ImageView) this.rootView.findViewById(R.id.iv_amex_logo);
        this.cardTypeIcon = (ImageView) this.rootView.findViewById(R.id.iv_pi_edit_card_type);
        this.cardScanButton = (ImageView) this.rootView.findViewById(R.id.com_pelvinex_checkout_cardscan_button);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_addpayment_title);
        this.doneButton = (Button) this.rootView.findViewById(R.id.bt_payment_done);
        this.billingLabel = (TextView) this.rootView.findViewById(R.id.tv_ba_label);
        this.nextButtonLabel = (TextView) this.rootView.findViewById(R.id.tvAddPINext);
        this.cardIconContainer = (RelativeLayout) this.rootView.findViewById(R.id.rl_card_icon_container);
        this.billingCarousel = (RelativeLayout) this.rootView.findViewById(R.id.rl_billing_address_carousel);
        this.preferredCheckBox = (CheckBox) this.rootView.findViewById(R.id.chb_card_preferred);
        this.preferredCheckBox.setChecked(false);
        this.preferredLabel = (TextView) this.rootView.findViewById(R.id.tv_chb_card_preferred);
        this.preferredText = (TextView) this.rootView.findViewById(R.id.tv_card_preferred);
        this.cardNumberDivider = this.rootView.findViewById(R.id.addPMCardNumberDivider);
        this.bindTermsLinks(this.rootView);

        SpannableString nextButtonSpannable = makeBoldSpan(getString(R.string.pi_tv_next));
        // The address carousel is shown when the payment info uses the shipping address, when
        // there is no shipping step, or when editing. Otherwise, in the shipping flow for a new
        // card, the billing section is hidden and the next label text changes.
        if (VisaLibrary.getInstance().getPaymentInfo().isUsingShippingAddress() || !this.hasShippingAddress || this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))) {
            this.addressCarouselFragment = AddressCarouselFragment.newInstance(true, this);
            VisaActivity.getInstance().addFragmentToView(this.getChildFragmentManager(), R.id.vp_address_carousel_container, this.addressCarouselFragment, false);
            this.selectedAddress = this.addressCarouselFragment.getSelectedAddress();
        } else if (this.hasShippingAddress && !this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))) {
            this.billingLabel.setVisibility(View.GONE);
            this.billingCarousel.setVisibility(View.GONE);
            nextButtonSpannable = makeBoldSpan(getString(R.string.pi_tv_next_billing_address));
        }
        this.nextButtonLabel.setText(nextButtonSpannable);

        // 0x0081 is a text class with the password variation, for old platforms. 0x0012 is a
        // number class with the password variation, with Next as the keyboard action.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            this.cvvField.setInputType(0x0081);
        } else {
            this.cvvField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            this.cvvField.setInputType(0x0012);
        }
        CheckoutUiUtils.setPasswordTransform(this.cvvField);

        // Every field starts as passed. The watchers then validate only at full length until a
        // blur fails and sets the field's entry to false.
        this.fieldFocusStates = new SparseBooleanArray();
        this.fieldFocusStates.append(this.cardNumberField.getId(), true);
        this.fieldFocusStates.append(this.expiryField.getId(), true);
        this.fieldFocusStates.append(this.cvvField.getId(), true);
        this.fieldFocusStates.append(this.nicknameField.getId(), true);
        this.bindErrorViews(this.rootView);
        VisaActivity.getInstance().showOrHideKeyboard(this.rootView, false);

        this.visaLogo.setContentDescription(this.getResources().getString(R.string.acc_card_brand, CardBrand.VISA.name()));
        this.mastercardLogo.setContentDescription(this.getResources().getString(R.string.acc_card_brand, CardBrand.MASTERCARD.name()));
        this.discoverLogo.setContentDescription(this.getResources().getString(R.string.acc_card_brand, CardBrand.DISCOVER.name()));
        this.amexLogo.setContentDescription(this.getResources().getString(R.string.acc_card_brand, CardBrand.AMEX.name()));
        NetworkPermissions permissions = new NetworkPermissions(this.activity);
        // Card scanning is not offered when editing, or when the app lacks internet permission.
        if (this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258)) || !permissions.hasInternetPermission()) {
            this.cardScanButton.setVisibility(View.GONE);
        }
        this.updateCardLogos();
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        // The card-number formatter is kept in a field because the digits are read from it
        // (getDigits) and written to it (setDigits). The limits are 19, 5 and 4 characters for
        // number, expiry and code.
        this.cardNumberWatcher = new CardNumberFormatter(this.cardNumberField, CardNumberFormatter.DateFormat.CARD_NUMBER, 19);
        this.expiryField.addTextChangedListener(new CardNumberFormatter(this.expiryField, CardNumberFormatter.DateFormat.EXPIRY, 5));
        this.cvvField.addTextChangedListener(new CardNumberFormatter(this.cvvField, CardNumberFormatter.DateFormat.CVV, 4));

        this.cardNumberListener = new CardNumberCallback(this);
        this.expiryWatcher = new ExpiryWatcher(this);
        this.cvvWatcher = new CvvWatcher(this);
        this.nicknameWatcher = new NicknameWatcher(this);
        // The callback is attached before the watcher is added to the field, so the first edit
        // already reaches CardNumberCallback.
        this.cardNumberWatcher.setCallback(this.cardNumberListener);
        this.cardNumberField.addTextChangedListener(this.cardNumberWatcher);
        this.cardNumberField.setOnFocusChangeListener(new CardNumberFocusListener(this));
        this.cardNumberField.setOnEditorActionListener(new CardNumberEditorListener(this));
        this.expiryField.addTextChangedListener(this.expiryWatcher);
        this.expiryField.setOnFocusChangeListener(new ExpiryFocusListener(this));
        this.cvvField.addTextChangedListener(this.cvvWatcher);
        this.cvvField.setOnFocusChangeListener(new CvvFocusListener(this));
        this.nicknameField.addTextChangedListener(this.nicknameWatcher);
        this.nicknameField.setOnFocusChangeListener(new NicknameFocusListener(this));
        this.nicknameField.setOnEditorActionListener(new NicknameEditorListener(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));
        this.cardScanButton.setOnClickListener(new ScanButtonListener(this));

        this.setupBackNavigation(inflater);
        // An error left in the session from an earlier attempt is shown as soon as the view
        // exists.
        if (!TextUtils.isEmpty(this.paymentSession.getErrorMessage())) {
            this.handleError(this.paymentSession.getErrorMessage());
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    /**
     * Only for a logged-in user, supportedBrands is built from the option names in the session
     * response. Each logo whose brand is missing is hidden. For example, options naming only VISA
     * and AMEX hide the Mastercard and Discover logos.
     */
    private void updateCardLogos() {
        CheckoutSession.getInstance();
        if (CheckoutSession.isLoggedIn()) {
            List<Option> options =
                    this.paymentSession
                            .getResponse()
                            .getServiceData()
                            .getItemCollection()
                            .getItems()
                            .getItems();
            List<CardBrand> supportedBrands = new ArrayList<CardBrand>();
            for (Option option : options) {
                supportedBrands.add(CardBrand.fromName(option.getName()));
            }
            this.supportedBrands = Collections.unmodifiableList(supportedBrands);
            if (!this.supportedBrands.contains(CardBrand.VISA)) {
                this.visaLogo.setVisibility(View.GONE);
            }
            if (!this.supportedBrands.contains(CardBrand.MASTERCARD)) {
                this.mastercardLogo.setVisibility(View.GONE);
            }
            if (!this.supportedBrands.contains(CardBrand.DISCOVER)) {
                this.discoverLogo.setVisibility(View.GONE);
            }
            if (!this.supportedBrands.contains(CardBrand.AMEX)) {
                this.amexLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus calls onEvent methods by event type. The isAdded check skips UI work once the
     * fragment is detached.
     */
    public void onEvent(AddPISignInSuccessEvent event) {
        if (this.isAdded()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
            this.scrollView.scrollTo(0, 0);
        }
    }

    public void onEvent(AddPIShellAccountSuccessEvent event) {
        if (this.isAdded()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
            this.scrollView.scrollTo(0, 0);
        }
    }

    public void onEvent(AddPaymentInstrumentFailureEvent event) {
        if (this.isAdded()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
            this.scrollView.scrollTo(0, 0);
            this.showServerError(event.getMessage());
        }
    }

    /**
     * The carousel's add-address button saves the form before leaving: in add mode as a
     * ServiceConfig with AddBillingAddressEvent, otherwise as a ServiceRequest with
     * UpdateBillingAddressEvent. If validation fails, the field errors are shown along with dialog
     * 9876544.
     */
    public void onEvent(AddBAFromPICarouselEvent event) {
        if (this.validateAllFields()) {
            if (decode(encodedStrings[293], encodedStrings[293] | 0x23, 294).equals(this.actionType)) {
                this.paymentSession.setServiceConfig(this.buildCheckoutRequest());
                EventBusHolder.AnalyticsTracker.post(new AddBillingAddressEvent());
            } else {
                this.paymentSession.setServiceRequest(this.buildPaymentInstrument());
                EventBusHolder.AnalyticsTracker.post(new UpdateBillingAddressEvent());
            }
        } else {
            this.showFieldErrors();
            if (VisaActivity.getInstance() != null) {
                VisaActivity.getInstance().showAlertDialog(this.activity, 9876544, null, null);
            }
        }
    }

    public void onEvent(UpdatePaymentInstrumentSuccessEvent event) {
        if (this.isAdded()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
            this.scrollView.scrollTo(0, 0);
        }
    }

    public void onEvent(UpdatePaymentInstrumentFailureEvent event) {
        if (this.isAdded()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
            this.scrollView.scrollTo(0, 0);
            this.showServerError(event.getMessage());
        }
    }

    @Override
    public void onResume() {
        decode(encodedStrings[64], 52, stringSeed & 0x3a7);
        super.onResume();
        // The isRegistered check avoids registering twice. The activity is also told to unregister
        // this fragment later.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            VisaActivity.getInstance().addFragmentToUnregister(this);
        }
        // Server errors left from an add or edit call are shown when the form comes back into
        // view.
        if (this.actionType.equals(decode(encodedStrings[293], encodedStrings[293] | 0x23, 294)) || this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))) {
            String serverError = CheckoutSession.getInstance().getPendingError();
            if (!TextUtils.isEmpty(serverError)) {
                this.showServerError(serverError);
            }
        }
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        this.scrollView.scrollTo(0, 0);
        // This call syncs the fields from the views. Its error strings are reset to empty below,
        // so no error appears until a blur or a submit.
        this.validateAllFields();
        this.getActivity().setTitle(this.titleView.getText());
        if (this.actionType.equals(decode(encodedStrings[293], encodedStrings[293] | 0x23, 294))) {
            getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
        if (this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))) {
            cvvField.requestFocus();
            cvvField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } else if (this.actionType.equals(decode(encodedStrings[293], encodedStrings[293] | 0x23, 294))) {
            this.cardNumberField.requestFocus();
            this.cardNumberField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        // textChanged is restored from the snapshot when there is one and reset to false
        // otherwise. Edits made afterwards set it again through updateCardNumberState and
        // trackTextChange.
        if (this.textChangedSnapshot != null) {
            new StringBuilder().append(decode(encodedStrings[16], -encodedStrings[7], 574)).append(this.textChangedSnapshot);
            this.textChanged = textChangedSnapshot;
        } else {
            this.textChanged = false;
        }
        // The watcher's digits are reset to the synced number before either branch fills the number again.
        this.cardNumberWatcher.setDigits(this.cardNumber);
        this.cardNumberError = "";
        this.expiryError = "";
        this.cvvError = "";
        this.nicknameError = "";
        // Edit mode: the brand comes from the instrument, the card-number row is hidden and a
        // brand icon is shown instead, and the number cannot be edited.
        if (this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))) {
            if (this.paymentInstrument != null) {
                this.cardBrand = CardBrand.fromName(this.paymentInstrument.getOption().getName());
                this.selectedBrand = this.cardBrand;
            }
            this.titleView.setText(R.string.pi_tv_editpayment_title);
            this.doneButton.setText(R.string.pi_bt_edit_done);
            this.cardNumberHint.setVisibility(View.GONE);
            this.cardNumberDivider.setVisibility(View.GONE);
            this.cardIconContainer.setVisibility(View.GONE);
            this.cardTypeIcon.setVisibility(View.VISIBLE);
            int cardImage;
            switch (this.selectedBrand) {
                case AMEX:
                    cardImage = R.drawable.cc_logo_amex;
                    break;
                case MASTERCARD:
                    cardImage = R.drawable.cc_logo_mastercard;
                    break;
                case DISCOVER:
                    cardImage = R.drawable.cc_logo_discover;
                    break;
                case VISA:
                    cardImage = R.drawable.cc_logo_visa;
                    break;
                // UNKNOWN sets resource 0, which leaves the icon with no image.
                default:
                    cardImage = 0;
                    break;
            }
            this.cardTypeIcon.setImageResource(cardImage);
            this.cardTypeIcon.setContentDescription(this.selectedBrand.name());
            this.cvvField.setText("");
            if (this.paymentInstrument != null) {
                String brand = this.paymentInstrument.getOption().getName();
                String last4Digits = this.paymentInstrument.getLastFourDigits();
                CardBrand cardBrand = CardBrand.fromName(brand);
                if (CardBrand.AMEX.equals(cardBrand)) {
                    // The number is rebuilt from two decoded strings followed by the card's last
                    // four digits and given to the formatter as digits. The masked display then
                    // uses the AMEX grouping only when the brand is AMEX.
                    String placeholder = decode(-encodedStrings[327], encodedStrings[449], 210);
                    String digits = decode(encodedStrings[449], encodedStrings[613], 311) + placeholder + last4Digits;
                    this.cardNumberWatcher.setDigits(digits);
                    this.cardNumberField.setText(MaskedCardFormatter.reformat(digits, true));
                } else {
                    String placeholder = decode(-encodedStrings[327], encodedStrings[449], 210);
                    String digits = decode(-encodedStrings[215], -encodedStrings[215] + 5, encodedStrings[40]) + placeholder + last4Digits;
                    this.cardNumberWatcher.setDigits(digits);
                    this.cardNumberField.setText(MaskedCardFormatter.reformat(digits, false));
                }

                ViewHelper.applyDisabledStyle(this.cardNumberField);
                this.iconsAnnounced = false;
                this.setExpiryFromAddress(this.paymentInstrument.getExpiry());
                this.cardholderName =
                        !TextUtils.isEmpty(this.paymentInstrument.getCardholderName()) ? this.paymentInstrument.getCardholderName().trim() : "";
                this.nickname =
                        !TextUtils.isEmpty(this.paymentInstrument.getNickname()) ? this.paymentInstrument.getNickname().trim() : "";
                this.nicknameField.setPrePopulatedText(true, this.nickname);
                this.updateHintLabel(this.nicknameField, this.nicknameHint, R.string.pi_et_card_nickname_hint, R.string.pi_et_card_nickname_secondary_hint, false);
                ServiceRequest lastPI = this.paymentSession.getLastPaymentInstrument();
                // When the edited card is the session's last instrument, a fixed preferred label
                // replaces the checkbox.
                if (lastPI != null && !TextUtils.isEmpty(lastPI.getReturnUrl()) && this.paymentInstrument.getReturnUrl().equals(lastPI.getReturnUrl())) {
                    this.preferredText.setVisibility(View.VISIBLE);
                    this.preferredLabel.setVisibility(View.GONE);
                    this.preferredCheckBox.setVisibility(View.GONE);
                } else {
                    this.preferredText.setVisibility(View.GONE);
                    this.preferredLabel.setVisibility(View.VISIBLE);
                    this.preferredCheckBox.setVisibility(View.VISIBLE);
                }
            }
        } else if (this.actionType.equals(decode(encodedStrings[293], encodedStrings[293] | 0x23, 294))) {
            ServiceConfig serviceConfig = CheckoutSession.getInstance().getServiceConfig();
            if (serviceConfig != null) {
                String title = serviceConfig.getTitle();
                if (title.length() > 0) {
                    this.cardNumberWatcher.setDigits(title);
                    this.cardNumberField.setText(title);
                } else if (!TextUtils.isEmpty(this.cardNumber)) {
                    this.cardNumberWatcher.setDigits(this.cardNumber);
                    this.cardNumberField.setText(this.cardNumber);
                }
                if (serviceConfig.getOption() != null) {
                    this.cardBrand = CardBrand.fromName(serviceConfig.getOption().getName());
                    this.selectedBrand = this.cardBrand;
                }
                this.setExpiryFromAddress(serviceConfig.getExpiry());
                this.cardholderName =
                        !TextUtils.isEmpty(serviceConfig.getCardholderName()) ? serviceConfig.getCardholderName().trim() : "";
                this.nickname =
                        !TextUtils.isEmpty(serviceConfig.getNickname()) ? serviceConfig.getNickname().trim() : "";
                this.nicknameField.setPrePopulatedText(true, this.nickname);
                this.cvvField.setText("");
                this.iconsAnnounced = false;
                // iconsAnnounced was cleared just above, so the restored brand dims the other
                // logos and is announced again.
                this.announceCardBrand();
            }
            // In shipping or wallet checkouts the new card is always preferred (see
            // buildCheckoutRequest), so the checkbox is hidden.
            if (this.isWalletPayment || this.hasShippingAddress) {
                this.preferredCheckBox.setVisibility(View.GONE);
                this.preferredLabel.setVisibility(View.GONE);
            } else {
                this.preferredCheckBox.setVisibility(View.VISIBLE);
                this.preferredLabel.setVisibility(View.VISIBLE);
            }
            this.preferredText.setVisibility(View.GONE);
        }
        if (this.hasShippingAddress || this.isWalletPayment) {
            nextButtonLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        decode(encodedStrings[155], encodedStrings[155] | 0x14, 166);
        super.onPause();

        try {
            // Any RuntimeException from unregistering is swallowed so that pausing cannot fail.
            EventBus.getDefault().unregister(this);
        } catch (RuntimeException ignored) {
            decode(encodedStrings[5], encodedStrings[5] | 0x3b, stringSeed | 0x121);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        decode(-encodedStrings[223], 52, stringSeed | 0x20);
        // Only an address this fragment added is removed, so addresses already in the session list
        // stay.
        if (this.addedToSession) {
            this.paymentSession.getResponse().getPaymentDetailsList().remove(this.billingAddress);
        }
    }

    /**
     * An empty result clears the field. Otherwise the value is shown as pre-populated, so
     * ExpiryWatcher can later clear the flag once the form counts as changed.
     */
    private void setExpiryFromAddress(ExpiryDate expiry) {
        String value = this.formatExpiryDate(expiry);
        if (value.length() > 0) {
            this.expiryText = value;
            this.expiryField.setPrePopulatedText(true, this.expiryText);
        } else {
            this.expiryText = "";
            this.expiryField.setText(this.expiryText);
        }
    }

    /**
     * Edit mode only: it reads paymentInstrument's return URL, so paymentInstrument must be
     * non-null. The request is marked preferred if the checkbox is ticked or the card already is
     * preferred.
     */
    final ServiceRequest buildPaymentInstrument() {
        ServiceRequest request = new ServiceRequest();
        request.setReturnUrl(this.paymentInstrument.getReturnUrl());
        request.setCardholderName(this.cardholderName);
        request.setNickname(this.nickname);
        request.setExpiry(CheckoutUiUtils.toExpiryModel(this.expiryText));
        request.setCvv(this.cvvText);
        if (this.preferredChecked || (this.paymentInstrument.getPreferred() != null && this.paymentInstrument.getPreferred()))
            request.setPreferred(true);
        else
            request.setPreferred(false);
        return request;
    }

    /**
     * Built from the synced fields; the card is named by cardBrand.toString(). Shipping and wallet
     * checkouts force preferred to true whatever the checkbox shows.
     */
    final ServiceConfig buildCheckoutRequest() {
        Option option = new Option();
        option.setExtras(OptionExtras.DEFAULT);
        option.setName(this.cardBrand.toString());
        CheckoutUiUtils.isBlank(this.cardNumber);
        ServiceConfig config = new ServiceConfig();
        config.setTitle(this.cardNumber);
        config.setCvv(this.cvvText);
        config.setCardholderName(this.cardholderName);
        config.setNickname(this.nickname);
        config.setOption(option);
        config.setExpiry(CheckoutUiUtils.toExpiryModel(this.expiryText));
        if (this.hasShippingAddress || this.isWalletPayment || this.preferredChecked)
            config.setPreferred(true);
        else
            config.setPreferred(false);
        return config;
    }

    /**
     * A null date gives "". Month and year both blank clears the field and gives "". A month alone
     * is returned untrimmed. Otherwise the result is the trimmed month, a decoded string, and the
     * two-digit year from toTwoDigitYear. Any exception on that path returns "".
     */
    private String formatExpiryDate(ExpiryDate date) {
        String value = "";
        if (date == null) {
            return value;
        }
        if (CheckoutUiUtils.isBlank(date.getMonth()) && CheckoutUiUtils.isBlank(date.getYear())) {
            this.expiryField.setText("");
        } else if (!CheckoutUiUtils.isBlank(date.getMonth()) && CheckoutUiUtils.isBlank(date.getYear())) {
            return date.getMonth();
        } else {
            try {
                String month = date.getMonth().trim();
                String year = decode(-encodedStrings[242], -encodedStrings[215], 80) + CheckoutUiUtils.toTwoDigitYear(date.getYear());
                value = month + year;
            } catch (Exception ex) {
                return value;
            }
        }
        return value;
    }

    /**
     * Needs at least 15 digits. The first six are read as a number, and each brand range also
     * requires an exact length. For example, "371234567890123" (15 digits, prefix 371234) is AMEX,
     * and a 16-digit number with prefix 601150 is DISCOVER. Prefix 222100 to 272099 or 510000 to
     * 559999 with 16 digits is MASTERCARD. A 17-digit number or 15 non-AMEX digits give UNKNOWN.
     */
    private CardBrand detectCardBrand() {
        CardBrand brand;
        if (this.cardNumber.length() >= 15) {
            int cardNumberPrefix = Integer.parseInt(this.cardNumber.substring(0, 6));
            if (this.cardNumber.startsWith(decode(-encodedStrings[242], -encodedStrings[242] + 3, encodedStrings[40])) && this.cardNumber.length() == 16) {
                brand = CardBrand.VISA;
            } else if (this.cardNumber.length() == 15
                    && ((cardNumberPrefix >= 340000 && cardNumberPrefix <= 349999) ||
                    (cardNumberPrefix >= 370000 && cardNumberPrefix <= 379999))) {
                brand = CardBrand.AMEX;
            } else if (this.cardNumber.length() == 16
                    && ((cardNumberPrefix >= 601100 && cardNumberPrefix <= 601199) ||
                    (cardNumberPrefix >= 644000 && cardNumberPrefix <= 659999))) {
                brand = CardBrand.DISCOVER;
            } else if (this.cardNumber.length() == 16
                    && ((cardNumberPrefix >= 222100 && cardNumberPrefix <= 272099) ||
                    (cardNumberPrefix >= 510000 && cardNumberPrefix <= 559999))) {
                brand = CardBrand.MASTERCARD;
            } else {
                brand = CardBrand.UNKNOWN;
            }
        } else {
            brand = CardBrand.UNKNOWN;
        }
        return brand;
    }

    @TargetApi(17)
    final boolean validateCardNumber() {
        decode(encodedStrings[95], 52, 228);
        // The validator's result becomes an error string; any result not listed counts as valid
        // and clears the string.
        AddressValidator.CardBrandConstant error = AddressValidator.validateCardNumber(this.cardNumber, this.cardBrand);
        boolean valid = false;

        switch (error) {
            case MISSING: {
                this.cardNumberError = this.getString(R.string.pi_error_card_number_missing);
                break;
            }
            case INVALID: {
                this.cardNumberError = this.getString(R.string.pi_error_card_invalid);
                break;
            }
            case MALFORMED: {
                this.cardNumberError = this.getString(R.string.pi_error_card_invalid);
                break;
            }
            default: {
                valid = true;
                this.cardNumberError = "";
                break;
            }
        }

        // A number that passes still fails when the session's supported brands are known and do
        // not include cardBrand.
        if (valid && this.supportedBrands != null && !this.supportedBrands.contains(this.cardBrand)) {
            this.cardNumberError = this.getString(R.string.pi_error_card_unsupported);
            valid = false;
        }

        // In edit mode the number is masked and cannot be edited, so it always passes.
        if (this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))) {
            valid = true;
            this.cardNumberError = "";
        }

        // An error is shown immediately only at full length for the detected brand: 15 digits for
        // AMEX, or 16 for a known other brand. Shorter input, for example 12 digits, just records
        // the error string.
        if (!valid && this.cardNumber != null && this.cardNumber.length() > 0 && ((this.cardBrand.equals(CardBrand.AMEX) && this.cardNumber.length() == 15) || (!this.cardBrand.equals(CardBrand.AMEX) &&
                !this.cardBrand.equals(CardBrand.UNKNOWN) && this.cardNumber.length() == 16))) {
            CheckoutUiUtils.showCompositeError(this.cardNumberField, cardNumberError);
        }

        return valid;
    }

    final boolean validateExpiry() {
        // A blank expiry gives MISSING, and any other result not listed counts as valid.
        AddressValidator.CardBrandConstant error = AddressValidator.validateExpiry(this.expiryText);
        boolean valid = false;

        switch (error) {
            case MISSING: {
                this.expiryError = this.getString(R.string.pi_error_card_expiration_date_missing);
                break;
            }
            case INVALID: {
                this.expiryError = this.getString(R.string.pi_error_card_expiration_date_invalid);
                break;
            }
            case MALFORMED: {
                this.expiryError = this.getString(R.string.pi_error_card_expiration_date_invalid);
                break;
            }
            case INVALID_MONTH: {
                this.expiryError = this.getString(R.string.pi_error_card_expiration_date_invalid);
                break;
            }
            case INVALID_YEAR: {
                this.expiryError = this.getString(R.string.pi_error_card_expiration_date_invalid);
                break;
            }
            case EXPIRED: {
                this.expiryError = this.getString(R.string.pi_error_card_date_expired);
                break;
            }
            default: {
                valid = true;
                this.expiryError = "";
                break;
            }
        }

        return valid;
    }

    final boolean validateCvv() {
        // cardBrand is passed because the valid code length depends on the brand.
        AddressValidator.CardBrandConstant error = AddressValidator.validateCvv(this.cvvText, this.cardBrand);
        boolean valid = false;

        switch (error) {
            case MISSING: {
                this.cvvError = this.getString(R.string.pi_error_card_sec_code_missing);
                break;
            }
            case INVALID: {
                this.cvvError = this.getString(R.string.pi_error_card_sec_code_invalid);
                break;
            }
            case MALFORMED: {
                this.cvvError = this.getString(R.string.pi_error_card_sec_code_invalid);
                break;
            }
            case INVALID_LENGTH: {
                this.cvvError = this.getString(R.string.pi_error_card_sec_code_invalid);
                break;
            }
            case INVALID_CHARS: {
                this.cvvError = this.getString(R.string.pi_error_card_sec_code_invalid);
                break;
            }
            default: {
                valid = true;
                this.cvvError = "";
                break;
            }
        }

        return valid;
    }

    /**
     * The security code is cleared and focused after a server error. The pending session error is
     * then emptied so onCreateView does not show it again.
     */
    private void showServerError(String message) {
        this.handleError(message);
        this.cvvField.setText("");
        this.cvvField.requestFocus();
        (new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                PhoneFormat.this.scrollView.scrollTo(0, 0);
                return false;
            }
        })).sendEmptyMessageDelayed(0, 100L);
        CheckoutSession.getInstance().setErrorMessage("");
    }

    /**
     * Shows only the fields whose error string is not empty, so a validate method must have run
     * first.
     */
    final void showFieldErrors() {
        if (this.cardNumberError.length() > 0) {
            CheckoutUiUtils.showCompositeError(this.cardNumberField, this.cardNumberError);
        }
        if (this.expiryError.length() > 0) {
            CheckoutUiUtils.showCompositeError(this.expiryField, this.expiryError);
        }
        if (this.cvvError.length() > 0) {
            CheckoutUiUtils.showCompositeError(this.cvvField, this.cvvError);
        }
        if (this.nicknameError.length() > 0) {
            CheckoutUiUtils.showCompositeError(this.nicknameField, this.nicknameError);
        }
    }

    /**
     * Once the brand has been announced, selectedBrand is kept. Otherwise the prefix is classified
     * only at exactly six digits. For example, "512345" gives MASTERCARD, "371234" gives AMEX, and
     * "601100" gives DISCOVER. Seven digits typed without an earlier match give UNKNOWN.
     */
    private CardBrand resolveCardBrand() {
        CardBrand brand = this.iconsAnnounced ? this.selectedBrand : CardBrand.UNKNOWN;
        if (this.cardNumber.length() == 6 && CardBrand.UNKNOWN.equals(brand)) {
            // parseInt is safe here because cardNumber holds six digits.
            int cardNumberPrefix = Integer.parseInt(this.cardNumber);
            if (this.cardNumber.startsWith(decode(-encodedStrings[242], -encodedStrings[242] + 3, encodedStrings[40]))) {
                brand = CardBrand.VISA;
            } else if ((cardNumberPrefix >= 340000 && cardNumberPrefix <= 349999) ||
                    (cardNumberPrefix >= 370000 && cardNumberPrefix <= 379999)) {
                brand = CardBrand.AMEX;
            } else if ((cardNumberPrefix >= 601100 && cardNumberPrefix <= 601199) ||
                    (cardNumberPrefix >= 644000 && cardNumberPrefix <= 659999)) {
                brand = CardBrand.DISCOVER;
            } else if ((cardNumberPrefix >= 222100 && cardNumberPrefix <= 272099) ||
                    (cardNumberPrefix >= 510000 && cardNumberPrefix <= 559999)) {
                brand = CardBrand.MASTERCARD;
            } else {
                brand = CardBrand.UNKNOWN;
            }
        }
        return brand;
    }

    /**
     * Validates everything before any request is built; on failure only the field errors are
     * shown. The ServiceConfig is stored in the session in both modes.
     */
    final void submitForm() {
        if (!this.validateAllFields()) {
            this.showFieldErrors();
        } else {
            this.paymentSession.setServiceConfig(this.buildCheckoutRequest());
            if (decode(encodedStrings[293], encodedStrings[293] | 0x23, 294).equals(this.actionType)) {
                // An add request is sent only when the carousel has an address selected, or there
                // is no carousel, and selectedAddress is set. Otherwise AddBillingAddressEvent is
                // posted to get an address first.
                if ((this.addressCarouselFragment == null || !this.addressCarouselFragment.getNoAddressSelected()) && this.selectedAddress != null) {
                    this.clearErrorMessage();
                    VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
                    this.scrollView.scrollTo(0, 0);
                    PaymentInstrumentManager piManager = PaymentInstrumentManager.getInstance();
                    VisaActivity activityInstance = this.activity;
                    ExtendedPaymentDetails addr = this.selectedAddress;
                    ServiceConfig requestConfig = this.buildCheckoutRequest();
                    // The request takes its cardholder name from the selected address. The
                    // ResponseHeader holds the config, the service-data name and the address
                    // token.
                    requestConfig.setCardholderName(addr.getCardholderName());
                    ResponseHeader respHeader = new ResponseHeader();
                    respHeader.setStatus(requestConfig);
                    respHeader.setName(this.paymentSession.getResponse().getServiceData().getName());
                    respHeader.setMessage(addr.getToken());
                    piManager.addPaymentInstrument(activityInstance, respHeader);
                } else {
                    EventBusHolder.AnalyticsTracker.post(new AddBillingAddressEvent());
                }
            } else {
                // Edit mode shows the loader before checking for an address. Without an address,
                // UpdateBillingAddressEvent is posted.
                this.clearErrorMessage();
                VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
                this.scrollView.scrollTo(0, 0);
                if (this.addressCarouselFragment == null || !this.addressCarouselFragment.getNoAddressSelected()) {
                    PaymentInstrumentManager piManager = PaymentInstrumentManager.getInstance();
                    VisaActivity activityInstance = this.activity;
                    ExtendedPaymentDetails addr = this.selectedAddress;
                    PaymentInfo payInfo = new PaymentInfo();
                    payInfo.setCardData(this.buildPaymentInstrument());
                    payInfo.setCardBrand(this.paymentSession.getResponse().getServiceData().getName());
                    payInfo.setCardToken(addr.getToken());
                    payInfo.clearSecurityInfo();
                    // The update is keyed by the edited card's return URL, so paymentInstrument
                    // must be non-null here.
                    piManager.updatePaymentInstrument(activityInstance, payInfo, this.paymentInstrument.getReturnUrl());
                } else {
                    EventBusHolder.AnalyticsTracker.post(new UpdateBillingAddressEvent());
                }
            }
        }
    }

    /**
     * Before leaving, the session is updated for the checkout type. Editing outside shipping and
     * wallet selects the edited card, and shipping or wallet flows store the built config. Any
     * other case clears the selection.
     */
    final void finishAndReturn() {
        VisaActivity.getInstance().showOrHideKeyboard(this.rootView, false);
        if (!this.hasShippingAddress && !this.isWalletPayment && decode(encodedStrings[125], encodedStrings[125] | 0x28, 258).equals(this.actionType)) {
            this.paymentSession.selectPaymentInstrument(true, this.paymentInstrument);
        } else if (this.hasShippingAddress || this.isWalletPayment) {
            this.paymentSession.setServiceConfig(this.buildCheckoutRequest());
        } else {
            this.paymentSession.selectPaymentInstrument(false, (ServiceRequest) null);
        }
        EventBusHolder.AnalyticsTracker.clear();
        VisaActivity.getInstance().popBackOnce();
    }

    final boolean validateNickname() {
        // Only MALFORMED and TOO_LONG fail, so an empty nickname passes unless the validator
        // reports otherwise.
        AddressValidator.CardBrandConstant error = AddressValidator.validateNickname(this.nickname);
        boolean valid = false;

        switch (error) {
            case MALFORMED: {
                this.nicknameError = this.getString(R.string.pi_error_card_nickname_empty_invalid);
                break;
            }
            case TOO_LONG: {
                this.nicknameError = this.getString(R.string.pi_error_card_nickname_empty_invalid);
                break;
            }
            default: {
                valid = true;
                this.nicknameError = "";
                break;
            }
        }

        return valid;
    }

    /**
     * Copies every view's value into the fields the validators and builders read. It also picks up
     * the current carousel address and checkbox state.
     */
    private void syncFieldsFromViews() {
        this.updateCardNumberState();
        this.expiryText = this.trackTextChange(this.expiryField, this.expiryText);
        this.cvvText = this.trackTextChange(this.cvvField, this.cvvText);
        this.nickname = this.trackTextChange(this.nicknameField, this.nickname);
        if (this.addressCarouselFragment != null) {
            this.selectedAddress = this.addressCarouselFragment.getSelectedAddress();
        }
        this.preferredChecked = this.preferredCheckBox.isChecked();
    }

    /**
     * All four validators always run, with no early exit, so each error string is current when
     * showFieldErrors runs next.
     */
    final boolean validateAllFields() {
        this.syncFieldsFromViews();
        boolean cardNumOk = this.validateCardNumber();
        boolean expiryOk = this.validateExpiry();
        boolean cvvOk = this.validateCvv();
        boolean nickOk = this.validateNickname();
        return cardNumOk && expiryOk && cvvOk && nickOk;
    }

    /**
     * Dims the other three logos to 0.2 opacity and announces the matched brand once. The flag is
     * set even when no brand matched, and CardNumberCallback clears it again when the number falls
     * below six digits.
     */
    final void announceCardBrand() {
        if (!this.iconsAnnounced) {
            if (CardBrand.VISA.equals(this.selectedBrand)) {
                this.amexLogo.setAlpha(0.2F);
                this.mastercardLogo.setAlpha(0.2F);
                this.discoverLogo.setAlpha(0.2F);
                this.visaLogo.setContentDescription(this.getResources()
                        .getString(R.string.acc_card_brand_detected, CardBrand.VISA.name()));
                View view = this.visaLogo;
                CharSequence description = this.visaLogo.getContentDescription();
                // announceForAccessibility exists from API 16 on; older versions get an event instead
                if (Build.VERSION.SDK_INT >= 16) {
                    view.announceForAccessibility(description);
                } else {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                }
            } else if (CardBrand.AMEX.equals(this.selectedBrand)) {
                this.mastercardLogo.setAlpha(0.2F);
                this.discoverLogo.setAlpha(0.2F);
                this.visaLogo.setAlpha(0.2F);
                this.amexLogo.setContentDescription(this.getResources()
                        .getString(R.string.acc_card_brand_detected, CardBrand.AMEX.name()));
                View view = this.amexLogo;
                CharSequence description = this.amexLogo.getContentDescription();
                if (Build.VERSION.SDK_INT >= 16) {
                    view.announceForAccessibility(description);
                } else {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                }
            } else if (CardBrand.MASTERCARD.equals(this.selectedBrand)) {
                this.amexLogo.setAlpha(0.2F);
                this.discoverLogo.setAlpha(0.2F);
                this.visaLogo.setAlpha(0.2F);
                this.mastercardLogo.setContentDescription(this.getResources()
                        .getString(R.string.acc_card_brand_detected, CardBrand.MASTERCARD.name()));
                View view = this.mastercardLogo;
                CharSequence description = this.mastercardLogo.getContentDescription();
                if (Build.VERSION.SDK_INT >= 16) {
                    view.announceForAccessibility(description);
                } else {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                }
            } else if (CardBrand.DISCOVER.equals(this.selectedBrand)) {
                this.amexLogo.setAlpha(0.2F);
                this.mastercardLogo.setAlpha(0.2F);
                this.visaLogo.setAlpha(0.2F);
                this.discoverLogo.setContentDescription(this.getResources()
                        .getString(R.string.acc_card_brand_detected, CardBrand.DISCOVER.name()));
                View view = this.discoverLogo;
                CharSequence description = this.discoverLogo.getContentDescription();
                if (Build.VERSION.SDK_INT >= 16) {
                    view.announceForAccessibility(description);
                } else {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                }
            }
            this.iconsAnnounced = true;
        }
    }

    @Override
    public final void setCardValid(boolean leftButtonEnabled) {
    }

    @Override
    public final void setButtonsEnabled(boolean enabled) {
        this.doneButton.setEnabled(enabled);
    }

    @Override
    public final String getScreenName() {
        return TAG;
    }

    /**
     * The digits come from the card-number formatter. Any change marks the form as changed, which
     * onLeftNavClicked checks before leaving. Add mode then recomputes both brands. Edit mode
     * copies the instrument's brand if it has an option.
     */
    final void updateCardNumberState() {
        String oldVal = this.cardNumber;
        this.cardNumber = this.cardNumberWatcher.getDigits();
        if (!CheckoutUiUtils.isSameOrEqual(oldVal, this.cardNumber)) {
            this.textChanged = true;
        }
        if (this.actionType.equals(decode(encodedStrings[293], encodedStrings[293] | 0x23, 294))) {
            this.cardBrand = this.detectCardBrand();
            this.selectedBrand = this.resolveCardBrand();
        } else if (this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))
                && this.paymentInstrument != null && this.paymentInstrument.getOption() != null) {
            this.cardBrand = CardBrand.fromName(this.paymentInstrument.getOption().getName());
            this.selectedBrand = this.cardBrand;
        }
    }

    /**
     * Outside wallet checkouts, with no pending session error, the form is left directly if
     * nothing changed or in a shipping flow. Otherwise the exit dialog 9876541 asks first. Wallet
     * checkouts and pending errors go to the activity's confirmExit.
     */
    @Override
    public final void onLeftNavClicked() {
        if (this.actionType.equals(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258))) {
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.EDIT_PI_CANCEL);
        } else {
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ADD_PI_CANCEL);
        }
        if (!this.isWalletPayment && TextUtils.isEmpty(this.paymentSession.getErrorMessage())) {
            if (!this.textChanged || this.hasShippingAddress) {
                this.finishAndReturn();
            } else {
                ExitDialogListener exitListener = new ExitDialogListener(this);
                VisaActivity.getInstance().showAlertDialog(this.activity, 9876541, exitListener, null);
            }
        } else {
            VisaActivity.getInstance().confirmExit();
        }
    }

    /**
     * Opens the card.io scanner with boolean extras named by decoded strings and the session
     * locale as a string.
     */
    public final void startCardScan() {
        Intent intent = new Intent(this.activity, CardIOActivity.class);
        intent.putExtra(decode(encodedStrings[29], encodedStrings[29] | 0x54, 452), true);
        intent.putExtra(decode(encodedStrings[64], encodedStrings[64] | 0x51, 336), false);
        intent.putExtra(decode(encodedStrings[8], encodedStrings[8] | 0x58, encodedStrings[5]), false);
        intent.putExtra(decode(encodedStrings[127], encodedStrings[127] | 0x4f, (encodedStrings[127] | 0x4f) & 0x1f0), true);
        intent.putExtra(decode(encodedStrings[3], encodedStrings[3] | 0x5b, 526), true);
        intent.putExtra(decode(encodedStrings[207], encodedStrings[207] | 0x55, 159), true);
        intent.putExtra(decode(encodedStrings[3], encodedStrings[3] | 0x5b, 424), true);
        intent.putExtra(decode(encodedStrings[70], encodedStrings[70] | 0x57, encodedStrings[463]),
                CheckoutSession.getInstance().getLocale().toLocale().toString());
        // Request code 11120 is the one onActivityResult checks for.
        startActivityForResult(intent, 11120);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11120) {
            // Null data, or data without the scan extra, saves nothing.
            if (data != null && data.hasExtra(decode(encodedStrings[64], encodedStrings[64] | 0x51, 105))) {
                CreditCard scanResult = (CreditCard) data.getParcelableExtra(decode(encodedStrings[64], encodedStrings[64] | 0x51, 105));
                decode(encodedStrings[210], -encodedStrings[7], 357);
                scanResult.b();
                decode(-encodedStrings[242], encodedStrings[5], encodedStrings[5] | 0x165);
                if (scanResult.e()) {
                    decode(-encodedStrings[347], encodedStrings[350] + 1, 310);
                    decode(-encodedStrings[242], -encodedStrings[215], 80);
                    decode(-encodedStrings[242], encodedStrings[5], encodedStrings[5] | 0x165);
                }
                if (scanResult.e_3 != null) {
                    decode(encodedStrings[155], encodedStrings[463], 581);
                    decode(-encodedStrings[327], encodedStrings[315], encodedStrings[315] | 0x200);
                }
                PaymentInstrumentManager.getInstance();
                // The scanned card goes to PaymentInstrumentManager.saveCard; this method writes
                // nothing into the form fields.
                PaymentInstrumentManager.saveCard(scanResult);
            } else {
                decode(encodedStrings[315], 73, 275);
            }
        }
    }

    /**
     * Bolds the first occurrence of a decoded substring in the text. If the substring is absent,
     * the text is returned without styling.
     */
    private static SpannableString makeBoldSpan(String text) {
        SpannableString spanString = new SpannableString(text);
        String annotatedSubstring = decode(-encodedStrings[236], encodedStrings[208], encodedStrings[208] | 0xaa);
        int start = text.indexOf(annotatedSubstring);
        if (start >= 0) {
            int end = start + annotatedSubstring.length();
            spanString.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
        }
        return spanString;
    }

    /**
     * The instrument id is stored only for the edit action string, so add-mode forms never carry
     * one. onCreate reads both keys back.
     */
    public static PhoneFormat newInstance(String actionType, String paymentInstrumentId) {
        PhoneFormat instance = new PhoneFormat();
        Bundle args = new Bundle();
        if (decode(encodedStrings[125], encodedStrings[125] | 0x28, 258).equals(actionType)) {
            args.putString(decode(encodedStrings[67], 73, -encodedStrings[68]), paymentInstrumentId);
        }
        args.putString(decode(-encodedStrings[286], encodedStrings[463], 544), actionType);
        instance.setArguments(args);
        return instance;
    }

    /**
     * The form for a new card, with the action type onCreateView takes for adding one.
     */
    public static PhoneFormat newAddInstance() {
        return newInstance(decode(encodedStrings[293], encodedStrings[293] | 0x23, 294), null);
    }

    /**
     * The form for the card the id names, with the action type onCreateView takes for editing.
     */
    public static PhoneFormat newEditInstance(String paymentInstrumentId) {
        return newInstance(decode(encodedStrings[125], encodedStrings[125] | 0x28, 258), paymentInstrumentId);
    }

    /**
     * Builds a string of 40 - lengthOffset characters. The first is start + 10, and each later one
     * is the previous value minus the next table byte, read from encodedStrings[585 - position]
     * onward. For example, lengthOffset 37 gives three characters: start + 10, then minus
     * encodedStrings[585 - position], then minus encodedStrings[586 - position]. A length of zero
     * or less, or a run past the table's end, throws.
     */
    static String decode(int lengthOffset, int start, int position) {
        int length = 40 - lengthOffset;
        byte[] source = encodedStrings;
        byte[] result = new byte[length];
        int value = start + 10;
        int index = 584 - position;
        int count = 0;
        while (true) {
            index++;
            result[count] = (byte) value;
            if (++count == length) {
                // With hibyte 0 each byte becomes a char from 0 to 255. intern lets equal results
                // share one instance, though callers still compare with equals.
                return new String(result, 0).intern();
            }
            value -= source[index];
        }
    }

    /**
     * Table read by decode. Each call reads a consecutive run of entries, so changing one entry
     * changes every string whose run covers it.
     */
    static final byte[] encodedStrings = {
            113, -70, -78, 4, -19, 0, 54, -72, 7, -18, 83, -19, -14, -1, 5, -3,
            9, -5, 7, 71, -70, -9, -3, 5, 77, -68, -5, -9, -2, 11, -5, 9,
            -14, 0, 83, -70, -6, 11, -6, 45, 26, -50, 3, 0, 13, -9, -6, 46,
            -38, -3, -8, -68, -5, 2, -2, -11, 1, 69, 36, -6, 65, -53, 2, -17,
            14, 54, -66, 15, -24, 12, 8, -9, -6, 70, -69, -2, 5, 0, -2, 13,
            -14, 0, 48, -44, 1, 8, -3, -9, 5, 12, -19, 11, -6, 1, -51, 21,
            -2, -11, -4, 11, -6, 1, 78, -87, 15, -1, -3, 7, 69, -85, 7, -4,
            13, -2, -2, -10, -1, 15, -13, 9, -5, 7, 71, -83, -2, 19, -17, 16,
            -15, 9, 7, -3, -13, -6, 65, -53, 2, -17, 14, 54, -66, 15, -24, 12,
            8, -9, -6, 70, -68, 13, -12, -4, 12, -9, 13, 32, -51, 8, 7, -9,
            -7, -6, 65, -53, 2, -17, 14, 54, -66, 15, -24, 12, 8, -9, -6, 70,
            -61, 6, 0, -11, 47, -47, 0, 4, 3, 6, 2, -19, 11, -6, 1, 26, -20,
            3, -8, 8, -49, 1, 43, -47, 13, 4, -19, 15, 69, -65, -13, 10, 68, -83,
            18, -21, 17, 1, 27, -37, -5, -1, 19, -13, 11, -2, 18, -33, 19, -19,
            15, 69, -19, 1, 3, -2, -17, 15, 1, 68, -35, -30, -17, 14, 68, -46,
            -39, 8, 11, -3, -13, 56, 26, -6, 65, -53, 2, -17, 14, 54, -66, 15,
            -24, 12, 8, -9, -6, 70, -68, 13, -12, -4, 12, -9, 13, 34, -19, 0,
            -4, -51, 8, 7, -9, 17, -19, 11, -6, 1, 78, -36, -29, -19, 15, 43,
            26, -35, 0, 20, -17, -24, 12, 8, -9, -6, 43, -37, -5, -1, 2, -3,
            8, 8, -9, -6, -16, 2, -13, 78, -87, 22, -18, 83, -67, 2, -13, 11,
            -2, -7, 7, 1, 54, -31, -5, -11, 36, -17, -24, 12, 8, -9, -6, 43,
            -37, -5, -1, 2, -3, 8, 8, -9, -6, -23, -19, 4, 58, -49, 1, 27,
            -33, 5, -1, -56, 21, -11, 3, 5, 3, -19, 15, 34, -30, -17, 14, 22,
            -39, 8, 11, -3, -13, 0, 0, 0, 0, 0, 0, 0, 0, -49, 1, 43,
            -47, 13, 4, -19, 15, 15, -19, 4, -18, 87, -65, -13, 10, 68, -83, 18,
            -21, 17, 1, 27, -37, -5, -1, 19, -13, 11, -2, 18, -33, 19, -19, 15,
            69, -49, 1, 30, -17, -20, 2, 14, -6, 65, -53, 2, -17, 14, 54, -66,
            15, -24, 12, 8, -9, -6, 70, -69, -2, 5, 0, -2, 13, -14, 0, 38,
            -20, -13, -7, 20, -11, -49, 1, 28, -19, -14, -2, 8, 8, 57, 12, -67,
            -18, 3, 0, 13, -9, -6, 84, -70, -6, -3, -8, 87, -26, 26, -6, 65,
            -53, 2, -17, 14, 54, -66, 15, -24, 12, 8, -9, -6, 70, -69, 16, 2,
            -13, 28, -19, -14, -2, 9, -8, -6, 65, -53, 2, -17, 14, 54, -66, 15,
            -24, 12, 8, -9, -6, 70, -58, -1, 5, -1, 25, -35, 8, -8, -6, 65,
            -53, 2, -17, 14, 54, -66, 15, -24, 12, 8, -9, -6, 70, -62, 11, -13,
            7, -14, 20, -6, 2, 22, -35, 38, -35, 12, 2, -11, 7, 4, 0, -18,
            -7, 7, 2, -17, 36, -17, -24, 12, 8, -9, -6, 43, -37, -5, -1, 2,
            -3, 8, 8, -9, -6, 43, -27, -6, 65, -53, 2, -17, 14, 54, -66, 15,
            -24, 12, 8, -9, -6, 70, -68, 13, -12, -4, 12, -9, 13, 21, -31, -4,
            -1, 19, -11, 41, -44, 11, -1
    };
    /**
     * Used in several decode calls as part of the position argument.
     */
    private static int stringSeed = 202;

    private final String placeholder = "";

    ScrollView scrollView;
    /**
     * Keyed by view id. An entry is true until a blur fails validation for that field, and the
     * watchers and focus listeners branch on it.
     */
    SparseBooleanArray fieldFocusStates;
    private RelativeLayout cardIconContainer;
    private TextView preferredText;
    private CheckBox preferredCheckBox;
    private RelativeLayout billingCarousel;
    private TextView preferredLabel;
    AddressCarouselFragment addressCarouselFragment;
    private View cardNumberDivider;
    private TextView nextButtonLabel;
    private Button doneButton;
    private ImageView cardTypeIcon;
    ImageView amexLogo;
    ImageView discoverLogo;
    ImageView mastercardLogo;
    ImageView visaLogo;
    private ImageView cardScanButton;
    TextView nicknameHint;
    TextView expiryHint;
    TextView cvvHint;
    TextView cardNumberHint;
    EditText cvvField;
    ClearableEditText expiryField;
    ClearableEditText nicknameField;
    ClearableEditText cardNumberField;
    private TextView titleView;
    private TextView billingLabel;
    private CardNumberCallback cardNumberListener;
    private CardNumberFormatter cardNumberWatcher;
    private NicknameWatcher nicknameWatcher;
    private CvvWatcher cvvWatcher;
    private ExpiryWatcher expiryWatcher;

}
