/*
 * Collects a payment card and its billing address in one of two modes. With BILLING_TYPE "EDITING"
 * a saved card is changed: its number shows only as its last four characters, and the expiry,
 * security code, names and address stay editable. With BILLING_TYPE "ADDING" a new number is
 * typed, grouped as it is typed, and its card type is detected from the leading digits. onCreate
 * calls initApp, which reads the incoming extras into paymentCard and into the order record
 * matching PAYMENT_TYPE before initViews builds the form for the chosen mode. Text watchers keep
 * the card-type flags and the cardNumberValid, expirationValid and securityCodeValid flags current
 * and call updateDoneButton, which makes Done clickable only when those checks and the required
 * fields pass. Done re-checks the input with popups, copies the form into paymentCard, then either
 * enqueues an add or update job or opens the order screen for the payment type; the job handlers
 * continue to that screen or reload the card list.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.OrderItem;
import com.zenrevan.corfire.dd.model.OrderRecord;
import com.zenrevan.corfire.dd.model.Shipment;
import com.zenrevan.corfire.dd.model.TransactionRecord;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.AddPaymentCard;
import com.zenrevan.corfire.dd.request.PaymentCardListRequest;
import com.zenrevan.corfire.dd.request.UpdatePaymentCardRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class BillingInformationForUserActivity extends BaseActivity {

	/**
	 * Compared with JobResult.getType() in the job handlers.
	 */
	public static final int TASK_ADD_PAYMENT_CARD = 16;
	public static final int TASK_LOAD_PAYMENT_CARDS = 17;
	public static final int TASK_SUBMIT_ORDER = 19;

	private static Logger logger = new Logger(BillingInformationForUserActivity.class.getSimpleName());

	/**
	 * Card being edited or entered. setSelectedPaymentInfo fills it from the incoming extras,
	 * setPaymentCardInfo overwrites it from the form, and it is then sent by the add or update
	 * request or attached to the order record for the current payment type.
	 */
	private WideRecord paymentCard = new WideRecord();
	/**
	 * Order context for PAYMENT_TYPE "PURCHASE". Its generic fields are used as slots: setId holds
	 * CATALOG_ID, setTitle CATALOG_IMAGE_ID, setType SELECTED_AMOUNT and setStatus CATALOG_FEE,
	 * and the intent builders read the same slots back.
	 */
	private Shipment purchaseInfo = new Shipment();
	/**
	 * Order context for "RELOAD". setName holds CARD_ID, setStreet the PAN, setCity the PIN,
	 * setPostalCode REGISTRATION_STATUS, setRegion IMAGE_ID, setCountry BALANCE, setPhone
	 * SELECTED_AMOUNT and setFax FEE.
	 */
	private OrderRecord reloadInfo = new OrderRecord();
	/**
	 * Order context for "GIFTING". Each gifting extra sits in one generic slot, for example
	 * SELECTED_AMOUNT in setDate, CATALOG_FEE in setAmount and MESSAGE in setCurrency.
	 */
	private TransactionRecord giftingInfo = new TransactionRecord();
	/**
	 * Order context for "AUTORELOAD". setStoreId holds CARD_ID, setStoreName AMOUNT,
	 * setStoreAddress TYPE, setOrderId FREQUENCY and setItemName IMAGE_ID.
	 */
	private OrderItem autoReloadInfo = new OrderItem();

	/**
	 * Starts unclickable and grey in initViews. updateDoneButton and the watchers only toggle its
	 * clickability.
	 */
	private Button doneButton;

	private TextView saveCheckLabel;
	/**
	 * doneClickListener reads isSelected(), not isChecked(). The forced cases in initViews set
	 * both and make the box unclickable, so the save branch is always taken there.
	 */
	private CheckBox saveCardCheckBox;

	public static final int REQUEST_CODE_EXPIRATION = 3;
	public static final int REQUEST_CODE_STATE = 4;
	public static final int REQUEST_CODE_CARD_TYPE = 5;

	/**
	 * The two layouts swap: cardNumberLayout is the full number entry, and cardDetailsLayout shows
	 * the collapsed last-four summary.
	 */
	private LinearLayout cardNumberLayout;
	private LinearLayout cardDetailsLayout;

	private ImageView cardTypeIcon;
	private EditText cardTypeField;
	private EditText cardNumberField;
	private EditText expirationField;
	private EditText cardIdField;

	private EditText firstNameField;
	private EditText lastNameField;
	private EditText address1Field;
	private EditText address2Field;
	private EditText cityField;
	private EditText stateField;
	private EditText zipCodeField;

	private String stateName;
	/**
	 * Default to "" and are replaced by the passed-in card's values only when
	 * setSelectedPaymentInfo copies a card. The ADDING form shows address1, address2, city, state
	 * and zipCode as they stand.
	 */
	private String firstName = "";
	private String lastName = "";
	private String address1 = "";
	private String address2 = "";
	private String city = "";
	private String state = "";
	private String zipCode = "";
	/**
	 * Copies of the passed-in card's values. EDITING relies on cardTypeCode, cardNumber, expMonth
	 * and expYear, so they must be set before initViews runs.
	 */
	private String paymentCardId;
	private String cardTypeCode;
	private String rawCardNumber = "";
	/**
	 * The last four characters of the formatted number, taken when the number field loses focus
	 * with a complete number and shown on the collapsed summary label.
	 */
	private String lastFourDigits = "";
	private String cardNumber;
	private String holderName;
	private String expMonth;
	private String expYear;
	private String cardSecurityCodeValue;
	private String paymentType;
	private String billingType;
	private String paymentInfoStatus;
	private String savedCardIdNumber;
	private String previousExpirationText;
	private String currentDate;
	private String cardType;
	private String expirationMonth;
	private String expirationYear;

	/**
	 * Lower bound for expiry checks, read from currentDate as a two-digit year and a month. A date
	 * is accepted when its month is at least minExpMonth in year minExpYear, or when it is any
	 * month 1 to 12 in a later year.
	 */
	private int minExpMonth;
	private int minExpYear;

	// Set when the user deletes the space / slash inserted by the formatter
	private boolean spaceDeleted;
	private boolean slashDeleted;

	/**
	 * Gates the state fields' focus listeners. onDestroy clears it so a focus change during
	 * teardown does not launch the state picker.
	 */
	private boolean stateFocusEnabled = true;
	/**
	 * Card type detected from the leading digits in ADDING mode. Each detection branch of
	 * checkCardNumber sets one flag and clears the rest. EDITING never sets them and uses
	 * cardTypeCode instead.
	 */
	private boolean isAmex = false;
	private boolean isMasterCard = false;
	private boolean isVisa = false;
	private boolean isDiscover = false;
	private boolean isJcb = false;
	private boolean isDiners = false;

	/**
	 * Read from the NO_CREDIT_CARDS extra. When true, Cancel only closes this screen; otherwise it
	 * reloads the card list first.
	 */
	private boolean noCreditCards = false;

	/**
	 * Set by the text watchers and read by updateDoneButton. Values placed in the fields before
	 * the watchers are attached never pass through them, so updateDoneButton also recomputes
	 * validity directly.
	 */
	private boolean cardNumberValid = false;
	private boolean expirationValid = false;
	private boolean securityCodeValid = false;

	/**
	 * Parallel lists: index i in every list describes the same card. createMyCreditCardsIntent
	 * rebuilds them from a card list and sends each under its own extra key.
	 */
	private ArrayList<String> paymentCardIds = new ArrayList<String>();
	private ArrayList<String> holderNames = new ArrayList<String>();
	private ArrayList<String> cardTypes = new ArrayList<String>();
	private ArrayList<String> cardNumbers = new ArrayList<String>();
	private ArrayList<String> expirationMonths = new ArrayList<String>();
	private ArrayList<String> expirationYears = new ArrayList<String>();
	private ArrayList<String> firstNames = new ArrayList<String>();
	private ArrayList<String> lastNames = new ArrayList<String>();
	private ArrayList<String> addresses1 = new ArrayList<String>();
	private ArrayList<String> addresses2 = new ArrayList<String>();
	private ArrayList<String> cities = new ArrayList<String>();
	private ArrayList<String> states = new ArrayList<String>();
	private ArrayList<String> zipCodes = new ArrayList<String>();
	private ArrayList<String> expiredFlags = new ArrayList<String>();
	private ArrayList<String> autoReloadFlags = new ArrayList<String>();

	/**
	 * Attached to the last-four label when the number field loses focus with a complete number. A
	 * tap re-expands the full entry row so the number can be corrected.
	 */
	private View.OnClickListener showDetailsListener = new View.OnClickListener() {
		public void onClick(View v) {
			cardNumberLayout.setVisibility(View.VISIBLE);
			cardDetailsLayout.setVisibility(View.GONE);
		}
	};

	/**
	 * Opens the state picker with request code 2, which onActivityResult handles by filling
	 * stateField. The current text, or "" when it is empty, is sent as CURRENT_STATE. A click also
	 * covers taps on an already focused field, where the focus listener does not fire again.
	 */
	private View.OnClickListener stateClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			logger.debug("txtStateListener");

			Intent intent = new Intent(BillingInformationForUserActivity.this, GeneralInputStateActivity.class);

			if (TextUtils.isEmpty(stateField.getText().toString())) {
				intent.putExtra("CURRENT_STATE", "");
			} else {
				intent.putExtra("CURRENT_STATE", stateField.getText().toString());
			}

			launchActivityForResult(intent, 2);
		}
	};

	/**
	 * Opens the help screen for the card ID number. It passes no extras and expects no result.
	 */
	private View.OnClickListener cardIdHelpListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(BillingInformationForUserActivity.this, MyCardsCardIDNumberActivity.class);
			launchActivity(intent);
		}
	};

	/**
	 * Toggles the selected state that doneClickListener reads. It is attached only in the ADDING
	 * cases where saving is optional.
	 */
	private View.OnClickListener saveCheckListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (saveCardCheckBox.isSelected()) {
				saveCardCheckBox.setSelected(false);
			} else {
				saveCardCheckBox.setSelected(true);
			}
		}
	};

	private View.OnClickListener doneClickListener = new View.OnClickListener() {

		// Runs only while Done is clickable, which means updateDoneButton has already found the
		// card data and required fields valid.
		public void onClick(View v) {
			// checkInputValidation shows a popup for the first failing field and returns false, so
			// nothing below runs for invalid input.
			if (checkInputValidation()) {
				// Must run before either branch, because the add and update requests send
				// paymentCard and the order intents read the card attached to the order record.
				setPaymentCardInfo();

				// Saving goes through a job: EDITING updates the saved card and every other mode
				// adds it. The flow continues in onProcessPositive once the job succeeds.
				if (saveCardCheckBox.isSelected()) {
					if (billingType.equals("EDITING")) {
						requestUpdatePaymentCardInfo();
					} else {
						requestAddPaymentCard();
					}
				} else {

					// Without saving, the order screen for the payment type opens at once with the
					// card data carried in the intent.
					if (paymentType.equals("RELOAD")) {
						launchActivity(createReloadOrderIntent(reloadInfo));
					} else if (paymentType.equals("PURCHASE")) {
						launchActivity(createPurchaseOrderIntent(purchaseInfo));
					} else if (paymentType.equals("GIFTING")) {
						launchActivity(createGiftingOrderIntent(giftingInfo));
					} else if (paymentType.equals("AUTORELOAD")) {
						logger.debug("checkInputValidation, but not chkSaved situation : AUTORELOAD case!!!");
						launchActivity(createAutoReloadOrderIntent(autoReloadInfo));
					} else if (paymentType.equals("CREDIT CARDS FOR MORE")) {
						logger.debug("Done button click :: CREDIT CARDS FOR MORE");
						requestAddPaymentCard();
					}
				}
			}
			// Runs whether or not validation passed, so the keyboard also closes when a popup
			// appears.
			hideKeyboard();
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		// With saved cards, the list is reloaded and onProcessPositive closes this screen and
		// reopens the cards list. With none, the screen just closes.
		public void onClick(View v) {
			logger.debug("the value of isNoCreditCard is : " + noCreditCards);
			if (!noCreditCards) {
				requestGetPaymentCardInfo();
			} else {
				hideKeyboard();
				closeActivity();
			}
		}
	};

	/**
	 * Flattens paymentCardList into the parallel lists and builds the intent for
	 * MyCreditCardsActivity, adding the current mode and the order context for the payment type.
	 * An empty list yields empty lists and leaves PAYMENT_INFO_STATUS as received.
	 */
	private Intent createMyCreditCardsIntent(WideRecord paymentCard, ArrayList<WideRecord> paymentCardList) {
		Intent intent = new Intent(this, MyCreditCardsActivity.class);

		// The old lists are cleared before new empty lists replace the fields, so every list below
		// starts empty and grows in step with the others.
		clearPaymentCardLists();

		paymentCardIds = new ArrayList<String>();
		holderNames = new ArrayList<String>();
		firstNames = new ArrayList<String>();
		lastNames = new ArrayList<String>();
		cardTypes = new ArrayList<String>();
		cardNumbers = new ArrayList<String>();
		expirationMonths = new ArrayList<String>();
		expirationYears = new ArrayList<String>();
		addresses1 = new ArrayList<String>();
		addresses2 = new ArrayList<String>();
		cities = new ArrayList<String>();
		states = new ArrayList<String>();
		zipCodes = new ArrayList<String>();
		expiredFlags = new ArrayList<String>();
		autoReloadFlags = new ArrayList<String>();

		int numCards = paymentCardList.size();
		logger.debug("payment card count : [" + numCards + "]");

		for (int i = 0; i < numCards; i++) {
			paymentCardIds.add(paymentCardList.get(i).getPaymentCardId());
			logger.debug(" getPaymentCardId : [" + paymentCardList.get(i).getPaymentCardId() + "]");
			holderNames.add(paymentCardList.get(i).getHolderName());
			firstNames.add(paymentCardList.get(i).getFirstName());
			lastNames.add(paymentCardList.get(i).getLastName());
			cardTypes.add(paymentCardList.get(i).getCardType());
			cardNumbers.add(paymentCardList.get(i).getCardNumber());
			expirationMonths.add(paymentCardList.get(i).getExpMonth());
			expirationYears.add(paymentCardList.get(i).getExpYear());
			addresses1.add(paymentCardList.get(i).getAddress1());
			addresses2.add(paymentCardList.get(i).getAddress2());
			cities.add(paymentCardList.get(i).getCity());
			states.add(paymentCardList.get(i).getState());
			zipCodes.add(paymentCardList.get(i).getZip());
			expiredFlags.add(paymentCardList.get(i).getExpired());
			autoReloadFlags.add(paymentCardList.get(i).getAutoReload());
		}

		// PAYMENT_INFO_STATUS is written here and may be overwritten below. putExtra with the same
		// key replaces the earlier value.
		intent.putExtra("PAYMENT_INFO_STATUS", paymentInfoStatus);
		intent.putExtra("BILLING_TYPE", billingType);
		intent.putExtra("PAYMENT_TYPE", paymentType);

		intent.putExtra("PAYMENTCARD_ID", paymentCardIds);
		logger.debug("the value of (billing info for user) arPaymentCardId is : " + paymentCardIds);
		intent.putExtra("HOLDER_NAME", holderNames);
		intent.putExtra("FIRST_NAME", firstNames);
		intent.putExtra("LAST_NAME", lastNames);
		intent.putExtra("CARD_TYPE", cardTypes);
		intent.putExtra("CARD_NUMBER", cardNumbers);
		intent.putExtra("EXP_MONTH", expirationMonths);
		intent.putExtra("EXP_YEAR", expirationYears);
		intent.putExtra("ADDRESS1", addresses1);
		intent.putExtra("ADDRESS2", addresses2);
		intent.putExtra("CITY", cities);
		intent.putExtra("STATE", states);
		intent.putExtra("ZIP", zipCodes);
		intent.putExtra("EXPIRED", expiredFlags);
		intent.putExtra("ISAUTORELOAD", autoReloadFlags);

		// The type-specific extras use the same keys and slots that setSelectedPaymentInfo reads,
		// so the order context can be restored from them. For "CREDIT CARDS FOR MORE", any card in
		// the list turns the status into "FULL".
		if (paymentType.equals("CREDIT CARDS FOR MORE")) {
			if (numCards > 0) {
				intent.putExtra("PAYMENT_INFO_STATUS", "FULL");
			}
		} else if (paymentType.equals("RELOAD")) {
			intent.putExtra("CARD_ID", reloadInfo.getName());
			intent.putExtra("PAN", reloadInfo.getStreet());
			intent.putExtra("PIN", reloadInfo.getCity());
			intent.putExtra("REGISTRATION_STATUS", reloadInfo.getPostalCode());
			intent.putExtra("IMAGE_ID", reloadInfo.getRegion());
			intent.putExtra("BALANCE", reloadInfo.getCountry());
			intent.putExtra("SELECTED_AMOUNT", reloadInfo.getPhone());
			intent.putExtra("FEE", reloadInfo.getFax());
		} else if (paymentType.equals("PURCHASE")) {
			intent.putExtra("CATALOG_ID", purchaseInfo.getId());
			intent.putExtra("CATALOG_IMAGE_ID", purchaseInfo.getTitle());
			intent.putExtra("CATALOG_FEE", purchaseInfo.getStatus());
			intent.putExtra("SELECTED_AMOUNT", purchaseInfo.getType());
		} else if (paymentType.equals("GIFTING")) {
			intent.putExtra("CATALOG_IMAGE_ID", giftingInfo.getId());
			intent.putExtra("SELECTED_AMOUNT", giftingInfo.getDate());
			intent.putExtra("CATALOG_FEE", giftingInfo.getAmount());
			intent.putExtra("MESSAGE", giftingInfo.getCurrency());
			intent.putExtra("SENDER_NAME", giftingInfo.getReference());
			intent.putExtra("RECEIVER_NAME", giftingInfo.getStatus());
			intent.putExtra("SEND_TYPE", giftingInfo.getDescription());
			intent.putExtra("SENDER_EMAIL", giftingInfo.getCategory());
			intent.putExtra("RECEIVER_EMAIL", giftingInfo.getAccount());
			intent.putExtra("RECEIVER_PHONE", giftingInfo.getBranch());
			intent.putExtra("SENDER_AUTH_TOKEN", giftingInfo.getMemo());
			intent.putExtra("RECEIVER_ID", giftingInfo.getNote());
		} else if (paymentType.equals("AUTORELOAD")) {
			intent.putExtra("CARD_ID", autoReloadInfo.getStoreId());
			intent.putExtra("AMOUNT", autoReloadInfo.getStoreName());
			intent.putExtra("TYPE", autoReloadInfo.getStoreAddress());
			intent.putExtra("FREQUENCY", autoReloadInfo.getOrderId());
			intent.putExtra("IMAGE_ID", autoReloadInfo.getItemName());
		}

		return intent;
	}

	private Intent createPurchaseOrderIntent(Shipment purchaseInfoOut) {
		// Requires purchaseInfo.getDetail() to return a card. setPaymentCardInfo attaches
		// paymentCard for PURCHASE only in ADDING mode, and it also sets the note read here as
		// EMAIL. AMOUNT comes from the type slot, which holds SELECTED_AMOUNT.
		Intent intent = new Intent(this, OrderDetailActivity.class);

		intent.putExtra("PAYMENT_METHOD", "DD_CREDIT_CARD");

		intent.putExtra("CATALOG_ID", purchaseInfoOut.getId());
		intent.putExtra("IMAGE_ID", purchaseInfoOut.getTitle());
		intent.putExtra("AMOUNT", purchaseInfoOut.getType());
		logger.debug("the value of Amount (billingInfoForUser) is : " + purchaseInfoOut.getType());
		intent.putExtra("FEE", purchaseInfoOut.getStatus());
		logger.debug("the value of Fee (billingInfoForUser) is : " + purchaseInfoOut.getStatus());
		intent.putExtra("EMAIL", purchaseInfoOut.getNote());
		intent.putExtra("PURCHASE_OPTION", purchaseInfoOut.getQuantity());

		intent.putExtra("HOLDER_NAME", purchaseInfoOut.getDetail().getHolderName());
		intent.putExtra("CARD_TYPE", purchaseInfoOut.getDetail().getCardType());
		intent.putExtra("CARD_NUMBER", purchaseInfoOut.getDetail().getCardNumber());
		intent.putExtra("CARD_SECURITY_CODE", purchaseInfoOut.getDetail().getCardSecurityCode());
		intent.putExtra("EXP_MONTH", purchaseInfoOut.getDetail().getExpMonth());
		intent.putExtra("EXP_YEAR", purchaseInfoOut.getDetail().getExpYear());
		intent.putExtra("FIRST_NAME", purchaseInfoOut.getDetail().getFirstName());
		intent.putExtra("LAST_NAME", purchaseInfoOut.getDetail().getLastName());
		intent.putExtra("ADDRESS1", purchaseInfoOut.getDetail().getAddress1());
		intent.putExtra("ADDRESS2", purchaseInfoOut.getDetail().getAddress2());
		intent.putExtra("CITY", purchaseInfoOut.getDetail().getCity());
		intent.putExtra("STATE", purchaseInfoOut.getDetail().getState());
		intent.putExtra("ZIP", purchaseInfoOut.getDetail().getZip());

		return intent;
	}

	private Intent createReloadOrderIntent(OrderRecord reloadInfoOut) {
		// Requires reloadInfo.getExtras() to return a card, attached by setPaymentCardInfo in
		// ADDING mode. AMOUNT is read from the phone slot, which holds SELECTED_AMOUNT, EMAIL from
		// the user name set at Done, and PURCHASE_OPTION from the count fixed at 2 in
		// setSelectedPaymentInfo.
		Intent intent = new Intent(this, OrderDetailForReloadActivity.class);

		intent.putExtra("PAYMENT_METHOD", "DD_CREDIT_CARD");

		intent.putExtra("CARD_ID", reloadInfoOut.getName());
		intent.putExtra("PAN", reloadInfoOut.getStreet());
		intent.putExtra("PIN", reloadInfoOut.getCity());
		intent.putExtra("REGISTRATION_STATUS", reloadInfoOut.getPostalCode());
		intent.putExtra("IMAGE_ID", reloadInfoOut.getRegion());
		intent.putExtra("BALANCE", reloadInfoOut.getCountry());
		intent.putExtra("AMOUNT", reloadInfoOut.getPhone());
		intent.putExtra("FEE", reloadInfoOut.getFax());
		intent.putExtra("EMAIL", reloadInfoOut.getEmail());
		intent.putExtra("PURCHASE_OPTION", reloadInfoOut.getCount());

		intent.putExtra("HOLDER_NAME", reloadInfoOut.getExtras().getHolderName());
		intent.putExtra("CARD_TYPE", reloadInfoOut.getExtras().getCardType());
		intent.putExtra("CARD_NUMBER", reloadInfoOut.getExtras().getCardNumber());
		intent.putExtra("CARD_SECURITY_CODE", reloadInfoOut.getExtras().getCardSecurityCode());
		intent.putExtra("EXP_MONTH", reloadInfoOut.getExtras().getExpMonth());
		intent.putExtra("EXP_YEAR", reloadInfoOut.getExtras().getExpYear());
		intent.putExtra("FIRST_NAME", reloadInfoOut.getExtras().getFirstName());
		intent.putExtra("LAST_NAME", reloadInfoOut.getExtras().getLastName());
		intent.putExtra("ADDRESS1", reloadInfoOut.getExtras().getAddress1());
		intent.putExtra("ADDRESS2", reloadInfoOut.getExtras().getAddress2());
		intent.putExtra("CITY", reloadInfoOut.getExtras().getCity());
		intent.putExtra("STATE", reloadInfoOut.getExtras().getState());
		intent.putExtra("ZIP", reloadInfoOut.getExtras().getZip());

		return intent;
	}

	private Intent createGiftingOrderIntent(TransactionRecord giftingInfoOut) {
		// Requires giftingInfo.getDetails() to return a card, attached by setPaymentCardInfo in
		// ADDING mode. AMOUNT is read from the date slot, which holds SELECTED_AMOUNT, and FEE
		// from the amount slot, which holds CATALOG_FEE.
		Intent intent = new Intent(this, GiftCardPaymentInfoActivity.class);

		intent.putExtra("PAYMENT_METHOD", "DD_CREDIT_CARD");

		intent.putExtra("IMAGE_ID", giftingInfoOut.getId());
		intent.putExtra("AMOUNT", giftingInfoOut.getDate());
		intent.putExtra("FEE", giftingInfoOut.getAmount());
		intent.putExtra("MESSAGE", giftingInfoOut.getCurrency());
		intent.putExtra("SENDER_NAME", giftingInfoOut.getReference());
		intent.putExtra("RECEIVER_NAME", giftingInfoOut.getStatus());
		intent.putExtra("SEND_TYPE", giftingInfoOut.getDescription());
		intent.putExtra("SENDER_EMAIL", giftingInfoOut.getCategory());
		intent.putExtra("RECEIVER_EMAIL", giftingInfoOut.getAccount());
		intent.putExtra("RECEIVER_PHONE", giftingInfoOut.getBranch());
		intent.putExtra("SENDER_AUTH_TOKEN", giftingInfoOut.getMemo());
		intent.putExtra("RECEIVER_ID", giftingInfoOut.getNote());
		intent.putExtra("PURCHASE_OPTION", giftingInfoOut.getQuantity());

		intent.putExtra("HOLDER_NAME", giftingInfoOut.getDetails().getHolderName());
		intent.putExtra("CARD_TYPE", giftingInfoOut.getDetails().getCardType());
		intent.putExtra("CARD_NUMBER", giftingInfoOut.getDetails().getCardNumber());
		intent.putExtra("CARD_SECURITY_CODE", giftingInfoOut.getDetails().getCardSecurityCode());
		intent.putExtra("EXP_MONTH", giftingInfoOut.getDetails().getExpMonth());
		intent.putExtra("EXP_YEAR", giftingInfoOut.getDetails().getExpYear());
		intent.putExtra("FIRST_NAME", giftingInfoOut.getDetails().getFirstName());
		intent.putExtra("LAST_NAME", giftingInfoOut.getDetails().getLastName());
		intent.putExtra("ADDRESS1", giftingInfoOut.getDetails().getAddress1());
		intent.putExtra("ADDRESS2", giftingInfoOut.getDetails().getAddress2());
		intent.putExtra("CITY", giftingInfoOut.getDetails().getCity());
		intent.putExtra("STATE", giftingInfoOut.getDetails().getState());
		intent.putExtra("ZIP", giftingInfoOut.getDetails().getZip());

		return intent;
	}

	/**
	 * The caller passes autoReloadInfo itself, so paymentCard must be attached first for
	 * orderItem.getOptions() below to return it.
	 */
	private Intent createAutoReloadOrderIntent(OrderItem orderItem) {
		logger.debug("requestReloadPrepaidCard");

		autoReloadInfo.setOptions(paymentCard);

		Intent intent = new Intent(this, OrderDetailForAutoReloadActivity.class);
		intent.putExtra("START_TYPE", "SETUP_AUTORELOAD");

		intent.putExtra("PAYMENT_METHOD", "DD_CREDIT_CARD");

		// The payment card ID comes from paymentCard. In the TASK_SUBMIT_ORDER handler it is first
		// replaced by the ID the job returned.
		intent.putExtra("PAYMENTCARD_ID", orderItem.getOptions().getPaymentCardId());
		intent.putExtra("CARD_SECURITY_CODE", orderItem.getOptions().getCardSecurityCode());
		intent.putExtra("CARD_NUMBER", orderItem.getOptions().getCardNumber());
		intent.putExtra("CARD_TYPE", orderItem.getOptions().getCardType());
		intent.putExtra("IMAGE_ID", autoReloadInfo.getItemName());
		intent.putExtra("CARD_ID", autoReloadInfo.getStoreId());
		intent.putExtra("AMOUNT", autoReloadInfo.getStoreName());
		intent.putExtra("TYPE", autoReloadInfo.getStoreAddress());
		intent.putExtra("FREQUENCY", autoReloadInfo.getOrderId());

		// FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities stacked above
		// OrderDetailForAutoReloadActivity if an instance of it is already in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	private void setTitleText(String titleName) {
		// Reads the title view from the current layout, so it only works after setContentView.
		TextView titleBar = (TextView) findViewById(R.id.titleText);
		titleBar.setText(titleName);
		titleBar.setVisibility(View.VISIBLE);
	}

	// Groups the digits 4-6-rest (Amex / Diners layout)
	private String insertAmexSpaces(CharSequence s) {
		StringBuilder output = new StringBuilder();

		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i))) {
				// Keeps only digits and inserts a space before the 5th and 11th digit. For
				// example, "341234567890123" becomes "3412 345678 90123", 17 characters. A
				// 14-digit number becomes "3012 345678 9012", 16 characters.
				if (count > 0 && (count == 4 || count == 10)) {
					output.append(" ");
				}
				output.append(s.charAt(i));
				count++;
			}
		}
		return output.toString();
	}

	// Formats the digits as MM/YY
	private String insertSlash(CharSequence s) {
		StringBuilder output = new StringBuilder();

		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i))) {
				// Keeps only digits and puts "/" before the third digit: "1225" becomes "12/25"
				// and "122" becomes "12/2". Typing a slash changes nothing because non-digits are
				// dropped.
				if (count > 0 && (count == 2)) {
					output.append("/");
				}
				output.append(s.charAt(i));
				count++;
			}
		}
		return output.toString();
	}

	private void initApp() {
		// setSelectedPaymentInfo must run before initViews, which reads billingType, paymentType,
		// cardTypeCode, the expiry parts and the address values that it sets.
		logger.debug("Called init_app");

		setTitleText(getString(R.string.mycard_billinginformation_title_01));

		setSelectedPaymentInfo();

		initViews();
	}

	private void setSelectedPaymentInfo() {
		// Reads the mode and order context from the launching intent into fields and model
		// records. PAYMENT_TYPE and BILLING_TYPE must be present, since .equals is called on both
		// here and throughout the screen.
		Intent intent = getIntent();

		paymentType = intent.getStringExtra("PAYMENT_TYPE");
		paymentInfoStatus = intent.getStringExtra("PAYMENT_INFO_STATUS");
		noCreditCards = intent.getBooleanExtra("NO_CREDIT_CARDS", false);
		logger.debug("the value of paymentInfoStatus : " + paymentInfoStatus);
		logger.debug("the value of payment type : " + paymentType);
		billingType = intent.getStringExtra("BILLING_TYPE");
		logger.debug("the value of bill type is (setSelectedPrepaidCardInfo) : " + billingType);

		// Copies a passed-in card unless this is an add with status "EMPTY". Because of
		// short-circuiting, paymentInfoStatus is dereferenced only when billingType is "ADDING".
		if (!billingType.equals("ADDING") || !paymentInfoStatus.equals("EMPTY")) {

			paymentCard.setPaymentCardId(intent.getStringExtra("PAYMENTCARD_ID"));
			paymentCard.setHolderName(intent.getStringExtra("HOLDER_NAME"));
			paymentCard.setCardType(intent.getStringExtra("CARD_TYPE"));
			paymentCard.setCardNumber(intent.getStringExtra("CARD_NUMBER"));
			paymentCard.setCardSecurityCode(intent.getStringExtra("CARD_SECURITY_CODE"));
			paymentCard.setExpMonth(intent.getStringExtra("EXP_MONTH"));
			paymentCard.setExpYear(intent.getStringExtra("EXP_YEAR"));
			paymentCard.setFirstName(intent.getStringExtra("FIRST_NAME"));
			paymentCard.setLastName(intent.getStringExtra("LAST_NAME"));
			paymentCard.setAddress1(intent.getStringExtra("ADDRESS1"));
			paymentCard.setAddress2(intent.getStringExtra("ADDRESS2"));
			paymentCard.setCity(intent.getStringExtra("CITY"));
			paymentCard.setState(intent.getStringExtra("STATE"));
			paymentCard.setZip(intent.getStringExtra("ZIP"));

			// Each .toString() needs a non-null getter result, so every card extra read above must
			// have been sent whenever this block runs.
			firstName = paymentCard.getFirstName().toString();
			lastName = paymentCard.getLastName().toString();
			address1 = paymentCard.getAddress1().toString();
			address2 = paymentCard.getAddress2().toString();
			city = paymentCard.getCity().toString();
			state = paymentCard.getState().toString();
			zipCode = paymentCard.getZip().toString();
			paymentCardId = paymentCard.getPaymentCardId().toString();
			cardTypeCode = paymentCard.getCardType().toString();
			cardNumber = paymentCard.getCardNumber().toString();
			holderName = paymentCard.getHolderName().toString();
			expMonth = paymentCard.getExpMonth().toString();
			expYear = paymentCard.getExpYear().toString();
		}

		// "CREDIT CARDS FOR MORE" carries no order context. Each other type stores its extras in
		// the generic slots of its own record, and the intent builders read them back.
		if (!paymentType.equals("CREDIT CARDS FOR MORE")) {

			if (paymentType.equals("RELOAD")) {
				reloadInfo.setName(intent.getStringExtra("CARD_ID"));
				// Editing a saved card sends the prepaid number as PAN, CARD_NUMBER being the credit
				// card's; the other callers send the prepaid number as CARD_NUMBER alone.
				reloadInfo.setStreet(intent.hasExtra("PAN") ? intent.getStringExtra("PAN") : intent.getStringExtra("CARD_NUMBER"));
				reloadInfo.setCity(intent.getStringExtra("PIN"));
				reloadInfo.setPostalCode(intent.getStringExtra("REGISTRATION_STATUS"));
				reloadInfo.setRegion(intent.getStringExtra("IMAGE_ID"));
				reloadInfo.setCountry(intent.getStringExtra("BALANCE"));
				reloadInfo.setPhone(intent.getStringExtra("SELECTED_AMOUNT"));
				reloadInfo.setFax(intent.getStringExtra("FEE"));

				// The fixed 2 is later sent as PURCHASE_OPTION by createReloadOrderIntent.
				// PURCHASE and GIFTING set the same value through setQuantity.
				reloadInfo.setCount(2);
			} else if (paymentType.equals("PURCHASE")) {
				purchaseInfo.setId(intent.getStringExtra("CATALOG_ID"));
				purchaseInfo.setTitle(intent.getStringExtra("CATALOG_IMAGE_ID"));
				purchaseInfo.setType(intent.getStringExtra("SELECTED_AMOUNT"));
				purchaseInfo.setStatus(intent.getStringExtra("CATALOG_FEE"));

				purchaseInfo.setQuantity(2);
			} else if (paymentType.equals("GIFTING")) {
				giftingInfo.setId(intent.getStringExtra("CATALOG_IMAGE_ID"));
				giftingInfo.setDate(intent.getStringExtra("SELECTED_AMOUNT"));
				giftingInfo.setAmount(intent.getStringExtra("CATALOG_FEE"));
				giftingInfo.setCurrency(intent.getStringExtra("MESSAGE"));
				giftingInfo.setReference(intent.getStringExtra("SENDER_NAME"));
				giftingInfo.setStatus(intent.getStringExtra("RECEIVER_NAME"));
				giftingInfo.setDescription(intent.getStringExtra("SEND_TYPE"));
				giftingInfo.setCategory(intent.getStringExtra("SENDER_EMAIL"));
				giftingInfo.setAccount(intent.getStringExtra("RECEIVER_EMAIL"));
				giftingInfo.setBranch(intent.getStringExtra("RECEIVER_PHONE"));
				giftingInfo.setMemo(intent.getStringExtra("SENDER_AUTH_TOKEN"));
				giftingInfo.setNote(intent.getStringExtra("RECEIVER_ID"));

				giftingInfo.setQuantity(2);
			} else if (paymentType.equals("AUTORELOAD")) {
				autoReloadInfo.setStoreId(intent.getStringExtra("CARD_ID"));
				autoReloadInfo.setStoreName(intent.getStringExtra("AMOUNT"));
				autoReloadInfo.setStoreAddress(intent.getStringExtra("TYPE"));
				autoReloadInfo.setOrderId(intent.getStringExtra("FREQUENCY"));
				autoReloadInfo.setItemName(intent.getStringExtra("IMAGE_ID"));
			}
		}
	}

	private void initViews() {
		// Builds the form for the mode in billingType and attaches every watcher and listener.
		// Watchers may refer to fields assigned later in this method, because they fire only on
		// user input after the method has returned.
		int lastFourDigit;

		currentDate = DateUtils.getCurrentDate();

		// Reads characters 4 and 5 of the current date string as the month and characters 2 and 3
		// as the two-digit year. For a yyyyMMdd string these are MM and YY.
		minExpMonth = Integer.parseInt(currentDate.substring(4, 6));
		minExpYear = Integer.parseInt(currentDate.substring(2, 4));

		// Done button
		doneButton = (Button) findViewById(R.id.id_button_right);
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setOnClickListener(doneClickListener);
		// Done starts disabled. In ADDING the closing updateDoneButton call re-evaluates it; in
		// EDITING it stays disabled until a watcher enables it.
		doneButton.setClickable(false);
		doneButton.setTextColor(Color.parseColor("#bbbbbb"));

		// Cancel Button
		Button cancelButton = (Button) findViewById(R.id.id_button_left);
		cancelButton.setText(getString(R.string.general_button_cancel));
		cancelButton.setOnClickListener(cancelClickListener);
		cancelButton.setVisibility(View.VISIBLE);

		if (billingType.equals("EDITING")) {
			// In EDITING the number is not re-entered, so it counts as valid from the start.
			cardNumberValid = true;

			// Note: This opens Edit Form for EDITING

			// Card Icon
			cardTypeIcon = (ImageView) findViewById(R.id.card_type_loggedin);

			// Picks the icon from the saved cardTypeCode. An unmatched code leaves the layout's
			// default image.
			if (cardTypeCode.equals("VISA")) {
				cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_visa_s);
			} else if (cardTypeCode.equals("MC")) {
				cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_mm_s);
			} else if (cardTypeCode.equals("AMEX")) {
				cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_amex_s);
			} else if (cardTypeCode.equals("DISC")) {
				cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_discover_s);
			} else if (cardTypeCode.equals("JCB")) {
				cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_jcb_s);
			} else if (cardTypeCode.equals("DINERSCLUB")) {
				cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_diners_s);
			}

			// Last Digit Editor
			cardNumberLayout = (LinearLayout) findViewById(R.id.layout_card_number);
			// Starts collapsed: the full number row is hidden and only the details layout with the
			// last four characters shows.
			cardNumberLayout.setVisibility(View.GONE);

			cardDetailsLayout = (LinearLayout) findViewById(R.id.layout_credit_card_details);
			cardDetailsLayout.setVisibility(View.VISIBLE);

			// Expiration Date Editor
			expirationField = (EditText) findViewById(R.id.txt_expiration_date);

			// CVV
			cardIdField = (EditText) findViewById(R.id.edttxt_card_id_number);

			// Set current expiration date text
			String expDate = "";
			// Requires expMonth to be numeric and expYear to have at least two characters; only
			// the last two characters of the year are compared with minExpYear.
			int savedMonth = Integer.parseInt(expMonth);
			int savedYear = Integer.parseInt(expYear.substring(expYear.length() - 2));
			// Month "3" becomes "03/" plus the year's last two digits, shown black when not
			// earlier than the current month and year and red otherwise. Months above 12 or below
			// 1 leave expDate as "", so the field starts empty.
			if (savedMonth > 0 && savedMonth <= 9) {
				expDate = "0" + expMonth + "/" + expYear.substring(expYear.length() - 2);
				if (savedMonth >= minExpMonth && savedYear >= minExpYear || savedYear > minExpYear) {
					expirationField.setTextColor(Color.BLACK);
				} else if (savedMonth < minExpMonth && savedYear <= minExpYear || savedYear < minExpYear) {
					// Invalid date
					expirationField.setTextColor(Color.RED);
					expirationField.hasFocus();

				}
			} else if (savedMonth >= 10 && savedMonth <= 12) {
				expDate = expMonth + "/" + expYear.substring(expYear.length() - 2);
				if (savedMonth >= minExpMonth && savedYear >= minExpYear || savedYear > minExpYear) {
					expirationField.setTextColor(Color.BLACK);
				} else if (savedMonth < minExpMonth && savedYear <= minExpYear || savedYear < minExpYear) {
					// Invalid date
					expirationField.setTextColor(Color.RED);
					expirationField.hasFocus();

				}
			} else if (savedMonth > 12) {
				// Invalid date
				expirationField.setTextColor(Color.RED);
				expirationField.hasFocus();

			}

			// Set before the watcher is attached, so the text is not reformatted and
			// expirationValid stays false. updateDoneButton still accepts a valid pre-filled date
			// through expirationDateValidation.
			expirationField.setText(expDate);
			int currentLength = expirationField.getText().toString().length();
			expirationField.setSelection(currentLength);

			expirationField.addTextChangedListener(new TextWatcher() {
				// Judges the date only when the field holds exactly five characters, the full
				// MM/YY produced by insertSlash.
				public void afterTextChanged(Editable s) {
					logger.debug("the value of afterTextChanged (txtExpirationDate) is called!!!");

					int expirationLength = expirationField.length();

					savedCardIdNumber = cardIdField.getText().toString();

					if (expirationLength <= 4) {
						expirationField.setTextColor(Color.BLACK);
					}

					if (expirationField.getText().toString().length() == 5) {
						// Valid means month 1 to 12 and either not earlier than minExpMonth in
						// year minExpYear or any month in a later year; a valid date also moves
						// focus to the security code. Month "00" in a later year matches none of
						// the branches, so expirationValid stays as onTextChanged left it, false.
						int enteredMonth = Integer.parseInt(expirationField.getText().toString().substring(0, 2));
						int enteredYear = Integer.parseInt(expirationField.getText().toString().substring(expirationField.length() - 2));
						// Date Validation
						if ((enteredMonth >= minExpMonth && enteredYear >= minExpYear && enteredMonth <= 12 && enteredMonth > 0) || (enteredYear > minExpYear && enteredMonth <= 12 && enteredMonth > 0)) {
							// Valid Date
							expirationField.setTextColor(Color.BLACK);
							expirationValid = true;
							updateDoneButton();
							// Move focus to next edittext of credit card cvv
							cardIdField.requestFocus();
						} else if ((enteredMonth < minExpMonth && enteredYear <= minExpYear) || enteredYear < minExpYear) {
							// Invalid date
							expirationField.setTextColor(Color.RED);
							expirationValid = false;
							doneButton.setClickable(false);
							doneButton.setTextColor(Color.parseColor("#bbbbbb"));
							expirationField.hasFocus();
						} else if (enteredMonth > 12) {
							// Invalid date
							expirationField.setTextColor(Color.RED);
							expirationValid = false;
							doneButton.setClickable(false);
							doneButton.setTextColor(Color.parseColor("#bbbbbb"));
							expirationField.hasFocus();
						}
					} else {
						// A partial date keeps Done disabled until five characters are present.
						expirationValid = false;
						expirationField.hasFocus();
						doneButton.setClickable(false);
						doneButton.setTextColor(Color.parseColor("#bbbbbb"));
					}

				}

				// Records whether this edit deletes the inserted slash alone, so onTextChanged can
				// place the cursor before the slash that insertSlash puts back.
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					logger.debug("the value of beforeTextChanged (txtExpirationDate) is called!!!");
					expirationField.setTextColor(Color.BLACK);
					previousExpirationText = expirationField.getText().toString();

					if (previousExpirationText.length() > 2 && previousExpirationText.contains("/")) {
						previousExpirationText.replace("/", "");
					}
					// remembers whether the slash is being deleted
					slashDeleted = after == 0 && "/".equals(s.subSequence(start, start + count).toString());
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					logger.debug("the value of onTextChanged (txtExpirationDate) is called!!!");
					// Every edit first invalidates the date. afterTextChanged decides again once
					// the text has been reformatted.
					expirationValid = false;
					doneButton.setClickable(false);
					if (expirationField.getText().length() > 0) {
						// Five characters hold MM/YY. The LengthFilter drops any input beyond
						// that.
						expirationField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
						// The watcher is removed while setText replaces the text, so the
						// reformatting does not trigger itself again.
						expirationField.removeTextChangedListener(this);

						int cursorPosition = expirationField.getSelectionStart();
						String withSlash = insertSlash(s);
						expirationField.setText(withSlash);
						logger.debug("ddddddddddddddddddd s.length() : " + s.length());
						logger.debug("ddddddddddddddddddd withSlash.length() : " + withSlash.length());
						logger.debug("ddddddddddddddddddd cursorPosition : " + cursorPosition);

						// The cursor is shifted by the number of characters formatting added.
						// Typing "122" with the cursor at 3 gives "12/2" and a cursor at
						// 3+(4-3)=4. A negative result is clamped to 0.
						if (withSlash.length() - s.length() + cursorPosition < 0) {
							expirationField.setSelection(0);
						} else {
							expirationField.setSelection(cursorPosition + (withSlash.length() - s.length()));
						}
						// Deleting the slash of "12/5" leaves "125" with the cursor at 2;
						// insertSlash restores "12/5" and the shift gives 3; stepping back one
						// places the cursor before the slash, so the next backspace removes the
						// "2".
						if (slashDeleted) {
							expirationField.setSelection((expirationField.getSelectionStart() - 1));
							slashDeleted = false;
						}

						expirationField.addTextChangedListener(this);
					}

				}
			});

			// Populate Data
			// Saved Card Number
			String savedCardNumber = paymentCard.getCardNumber().toString();
			logger.debug("the value of (billing edit) credit card number is 1: " + paymentCard.getPaymentCardId().toString());
			// Requires the saved number to have at least four characters; substring would throw
			// otherwise.
			lastFourDigit = savedCardNumber.toString().length() - 4;
			String cardLastFourDigit = "";
			cardLastFourDigit = savedCardNumber.toString().substring(lastFourDigit);
			TextView cardLastDigits1 = (TextView) findViewById(R.id.card_last_digits);
			cardLastDigits1.setVisibility(View.GONE);
			// The unclickable label is shown and the clickable one hidden, so showDetailsListener
			// is never attached and the number cannot be reopened in EDITING.
			TextView cardLastDigits2 = (TextView) findViewById(R.id.card_last_digits_unclick);
			cardLastDigits2.setVisibility(View.VISIBLE);
			cardLastDigits2.setText(cardLastFourDigit);
			cardLastDigits2.setClickable(false);

			// CVV
			cardIdField.setTextColor(Color.BLACK);
			cardIdField.addTextChangedListener(new TextWatcher() {

				// Caps the code's length by the saved card type: 3 for "VISA", "MC", "DISC", "JCB"
				// and "DINERSCLUB", 4 for "AMEX". Any other code turns the text red with no cap.
				public void afterTextChanged(Editable s) {
					logger.debug("the value of afterTextChanged (edtCardIDNumber) is called!!!");
					if (cardIdField.getText().length() > 0) {
						if (cardTypeCode.equals("VISA") || cardTypeCode.equals("MC") || cardTypeCode.equals("DISC") || cardTypeCode.equals("JCB") || cardTypeCode.equals("DINERSCLUB")) {
							cardIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
							cardIdField.removeTextChangedListener(this);
						} else if (cardTypeCode.equals("AMEX")) {
							cardIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
							cardIdField.removeTextChangedListener(this);
						} else {
							cardIdField.setTextColor(Color.RED);
							cardIdField.hasFocus();
						}
						cardIdField.addTextChangedListener(this);
					}

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					logger.debug("the value of beforeTextChanged (edtCardIDNumber) is called!!!");

				}

				// A code of exactly the required length sets securityCodeValid and moves focus to
				// the first name. Any other non-empty length turns the text red and disables Done,
				// and an empty field clears the flag without marking red.
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					logger.debug("the value of onTextChanged (edtCardIDNumber) is called!!!");
					int CVVCardNumber = cardIdField.length();
					logger.debug("the value of count is (BillingInfoForUser : EDITING)" + CVVCardNumber);
					String cvvNumber = cardIdField.getText().toString();
					logger.debug("the value of cvvNumber length is (BillingInfoForUser : EDITING)" + cvvNumber.length());
					if (cardIdField.getText().length() == 0) {

						securityCodeValid = false;

						cardIdField.setTextColor(Color.BLACK);
					} else {
						if (cardTypeCode.equals("VISA") || cardTypeCode.equals("MC") || cardTypeCode.equals("DISC") || cardTypeCode.equals("JCB") || cardTypeCode.equals("DINERSCLUB")) {
							if (CVVCardNumber == 3) {
								securityCodeValid = true;
								updateDoneButton();
								cardIdField.setTextColor(Color.BLACK);
								// Move focus to next edittext of first name
								firstNameField.requestFocus();
							} else {

								securityCodeValid = false;
								cardIdField.setTextColor(Color.RED);
								doneButton.setClickable(false);
								doneButton.setTextColor(Color.parseColor("#bbbbbb"));
								cardIdField.hasFocus();
							}
						} else if (cardTypeCode.equals("AMEX")) {
							if (CVVCardNumber == 4) {
								securityCodeValid = true;
								updateDoneButton();
								cardIdField.setTextColor(Color.BLACK);
								// Move focus to next edittext of first name
								firstNameField.requestFocus();
							} else {

								securityCodeValid = false;
								cardIdField.setTextColor(Color.RED);
								doneButton.setClickable(false);
								doneButton.setTextColor(Color.parseColor("#bbbbbb"));
								cardIdField.hasFocus();
							}
						}
					}
				}
			});

			// First Name
			firstNameField = (EditText) findViewById(R.id.edttxt_first_name);

			// populate saved first name
			firstNameField.setText(firstName);

			// Controlling a checking of EditText.
			firstNameField.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					// Each required field re-evaluates Done after every edit.
					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String firstNameString = firstNameField.getText().toString();
					if (firstNameString.length() > 0) {
						String firstFirstNameToken = firstNameString.substring(0, 1);
						// Uppercases the first letter when it is lower case, then moves the cursor
						// to the end. setText re-enters this watcher, and the first-character
						// check is what keeps it from changing the text again. A leading digit
						// passes unchanged because it equals its own uppercase.
						if (!firstFirstNameToken.equals(firstFirstNameToken.toUpperCase()) && firstNameField.length() > 0) {
							firstNameField.setText(DateUtils.capitalize(firstNameString));

							firstNameField.setSelection(firstNameField.getText().length());
						}
					}
				}
			});

			// Last Name
			lastNameField = (EditText) findViewById(R.id.edttxt_last_name);

			// Populate last name
			lastNameField.setText(lastName);

			// Controlling a checking of EditText.
			lastNameField.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String lastNameString = lastNameField.getText().toString();
					if (lastNameString.length() > 0) {
						String firstLastNameToken = lastNameString.substring(0, 1);
						if (!firstLastNameToken.equals(firstLastNameToken.toUpperCase()) && lastNameField.length() > 0) {
							lastNameField.setText(DateUtils.capitalize(lastNameString));

							lastNameField.setSelection(lastNameField.getText().length());
						}
					}
				}
			});

			// Address 1
			address1Field = (EditText) findViewById(R.id.edttxt_address1);

			// Populate saved Address 1

			address1Field.setText(address1);

			// Controlling a checking of EditText.
			address1Field.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String addr1String = address1Field.getText().toString();
					if (addr1String.length() > 0) {
						String firstAddr1Token = addr1String.substring(0, 1);
						if (!firstAddr1Token.equals(firstAddr1Token.toUpperCase()) && address1Field.length() > 0) {
							address1Field.setText(DateUtils.capitalize(addr1String));

							address1Field.setSelection(address1Field.getText().length());
						}
					}
				}
			});

			// Address 2
			address2Field = (EditText) findViewById(R.id.edttxt_address2);

			// populate saved Address 2
			address2Field.setText(address2);

			// Controlling a checking of EditText.
			address2Field.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String addr2String = address2Field.getText().toString();
					if (addr2String.length() > 0) {
						String firstAddr2Token = addr2String.substring(0, 1);
						if (!firstAddr2Token.equals(firstAddr2Token.toUpperCase()) && address2Field.length() > 0) {
							address2Field.setText(DateUtils.capitalize(addr2String));

							address2Field.setSelection(address2Field.getText().length());
						}
					}
				}
			});

			// City
			cityField = (EditText) findViewById(R.id.edttxt_city);
			cityField.setText(city);

			// Controlling a checking of EditText.
			cityField.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String cityString = cityField.getText().toString();
					if (cityString.length() > 0) {
						String firstCityToken = cityString.substring(0, 1);
						if (!firstCityToken.equals(firstCityToken.toUpperCase()) && cityField.length() > 0) {
							cityField.setText(DateUtils.capitalize(cityString));

							cityField.setSelection(cityField.getText().length());
						}
					}
				}
			});

			// State
			stateField = (EditText) findViewById(R.id.txt_state);
			stateField.setText(state);

			// Disabling If the user clicks the TextBox to enter date

			stateField.setInputType(0);
			// With input type 0 set just above and long-click off, the state can only come from
			// the picker result handled in onActivityResult.
			stateField.setLongClickable(false);
			// Gaining focus opens the picker with request code 2 while stateFocusEnabled is true.
			stateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus && stateFocusEnabled) {
						Intent intent = new Intent(BillingInformationForUserActivity.this, GeneralInputStateActivity.class);

						if (TextUtils.isEmpty(stateField.getText().toString())) {
							intent.putExtra("CURRENT_STATE", "");
						} else {
							intent.putExtra("CURRENT_STATE", stateField.getText().toString());
						}

						launchActivityForResult(intent, 2);
					}
				}
			});

			stateField.setOnClickListener(stateClickListener);

			// Zip Code
			zipCodeField = (EditText) findViewById(R.id.edttxt_zip);

			// Populate saved zip code
			zipCodeField.setText(zipCode);

			// Controlling a checking of EditText.
			zipCodeField.addTextChangedListener(new TextWatcher() {
				// The zip code is only checked for emptiness here. Its format is checked at Done
				// through DateUtils.isValidZipCode.
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});

			// Checkbox
			saveCheckLabel = (TextView) findViewById(R.id.id_check_save_credit_card_text);
			saveCardCheckBox = (CheckBox) findViewById(R.id.id_check_save_credit_card);

			// Saving is forced in EDITING: the box is shown checked, disabled and unclickable, so
			// Done always takes the update request path.
			saveCheckLabel.setTextColor(this.getResources().getColor(R.color.darkgray_alpha));
			saveCardCheckBox.setButtonDrawable(R.drawable.checkbox_disabled_checked);
			saveCardCheckBox.setChecked(true);
			saveCardCheckBox.setSelected(true);
			saveCardCheckBox.setClickable(false);

			Button btnCardIdHelp = (Button) findViewById(R.id.btn_what_is_card_id_number);
			btnCardIdHelp.setOnClickListener(cardIdHelpListener);

			// EDITING labels the button Save; ADDING labels it Done at the end of its branch.
			doneButton.setText(getString(R.string.general_button_save));

		} else if (billingType.equals("ADDING")) {
			// In ADDING the number starts invalid until changeFocusFromCardNumber sees a complete,
			// typed number.
			cardNumberValid = false;

			// Note: This opens Add Form for ADDING

			// Save Card Checkbox
			if (paymentType.equals("CREDIT CARDS FOR MORE")) {
				// "CREDIT CARDS FOR MORE" and "AUTORELOAD" force saving the same way as EDITING.
				// Other payment types get a toggleable box that starts unselected and uses
				// saveCheckListener.
				saveCheckLabel = (TextView) findViewById(R.id.id_check_save_credit_card_text);
				saveCardCheckBox = (CheckBox) findViewById(R.id.id_check_save_credit_card);

				saveCheckLabel.setTextColor(this.getResources().getColor(R.color.darkgray_alpha));
				saveCardCheckBox.setButtonDrawable(R.drawable.checkbox_disabled_checked);
				saveCardCheckBox.setChecked(true);
				saveCardCheckBox.setSelected(true);
				saveCardCheckBox.setClickable(false);
			} else {
				saveCheckLabel = (TextView) findViewById(R.id.id_check_save_credit_card_text);
				saveCardCheckBox = (CheckBox) findViewById(R.id.id_check_save_credit_card);

				if (paymentType.equals("AUTORELOAD")) {
					saveCheckLabel.setTextColor(this.getResources().getColor(R.color.darkgray_alpha));
					saveCardCheckBox.setButtonDrawable(R.drawable.checkbox_disabled_checked);
					saveCardCheckBox.setChecked(true);
					saveCardCheckBox.setSelected(true);
					saveCardCheckBox.setClickable(false);
				} else {
					saveCheckLabel.setTextColor(this.getResources().getColor(R.color.darkgray));
					saveCardCheckBox.setButtonDrawable(R.drawable.checkbox_button_selector);
					saveCardCheckBox.setSelected(false);
					saveCardCheckBox.setOnClickListener(saveCheckListener);
				}
			}

			cardTypeIcon = (ImageView) findViewById(R.id.card_type_loggedin);

			// Card Number
			cardNumberField = (EditText) findViewById(R.id.edttxt_card_number);
			cardNumberField.setTextColor(Color.BLACK);

			// Controlling a checking of EditText.
			cardNumberField.addTextChangedListener(new TextWatcher() {
				// Any change to the number clears the expiry and security code, so both must be
				// entered again. The number is then regrouped by its leading digits, and the
				// length cap is set to the grouped length.
				public void afterTextChanged(Editable s) {
					// Reset expiration date
					expirationField.setText("");

					// Reset CVV
					cardIdField.setText("");

					// Leading "34" or "37" sets a 17-character cap, 15 digits in a 4-6-5 grouping
					// with two spaces.
					if ((cardNumberField.getText().length() > 1) && (cardNumberField.getText().charAt(0) == '3') && (cardNumberField.getText().charAt(1) == '4' || cardNumberField.getText().charAt(1) == '7')) { // Amex
						cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
						cardNumberField.removeTextChangedListener(this);

						int cursorPosition = cardNumberField.getSelectionStart();
						String withSpaces = insertAmexSpaces(s);
						cardNumberField.setText(withSpaces);
						// The cursor moves right by the number of spaces added. Typing a fifth
						// digit at position 5 of "41111" gives "4111 1" and a cursor at 6.
						cardNumberField.setSelection(cursorPosition + (withSpaces.length() - s.length()));
						// When the edit removed one of the inserted spaces, formatting puts it
						// back; stepping the cursor back one lets the next backspace remove a
						// digit instead of hitting the same space again.
						if (spaceDeleted) {
							cardNumberField.setSelection((cardNumberField.getSelectionStart() - 1));
							spaceDeleted = false;
						}

						cardNumberField.addTextChangedListener(this);
					} else if ((cardNumberField.getText().length() > 1) && ((cardNumberField.getText().charAt(0) == '4') || (cardNumberField.getText().charAt(0) == '5') || (cardNumberField.getText().charAt(0) == '6'))) { // Visa, MasterCard, Discover

						// Leading "4", "5" or "6" sets a 19-character cap, 16 digits in four
						// groups of four with three spaces.
						cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
						cardNumberField.removeTextChangedListener(this);

						int cursorPosition = cardNumberField.getSelectionStart();
						String withSpaces = insertSpaces(s);
						cardNumberField.setText(withSpaces);
						cardNumberField.setSelection(cursorPosition + (withSpaces.length() - s.length()));
						if (spaceDeleted) {
							cardNumberField.setSelection((cardNumberField.getSelectionStart() - 1));
							spaceDeleted = false;
						}
						cardNumberField.addTextChangedListener(this);

					} else if ((cardNumberField.getText().length() > 1) && (cardNumberField.getText().charAt(0) == '3') && (cardNumberField.getText().charAt(1) == '0' || cardNumberField.getText().charAt(1) == '6' || cardNumberField.getText().charAt(1) == '8')) { // Diners
						// Leading "30", "36" or "38" sets a 16-character cap, 14 digits grouped
						// 4-6-4 by insertAmexSpaces.
						cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
						cardNumberField.removeTextChangedListener(this);

						int cursorPosition = cardNumberField.getSelectionStart();
						String withSpaces = insertAmexSpaces(s);
						cardNumberField.setText(withSpaces);
						cardNumberField.setSelection(cursorPosition + (withSpaces.length() - s.length()));
						if (spaceDeleted) {
							cardNumberField.setSelection((cardNumberField.getSelectionStart() - 1));
							spaceDeleted = false;
						}
						cardNumberField.addTextChangedListener(this);

					} else if ((cardNumberField.getText().length() > 1) && (cardNumberField.getText().charAt(0) == '3') && (cardNumberField.getText().charAt(1) == '5')) { // JCB
						// Leading "35" uses the same 19-character, four-by-four layout as the "4",
						// "5" and "6" prefixes.
						cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
						cardNumberField.removeTextChangedListener(this);

						int cursorPosition = cardNumberField.getSelectionStart();
						String withSpaces = insertSpaces(s);
						cardNumberField.setText(withSpaces);
						cardNumberField.setSelection(cursorPosition + (withSpaces.length() - s.length()));
						if (spaceDeleted) {
							cardNumberField.setSelection((cardNumberField.getSelectionStart() - 1));
							spaceDeleted = false;
						}

						cardNumberField.addTextChangedListener(this);
					} else {
						// A single character, or any other prefix, falls back to four-digit groups
						// with a 19-character cap.
						cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
						cardNumberField.removeTextChangedListener(this);

						int cursorPosition = cardNumberField.getSelectionStart();
						String withSpaces = insertSpaces(s);
						cardNumberField.setText(withSpaces);
						cardNumberField.setSelection(cursorPosition + (withSpaces.length() - s.length()));
						if (spaceDeleted) {
							cardNumberField.setSelection((cardNumberField.getSelectionStart() - 1));
							spaceDeleted = false;
						}
						cardNumberField.addTextChangedListener(this);

					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// Records whether this edit removes a single space, which afterTextChanged
					// uses to place the cursor.
					CharSequence deleted = s.subSequence(start, start + count);

					spaceDeleted = (" ").equals(deleted.toString());
				}

				// Called with the field's current length as before, so the branches below key on
				// how many characters are typed. It sets the type flags, the icon and the text
				// colour.
				private void checkCardNumber(CharSequence s, int before) {
					// An empty field clears every type flag and shows the grey icon.
					if (before == 0) {
						isAmex = false;
						isJcb = false;
						isDiners = false;
						isVisa = false;
						isMasterCard = false;
						isDiscover = false;
						cardTypeIcon.setImageResource(R.drawable.icon_credit_grey);
						cardNumberField.setTextColor(Color.BLACK);
					} else if (before == 1) {
						// At one character, "5" sets isMasterCard and "4" sets isVisa. Any other
						// first digit shows the grey icon and red text while the second digit is
						// awaited, and leaves the flags as they were.
						if (s.charAt(0) == '5') { // Master Card
							logger.debug("MasterCard number is being inputed");

							isMasterCard = true;
							isDiscover = false;
							isJcb = false;
							isDiners = false;
							isVisa = false;
							isAmex = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_mm_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if (s.charAt(0) == '4') { // Visa
							logger.debug("VISA number is being inputed : s.charAt(0)");

							isVisa = true;
							isDiscover = false;
							isJcb = false;
							isDiners = false;
							isMasterCard = false;
							isAmex = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_visa_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else {
							cardTypeIcon.setImageResource(R.drawable.icon_credit_grey);
							cardNumberField.setTextColor(Color.RED);
						}
					} else if (before == 2) {

						// At two characters the two-digit prefixes decide: 34 and 37 set isAmex,
						// 60, 64 and 65 set isDiscover, 35 sets isJcb, and 30, 36 and 38 set
						// isDiners.
						if ((s.charAt(0) == '3') && (s.charAt(1) == '4')) {// Amex
							logger.debug("AMEX number is being inputed");

							isAmex = true;
							isDiscover = false;
							isJcb = false;
							isDiners = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_amex_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if ((s.charAt(0) == '3') && (s.charAt(1) == '7')) {// Amex
							logger.debug("AMEX number is being inputed");

							isAmex = true;
							isDiscover = false;
							isJcb = false;
							isDiners = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_amex_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if ((s.charAt(0) == '6') && (s.charAt(1) == '0')) { // Discover
							isDiscover = true;
							isAmex = false;
							isJcb = false;
							isDiners = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_discover_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if ((s.charAt(0) == '6') && (s.charAt(1) == '4')) { // Discover
							isDiscover = true;
							isAmex = false;
							isJcb = false;
							isDiners = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_discover_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if ((s.charAt(0) == '6') && (s.charAt(1) == '5')) { // Discover
							isDiscover = true;
							isAmex = false;
							isJcb = false;
							isDiners = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_discover_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if ((s.charAt(0) == '3') && (s.charAt(1) == '5')) { // JCB
							isJcb = true;
							isAmex = false;
							isDiscover = false;
							isDiners = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_jcb_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if ((s.charAt(0) == '3') && (s.charAt(1) == '0')) { // Diners
							isDiners = true;
							isAmex = false;
							isDiscover = false;
							isJcb = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_diners_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if ((s.charAt(0) == '3') && (s.charAt(1) == '6')) { // Diners
							isDiners = true;
							isAmex = false;
							isDiscover = false;
							isJcb = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_diners_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else if ((s.charAt(0) == '3') && (s.charAt(1) == '8')) { // Diners
							isDiners = true;
							isAmex = false;
							isDiscover = false;
							isJcb = false;
							isVisa = false;
							isMasterCard = false;
							cardTypeIcon.setImageResource(R.drawable.android_dd_ccard_diners_s);
							cardNumberField.setTextColor(Color.BLACK);

						} else {
							// Other pairs keep black text when a flag is already set, such as
							// isVisa from the first digit of "41"; otherwise the text turns red.
							if (isMasterCard || isVisa || isDiscover || isJcb || isAmex || isDiners) {
								cardNumberField.setTextColor(Color.BLACK);
							} else {
								cardNumberField.setTextColor(Color.RED);
							}
						}
					} else if (before >= 2) {
						// Beyond two characters no new type is chosen; the colour only returns to
						// black when a flag is set.
						if (isMasterCard || isVisa || isDiscover || isJcb || isAmex || isDiners) {
							cardNumberField.setTextColor(Color.BLACK);
						}

					} else {
						cardNumberField.setTextColor(Color.RED);
					}
				}

				// A complete number sets cardNumberValid and moves focus to the expiry. Complete
				// means 19 characters for isMasterCard, isVisa, isDiscover or isJcb, 17 for isAmex
				// and 16 for isDiners. Anything shorter clears the flag, and with no type flag set
				// a non-empty number turns red.
				private void changeFocusFromCardNumber() {
					if (isMasterCard || isVisa || isDiscover || isJcb) {
						if (cardNumberField.getText().toString().length() == 19) {
							// condition for valid credit card number
							cardNumberValid = true;
							updateDoneButton();
							// Move focus to next edittext of expiration date
							expirationField.requestFocus();
						} else {

							cardNumberValid = false;
							cardNumberField.hasFocus();
						}
					} else if (isAmex) {
						if (cardNumberField.getText().toString().length() == 17) {
							// condition for valid credit card number
							cardNumberValid = true;
							updateDoneButton();
							// Move focus to next edittext of expiration date
							expirationField.requestFocus();
						} else {

							cardNumberValid = false;
							cardNumberField.hasFocus();
						}
					} else if (isDiners) {
						if (cardNumberField.getText().toString().length() == 16) {
							// condition for valid credit card number
							cardNumberValid = true;
							updateDoneButton();
							// Move focus to next edittext of expiration date
							expirationField.requestFocus();
						} else {

							cardNumberValid = false;
							cardNumberField.hasFocus();
						}
					} else {

						cardNumberValid = false;
						cardNumberField.hasFocus();
						if (cardNumberField.getText().length() > 0) {
							cardNumberField.setTextColor(Color.RED);
						}
					}
				}

				// Runs before afterTextChanged regroups the text, so the lengths checked here are
				// those of the text as typed.
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					int cardNumber = cardNumberField.length();
					rawCardNumber = s.toString();
					// According to entering the number of credit card
					logger.debug("checkCardNumber() method called");
					checkCardNumber(s, cardNumber);
					// change focus from card number
					logger.debug("changeFocusFromCardNumber() method called");
					changeFocusFromCardNumber();
				}
			});

			// Keyboard keys controlled
			cardNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				// The keyboard's Done key moves to the expiry only when the number has its
				// complete grouped length for the detected type. Returning false leaves the event
				// to the default handling.
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) { // Pressing the 'Done' key
						if ((isAmex && cardNumberField.getText().length() == 17) || ((isMasterCard || isVisa || isJcb || isDiscover) && cardNumberField.getText().length() == 19) || (isDiners && cardNumberField.getText().length() == 16)) {
							// Move focus to next edittext of expiration date
							expirationField.requestFocus();
						} else {
							cardNumberField.requestFocus();
						}
					}
					return false;
				}
			});

			cardNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					// Gaining focus shows the entry row again. The text is red only when it is
					// non-empty and no type was detected.
					if (hasFocus) {
						cardNumberField.setTextColor(Color.BLACK);
						cardNumberLayout = (LinearLayout) findViewById(R.id.layout_card_number);
						cardNumberLayout.setVisibility(View.VISIBLE);

						if (isMasterCard || isVisa || isDiscover || isJcb || isAmex || isDiners) {
							cardNumberField.setTextColor(Color.BLACK);
						} else {
							if (cardNumberField.getText().length() == 0) {
								cardNumberField.setTextColor(Color.BLACK);
							} else {
								cardNumberField.setTextColor(Color.RED);
							}
						}

					} else {

						// Losing focus with a complete number collapses the row to the last four
						// characters, which can be tapped to reopen it. An incomplete number turns
						// red.
						if (cardNumberField.getText().length() > 0) {

							if (isAmex) {
								if (cardNumberField.getText().length() < 17) {
									cardNumberField.setTextColor(Color.RED);

									cardNumberLayout.setVisibility(View.VISIBLE);
								} else {
									if (cardNumberField.length() == 17) {
										// The last four characters are digits, since every
										// grouping ends in a block of at least four digits.
										lastFourDigits = cardNumberField.getText().toString().substring(cardNumberField.length() - 4);
									}

									cardNumberLayout.setVisibility(View.GONE);

									cardDetailsLayout = (LinearLayout) findViewById(R.id.layout_credit_card_details);
									cardDetailsLayout.setVisibility(View.VISIBLE);

									TextView lblCardLastDigits = (TextView) findViewById(R.id.card_last_digits);
									lblCardLastDigits.setText(lastFourDigits);
									lblCardLastDigits.setOnClickListener(showDetailsListener);
								}
							} else if ((isVisa || isMasterCard) || (isDiscover || isJcb)) { // Visa, MasterCard, Discover, JCB
								// "4111 1111 1111 1234" has 19 characters, and its last four,
								// "1234", become the summary.
								if (cardNumberField.length() < 19) {
									cardNumberField.setTextColor(Color.RED);

									cardNumberLayout.setVisibility(View.VISIBLE);
								} else {
									if (cardNumberField.length() == 19) {
										lastFourDigits = cardNumberField.getText().toString().substring(cardNumberField.length() - 4);
									}
									cardNumberLayout.setVisibility(View.GONE);

									cardDetailsLayout = (LinearLayout) findViewById(R.id.layout_credit_card_details);
									cardDetailsLayout.setVisibility(View.VISIBLE);

									TextView lblCardLastDigits = (TextView) findViewById(R.id.card_last_digits);
									lblCardLastDigits.setText(lastFourDigits);
									lblCardLastDigits.setOnClickListener(showDetailsListener);
								}
							} else if (isDiners) { // Diners
								// For isDiners an incomplete number only turns red; the row
								// visibility is left unchanged.
								if (cardNumberField.getText().length() < 16) {
									cardNumberField.setTextColor(Color.RED);
								} else {
									if (cardNumberField.length() == 16) {
										lastFourDigits = cardNumberField.getText().toString().substring(cardNumberField.length() - 4);
									}
									cardNumberLayout.setVisibility(View.GONE);

									cardDetailsLayout = (LinearLayout) findViewById(R.id.layout_credit_card_details);
									cardDetailsLayout.setVisibility(View.VISIBLE);

									TextView lblCardLastDigits = (TextView) findViewById(R.id.card_last_digits);
									lblCardLastDigits.setText(lastFourDigits);
									lblCardLastDigits.setOnClickListener(showDetailsListener);
								}
							}
						}
					}
				}
			});

			// Expiration Date Editor
			expirationField = (EditText) findViewById(R.id.txt_expiration_date);

			// Controlling a checking of EditText.
			expirationField.addTextChangedListener(new TextWatcher() {
				// Same MM/YY judgement as the EDITING watcher. A length of four or less also
				// clears expirationValid, and the incomplete case leaves the Done colour
				// unchanged.
				public void afterTextChanged(Editable s) {
					logger.debug("the value of (afterTextChanged) : txtExpirationDate!!!");

					int expirationLength = expirationField.length();

					savedCardIdNumber = cardIdField.getText().toString();

					if (expirationLength <= 4) {
						expirationValid = false;
						expirationField.setTextColor(Color.BLACK);
					}

					if (expirationField.getText().toString().length() == 5) {
						// Uses the rule explained at minExpMonth: month 1 to 12, and not earlier
						// than the current month and year. A valid date moves focus to the
						// security code.
						int enteredMonth = Integer.parseInt(expirationField.getText().toString().substring(0, 2));
						int enteredYear = Integer.parseInt(expirationField.getText().toString().substring(expirationField.length() - 2));
						// Date Validation
						if ((enteredMonth >= minExpMonth && enteredYear >= minExpYear && enteredMonth <= 12 && enteredMonth > 0) || (enteredYear > minExpYear && enteredMonth <= 12 && enteredMonth > 0)) {
							// Valid Date
							expirationValid = true;
							updateDoneButton();
							expirationField.setTextColor(Color.BLACK);
							// Move focus to next edittext of credit card cvv
							cardIdField.requestFocus();
						} else if ((enteredMonth < minExpMonth && enteredYear <= minExpYear) || enteredYear < minExpYear) {
							// Invalid date
							expirationValid = false;
							expirationField.setTextColor(Color.RED);
							expirationField.hasFocus();
							doneButton.setClickable(false);
							doneButton.setTextColor(Color.parseColor("#bbbbbb"));
						} else if (enteredMonth > 12) {
							// Invalid date
							expirationValid = false;
							expirationField.setTextColor(Color.RED);
							expirationField.hasFocus();
							doneButton.setClickable(false);
							doneButton.setTextColor(Color.parseColor("#bbbbbb"));
						}
					} else {
						expirationValid = false;
						expirationField.hasFocus();
					}
				}

				// As in EDITING, records whether the slash alone is being deleted so onTextChanged
				// can keep the cursor before the restored slash.
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					logger.debug("the value of (beforeTextChanged) : txtExpirationDate!!!");

					expirationField.setTextColor(Color.BLACK);
					previousExpirationText = expirationField.getText().toString();

					if (previousExpirationText.length() > 2 && previousExpirationText.contains("/")) {
						previousExpirationText.replace("/", "");
					}
					// remembers whether the slash is being deleted
					slashDeleted = after == 0 && "/".equals(s.subSequence(start, start + count).toString());

				}

				// Invalidates the date on every edit, then reformats the digits to MM/YY with the
				// listener detached. The cursor is adjusted exactly as in the EDITING watcher.
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					logger.debug("the value of (onTextChanged) : txtExpirationDate!!!");

					expirationValid = false;
					doneButton.setClickable(false);

					if (expirationField.getText().length() > 0) {
						expirationField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
						expirationField.removeTextChangedListener(this);

						int cursorPosition = expirationField.getSelectionStart();
						String withSlash = insertSlash(s);
						expirationField.setText(withSlash);
						logger.debug("ddddddddddddddddddd s.length() : " + s.length());
						logger.debug("ddddddddddddddddddd withSlash.length() : " + withSlash.length());
						logger.debug("ddddddddddddddddddd cursorPosition : " + cursorPosition);

						if (withSlash.length() - s.length() + cursorPosition < 0) {
							expirationField.setSelection(0);
						} else {
							expirationField.setSelection(cursorPosition + (withSlash.length() - s.length()));
						}
						if (slashDeleted) {
							expirationField.setSelection((expirationField.getSelectionStart() - 1));
							slashDeleted = false;
						}

						expirationField.addTextChangedListener(this);
					}

				}
			});

			// CVV
			cardIdField = (EditText) findViewById(R.id.edttxt_card_id_number);
			cardIdField.setTextColor(Color.BLACK);

			cardIdField.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {

					logger.debug("the value of (afterTextChanged) : beforeTextChanged!!!");
					if (cardIdField.getText().length() > 0) {
						// Caps the code at 3 digits for isMasterCard, isVisa, isDiscover, isJcb
						// and isDiners, and at 4 for isAmex. With no type flag it turns red and
						// applies no cap.
						if (isMasterCard || isVisa || isDiscover || isJcb || isDiners) {
							cardIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
						} else if (isAmex) {
							cardIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
						} else {
							cardIdField.setTextColor(Color.RED);
							cardIdField.hasFocus();
						}

					}

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					logger.debug("the value of (edtCardIDNumber) : beforeTextChanged!!!");
				}

				// A code of the required length sets securityCodeValid and moves to the first
				// name. Other non-empty lengths turn red and disable Done, and an empty field only
				// clears the flag.
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					logger.debug("the value of (onTextChanged) : beforeTextChanged!!!");
					int CVVCardNumber = cardIdField.length();
					String cvvNumber = cardIdField.getText().toString();
					if (cardIdField.length() == 0) {
						// Done button disable
						securityCodeValid = false;

						cardIdField.setTextColor(Color.BLACK);
					} else {
						if (isMasterCard || isVisa || isDiscover || isJcb || isDiners) {

							if (CVVCardNumber == 3) {
								// This is for valid CVV
								securityCodeValid = true;
								updateDoneButton();
								cardIdField.setTextColor(Color.BLACK);
								// Move focus to next edittext of first name
								firstNameField.requestFocus();
							} else {
								// Done button disable
								securityCodeValid = false;
								cardIdField.setTextColor(Color.RED);
								doneButton.setClickable(false);
								doneButton.setTextColor(Color.parseColor("#bbbbbb"));
								cardIdField.hasFocus();
							}
						} else if (isAmex) {
							if (CVVCardNumber == 4) {
								// This is for valid CVV
								securityCodeValid = true;
								updateDoneButton();
								cardIdField.setTextColor(Color.BLACK);
								// Move focus to next edittext of first name
								firstNameField.requestFocus();
							} else {
								// Done button disable
								securityCodeValid = false;
								cardIdField.setTextColor(Color.RED);
								doneButton.setClickable(false);
								doneButton.setTextColor(Color.parseColor("#bbbbbb"));
								cardIdField.hasFocus();
							}
						}
					}
				}
			});

			// First Name
			firstNameField = (EditText) findViewById(R.id.edttxt_first_name);

			// Auto populate saved first name
			firstNameField.setText(ApplicationContext.getSettings().getFirstName());
			// Controlling a checking of EditText.
			firstNameField.addTextChangedListener(new TextWatcher() {
				// The name fields start from the signed-in user's settings rather than from the
				// passed-in card, and are capitalized and re-checked like the EDITING fields.
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String firstNameString = firstNameField.getText().toString();
					if (firstNameString.length() > 0) {
						String firstFirstNameToken = firstNameString.substring(0, 1);
						if (!firstFirstNameToken.equals(firstFirstNameToken.toUpperCase()) && firstNameField.length() > 0) {
							firstNameField.setText(DateUtils.capitalize(firstNameString));

							firstNameField.setSelection(firstNameField.getText().length());
						}
					}
				}
			});

			// Last Name
			lastNameField = (EditText) findViewById(R.id.edttxt_last_name);

			// populate saved last name
			logger.debug("the value of lastName is : " + lastName);
			// The log prints the passed-in lastName, but the field is filled from the settings.
			lastNameField.setText(ApplicationContext.getSettings().getLastName());

			// Controlling a checking of EditText.
			lastNameField.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String lastNameString = lastNameField.getText().toString();
					if (lastNameString.length() > 0) {
						String firstLastNameToken = lastNameString.substring(0, 1);
						if (!firstLastNameToken.equals(firstLastNameToken.toUpperCase()) && lastNameField.length() > 0) {
							lastNameField.setText(DateUtils.capitalize(lastNameString));

							lastNameField.setSelection(lastNameField.getText().length());
						}
					}
				}
			});

			// Address 1
			address1Field = (EditText) findViewById(R.id.edttxt_address1);

			// populate saved Address 1
			if (address1Field.equals("")) {
				address1Field.setText("");
			} else {
				// Shows address1, which is the passed-in card's address or "" when
				// setSelectedPaymentInfo skipped the copy. Address 2, city and state below are
				// filled the same way.
				address1Field.setText(address1);
			}

			// Controlling a checking of EditText.
			address1Field.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String addr1String = address1Field.getText().toString();
					if (addr1String.length() > 0) {
						String firstAddr1Token = addr1String.substring(0, 1);
						if (!firstAddr1Token.equals(firstAddr1Token.toUpperCase()) && address1Field.length() > 0) {
							address1Field.setText(DateUtils.capitalize(addr1String));

							address1Field.setSelection(address1Field.getText().length());
						}
					}
				}
			});

			// Address 2
			address2Field = (EditText) findViewById(R.id.edttxt_address2);

			// populate saved Address 2
			if (address2Field.equals("")) {
				address2Field.setText("");
			} else {
				address2Field.setText(address2);
			}

			// Controlling a checking of EditText.
			address2Field.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String addr2String = address2Field.getText().toString();
					if (addr2String.length() > 0) {
						String firstAddr2Token = addr2String.substring(0, 1);
						if (!firstAddr2Token.equals(firstAddr2Token.toUpperCase()) && address2Field.length() > 0) {
							address2Field.setText(DateUtils.capitalize(addr2String));

							address2Field.setSelection(address2Field.getText().length());
						}
					}
				}
			});

			// city
			cityField = (EditText) findViewById(R.id.edttxt_city);

			// populate saved city
			if (cityField.equals("")) {
				cityField.setText("");
			} else {
				cityField.setText(city);
			}

			// Controlling a checking of EditText.
			cityField.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String cityString = cityField.getText().toString();
					if (cityString.length() > 0) {
						String firstCityToken = cityString.substring(0, 1);
						if (!firstCityToken.equals(firstCityToken.toUpperCase()) && cityField.length() > 0) {
							cityField.setText(DateUtils.capitalize(cityString));

							cityField.setSelection(cityField.getText().length());
						}
					}
				}
			});

			// stateField
			stateField = (EditText) findViewById(R.id.txt_state);

			// Disabling If the user clicks the TextBox to enter date

			stateField.setInputType(0);
			stateField.setLongClickable(false);
			// Same picker launch as in EDITING: focus opens GeneralInputStateActivity with request
			// code 2 while stateFocusEnabled is true.
			stateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus && stateFocusEnabled) {
						Intent intent = new Intent(BillingInformationForUserActivity.this, GeneralInputStateActivity.class);

						if (TextUtils.isEmpty(stateField.getText().toString())) {
							intent.putExtra("CURRENT_STATE", "");
						} else {
							intent.putExtra("CURRENT_STATE", stateField.getText().toString());
						}

						launchActivityForResult(intent, 2);
					}
				}
			});

			stateField.setOnClickListener(stateClickListener);

			// populate saved state
			if (stateField.equals("")) {
				stateField.setText("");
			} else {
				stateField.setText(state);
			}

			// Zip Code
			zipCodeField = (EditText) findViewById(R.id.edttxt_zip);

			// Populate saved zip code
			if (!TextUtils.isEmpty(zipCode)) {
				// A passed-in zip code takes precedence; otherwise the one stored in the settings
				// is used.
				zipCodeField.setText(zipCode);
			} else {
				// Auto Populate saved zip code
				zipCodeField.setText(ApplicationContext.getSettings().getZipCode());
			}
			// Controlling a checking of EditText.
			zipCodeField.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

					updateDoneButton();

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});

			// Triggers buttons after validation check.
			updateDoneButton();

			Button btnCardIdHelp = (Button) findViewById(R.id.btn_what_is_card_id_number);
			btnCardIdHelp.setOnClickListener(cardIdHelpListener);

			// From here, Done depends on the updateDoneButton call above and on the watchers as
			// fields change.
			doneButton.setText(getString(R.string.general_button_done));
		}
	}

	/**
	 * Checks the fields in form order: card number length, expiry present, security code, first
	 * and last name, address 1, city, state, zip code. Only the first failure gets a popup.
	 * Address 2 is never checked.
	 */
	private boolean checkInputValidation() {
		if (!checkCardNumberLength()) {
			return false;
		}

		// Only presence is checked here. The month range and the MM/YY shape are enforced by the
		// watchers and updateDoneButton before Done can be pressed.
		if (TextUtils.isEmpty(expirationField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_05), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}

		if (!DateUtils.isValidSecurityCode(cardIdField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_06), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}

		if (TextUtils.isEmpty(firstNameField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_07), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}

		if (TextUtils.isEmpty(lastNameField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_08), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}

		// Address 1
		if (TextUtils.isEmpty(address1Field.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_09), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}

		// Address 2 is optional

		// City
		if (TextUtils.isEmpty(cityField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_10), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}

		// State
		if (TextUtils.isEmpty(stateField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_11), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}

		// Zip Code
		if (!DateUtils.isValidZipCode(zipCodeField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_12), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}

		return true;
	}

	/**
	 * Compares the digit count, with spaces removed, to the length for the detected type: 16 for
	 * isVisa, isMasterCard, isDiscover and isJcb, 15 for isAmex, 14 for isDiners. Each failure
	 * shows its own popup.
	 */
	private boolean checkCardNumberLength() {
		int enteredCardNumber = 0;

		String enteredCreditCardNumber = "";
		if (paymentType.equals("CREDIT CARDS FOR MORE")) {
			if (billingType.equals("EDITING")) {
				// EDITING never sets the type flags, so after measuring the saved number the
				// method reaches the final return true. The other EDITING path never reads
				// cardNumberField, which EDITING leaves unassigned.
				enteredCardNumber = cardNumber.toString().length();
			} else {
				if (isMasterCard || isVisa || isDiscover || isJcb) {
					// Removing the spaces turns "4111 1111 1111 1234", 19 characters, into 16
					// digits.
					enteredCreditCardNumber = cardNumberField.getText().toString().replace(" ", "");

				} else if (isDiners) {
					enteredCreditCardNumber = cardNumberField.getText().toString().replace(" ", "");
				} else if (isAmex) {
					enteredCreditCardNumber = cardNumberField.getText().toString().replace(" ", "");
				}
				enteredCardNumber = enteredCreditCardNumber.length() + 0;
			}
		} else {
			if (isMasterCard || isVisa || isDiscover || isJcb) {
				enteredCreditCardNumber = cardNumberField.getText().toString().replace(" ", "");

			} else if (isDiners) {
				enteredCreditCardNumber = cardNumberField.getText().toString().replace(" ", "");
			} else if (isAmex) {
				enteredCreditCardNumber = cardNumberField.getText().toString().replace(" ", "");
			}
			enteredCardNumber = enteredCreditCardNumber.length() + 0;
		}

		logger.debug("card number length : [" + enteredCardNumber + "]");

		// Total length checking according to the type of credit card.

		if (isVisa) {
			if (enteredCardNumber == 16) {
				return true;
			} else {
				// Total length popup with invalid VISA card.
				showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_14), getString(R.string.general_button_ok), null, null, null, null, null);
				return false;
			}
		} else if (isMasterCard) {
			if (enteredCardNumber == 16) {
				return true;
			} else {
				// Total length checking with invalid Master card.
				showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_15), getString(R.string.general_button_ok), null, null, null, null, null);
				return false;
			}
		} else if (isAmex) {
			if (enteredCardNumber == 15) {
				return true;
			} else {
				// Total length checking with invalid Amex card.
				showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_16), getString(R.string.general_button_ok), null, null, null, null, null);
				return false;
			}
		} else if (isDiscover) {
			if (enteredCardNumber == 16) {
				return true;
			} else {
				// Discover Card
				showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_17), getString(R.string.general_button_ok), null, null, null, null, null);
				return false;
			}

		} else if (isJcb) {
			if (enteredCardNumber == 16) {
				return true;
			} else {
				// JCB Card
				showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_19), getString(R.string.general_button_ok), null, null, null, null, null);
				return false;
			}

		} else if (isDiners) {
			if (enteredCardNumber == 14) {
				return true;
			} else {
				// Diners Card
				showPopup(this, null, getString(R.string.mycard_billinginformation_popup_text_20), getString(R.string.general_button_ok), null, null, null, null, null);
				return false;
			}
		}

		// With no type flag set no length rule applies, so the method returns true.
		return true;
	}

	/**
	 * Copies the form into paymentCard. EDITING keeps the saved ID, type code and number. ADDING
	 * derives the type code and digits from the flags and the grouped number, then attaches
	 * paymentCard to the order record for the payment type.
	 */
	private void setPaymentCardInfo() {
		if (billingType.equals("EDITING")) {

			// The holder name is the first and last name joined by one space.
			paymentCard.setHolderName(firstNameField.getText().toString() + " " + lastNameField.getText().toString());
			paymentCard.setPaymentCardId(paymentCardId);
			paymentCard.setCardType(cardTypeCode);
			paymentCard.setCardNumber(cardNumber);
			paymentCard.setCardSecurityCode(cardIdField.getText().toString());
			// Done is clickable only after a five-character date has passed validation, so the
			// text has the MM/YY shape: the month is its first two characters and the year becomes
			// "20" plus its last two.
			paymentCard.setExpMonth(expirationField.getText().toString().substring(0, 2));
			paymentCard.setExpYear("20" + expirationField.getText().toString().substring(expirationField.length() - 2));
			paymentCard.setFirstName(firstNameField.getText().toString());
			paymentCard.setLastName(lastNameField.getText().toString());
			// The card's email is the signed-in user name from the settings.
			paymentCard.setEmail(ApplicationContext.getSettings().getUserName());
			paymentCard.setAddress1(address1Field.getText().toString());
			paymentCard.setAddress2(address2Field.getText().toString());
			paymentCard.setCity(cityField.getText().toString());
			paymentCard.setState(stateField.getText().toString());
			paymentCard.setZip(zipCodeField.getText().toString());

		} else if (billingType.equals("ADDING")) {

			if (paymentType.equals("RELOAD")) {
				// The order screens later read this user name as EMAIL: through
				// reloadInfo.getEmail() for RELOAD and purchaseInfo.getNote() for PURCHASE.
				reloadInfo.setEmail(ApplicationContext.getSettings().getUserName());
			} else if (paymentType.equals("PURCHASE")) {
				purchaseInfo.setNote(ApplicationContext.getSettings().getUserName());
			}

			paymentCard.setHolderName(firstNameField.getText().toString() + " " + lastNameField.getText().toString());

			// These type codes are the same ones the EDITING branch reads from a saved card in
			// cardTypeCode.
			if (isVisa) {
				cardType = "VISA";
			} else if (isMasterCard) {
				cardType = "MC";
			} else if (isAmex) {
				cardType = "AMEX";
			} else if (isDiscover) {
				cardType = "DISC";
			} else if (isJcb) {
				cardType = "JCB";
			} else if (isDiners) {
				cardType = "DINERSCLUB";
			}
			logger.debug("card type : " + cardType);
			paymentCard.setCardType(cardType);

			String creditCardNumber = "";

			if (isMasterCard || isVisa || isDiscover || isJcb) {
				// Removes the spaces by fixed positions, so the text must have its full grouped
				// length. "4111 1111 1111 1234" gives spans 0-4, 5-9, 10-14 and 15-19, which join
				// into 16 digits. The isDiners and isAmex layouts use 0-4, 5-11 and 12 to the end.
				creditCardNumber = cardNumberField.getText().toString().substring(0, 4) + cardNumberField.getText().toString().substring(5, 9) + cardNumberField.getText().toString().substring(10, 14) + cardNumberField.getText().toString().substring(15, 19);

			} else if (isDiners) {
				creditCardNumber = cardNumberField.getText().toString().substring(0, 4) + cardNumberField.getText().toString().substring(5, 11) + cardNumberField.getText().toString().substring(12, 16);
			} else if (isAmex) {
				creditCardNumber = cardNumberField.getText().toString().substring(0, 4) + cardNumberField.getText().toString().substring(5, 11) + cardNumberField.getText().toString().substring(12, 17);
			}
			paymentCard.setCardNumber(creditCardNumber);

			paymentCard.setCardSecurityCode(cardIdField.getText().toString());
			paymentCard.setExpMonth(expirationField.getText().toString().substring(0, 2));
			paymentCard.setExpYear("20" + expirationField.getText().toString().substring(expirationField.length() - 2));
			paymentCard.setFirstName(firstNameField.getText().toString());
			paymentCard.setLastName(lastNameField.getText().toString());
			paymentCard.setEmail(ApplicationContext.getSettings().getUserName());
			paymentCard.setAddress1(address1Field.getText().toString());
			paymentCard.setAddress2(address2Field.getText().toString());
			paymentCard.setCity(cityField.getText().toString());
			paymentCard.setState(stateField.getText().toString());
			paymentCard.setZip(zipCodeField.getText().toString());

			// The order intent builders read the card from these records. AUTORELOAD is attached
			// later, in createAutoReloadOrderIntent.
			if (paymentType.equals("RELOAD")) {
				reloadInfo.setExtras(paymentCard);
			} else if (paymentType.equals("PURCHASE")) {
				purchaseInfo.setDetail(paymentCard);
			} else if (paymentType.equals("GIFTING")) {
				giftingInfo.setDetails(paymentCard);
			}
		}
	}

	/**
	 * Shows a processing dialog, then enqueues the add request carrying paymentCard with
	 * jobListener as the receiver of its outcome.
	 */
	private void requestAddPaymentCard() {
		logger.debug("requestAddPaymentCard");
		AddPaymentCard wRequest = new AddPaymentCard();
		progressDialog = showProgressDialog((String)null, getString(R.string.general_message_processing), (Runnable) null);
		wRequest.setCard(paymentCard);
		JobScheduler.getInstance().enqueue(wRequest, jobListener);

	}

	/**
	 * Fetches the saved cards without showing them here. When a TASK_LOAD_PAYMENT_CARDS result
	 * arrives, onProcessPositive closes this screen and opens the list.
	 */
	private void requestGetPaymentCardInfo() {
		logger.debug("requestGetPaymentCardInfo");
		PaymentCardListRequest wRequest = new PaymentCardListRequest();
		progressDialog = showProgressDialog((String)null, getString(R.string.general_message_processing), (Runnable) null);
		JobScheduler.getInstance().enqueue(wRequest, jobListener);
	}

	/**
	 * Sends the edited paymentCard, which setPaymentCardInfo must have filled first, as an update
	 * request behind a processing dialog.
	 */
	private void requestUpdatePaymentCardInfo() {
		logger.debug("requestUpdatePaymentCardInfo");
		UpdatePaymentCardRequest wRequest = new UpdatePaymentCardRequest();
		progressDialog = showProgressDialog((String)null, getString(R.string.general_message_processing), (Runnable) null);
		wRequest.setPaymentCard(paymentCard);
		JobScheduler.getInstance().enqueue(wRequest, jobListener);
	}

	private void clearPaymentCardLists() {
		// Empties all fifteen parallel lists together so they keep the same length.
		paymentCardIds.clear();
		holderNames.clear();
		cardTypes.clear();
		cardNumbers.clear();
		expirationMonths.clear();
		expirationYears.clear();
		firstNames.clear();
		lastNames.clear();
		addresses1.clear();
		addresses2.clear();
		cities.clear();
		states.clear();
		zipCodes.clear();
		expiredFlags.clear();
		autoReloadFlags.clear();
	}

	/**
	 * Only clickability changes here; the grey colour set elsewhere is left as it is. Each
	 * validity flag can be replaced by a direct recomputation, which covers values pre-filled
	 * before the watchers were attached.
	 */
	private void updateDoneButton() {
		// Enables the Done button once all inputs are valid.
		if (billingType.equals("EDITING")) {
			// EDITING needs a valid expiry and security code plus the required fields; the number
			// is the saved one.
			if ((expirationValid && securityCodeValid) || (expirationDateValidation() && securityCodeValidation())) {
				// button enable
				if (requiredFieldsFilled()) { // all required fields filled
					doneButton.setClickable(true);
				} else {
					doneButton.setClickable(false);
				}
			} else {
				doneButton.setClickable(false);
			}
		} else if (billingType.equals("ADDING")) {
			// ADDING also needs a complete number. The log line calls the three checks a second
			// time and changes nothing.
			if ((cardNumberValid && expirationValid && securityCodeValid) || (expirationDateValidation() && securityCodeValidation() && cardNumberValidation())) {
				logger.debug("isCardNumberValid = " + cardNumberValid + "isNotExpired = " + expirationValid + "isSecureCodeValid = " + securityCodeValid + "expirationDateValidation() : " + expirationDateValidation() + "securityCodeValidation() : " + securityCodeValidation() + "cardNumberValidation() : "
						+ cardNumberValidation());
				// button enable
				if (requiredFieldsFilled()) { // all required fields filled
					doneButton.setClickable(true);
				} else {
					doneButton.setClickable(false);
				}
			} else {
				doneButton.setClickable(false);
			}
		}
	}

	/**
	 * Returns true only when first name, last name, address 1, city, state and zip code are all
	 * non-empty; address 2 is optional.
	 */
	private boolean requiredFieldsFilled() {
		// Checks that the name and address fields are all filled.

		boolean firstNameFill = true;

		if (TextUtils.isEmpty(firstNameField.getText().toString())) {
			firstNameFill = false;
		}

		boolean lastNameFill = true;
		if (TextUtils.isEmpty(lastNameField.getText().toString())) {
			lastNameFill = false;
		}

		// Address 1
		boolean addr1Fill = true;
		if (TextUtils.isEmpty(address1Field.getText().toString())) {
			addr1Fill = false;
		}

		boolean cityFill = true;
		if (TextUtils.isEmpty(cityField.getText().toString())) {
			cityFill = false;
		}

		boolean stateFill = true;
		if (TextUtils.isEmpty(stateField.getText().toString())) {
			stateFill = false;
		}

		boolean zipFill = true;
		if (TextUtils.isEmpty(zipCodeField.getText().toString())) {
			zipFill = false;
		}

		if (firstNameFill == true && lastNameFill == true && addr1Fill == true && cityFill == true && stateFill == true && zipFill == true) {
			return true; // all filled

		} else {
			return false;
		}
	}

	/**
	 * Applies the watchers' date rule without any colour or focus side effects. Anything other
	 * than five characters counts as invalid.
	 */
	private boolean expirationDateValidation() {
		// Date Validation (valid date : true, invalid date : false)
		boolean validExpirationDate = false;

		if (!TextUtils.isEmpty(expirationField.getText().toString()) && expirationField.getText().toString().length() == 5) {
			int enteredMonth = Integer.parseInt(expirationField.getText().toString().substring(0, 2));
			int enteredYear = Integer.parseInt(expirationField.getText().toString().substring(expirationField.length() - 2));
			// Date Validation
			if ((enteredMonth >= minExpMonth && enteredYear >= minExpYear && enteredMonth <= 12 && enteredMonth > 0) || (enteredYear > minExpYear && enteredMonth <= 12 && enteredMonth > 0)) {
				// Valid Date
				validExpirationDate = true;
			} else {
				// Invalid date
				validExpirationDate = false;
			}
		}
		return validExpirationDate;
	}

	/**
	 * Recomputes the security code check from the field and the mode. An empty code, or a mode
	 * other than "ADDING" or "EDITING", is invalid. ADDING requires 3 digits for isMasterCard,
	 * isVisa, isDiscover and isJcb and 4 for isAmex, and fails for any other flag state. EDITING
	 * uses the same lengths keyed on cardTypeCode.
	 */
	private boolean securityCodeValidation() {
		// Security code validation (valid security code : true, invalid
		// security code : false)
		boolean validSecurityCode = true;

		String CVVCardNumber = cardIdField.getText().toString();
		if (!TextUtils.isEmpty(CVVCardNumber)) {

			if (billingType.equals("ADDING")) {
				if (isMasterCard || isVisa || isDiscover || isJcb) {
					if (!(CVVCardNumber.length() == 3)) {
						validSecurityCode = false;
					}
				} else if (isAmex) {
					if (!(CVVCardNumber.length() == 4)) {
						validSecurityCode = false;
					}
				} else {
					validSecurityCode = false;
				}
			} else if (billingType.equals("EDITING")) {
				if (cardTypeCode.equals("VISA") || cardTypeCode.equals("MC") || cardTypeCode.equals("DISC") || cardTypeCode.equals("JCB") || cardTypeCode.equals("DINERSCLUB")) {
					if (!(CVVCardNumber.length() == 3)) {
						validSecurityCode = false;
					}
				} else if (cardTypeCode.equals("AMEX")) {
					if (!(CVVCardNumber.length() == 4)) {
						validSecurityCode = false;
					}
				} else {
					validSecurityCode = false;
				}
			} else {
				validSecurityCode = false;
			}
		} else {
			validSecurityCode = false;
		}

		return validSecurityCode;
	}

	/**
	 * Valid only when the grouped text has its complete length for the detected type: 19, 17 for
	 * isAmex, or 16 for isDiners. It is false when no type flag is set.
	 */
	private boolean cardNumberValidation() {
		// Card validation (valid card number : true, invalid card number :
		// false)
		boolean validCardNumber = true;
		if (isMasterCard || isVisa || isDiscover || isJcb) {
			if (!(cardNumberField.getText().toString().length() == 19)) {
				validCardNumber = false;
			}
		} else if (isAmex) {
			if (!(cardNumberField.getText().toString().length() == 17)) {
				validCardNumber = false;
			}
		} else if (isDiners) {
			if (!(cardNumberField.getText().toString().length() == 16)) {
				validCardNumber = false;
			}
		} else {
			validCardNumber = false;
		}

		return validCardNumber;
	}

	// Groups the digits in blocks of four
	String insertSpaces(CharSequence s) {
		// Package-private, unlike the other formatters. It keeps only digits and puts a space
		// before every fourth one, so 16 digits become 19 characters, for example "4111 1111 1111
		// 1234".
		StringBuilder output = new StringBuilder();

		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i))) {
				if (count % 4 == 0 && count > 0) {
					output.append(" ");
				}
				output.append(s.charAt(i));
				count++;
			}
		}
		return output.toString();
	}

	/*************************************
	 * JOB HANDLERS
	 *************************************/

	@Override
	protected void onProcessPositive(JobResult result) {
		// Continues the flow after a successful job, by result type. Types with no case here do
		// nothing.
		logger.debug("onProcessPositive");

		switch (result.getType()) {
			// After a TASK_SUBMIT_ORDER result the flow opens the order screen for the payment
			// type, or reloads the card list for "CREDIT CARDS FOR MORE".
			case TASK_SUBMIT_ORDER:
				if (paymentType.equals("RELOAD")) {
					launchActivity(createReloadOrderIntent(reloadInfo));
				} else if (paymentType.equals("PURCHASE")) {
					launchActivity(createPurchaseOrderIntent(purchaseInfo));
				} else if (paymentType.equals("GIFTING")) {
					launchActivity(createGiftingOrderIntent(giftingInfo));
				} else if (paymentType.equals("AUTORELOAD")) {
					// For "AUTORELOAD" the payload is the card ID as a String. It goes into
					// paymentCard before the intent reads it as PAYMENTCARD_ID.
					String paymentCardId = (String) result.getPayload();
					paymentCard.setPaymentCardId(paymentCardId);
					launchActivity(createAutoReloadOrderIntent(autoReloadInfo));
				} else if (paymentType.equals("CREDIT CARDS FOR MORE")) {
					requestGetPaymentCardInfo();
				}
				break;

			case 63:
				// This result type also ends in a card list reload.
				requestGetPaymentCardInfo();
				break;

			case TASK_LOAD_PAYMENT_CARDS:
				logger.debug("GetPaymentCardTask is completed!!!");

				ArrayList<WideRecord> paymentCards = new ArrayList<WideRecord>();
				// The payload is cast without a check to a list of WideRecord, which
				// createMyCreditCardsIntent flattens.
				paymentCards = (ArrayList<WideRecord>) result.getPayload();

				// closeActivity is called before the cards screen is launched, so this billing
				// screen is not left on the back stack beneath it.
				closeActivity();

				launchActivity(createMyCreditCardsIntent(paymentCard, paymentCards));

				break;
		}
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}

	/**
	 * Hides the soft keyboard for the focused view. It needs a view with focus, because
	 * getCurrentFocus() returns null when there is none and the chained call would then throw.
	 */
	public void hideKeyboard() { // keypad close
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Result type 57 shows an error popup with an empty callback and returns false. Every other
	 * type goes to handleError and returns true.
	 */
	@Override
	protected boolean onProcessNegative(JobResult result) {
		logger.debug("onProcessNagative");

		switch (result.getType()) {
			case 57: {
				logger.error("AutoReloadTask error");
				showErrorPopup(result, new Runnable() {
					@Override
					public void run() {
					}
				});
				return false;
			}
		}

		handleError(result);
		return true;
	}

	/**
	 * Only results with RESULT_OK change the form. The request code selects which field is
	 * updated.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		logger.debug("onActivityResult and resultCode = " + resultCode);

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					// Sets cardTypeField and moves focus to the number field; both views must be
					// assigned for this case.
					cardType = data.getStringExtra("CARD_TYPE");
					cardTypeField.setText(cardType);
					// Move focus to next edittext of credit card number
					cardNumberField.requestFocus();
					break;
				case 1:
					// The month int is padded to two digits, so 3 becomes "03". The field then
					// shows the month, " - " and the full year from the result.
					expirationMonth = Integer.toString(data.getIntExtra("EXPIRATION_MONTH", 0));
					if (expirationMonth.length() == 1) {
						expirationMonth = "0" + expirationMonth;
					}
					expirationYear = Integer.toString(data.getIntExtra("EXPIRATION_YEAR", 0));
					expirationField.setText(expirationMonth + " - " + expirationYear);
					// Move focus to next edittext of security code
					cardIdField.requestFocus();
					break;
				case 2:
					// The state picker's result, launched with request code 2. The chosen name
					// fills stateField, Done is re-evaluated, and focus moves to the zip code.
					stateName = data.getStringExtra("STATE_NAME");
					stateField.setText(stateName);
					updateDoneButton();
					// Move focus to next edittext of zip code
					zipCodeField.requestFocus();

					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycreditcards_billing_information);

		logger.debug("Called onCreate");

		// initApp reads the intent and builds the form, so every field is set up before any
		// listener can fire.
		initApp();
	}

	@Override
	public void onDestroy() {
		// Cleared before the base teardown so the state fields' focus listeners stop opening the
		// picker.
		stateFocusEnabled = false;
		super.onDestroy();
	}
}
