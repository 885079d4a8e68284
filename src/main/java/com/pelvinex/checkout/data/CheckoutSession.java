package com.pelvinex.checkout.data;

import com.pelvinex.checkout.payment.OrderSummary;
import com.pelvinex.checkout.payment.PaymentInfo;
import com.pelvinex.checkout.utils.VisaLocale;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceConfig;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

import java.util.List;

/**
 * The state of one checkout: who is signed in and how, the user's cards and addresses as the
 * wallet service returned them, what the user picked or is editing, and where the flow stands.
 * One instance lives until clear() drops it.
 */
public final class CheckoutSession {

    /**
     * The screen the flow goes back to when the checkout activity starts again.
     */
    public enum ScreenState {
        SIGN_IN,
        FORGOT_PASSWORD,
        LOGIN_CHALLENGE,
        ACCEPT_TERMS,
        ADD_PAYMENT_INSTRUMENT,
        INTENT_SUCCESS_SIGN_IN
    }

    private static CheckoutSession instance;

    private ScreenState state = ScreenState.SIGN_IN;
    private final CheckoutUser user = new CheckoutUser();
    private VisaLocale locale;
    private long startTime;

    private boolean signedUp;
    private boolean newUser;
    private boolean onboarding;
    private boolean shellAccount;
    private boolean updateRequired;
    private boolean addingPaymentInstrument;
    private boolean noCardsOnFile;
    private boolean signUpPending;
    private String flags;

    private String errorMessage;
    private String pendingError;
    private String message;
    private String statusMessage;

    private AddressMapper addressMapper;
    private final AddressBook addressBook = new AddressBook();

    private ServiceRequest selectedCard;
    private ServiceRequest lastPaymentInstrument;
    private ServiceRequest serviceRequest;
    private ServiceConfig serviceConfig;
    private PaymentInfo cardInput;
    private PaymentDetails paymentDetails;
    private PaymentDetails pendingPaymentDetails;
    private ProfileData pendingSignUpData;
    private PaymentDetails billingAddress;
    private PaymentDetails shippingAddress;
    private ExtendedPaymentDetails selectedAddress;
    private ExtendedPaymentDetails savedSelection;
    private boolean hasSavedSelection;
    private String selectedToken;
    private String sessionToken;

    public static synchronized CheckoutSession getInstance() {
        if (instance == null) {
            instance = new CheckoutSession();
        }
        return instance;
    }

    /**
     * Drops the session; the next getInstance starts an empty one. Holders of the old instance
     * keep reading its values.
     */
    public static synchronized void clear() {
        instance = null;
    }

    public static boolean isLoggedIn() {
        return getInstance().getUser().isLoggedIn();
    }

    /**
     * Ends an edit: the card input, the edited instrument and its addresses are forgotten.
     */
    public final void clearEditState() {
        cardInput = null;
        serviceConfig = null;
        serviceRequest = null;
        paymentDetails = null;
        errorMessage = null;
    }

    /**
     * The addresses of the set-intent reply become the address book.
     */
    public final void commit() {
        addressBook.getAddresses().clear();
        if (addressMapper != null && addressMapper.getSecondaryList() != null) {
            for (Object address : addressMapper.getSecondaryList()) {
                addressBook.getAddresses().add((ExtendedPaymentDetails) address);
            }
        }
        if (addressBook.getPrimary() == null && !addressBook.getAddresses().isEmpty()) {
            addressBook.setPrimary(addressBook.getAddresses().get(0));
        }
    }

    public final ScreenState getState() {
        return state;
    }

    public final void setState(ScreenState state) {
        this.state = state;
    }

    public final CheckoutUser getUser() {
        return user;
    }

    public final VisaLocale getLocale() {
        return locale == null ? VisaLocale.getDefault() : locale;
    }

    public final void setLocale(VisaLocale locale) {
        this.locale = locale;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final boolean isSignedUp() {
        return signedUp;
    }

    public final boolean isSignedIn() {
        return user.isLoggedIn() && !signedUp;
    }

    public final void setNewUserFlow(boolean newUser) {
        this.newUser = newUser;
        this.signedUp = newUser;
    }

    public final boolean isNewUser() {
        return newUser;
    }

    public final boolean isOnboarding() {
        return onboarding;
    }

    public final boolean isShellAccount() {
        return shellAccount;
    }

    public final void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    public final void setAddingPaymentInstrument(boolean adding) {
        this.addingPaymentInstrument = adding;
        this.onboarding = adding;
    }

    public final void setNoCardsOnFile(boolean noCardsOnFile) {
        this.noCardsOnFile = noCardsOnFile;
    }

    public final void setSignUpPending(boolean signUpPending) {
        this.signUpPending = signUpPending;
    }

    public final String getFlags() {
        return flags;
    }

    /**
     * Shipping is asked for when the merchant's payment uses a shipping address.
     */
    public final boolean isShippingEnabled() {
        com.pelvinex.checkout.VisaLibrary<?> library = com.pelvinex.checkout.VisaLibrary.getInstance();
        return library != null && library.getPaymentInfo() != null && library.getPaymentInfo().isUsingShippingAddress();
    }

    /**
     * A wallet payment is one the user already has cards for.
     */
    public final boolean isWalletPayment() {
        return !noCardsOnFile && getPaymentItems() != null && !getPaymentItems().getItems().isEmpty();
    }

    /**
     * Cards are filtered by the brands the merchant accepts when it names any.
     */
    public final boolean isBrandFilterEnabled() {
        com.pelvinex.checkout.VisaLibrary<?> library = com.pelvinex.checkout.VisaLibrary.getInstance();
        return library != null && library.getPaymentInfo() != null && library.getPaymentInfo().getVisaMerchantInfo() != null
                && library.getPaymentInfo().getVisaMerchantInfo().getAcceptedCardBrands() != null
                && !library.getPaymentInfo().getVisaMerchantInfo().getAcceptedCardBrands().isEmpty();
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The server error waiting for the next screen; it is handed out once.
     */
    public final String getPendingError() {
        String error = pendingError != null ? pendingError : message;
        pendingError = null;
        message = null;
        return error;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final AddressMapper getAddressMapper() {
        return addressMapper;
    }

    public final void setAddressMapper(AddressMapper addressMapper) {
        this.addressMapper = addressMapper;
    }

    /**
     * The set-intent reply behind the address mapper: the user's cards, addresses and wallet
     * session; null before the reply.
     */
    public final OrderSummary getResponse() {
        return addressMapper != null ? addressMapper.getSource() : null;
    }

    public final AddressBook getAddressBook() {
        return addressBook;
    }

    public final OrderSummary getPaymentItems() {
        return getResponse();
    }

    public final ServiceRequest getSelectedCard() {
        return selectedCard;
    }

    /**
     * Selecting a card also makes it the last instrument used; deselecting keeps that.
     */
    public final void setSelectedCard(boolean selected, ServiceRequest card) {
        this.selectedCard = selected ? card : null;
        if (selected && card != null) {
            this.lastPaymentInstrument = card;
        }
    }

    public final void selectPaymentInstrument(boolean selected, ServiceRequest card) {
        setSelectedCard(selected, card);
    }

    public final int indexOfItem(ServiceRequest card) {
        if (getPaymentItems() == null || card == null) {
            return -1;
        }
        List<?> items = getPaymentItems().getItems();
        for (int i = 0; i < items.size(); i++) {
            ServiceRequest item = (ServiceRequest) items.get(i);
            if (item == card || (item.getReturnUrl() != null && item.getReturnUrl().equals(card.getReturnUrl()))) {
                return i;
            }
        }
        return -1;
    }

    public final ServiceRequest getLastPaymentInstrument() {
        return lastPaymentInstrument;
    }

    public final ServiceRequest getSessionRequest() {
        return selectedCard != null ? selectedCard : lastPaymentInstrument;
    }

    public final ServiceRequest getServiceRequest() {
        return serviceRequest;
    }

    public final void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    /**
     * The order the user is paying: the instrument being submitted, else the selected card.
     */
    public final ServiceRequest getRequests() {
        return serviceRequest != null ? serviceRequest : selectedCard;
    }

    public final ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    public final void setServiceConfig(ServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public final void setCardInput(PaymentInfo cardInput) {
        this.cardInput = cardInput;
    }

    public final ServiceRequest getCardData() {
        return selectedCard;
    }

    public final String getCardToken() {
        return selectedToken;
    }

    public final PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public final void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public final void removePaymentDetails(PaymentDetails paymentDetails) {
        if (this.paymentDetails == paymentDetails || paymentDetails == null) {
            this.paymentDetails = null;
        }
        this.pendingPaymentDetails = null;
    }

    public final void setPendingPaymentDetails(PaymentDetails pendingPaymentDetails) {
        this.pendingPaymentDetails = pendingPaymentDetails;
    }

    public final void setPendingSignUpData(ProfileData pendingSignUpData) {
        this.pendingSignUpData = pendingSignUpData;
    }

    public final void selectPaymentDetails(boolean selected, ExtendedPaymentDetails address) {
        this.billingAddress = selected ? address : null;
    }

    public final PaymentDetails getBillingDetails() {
        return billingAddress;
    }

    public final void setBillingAddress(PaymentDetails billingAddress) {
        this.billingAddress = billingAddress;
    }

    public final PaymentDetails getShippingDetails() {
        return shippingAddress;
    }

    public final void setShippingAddress(PaymentDetails shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * The address the user typed, kept while the address check offers a suggestion.
     */
    public final PaymentDetails getEnteredAddress() {
        return shippingAddress != null ? shippingAddress : billingAddress;
    }

    /**
     * The address the check suggested; the selected address once one is set.
     */
    public final PaymentDetails getSuggestedAddress() {
        return selectedAddress != null ? selectedAddress : getEnteredAddress();
    }

    /**
     * The card being added that waits for its billing address: the address save carries the new
     * address id over to it and then enrols it.
     */
    public final ServiceConfig getDefaultAddress() {
        return serviceConfig;
    }

    public final void setAddress(boolean selected, ExtendedPaymentDetails address) {
        this.selectedAddress = selected ? address : null;
        if (selected && address != null) {
            this.selectedToken = address.getToken();
        }
    }

    public final void setSelectedToken(String selectedToken) {
        this.selectedToken = selectedToken;
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public final boolean hasSavedSelection() {
        return hasSavedSelection;
    }

    /**
     * Where the saved address stands in the address carousel, or -1.
     */
    public final int getSavedPosition() {
        if (addressMapper == null || addressMapper.getSecondaryList() == null || savedSelection == null) {
            return -1;
        }
        return addressMapper.getSecondaryList().indexOf(savedSelection);
    }

    public final void saveSelection(boolean save, ExtendedPaymentDetails address) {
        this.hasSavedSelection = save;
        this.savedSelection = save ? address : null;
    }
}
