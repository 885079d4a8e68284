/*
 * Shows the stored payment cards handed over in the launching intent and lets the user expand a
 * row to edit, delete or mark a card. For the reload, purchase, gifting and auto-reload flows, the
 * user then enters a security code and Done opens the next screen. loadIntentData copies the
 * flow's extras into holder objects and fifteen parallel string lists, then initApp and initLayout
 * inflate one row per card and wire the listeners. Entry i of every list describes the same card;
 * selectedPosition (the row last clicked) and markedPosition (the card chosen for payment) index
 * into them. A delete enqueues a removal job, the positive result requests the list again, and the
 * returned records go through loadCards, which resets the position state and rebuilds the screen.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.model.Shipment;
import com.zenrevan.corfire.dd.model.OrderRecord;
import com.zenrevan.corfire.dd.model.TransactionRecord;
import com.zenrevan.corfire.dd.model.OrderItem;
import com.zenrevan.corfire.dd.request.RemovePaymentCardRequest;
import com.zenrevan.corfire.dd.request.PaymentCardListRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * Lists the user's saved credit cards and lets the user pick, edit, delete or
 * add one for the current payment flow.
 */
public class MyCreditCardsActivity extends BaseActivity {
    private static Logger logger = new Logger(MyCreditCardsActivity.class.getSimpleName());

    /**
     * This field, numberText, detailsLayout, expirationText, expirationButton and autoReloadButton
     * are overwritten on every pass of the initLayout loop, so afterwards they point at the last
     * inflated row; per-card lookups go through findViewById with the id bases instead.
     */
    private Button cardRadioButton;
    private TextView numberText;
    /**
     * Reassigned by CardDetailsClickListener to whichever options panel it just toggled, and by
     * initLayout to each new row's panel while rows are built.
     */
    private RelativeLayout optionsLayout;
    private LinearLayout detailsLayout;
    private Button extraRadioButton;
    private Button editButton;
    private Button deleteButton;
    /**
     * SelectCardClickListener reads this shared field, not a button of its own, so a click acts on
     * the select button of the panel opened most recently.
     */
    private Button selectButton;
    private TextView editLabel;
    private TextView deleteLabel;
    private TextView expirationText;
    private Button expirationButton;
    private Button autoReloadButton;
    private EditText cvvInput;
    /**
     * Kept so that a later rebuild can detach the previous watcher before attaching a new one,
     * leaving at most one watcher on the CVV field.
     */
    private TextWatcher cvvWatcher;
    private TextView commentText;
    private Button cancelButton;
    /**
     * Starts disabled after each layout and after selectCard; the CVV watcher is the one place in
     * this class that enables it, once the code length fits the selected card type.
     */
    private Button doneButton;
    private RelativeLayout titleBar;
    private LinearLayout bottomButtonLayout;
    private ScrollView scrollView;

    // Base ids for the dynamically created radio buttons and option panels
    private int cardIdBase = 0x30001000;
    /**
     * Row i's options panel gets the id optionsIdBase + i, and its radio button gets cardIdBase +
     * i. For the third card (i = 2), CardDetailsClickListener finds the panel with
     * findViewById(optionsIdBase + 2), and selectCard finds the button with
     * findViewById(cardIdBase + 2).
     */
    private int optionsIdBase = 0x30002000;
    /**
     * Falls back to "DD_CREDIT_CARD" when the extra is missing or empty; it is forwarded by the
     * add, reload, purchase and gift intents.
     */
    private String paymentMethod;
    /**
     * Selects the flow: "CREDIT CARDS FOR MORE", "RELOAD", "PURCHASE", "GIFTING" or "AUTORELOAD".
     * Every use calls equals on it, so the intent has to supply PAYMENT_TYPE.
     */
    private String paymentType;
    /**
     * loadCards sets this to "EMPTY" when a refreshed list has no cards, which makes
     * buildBillingAddIntent skip copying the first card's details.
     */
    private String paymentInfoStatus;

    private boolean isFromAutoReload = false;
    /**
     * Set by requestDeleteCard when the card being removed carries the auto-reload payment id.
     * Nothing in this class sets it back to false, so once set it stays set for this instance.
     */
    private boolean isAutoReloadCardDeleted = false;

    /**
     * Read from the intent only when FROM_AUTO_RELOAD is true; otherwise it keeps whatever value
     * an earlier intent left, starting at null.
     */
    private String autoReloadPaymentId;

    /**
     * Number of rows built, taken from cardIds.size() in initLayout; selectCard walks exactly this
     * many radio buttons by id.
     */
    private int cardCount;
    /**
     * Row whose details were last clicked, or the card last passed to selectCard; the edit and
     * delete actions read every list at this index.
     */
    private int selectedPosition;
    /**
     * Card chosen for payment, -1 until selectCard runs. The four build intent methods read every
     * list at this index, so it must hold a valid index by the time Done is pressed.
     */
    private int markedPosition = -1;
    /**
     * Options panel opened last, -1 when none has been opened since the last reset;
     * CardDetailsClickListener hides that panel before showing another.
     */
    private int lastPosition = -1;
    private int autoReloadPosition = 0;
    /**
     * Index of the first card whose expired flag is not "Y", found during the layout pass; it
     * stays 0 when no card qualifies.
     */
    private int firstValidCardPos = 0;

    private boolean isAutoReloadCard = false;
    /**
     * Becomes true when the last row is expired and no earlier non-expired row was seen, so every
     * card is expired. That disables CVV entry and skips preselection; with zero cards it stays
     * false.
     */
    private boolean noValidCard = false;
    /**
     * True until the layout pass meets its first non-expired card; onNewIntent and loadCards reset
     * it so that the scan starts over on each rebuild.
     */
    private boolean isFirstValidCard = true;
    /**
     * Set only by loadCards for an empty refreshed list. Together with cardCount of zero it makes
     * initLayout show the no-cards comment instead of an empty list.
     */
    private boolean allCardDeleted = false;

    /**
     * These holders carry the flow's extras in fields whose names do not match their contents; the
     * put and get pairs in loadIntentData and the builders define the mapping. For example, a
     * purchase's SELECTED_AMOUNT is stored with setType and later sent as AMOUNT through getType.
     */
    private Shipment creditCardInfoForPurchaseList = new Shipment();
    private OrderRecord noCreditCardInfoForReloadList = new OrderRecord();
    private TransactionRecord noCreditCardInfoForGiftCardList = new TransactionRecord();
    private OrderItem creditCardInfoForAutoReloadList = new OrderItem();

    /**
     * One entry per card, all at the same index. loadIntentData replaces these lists with the
     * intent's lists, and loadCards with lists filled from WideRecord objects, so all fifteen must
     * keep equal length.
     */
    private ArrayList<String> cardIds = new ArrayList<String>();
    private ArrayList<String> holderNames = new ArrayList<String>();
    private ArrayList<String> cardTypes = new ArrayList<String>();
    private ArrayList<String> cardNumbers = new ArrayList<String>();
    private ArrayList<String> expMonths = new ArrayList<String>();
    private ArrayList<String> expYears = new ArrayList<String>();
    private ArrayList<String> firstNames = new ArrayList<String>();
    private ArrayList<String> lastNames = new ArrayList<String>();
    private ArrayList<String> address1s = new ArrayList<String>();
    private ArrayList<String> address2s = new ArrayList<String>();
    private ArrayList<String> cities = new ArrayList<String>();
    private ArrayList<String> states = new ArrayList<String>();
    private ArrayList<String> zips = new ArrayList<String>();
    /**
     * A value of "Y" marks an expired card; any other value counts as valid throughout the layout
     * and selection code.
     */
    private ArrayList<String> expiredFlags = new ArrayList<String>();
    private ArrayList<String> autoReloadFlags = new ArrayList<String>();

    /**
     * Type code of the card last passed to selectCard. The CVV watcher uses it to pick a length of
     * 3 for DISC, MC, VISA, JCB and DINERSCLUB, or 4 for AMEX.
     */
    private String cardTypeSelected = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(1);
        setContentView(R.layout.mycreditcards_choose);
        super.setScreenType(1);

        logger.debug("Called onCreate");

        // Loading the intent also builds the whole layout, so the card rows exist by the end of
        // onCreate.
        loadIntentData(getIntent());
    }

    /**
     * A reused instance gets a fresh intent here, so the selection and scan state is reset before
     * the rows are rebuilt. isAutoReloadCardDeleted and allCardDeleted are left as they are, and
     * loadIntentData resets noValidCard itself.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lastPosition = -1;
        firstValidCardPos = 0;
        isFirstValidCard = true;
        selectedPosition = 0;
        markedPosition = -1;
        autoReloadPosition = 0;
        isAutoReloadCard = false;
        loadIntentData(intent);
    }

    public void onResume() {
        super.onResume();
        logger.debug("Called onResume");
    }

    /**
     * The confirmation text depends on whether the card at selectedPosition is the auto-reload
     * card. The removal request is sent only when showPopup runs the given Runnable, so dismissing
     * the popup leaves the card in place.
     */
    private Button.OnClickListener deleteListener = new Button.OnClickListener() {
        public void onClick(View v) {

			String strBody = "";
			// selectedPosition was set by the row click that opened this panel, so the flag
			// checked is the one for the card whose delete button was pressed.
			if(autoReloadFlags.get(selectedPosition).equals("Y")) {
				strBody = getString(R.string.mycard_mycreditcards_text_10);
			}
			else {
				strBody = getString(R.string.mycard_mycreditcards_text_06);
			}
			
            showPopup(
                    MyCreditCardsActivity.this,
                    getString(R.string.general_popup_title_confirm),
                    strBody,
                    getString(R.string.general_button_cancel),
                    null, getString(R.string.mycard_mycreditcards_text_09),
                    new Runnable() {

                        public void run() {
                            requestDeleteCard();
                        }
                    }, null, null);
        }
    };

    private Button.OnClickListener editListener = new Button.OnClickListener() {
        public void onClick(View v) {
            openEditPayment();
        }
    };

    /**
     * Opens the billing screen in EDITING mode for the card at selectedPosition, together with the
     * current flow's data. The flow data goes back under the same keys loadIntentData reads; a
     * reload amount, for instance, arrives as SELECTED_AMOUNT, is stored with setPhone and is
     * returned as SELECTED_AMOUNT.
     */
    private void openEditPayment() {
        Intent i = new Intent(this, BillingInformationForUserActivity.class);

        logger.debug("PAYMENT_TYPE in getEditPaymentInfo() is : " + paymentType);
        logger.debug("PAYMENT_INFO_STATUS in getEditPaymentInfo() is : " + paymentInfoStatus);

        // Billing flag
        i.putExtra("BILLING_TYPE", "EDITING");

        i.putExtra("PAYMENT_TYPE", paymentType);
        i.putExtra("PAYMENT_INFO_STATUS", paymentInfoStatus);

        // Credit card info
        i.putExtra("PAYMENTCARD_ID", cardIds.get(selectedPosition));
        i.putExtra("HOLDER_NAME", holderNames.get(selectedPosition));
        i.putExtra("CARD_TYPE", cardTypes.get(selectedPosition));
        i.putExtra("CARD_NUMBER", cardNumbers.get(selectedPosition));

        // Billing information
        i.putExtra("ADDRESS1", address1s.get(selectedPosition));
        i.putExtra("ADDRESS2", address2s.get(selectedPosition));
        i.putExtra("CITY", cities.get(selectedPosition));
        i.putExtra("STATE", states.get(selectedPosition));
        i.putExtra("ZIP", zips.get(selectedPosition));
        i.putExtra("FIRST_NAME", firstNames.get(selectedPosition));
        i.putExtra("LAST_NAME", lastNames.get(selectedPosition));

        i.putExtra("EXP_MONTH", expMonths.get(selectedPosition));
        i.putExtra("EXP_YEAR", expYears.get(selectedPosition));
        i.putExtra("EXPIRED", expiredFlags.get(selectedPosition));
        i.putExtra("ISAUTORELOAD", autoReloadFlags.get(selectedPosition));

        // ///////////////////// Prepaid cards setting(Start) /////////////////

        if (!paymentType.equals("CREDIT CARDS FOR MORE")) {
            if (paymentType.equals("RELOAD")) { // Re-Load - Prepaid Card Stuff
                i.putExtra("CARD_ID", noCreditCardInfoForReloadList.getName());
                i.putExtra("PAN", noCreditCardInfoForReloadList.getStreet());
                i.putExtra("PIN", noCreditCardInfoForReloadList.getCity());
                i.putExtra("REGISTRATION_STATUS", noCreditCardInfoForReloadList.getPostalCode());
                i.putExtra("IMAGE_ID", noCreditCardInfoForReloadList.getRegion());
                i.putExtra("BALANCE", noCreditCardInfoForReloadList.getCountry());
                i.putExtra("SELECTED_AMOUNT", noCreditCardInfoForReloadList.getPhone());
                i.putExtra("FEE", noCreditCardInfoForReloadList.getFax());
            } else if (paymentType.equals("PURCHASE")) { // Purchase - Prepaid
                // Card Stuff
                i.putExtra("CATALOG_ID", creditCardInfoForPurchaseList.getId());
                i.putExtra("CATALOG_IMAGE_ID", creditCardInfoForPurchaseList.getTitle());
                i.putExtra("CATALOG_FEE", creditCardInfoForPurchaseList.getStatus());
                i.putExtra("SELECTED_AMOUNT", creditCardInfoForPurchaseList.getType());
            } else if (paymentType.equals("GIFTING")) { // Gift - Prepaid Card
                // Stuff
                i.putExtra("CATALOG_IMAGE_ID", noCreditCardInfoForGiftCardList.getId());
                i.putExtra("SELECTED_AMOUNT", noCreditCardInfoForGiftCardList.getDate());
                i.putExtra("CATALOG_FEE", noCreditCardInfoForGiftCardList.getAmount());
                i.putExtra("MESSAGE", noCreditCardInfoForGiftCardList.getCurrency());
                i.putExtra("SENDER_NAME", noCreditCardInfoForGiftCardList.getReference());
                i.putExtra("RECEIVER_NAME", noCreditCardInfoForGiftCardList.getStatus());
                i.putExtra("SEND_TYPE", noCreditCardInfoForGiftCardList.getDescription());
                i.putExtra("SENDER_EMAIL", noCreditCardInfoForGiftCardList.getCategory());
                i.putExtra("RECEIVER_EMAIL", noCreditCardInfoForGiftCardList.getAccount());
                i.putExtra("RECEIVER_PHONE", noCreditCardInfoForGiftCardList.getBranch());
                i.putExtra("SENDER_AUTH_TOKEN", noCreditCardInfoForGiftCardList.getMemo());
                i.putExtra("RECEIVER_ID", noCreditCardInfoForGiftCardList.getNote());
            } else if (paymentType.equals("AUTORELOAD")) { // Auto-Reload -
                // Prepaid Card Stuff
                i.putExtra("CARD_ID", creditCardInfoForAutoReloadList.getStoreId());
                i.putExtra("AMOUNT", creditCardInfoForAutoReloadList.getStoreName());
                i.putExtra("TYPE", creditCardInfoForAutoReloadList.getStoreAddress());
                i.putExtra("FREQUENCY", creditCardInfoForAutoReloadList.getOrderId());
                i.putExtra("IMAGE_ID", creditCardInfoForAutoReloadList.getItemName());
            }
        }

        // ///////////////////// Prepaid cards setting(End) /////////////////

        startNextActivity(i);
    }

    private Button.OnClickListener addListener = new Button.OnClickListener() {
        public void onClick(View v) {
            startNextActivity(buildBillingAddIntent());
        }
    };

    private Button.OnClickListener whatIsThisListener = new Button.OnClickListener() {
        public void onClick(View v) {
            Intent i = new Intent(MyCreditCardsActivity.this, MyCardsCardIDNumberActivity.class);
            startNextActivity(i);
        }
    };

    /**
     * Toggles the options panel of row nLoop, keeping at most one panel open. It records the row
     * in selectedPosition even when the click closes the panel.
     */
    private class CardDetailsClickListener implements View.OnClickListener {
        private int nLoop;

        public CardDetailsClickListener(int nLoop) {
            this.nLoop = nLoop;
        }

        public void onClick(View view) {
            selectedPosition = nLoop;

            logger.debug("value of nLoop is : " + nLoop);
            logger.debug("value of lastNLoop is : " + lastPosition);

            // With no panel opened yet there is nothing to hide.
            if (lastPosition == -1) {

            } else if (lastPosition != nLoop) {
                logger.debug("value of nLoop inside of IF condition is : " + nLoop);
                logger.debug("value of lastNLoop inside of IF condition is : " + lastPosition);

                // The previous panel is found by its id, optionsIdBase + lastPosition, so ids must
                // stay unique per row.
                optionsLayout = (RelativeLayout) findViewById(optionsIdBase + lastPosition);
                optionsLayout.setVisibility(View.GONE);
            }

            optionsLayout = (RelativeLayout) findViewById(optionsIdBase + nLoop);
            extraRadioButton = (Button) optionsLayout.findViewById(R.id.radio_button_credit_card_extra);

            // A second click on an open row goes to the else branch and only hides it.
            // lastPosition keeps this row, so the next click on another row hides an already
            // hidden panel, which has no visible effect.
            if (optionsLayout.getVisibility() == View.GONE) {
                optionsLayout.setVisibility(View.VISIBLE);

                // In the management flow the extra radio button, the select button and its label
                // are hidden, so no card can be marked from there.
                if (paymentType.equals("CREDIT CARDS FOR MORE")) {
                    extraRadioButton.setVisibility(View.GONE);
                }
                editButton = (Button) optionsLayout.findViewById(R.id.btn_credit_card_edit);
                editLabel = (TextView) optionsLayout.findViewById(R.id.tv_credit_card_edit);
                deleteButton = (Button) optionsLayout.findViewById(R.id.btn_credit_card_delete);
                deleteLabel = (TextView) optionsLayout.findViewById(R.id.tv_credit_card_delete);

                if (paymentType.equals("CREDIT CARDS FOR MORE")) {
                    selectButton = (Button) optionsLayout.findViewById(R.id.btn_credit_card_select);
                    selectButton.setVisibility(View.GONE);
                    TextView tvSelectButton = (TextView) optionsLayout.findViewById(R.id.txt_credit_card_select);
                    tvSelectButton.setVisibility(View.GONE);
                } else {
                    selectButton = (Button) optionsLayout.findViewById(R.id.btn_credit_card_select);
                    selectButton.setVisibility(View.VISIBLE);
                    TextView tvSelectButton = (TextView) optionsLayout.findViewById(R.id.txt_credit_card_select);
                    tvSelectButton.setVisibility(View.VISIBLE);

                    logger.debug("arExpired value : " + expiredFlags.get(nLoop));
                    logger.debug("value of nLoop is : " + nLoop);

                    // An expired card's select button is made unclickable and greyed, and it gets
                    // no select listener.
                    if (expiredFlags.get(nLoop).equals("Y")) {
                        selectButton.setClickable(false);
                        selectButton.setBackgroundResource(R.drawable.button_check_s_disabled);
                        tvSelectButton.setTextColor(Color.GRAY);
                    } else {
                        logger.debug("value of nLoop is : " + nLoop);
                        logger.debug("value of currentSelectedCard is : " + markedPosition);
                        // The card that is already marked gets no new listener, so its button
                        // keeps the off state that SelectCardClickListener gave it.
                        if (nLoop != markedPosition) {
                            selectButton.setBackgroundResource(R.drawable.button_check_s);
                            selectButton.setClickable(true);
                            selectButton.setOnClickListener(new SelectCardClickListener(nLoop));
                        }
                    }
                }
                // Updated only when a panel opens, so the close branch leaves the record of the
                // open row untouched.
                lastPosition = nLoop;
                // Edit and delete share one listener each across all rows; they tell cards apart
                // through selectedPosition, set at the top of this method.
                editButton.setOnClickListener(editListener);
                editLabel.setOnClickListener(editListener);

                deleteLabel.setOnClickListener(deleteListener);
                deleteButton.setOnClickListener(deleteListener);
            } else {
                optionsLayout.setVisibility(View.GONE);
            }
        }
    }

    private class SelectCardClickListener implements View.OnClickListener {
        private int nLoop;

        public SelectCardClickListener(int nLoop) {
            this.nLoop = nLoop;
        }

        public void onClick(View view) {
            logger.debug("click selectCreditCard !!!");

            // The button is made unclickable right after a select, so repeated taps on the same
            // open panel do not run selectCard again.
            if (selectButton.isClickable()) {
                logger.debug("inside of click selectCreditCard");
                selectCard(nLoop);
                selectButton.setBackgroundResource(R.drawable.button_check_s_off);
                selectButton.setClickable(false);
            }
        }
    }

    /**
     * Marks card nLoop for payment: it hides every radio mark, shows the check on that row, clears
     * the CVV field and disables Done so that a code must be entered for the new card. With three
     * cards, selectCard(1) hides rows 0 and 2, checks row 1 and sets markedPosition to 1. cvvInput
     * and doneButton must already be assigned.
     */
    private void selectCard(int nLoop) {
        logger.debug("select Credit Card called");
        Button radioButton;

        for (int i = 0; i < cardCount; i++) {
            radioButton = (Button) findViewById(cardIdBase + i);
            radioButton.setVisibility(View.INVISIBLE);

            if (i == nLoop) {
               
                markedPosition = nLoop;
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setBackgroundResource(R.drawable.icon_card_check);
                // setText fires the CVV watcher, which sees length 0 and turns the text back to
                // black.
                cvvInput.setText("");
                doneButton.setEnabled(false);
            }
        }

        // Updating the type here makes the watcher apply the new card's CVV length from the next
        // keystroke.
        cardTypeSelected = cardTypes.get(nLoop);
        logger.debug("My credit card : credit card type is : " + cardTypeSelected);

        selectedPosition = nLoop;

        logger.debug("MyCreditCardsActivity --> checking selected credit card position is : " + selectedPosition
                        + "  checking marked credit card position is : " + markedPosition);
    }

    /**
     * Posting defers the scroll until queued layout work has run, so the scroll view scrolls to
     * the bottom and the CVV field stays in view.
     */
    private Button.OnClickListener cvvListener = new Button.OnClickListener() {
        public void onClick(View v) {

            logger.debug("edtCvvListener onClick");

            scrollView.post(new Runnable() {

                public void run() {
                    logger.debug("edtCvvListener fullScroll");
                    doneButton.setText(getString(R.string.general_button_done));
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    };

    /**
     * Continues with the marked card once DateUtils.isNumeric accepts the code, choosing the next
     * screen by paymentType; a rejected code shows a popup instead. This listener is attached only
     * outside the management flow.
     */
    private Button.OnClickListener doneListener = new Button.OnClickListener() {

        public void onClick(View v) {
            String securityCode = cvvInput.getText().toString();

            if (DateUtils.isNumeric(securityCode)) {

                if (paymentType.equals("RELOAD")) {
                    startNextActivity(buildReloadIntent(securityCode));
                } else if (paymentType.equals("PURCHASE")) {
                    startNextActivity(buildPurchaseIntent(securityCode));
                } else if (paymentType.equals("GIFTING")) {
                    startNextActivity(buildGiftIntent(securityCode));
                } else if (paymentType.equals("AUTORELOAD")) {
                    startNextActivity(buildAutoReloadIntent(securityCode));
                }
            } else {
                showPopup(
                        MyCreditCardsActivity.this,
                        null,
                        getString(R.string.mycard_mycreditcards_popup_text_01)
                        , getString(R.string.general_button_ok),
                        null, null, null, null, null);
            }
        }
    };

    /**
     * Forwards the marked card, its expiry and the billing names and address, plus the auto-reload
     * settings, to the auto-reload order screen. Unlike the other three builders, PAYMENT_METHOD
     * here is the fixed literal rather than paymentMethod.
     */
    private Intent buildAutoReloadIntent(String securityCode) {
        Intent i = new Intent(this, OrderDetailForAutoReloadActivity.class);

        i.putExtra("PAYMENT_METHOD", "DD_CREDIT_CARD");

        // Credit card info

        i.putExtra("PAYMENTCARD_ID", cardIds.get(markedPosition));
        i.putExtra("HOLDER_NAME", holderNames.get(markedPosition));

        logger.debug("the value of the Holder_Name is (MyCreditCards Activity) : " + holderNames.get(markedPosition));

        i.putExtra("CARD_TYPE", cardTypes.get(markedPosition));
        i.putExtra("CARD_NUMBER", cardNumbers.get(markedPosition));
        i.putExtra("CARD_SECURITY_CODE", securityCode);

        i.putExtra("EXP_MONTH", expMonths.get(markedPosition));
        i.putExtra("EXP_YEAR", expYears.get(markedPosition));

        // Billing information

        i.putExtra("FIRST_NAME", firstNames.get(markedPosition));
        i.putExtra("LAST_NAME", lastNames.get(markedPosition));
        i.putExtra("ADDRESS1", address1s.get(markedPosition));
        i.putExtra("ADDRESS2", address2s.get(markedPosition));
        i.putExtra("CITY", cities.get(markedPosition));
        i.putExtra("STATE", states.get(markedPosition));
        i.putExtra("ZIP", zips.get(markedPosition));

        // Auto Reload information

        i.putExtra("CARD_ID", creditCardInfoForAutoReloadList.getStoreId());
        i.putExtra("AMOUNT", creditCardInfoForAutoReloadList.getStoreName());
        i.putExtra("TYPE", creditCardInfoForAutoReloadList.getStoreAddress());
        i.putExtra("FREQUENCY", creditCardInfoForAutoReloadList.getOrderId());
        i.putExtra("IMAGE_ID", creditCardInfoForAutoReloadList.getItemName());

        logger.debug("the value of Image ID is : " + creditCardInfoForAutoReloadList.getItemName());

        return i;
    }

    /**
     * Sends the gift data under the keys the gift payment screen reads: CATALOG_IMAGE_ID comes
     * back from getId as IMAGE_ID, SELECTED_AMOUNT as AMOUNT, and CATALOG_FEE as FEE. The marked
     * card's id goes under CARD_ID.
     */
    private Intent buildGiftIntent(String securityCode) {
        Intent i = new Intent(this, GiftCardPaymentInfoActivity.class);

        i.putExtra("PAYMENT_METHOD", paymentMethod);

        // Prepaid card info

        i.putExtra("IMAGE_ID", noCreditCardInfoForGiftCardList.getId());
        i.putExtra("AMOUNT", noCreditCardInfoForGiftCardList.getDate());
        i.putExtra("FEE", noCreditCardInfoForGiftCardList.getAmount());

        i.putExtra("MESSAGE", noCreditCardInfoForGiftCardList.getCurrency());
        i.putExtra("SENDER_NAME", noCreditCardInfoForGiftCardList.getReference());
        i.putExtra("RECEIVER_NAME", noCreditCardInfoForGiftCardList.getStatus());
        i.putExtra("SEND_TYPE", noCreditCardInfoForGiftCardList.getDescription());
        i.putExtra("SENDER_EMAIL", noCreditCardInfoForGiftCardList.getCategory());
        i.putExtra("RECEIVER_EMAIL", noCreditCardInfoForGiftCardList.getAccount());
        i.putExtra("RECEIVER_PHONE", noCreditCardInfoForGiftCardList.getBranch());
        i.putExtra("SENDER_AUTH_TOKEN", noCreditCardInfoForGiftCardList.getMemo());
        i.putExtra("RECEIVER_ID", noCreditCardInfoForGiftCardList.getNote());

        i.putExtra("PURCHASE_OPTION", 1);

        // Credit card info

        i.putExtra("CARD_ID", cardIds.get(markedPosition));
        i.putExtra("HOLDER_NAME", holderNames.get(markedPosition));
        i.putExtra("CARD_TYPE", cardTypes.get(markedPosition));
        i.putExtra("CARD_NUMBER", cardNumbers.get(markedPosition));
        i.putExtra("CARD_SECURITY_CODE", securityCode);

        // Billing information

        i.putExtra("ADDRESS1", address1s.get(markedPosition));
        i.putExtra("ADDRESS2", address2s.get(markedPosition));
        i.putExtra("CITY", cities.get(markedPosition));
        i.putExtra("STATE", states.get(markedPosition));
        i.putExtra("ZIP", zips.get(markedPosition));

        return i;
    }

    /**
     * The buyer's email is taken from the user name in the application settings rather than from
     * the intent; the marked card goes under CARD_ID.
     */
    private Intent buildPurchaseIntent(String securityCode) {
        Intent i = new Intent(this, OrderDetailActivity.class);

        i.putExtra("PAYMENT_METHOD", paymentMethod);

        // Prepaid card info

        i.putExtra("CATALOG_ID", creditCardInfoForPurchaseList.getId());
        i.putExtra("IMAGE_ID", creditCardInfoForPurchaseList.getTitle());
        i.putExtra("AMOUNT", creditCardInfoForPurchaseList.getType());
        i.putExtra("FEE", creditCardInfoForPurchaseList.getStatus());

        i.putExtra("EMAIL", ApplicationContext.getSettings().getUserName());
        i.putExtra("PURCHASE_OPTION", 1);

        // Credit card info

        i.putExtra("CARD_ID", cardIds.get(markedPosition));
        i.putExtra("HOLDER_NAME", holderNames.get(markedPosition));
        i.putExtra("CARD_TYPE", cardTypes.get(markedPosition));
        i.putExtra("CARD_NUMBER", cardNumbers.get(markedPosition));
        i.putExtra("CARD_SECURITY_CODE", securityCode);

        // Billing information

        i.putExtra("ADDRESS1", address1s.get(markedPosition));
        i.putExtra("ADDRESS2", address2s.get(markedPosition));
        i.putExtra("CITY", cities.get(markedPosition));
        i.putExtra("STATE", states.get(markedPosition));
        i.putExtra("ZIP", zips.get(markedPosition));

        return i;
    }

    /**
     * CARD_ID already carries the prepaid card's id in this intent, so the marked payment card's
     * id travels under CREDIT_CARD_ID instead.
     */
    private Intent buildReloadIntent(String securityCode) {
        Intent i = new Intent(this, OrderDetailForReloadActivity.class);

        i.putExtra("PAYMENT_METHOD", paymentMethod);

        // Prepaid card info

        i.putExtra("CARD_ID", noCreditCardInfoForReloadList.getName());

        // Only the last four digits of the card number are logged
        String pan = noCreditCardInfoForReloadList.getStreet();
        // A null value or one of four characters or fewer logs just "****", so short values are
        // never printed.
        logger.debug("card number : " + (pan != null && pan.length() > 4 ? "****" + pan.substring(pan.length() - 4) : "****"));
        i.putExtra("PAN", noCreditCardInfoForReloadList.getStreet());
        i.putExtra("PIN", noCreditCardInfoForReloadList.getCity());
        i.putExtra("REGISTRATION_STATUS", noCreditCardInfoForReloadList.getPostalCode());
        i.putExtra("IMAGE_ID", noCreditCardInfoForReloadList.getRegion());
        i.putExtra("BALANCE", noCreditCardInfoForReloadList.getCountry());
        i.putExtra("AMOUNT", noCreditCardInfoForReloadList.getPhone());
        i.putExtra("FEE", noCreditCardInfoForReloadList.getFax());

        i.putExtra("EMAIL", ApplicationContext.getSettings().getUserName());
        i.putExtra("PURCHASE_OPTION", 1);

        // Credit card info

        i.putExtra("CREDIT_CARD_ID", cardIds.get(markedPosition));
        i.putExtra("HOLDER_NAME", holderNames.get(markedPosition));
        i.putExtra("CARD_TYPE", cardTypes.get(markedPosition));
        i.putExtra("CARD_NUMBER", cardNumbers.get(markedPosition));
        i.putExtra("CARD_SECURITY_CODE", securityCode);

        // Billing information

        i.putExtra("ADDRESS1", address1s.get(markedPosition));
        i.putExtra("ADDRESS2", address2s.get(markedPosition));
        i.putExtra("CITY", cities.get(markedPosition));
        i.putExtra("STATE", states.get(markedPosition));
        i.putExtra("ZIP", zips.get(markedPosition));

        return i;
    }

    /**
     * Measured heights are zero until layout has run, so the height is computed inside a Runnable
     * posted to the scroll view.
     */
    private void adjustFillerHeight() {

        // Stretch the filler view so the content reaches the bottom buttons.
        scrollView.post(new Runnable() {

            public void run() {
                View filler = findViewById(R.id.filler);
                ViewGroup.LayoutParams fillerParams = filler.getLayoutParams();

                fillerParams.height = computeFillerHeight();

                filler.setLayoutParams(fillerParams);
            }
        });
    }

    /**
     * Returns the space left between the status bar and the bottom buttons, minus the title bar,
     * and never less than 10dp. With a frame top of 50px, a content bottom of 1280px, bottom
     * buttons of 150px and a title of 100px, the result is 1280 - 50 - 150 - 100 = 980px; on a
     * density of 2.0 the floor is 20px.
     */
    private int computeFillerHeight() {
        Rect r = new Rect();
        Window window = getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(r);

        int statusBarHeight = r.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getBottom();
        int titleHeight = titleBar.getHeight();

        int layoutHeight = contentViewTop - statusBarHeight - bottomButtonLayout.getHeight() - titleHeight;

        float defaultHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                getResources().getDisplayMetrics());

        logger.debug("the value of (My Credit card) height is : " + layoutHeight);
        logger.debug("the value of (My Credit card) px is : " + defaultHeight);

        // The float floor is truncated to int when it wins.
        return (layoutHeight < defaultHeight) ? (int) defaultHeight : layoutHeight;
    }

    /**
     * Sets up the screen used by the management flow and by the empty-list case of the other
     * flows. The CVV comments are hidden, and the button bar shows either a lone centre Cancel or
     * Cancel plus a disabled Done.
     */
    public void setLayoutWithCard() {
        logger.debug("set_layout_with_card");

        titleBar = (RelativeLayout) findViewById(R.id.titlebar);

        scrollView = (ScrollView) findViewById(R.id.scroll_my_credit_card_list);

        cvvInput = (EditText) findViewById(R.id.edt_cvv);
        cvvInput.setOnClickListener(cvvListener);
        cvvInput.setOnEditorActionListener(new DoneOnEditorActionListener());

        TextView cvvText = (TextView) findViewById(R.id.txt_cvv_comment1);
        cvvText.setVisibility(View.GONE);

        cvvText = (TextView) findViewById(R.id.txt_cvv_comment2);
        cvvText.setVisibility(View.GONE);

        LinearLayout cvvLayout = (LinearLayout) findViewById(R.id.layout_cvv_input);
        // INVISIBLE rather than GONE keeps the CVV area's space in the layout while hiding it.
        cvvLayout.setVisibility(View.INVISIBLE);

        Button addBtn = (Button) findViewById(R.id.btn_add_credit_card);
        addBtn.setOnClickListener(addListener);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.id_layout_button_bar);
        layout.setVisibility(View.VISIBLE);

        if (paymentType.equals("CREDIT CARDS FOR MORE")) {
            cancelButton = (Button) findViewById(R.id.id_button_mid);
            cancelButton.setText(getString(R.string.general_button_cancel));
            cancelButton.setOnClickListener(cancelListener);
            cancelButton.setVisibility(View.VISIBLE);

            Button leftButton = (Button) findViewById(R.id.id_button_left);
            leftButton.setVisibility(View.GONE);

            Button rightButton = (Button) findViewById(R.id.id_button_right);
            rightButton.setVisibility(View.GONE);
        } else {
            cancelButton = (Button) findViewById(R.id.id_button_mid);
            cancelButton.setVisibility(View.GONE);

            Button leftButton = (Button) findViewById(R.id.id_button_left);
            leftButton.setText(getString(R.string.general_button_cancel));
            leftButton.setOnClickListener(cancelListener);
            leftButton.setVisibility(View.VISIBLE);

            doneButton = (Button) findViewById(R.id.id_button_right);
            doneButton.setText(getString(R.string.general_button_done));
            doneButton.setOnClickListener(doneListener);
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setEnabled(false);

        }
    }

    private Button.OnClickListener cancelListener = new Button.OnClickListener() {
        public void onClick(View v) {
            closeActivity();
        }
    };

    /**
     * Shows the message used when the refreshed card list came back empty.
     */
    public void setLayoutMyCreditCardComment() {
        logger.debug("set_layout_MyCreditCardComment");

        commentText = (TextView) findViewById(R.id.txt_my_credit_card_comment);

        commentText.setText(R.string.mycard_mycreditcards_text_12);
    }

    private void showTitle(String title) {
        TextView v = (TextView) findViewById(R.id.titleText);
        v.setText(title);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the payment flow data and the card lists from the intent.
     */
    private void loadIntentData(Intent intent) {
        // Common
        Intent i = intent;

        // The layout pass only ever sets noValidCard to true, so it is cleared here before the
        // rows are rebuilt.
        noValidCard = false;

        paymentMethod = i.getStringExtra("PAYMENT_METHOD");

        // A missing or empty method falls to the default below.
        if ((paymentMethod != null) && (paymentMethod.length() > 0)) {
        } else {
            paymentMethod = "DD_CREDIT_CARD";
        }

        isFromAutoReload = i.getBooleanExtra("FROM_AUTO_RELOAD", false);
        logger.debug("the vaule of isFromAutoReload is : " + isFromAutoReload);

        // When the flag is absent, autoReloadPaymentId is not touched, so an id from an earlier
        // intent is kept.
        if (isFromAutoReload) {
            autoReloadPaymentId = i.getStringExtra("PAYMENT_ID_AUTORELOAD");
            logger.debug("Payment card ID of the auto reload is : " + autoReloadPaymentId);
        }

        // DD Stored Value Card

        paymentType = i.getStringExtra("PAYMENT_TYPE");

        // The management flow brings no prepaid data, so the holders are left as they were.
        if (paymentType.equals("CREDIT CARDS FOR MORE")) {
        } else {
            // Re-Load
            if (paymentType.equals("RELOAD")) {

                // Prepaid Card Information

                noCreditCardInfoForReloadList.setName(i.getStringExtra("CARD_ID"));
                noCreditCardInfoForReloadList.setStreet(i.getStringExtra("PAN"));
                noCreditCardInfoForReloadList.setCity(i.getStringExtra("PIN"));
                noCreditCardInfoForReloadList.setPostalCode(i.getStringExtra("REGISTRATION_STATUS"));
                noCreditCardInfoForReloadList.setRegion(i.getStringExtra("IMAGE_ID"));
                noCreditCardInfoForReloadList.setCountry(i.getStringExtra("BALANCE"));
                noCreditCardInfoForReloadList.setPhone(i.getStringExtra("SELECTED_AMOUNT"));
                noCreditCardInfoForReloadList.setFax(i.getStringExtra("FEE"));

            } else
            // Purchase
            if (paymentType.equals("PURCHASE")) {

                // Prepaid Card Information

                creditCardInfoForPurchaseList.setId(i.getStringExtra("CATALOG_ID"));
                creditCardInfoForPurchaseList.setTitle(i.getStringExtra("CATALOG_IMAGE_ID"));
                creditCardInfoForPurchaseList.setType(i.getStringExtra("SELECTED_AMOUNT"));
                creditCardInfoForPurchaseList.setStatus(i.getStringExtra("CATALOG_FEE"));
            } else
            // Gifting
            if (paymentType.equals("GIFTING")) {

                // Prepaid Card Information

                noCreditCardInfoForGiftCardList.setId(i.getStringExtra("CATALOG_IMAGE_ID"));
                noCreditCardInfoForGiftCardList.setDate(i.getStringExtra("SELECTED_AMOUNT"));
                noCreditCardInfoForGiftCardList.setAmount(i.getStringExtra("CATALOG_FEE"));

                noCreditCardInfoForGiftCardList.setCurrency(i.getStringExtra("MESSAGE"));
                noCreditCardInfoForGiftCardList.setReference(i.getStringExtra("SENDER_NAME"));
                noCreditCardInfoForGiftCardList.setStatus(i.getStringExtra("RECEIVER_NAME"));
                noCreditCardInfoForGiftCardList.setDescription(i.getStringExtra("SEND_TYPE"));
                noCreditCardInfoForGiftCardList.setCategory(i.getStringExtra("SENDER_EMAIL"));
                noCreditCardInfoForGiftCardList.setAccount(i.getStringExtra("RECEIVER_EMAIL"));
                noCreditCardInfoForGiftCardList.setBranch(i.getStringExtra("RECEIVER_PHONE"));
                noCreditCardInfoForGiftCardList.setMemo(i.getStringExtra("SENDER_AUTH_TOKEN"));
                noCreditCardInfoForGiftCardList.setNote(i.getStringExtra("RECEIVER_ID"));
            } else
            // Auto Reload
            if (paymentType.equals("AUTORELOAD")) {

                // Prepaid Card Information

                creditCardInfoForAutoReloadList.setStoreId(i.getStringExtra("CARD_ID"));
                creditCardInfoForAutoReloadList.setStoreName(i.getStringExtra("AMOUNT"));
                creditCardInfoForAutoReloadList.setStoreAddress(i.getStringExtra("TYPE"));
                creditCardInfoForAutoReloadList.setOrderId(i.getStringExtra("FREQUENCY"));
                creditCardInfoForAutoReloadList.setItemName(i.getStringExtra("IMAGE_ID"));
                creditCardInfoForAutoReloadList.setQuantity(0);

            }
        }

        paymentInfoStatus = i.getStringExtra("PAYMENT_INFO_STATUS");

        // Payment card info
        cardIds = i.getStringArrayListExtra("PAYMENTCARD_ID");
        // initLayout takes its row count from cardIds.size() and reads each of these lists at
        // every row index, so the intent has to supply all of them with matching lengths.
        holderNames = i.getStringArrayListExtra("HOLDER_NAME");
        cardTypes = i.getStringArrayListExtra("CARD_TYPE");
        cardNumbers = i.getStringArrayListExtra("CARD_NUMBER");

        // Expire date info
        expMonths = i.getStringArrayListExtra("EXP_MONTH");
        expYears = i.getStringArrayListExtra("EXP_YEAR");

        // Customer information
        firstNames = i.getStringArrayListExtra("FIRST_NAME");
        lastNames = i.getStringArrayListExtra("LAST_NAME");

        address1s = i.getStringArrayListExtra("ADDRESS1");
        address2s = i.getStringArrayListExtra("ADDRESS2");
        cities = i.getStringArrayListExtra("CITY");
        states = i.getStringArrayListExtra("STATE");
        zips = i.getStringArrayListExtra("ZIP");

        expiredFlags = i.getStringArrayListExtra("EXPIRED");
        autoReloadFlags = i.getStringArrayListExtra("ISAUTORELOAD");

        // Runs only after every list and holder is set, because the layout reads them directly.
        initApp();
    }

    /**
     * Shows the title, builds the card list and sizes the filler.
     */
    private void initApp() {
        logger.debug("Called init_app");

        showTitle(getString(R.string.mycard_mycreditcards_title_01));

        // initLayout assigns titleBar, scrollView and bottomButtonLayout, which the filler
        // computation reads, so it has to run first.
        initLayout();

        adjustFillerHeight();
    }

    /**
     * Builds one row per card and sets up the buttons for the current flow.
     */
    private void initLayout() {
        // Shared by both flows and read by computeFillerHeight.
        bottomButtonLayout = (LinearLayout) findViewById(R.id.ll_bottom_btn);

        if (paymentType.equals("CREDIT CARDS FOR MORE")) {
            logger.debug("init_layout from Menu more!");

            LinearLayout layout_creditCardList = (LinearLayout) findViewById(R.id.layout_credit_card_list);
            // Rows are rebuilt after every refresh and new intent, so old rows are removed first
            // to avoid duplicates.
            layout_creditCardList.removeAllViews();

            cardCount = cardIds.size();
            for (int i = 0; i < cardCount; i++) {
                RelativeLayout creditcard = (RelativeLayout) View.inflate(this,
                        R.layout.list_credit_cards_menu, null);

                cardRadioButton = (Button) creditcard.findViewById(R.id.radio_button_credit_card);
                cardRadioButton.setVisibility(View.GONE);
                // Ids are set per row so that selectCard and CardDetailsClickListener can find a
                // row's views after the loop has moved on.
                cardRadioButton.setId(cardIdBase + i);

                // select image icon
                ImageView cardImage = (ImageView) creditcard.findViewById(R.id.image_credit_card);
                String cardtype = cardTypes.get(i);
                // A type outside the six listed keeps whatever image the row layout defines.
                if (cardtype.equals("VISA")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_visa_on);
                }else
                if (cardtype.equals("MC")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_mastercard_on);
                }else
                if (cardtype.equals("AMEX")) {

                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_amex_on);
                }else
                if (cardtype.equals("DISC")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_discover_on);
                }else
                if (cardtype.equals("JCB")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_jcb_on);
                }else
                if (cardtype.equals("DINERSCLUB")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_diners_on);
                }
                // select number
                numberText = (TextView) creditcard.findViewById(R.id.txt_credit_card_number);
                // Shows the last four characters after a mask, so a number ending in 1234 reads
                // "**** 1234"; the number must have at least four characters.
                String number = "**** " + cardNumbers.get(i).substring(cardNumbers.get(i).length() - 4);
                numberText.setText(number);

                // select details
                detailsLayout = (LinearLayout) creditcard.findViewById(R.id.details_credit_card);
                detailsLayout.setOnClickListener(new CardDetailsClickListener(i));
                
                // select expired date
                expirationText = (TextView) creditcard.findViewById(R.id.txt_credit_card_expiration_date);
                String exMonth = expMonths.get(i);
                String exYear = expYears.get(i);

                StringBuilder sb = new StringBuilder();

                // Formats the expiry as MM/YY. A month of "3" becomes "03", a four-character year
                // keeps its last two characters, and other lengths pass through unchanged.
                if (exMonth.length() == 1) {
                    exMonth = "0" + exMonth;
                }

                sb.append(exMonth).append("/");

                if (exYear.length() == 4) {
                    exYear = exYear.substring(2);
                }

                sb.append(exYear);

                String expiredate = sb.toString();
                expirationText.setText(expiredate);

                String expired = expiredFlags.get(i);
                expirationButton = (Button) creditcard.findViewById(R.id.credit_card_exp);
                // Expired cards show the expired tag and red date text; every other card hides the
                // tag and uses black.
                if (expired.equals("Y")) {
                    expirationButton.setVisibility(View.VISIBLE);
                    expirationText.setTextColor(Color.RED);
                } else {
                    expirationButton.setVisibility(View.GONE);
                    expirationText.setTextColor(Color.BLACK);
                }

                // select auto reload tag
                autoReloadButton = (Button) creditcard.findViewById(R.id.credit_card_auto);

                String isAutoReload = autoReloadFlags.get(i);
                if (isAutoReload.equals("Y")) {
                    autoReloadButton.setVisibility(View.VISIBLE);
                } else {
                    autoReloadButton.setVisibility(View.GONE);
                }

                // select options
                optionsLayout = (RelativeLayout) creditcard.findViewById(R.id.credit_card_options);
                // Panels start hidden and are opened later by CardDetailsClickListener.
                optionsLayout.setId(optionsIdBase + i);
                optionsLayout.setVisibility(View.GONE);

                layout_creditCardList.addView(creditcard);
            }

            logger.debug("is all card deleted : " + allCardDeleted);

            // allCardDeleted starts false, so an empty first intent shows no comment; the message
            // appears only after a refresh comes back empty.
            if ((cardCount == 0) && allCardDeleted) {
                setLayoutMyCreditCardComment();
            }

            // The management flow always uses the simplified button bar.
            setLayoutWithCard();

        } else {
            logger.debug("init_layout from other flows!");

            LinearLayout layout_creditCardList = (LinearLayout) findViewById(R.id.layout_credit_card_list);
            layout_creditCardList.removeAllViews();

            cardCount = cardIds.size();
            logger.debug("MyCreditCardsActivity --> init_layout from other flows! --> nCreditCardCount is : "
                            + cardCount);

            for (int i = 0; i < cardCount; i++) {
                RelativeLayout creditcard = (RelativeLayout) View.inflate(this,
                        R.layout.list_credit_cards, null);

                // Unlike the management rows, the radio button keeps its layout visibility here;
                // selectCard later hides all but the marked one.
                cardRadioButton = (Button) creditcard.findViewById(R.id.radio_button_credit_card);
                cardRadioButton.setId(cardIdBase + i);

                // select image icon
                ImageView cardImage = (ImageView) creditcard.findViewById(R.id.image_credit_card);
                String cardtype = cardTypes.get(i);
                if (cardtype.equals("VISA")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_visa_on);
                }else
                if (cardtype.equals("MC")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_mastercard_on);
                }else
                if (cardtype.equals("AMEX")) {

                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_amex_on);
                }else
                if (cardtype.equals("DISC")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_discover_on);
                }else
                if (cardtype.equals("JCB")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_jcb_on);
                }else
                if (cardtype.equals("DINERSCLUB")) {
                    cardImage.setImageResource(R.drawable.image_mycards_creditcard_s_diners_on);
                }
               
                // select number
                numberText = (TextView) creditcard.findViewById(R.id.txt_credit_card_number);
                String number = "**** " + cardNumbers.get(i).substring(cardNumbers.get(i).length() - 4);
                numberText.setText(number);

                // select details
                detailsLayout = (LinearLayout) creditcard.findViewById(R.id.details_credit_card);
                detailsLayout.setOnClickListener(new CardDetailsClickListener(i));
               
                // Edit, delete, select options
                optionsLayout = (RelativeLayout) creditcard.findViewById(R.id.credit_card_options);
                // Each panel starts hidden and gets its per-row id.
                optionsLayout.setVisibility(View.GONE);
                optionsLayout.setId(optionsIdBase + i);

                layout_creditCardList.addView(creditcard);

                // edit button and text
                editButton = (Button) creditcard.findViewById(R.id.btn_credit_card_edit);
                editLabel = (TextView) creditcard.findViewById(R.id.tv_credit_card_edit);

                // Edit and delete are wired at build time as well as when a panel opens, so both
                // paths reach the same listeners.
                editButton.setOnClickListener(editListener);
                editLabel.setOnClickListener(editListener);

                // delete button and text
                deleteButton = (Button) creditcard.findViewById(R.id.btn_credit_card_delete);
                deleteLabel = (TextView) creditcard.findViewById(R.id.tv_credit_card_delete);

                deleteButton.setOnClickListener(deleteListener);
                deleteLabel.setOnClickListener(deleteListener);

                // select button and text
                selectButton = (Button) creditcard.findViewById(R.id.btn_credit_card_select);

                // select expired date
                expirationText = (TextView) creditcard.findViewById(R.id.txt_credit_card_expiration_date);
                String exMonth = expMonths.get(i);
                String exYear = expYears.get(i);

                StringBuilder sb = new StringBuilder();

                if (exMonth.length() == 1) {
                    exMonth = "0" + exMonth;
                }

                sb.append(exMonth).append("/");

                if (exYear.length() == 4) {
                    exYear = exYear.substring(2);
                }

                sb.append(exYear);

                String expiredate = sb.toString();
                expirationText.setText(expiredate);

                //select Expired tag
                String expired = expiredFlags.get(i);
                expirationButton = (Button) creditcard.findViewById(R.id.credit_card_exp);
                if (expired.equals("Y")) {
                    expirationButton.setVisibility(View.VISIBLE);
                    expirationText.setTextColor(Color.RED);

                    // Reaching the last row while expired, with no valid card seen yet, means
                    // every card is expired.
                    if ((i == (cardCount - 1)) && isFirstValidCard) {
                        noValidCard = true;
                    }

                    logger.debug("The position of first Valid Card is : " + firstValidCardPos);

                } else {
                    // Only the first non-expired row is recorded; later valid rows leave the
                    // position unchanged.
                    if (isFirstValidCard) {
                        firstValidCardPos = i;
                        isFirstValidCard = false;
                        logger.debug("the position of the first valid card is : " + firstValidCardPos);
                    }
                    expirationButton.setVisibility(View.GONE);
                    expirationText.setTextColor(Color.BLACK);
                }
                
                //Select auto reload tag
                autoReloadButton = (Button) creditcard.findViewById(R.id.credit_card_auto);

                String isAutoReload = autoReloadFlags.get(i);
                if (isAutoReload.equals("Y")) {
                    autoReloadButton.setVisibility(View.VISIBLE);
                } else {
                    autoReloadButton.setVisibility(View.GONE);
                }

                // Select pre-auto reload card

                if (paymentType.equals("AUTORELOAD")) {
                    logger.debug("Payment card ID is : " + cardIds.get(i));
                    logger.debug("Payment card ID is (final): " + autoReloadPaymentId);

                    if (!TextUtils.isEmpty(autoReloadPaymentId)) {
                        if(isAutoReloadCardDeleted) {
                            autoReloadPosition = firstValidCardPos;
                            logger.debug("The position of card need to select is (isAutoReloadCardDeleted is true): " + autoReloadPosition);
                        }
                        
                        if (autoReloadPaymentId.equals(cardIds.get(i))) {
                            autoReloadPosition = i;
                            isAutoReloadCard = true;
                        }

                        logger.debug("The position of card need to select is : " + autoReloadPosition);
                        logger.debug("isAutoReloadCard : " + isAutoReloadCard);
                    }
                }

            }

            logger.debug("is all card deleted : " + allCardDeleted);

            // An empty refreshed list switches to the comment and the simplified bar; otherwise
            // the CVV entry and full button bar are set up below.
            if ((cardCount == 0) && allCardDeleted) {
                setLayoutMyCreditCardComment();
                setLayoutWithCard();
            } else {
                logger.debug("layout set : test here!!!");
                
                // setLayoutWithCard is not called on this path, so titleBar and scrollView are
                // looked up here for the filler computation and the CVV scroll.
                titleBar = (RelativeLayout) findViewById(R.id.titlebar);
                
                scrollView = (ScrollView) findViewById(R.id.scroll_my_credit_card_list);

                doneButton = (Button) findViewById(R.id.id_button_right);
                // set Done button text
                doneButton.setText(getString(R.string.general_button_done));
                doneButton.setOnClickListener(doneListener);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.setEnabled(false);

                // set CVV input
                cvvInput = (EditText) findViewById(R.id.edt_cvv);
                cvvInput.setOnClickListener(cvvListener);
                // initLayout runs again after every refresh and new intent, so the old watcher is
                // removed before a new one is added; otherwise watchers would pile up on the
                // field.
                if (cvvWatcher != null) {
                    cvvInput.removeTextChangedListener(cvvWatcher);
                }
                cvvWatcher = new TextWatcher() {

                    // After the first character, this applies a maximum length of 3 or 4 that
                    // matches the selected type, so the limit governs further input. An unknown
                    // type turns the text red instead.
                    public void afterTextChanged(Editable arg0) {
                        logger.debug("the value of (afterTextChanged) : beforeTextChanged!!!");

                        // Limit the CVV length by card type
                        if (cvvInput.getText().length() > 0) {
                            
                        
                        if (cardTypeSelected.equals("DISC") || cardTypeSelected.equals("MC")||cardTypeSelected.equals("VISA")||cardTypeSelected.equals("JCB")||cardTypeSelected.equals("DINERSCLUB")) {
                            cvvInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                        } else if (cardTypeSelected.equals("AMEX")) {
                            cvvInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
                        } else {
                            cvvInput.setTextColor(Color.RED);
                        }
                        }
                        
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        logger.debug("the value of (edtCardIDNumber) : beforeTextChanged!!!");
                    }

                    // Enables Done exactly when the length fits the type and then hides the
                    // keyboard; any other length disables it. With VISA, "12" keeps Done disabled
                    // and "123" enables it. An unknown type never enables Done.
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        logger.debug("the value of (onTextChanged) : beforeTextChanged!!!");

                        int len = cvvInput.length();

                        // An empty field clears any red colour set for an unknown type.
                        if (len == 0) {
                            cvvInput.setTextColor(Color.BLACK);
                        } else {
                            // Enable Done once the CVV is complete
                            if (cardTypeSelected.equals("DISC") || cardTypeSelected.equals("MC")||cardTypeSelected.equals("VISA")||cardTypeSelected.equals("JCB")||cardTypeSelected.equals("DINERSCLUB")) {
                                
                               
                                if (len == 3) {
                                    doneButton.setEnabled(true);
                                    cvvInput.setTextColor(Color.BLACK);
                                    hideKeyboard(cvvInput);
                                } else {
                                    doneButton.setEnabled(false);
                                }
                            } else if(cardTypeSelected.equals("AMEX")){
                                if (len == 4) {
                                    doneButton.setEnabled(true);
                                    cvvInput.setTextColor(Color.BLACK);

                                    hideKeyboard(cvvInput);

                                } else {
                                    doneButton.setEnabled(false);
                                }
                            }
                        }

                    }
                };
                cvvInput.addTextChangedListener(cvvWatcher);

                cvvInput.setOnEditorActionListener(new DoneOnEditorActionListener());

                Button whatIsThisBtn = (Button) findViewById(R.id.btn_what_is_this);
                whatIsThisBtn.setOnClickListener(whatIsThisListener);

                Button addBtn = (Button) findViewById(R.id.btn_add_credit_card);
                addBtn.setOnClickListener(addListener);

                RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.id_layout_button_bar);
                buttonLayout.setVisibility(View.VISIBLE);

                cancelButton = (Button) findViewById(R.id.id_button_left);
                cancelButton.setText(getString(R.string.general_button_cancel));
                cancelButton.setOnClickListener(cancelListener);
                cancelButton.setVisibility(View.VISIBLE);

                // With every card expired, the CVV field is disabled, so the watcher can never
                // enable Done and no card gets marked.
                if (noValidCard) {
                    cvvInput.setEnabled(false);
                } else {
                    cvvInput.setEnabled(true);
                }

                logger.debug("MyCreditCardsActivity --> sPaymentType is : " + paymentType);

                // Auto-reload marks the matched auto-reload card if one was found; otherwise it
                // marks the first valid card, unless every card is expired.
                if (paymentType.equals("AUTORELOAD")) {
                    if (isAutoReloadCard) {
                        logger.debug("The position of card need to select is (final): " + autoReloadPosition);
                        selectCard(autoReloadPosition);
                    } else if(noValidCard){
                        
                    }else {
                        logger.debug("MyCreditCardsActivity --> sPaymentType = AUTORELOAD --> noValidCard is : "
                                        + noValidCard);

                        selectCard(firstValidCardPos);
                    }
                } else {
                    logger.debug("The position of first Valid Card is (final): " + firstValidCardPos);
                    logger.debug("The value of no valid card is : " + noValidCard);

                    // Every other flow marks the first valid card unless every card is expired.
                    if(noValidCard){
                        
                    }else{
                        
                        selectCard(firstValidCardPos);
                    }
                    
                }
            }
        }
    }

   /**
    * Hides the soft keyboard through the window token of the given view.
    */
   public void hideKeyboard(TextView et_main) {
        InputMethodManager imm = (InputMethodManager) et_main.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow((et_main.getWindowToken()), 0);
    }

    /**
     * Returns true only for the IME Done action after hiding the keyboard; other actions return
     * false and are left to default handling.
     */
    class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(v);
                logger.debug("the value of DoneOnEditorActionListener");
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Rebuilds the screen from freshly fetched records. The current lists are cleared and every
     * field is then given a new list, so the rows drawn by initApp come only from
     * allPaymentCardsInfo.
     */
    private void loadCards(ArrayList<WideRecord> allPaymentCardsInfo) {
        logger.debug("getPaymentCardInfoIntoIntent");

        clearLists();

        cardIds = new ArrayList<String>();
        holderNames = new ArrayList<String>();
        cardTypes = new ArrayList<String>();
        cardNumbers = new ArrayList<String>();

        expMonths = new ArrayList<String>();
        expYears = new ArrayList<String>();

        firstNames = new ArrayList<String>();
        lastNames = new ArrayList<String>();

        address1s = new ArrayList<String>();
        address2s = new ArrayList<String>();
        cities = new ArrayList<String>();
        states = new ArrayList<String>();
        zips = new ArrayList<String>();

        expiredFlags = new ArrayList<String>();
        autoReloadFlags = new ArrayList<String>();

        WideRecord record;

        int count = allPaymentCardsInfo.size();

        // An empty result sets both allCardDeleted and the "EMPTY" status, which steer initLayout
        // to the comment and buildBillingAddIntent past its copy step.
        if (count == 0) {
            allCardDeleted = true;
            paymentInfoStatus = "EMPTY";

        }

        logger.debug("payment card count : [" + allPaymentCardsInfo.size() + "]");

        for (int i = 0; i < count; i++) {
            record = allPaymentCardsInfo.get(i);

            // Each record adds one entry to every list in the same order, which keeps the index
            // shared across all fifteen lists.
            cardIds.add(record.getPaymentCardId());
            logger.debug(" getPaymentCardId : [" + record.getPaymentCardId() + "]");

            holderNames.add(record.getHolderName());

            firstNames.add(record.getFirstName());
            lastNames.add(record.getLastName());

            cardTypes.add(record.getCardType());
            cardNumbers.add(record.getCardNumber());

            expMonths.add(record.getExpMonth());
            expYears.add(record.getExpYear());

            address1s.add(record.getAddress1());
            address2s.add(record.getAddress2());
            cities.add(record.getCity());
            states.add(record.getState());
            zips.add(record.getZip());

            expiredFlags.add(record.getExpired());
            autoReloadFlags.add(record.getAutoReload());
        }

        // Clears the selection and scan state the same way onNewIntent does, and also zeroes
        // cardCount and noValidCard, before the layout pass recomputes them.
        lastPosition = -1;
        firstValidCardPos = 0;
        isFirstValidCard = true;
        cardCount = 0;
        selectedPosition = 0;
        markedPosition = -1;
        autoReloadPosition = 0;
        isAutoReloadCard = false;
        noValidCard = false;
        
        initApp();

    }

    /**
     * Clears all card lists.
     */
    private void clearLists() {
        // Empties the current list objects in place; loadCards then replaces the fields.
        cardIds.clear();
        holderNames.clear();
        cardTypes.clear();
        cardNumbers.clear();

        expMonths.clear();
        expYears.clear();

        firstNames.clear();
        lastNames.clear();

        address1s.clear();
        address2s.clear();
        cities.clear();
        states.clear();
        zips.clear();

        expiredFlags.clear();
        autoReloadFlags.clear();
        
    }

    /**
     * Builds the intent for adding a new payment card.
     */
    private Intent buildBillingAddIntent() {

        // Opens the billing screen in ADDING mode. Unless the status is "EMPTY", the first card's
        // billing and card details are passed as defaults, followed by the current flow's data.
        Intent i = new Intent(this, BillingInformationForUserActivity.class);

        // Common
        i.putExtra("PAYMENT_METHOD", paymentMethod);

        // Billing flag
        i.putExtra("BILLING_TYPE", "ADDING");

        i.putExtra("PAYMENT_TYPE", paymentType);

        i.putExtra("PAYMENT_INFO_STATUS", paymentInfoStatus);
        logger.debug("the vaule of PAYMENT_INFO_STATUS (setPrepaidCardInfoForBillingInfoIntoIntent) is : "+paymentInfoStatus);
        
        // paymentInfoStatus must be non-null here; a status of "EMPTY" means the lists are empty
        // and index 0 cannot be read.
        if(paymentInfoStatus.equals("EMPTY")){
            
        }else{
            // Billing information - only 1st one
            i.putExtra("ADDRESS1", address1s.get(0));
            i.putExtra("ADDRESS2", address2s.get(0));
            i.putExtra("CITY", cities.get(0));
            i.putExtra("STATE", states.get(0));
            i.putExtra("ZIP", zips.get(0));
            i.putExtra("FIRST_NAME", firstNames.get(0));
            i.putExtra("LAST_NAME", lastNames.get(0));
            
            // Card information - only 1st one
            i.putExtra("PAYMENTCARD_ID", cardIds.get(0));
            i.putExtra("HOLDER_NAME", holderNames.get(0));
            i.putExtra("CARD_TYPE", cardTypes.get(0));
            i.putExtra("CARD_NUMBER", cardNumbers.get(0));
            i.putExtra("EXP_MONTH", expMonths.get(0));
            i.putExtra("EXP_YEAR", expYears.get(0));
            i.putExtra("EXPIRED", expiredFlags.get(0));
            i.putExtra("ISAUTORELOAD", autoReloadFlags.get(0));
        }

        // ///////////////////// Prepaid cards setting(Start) /////////////////

        if (!paymentType.equals("CREDIT CARDS FOR MORE")) {

            if (paymentType.equals("RELOAD")) { // Re-Load - Prepaid Card Stuff
                i.putExtra("CARD_ID", noCreditCardInfoForReloadList.getName());
                // putExtra with an existing key replaces the earlier value, so in the reload flow
                // CARD_NUMBER carries the prepaid PAN rather than card 0's number.
                i.putExtra("CARD_NUMBER", noCreditCardInfoForReloadList.getStreet());
                i.putExtra("PIN", noCreditCardInfoForReloadList.getCity());
                i.putExtra("REGISTRATION_STATUS", noCreditCardInfoForReloadList.getPostalCode());
                i.putExtra("IMAGE_ID", noCreditCardInfoForReloadList.getRegion());
                i.putExtra("BALANCE", noCreditCardInfoForReloadList.getCountry());
                i.putExtra("SELECTED_AMOUNT", noCreditCardInfoForReloadList.getPhone());
                i.putExtra("FEE", noCreditCardInfoForReloadList.getFax());
            } else if (paymentType.equals("PURCHASE")) { // Purchase - Prepaid
                // Card Stuff

                i.putExtra("CATALOG_ID", creditCardInfoForPurchaseList.getId());
                i.putExtra("CATALOG_IMAGE_ID", creditCardInfoForPurchaseList.getTitle());
                i.putExtra("CATALOG_FEE", creditCardInfoForPurchaseList.getStatus());
                i.putExtra("SELECTED_AMOUNT", creditCardInfoForPurchaseList.getType());
            } else if (paymentType.equals("GIFTING")) { // Gift - Prepaid Card
                // Stuff

                i.putExtra("CATALOG_IMAGE_ID", noCreditCardInfoForGiftCardList.getId());
                i.putExtra("SELECTED_AMOUNT", noCreditCardInfoForGiftCardList.getDate());
                i.putExtra("CATALOG_FEE", noCreditCardInfoForGiftCardList.getAmount());

                i.putExtra("MESSAGE", noCreditCardInfoForGiftCardList.getCurrency());
                i.putExtra("SENDER_NAME", noCreditCardInfoForGiftCardList.getReference());
                i.putExtra("RECEIVER_NAME", noCreditCardInfoForGiftCardList.getStatus());
                i.putExtra("SEND_TYPE", noCreditCardInfoForGiftCardList.getDescription());
                i.putExtra("SENDER_EMAIL", noCreditCardInfoForGiftCardList.getCategory());
                i.putExtra("RECEIVER_EMAIL", noCreditCardInfoForGiftCardList.getAccount());
                i.putExtra("RECEIVER_PHONE", noCreditCardInfoForGiftCardList.getBranch());
                i.putExtra("SENDER_AUTH_TOKEN", noCreditCardInfoForGiftCardList.getMemo());
                i.putExtra("RECEIVER_ID", noCreditCardInfoForGiftCardList.getNote());
            } else if (paymentType.equals("AUTORELOAD")) { // Auto-Reload -
                // Prepaid Card Stuff

                i.putExtra("CARD_ID", creditCardInfoForAutoReloadList.getStoreId());
                i.putExtra("AMOUNT", creditCardInfoForAutoReloadList.getStoreName());
                i.putExtra("TYPE", creditCardInfoForAutoReloadList.getStoreAddress());
                i.putExtra("FREQUENCY", creditCardInfoForAutoReloadList.getOrderId());
                i.putExtra("IMAGE_ID", creditCardInfoForAutoReloadList.getItemName());
            }
        }

        // ///////////////////// Prepaid cards setting(End) /////////////////

        return i;
    }

    /**
     * Shows the processing dialog and enqueues a card-list request with jobDispatcher; the outcome
     * comes back through onProcessPositive or onProcessNegative.
     */
    private void requestPaymentCards() {

        logger.debug("requestGetPaymentCardInfo");

        PaymentCardListRequest pr = new PaymentCardListRequest();
        
        progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), (Runnable) null);

        JobScheduler.getInstance().enqueue(pr, jobDispatcher);

    }

    /**
     * Removes the card at selectedPosition. If its id equals autoReloadPaymentId,
     * isAutoReloadCardDeleted is set first so that the next layout pass can fall back to the first
     * valid card.
     */
    private void requestDeleteCard() {

        logger.debug("requestDeletePaymentCardInfo");

        RemovePaymentCardRequest rpcpt;
        rpcpt = new RemovePaymentCardRequest();
        
        if (!TextUtils.isEmpty(autoReloadPaymentId)) {
            if(autoReloadPaymentId.equals(cardIds.get(selectedPosition))){
                logger.debug("The position of card need to select is pre-auto reload setup : " + cardIds.get(selectedPosition));
                
                isAutoReloadCardDeleted = true;
            }
        }

        logger.debug("MyCreditCardsActivity --> requestDeletePaymentCardInfo --> nSelectedCreditCard is : "
                        + selectedPosition);

        // The id is read before enqueueing, while selectedPosition still matches the row whose
        // delete was confirmed.
        rpcpt.setPaymentCardId(cardIds.get(selectedPosition));

        JobScheduler.getInstance().enqueue(rpcpt, jobDispatcher);

        progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), (Runnable) null);
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected void onProcessPositive(JobResult result) {
        logger.debug("onProcessPositive");
        // Result type 17 carries a list of WideRecord objects that rebuilds the screen. Type 64
        // triggers a fresh list request, and type 57 returns to the cards screen.
        switch (result.getType()) {
            case 17:
                logger.debug("Get Payment Card Task completed!!!");

                ArrayList<WideRecord> allPaymentCardsInfo = new ArrayList<WideRecord>();
                // The payload is cast without a check, so a result of this type must carry an
                // ArrayList of WideRecord.
                allPaymentCardsInfo = (ArrayList<WideRecord>) result.getPayload();

                // Update Views
                if (allPaymentCardsInfo.size() == 0) {
                    paymentInfoStatus = "EMPTY";
                }

                loadCards(allPaymentCardsInfo);

                break;

            case 57:
                Intent localIntent = new Intent(this, MyCardsActivity.class);

                localIntent.putExtra("START_TYPE", "SETUP_AUTORELOAD");
                localIntent.putExtra("CARD_ID", creditCardInfoForAutoReloadList.getStoreId());
                // CLEAR_TOP removes any activities above an existing instance of the cards screen
                // in the task, and this screen closes itself right after.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startNextActivity(localIntent);
                closeActivity();
                break;

            case 64:
                logger.debug("Remov Payment Card Task completed!!!");

                // Get payment card list again
                requestPaymentCards();

                break;

            default:
                break;
        }
    }

    /**
     * For type 57, shows an error popup with an empty Runnable and returns false; every other type
     * goes to handleProcessError and returns true.
     */
    @Override
    protected boolean onProcessNegative(JobResult result) {
        logger.debug("onProcessNagative");
        boolean done = false;

        switch (result.getType()) {
            case 57:
                logger.error("AutoReloadTask error");
                done = false;

                showErrorPopup(result, new Runnable() {

                    public void run() {

                    }
                });
                break;
            default:
                handleProcessError(result);
                done = true;
                break;
        }

        return done;
    }
}
