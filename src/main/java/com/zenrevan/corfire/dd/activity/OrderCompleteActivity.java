/*
 * Shows the confirmation screen after a prepaid card purchase and routes the user to the next
 * step. On each resume it reads the intent extras, inflates the layout and fills either the
 * credit-card view or the Google Wallet view, chosen by the payment method. The OK button branches
 * on the card's registration status and on whether the ApplicationContext has a session. A
 * logged-in user with an unregistered card starts a chain of jobs through JobScheduler: an address
 * lookup, then card registration, then an optional auto-reload lookup. Their results return
 * through onProcessPositive and onProcessNegative, keyed by job type, and each job replaces
 * progressDialog before it is enqueued.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.activity.loyalty.SyncPrepaidCardActivity;
import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.model.CheckoutForm;
import com.zenrevan.corfire.dd.model.ItemRecord;
import com.zenrevan.corfire.dd.request.GetAddress;
import com.zenrevan.corfire.dd.request.GetAutoReloadDetails;
import com.zenrevan.corfire.dd.request.RegisterPrepaidCardRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * The instance fields are filled from the launching intent in setupLayout, and the button handler
 * and job callbacks read them later, so setupLayout must run before any click or job result.
 */
public class OrderCompleteActivity extends BaseActivity {

////////////////////////////////////////////////////////////////////////////////////////////////////
//  Static
////////////////////////////////////////////////////////////////////////////////////////////////////

    private static Logger logger = new Logger(OrderCompleteActivity.class.getSimpleName());

////////////////////////////////////////////////////////////////////////////////////////////////////
//  Field
////////////////////////////////////////////////////////////////////////////////////////////////////

    private String pan,sCreditCard, cardId, pin;
    /**
     * Forwarded unchanged to the auto-reload and register-card intents; this screen never displays
     * it.
     */
    private String imageId;
    /**
     * registrationStatus must be set before any click, because the listener calls equalsIgnoreCase
     * on it without a null check.
     */
    private String paymentMethod, registrationStatus;

    /**
     * View references are looked up again on every resume, because setupLayout calls
     * setContentView each time.
     */
    private TextView prepaidCardText;
    private TextView creditCardText;
    private TextView promoMessageText;

    private TextView googleEmailText;
    private TextView googleWalletText;

    private TextView creditCardTitleText;

    private View divider2View;
    private View divider3View;

    private ImageView googleWalletLogo;

    /**
     * Set only on the Google Wallet path; on the credit-card path these three stay null.
     */
    private String googleId;
    private String maskedCardType;
    private String maskedCardNumber;


    /**
     * When null, the promo text view is hidden instead of filled.
     */
    private String promotionMessage;
////////////////////////////////////////////////////////////////////////////////////////////////////
//  Activity lifecycle
////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature only takes effect before content is added; setContentView is called
        // later, in onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        logger.debug("Called onCreate");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leaves for the card list in SYNC mode with this card's id, and the activity
        // is closed so it cannot be reached again with Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent cardsIntent = new Intent(this , MyCardsActivity.class);
            cardsIntent.putExtra("START_TYPE", "SYNC");
            cardsIntent.putExtra("CARD_ID", cardId);
            // CLEAR_TOP reuses an existing MyCardsActivity on the stack and removes the screens
            // above it.
            cardsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startNextActivity(cardsIntent);

            closeActivity();
        }
        // The event is still passed to the superclass after the redirect, so base-class back
        // handling runs as well.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("Called onResume");

        // init runs on every resume, not only once, so the extras are re-read and the layout is
        // inflated again after returning from another screen.
        init();
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
//  Instance
//
////////////////////////////////////////////////////////////////////////////////////////////////////

    private void init () {
        logger.debug("Called init_app");

        // The order matters: readIntentExtras sets paymentMethod, which setupLayout then needs to
        // pick a view.
        readIntentExtras();
        
        setupLayout();

        showTitle(getString(R.string.mycard_ordercomplete_title_01));
    }

    /**
     * Reuses the titleText view from the inflated layout and forces it visible, so it must be
     * called after setupLayout.
     */
    private void showTitle(String title) {
        final TextView titleView = (TextView)findViewById(R.id.titleText);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
//  UI Handler
////////////////////////////////////////////////////////////////////////////////////////////////////

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // An unregistered card with a session starts the job chain. Without a session the user
            // is offered sign-up, unless an error is pending.
            if (registrationStatus.equalsIgnoreCase("UNREGISTERED")) {
                // The GetAddress result goes to onProcessPositive or onProcessNegative as job type
                // 22, and both paths go on to register the card.
                if (ApplicationContext.hasSession()) {
                    requestAddressInfo();
                }
                else
                {
                    // A pending error sends the user to SyncPrepaidCardActivity, passing the error
                    // message as START_TYPE. Request code 1100 makes onActivityResult close this
                    // screen when that activity returns.
                    if (ApplicationContext.isErrorOccurred()) {
                        Intent intent = new Intent(OrderCompleteActivity.this, SyncPrepaidCardActivity.class);
                        intent.putExtra("START_TYPE", ApplicationContext.getErrorMessage());
                        startNextActivityForResult(intent,1100);

                        // The error flag is cleared right after use, so the next click or resume
                        // takes the normal path and the button text goes back to OK.
                        ApplicationContext.setErrorState(false , null);
                    } else {
                        // Two-button dialog: the negative button returns to the card list, the
                        // positive one opens loyalty sign-up. Both close this screen.
                        showAlertDialog(OrderCompleteActivity.this, null, getString(R.string.ly_notice_card_purchase_successfully_notlogin_autoreload), getString(R.string.general_button_no),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent cardsIntent = new Intent(OrderCompleteActivity.this, MyCardsActivity.class);
                                        cardsIntent.putExtra("START_TYPE", "SYNC");
                                        cardsIntent.putExtra("CARD_ID", cardId);
                                        // ISFROMRELOAD passes on the value read from the incoming
                                        // intent, so the card list learns whether this purchase
                                        // began from a reload.
                                        cardsIntent.putExtra("ISFROMRELOAD", isFromReload);
                                        cardsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startNextActivity(cardsIntent);

                                        closeActivity();
                                    }
                                }, getString(R.string.login_signup_title_01),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent loyaltyIntent = new Intent(OrderCompleteActivity.this, LoyaltyBenefitsActivity.class);
                                        loyaltyIntent.putExtra("START_TYPE", "SIGNUP");
                                        startNextActivity(loyaltyIntent);

                                        closeActivity();
                                    }
                                }, null, null);

                    }
                }
            }
            else
            {

                // A registered card needs no further requests; a logged-in user goes straight back
                // to the synced card list.
                if (ApplicationContext.hasSession()) {
                    Intent cardsIntent = new Intent(OrderCompleteActivity.this , MyCardsActivity.class);
                    cardsIntent.putExtra("START_TYPE", "SYNC");
                    cardsIntent.putExtra("CARD_ID", cardId);
                    cardsIntent.putExtra("ISFROMRELOAD", isFromReload);
                    cardsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startNextActivity(cardsIntent);

                    closeActivity();
                }
                else
                {
                    if (ApplicationContext.isErrorOccurred()) {
                        Intent intent = new Intent(OrderCompleteActivity.this, SyncPrepaidCardActivity.class);
                        intent.putExtra("START_TYPE", ApplicationContext.getErrorMessage());
                        startNextActivityForResult(intent,1100);

                        ApplicationContext.setErrorState(false , null);

                    } else {
                        // Same layout as the unregistered case, but the message and positive
                        // button text come from the enrolled-card strings.
                        showAlertDialog(OrderCompleteActivity.this, null, getString(R.string.ly_notice_card_purchase_successfully_enrolled), getString(R.string.general_button_no),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent cardsIntent = new Intent(OrderCompleteActivity.this, MyCardsActivity.class);
                                        cardsIntent.putExtra("START_TYPE", "SYNC");
                                        cardsIntent.putExtra("CARD_ID", cardId);
                                        cardsIntent.putExtra("ISFROMRELOAD", isFromReload);
                                        cardsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startNextActivity(cardsIntent);

                                        closeActivity();
                                    }
                                }, getString(R.string.ly_mycardmoreregistered_enroll),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent loyaltyIntent = new Intent(OrderCompleteActivity.this, LoyaltyBenefitsActivity.class);
                                        loyaltyIntent.putExtra("START_TYPE", "SIGNUP");
                                        startNextActivity(loyaltyIntent);

                                        closeActivity();
                                    }
                                }, null, null);
                    }
                }

            }
        }
    };

    /**
     * Bundles the card id, image id, PAN and PIN for MyCardsRegisterCardActivity, marking the
     * source as PURCHASE.
     */
    private Intent buildRegisterCardIntent () {

        Intent intent = new Intent(this, MyCardsRegisterCardActivity.class);
        intent.putExtra("CALL_FROM", "PURCHASE");
        intent.putExtra("CARD_ID", cardId);
        intent.putExtra("IMAGE_ID", imageId);
        intent.putExtra("CARD_NUMBER", pan);
        intent.putExtra("PIN", pin);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;

    }

    /**
     * Defaults to false and is overwritten from the ISFROMRELOAD extra on every resume.
     */
    private boolean isFromReload = false;

    /**
     * Unpacks the job type 58 payload. Each CheckoutForm getter's value is forwarded under the
     * extra key given on its line, so the key, not the getter name, tells the receiver what the
     * value holds.
     */
    private Intent buildAutoReloadIntent (CheckoutForm orderForms) {

        Intent intent = new Intent(this, MyCardsAutoReloadActivity.class);
        intent.putExtra("INTENT_TYPE", "ORDER_COMPLETE");
        intent.putExtra("CARD_ID", cardId);
        intent.putExtra("IMAGE_ID", imageId);
        intent.putExtra("STATUS", orderForms.getFirstName()); //registrationStatus
        intent.putExtra("AMOUNT", orderForms.getLastName()); //amount
        intent.putExtra("TYPE", orderForms.getAddressLine1()); //type
        intent.putExtra("FREQUECY", orderForms.getAddressLine2()); //frequency
        intent.putExtra("MAX_AMOUNT", orderForms.getEmail()); // maxAmount
        intent.putExtra("MIN_AMOUNT", orderForms.getCardNumber()); // minAmount
        intent.putExtra("DENOMINATIONS", orderForms.getExpiryMonth()); // denominations
        intent.putExtra("THRESHOLDS", orderForms.getExpiryYear()); // thresholds
        intent.putExtra("PAYMENT_ID_AUTORELOAD", orderForms.getCvv()); // paymentId
        intent.putExtra("CARD_TYPE_AUTORELOAD", orderForms.getState()); // paymentCardType
        intent.putExtra("WALLET_TYPE_AUTORELOAD", orderForms.getBillingName()); // WalletType

        // Expiry month, year and card number also come from generic form fields (country, phone
        // and zip).
        intent.putExtra("EXP_MONTH", orderForms.getCountry());
        intent.putExtra("EXP_YEAR", orderForms.getPhone());
        intent.putExtra("CARD_NUMBER", orderForms.getZip());

        //GoogleWallet
        intent.putExtra("WALLET_EMAIL", orderForms.getBillingZip());
        // The Google Wallet card type and number are carried in the nickname and note fields.
        intent.putExtra("WALLET_CARD_TYPE", orderForms.getNickname());
        intent.putExtra("WALLET_CARD_NUMBER", orderForms.getNote());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;

    }


    private void readIntentExtras() {


        final Intent src  = getIntent();
        // PAYMENT_METHOD is required: setupLayout calls equals on it, so a missing extra fails
        // there.
        paymentMethod = src.getStringExtra("PAYMENT_METHOD");

        // A missing ISFROMRELOAD extra gives false.
        isFromReload = src.getBooleanExtra("ISFROMRELOAD",false);

        logger.debug("the value of (OrderCompleteActivity) SPaymentMethod is : " + paymentMethod);

    }
    
    private void setupLayout() {
        // The layout is inflated before any findViewById, which is why both view initialisers have
        // to run after this line.
        setContentView(R.layout.mycards_payment_order_complete);


        // Credit card and Visa Checkout share one view. Any payment method other than the three
        // compared here leaves the content unfilled and the button without a listener.
        if (paymentMethod.equals("DD_CREDIT_CARD") ||
                paymentMethod.equals("DD_VISA_CHECKOUT")) {

            // Card fields are read only inside a matching branch, so for other methods pan, cardId
            // and registrationStatus keep their previous values, or null.
            final Intent src = getIntent();

            pan =  src.getStringExtra("PAN");
            sCreditCard = src.getStringExtra("CREDITCARD_NUMBER");
            cardId = src.getStringExtra("CARDID");
            pin = src.getStringExtra("PIN");
            imageId = src.getStringExtra("IMAGE_ID");

            registrationStatus = src.getStringExtra("REGISTRATION_STATUS");

            promotionMessage = src.getStringExtra("PROMOTION_MESSAGE");

            initCreditCardView();

        }else if (paymentMethod.equals("DD_GOOGLE_WALLET")) {

            // Reads the same card fields as the credit-card branch except CREDITCARD_NUMBER, plus
            // the wallet account and the masked card type and number.
            final Intent src1 = getIntent();

            pan = src1.getStringExtra("PAN");
            cardId = src1.getStringExtra("CARDID");
            pin = src1.getStringExtra("PIN");
            imageId = src1.getStringExtra("IMAGE_ID");
            registrationStatus = src1.getStringExtra("REGISTRATION_STATUS");

            //For Google Wallet Only
            googleId = src1.getStringExtra("googleId");
            maskedCardType = src1.getStringExtra("MaskedCardType");
            maskedCardNumber = src1.getStringExtra("MaskedCardNumber");

            promotionMessage = src1.getStringExtra("PROMOTION_MESSAGE");

            initGoogleWalletView();
        }
    }

    /**
     * Hides the wallet widgets and divider3, shows both masked numbers and wires the OK button.
     * pan must have at least 12 characters and sCreditCard at least 4, or substring throws.
     */
    private void initCreditCardView(){

        prepaidCardText = (TextView) findViewById(R.id.txt_prepaid_card);

        creditCardText  = (TextView)findViewById(R.id.txt_credit_card);

        //google wallet set not visible
        googleWalletLogo = (ImageView) findViewById(R.id.google_wallet_logo);
        // The layout contains both the wallet and the credit-card widgets; each payment path hides
        // the set it does not use.
        googleWalletLogo.setVisibility(View.GONE);
        googleWalletText = (TextView)findViewById (R.id.txt_google_wallet);
        googleWalletText.setVisibility(View.GONE);
        googleEmailText = (TextView)findViewById(R.id.txt_google_email);
        googleEmailText.setVisibility(View.GONE);

        // The promo view is looked up in both branches; only its content or its visibility
        // differs.
        if(promotionMessage != null) {
            promoMessageText = (TextView)findViewById(R.id.id_promo_msg);
            promoMessageText.setText(promotionMessage);
        }else{
            promoMessageText = (TextView)findViewById(R.id.id_promo_msg);
            promoMessageText.setVisibility(View.GONE);
        }



        divider3View = findViewById(R.id.divider3);
        divider3View.setVisibility(View.GONE);
        //// show the first 12 digits of the PAN in groups of 4 and mask the rest
        final String strPan = pan.substring(0,4) + " " + pan.substring(4, 8) + " " +
                pan.substring(8,12) + " " + "****";
        // Example: a PAN of 1234567890123456 is shown as 1234 5678 9012 ****.
        prepaidCardText.setText(strPan);

        // Logs only whether the number is present, never its digits.
        logger.debug("the value of (OrderCompleteActivity) sCreditCard is set : " + (sCreditCard != null));

        //// set CreditCard number as **** **** **** 1234
        sCreditCard = "**** **** **** " + sCreditCard.substring(sCreditCard.length() -4,sCreditCard.length());
        // Example: 4111111111111111 becomes **** **** **** 1111. The masked value replaces the
        // stored field, so the full number is no longer kept here.
        creditCardText.setText(sCreditCard);

        Button nextButton = (Button) findViewById(R.id.btn_ok);

        // A pending error changes the label to Continue, which matches the click handler's error
        // branch that opens the sync screen.
        if (ApplicationContext.isErrorOccurred()) {
            nextButton.setText(getString(R.string.general_button_continue));
        } else {
            nextButton.setText(getString(R.string.general_button_ok));
        }
        nextButton.setOnClickListener(buttonClickListener);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * The mirror of initCreditCardView: it hides the credit-card title, number and divider2, and
     * shows the wallet account and masked wallet card. pan needs at least 12 characters.
     */
    private void initGoogleWalletView(){

        prepaidCardText = (TextView)findViewById(R.id.txt_prepaid_card);

        creditCardText = (TextView)findViewById(R.id.txt_credit_card);
        creditCardText.setVisibility(View.GONE);
        creditCardTitleText = (TextView)findViewById(R.id.txt_credit_card_title);
        creditCardTitleText.setVisibility(View.GONE);
        divider2View = findViewById(R.id.divider2);
        divider2View.setVisibility(View.GONE);

        googleWalletText = (TextView)findViewById (R.id.txt_google_wallet);
        googleEmailText = (TextView)findViewById(R.id.txt_google_email);

        if(promotionMessage != null) {
            promoMessageText = (TextView)findViewById(R.id.id_promo_msg);
            promoMessageText.setText(promotionMessage);
        }else{
            promoMessageText = (TextView)findViewById(R.id.id_promo_msg);
            promoMessageText.setVisibility(View.GONE);
        }


        // Same 4-4-4 grouping with the remaining digits masked as on the credit-card path.
        final String strPan = pan.substring(0,4) + " " + pan.substring(4, 8) + " " +
                pan.substring(8,12) + " " + "****";
        prepaidCardText.setText(strPan);

        //google email
        googleEmailText.setText(googleId);

        // Example: card type VISA and masked number 1111 are shown as VISA-1111.
        final String strWalletCardNum = maskedCardType + "-" + maskedCardNumber;
        googleWalletText.setText(strWalletCardNum);

        Button nextButton = (Button) findViewById(R.id.btn_ok);

        // The same button setup as the credit-card path, so both payment methods respond to clicks
        // the same way.
        if (ApplicationContext.isErrorOccurred()) {
            nextButton.setText(getString(R.string.general_button_continue));
        } else {
            nextButton.setText(getString(R.string.general_button_ok));
        }
        nextButton.setOnClickListener(buttonClickListener);
        nextButton.setVisibility(View.VISIBLE);

    }


////////////////////////////////////////////////////////////////////////////////////////////////////
//  REQUEST
////////////////////////////////////////////////////////////////////////////////////////////////////

    private void requestAutoReloadDetails(String cardId) {
        // Starts the optional auto-reload step after registration. The dialog's Yes button calls
        // it, and its result is read in onProcessPositive.
        logger.debug("requestGetAutoReloadDetails");

        // The progress dialog is shown before enqueue, so it is up before any result can come
        // back.
        final GetAutoReloadDetails request = new GetAutoReloadDetails();
        progressDialog = showProgressDialog((String)null,  getString(R.string.general_message_processing), (Runnable)null);

        request.setCardId(cardId);

        JobScheduler.getInstance().enqueue(request, jobListener);


    }

    /**
     * Registers the purchased card with the details of the user's default payment card. Its result
     * comes back as job type 23.
     */
    private void registerPrepaidCard (CardDetails cardDetails) {
        logger.debug("requestRegisterPrepaidCard");

        final RegisterPrepaidCardRequest request = new RegisterPrepaidCardRequest();
        progressDialog = showProgressDialog((String)null,  getString(R.string.general_message_processing), (Runnable)null);

        // ItemRecord serves as a generic carrier. Title and description hold the card id and PIN,
        // and count marks which set of the remaining fields is filled.
        final ItemRecord record = new ItemRecord();

        record.setTitle(cardId);
        record.setDescription(pin);

        // With no card number, count 2 sends holder name, billing zip, id, nickname and last four
        // digits. With a number, count 1 sends the number, type and expiry date.
        if ( cardDetails.getCardNumber() == null || cardDetails.getCardNumber().isEmpty()) {
            record.setCount(2);
            record.setCity(cardDetails.getCardType());
            record.setState(cardDetails.getExpiryDate());

            record.setZipCode(cardDetails.getCardholderName());
            record.setCountry(cardDetails.getBillingZip());
            record.setPhone(cardDetails.getCardId());
            record.setEmail(cardDetails.getNickname());

            record.setNotes(cardDetails.getLastFour());

        } else {
            record.setCount(1);
            record.setAddress(cardDetails.getCardNumber());
            record.setCity(cardDetails.getCardType());
            record.setState(cardDetails.getExpiryDate());
        }

        request.setRegistration(record);

        JobScheduler.getInstance().enqueue(request, jobListener);

    }

    /**
     * Fallback registration for when no default card is found or the address lookup fails. It
     * sends count 2 with first name, last name and zip code taken from the session settings.
     */
    private void registerPrepaidCardFromSession () {
        logger.debug("requestRegisterPrepaidCard");

        final RegisterPrepaidCardRequest request = new RegisterPrepaidCardRequest();
        progressDialog = showProgressDialog((String)null,  getString(R.string.general_message_processing), (Runnable)null);

        final ItemRecord record = new ItemRecord();


        record.setTitle(cardId);
        record.setDescription(pin);

        record.setCount(2);
        record.setCity(ApplicationContext.getSettings().getFirstName());
        record.setState(ApplicationContext.getSettings().getLastName());

        record.setNotes(ApplicationContext.getSettings().getZipCode());

        request.setRegistration(record);

        JobScheduler.getInstance().enqueue(request, jobListener);
    }

    /**
     * First job in the chain for a logged-in user with an unregistered card. Its result arrives as
     * job type 22.
     */
    private void requestAddressInfo () {
        logger.debug("requestAddressInfo");

        final GetAddress request = new GetAddress();
        progressDialog = showProgressDialog((String)null,  getString(R.string.general_message_processing), (Runnable)null);

        JobScheduler.getInstance().enqueue(request, jobListener);
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
//  RESPONSE
////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected boolean onProcessNegative (final JobResult jobResult) {
        // Returning false tells the base class the failure was handled here; true follows
        // handleJobError.
        logger.debug("onProcessNagative");

        // Job types are numeric codes; the log lines show 22 as the address task and 23 as the
        // card registration task.
        switch (jobResult.getType()) {

            case 22:

                logger.debug("GetAddressTask :(" + jobResult.getResultCode() + ") " + jobResult.getErrorMessage());

                // A failed address lookup does not stop the flow: registration goes on with the
                // session profile data.
                registerPrepaidCardFromSession();

                break;

            case 23:

                // With no break, a failed registration falls through to default and is reported
                // through handleJobError.
                logger.debug("RegisterPrepaidCardTask :(" + jobResult.getResultCode() + ") " + jobResult.getErrorMessage());

            default:

                handleJobError(jobResult);
                // Every type except 22 ends here, so this method returns false only after the
                // address fallback.
                return true;
        }

        return false;
    }


    @Override
    protected void onProcessPositive (final JobResult jobResult)  {
        logger.debug("onProcessPositive");

        switch (jobResult.getType()) {

            case 22:

                // Without a session, a type 22 result does nothing and the flow stops here.
                if (ApplicationContext.hasSession()) {

                    if (ApplicationContext.hasSession()) {

                        // The payload is cast to a list of CardDetails; findDefault picks the
                        // entry the registration will use.
                        final CardDetails cardDetails = CardDetails.findDefault((ArrayList<CardDetails>)jobResult.getPayload());
                        // With no default card, registration uses the session profile, the same
                        // fallback as a failed lookup.
                        if (cardDetails == null) {
                            logger.error("[ERROR] address info not exist.");

                            registerPrepaidCardFromSession();

                            return;
                        }

                        // Each path through this case enqueues exactly one registration job, whose
                        // result comes back as type 23.
                        registerPrepaidCard(cardDetails);

                    }

                    return;
                }

                break;

            case 23:

                // After a successful registration a logged-in user is offered auto-reload. Without
                // a session there is only an OK button that returns to the card list.
                if (ApplicationContext.hasSession()) {

                    // No returns to the synced card list. Yes leaves this screen open and enqueues
                    // the auto-reload lookup, which continues at type 58.
                    showAlertDialog(OrderCompleteActivity.this, null, getString(R.string.ly_notice_card_purchase_successfully_autoreload), getString(R.string.ly_no),
                        new Runnable() {
                            @Override
                            public void run() {

                                Intent loyaltyIntent = new Intent(OrderCompleteActivity.this, MyCardsActivity.class);
                                loyaltyIntent.putExtra("START_TYPE", "SYNC");
                                loyaltyIntent.putExtra("CARD_ID", cardId);
                                loyaltyIntent.putExtra("ISFROMRELOAD", isFromReload);
                                loyaltyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startNextActivity(loyaltyIntent);

                                OrderCompleteActivity.this.closeActivity();
                            }
                        }, getString(R.string.ly_yes),
                        new Runnable() {
                            @Override
                            public void run() {

                                // Reads the cardId field as it stands when the button is pressed,
                                // not when the dialog was built.
                                requestAutoReloadDetails(cardId);

                            }
                        }, null, null);

                } else {

                    // The buttons past the first are passed as null, so this dialog shows only OK.
                    showAlertDialog(OrderCompleteActivity.this, null, getString(R.string.ly_notice_card_purchase_successfully), getString(R.string.ly_ok),
                            new Runnable() {
                                @Override
                                public void run() {

                                    Intent loyaltyIntent = new Intent(OrderCompleteActivity.this, MyCardsActivity.class);
                                    loyaltyIntent.putExtra("START_TYPE", "SYNC");
                                    loyaltyIntent.putExtra("CARD_ID", cardId);
                                    loyaltyIntent.putExtra("ISFROMRELOAD", isFromReload);
                                    loyaltyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startNextActivity(loyaltyIntent);

                                    OrderCompleteActivity.this.closeActivity();
                                }
                            }, null, null, null, null);
                }

                break;

            case 58: {

                // Type 58 carries a CheckoutForm; buildAutoReloadIntent turns it into extras for
                // MyCardsAutoReloadActivity before this screen closes.
                final Intent intent = buildAutoReloadIntent((CheckoutForm)jobResult.getPayload());
                startNextActivity(intent);
                closeActivity();
            }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Only 1100, the code used to open SyncPrepaidCardActivity, closes this screen; other
        // results are only passed to the superclass.
        if (1100 == requestCode) {

            closeActivity();

        }

        // The superclass still gets every result, including 1100 after this screen has begun
        // closing.
        super.onActivityResult(requestCode, resultCode, data);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
//  EVENT
////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected boolean isBackKeyEnabled () {
        // Keeps the back key active so onKeyDown can redirect it to the card list.
        return true;
    }

}
