/*
 * Collects a guest's card and billing address, checks each field as it is typed, and forwards
 * everything with the incoming order data to the next payment screen. onCreate inflates the layout
 * and calls initApp. initApp reads PAYMENT_TYPE and its order extras into one of three records,
 * then bindViews attaches watchers that detect the card type from the leading digits, reformat the
 * number and the MM/YY expiry in place, and update the validity flags. Those flags and the six
 * card type booleans are shared state that updateDoneButton reads after edits to decide whether
 * Done is clickable. Pressing Done runs validateInputs, then collectBillingDetails fills
 * billingDetails and attaches it to the record chosen by PAYMENT_TYPE, and one of three intent
 * builders copies it all into extras.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.OrderRecord;
import com.zenrevan.corfire.dd.model.Shipment;
import com.zenrevan.corfire.dd.model.TransactionRecord;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.network.ServerResponse;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

public class BillingInformationForGuestActivity extends BaseActivity {

	/*
	 *  Card related Constants
	 */
	public static final int MAX_LENGTH_LONG_CARD = 19;
	/**
	 * These lengths count the grouping spaces. 19 is 16 digits in four groups of 4 plus 3 spaces,
	 * 17 is 15 AMEX digits as 4-6-5 plus 2 spaces, and 16 is 14 Diners digits as 4-6-4 plus 2
	 * spaces. checkCardNumberLength subtracts the space counts to get digit totals.
	 */
	public static final int MAX_LENGTH_AMEX_CARD = 17;
	public static final int MAX_LENGTH_DINERS_CARD = 16;

	/**
	 * Five characters is two month digits, the slash formatExpiryDate inserts, and two year
	 * digits.
	 */
	public static final int EXPIRY_DATE_LENGTH = 5;
	/**
	 * Security code lengths: 3 for every detected type except AMEX, which takes 4. The security
	 * code watcher installs the matching LengthFilter after each edit.
	 */
	public static final int CVV_LENGTH = 3;
	public static final int AMEX_CVV_LENGTH = 4;
	
	
	/*============================================
	 *   Logger
	 *============================================*/
	private static Logger logger = new Logger(BillingInformationForGuestActivity.class.getSimpleName());

	/*============================================
	 *   UI Elements
	 *============================================*/
	private ImageView cardTypeImage;
	/**
	 * Holds the card number as displayed, spaces included. The watchers and isCardNumberValid
	 * compare this displayed length, while checkCardNumberLength counts digits only.
	 */
	private EditText cardNumberField;
	private EditText expiryField;
	private EditText securityCodeField;
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText address1Field;
	private EditText address2Field;
	private EditText cityField;

	private EditText emailEditText;

	/**
	 * Both layouts are looked up inside the card number focus listener rather than in bindViews.
	 * The last-four view only gets showDetailsClickListener after cardDetailsLayout is assigned,
	 * so that listener finds both layouts set.
	 */
	private LinearLayout cardNumberLayout;
	private LinearLayout cardDetailsLayout;
	private Button doneButton;
	/**
	 * cardType, expiryMonth and expiryYear are written only in onActivityResult. stateName holds
	 * the state picker result and is the value collectBillingDetails stores as the billing state.
	 */
	private String cardType;
	private String expiryMonth;
	private String expiryYear;
	private String stateName;
	private String cardNumberText;
	private String securityCodeText;
	private String expiryText;
	/**
	 * Refreshed from DateUtils.getCurrentDate each time the expiry reaches five characters.
	 * isExpiryValid reads them without refreshing; by then they are set, because every text
	 * change, including setText, passes through the watcher that sets them.
	 */
	private String currentDate;
	private int currentMonth;
	private int currentYear;

	/**
	 * Set by the card number beforeTextChanged when the replaced range is exactly one space.
	 * afterTextChanged reads it once to move the cursor back one place after reformatting, then
	 * clears it.
	 */
	private boolean spaceTyped;
	/**
	 * Same role for the expiry field, but set only when a lone slash is deleted, that is when
	 * nothing replaces it (after == 0).
	 */
	private boolean expiryDeleting;
	/**
	 * Cleared in onDestroy, after which the state field's focus listener no longer launches the
	 * state picker.
	 */
	private boolean stateInputEnabled = true;
	
	//Card type control
	private boolean isAmex = false;
	private boolean isMasterCard = false;
	private boolean isVisa = false;
	private boolean isDiscover = false;
	private boolean isJcb = false;
	private boolean isDiners = false;
	
	/**
	 * Last four characters of a full-length card number, captured when focus leaves the field and
	 * shown in the collapsed details row.
	 */
	private String lastFourDigits = "";
	
	private EditText cardTypeText;
	private EditText stateField;
	private EditText zipEditText;
	
	
	/**
	 * One instance reused on every Done press. collectBillingDetails overwrites its fields and
	 * attaches this same object to the record for the current payment type.
	 */
	private WideRecord billingDetails = new WideRecord();
	
	private String rawCardNumber = "";
	
	/**
	 * RELOAD, PURCHASE and GIFTING select which record readPaymentIntent fills and which screen
	 * Done opens. Any other value fills no record, and Done then passes validation and opens
	 * nothing.
	 */
	private String paymentType = "";
	
	/**
	 * Set by the card number, expiry and security code watchers. updateDoneButton accepts all
	 * three together as one route to enabling Done; the other route recomputes each check from the
	 * fields.
	 */
	private boolean cardNumberValid = false;
	private boolean expiryValid = false;
	private boolean securityCodeValid = false;
	
	
	/**
	 * Only the record matching paymentType is filled from the Intent and later receives
	 * billingDetails; the other two stay as constructed.
	 */
	private Shipment purchaseInfo = new Shipment();
	private OrderRecord reloadInfo = new OrderRecord();
	private TransactionRecord giftInfo = new TransactionRecord();
	
	private void showTitle(String title) {
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}	
	
	// Keeps only the digits and groups them as 4-6-5 (AMEX) or 4-6-4 (Diners)
	private String formatCardNumber(CharSequence s) {
		// Example: "378 2" has the space dropped, and its digits are regrouped from scratch, so
		// reformatting already formatted text yields the same text.
		StringBuilder builderCardNumber = new StringBuilder();
		int charCount = 0;

		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				continue;
			}
			// A space goes before the 5th and 11th digits, giving groups of 4, 6 and the rest. 15
			// AMEX digits become 17 characters, as in 1234 567890 12345, and 14 Diners digits
			// become 16 characters, as in 1234 567890 1234.
			if ((charCount > 0) && ((charCount == 4) || (charCount == 10))) {
				builderCardNumber.append(" ");
			}
			builderCardNumber.append(s.charAt(i));
			charCount++;
		}
		return builderCardNumber.toString();
	}	

	// Formats the expiration date being input as MM/YY
	private String formatExpiryDate(CharSequence s) {
		StringBuilder builderExpiryDate = new StringBuilder();
		int charCount = 0;

		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				continue;
			}
			// The slash goes before the third digit: 1225 becomes 12/25, 122 becomes 12/2, and a
			// lone 1 stays 1. Extra digits are kept here; the field's five-character LengthFilter
			// caps what setText stores.
			if ((charCount > 0) && (charCount == 2)) {
				builderExpiryDate.append("/");
			}
			builderExpiryDate.append(s.charAt(i));
			charCount++;
		}
		return builderExpiryDate.toString();
	}

	
	/*============================================
	 *   init
	 *============================================*/
	private void initApp(){ 
		logger.debug("Called init_app");	
		showTitle(getString(R.string.mycard_billinginformation_title_01));
		
		// readPaymentIntent sets paymentType, which the Done handler reads. Calling it before
		// bindViews means paymentType is set before the Done listener is attached.
		readPaymentIntent();
		bindViews();
	}
	
	private void readPaymentIntent(){
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and the equals calls below would
		// then throw. The launching screen must always supply PAYMENT_TYPE.
		paymentType = intent.getStringExtra("PAYMENT_TYPE");
		
		if(paymentType.equals("RELOAD")){
			// The reload extras go into OrderRecord setters whose names do not describe their
			// content. buildReloadIntent reads them back with the matching getters, e.g.
			// CARD_NUMBER enters through setStreet and leaves through getStreet as PAN. Change
			// both methods together.
			reloadInfo.setName(intent.getStringExtra("CARD_ID"));
			reloadInfo.setStreet(intent.getStringExtra("CARD_NUMBER"));
			reloadInfo.setCity(intent.getStringExtra("PIN"));
			reloadInfo.setPostalCode(intent.getStringExtra("REGISTRATION_STATUS"));
			reloadInfo.setRegion(intent.getStringExtra("IMAGE_ID"));
			reloadInfo.setCountry(intent.getStringExtra("BALANCE"));
			reloadInfo.setPhone(intent.getStringExtra("SELECTED_AMOUNT"));
			reloadInfo.setFax(intent.getStringExtra("FEE"));
			// The fixed quantity 2 set here, and in the other two branches, is forwarded unchanged
			// as PURCHASE_OPTION by the matching intent builder.
			reloadInfo.setCount(2);
		}else if(paymentType.equals("PURCHASE")){
			// The same pairing applies here: the catalog image id goes through setTitle, the
			// amount through setType and the fee through setStatus. buildPurchaseIntent sends them
			// as IMAGE_ID, AMOUNT and FEE.
			purchaseInfo.setId(intent.getStringExtra("CATALOG_ID"));
			purchaseInfo.setTitle(intent.getStringExtra("CATALOG_IMAGE_ID"));
			purchaseInfo.setType(intent.getStringExtra("SELECTED_AMOUNT"));
			purchaseInfo.setStatus(intent.getStringExtra("CATALOG_FEE"));
			purchaseInfo.setQuantity(2);
		}else if(paymentType.equals("GIFTING")){
			// Each setter pairs with the getter buildGiftIntent writes under the same key name.
			// The exceptions are CATALOG_IMAGE_ID, SELECTED_AMOUNT and CATALOG_FEE, which leave as
			// IMAGE_ID, AMOUNT and FEE.
			giftInfo.setId(intent.getStringExtra("CATALOG_IMAGE_ID"));
			giftInfo.setDate(intent.getStringExtra("SELECTED_AMOUNT"));
			giftInfo.setAmount(intent.getStringExtra("CATALOG_FEE"));
			giftInfo.setCurrency(intent.getStringExtra("MESSAGE"));
			giftInfo.setReference(intent.getStringExtra("SENDER_NAME"));
			giftInfo.setStatus(intent.getStringExtra("RECEIVER_NAME"));
			giftInfo.setDescription(intent.getStringExtra("SEND_TYPE"));
			giftInfo.setCategory(intent.getStringExtra("SENDER_EMAIL"));
			giftInfo.setAccount(intent.getStringExtra("RECEIVER_EMAIL"));
			giftInfo.setBranch(intent.getStringExtra("RECEIVER_PHONE"));
			giftInfo.setMemo(intent.getStringExtra("SENDER_AUTH_TOKEN"));
			giftInfo.setNote(intent.getStringExtra("RECEIVER_ID"));
			giftInfo.setQuantity(2);
		}
		
	}
	
	
	
	private void bindViews(){
		Button cancelButton = (Button) findViewById(R.id.id_button_left);
		cancelButton.setText(getString(R.string.general_button_cancel));
		cancelButton.setOnClickListener(cancelClickListener);
		cancelButton.setVisibility(View.VISIBLE);
		
		doneButton = (Button) findViewById(R.id.id_button_right);
		doneButton.setText(getString(R.string.general_button_done));
		doneButton.setOnClickListener(doneClickListener);
		doneButton.setVisibility(View.VISIBLE);
		// setOnClickListener makes a view clickable, so this call must come after it. Done then
		// stays disabled and grey until updateDoneButton finds every check passing.
		doneButton.setClickable(false);
		doneButton.setTextColor(Color.parseColor("#bbbbbb"));
		
		cardTypeImage = (ImageView)findViewById(R.id.card_type_guest);
		
		/*
		 * Card number EditText
		 */
		
		cardNumberField = (EditText) findViewById(R.id.edttxt_card_number);
		cardNumberField.setTextColor(Color.BLACK);
		// Each edit passes through three steps. beforeTextChanged notes whether a space is being
		// replaced, onTextChanged classifies the card and updates cardNumberValid from the edited
		// but not yet reformatted text, and afterTextChanged clears the dependent fields and
		// rewrites the number with spaces.
		cardNumberField.addTextChangedListener(new TextWatcher() {			
			// The number counts as complete only when its displayed length, spaces included,
			// equals the type's maximum. For a Visa, typing the 16th digit after 1234 5678 9012
			// 345 already gives 19 characters, because the earlier spaces were inserted on
			// previous keystrokes. Focus therefore moves to expiry on that keystroke.
			private void changeFocusFromCardNumber() {

				// CARD NUMBER FOR LONG CARDS
				if (isMasterCard || isVisa
						|| isDiscover || isJcb) {
					
					// Visa, MasterCard, Discover and JCB share the 19-character limit. A complete
					// number also calls updateDoneButton, so Done can enable as soon as the other
					// fields are already valid.
					if (cardNumberField.getText().toString().length() == MAX_LENGTH_LONG_CARD) {
						cardNumberValid = true;
						updateDoneButton();
						expiryField.requestFocus();
					} else {
						cardNumberValid = false;
						cardNumberField.hasFocus();
					}
					
					// CARD NUMBER FOR AMEX CARDS
				} else if (isAmex) {
					
					// AMEX completes at 17 characters, the 4-6-5 layout of 15 digits.
					if (cardNumberField.getText().toString().length() == MAX_LENGTH_AMEX_CARD) {
						cardNumberValid = true;
						updateDoneButton();
						expiryField.requestFocus();
					} else {
						cardNumberValid = false;
						cardNumberField.hasFocus();
					}
					
					// CARD NUMBER FOR DINERS CARDS
				} else if (isDiners) {
					
					// Diners completes at 16 characters, the 4-6-4 layout of 14 digits.
					if (cardNumberField.getText().toString().length() == MAX_LENGTH_DINERS_CARD) {
						cardNumberValid = true; 
						updateDoneButton();
						expiryField.requestFocus();
					} else {
						cardNumberValid = false;
						cardNumberField.hasFocus();
					}
					
				} else {
					// With no recognised type the number is never valid, and any text in the field
					// turns red.
					cardNumberField.hasFocus();
					cardNumberValid = false;

					if (cardNumberField.getText().length() > 0) {
						cardNumberField.setTextColor(Color.RED);
					}
				}
			}

			// Classifies by the field length, which counts spaces. At one character it tests a
			// leading 5 (MasterCard) or 4 (Visa); at two it tests 34/37, 60/64/65, 35 and
			// 30/36/38. A flag set earlier survives later keystrokes until another prefix matches
			// or the field empties. Text pasted in one step skips lengths 1 and 2 and leaves the
			// flags unchanged.
			private void checkCardNumber(CharSequence s, int length) {
				// An empty field clears every type flag and restores the grey generic card icon
				// and black text.
				if (length == 0) {
					isAmex = false;
					isJcb = false;
					isDiners = false;
					isVisa = false;
					isMasterCard = false;
					isDiscover = false;

					cardTypeImage
							.setImageResource(R.drawable.icon_credit_grey);
					cardNumberField.setTextColor(Color.BLACK);
				} else if (length == 1) {

					// Check for MasterCard
					if (s.charAt(0) == '5') {
						logger.debug("MasterCard number is being inputed");
						isMasterCard = true;
						isDiscover = false;
						isJcb = false;
						isDiners = false;
						isVisa = false;
						isAmex = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_mm_s);
						cardNumberField.setTextColor(Color.BLACK);
					}

					// Check for VISA card
					else if (s.charAt(0) == '4') {
						logger.debug("VISA number is being inputed : s.charAt(0)");
						isVisa = true;
						isDiscover = false;
						isJcb = false;
						isDiners = false;
						isMasterCard = false;
						isAmex = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_visa_s);
						cardNumberField.setTextColor(Color.BLACK);
					} else {
						// Any other first digit shows the grey icon and red text but sets no flag.
						// A prefix such as 34 can still set a type at the next keystroke.
						cardTypeImage
								.setImageResource(R.drawable.icon_credit_grey);
						cardNumberField.setTextColor(Color.RED);
					}
				} else if (length == 2) {

					// Check for AMEX card
					if (s.charAt(0) == '3' && s.charAt(1) == '4') {
						logger.debug("AMEX number is being inputed");
						isAmex = true;
						isDiscover = false;
						isJcb = false;
						isDiners = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_amex_s);
						cardNumberField.setTextColor(Color.BLACK);
					} else if (s.charAt(0) == '3' && s.charAt(1) == '7') {
						logger.debug("AMEX number is being inputed");
						isAmex = true;
						isDiscover = false;
						isJcb = false;
						isDiners = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_amex_s);
						cardNumberField.setTextColor(Color.BLACK);
					}

					// Check for Discover card
					else if (s.charAt(0) == '6' && s.charAt(1) == '0') {
						isDiscover = true;
						isAmex = false;
						isJcb = false;
						isDiners = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_discover_s);
						cardNumberField.setTextColor(Color.BLACK);
					} else if (s.charAt(0) == '6' && s.charAt(1) == '4') {
						isDiscover = true;
						isAmex = false;
						isJcb = false;
						isDiners = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_discover_s);
						cardNumberField.setTextColor(Color.BLACK);
					} else if (s.charAt(0) == '6' && s.charAt(1) == '5') {
						isDiscover = true;
						isAmex = false;
						isJcb = false;
						isDiners = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_discover_s);
						cardNumberField.setTextColor(Color.BLACK);
					}

					// Check for JCB card
					else if (s.charAt(0) == '3' && s.charAt(1) == '5') {
						isJcb = true;
						isAmex = false;
						isDiscover = false;
						isDiners = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_jcb_s);
						cardNumberField.setTextColor(Color.BLACK);
					}

					// DINERS CARDS
					else if (s.charAt(0) == '3' && s.charAt(1) == '0') {
						isDiners = true;
						isAmex = false;
						isDiscover = false;
						isJcb = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_diners_s);
						cardNumberField.setTextColor(Color.BLACK);
					} else if (s.charAt(0) == '3' && s.charAt(1) == '6') {
						isDiners = true;
						isAmex = false;
						isDiscover = false;
						isJcb = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_diners_s);
						cardNumberField.setTextColor(Color.BLACK);
					} else if (s.charAt(0) == '3' && s.charAt(1) == '8') {
						isDiners = true;
						isAmex = false;
						isDiscover = false;
						isJcb = false;
						isVisa = false;
						isMasterCard = false;
						cardTypeImage
								.setImageResource(R.drawable.android_dd_ccard_diners_s);
						cardNumberField.setTextColor(Color.BLACK);
					}

					else if (isMasterCard || isVisa || isDiscover || isJcb
							|| isAmex || isDiners) {
						// A two-character prefix matching no rule keeps black text only when the
						// first digit already set a type. For example, 5 then 9 stays MasterCard;
						// 1 then 2 turns red.
						cardNumberField.setTextColor(Color.BLACK);
					} else {
						cardNumberField.setTextColor(Color.RED);
					}
				} else if (length >= 2) {
					// Past two characters the type is not re-evaluated. Text turns black for a
					// known type and otherwise keeps its current colour.
					if (isMasterCard || isVisa || isDiscover || isJcb
							|| isAmex || isDiners) {
						cardNumberField.setTextColor(Color.BLACK);
					}

				} else {
					cardNumberField.setTextColor(Color.RED);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Any edit to the number empties the expiry and security code. Those setText calls
				// run their watchers, which reset expiryValid and securityCodeValid and apply the
				// security code cap for the current type.
				expiryField.setText("");
				securityCodeField.setText("");

				// Amex Cards
				if (cardNumberField.getText().length() > 1
						&& cardNumberField.getText().charAt(0) == '3'
						&& (cardNumberField.getText().charAt(1) == '4' || cardNumberField
								.getText().charAt(1) == '7')) {
					// The first two characters pick both the grouping and the cap. 34/37 gets
					// 4-6-5 and 17 characters; a leading 4, 5 or 6 gets groups of four and 19;
					// 30/36/38 gets 4-6-4 and 16; and 35, or anything else, gets groups of four
					// and 19.
					cardNumberField
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									MAX_LENGTH_AMEX_CARD) });

					// The watcher removes itself so the setText below does not call back into it,
					// then re-adds itself at the end. The cursor moves by the number of characters
					// the reformat added: typing a 5th digit into 12345 with the cursor at 5 gives
					// 1234 5 and a cursor at 6.
					cardNumberField.removeTextChangedListener(this);
					int cursorPosition = cardNumberField.getSelectionStart();
					String formattedCardNumber = formatCardNumber(s);
					cardNumberField.setText(formattedCardNumber);
					cardNumberField.setSelection(cursorPosition
							+ (formattedCardNumber.length() - s.length()));

					// When a space was deleted, the reformat puts it straight back, so the cursor
					// steps one more place left to sit before that space. For 1234 5 with its
					// space deleted, the cursor ends at 4 and the next backspace removes the 4.
					if (spaceTyped == true) {

						cardNumberField
								.setSelection((cardNumberField
										.getSelectionStart() - 1));
						spaceTyped = false;
					}

					cardNumberField.addTextChangedListener(this);

					// Long Grouping of Cards EXCEPT Amex Cards
				} else if ((cardNumberField.getText().length() > 1)
						&& ((cardNumberField.getText().charAt(0) == '4')
								|| (cardNumberField.getText().charAt(0) == '5') || (cardNumberField
								.getText().charAt(0) == '6'))) {
					cardNumberField
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									MAX_LENGTH_LONG_CARD) });

					cardNumberField.removeTextChangedListener(this);
					int cursorPosition = cardNumberField.getSelectionStart();
					// Same rewrite as the AMEX branch, but with a space before every fifth, ninth
					// and thirteenth digit from formatCardNumberGroups.
					String formattedCardNumber = formatCardNumberGroups(s);
					cardNumberField.setText(formattedCardNumber);
					cardNumberField.setSelection(cursorPosition
							+ (formattedCardNumber.length() - s.length()));

					if (spaceTyped == true) {

						cardNumberField
								.setSelection((cardNumberField
										.getSelectionStart() - 1));
						spaceTyped = false;
					}

					cardNumberField.addTextChangedListener(this);

				}

				// Diners Cards
				else if ((cardNumberField.getText().length() > 1)
						&& (cardNumberField.getText().charAt(0) == '3')
						&& ((cardNumberField.getText().charAt(1) == '0')
								|| (cardNumberField.getText().charAt(1) == '6') || (cardNumberField
								.getText().charAt(1) == '8'))) {
					cardNumberField
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									MAX_LENGTH_DINERS_CARD) });

					cardNumberField.removeTextChangedListener(this);
					int cursorPosition = cardNumberField.getSelectionStart();
					// Diners uses the same 4-6 split as AMEX; the 16-character cap keeps the last
					// group at 4 digits.
					String formattedCardNumber = formatCardNumber(s);
					cardNumberField.setText(formattedCardNumber);
					cardNumberField.setSelection(cursorPosition
							+ (formattedCardNumber.length() - s.length()));

					if (spaceTyped == true) {

						cardNumberField
								.setSelection((cardNumberField
										.getSelectionStart() - 1));
						spaceTyped = false;
					}

					cardNumberField.addTextChangedListener(this);

				// JCB Cards
				} else if ((cardNumberField.getText().length() > 1)
						&& (cardNumberField.getText().charAt(0) == '3')
						&& (cardNumberField.getText().charAt(1) == '5')) {

					cardNumberField
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									MAX_LENGTH_LONG_CARD) });

					cardNumberField.removeTextChangedListener(this);
					int cursorPosition = cardNumberField.getSelectionStart();
					String formattedCardNumber = formatCardNumberGroups(s);
					cardNumberField.setText(formattedCardNumber);
					cardNumberField.setSelection(cursorPosition
							+ (formattedCardNumber.length() - s.length()));

					if (spaceTyped == true) {

						cardNumberField
								.setSelection((cardNumberField
										.getSelectionStart() - 1));
						spaceTyped = false;
					}

					cardNumberField.addTextChangedListener(this);

				} else {
					// Unrecognised prefixes, and single characters, still get four-digit grouping
					// and the 19-character cap.
					cardNumberField
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									MAX_LENGTH_LONG_CARD) });

					cardNumberField.removeTextChangedListener(this);
					int cursorPosition = cardNumberField.getSelectionStart();
					String formattedCardNumber = formatCardNumberGroups(s);
					cardNumberField.setText(formattedCardNumber);
					cardNumberField.setSelection(cursorPosition
							+ (formattedCardNumber.length() - s.length()));

					if (spaceTyped == true) {

						cardNumberField
								.setSelection((cardNumberField
										.getSelectionStart() - 1));
						spaceTyped = false;
					}

					cardNumberField.addTextChangedListener(this);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// remembers whether a space is being replaced or deleted
				CharSequence charSequence = s.subSequence(start, start + count);
				spaceTyped = " ".equals(charSequence.toString()) ? true : false;
			}

			/*
			 * onTextChanged Method for CardNumber EditText *
			 * ----------------------------------------
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The field already holds the edited text here, and afterTextChanged has not yet
				// added or removed spaces.
				int oldCardNumberLength = cardNumberField.length();
				rawCardNumber = s.toString();

				logger.debug("checkCardNumber() method called");
				checkCardNumber(s, oldCardNumberLength);
				logger.debug("changeFocusFromCardNumber() method called");
				changeFocusFromCardNumber();
			}

		});
		
		// When the user clicks the DONE button
		// on the android keyboard, the card number is checked to see if it
		// is with in range
				cardNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Returning false leaves the action unconsumed, so the keyboard's default
						// Done handling still runs after the focus change.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							if (((isAmex) && (cardNumberField.getText().length() == MAX_LENGTH_AMEX_CARD))
									|| // AMEX
									(((isMasterCard) || (isVisa) || (isJcb) || (isDiscover)) && (cardNumberField
											.getText().length() == MAX_LENGTH_LONG_CARD))
									|| // Long
									((isDiners) && (cardNumberField.getText()
											.length() == MAX_LENGTH_DINERS_CARD))) {
								expiryField.requestFocus();
							} else {
								cardNumberField.requestFocus();
							}

						}
						return false;
					}
				});
		
				// Gaining focus shows the full number row and colours it by whether a type is
				// known. Losing focus with a full-length number collapses the row to one showing
				// only the last four characters, which showDetailsClickListener expands again. An
				// incomplete AMEX or long-card number turns red and stays expanded.
				cardNumberField
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {

								// If card number field has focus
								if (hasFocus) {
									cardNumberLayout = (LinearLayout) findViewById(R.id.layout_card_number);
									cardNumberLayout
											.setVisibility(LinearLayout.VISIBLE);

									if (isMasterCard || isVisa || isDiscover
											|| isJcb || isAmex || isDiners) {

										cardNumberField
												.setTextColor(Color.BLACK);
									} else {

										if (cardNumberField.getText().length() == 0) {

											cardNumberField
													.setTextColor(Color.BLACK);
										} else {
											cardNumberField.setTextColor(Color.RED);
										}
									}

								} else if (cardNumberField
										.getText().length() > 0) {

									if (isAmex) {
										if (cardNumberField
												.getText().length() < MAX_LENGTH_AMEX_CARD) {

											cardNumberField.setTextColor(Color.RED);
											cardNumberLayout
													.setVisibility(LinearLayout.VISIBLE);
										} else {
											if (cardNumberField.length() == MAX_LENGTH_AMEX_CARD) {

												// The final group of every layout has at least four
												// digits, so substring(length - 4) yields four
												// digits: 1234 567890 12345 gives 2345.
												lastFourDigits = cardNumberField.getText()
														.toString()
														.substring(
																cardNumberField.length() - 4);
											}

											cardNumberLayout
													.setVisibility(LinearLayout.GONE);
											cardDetailsLayout = (LinearLayout) findViewById(R.id.layout_credit_card_details);
											cardDetailsLayout
													.setVisibility(LinearLayout.VISIBLE);

											TextView cardLastDigits = (TextView) findViewById(R.id.card_last_digits);
											cardLastDigits
													.setText(lastFourDigits);

											cardLastDigits
													.setOnClickListener(showDetailsClickListener);
										}
									} else if (isVisa || isMasterCard
											|| isDiscover || isJcb) {

										if (cardNumberField.length() < MAX_LENGTH_LONG_CARD) {
											cardNumberField
													.setTextColor(Color.RED);

											cardNumberLayout
													.setVisibility(LinearLayout.VISIBLE);
										} else {
											if (cardNumberField.length() == MAX_LENGTH_LONG_CARD) {

												lastFourDigits = cardNumberField.getText()
														.toString()
														.substring(
																cardNumberField.length() - 4);
											}

											cardNumberLayout
													.setVisibility(LinearLayout.GONE);
											cardDetailsLayout = (LinearLayout) findViewById(R.id.layout_credit_card_details);
											cardDetailsLayout
													.setVisibility(LinearLayout.VISIBLE);

											TextView cardLastDigits = (TextView) findViewById(R.id.card_last_digits);
											cardLastDigits
													.setText(lastFourDigits);

											cardLastDigits
													.setOnClickListener(showDetailsClickListener);
										}
									} else if (isDiners) {
										if (cardNumberField.getText().length() < MAX_LENGTH_DINERS_CARD) {
											cardNumberField
													.setTextColor(Color.RED);
										} else {
											if (cardNumberField.length() == MAX_LENGTH_DINERS_CARD) {

												lastFourDigits = cardNumberField.getText()
														.toString()
														.substring(
																cardNumberField.length() - 4);
											}

											cardNumberLayout
													.setVisibility(LinearLayout.GONE);
											cardDetailsLayout = (LinearLayout) findViewById(R.id.layout_credit_card_details);
											cardDetailsLayout
													.setVisibility(LinearLayout.VISIBLE);

											TextView cardLastDigits = (TextView) findViewById(R.id.card_last_digits);
											cardLastDigits
													.setText(lastFourDigits);

											cardLastDigits
													.setOnClickListener(showDetailsClickListener);
										}
									}
								}
							}
						});
		
		
		/*
		 * Expiry Date EditText
		 */
				expiryField = (EditText)findViewById(R.id.txt_expiration_date);
				// Keeps the expiry as MM/YY. beforeTextChanged notes a deleted slash,
				// onTextChanged rewrites the digits with the slash, and afterTextChanged compares
				// a complete date with the current month and year.
				expiryField.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						expiryField.setTextColor(Color.BLACK);
						expiryField.setTextColor(Color.BLACK);

						// Snapshot of the text before the edit.
						expiryText = expiryField.getText().toString();

						if (expiryText.length() > 2 && expiryText.contains("/")){
							expiryText.replace("/", "");
						}
						// remembers whether the slash is being deleted
						expiryDeleting = after == 0 && "/".equals(s.subSequence(start, start + count).toString());
					}
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Any edit marks the date invalid and disables Done at once;
						// afterTextChanged re-checks a complete date and can set it valid again.
						expiryValid = false;
						doneButton.setClickable(false);

						if(expiryField.getText().length() > 0) {
							expiryField.setFilters(new InputFilter[] { 
									new InputFilter.LengthFilter(EXPIRY_DATE_LENGTH)});

							// Removing the watcher keeps setText from calling onTextChanged again.
							// Example: deleting the slash from 12/2 leaves 122 with the cursor at
							// 2. The reformat restores 12/2, sets the cursor to 3, and the slash
							// flag moves it back to 2, just before the slash.
							expiryField.removeTextChangedListener(this);
			                int cursorPosition = expiryField.getSelectionStart();
			                String formattedExpiryDate = formatExpiryDate(s);
			                expiryField.setText(formattedExpiryDate);
			                // Clamps the selection at 0 if the reformat removes more characters
			                // than lie before the cursor.
			                if (formattedExpiryDate.length() - s.length() + cursorPosition < 0)
			                {
			                	expiryField.setSelection(0);
			                } 
			                else 
			                {
			                	expiryField.setSelection(
			                		cursorPosition + (formattedExpiryDate.length() - s.length()));
			                }
			                if (expiryDeleting == true) {

			                    expiryField.setSelection((expiryField.getSelectionStart() - 1));
			                    expiryDeleting = false;
			                }
			                expiryField.addTextChangedListener(this);
						}
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Runs once for the original edit after onTextChanged has re-added the
						// watcher, so it reads the already reformatted field rather than its own
						// argument.
						cardNumberText = cardNumberField.getText().toString();
						expiryText = expiryField.getText().toString();
						securityCodeText = securityCodeField.getText().toString();

						/* ----------------------------------------
						// checks to see if the date length is less than 5
						// ----------------------------------------
						 */
						if (expiryField.length() < 5) {
							// Fewer than five characters is an incomplete date: not valid, and not
							// shown as an error.
							expiryValid = false;
							expiryField.setTextColor(Color.BLACK);
						} 

						/* --------------------------------------------------------
                          checks to see if expiration date is greater 
                          than or equal to the current date.
                         --------------------------------------------------------
                          */
						if (expiryField.getText().toString().length() == EXPIRY_DATE_LENGTH) {

							// gets the current date in string format yyyyMMdd
							currentDate = DateUtils.getCurrentDate();
							// month and two-digit year of the current date
							currentMonth = Integer.parseInt(currentDate.substring(4,6));
							// Characters 4-6 of the yyyyMMdd string are the month and characters
							// 2-4 the two-digit year. Both entered substrings below are digits,
							// because formatExpiryDate keeps only digits.
							currentYear = Integer.parseInt(currentDate.substring(2,4));
							// month of the entered MM/YY date
							int txtDateMonth = Integer.parseInt(expiryField.getText().toString().substring(0,2));
							// two-digit year of the entered MM/YY date
							int txtDateYear = Integer.parseInt(expiryField.getText().toString().substring(expiryField.length() - 2));

							// Valid when the month is 12 or less and either the year is later than
							// now with a month above 0, or the year is not earlier and the month
							// is not before the current one. With a current month of 7: 08 of the
							// same year passes, 03 of the same year turns red, and 03 of the next
							// year passes.
							if (((txtDateMonth >= currentMonth && txtDateYear >= currentYear && txtDateMonth <= 12))
									|| (txtDateYear > currentYear && txtDateMonth <= 12 && txtDateMonth > 0)){
								expiryValid = true;
								updateDoneButton();
								expiryField.setTextColor(Color.BLACK);
								securityCodeField.requestFocus();
							} else if ((txtDateMonth < currentMonth && txtDateYear <= currentYear)|| txtDateYear < currentYear) {
								// Red when the date is earlier than the current month; focus stays
								// here because only the valid branch moves it.
								expiryValid = false;
								expiryField.setTextColor(Color.RED);
								expiryField.hasFocus();
								doneButton.setClickable(false);
								doneButton.setTextColor(Color.parseColor("#bbbbbb"));
							} else if (txtDateMonth > 12) {
								// Month 13 of the current year fails both valid clauses and
								// neither expired test, and ends here in red.
								expiryValid = false;
								expiryField.setTextColor(Color.RED);
								expiryField.hasFocus();
								doneButton.setClickable(false);
								doneButton.setTextColor(Color.parseColor("#bbbbbb"));
							}

						} else {
							expiryValid = false;
							expiryField.hasFocus();
						}		
					}					
				});				
				
		
				/*
				 * Security Code EditText
				 */
				securityCodeField = (EditText) findViewById(R.id.edttxt_card_id_number);		
				// Validity and focus are set in onTextChanged, and the length cap in
				// afterTextChanged, both keyed on the current type flags. With no type detected,
				// the code is never valid and any text turns red.
				securityCodeField.setTextColor(Color.BLACK);
				securityCodeField.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						// The displayed length is the whole code, since this field has no
						// formatting.
						int secCodeLength = securityCodeField.length();

						securityCodeField.getText().toString();

						if (secCodeLength == 0) {
							securityCodeValid = false;
							securityCodeField.setTextColor(Color.BLACK);

						} else {

							if (isMasterCard || isVisa || isDiscover || isJcb
									|| isDiners) {

								// For non-AMEX types exactly three characters is valid: Done is
								// re-evaluated and focus moves to the first name. Any other
								// non-empty length is red and disables Done.
								if (secCodeLength == CVV_LENGTH) { 
									securityCodeValid = true;
									updateDoneButton();
									securityCodeField.setTextColor(Color.BLACK);

									firstNameField.requestFocus();
								} else {
									securityCodeValid = false;
									securityCodeField.setTextColor(Color.RED);
									doneButton.setClickable(false);
									doneButton.setTextColor(Color.parseColor("#bbbbbb"));
									securityCodeField.hasFocus();
								}
							}

							else if (isAmex) {
								// AMEX needs exactly four characters, with the same focus move and
								// the same red state otherwise.
								if (secCodeLength == AMEX_CVV_LENGTH) {
									securityCodeValid = true;
									updateDoneButton();
									securityCodeField.setTextColor(Color.BLACK);

									firstNameField.requestFocus();
								} else {
									securityCodeValid = false;
									securityCodeField.setTextColor(Color.RED);
									doneButton.setClickable(false);
									doneButton.setTextColor(Color.parseColor("#bbbbbb"));
									securityCodeField.hasFocus();
								}
							}
						}
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (isMasterCard || isVisa
								|| isDiscover || isJcb
								|| isDiners) {

							// The cap is reapplied after every edit, including the clear triggered
							// by a card number change, so it follows the type detected at that
							// moment.
							securityCodeField
									.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
											CVV_LENGTH) });
						} else if (isAmex) {
							securityCodeField
									.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
											AMEX_CVV_LENGTH) });
						} else {

							// No type detected: the text turns red and no cap is set.
							if (securityCodeField
									.getText().length() > 0) {
								securityCodeField
										.setTextColor(Color.RED);
							}
							securityCodeField.hasFocus();
						}
					}
				});	 	
		
		
				/*
				 * Cardholder First Name EditText
				 */
				firstNameField = (EditText) findViewById(R.id.edttxt_first_name);
				// When the first character differs from its upper-case form, the text is replaced
				// by DateUtils.capitalize of it and the cursor moves to the end. Digits and
				// punctuation equal their upper case, so text starting with a digit is left alone.
				// That setText runs this watcher again, and afterTextChanged then re-evaluates
				// Done.
				firstNameField.addTextChangedListener(new TextWatcher() {					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						String enteredName = firstNameField.getText()
								.toString();

						if (enteredName.length() > 0) {
							String firstCharacter = enteredName.substring(0, 1);
							if (!firstCharacter.equals(firstCharacter.toUpperCase())) {
								if (firstNameField.length() > 0) {

									firstNameField
											.setText(DateUtils
													.capitalize(enteredName));
									firstNameField
											.setSelection(firstNameField
													.getText().length());
								}
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						updateDoneButton();
					}
				});
				
				/*
				 * Cardholder Last Name EditText
				 */
				lastNameField = (EditText) findViewById(R.id.edttxt_last_name);
				// Same first-letter handling as the first name; the last name is required by both
				// areAllFieldsFilled and validateInputs.
				lastNameField.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						String enteredName = lastNameField.getText()
								.toString();

						if (enteredName.length() > 0) {
							String firstCharacter = enteredName.substring(0, 1);
							if (!firstCharacter.equals(firstCharacter.toUpperCase())) {
								if (lastNameField.length() > 0) {

									lastNameField.setText(DateUtils
											.capitalize(enteredName));
									lastNameField.setSelection(lastNameField
											.getText().length());
								}
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						updateDoneButton();
					}
				});
				
				/*
				 * Address Line1 EditText
				 */
				address1Field = (EditText) findViewById(R.id.edttxt_address1);
				address1Field.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						String enteredName = address1Field.getText()
								.toString();

						if (enteredName.length() > 0) {
							String firstCharacter = enteredName.substring(0, 1);
							if (!firstCharacter.equals(firstCharacter
									.toUpperCase())) {
								if (address1Field.length() > 0) {

									address1Field.setText(DateUtils
											.capitalize(enteredName));
									address1Field.setSelection(address1Field
											.getText().length());
								}
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						updateDoneButton();
					}

				});
				
				/*
				 * Address Line2 EditText
				 */
				address2Field = (EditText) findViewById(R.id.edttxt_address2);
				// Same first-letter handling. This line is optional: neither areAllFieldsFilled
				// nor validateInputs checks it, but edits still re-evaluate Done.
				address2Field.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						String enteredName = address2Field.getText()
								.toString();

						if (enteredName.length() > 0) {
							String firstCharacter = enteredName.substring(0, 1);
							if (!firstCharacter.equals(firstCharacter
									.toUpperCase())) {
								if (address2Field.length() > 0) {

									address2Field.setText(DateUtils
											.capitalize(enteredName));
									address2Field.setSelection(address2Field
											.getText().length());
								}
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						updateDoneButton();
					}

				});
				
				/*
				 * City EditText
				 */
				cityField = (EditText) findViewById(R.id.edttxt_city);
				// Same first-letter handling; the city is required.
				cityField.addTextChangedListener(new TextWatcher() {					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						String enteredName = cityField.getText()
								.toString();

						if (enteredName.length() > 0) {
							String firstCharacter = enteredName.substring(0, 1);
							if (!firstCharacter.equals(firstCharacter
									.toUpperCase())) {
								if (cityField.length() > 0) {

									cityField.setText(DateUtils
											.capitalize(enteredName));
									cityField.setSelection(cityField.getText().length());
								}
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						updateDoneButton();
					}
				});
				
				
				/*
				 * State EditText
				 */
				stateField = (EditText) findViewById(R.id.txt_state);
				// Input type 0 opens no keyboard, and long clicks are disabled. The value is
				// therefore set from the state picker result in onActivityResult.
				stateField.setInputType(0);
				stateField.setLongClickable(false);
				// Gaining focus and a click both open the state picker with request code 2. The
				// current text, or an empty string when none is set, is passed as CURRENT_STATE.
				stateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							if(stateInputEnabled) {		
								Intent stateInput = new Intent(BillingInformationForGuestActivity.this, GeneralInputStateActivity.class);
								if(TextUtils.isEmpty(stateField.getText().toString())) {
									stateInput.putExtra("CURRENT_STATE", "");
								} else {
									stateInput.putExtra("CURRENT_STATE", stateField.getText().toString());
								}

								moveToActivityForResult(stateInput, 2);
							}
						}
					}
				});

				stateField.setOnClickListener(stateClickListener);
				
				/*
				 * ZIP EditText
				 */
				zipEditText = (EditText) findViewById(R.id.edttxt_zip);
				
				// Zip and email only re-evaluate Done while typing; validateInputs checks their
				// formats when Done is pressed.
				zipEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						updateDoneButton();
					}
				});
				
				
				/*
				 * Email Address EditText
				 */
				emailEditText = (EditText) findViewById(R.id.edttxt_email);
				emailEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}

					@Override
					public void afterTextChanged(Editable s) {
						updateDoneButton();						
					}
				});
				

				// The help button only opens another screen and does not affect any validity flag.
				Button cardIdButton = (Button) findViewById(R.id.btn_what_is_card_id_number);
		        cardIdButton.setOnClickListener(cardIdHelpClickListener);

		        doneButton.setText(getString(R.string.general_button_done));
	}
	
	
	// Event Binding ClickListener Definition
	
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    };

    /**
     * Restores the full number row and hides the last-four row. Both layouts were found by the
     * focus listener before this listener was attached to the last-four view.
     */
    private View.OnClickListener showDetailsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	cardNumberLayout.setVisibility(LinearLayout.VISIBLE);
			cardDetailsLayout.setVisibility(LinearLayout.GONE);
        }
    };
    
    private View.OnClickListener stateClickListener = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
			logger.debug("txtStateListener");
        	Intent stateInput = new Intent(BillingInformationForGuestActivity.this, GeneralInputStateActivity.class);
        	if(TextUtils.isEmpty(stateField.getText().toString())) {
				stateInput.putExtra("CURRENT_STATE", "");
			} else {
				stateInput.putExtra("CURRENT_STATE", stateField.getText().toString());
			}        	
            moveToActivityForResult(stateInput, 2);
        }
    };
    
    private View.OnClickListener cardIdHelpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	Intent helpIntent = new Intent(BillingInformationForGuestActivity.this, MyCardsCardIDNumberActivity.class);
			moveToActivity(helpIntent);
        }
    };
    
    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	 
        	// Order matters. validateInputs must pass before collectBillingDetails, which slices
        	// the number at the space positions the formatter produces and so relies on the digit
        	// counts checkCardNumberLength confirms. collectBillingDetails must run before the
        	// builder reads the attached details.
        	if(validateInputs() == true){ 
        		collectBillingDetails();
        		
        		if(paymentType.equals("RELOAD")){        			
        			Intent reloadIntent = buildReloadIntent(reloadInfo);
        			moveToActivity(reloadIntent);
        		}else if(paymentType.equals("PURCHASE")){
        			Intent purchaseIntent = buildPurchaseIntent(purchaseInfo);
    				moveToActivity(purchaseIntent);
        		}else if(paymentType.equals("GIFTING")){ 
        			Intent giftingIntent = buildGiftIntent(giftInfo);
        			moveToActivity(giftingIntent);
        		}
        	} 
         }
    };
    
    /**
     * Copies the catalog data back out under the keys the next screen reads, plus every billing
     * field from getDetail(). That detail object is attached only by collectBillingDetails, which
     * the Done handler runs first.
     */
    private Intent buildPurchaseIntent(Shipment shipment){
    	Intent intent = new Intent(this, OrderDetailActivity.class);
    	
		// Both values are the same fixed strings in all three builders.
		intent.putExtra("PAYMENT_METHOD", "DD_CREDIT_CARD");
		intent.putExtra("RECENT_LOGIN", "FALSE");
		
		intent.putExtra("CATALOG_ID", shipment.getId());
		intent.putExtra("IMAGE_ID", shipment.getTitle());
		intent.putExtra("AMOUNT", shipment.getType());
		intent.putExtra("FEE", shipment.getStatus());
		// EMAIL is the trimmed email that collectBillingDetails stored through setNote.
		intent.putExtra("EMAIL", shipment.getNote());
		intent.putExtra("PURCHASE_OPTION", shipment.getQuantity());
		
		intent.putExtra("HOLDER_NAME", shipment.getDetail().getHolderName());
		intent.putExtra("CARD_TYPE", shipment.getDetail().getCardType());
		intent.putExtra("CARD_NUMBER", shipment.getDetail().getCardNumber());
		intent.putExtra("CARD_SECURITY_CODE", shipment.getDetail().getCardSecurityCode());

		intent.putExtra("EXP_MONTH", shipment.getDetail().getExpMonth());
		intent.putExtra("EXP_YEAR", shipment.getDetail().getExpYear());
		intent.putExtra("FIRST_NAME", shipment.getDetail().getFirstName());
		intent.putExtra("LAST_NAME", shipment.getDetail().getLastName());
		intent.putExtra("ADDRESS1", shipment.getDetail().getAddress1());
		intent.putExtra("ADDRESS2", shipment.getDetail().getAddress2());
		intent.putExtra("CITY", shipment.getDetail().getCity());
		intent.putExtra("STATE", shipment.getDetail().getState());
		intent.putExtra("ZIP", shipment.getDetail().getZip());
		
		return intent;
    }
    
    /**
     * Mirrors the RELOAD mapping in readPaymentIntent. The reload card number that arrived as
     * CARD_NUMBER leaves as PAN, while the CARD_NUMBER extra here carries the payment card digits
     * from billingDetails.
     */
    private Intent buildReloadIntent(OrderRecord order){
    	Intent intent = new Intent(this, OrderDetailForReloadActivity.class);
    	
		intent.putExtra("PAYMENT_METHOD", "DD_CREDIT_CARD");
		intent.putExtra("RECENT_LOGIN", "FALSE");
		
		intent.putExtra("CARD_ID", order.getName());
		intent.putExtra("PAN", order.getStreet());
		intent.putExtra("PIN", order.getCity());
		intent.putExtra("REGISTRATION_STATUS", order.getPostalCode());
		intent.putExtra("IMAGE_ID", order.getRegion());
		intent.putExtra("BALANCE", order.getCountry());
		intent.putExtra("AMOUNT", order.getPhone());
		intent.putExtra("FEE", order.getFax());
		// The trimmed email stored by collectBillingDetails through setEmail.
		intent.putExtra("EMAIL", order.getEmail());
		intent.putExtra("PURCHASE_OPTION", order.getCount());
		
		intent.putExtra("HOLDER_NAME", order.getExtras().getHolderName());
		intent.putExtra("CARD_TYPE", order.getExtras().getCardType());
		intent.putExtra("CARD_NUMBER", order.getExtras().getCardNumber());
		intent.putExtra("CARD_SECURITY_CODE", order.getExtras().getCardSecurityCode());

		intent.putExtra("EXP_MONTH", order.getExtras().getExpMonth());
		intent.putExtra("EXP_YEAR", order.getExtras().getExpYear());
		intent.putExtra("FIRST_NAME", order.getExtras().getFirstName());
		intent.putExtra("LAST_NAME", order.getExtras().getLastName());
		intent.putExtra("ADDRESS1", order.getExtras().getAddress1());
		intent.putExtra("ADDRESS2", order.getExtras().getAddress2());
		intent.putExtra("CITY", order.getExtras().getCity());
		intent.putExtra("STATE", order.getExtras().getState());
		intent.putExtra("ZIP", order.getExtras().getZip());
		
		return intent;
    }
    
    /**
     * Gift data leaves under the same names it arrived with, apart from IMAGE_ID, AMOUNT and FEE.
     * No EMAIL extra is added, because collectBillingDetails stores a separate email only for
     * RELOAD and PURCHASE; the payer's email is still inside the details.
     */
    private Intent buildGiftIntent(TransactionRecord gift){
    	Intent intent = new Intent(this, GiftCardPaymentInfoActivity.class);
    	
    	intent.putExtra("PAYMENT_METHOD", "DD_CREDIT_CARD");
		intent.putExtra("RECENT_LOGIN", "FALSE");
		
		
		intent.putExtra("IMAGE_ID", gift.getId());
		intent.putExtra("AMOUNT", gift.getDate());
		intent.putExtra("FEE", gift.getAmount());
		intent.putExtra("MESSAGE", gift.getCurrency());
		intent.putExtra("SENDER_NAME", gift.getReference());
		intent.putExtra("RECEIVER_NAME", gift.getStatus());
		intent.putExtra("SEND_TYPE", gift.getDescription());
		intent.putExtra("SENDER_EMAIL", gift.getCategory());
		intent.putExtra("RECEIVER_EMAIL", gift.getAccount());
		intent.putExtra("RECEIVER_PHONE", gift.getBranch());
		intent.putExtra("SENDER_AUTH_TOKEN", gift.getMemo());
		intent.putExtra("RECEIVER_ID", gift.getNote());
		intent.putExtra("PURCHASE_OPTION", gift.getQuantity());
		
		intent.putExtra("HOLDER_NAME", gift.getDetails().getHolderName());
		intent.putExtra("CARD_TYPE", gift.getDetails().getCardType());
		intent.putExtra("CARD_NUMBER", gift.getDetails().getCardNumber());
		intent.putExtra("CARD_SECURITY_CODE", gift.getDetails().getCardSecurityCode());

		intent.putExtra("EXP_MONTH", gift.getDetails().getExpMonth());
		intent.putExtra("EXP_YEAR", gift.getDetails().getExpYear());
		intent.putExtra("FIRST_NAME", gift.getDetails().getFirstName());
		intent.putExtra("LAST_NAME", gift.getDetails().getLastName());
		intent.putExtra("ADDRESS1", gift.getDetails().getAddress1());
		intent.putExtra("ADDRESS2", gift.getDetails().getAddress2());
		intent.putExtra("CITY", gift.getDetails().getCity());
		intent.putExtra("STATE", gift.getDetails().getState());
		intent.putExtra("ZIP", gift.getDetails().getZip());
		
    	return intent;
    }
    
    private boolean validateInputs() {

        /*-----------------------------------------------
         * checks if the card number entered is valid
         * -----------------------------------------------
         */
        if (!checkCardNumberLength()) {
        	return false;
        }

        /*-----------------------------------------------
         * checks if the Expiration Date is valid
         * -----------------------------------------------
         */
        else if (TextUtils.isEmpty(expiryField.getText()
                .toString())) {
        	// Dialogs here pass only a message and an OK label; the remaining arguments are null.
        	showAlertDialog(this, 
			      null, 
			      getString(R.string.mycard_billinginformation_popup_text_05), 
			      getString(R.string.general_button_ok),
			      null, null, null, null, null);
        	return false;
        }

        /*-----------------------------------------------
         * checks if the Security Code is valid
         * -----------------------------------------------
         */

        else if (!DateUtils.isValidSecurityCode(securityCodeField.getText()
                .toString())) {
        	showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_06), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);
        	return false;
        }

        /*-----------------------------------------------
         * checks if the first name is valid
         * -----------------------------------------------
         */
        else if (TextUtils.isEmpty(firstNameField.getText()
                .toString())) {

        	showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_07), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);      	

        	return false;
        }

        /*-----------------------------------------------
         * checks if the Last Name is valid
         * -----------------------------------------------
         */
        else if (TextUtils.isEmpty(lastNameField.getText()
                .toString())) {

        	showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_08), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);  

        	return false;
        }
       
       /*-----------------------------------------------
        * checks if the address line 1 is valid
        * -----------------------------------------------
        */
       else if (TextUtils.isEmpty(address1Field.getText()
               .toString())) {

    	   showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_09), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);
    	   
    	   return false;
       }

       /*-----------------------------------------------
        * checks if the city input field is valid
        * -----------------------------------------------
        */
       else if (TextUtils.isEmpty(cityField.getText()
               .toString())) {


    	   showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_10), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);

    	   return false;
       }

       /*-----------------------------------------------
        * checks if the state input field is valid
        * -----------------------------------------------
        */
       else if (TextUtils.isEmpty(stateField.getText()
               .toString())) {


    	   showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_11), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);

    	   return false;
       }
       
       /*-----------------------------------------------
        * checks if the zipCode is valid
        * -----------------------------------------------
        */
       else if (!DateUtils.isValidZipCode(zipEditText.getText()
               .toString())) {

    	   showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_12), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);    	  

    	   return false;
       }
       
       /*-----------------------------------------------
        * checks if the e-mail address is valid
        * -----------------------------------------------
        */
       else {
    	   String email = emailEditText.getText().toString();
    	   // Whitespace around a non-empty email is trimmed before validation, matching the value
    	   // collectBillingDetails stores.
    	   if (!DateUtils.isValidEmail(!TextUtils.isEmpty(email) ? email.trim() : email)) {

    		   showAlertDialog(this, 
					      null, 
					      getString(R.string.error_msg_invalid_username), 
					      getString(R.string.general_button_ok),
					      null, null, null, null, null);

    		   return false;
    	   }
    	   
    	   // save cardholder details
    	   saveCardHolder();   	   
       }
      
       return true;
    	
    }
    
    /**
     * Counts digits only, so 1234 5678 gives 8 whatever spaces the formatter inserted.
     */
    private int countDigits(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The digit count is compared with the field maximum minus its spaces: 19 - 3 = 16 for Visa,
     * MasterCard, Discover and JCB, 17 - 2 = 15 for AMEX, and 16 - 2 = 14 for Diners. A mismatch
     * shows that type's own message; no detected type shows a general one.
     */
    private boolean checkCardNumberLength() {
        int numberLength = 0;
        
        // Card numberField Length
        if(isMasterCard || isVisa || isDiscover || isJcb ) {
        	numberLength = countDigits(cardNumberField.getText().toString());
        } else if (isDiners) { // Diners Cards Length
        	numberLength = countDigits(cardNumberField.getText().toString());
        } else if (isAmex) { // AMEX
        	numberLength = countDigits(cardNumberField.getText().toString());
        }
                       
        logger.debug("card number length : [" + numberLength + "]");
        // VISA
        if (isVisa) {
            // A 15-digit Visa number, shown as 19 - 1 = 18 characters, lands here with count 15
            // and fails.
            if (numberLength != MAX_LENGTH_LONG_CARD-3) { //16

                showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_14), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);                 
                return false;
            }
        } // MasterCard
        else if (isMasterCard) {
            if (numberLength != MAX_LENGTH_LONG_CARD-3) { // 16

                showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_15), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);   
                return false;
            }
        } // AMEX
        else if (isAmex) {
            // AMEX expects 15 digits, the 4-6-5 grouping.
            if (numberLength != MAX_LENGTH_AMEX_CARD-2) { // 15

                showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_16), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);                 
                return false;
            }
        } // Discover
        else if (isDiscover) {
            if (numberLength != MAX_LENGTH_LONG_CARD-3) { // 16

                showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_17), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);        
                return false;
                
            }
        } // JCB
        else if (isJcb) {
            if (numberLength != MAX_LENGTH_LONG_CARD-3) { // 16

                showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_19), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);                    
                return false;
            }
            }
        // Diners cards
        else if (isDiners) {
            // Diners expects 14 digits, the 4-6-4 grouping.
            if (numberLength != MAX_LENGTH_DINERS_CARD-2) { // 14

                showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_20), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);                 
                return false;
            }
        } else {
            // No flag set means the prefix matched no known card, so the number is rejected
            // whatever its length.
            showAlertDialog(this, 
				      null, 
				      getString(R.string.mycard_billinginformation_popup_text_18), 
				      getString(R.string.general_button_ok),
				      null, null, null, null, null);                    

            return false;
        }
		return true;
    }
    
    /**
     * Builds billingDetails from the screen and attaches it to the record for paymentType. The
     * email is also stored on the reload or purchase record; the gifting record keeps only the
     * copy inside billingDetails.
     */
    private void collectBillingDetails(){
    	
    	String email = emailEditText.getText().toString();
    	if(!TextUtils.isEmpty(email)){
    		email = email.trim();
    	}
    	if(paymentType.equals("RELOAD")){
			reloadInfo.setEmail(email);
		}else if(paymentType.equals("PURCHASE")){
			purchaseInfo.setNote(email);
		}
        
    	// The holder name is first and last name joined by one space, with no trimming.
    	billingDetails.setHolderName(firstNameField.getText()
                .toString() + " " + lastNameField.getText().toString());
        
        // Codes sent on are VISA, MC, AMEX, DISC, JCB and DINERSCLUB; with no flag set the code
        // stays an empty string.
        String type = "";
        if(isVisa ) { type = "VISA"; }
        else if(isMasterCard) { type = "MC"; }
        else if(isAmex) { type = "AMEX"; }
        else if(isDiscover) { type = "DISC"; }
        else if(isJcb) { type = "JCB"; }
        else if(isDiners){ type = "DINERSCLUB"; }
        
        logger.debug("card type : " + type);
        billingDetails.setCardType(type);
        
        String number = "";
        // Card numberField Length
        if(isMasterCard || isVisa || isDiscover || isJcb ) {
        	// Rebuilds the bare digits by cutting around the spaces. 1234 5678 9012 3456 is cut at
        	// 0-4, 5-9, 10-14 and 15-19, giving 1234567890123456. Each substring throws
        	// StringIndexOutOfBoundsException if the text is shorter than its end index.
        	number = cardNumberField.getText().toString().substring(0, 4) +
        			 cardNumberField.getText().toString().substring(5, 9) +
        			 cardNumberField.getText().toString().substring(10, 14) +
        			 cardNumberField.getText().toString().substring(15, 19);
        } else if (isDiners) { // Diners Cards Length
        	// 1234 567890 1234 is cut at 0-4, 5-11 and 12-16, skipping the spaces at 4 and 11;
        	// AMEX below ends at 17 for its five-digit last group.
        	number = cardNumberField.getText().toString().substring(0, 4) +
       			 	 cardNumberField.getText().toString().substring(5, 11) +
       			 	 cardNumberField.getText().toString().substring(12, 16);
        } else if (isAmex) { // AMEX
        	number = cardNumberField.getText().toString().substring(0, 4) +
       			 	 cardNumberField.getText().toString().substring(5, 11) +
       			 	 cardNumberField.getText().toString().substring(12, 17);
        }
        
        // The card number, with no flag set, is an empty string, and the log line then prints
        // nothing after its label.
        billingDetails.setCardNumber(number);
        // only the last digits of the card number are logged
        logger.debug("card number ends with : " + number.substring(Math.max(0, number.length() - 4)));
        billingDetails.setCardSecurityCode(securityCodeField.getText().toString());

        String expMonth = "";
        // The month is the first two characters and the year the last two prefixed with 20, so
        // 12/30 becomes month 12 and year 2030.
        expMonth = expiryField.getText().toString().substring(0, 2);
        billingDetails.setExpMonth(expMonth);

        String expYear = "";
        expYear = expiryField.getText().toString().substring(expiryField.length() - 2, expiryField.length());
        expYear = "20" + expYear;
        billingDetails.setExpYear(expYear);


        billingDetails.setFirstName(firstNameField.getText().toString());
        billingDetails.setLastName(lastNameField.getText().toString());
        billingDetails.setEmail(email);
        billingDetails.setAddress1(address1Field.getText().toString());
        billingDetails.setAddress2(address2Field.getText().toString());       
        billingDetails.setCity(cityField.getText().toString());        
        // The state comes from stateName, the last picker result, rather than the field text;
        // onActivityResult sets both to the same value.
        billingDetails.setState(stateName);
        billingDetails.setZip(zipEditText.getText().toString());
        
        // Attaches the same billingDetails object to the matching record; the intent builders read
        // it back from there.
        if(paymentType.equals("RELOAD")){
			reloadInfo.setExtras(billingDetails);
		}else if(paymentType.equals("PURCHASE")){
			purchaseInfo.setDetail(billingDetails);
		}else if(paymentType.equals("GIFTING")){
			giftInfo.setDetails(billingDetails);
		}
    	
    }
	
	/**
	 * Stores first name, last name, zip and the email in the settings from ApplicationContext. The
	 * email is stored untrimmed, through setUserName.
	 */
	private void saveCardHolder(){
		ApplicationContext.getSettings().setFirstName(firstNameField.getText().toString());
		ApplicationContext.getSettings().setLastName(lastNameField.getText().toString());
		ApplicationContext.getSettings().setZipCode(zipEditText.getText().toString());
		ApplicationContext.getSettings().setUserName(emailEditText.getText().toString());
	}

    /*-----------------------------------------------
     * updates the state of the Done button and validates
     * the fields on the card information screen
     * -----------------------------------------------
     */
    private void updateDoneButton() {

        /*-----------------------------------------------
         * checks the card number, expiry date and security code,
         * then whether all other input fields are filled
         * ----------------------------------------------
         */
        if ((cardNumberValid && expiryValid && securityCodeValid)
                || (isExpiryValid() && isSecurityCodeValid() && isCardNumberValid())) {

        	// Done becomes clickable when either the three watcher flags are all set or the
        	// recomputed isExpiryValid, isSecurityCodeValid and isCardNumberValid all pass, and
        	// every required field is non-empty.
        	logger.debug("isCardNumberValid = "+ cardNumberValid + "isNotExpired = "
                    + expiryValid + "isSecureCodeValid = " + securityCodeValid + 
                            "expirationDateValidation() : " + isExpiryValid()
                            + "securityCodeValidation() : " + isSecurityCodeValid()
                            + "cardNumberValidation() : " +
                            isCardNumberValid());

            if (areAllFieldsFilled()) {
            	// After this, expiryValid stays false until the expiry watcher validates again, so
            	// later calls can only pass through the recomputed checks.
            	expiryValid = false;
                doneButton.setClickable(true);

            } else {
                doneButton.setClickable(false);
            }
        } else {
            doneButton.setClickable(false);
        }
    }

    /**
     * @return true if all the text fields have non empty String in them
     */
    private boolean areAllFieldsFilled() {
        String stFirstName = firstNameField.getText()
                .toString();
        String stLastName = lastNameField.getText()
                .toString();
        String stAddress1 = address1Field.getText()
                .toString();
        String stCity = cityField.getText().toString();
        String stStateValidation = stateField.getText().toString();
        String stZip = zipEditText.getText().toString();
        String stEmail = emailEditText.getText().toString();

        boolean firstNameValid = !TextUtils.isEmpty(stFirstName);
        boolean lastNameValid = !TextUtils.isEmpty(stLastName);
        boolean address1Valid = !TextUtils.isEmpty(stAddress1);
        boolean cityValid = !TextUtils.isEmpty(stCity);
        boolean stateValid = !TextUtils.isEmpty(stStateValidation);
        boolean zipCodeValid = !TextUtils.isEmpty(stZip);
        boolean emailValid = !TextUtils.isEmpty(stEmail);

        if (firstNameValid) {
            if (lastNameValid) {
                if (address1Valid) {
                    if (cityValid) {
                        if (stateValid) {
                            // Zip and email are tested together in the innermost check; either one
                            // empty gives false.
                            if (zipCodeValid && emailValid) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * @return true if the entered expiry date is not before the current month
     */
    private boolean isExpiryValid() {
        // Uses currentMonth and currentYear as last stored by the expiry watcher. Both clauses
        // here require a month from 1 to 12, so 00 with next year's digits gives false.
        boolean isNotExpired = false;

        if (!TextUtils.isEmpty(expiryField.getText()
                .toString()) && (expiryField.getText()
                    .toString().length() == 5)) {

            int txtDateMonth = Integer
                    .parseInt(expiryField.getText().toString()
                            .substring(0, 2));
            
            int txtDateYear = Integer
                    .parseInt(expiryField.getText().toString()
                            .substring(expiryField.length() - 2,
                            		expiryField.length()));  

            // compares the current date with the expiry one
            if (((txtDateMonth >= currentMonth && txtDateYear >= currentYear && txtDateMonth <= 12 && txtDateMonth > 0))
                    || (txtDateYear > currentYear
                        && txtDateMonth <= 12 && txtDateMonth > 0)) {
                isNotExpired = true;
            }
        }
        return isNotExpired;
    }

    /**
     * @return true if CVV / Security Code has 3 characters, or 4 for AMEX cards
     */
    private boolean isSecurityCodeValid() {
        // Empty text, a length that does not match the detected type, and no detected type all
        // give false. Three characters for non-AMEX types and four for AMEX give true.
        boolean isSecureCodeValid = true;
        String secCode = securityCodeField.getText().toString();

        if(!TextUtils.isEmpty(secCode)) {

            if (isMasterCard || isVisa || isDiscover || isJcb || isDiners) {
                if (secCode.length() != CVV_LENGTH) {
                	isSecureCodeValid = false;
                }
            } else if (isAmex) {
                if (secCode.length() != AMEX_CVV_LENGTH) {
                	isSecureCodeValid = false;
                }
            } else {
            	isSecureCodeValid = false;
            }
        } else {
        	isSecureCodeValid = false;
        }
        
        return isSecureCodeValid;
    }

    /**
     * @return true if card number length is correct for the user's card type
     */
    private boolean isCardNumberValid() {
        // Compares the displayed length, spaces included, with 19, 17 or 16 by type; no detected
        // type gives false.
        boolean isCardLengthValid = true;

        if (isMasterCard || isVisa || isDiscover
                || isJcb) {

            if (cardNumberField.getText()
                    .toString().length() != MAX_LENGTH_LONG_CARD) {
            	isCardLengthValid = false;
            }
        } else if (isAmex) {
            if (cardNumberField.getText()
                    .toString().length() != MAX_LENGTH_AMEX_CARD) {
            	isCardLengthValid = false;
            }

        } else if (isDiners) {
            if (cardNumberField.getText()
                    .toString().length() != MAX_LENGTH_DINERS_CARD) {
            	isCardLengthValid = false;
            }

        } else {
        	isCardLengthValid = false;
        }
        
        return isCardLengthValid;
    }


    // Format the credit card information entered 1234 5678 9101 2312
    // Spacing between each group of 4
    String formatCardNumberGroups(CharSequence s) {
        // Drops non-digits and regroups in fours, so 16 digits become 19 characters. Unlike
        // formatCardNumber, it has no 4-6 split.
        StringBuilder builderCardNumber = new StringBuilder();
        int charCount = 0;

        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                continue;
            }
            // A space goes before the 5th, 9th, 13th and 17th digits; the 19-character cap means a
            // 17th digit cannot be typed.
            if (charCount % 4 == 0 && charCount > 0) {
                builderCardNumber.append(" ");
            }
            builderCardNumber.append(s.charAt(i));
            charCount++;
        }
        return builderCardNumber.toString();
    }
    
    @Override
	protected void onProcessPositive(ServerResponse result) {
		logger.debug("onProcessPositive");
		result.close();
	} 

	@Override
	protected boolean isCancelable() {
		return true;
	}
	
	@Override
	protected boolean onProcessNegative(ServerResponse result) {
		// The response is closed first and then passed to handleJobFailure, which therefore
		// receives an already closed response.
		logger.debug("onProcessNagative");
		result.close();
		handleJobFailure(result);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are applied; the others are ignored apart from the base class
		// call.
		logger.debug("onActivityResult and resultCode = " + resultCode);
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	if (resultCode == RESULT_OK) {
    		switch (requestCode) {
				case 0: {
					cardType = data.getStringExtra("CARD_TYPE");
					cardTypeText.setText(cardType);
					cardNumberField.requestFocus();
					break;
				}
				case 1: {
					// An integer month below 10 is padded to two digits, so 7 becomes 07; a
					// missing extra gives 0, padded to 00.
					expiryMonth = Integer.toString(data.getIntExtra("EXPIRATION_MONTH", 0));
					if(expiryMonth.length() == 1) {
						expiryMonth = "0" + expiryMonth;
					}
					expiryYear = Integer.toString(data.getIntExtra("EXPIRATION_YEAR", 0));
					expiryField.setText(expiryMonth + " - " + expiryYear);
					securityCodeField.requestFocus();
					break;
				}
				case 2: {
					// stateName and the field get the same value. Done is re-evaluated because the
					// state is a required field, then focus moves to the zip.
					stateName = data.getStringExtra("STATE_NAME");
					stateField.setText(stateName);
	                updateDoneButton();
	                zipEditText.requestFocus();
	                
					break;
				}
				default:
					break;
    		}
    	}
    }
    
	/*============================================
	 *   onCreate / onDestroy
	 *============================================*/	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and initApp after it, because
		// bindViews looks up views in this layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycreditcards_billing_information_for_guest);		
		initApp();	
		logger.debug("Called onCreate");
	}
	
	@Override
	public void onDestroy() {
		// Cleared before the base teardown, so a late focus change on the state field no longer
		// opens the picker.
		stateInputEnabled = false;
		super.onDestroy();		
	}	
}
