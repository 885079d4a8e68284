/*
 * Shows the order-complete screen for a guest after a prepaid card purchase, reading the payment
 * details from the launching intent each time the screen resumes. The payment method picks one of
 * two layouts: credit card (also used for DD_VISA_CHECKOUT) or Google Wallet; any other method
 * fills in no payment views. Both setups mask the prepaid card number, show or hide the promotion
 * message, and use the global error flag in ApplicationContext to choose between a single Continue
 * button and a No thanks / Sign up pair. Continue opens the prepaid card sync screen with request
 * code 1100, and a result for that code finishes this screen.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.activity.loyalty.SyncPrepaidCardActivity;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class OrderCompleteForGuestActivity extends BaseActivity {
	// Debug
	private static Logger log = new Logger(OrderCompleteForGuestActivity.class.getSimpleName());
	/**
	 * Found again by each layout setup, so it reflects the layout chosen on the latest resume.
	 */
	private Button continueButton;
	private LinearLayout registerLayout;
	/**
	 * Holds the raw card number from the extras and is then overwritten with its masked form; it
	 * is re-read from the intent on each resume, so masking always starts from the unmasked value.
	 */
	private String pan;
	private String creditCardNumber;
	private String cardId;
	private String paymentMethod;
	private String googleId;
	private TextView prepaidCardText;
	private TextView creditCardText;
	private TextView promoText;
	private RelativeLayout googleWalletLayout;
	private RelativeLayout creditCardLayout;
	private TextView googleWalletText;
	private TextView googleEmailText;
	private String maskedCardType;
	private String maskedCardNumber;
	private String promotionMessage;
	/* Navigation parameters */
	private boolean fromReload = false;

	/**
	 * Sets the title text
	 * 
	 * @param title
	 */
	private void setTitleText(final String title) {
		final TextView titleText = (TextView) this.findViewById(R.id.titleText);
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from onResume, so extras are re-read and the layout is rebuilt on every return to
	 * this screen, not only on first display.
	 */
	private void initApp() {
		log.debug("Called init_app");
		// Get payment details
		readCommonExtras();
		// Must run after readCommonExtras, because the branch it takes depends on paymentMethod
		// set there.
		readPaymentExtras();
		this.setTitleText(this.getString(R.string.mycard_ordercomplete_title_01));
	}

	private void readPaymentExtras() {
		// Expects a PAYMENT_METHOD extra, since equals is called on the value directly and a
		// missing extra would give null here.
		if (paymentMethod.equals("DD_CREDIT_CARD") || paymentMethod.equals("DD_VISA_CHECKOUT")) {
			Intent extras = this.getIntent();
			pan = extras.getStringExtra("PAN");
			cardId = extras.getStringExtra("CARDID");
			creditCardNumber = extras.getStringExtra("CREDITCARD_NUMBER");
			promotionMessage = extras.getStringExtra("PROMOTION_MESSAGE");
			setupCreditCardView();
		} else if (paymentMethod.equals("DD_GOOGLE_WALLET")) {
			Intent extras = this.getIntent();
			pan = extras.getStringExtra("PAN");
			cardId = extras.getStringExtra("CARDID");
			googleId = extras.getStringExtra("googleId");
			maskedCardType = extras.getStringExtra("MaskedCardType");
			maskedCardNumber = extras.getStringExtra("MaskedCardNumber");
			promotionMessage = extras.getStringExtra("PROMOTION_MESSAGE");
			setupGoogleWalletView();
		}
	}

	private void readCommonExtras() {
		Intent extras = this.getIntent();
		// ISFROMRELOAD defaults to false and is passed on unchanged by the No thanks handler.
		paymentMethod = extras.getStringExtra("PAYMENT_METHOD");
		fromReload = extras.getBooleanExtra("ISFROMRELOAD", false);
	}

	/**
	 * Hides the Google Wallet block and fills the credit card block; expects pan of at least 12
	 * characters and a non-empty creditCardNumber, since both are cut with substring.
	 */
	private void setupCreditCardView() {
		googleWalletLayout = (RelativeLayout) this.findViewById(R.id.rl_google_wallet);
		googleWalletLayout.setVisibility(View.GONE);

		prepaidCardText = (TextView) this.findViewById(R.id.txt_prepaid_card);
		creditCardText = (TextView) this.findViewById(R.id.txt_credit_card);

		// Displays promotion message, if any
		if (promotionMessage != null) {
			// The promo view is looked up in both branches so promoText is set either way.
			promoText = (TextView) this.findViewById(R.id.id_promo_msg);
			promoText.setText(promotionMessage);
		} else {
			promoText = (TextView) this.findViewById(R.id.id_promo_msg);
			promoText.setVisibility(View.GONE);
		}

		// Keeps the first 12 digits in groups of four and masks the rest, e.g. 1234567812345678
		// becomes 1234 5678 1234 ****.
		pan = pan.substring(0, 4) + " " + pan.substring(4, 8) + " " + pan.substring(8, 12) + " ****";
		prepaidCardText.setText(pan);

		// Shows only the last four characters, e.g. 1234567812345678 becomes **** **** **** 5678.
		creditCardNumber = "**** **** **** " + creditCardNumber.substring(creditCardNumber.length() - 4);
		creditCardText.setText(creditCardNumber);

		registerLayout = (LinearLayout) this.findViewById(R.id.layout_order_complete_register);
		continueButton = (Button) this.findViewById(R.id.btn_continue);

		// The error flag set elsewhere in the app chooses the button set; with an error only
		// Continue is shown and the register layout is hidden.
		if (ApplicationContext.isErrorOccurred()) {
			super.setBottomBarMode(0);
			registerLayout.setVisibility(View.GONE);
			continueButton.setVisibility(View.VISIBLE);
			continueButton.setText(getString(R.string.general_button_continue));
			continueButton.setOnClickListener(continueClickListener);
		} else {
			// Without an error the register layout is shown and the two bottom bar buttons are
			// wired to No thanks and Sign up.
			super.setBottomBarMode(1);

			registerLayout.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.GONE);
			// No thanks button
			final Button noThanksButton = (Button) this.findViewById(R.id.id_button_left);
			noThanksButton.setText(getString(R.string.general_button_no_thanks));
			noThanksButton.setOnClickListener(noThanksClickListener);
			noThanksButton.setVisibility(View.VISIBLE);
			// Signup button
			final Button signUpButton = (Button) this.findViewById(R.id.id_button_right);
			signUpButton.setText(getString(R.string.general_button_signup_login));
			signUpButton.setOnClickListener(startClickListener);
			signUpButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Mirrors setupCreditCardView but hides the credit card block, shows the Google account id,
	 * and builds the card line from the wallet's masked fields.
	 */
	private void setupGoogleWalletView() {
		creditCardLayout = (RelativeLayout) this.findViewById(R.id.rl_credit_card);
		creditCardLayout.setVisibility(View.GONE);

		prepaidCardText = (TextView) this.findViewById(R.id.txt_prepaid_card);
		googleWalletText = (TextView) this.findViewById(R.id.txt_google_wallet);
		googleEmailText = (TextView) this.findViewById(R.id.txt_google_email);

		// Same masking as the credit card path, so pan must also have at least 12 characters here.
		pan = pan.substring(0, 4) + " " + pan.substring(4, 8) + " " + pan.substring(8, 12) + " ****";
		prepaidCardText.setText(pan);
		googleEmailText.setText(googleId);

		// Displays promotion message, if any
		if (promotionMessage != null) {
			promoText = (TextView) this.findViewById(R.id.id_promo_msg);
			promoText.setText(promotionMessage);
		} else {
			promoText = (TextView) this.findViewById(R.id.id_promo_msg);
			promoText.setVisibility(View.GONE);
		}

		// Joins the masked type and number with a dash, e.g. TYPE and 1234 give TYPE-1234.
		final String creditCarInfo = maskedCardType + "-" + maskedCardNumber;
		googleWalletText.setText(creditCarInfo);

		registerLayout = (LinearLayout) this.findViewById(R.id.layout_order_complete_register);
		continueButton = (Button) this.findViewById(R.id.btn_continue);
		if (ApplicationContext.isErrorOccurred()) {
			super.setBottomBarMode(0);
			registerLayout.setVisibility(View.GONE);
			continueButton.setVisibility(View.VISIBLE);
			continueButton.setText(getString(R.string.general_button_continue));
			continueButton.setOnClickListener(continueClickListener);
		} else {
			super.setBottomBarMode(1);

			registerLayout.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.GONE);
			// No thanks button
			final Button noThanksButton = (Button) this.findViewById(R.id.id_button_left);
			noThanksButton.setText(getString(R.string.general_button_no_thanks));
			noThanksButton.setOnClickListener(noThanksClickListener);
			noThanksButton.setVisibility(View.VISIBLE);
			// Signup button
			final Button signUpButton = (Button) this.findViewById(R.id.id_button_right);
			signUpButton.setText(getString(R.string.general_button_signup_login));
			signUpButton.setOnClickListener(startClickListener);
			signUpButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * No background jobs are started here, so positive results are only logged.
	 */
	@Override
	protected void onProcessPositive(final JobResult result) {
		log.debug("onProcessPositive");
		result.getType();
	}

	@Override
	protected boolean isDismissible() {
		return true;
	}

	/**
	 * Failed job results are passed to the base class's default handling and reported as handled.
	 */
	@Override
	protected boolean onProcessNegative(final JobResult result) {
		log.debug("onProcessNagative");
		// Error response handling
		result.getType();
		this.handleDefaultResult(result);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// 1100 is the request code used when Continue opens the sync screen, so its result
		// finishes this screen; other codes go only to the base class.
		if (1100 == requestCode) {
			finishFlow();
		}
		super.onActivityResult(requestCode, resultCode, result);
	}

	// Listeners

	private View.OnClickListener startClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Sign up returns to the start screen with START_TYPE OTHERS, clearing the activities
			// above it instead of stacking a new copy.
			Intent intent = new Intent(OrderCompleteForGuestActivity.this, StartActivity.class);
			intent.putExtra("START_TYPE", "OTHERS");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchIntent(intent);
		}
	};

	private View.OnClickListener noThanksClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// No thanks opens the card list in SYNC mode with the purchased card id and the reload
			// flag read from the extras.
			Intent intent = new Intent(OrderCompleteForGuestActivity.this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", cardId);
			intent.putExtra("ISFROMRELOAD", fromReload);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchIntent(intent);
		}
	};

	private View.OnClickListener continueClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Passes the stored error message as START_TYPE so the sync screen can tell which
			// failure it is resolving.
			Intent syncPrepaidCardActivity = new Intent(OrderCompleteForGuestActivity.this, SyncPrepaidCardActivity.class);
			syncPrepaidCardActivity.putExtra("START_TYPE", ApplicationContext.getErrorMessage());
			launchIntentForResult(syncPrepaidCardActivity, 1100);
			// Clears the global error state right after launching, so a later pass through the
			// layout setup takes the no-error branch.
			ApplicationContext.setErrorState(false, null);
		}
	};

	private View.OnClickListener enrollClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showDialog(OrderCompleteForGuestActivity.this, null, getString(R.string.ly_notice_card_purchase_successfully_enrolled),
					getString(R.string.general_button_no), new Runnable() {

						@Override
						public void run() {
							final Intent intent = new Intent(OrderCompleteForGuestActivity.this, MyCardsActivity.class);
							intent.putExtra("START_TYPE", "SYNC");
							intent.putExtra("CARD_ID", cardId);
							intent.putExtra("ISFROMRELOAD", fromReload);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							launchIntent(intent);
							finishFlow();
						}
					}, getString(R.string.login_signup_title_01), new Runnable() {

						@Override
						public void run() {
							final Intent intent = new Intent(OrderCompleteForGuestActivity.this, LoyaltyBenefitsActivity.class);
							intent.putExtra("START_TYPE", "SIGNUP");
							launchIntent(intent);
							finishFlow();
						}
					}, null, null);
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Only the layout and top bar are set here; the content depends on the extras and is
		// filled in onResume.
		super.onCreate(savedInstanceState);
		// Display the view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_payment_order_complete_for_guest);
		// Set top bar
		super.setTopBarMode(1);
		log.debug("Called onCreate");
	}

	@Override
	public void onResume() {

		super.onResume();
		log.debug("Called onResume");
		// Rebuilds the payment views on each resume from the current intent.
		this.initApp();
	}

}
