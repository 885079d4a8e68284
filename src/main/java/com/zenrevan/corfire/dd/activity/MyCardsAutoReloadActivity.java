package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.g;
import com.google.android.gms.common.f;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.d;
import com.zenrevan.corfire.dd.model.RecordThree;
import com.zenrevan.corfire.dd.model.RecordTen;
import com.zenrevan.corfire.dd.model.StringPair;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.DecryptVisaCheckoutRequest;
import com.zenrevan.corfire.dd.request.GetExternalPaymentOptionRequest;
import com.zenrevan.corfire.dd.request.PaymentCardListRequest;
import com.zenrevan.corfire.dd.request.TurnOffAutoReloadRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.constants.CommerceConstants;
import com.zenrevan.corfire.mframework.device.EnvironmentConfig;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.pelvinex.checkout.VisaMcomLibrary;
import com.pelvinex.checkout.VisaMerchantInfo;
import com.pelvinex.checkout.VisaPaymentInfo;
import com.pelvinex.checkout.VisaPaymentSummary;
import com.pelvinex.checkout.utils.VisaEnvironmentConfig;
import com.pelvinex.checkout.widget.VisaPaymentButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the g.b_2 and g.c interfaces only so that onCreate can pass this activity to the
 * g.a_2 builder for both kinds of callback; the three a(...) overrides below are empty.
 */
public class MyCardsAutoReloadActivity extends BaseActivity implements g.b_2, g.c {
	/**
	 * Request code used by requestMaskedWallet and matched in onActivityResult to hand the
	 * returned MaskedWallet to launchWalletOrder.
	 */
	public static final int GOOGLE_WALLET_REQUEST_CODE = 850;
	public static final int WALLET_CHANGE_REQUEST_CODE = 851;
	public static final int WALLET_ERROR_REQUEST_CODE = 852;
	public static final int WALLET_ADDRESS_REQUEST_CODE = 853;
	/**
	 * Passed both to the Visa library config and to checkoutWithPayment, so the Visa result comes
	 * back to onActivityResult under this code.
	 */
	public static final int VISA_CHECKOUT_REQUEST_CODE = 10102;
	/**
	 * Both preference keys live in the PREFS_NAME file; updateLayout writes them through the
	 * static setters and onResume reads them back into googleWalletDisabled and
	 * visaCheckoutDisabled.
	 */
	public static final String VISA_DISABLE_PREF_KEY = "isVisaCheckoutDisableSharedPreferences";
	public static final String GOOGLE_WALLET_DISABLE_PREF_KEY = "isGoogleWalletDisableSharedPreferences";
	public static final String PREFS_NAME = "isDisable_pref";
	private static Logger log = new Logger(MyCardsAutoReloadActivity.class
			.getSimpleName());
	private static final String logTag = MyCardsAutoReloadActivity.class
			.getSimpleName();
	/**
	 * Static, so its value is shared by every instance; checkWalletSupport sets it in onCreate
	 * before initApp, and it gates both building walletClient and the Google Wallet branches of
	 * the type 61 result.
	 */
	private static boolean walletSupported = false;
	/**
	 * Starts true and is recomputed only when the external payment option result arrives; while it
	 * is true, nextClickListener skips both wallet paths and takes the credit-card route.
	 */
	private static boolean allPaymentsDisabled = true;
	/**
	 * Built in onCreate only when walletSupported is true, so onStart and onStop check it for null
	 * before calling it.
	 */
	private static g walletClient = null;
	/**
	 * Counts re-entries of checkoutWithVisa from its catch path; being static, the count is shared
	 * by every instance of this activity and is never lowered in the code shown.
	 */
	private static int visaRetryCount = 0;

	private String autoReloadType; // intent get value
	/**
	 * For MONTHLY and WEEKLY this holds a position used as an index into monthOptions or
	 * weekOptions (for example "15"), while for THRESHOLD it holds a dollar threshold taken from
	 * thresholdList.
	 */
	private String frequency; // intent get value
	private String maxAmount; // intent get value
	private String minAmount; // intent get value
	private String denominationRange; // intent get value
	private String thresholdRange; // intent get value
	/**
	 * The status currently shown; the switch button rewrites it, while status keeps the value from
	 * the intent (or "NONE" for an inactive blank card type) and decides what turning off is
	 * allowed to do.
	 */
	private String statusValue;
	/**
	 * Holds the localized label of the type, not the MONTHLY, WEEKLY or THRESHOLD code;
	 * onActivityResult compares the returned label with it to detect a real change.
	 */
	private String typeValue; // for the type of autoreload
	/**
	 * Display text of the frequency: a month or week label for MONTHLY and WEEKLY, and the bare
	 * threshold number for THRESHOLD, which is what onAmountChanged parses and isThresholdAmount
	 * looks up.
	 */
	private String frequencyValue; // for the Frequency of the autoreload
	/**
	 * Set to "EMPTY" or "FULL" by the payment card list result and forwarded to whichever card
	 * screen is opened next.
	 */
	private String paymentInfoStatus;
	private FlurryEventRecordStatus eventRecordStatus;
	/**
	 * Created in the type 61 result only when a merchant API key remains, and re-created by
	 * checkoutWithVisa when a checkout call throws.
	 */
	private VisaMcomLibrary visaLibrary;
	/**
	 * Stored by onActivityResult from the "visaPaymentSummary" extra; handleVisaCheckoutResult
	 * reads its encrypted data and launchOrderDetail its call id and brand, so it must be set
	 * before either runs.
	 */
	private VisaPaymentSummary visaPaymentSummary;
	/**
	 * Each editable control here has a Fake twin shown in the dimmed layout; selection changes
	 * such as selectPaymentMethod and selectAmountOption update both so that switching layouts
	 * shows the same choice.
	 */
	private ImageButton creditCardButton;
	private ImageButton googleWalletButton;
	private RelativeLayout visaCheckoutLayout;
	private ImageButton visaCheckoutButton;
	private ImageButton visaCheckoutBottomButton;
	private ImageButton creditCardFakeButton;
	private ImageButton googleWalletFakeButton;
	private RelativeLayout visaCheckoutFakeLayout;
	private ImageButton visaCheckoutFakeButton;
	private ImageButton visaCheckoutFakeBottomButton;
	private ImageView selectedCardImage;
	private ImageView selectedCardImageFake;
	private TextView selectedCardNumber;
	private TextView selectedCardNumberFake;
	private TextView selectedExpDate;
	private TextView selectedExpDateFake;
	private TextView noLongerUsedText;
	private TextView noLongerUsedTextFake;
	/**
	 * This field and billingCardArt, together with the billing name, address and email fields
	 * below, are filled from the decrypted Visa Checkout record (job type 62) and forwarded to the
	 * order-detail screen.
	 */
	private String billingCardNumber;
	private String billingCardArt;
	/**
	 * One of "DD_GOOGLE_WALLET", "DD_VISA_CHECKOUT" or "DD_CREDIT_CARD", set by
	 * selectPaymentMethod and sent with every order-detail intent.
	 */
	private String paymentMethod;
	private String cardNumber; // intent get value
	private String expMonth; // intent get value
	private String expYear; // intent get value
	private String paymentIdAutoReload;
	private String autoReloadCardType;
	/**
	 * Saved payment method from the intent: "Google", "VISA" or anything else for a credit card;
	 * selectPaymentMethod rewrites it to "Google", "VISA" or "CreditCard" when the user keeps the
	 * saved method.
	 */
	private String walletType;
	private String walletEmail;
	private String walletCardType;
	private String walletCardNumber;
	/**
	 * Time of the last accepted submit click on the elapsedRealtime clock, used to drop clicks
	 * that come within one second.
	 */
	private long lastClickTime;
	private LinearLayout paymentOptionLayout;
	private LinearLayout paymentOptionLayoutFake;
	private LinearLayout selectedPaymentLayout;
	private LinearLayout selectedPaymentLayoutFake;
	private Button amount2ButtonFake;
	private Button amount3ButtonFake;
	private Button amount4ButtonFake;
	private RelativeLayout autoReloadLayout;
	private RelativeLayout autoReloadLayoutFake;
	private LinearLayout thresholdTextLayout;
	private LinearLayout thresholdTextLayoutFake;
	private Button cancelButton; // ---> Cancel or Save Button
	private Button submitButton; // --> Submit or Continue Button
	/**
	 * Built in readIntentExtras with a "0" placeholder at index 0, so a monthly frequency of "1"
	 * to "28" indexes the matching label directly.
	 */
	private String[] monthOptions; // array which contains the month values
	/**
	 * Seven labels in readIntentExtras; index 0 holds the resource numbered 07 and indexes 1 to 6
	 * hold 01 to 06, so a weekly frequency must parse to 0..6.
	 */
	private String[] weekOptions; // array which contains the week values
	private String billingFirstName;
	private String billingLastName;
	private String billingAddress1;
	private String billingAddress2;
	private String billingCity;
	private String billingState;
	private String billingZip;
	private String billingEmail;
	/**
	 * Card art from the Visa library; it stays null if the fetch throws, and every call to
	 * toGrayscale or toColorscale changes this one shared instance.
	 */
	private Drawable cardArtDrawable;
	/**
	 * After parseDenominations this always holds at least four entries, which the four amount
	 * buttons and their listeners index as 0 to 3.
	 */
	private ArrayList<String> denominationList; // array which contains the
												// amount values
	private ArrayList<String> thresholdList; // array which contains the
												// threshold amounts
	private TextView otherAmountText;
	private TextView frequencyText;
	private Button typeButton;
	private Button frequencyButton;
	private Button amount1Button;
	private Button amount2Button;
	private Button amount3Button;
	private Button amount4Button;
	private String amountHint; // used by "other" amount text
	private TextView otherAmountTextFake;
	private TextView frequencyTextFake;
	private Button typeButtonFake;
	private Button frequencyButtonFake;
	private Button amount1ButtonFake;
	private String intentType; // intent get value
	private String cardId; // intent get value (the cardId of the AutoReload)
	private String imageId; // intent get value ---> this is image id
	private String status; // intent get value
	private String amount; // intent get value
	/**
	 * These three constants are compared with autoReloadType; any other type value falls into the
	 * threshold-style else branches of initLayout and buildFrequencyIntent.
	 */
	private String MONTHLY_TYPE = "MONTHLY";
	private String WEEKLY_TYPE = "WEEKLY";
	private String THRESHOLD_TYPE = "THRESHOLD";
	/**
	 * Alternating guard used by setupSelectedLayout: when false, the next call selects the saved
	 * method and sets it true; when true, the next call only sets it back to false.
	 */
	private boolean isPaymentMethodSelected = false;
	/**
	 * Key holds the Visa encrypted key and value the encrypted payment data; both go to the
	 * decrypt request and on to the order-detail screen.
	 */
	private StringPair encryptedPayment = new StringPair();
	/**
	 * Result of the external payment option call: getFirst is the Visa merchant API key, getSecond
	 * starts with 'Y' or 'N' for Visa Checkout and getThird with 'Y' or 'N' for Google Wallet;
	 * charAt(0) on these is read only after the type 61 result replaces this default.
	 */
	private RecordThree paymentOption = new RecordThree();
	/**
	 * A non-null value after the type 61 result makes the Visa library be initialized, and
	 * checkoutWithVisa re-initializes only while it is non-null.
	 */
	private String merchantApiKey = null;
	/**
	 * Refreshed from the shared preferences in onResume and cleared by each payment-method click
	 * listener.
	 */
	private boolean googleWalletDisabled = false; // for Google Wallet
	private boolean visaCheckoutDisabled = false; // for Visa Checkout
	/**
	 * True when the chosen method differs from the saved one; the switch listener then skips
	 * showing the saved-method box.
	 */
	private boolean newSetup = false;
	/**
	 * Set by updateLayout when a wallet option is removed from view; setupSelectedLayout and
	 * selectPaymentMethod use the pair to pick the box's rounded-corner background.
	 */
	private boolean googleWalletHidden = false;
	private boolean visaCheckoutHidden = false;
	private int thresholdToastTime = 7000; // the display time for the toast
											// message
	private int amountToastTime = 6000;
	/**
	 * Set by initLayout for an ACTIVE threshold reload so that the first amount selection checks
	 * the amount as if the threshold had changed; selectAmountOption clears it after one use.
	 */
	private boolean checkThresholdOnSelect = false;
	/**
	 * True only after an amount at or above the threshold is confirmed with a payment method
	 * selected; onResume clears it when the frequency text turns red.
	 */
	private boolean thresholdReady = false;
	/**
	 * Set by onAmountChanged; the submit enabling checks combine it with the frequency button not
	 * being red.
	 */
	private boolean amountValid = false;
	/**
	 * Set for an INACTIVE threshold reload so that an amount below the threshold is kept instead
	 * of rolled back to lastValidAmount; cleared when the switch turns the reload on.
	 */
	private boolean keepAmountOnInvalid = false;
	/**
	 * Gates the toast overlays in onAmountChanged; cleared after switching off and when a
	 * threshold is picked while no amount is set.
	 */
	private boolean showThresholdToast = true;
	/**
	 * onResume also copies this back into currentAmount for every type other than MONTHLY and
	 * WEEKLY.
	 */
	private int lastValidAmount = 0; // this variable keeps the last valid
										// amount, used in rolling back when the
										// threshold type is selected
	private String blankCardType = " "; // used to judge that if the card is
										// prepaid or credit card
	private boolean reloadedFromPrepaid = false;
	private int currentAmount = 0; // This variable keeps the final value used
									// in the API Call
	private long paymentOptionTime = 0L; // for testing purpose
	private long visaInitStartTime = 0L; // for testing purpose
	private long cardArtFetchTime = 0L; // for testing purpose
	private long visaCheckoutTime = 0L; // for testing purpose
	private long cardArtColorTime = 0L; // for testing purpose

	/**
	 * Opens the type chooser under request code 3; onActivityResult applies the chosen label.
	 */
	private View.OnClickListener typeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			moveToActivityForResult(buildOptionTypeIntent(), 3);
		}
	};
	/**
	 * Opens the frequency or threshold chooser under request code 4.
	 */
	private View.OnClickListener frequencyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			moveToActivityForResult(buildFrequencyIntent(), 4);
		}
	};
	/**
	 * Sets currentAmount before selectAmountOption so the threshold check there validates the
	 * newly picked amount; each of the four listeners does the same for its own index.
	 */
	private View.OnClickListener amount1ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			currentAmount = Integer.parseInt(denominationList.get(0));
			selectAmountOption(0);
		}
	};
	private View.OnClickListener amount2ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			currentAmount = Integer.parseInt(denominationList.get(1));
			selectAmountOption(1);
		}
	};
	private View.OnClickListener amount3ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			currentAmount = Integer.parseInt(denominationList.get(2));
			selectAmountOption(2);
		}
	};
	private View.OnClickListener amount4ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			currentAmount = Integer.parseInt(denominationList.get(3));
			selectAmountOption(3);
		}
	};
	/**
	 * Opens the custom amount screen under request code 0; its AMOUNT_OTHERS result goes to
	 * setCustomAmount.
	 */
	private View.OnClickListener otherAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			moveToActivityForResult(buildOtherAmountIntent(), 0);
		}
	};
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// elapsedRealtime is used because it does not jump when the wall clock is changed; a
			// click within 1000 ms of the last accepted one is only logged.
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
				log.debug("The interval of click time is less that 1s!!!");
			} else {
				lastClickTime = SystemClock.elapsedRealtime();
				// Payment and amount buttons are made unclickable while a payment flow is under
				// way; onResume makes them clickable again.
				creditCardButton.setClickable(false);
				googleWalletButton.setClickable(false);
				visaCheckoutLayout.setClickable(false);
				visaCheckoutButton.setClickable(false);
				visaCheckoutBottomButton.setClickable(false);
				amount1Button.setClickable(false);
				amount2Button.setClickable(false);
				amount3Button.setClickable(false);
				amount4Button.setClickable(false);
				// For example a currentAmount of 25 gives the price text "25.0", the form
				// requestMaskedWallet receives.
				String price = String.valueOf((double) currentAmount);
				new HashMap<String, String>().put("Price", price);
				// Wallet routes apply only when some wallet is offered and credit card is not
				// selected; otherwise the credit-card route runs: no session leads to the login
				// screen (code 1), a login within the last five minutes loads the card list
				// directly, and an older login leads to the subsequent login screen (code 2).
				if (!allPaymentsDisabled && !creditCardButton.isSelected()) {
					if (googleWalletButton.isSelected()) {
						requestMaskedWallet(price);
					} else if (visaCheckoutButton.isSelected()) {
						log.debug("Before calling VISA Checkout ");
						visaCheckoutTime = SystemClock.elapsedRealtime();
						checkoutWithVisa(v);
						visaCheckoutTime = SystemClock.elapsedRealtime()
								- visaInitStartTime;
						log.debug(logTag
								+ " testingTimeVisaCheckout_selectVISA_Click_btnNext "
								+ visaCheckoutTime);
					}
				} else if (!ApplicationContext.hasSession()) {
					Intent intent = new Intent(MyCardsAutoReloadActivity.this,
							LoginForPaymentCardActivity.class);
					moveToActivityForResult(intent, 1);
				} else if (isImplicitLoginValid()) {
					// Queues the payment card list request; its type 17 result decides between the
					// add-card flow and the card list.
					requestPaymentCard();
				} else {
					Intent intent = new Intent(MyCardsAutoReloadActivity.this,
							SubsequentLoginForPaymentCardActivity.class);
					moveToActivityForResult(intent, 2);
				}
			}
		}
	};
	/**
	 * For the three completion intent types this returns to MyCardsActivity with a SYNC start
	 * instead of just closing; FLAG_ACTIVITY_CLEAR_TOP removes the screens stacked above an
	 * existing MyCardsActivity.
	 */
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!intentType.equals("ORDER_COMPLETE")
					&& !intentType.equals("ADD_COMPLETE")
					&& !intentType.equals("ENROLL_COMPLETE")) {
				closeActivity();
			} else {
				Intent intent = new Intent(MyCardsAutoReloadActivity.this,
						MyCardsActivity.class);
				intent.putExtra("START_TYPE", "SYNC");
				intent.putExtra("CARD_ID", cardId);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				moveToActivity(intent);
				closeActivity();
			}
		}
	};
	/**
	 * Installed as the submit handler while the reload is switched off; success arrives as job
	 * type 59.
	 */
	private View.OnClickListener backToMainListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			requestTurnOffAutoReload();
		}
	};
	/**
	 * Clearing both disabled flags lets selectPaymentMethod run without the no-longer-used state;
	 * the Visa images are reset inside selectPaymentMethod.
	 */
	private View.OnClickListener creditCardSelectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			creditCardButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_creditcard_on);
			googleWalletButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_googlewallet_off);
			log.debug("click here : credit card option!!!");
			googleWalletDisabled = false;
			visaCheckoutDisabled = false;
			selectPaymentMethod(3);
		}
	};
	/**
	 * showPlayServicesError may show a dialog whose cancellation finishes this activity; the
	 * selection itself still goes ahead.
	 */
	private View.OnClickListener googleWalletSelectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			googleWalletButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_googlewallet_on);
			creditCardButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_creditcard_off);
			showPlayServicesError();
			googleWalletDisabled = false;
			visaCheckoutDisabled = false;
			selectPaymentMethod(1);
		}
	};
	private View.OnClickListener visaCheckoutSelectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			googleWalletButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_googlewallet_off);
			creditCardButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_creditcard_off);
			googleWalletDisabled = false;
			visaCheckoutDisabled = false;
			selectPaymentMethod(2);
		}
	};

	/**
	 * The int returned by f.a(this) picks the case; for 1, 2, 3 or 9 the Dialog returned by
	 * f.a(available, this, 0) is shown, and cancelling it finishes this activity, while any other
	 * value shows nothing.
	 */
	private void showPlayServicesError() {
		int available = f.a(this);
		switch (available) {
		// missing, update required, disabled or invalid Play Services
		case 1:
		case 2:
		case 3:
		case 9: {
			Dialog dialog = f.a(available, this, 0);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					MyCardsAutoReloadActivity.this.finish();
				}
			});

			dialog.show();
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Reads paymentOption, so it relies on the type 61 result having arrived; a Visa flag of 'N'
	 * sends a null key, otherwise getFirst is used, and the result also overwrites the
	 * merchantApiKey field.
	 */
	private VisaMerchantInfo buildMerchantInfo() {
		if (paymentOption.getSecond().charAt(0) == 'N') {
			merchantApiKey = null;
		} else {
			merchantApiKey = paymentOption.getFirst();
		}

		VisaMerchantInfo merchantInfo = new VisaMerchantInfo();
		merchantInfo.setMerchantApiKey(merchantApiKey);
		merchantInfo.setDataLevel(VisaMerchantInfo.MerchantDataLevel.FULL);
		merchantInfo.setLogoResourceId(com.zenrevan.corfire.resources.R.drawable.ddlogo);
		merchantInfo.setDisplayName("Sample Coffee");
		merchantInfo.setMerchantId("YOUR_MERCHANT_ID");
		merchantInfo.setAcceptedCardBrands(acceptedCardBrands());
		merchantInfo.setAcceptedBillingRegions(acceptedBillingRegions());

		return merchantInfo;
	}

	/**
	 * Lists the four card brands Visa Checkout may offer, in this order.
	 */
	private static List<VisaMerchantInfo.AcceptedCardBrands> acceptedCardBrands() {
		List<VisaMerchantInfo.AcceptedCardBrands> cardBrandsList = new ArrayList<VisaMerchantInfo.AcceptedCardBrands>();
		cardBrandsList.add(VisaMerchantInfo.AcceptedCardBrands.VISA);
		cardBrandsList.add(VisaMerchantInfo.AcceptedCardBrands.AMEX);
		cardBrandsList.add(VisaMerchantInfo.AcceptedCardBrands.DISCOVER);
		cardBrandsList.add(VisaMerchantInfo.AcceptedCardBrands.MASTERCARD);
		return cardBrandsList;
	}

	/**
	 * Restricts Visa Checkout billing addresses to the US region only.
	 */
	private static List<VisaMerchantInfo.AcceptedBillingRegions> acceptedBillingRegions() {
		List<VisaMerchantInfo.AcceptedBillingRegions> billingRegionsList = new ArrayList<VisaMerchantInfo.AcceptedBillingRegions>();
		billingRegionsList.add(VisaMerchantInfo.AcceptedBillingRegions.US);
		return billingRegionsList;
	}

	/**
	 * Runs after the decrypted Visa data arrives (type 62); it forwards the billing fields, the
	 * encrypted pair and the Visa summary's call id and brand to the order-detail screen.
	 */
	private void launchOrderDetail() {
		Intent intent = new Intent(this,
				OrderDetailForAutoReloadActivity.class);

		intent.putExtra("PAYMENT_METHOD", paymentMethod);
		intent.putExtra("PAYMENT_TYPE", "AUTORELOAD");
		intent.putExtra("CARD_ID", cardId);
		intent.putExtra("CARD_NUMBER", cardNumber);
		intent.putExtra("TYPE", autoReloadType);
		intent.putExtra("IMAGE_ID", imageId);
		intent.putExtra("AMOUNT", Integer.toString(currentAmount));
		intent.putExtra("ENCKEY", encryptedPayment.getKey());
		intent.putExtra("ENC_PAYMENT_DATA", encryptedPayment.getValue());
		intent.putExtra("CARDNUMBER", billingCardNumber);
		intent.putExtra("CardArt", billingCardArt);
		intent.putExtra("FirstName", billingFirstName);
		intent.putExtra("LastName", billingLastName);
		intent.putExtra("ADDress1", billingAddress1);
		intent.putExtra("ADDress2", billingAddress2);
		intent.putExtra("CiTy", billingCity);
		intent.putExtra("StAtE", billingState);
		intent.putExtra("ZiP", billingZip);
		intent.putExtra("EmAiL", billingEmail);
		intent.putExtra("CALLID", visaPaymentSummary.getCallId());
		intent.putExtra("CARD_BRAND", visaPaymentSummary.getCardBrand());

		// Weekly and monthly reloads send the position held in frequency (for example "15"), while
		// threshold reloads send frequencyValue, because after a frequency pick frequency holds
		// the list position rather than the dollar threshold.
		if (autoReloadType.equals(WEEKLY_TYPE) || autoReloadType.equals(MONTHLY_TYPE)) {
			intent.putExtra("FREQUENCY", frequency);
		} else {
			intent.putExtra("FREQUENCY", frequencyValue);
		}
		log.debug("testing submit setting up AR TYPE visa checkout : " + typeValue);
		log.debug("testing submit setting up AR FREQUENCY visa checkout :" + frequencyValue);
		moveToActivity(intent);

	}

	/**
	 * Runs once the payment option result arrives: it first shows the saved method for the current
	 * status, then one branch per combination of the Visa and Google flags hides, disables or
	 * keeps each wallet option. When no branch matches, for example both flags 'Y' while
	 * allPaymentsDisabled is still true, only the status handling applies.
	 */
	private void updateLayout() {
		log.debug("MyCardsAutoReloadActivity --> update_layout is called!");

		// reset the flag first
		visaCheckoutHidden = false;
		googleWalletHidden = false;
		/* get layouts to change visibility of the payment methods */
		HorizontalScrollView visaCheckoutButtonLayout = (HorizontalScrollView) findViewById(com.zenrevan.corfire.resources.R.id.ar_hsv_real);
		HorizontalScrollView visaCheckoutButtonLayoutFake = (HorizontalScrollView) findViewById(com.zenrevan.corfire.resources.R.id.ar_hsv_fake);
		LinearLayout realGoogleWalletLayout = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.payment_googlewallet_ar_real);
		LinearLayout fakeGoogleWalletLayout = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.payment_googlewallet_ar_fake);
		LinearLayout realVisaLayout = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.payment_visacheckout_ar_real);
		LinearLayout fakeVisaLayout = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.payment_visacheckout_ar_fake);
		visaCheckoutButtonLayout.setVisibility(LinearLayout.VISIBLE);
		visaCheckoutButtonLayoutFake.setVisibility(LinearLayout.VISIBLE);
		/* hide the Visa Checkout button */
		VisaPaymentButton tempVisaFakeButton = (VisaPaymentButton) findViewById(com.zenrevan.corfire.resources.R.id.visaCheckoutButton_ar_reload);
		// The VisaPaymentButton widget is kept out of view here, as in initLayout and onResume;
		// Visa Checkout is reached through the image buttons instead.
		tempVisaFakeButton.setVisibility(VisaPaymentButton.GONE);

		// For an ACTIVE reload with a real card type the saved method's box is filled and selected
		// in the editable layout; a reload made from a blank card type has nothing saved, so only
		// the no-longer-used texts are cleared.
		if (status.equals("ACTIVE")) {
			if (!reloadedFromPrepaid) {
				selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
				setupSelectedLayout(selectedPaymentLayout);
				setCardDisplay(selectedCardImage, selectedCardNumber,
						selectedExpDate);
				if (googleWalletDisabled || visaCheckoutDisabled) {
					noLongerUsedText.setVisibility(TextView.VISIBLE);
					noLongerUsedTextFake.setVisibility(TextView.GONE);
				}
				if (walletType.equals("Google")) {
					selectPaymentMethod(1);
				} else if (walletType.equals("VISA")) {
					selectPaymentMethod(2);
				} else {
					selectPaymentMethod(3);
				}
			} else {
				// new card case
				noLongerUsedText.setVisibility(TextView.GONE);
				noLongerUsedTextFake.setVisibility(TextView.GONE);
			}
		} else if (status.equals("INACTIVE")) {
			// An INACTIVE reload shows the saved method in the dimmed layout instead, with the
			// Visa art dimmed to alpha 110 of 255.
			selectedPaymentLayoutFake.setVisibility(LinearLayout.VISIBLE);
			setupSelectedLayout(selectedPaymentLayoutFake);
			setCardDisplay(selectedCardImageFake, selectedCardNumberFake,
					selectedExpDateFake);
			visaCheckoutFakeButton.getBackground().setAlpha(110);
		}
		// Visa-only branch: with nothing saved or a non-Google method saved, the Google Wallet
		// option is removed; a saved Google Wallet method is instead marked disabled, persisted as
		// such, greyed and made unclickable, and submit is turned off.
		if (paymentOption.getThird().charAt(0) == 'N'
				&& paymentOption.getSecond().charAt(0) == 'Y') {
			// only Visa Checkout is available
			if (status.equals("NONE")) {
				googleWalletHidden = true;
				realGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				fakeGoogleWalletLayout.setVisibility(LinearLayout.GONE);
			} else if (!status.equals("NONE") && !walletType.equals("Google")) {
				// The middle-box background is used when a credit card is saved, since only the
				// Google option is removed and the Visa option still sits beside it.
				googleWalletHidden = true;
				realGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				fakeGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				if (status.equals("ACTIVE") && !walletType.equals("VISA")) {
					selectedPaymentLayout
							.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayout
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_middle);
				} else if (status.equals("INACTIVE") && !walletType.equals("VISA")) {
					selectedPaymentLayoutFake
							.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayoutFake
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_middle);
				}
			} else {
				// Persisting the flag lets onResume keep Google Wallet unclickable after returning
				// from other screens.
				googleWalletDisabled = true;
				visaCheckoutDisabled = false;
				// google wallet disabled
				setGoogleWalletDisabled(true);
				googleWalletButton
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.icon_googlewallet_disabled);
				googleWalletFakeButton
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.icon_googlewallet_disabled);
				if (status.equals("ACTIVE")) {
					noLongerUsedText.setVisibility(TextView.VISIBLE);
					noLongerUsedTextFake.setVisibility(TextView.GONE);
				} else if (status.equals("INACTIVE")) {
					noLongerUsedText.setVisibility(TextView.GONE);
					noLongerUsedTextFake.setVisibility(TextView.VISIBLE);
				}

				googleWalletButton.setClickable(false);
				googleWalletFakeButton.setClickable(false);
				// if the selected payment method is google wallet ---> No
				// matter what it is... It will be disabled
				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.parseColor("#bbbbbb"));
			}
		} else if (paymentOption.getThird().charAt(0) == 'Y'
				&& paymentOption.getSecond().charAt(0) == 'N') {
			// only Google Wallet is available

			if (status.equals("NONE")) {
				// Google-only branch, no saved method: the Visa option is removed; the next
				// branches handle a saved non-Visa method (box shown with left or middle corners)
				// and a saved Visa method (disabled and greyed like Google Wallet above).
				visaCheckoutHidden = true;
				realVisaLayout.setVisibility(LinearLayout.GONE);
				fakeVisaLayout.setVisibility(LinearLayout.GONE);
			} else if (!status.equals("NONE") && !walletType.equals("VISA")) {
				visaCheckoutHidden = true;
				realVisaLayout.setVisibility(LinearLayout.GONE);
				fakeVisaLayout.setVisibility(LinearLayout.GONE);
				if (status.equals("ACTIVE")) {
					if (walletType.equals("Google")) {
						selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
						// With a saved Google method the box sits at the left edge, since the Visa
						// option beside it is gone.
						selectedPaymentLayout.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
					} else {

						selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
						selectedPaymentLayout.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_middle);

					}
				} else if (status.equals("INACTIVE")) {
					if (walletType.equals("Google")) {
						selectedPaymentLayoutFake.setVisibility(LinearLayout.VISIBLE);
						selectedPaymentLayoutFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
					} else {
						selectedPaymentLayoutFake.setVisibility(LinearLayout.VISIBLE);
						selectedPaymentLayoutFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_middle);
					}

				}
			} else {
				// A saved Visa method in the Google-only case is disabled, persisted as disabled,
				// its art greyed at alpha 50 and all six Visa controls made unclickable, and
				// submit is turned off until another method is chosen.
				googleWalletDisabled = false;
				visaCheckoutDisabled = true;
				// visa checkout disabled
				setVisaCheckoutDisabled(true);

				if (status.equals("ACTIVE")) {
					noLongerUsedText.setVisibility(TextView.VISIBLE);
					noLongerUsedTextFake.setVisibility(TextView.GONE);
				} else if (status.equals("INACTIVE")) {
					noLongerUsedText.setVisibility(TextView.GONE);
					noLongerUsedTextFake.setVisibility(TextView.VISIBLE);
				}

				visaCheckoutButton.setBackground(toGrayscale(cardArtDrawable));
				visaCheckoutButton.getBackground().setAlpha(50);

				visaCheckoutBottomButton
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_disabled);
				visaCheckoutFakeButton
						.setBackground(toGrayscale(cardArtDrawable));
				visaCheckoutFakeButton.getBackground().setAlpha(50);

				visaCheckoutFakeBottomButton
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_disabled);

				visaCheckoutLayout.setClickable(false);
				visaCheckoutButton.setClickable(false);
				visaCheckoutBottomButton.setClickable(false);

				visaCheckoutFakeLayout.setClickable(false);
				visaCheckoutFakeButton.setClickable(false);
				visaCheckoutFakeBottomButton.setClickable(false);
				// if the selected payment method is visa checkout ---> No
				// matter what it is... It will be disabled

				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.parseColor("#bbbbbb"));

			}
		} else if (allPaymentsDisabled
				&& paymentOption.getSecond().charAt(0) == 'N'
				&& paymentOption.getThird().charAt(0) == 'N') {
			// both visa checkout and google wallet are disabled
			log.debug("visaCheckout and googleWallet are disabled!!!");
			// Both-off branch: with nothing saved or a credit card saved, both wallet options are
			// removed and credit card is preselected; a saved Visa or Google method is instead
			// shown as disabled and submit is turned off.
			if (status.equals("NONE")) {
				googleWalletHidden = true;
				visaCheckoutHidden = true;
				creditCardButton.setSelected(true);
				creditCardFakeButton.setSelected(true);

				realGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				fakeGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				realVisaLayout.setVisibility(LinearLayout.GONE);
				fakeVisaLayout.setVisibility(LinearLayout.GONE);
			} else if (!walletType.equals("VISA") && !walletType.equals("Google")) {
				googleWalletHidden = true;
				visaCheckoutHidden = true;
				realGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				fakeGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				realVisaLayout.setVisibility(LinearLayout.GONE);
				fakeVisaLayout.setVisibility(LinearLayout.GONE);

				if (status.equals("ACTIVE")) {
					selectedPaymentLayout
							.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayout
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
				} else if (status.equals("INACTIVE")) {
					selectedPaymentLayoutFake
							.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayoutFake
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
				}
				creditCardButton.setSelected(true);
				creditCardFakeButton.setSelected(true);

				// Submit is enabled when the amount passed the threshold check and the frequency
				// text is not red, or whenever the type is MONTHLY or WEEKLY, which has no
				// threshold; -65536 is the int value of Color.RED, the color onResume gives a
				// threshold that is not in thresholdList.
				if ((amountValid && ((frequencyButton.getTextColors()
						.getDefaultColor()) != -65536))
						|| (autoReloadType.equals(MONTHLY_TYPE) || autoReloadType.equals(WEEKLY_TYPE))) {
					submitButton.setEnabled(true);
				}

				submitButton.setTextColor(Color.parseColor("#ffffff"));
			} else if (walletType.equals("VISA")) {
				googleWalletHidden = true;
				visaCheckoutDisabled = true;
				setVisaCheckoutDisabled(true);
				realGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				fakeGoogleWalletLayout.setVisibility(LinearLayout.GONE);
				if (status.equals("ACTIVE")) {
					noLongerUsedText.setVisibility(TextView.VISIBLE);
					noLongerUsedTextFake.setVisibility(TextView.GONE);
				} else if (status.equals("INACTIVE")) {
					noLongerUsedText.setVisibility(TextView.GONE);
					noLongerUsedTextFake.setVisibility(TextView.VISIBLE);
				}
				visaCheckoutButton.setBackground(toGrayscale(cardArtDrawable));
				visaCheckoutButton.getBackground().setAlpha(50);

				visaCheckoutBottomButton
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_disabled);
				visaCheckoutFakeButton
						.setBackground(toGrayscale(cardArtDrawable));
				visaCheckoutFakeButton.getBackground().setAlpha(50);

				visaCheckoutFakeBottomButton
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_disabled);

				visaCheckoutLayout.setClickable(false);
				visaCheckoutButton.setClickable(false);
				visaCheckoutBottomButton.setClickable(false);

				visaCheckoutFakeLayout.setClickable(false);
				visaCheckoutFakeButton.setClickable(false);
				visaCheckoutFakeBottomButton.setClickable(false);
				// if the selected payment method is visa checkout ---> No
				// matter what it is... It will be disabled

				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.parseColor("#bbbbbb"));

			} else if (walletType.equals("Google")) {
				googleWalletDisabled = true;
				visaCheckoutHidden = true;
				setGoogleWalletDisabled(true);
				if (status.equals("ACTIVE")) {
					noLongerUsedText.setVisibility(TextView.VISIBLE);
					noLongerUsedTextFake.setVisibility(TextView.GONE);
					selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayout
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);

				} else if (status.equals("INACTIVE")) {
					noLongerUsedText.setVisibility(TextView.GONE);
					noLongerUsedTextFake.setVisibility(TextView.VISIBLE);

					selectedPaymentLayoutFake
							.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayoutFake
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
				}
				googleWalletButton
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.icon_googlewallet_disabled);
				googleWalletFakeButton
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.icon_googlewallet_disabled);
				googleWalletButton.setClickable(false);
				googleWalletFakeButton.setClickable(false);

				realVisaLayout.setVisibility(LinearLayout.GONE);
				fakeVisaLayout.setVisibility(LinearLayout.GONE);
				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.parseColor("#bbbbbb"));

			}
		} else if (!allPaymentsDisabled
				&& paymentOption.getThird().charAt(0) == 'Y'
				&& paymentOption.getSecond().charAt(0) == 'Y') {
			// all payments are up
			log.debug("all three payment method are available!!!");
			// All three methods are available, so any disabled state and no-longer-used text left
			// from earlier is cleared.
			noLongerUsedText.setVisibility(TextView.GONE);
			noLongerUsedTextFake.setVisibility(TextView.GONE);
			googleWalletDisabled = false;
			visaCheckoutDisabled = false;
		}
	}

	/**
	 * Used when the card list comes back empty; it starts the billing-information flow in adding
	 * mode with the reload settings, so the new card can complete the setup.
	 */
	private Intent createAddCardIntent(Class<?> classType) {
		Intent intent = new Intent(this, classType);
		intent.putExtra("PAYMENT_INFO_STATUS", paymentInfoStatus);
		intent.putExtra("NO_CREDIT_CARDS", true);
		intent.putExtra("BILLING_TYPE", "ADDING");
		intent.putExtra("PAYMENT_TYPE", "AUTORELOAD");
		intent.putExtra("CARD_ID", cardId);
		intent.putExtra("AMOUNT", String.valueOf(currentAmount));
		intent.putExtra("TYPE", autoReloadType);
		intent.putExtra("IMAGE_ID", imageId);

		// Same frequency rule as launchOrderDetail: the position for weekly or monthly, the
		// threshold text otherwise.
		if (autoReloadType.equals(WEEKLY_TYPE) || autoReloadType.equals(MONTHLY_TYPE)) {
			intent.putExtra("FREQUENCY", frequency);
		} else {
			intent.putExtra("FREQUENCY", frequencyValue);
		}
		return intent;

	}

	/**
	 * Used when the user has saved cards; the card data travels as parallel string lists, one per
	 * field, where index i of every list describes records.get(i).
	 */
	private Intent createCreditCardsIntent(ArrayList<WideRecord> records) {

		Intent intent = new Intent(this, MyCreditCardsActivity.class);
		intent.putExtra("PAYMENT_INFO_STATUS", paymentInfoStatus);
		intent.putExtra("PAYMENT_TYPE", "AUTORELOAD");
		intent.putExtra("CARD_ID", cardId);
		intent.putExtra("AMOUNT", String.valueOf(currentAmount));
		intent.putExtra("TYPE", autoReloadType);
		intent.putExtra("PAYMENT_ID_AUTORELOAD", paymentIdAutoReload);
		intent.putExtra("FROM_AUTO_RELOAD", true);
		intent.putExtra("IMAGE_ID", imageId);
		if (autoReloadType.equals(WEEKLY_TYPE) || autoReloadType.equals(MONTHLY_TYPE)) {
			intent.putExtra("FREQUENCY", frequency);
		} else {
			intent.putExtra("FREQUENCY", frequencyValue);
		}

		// The locals cardNumber, expMonth and expYear shadow the fields of the same names here, so
		// CARD_NUMBER, EXP_MONTH and EXP_YEAR below carry the lists, not the prepaid card's own
		// values.
		ArrayList<String> paymentCardId = new ArrayList<String>();
		ArrayList<String> holderName = new ArrayList<String>();
		ArrayList<String> firstName = new ArrayList<String>();
		ArrayList<String> lastName = new ArrayList<String>();
		ArrayList<String> cardType = new ArrayList<String>();
		ArrayList<String> cardNumber = new ArrayList<String>();
		ArrayList<String> address1 = new ArrayList<String>();
		ArrayList<String> address2 = new ArrayList<String>();
		ArrayList<String> city = new ArrayList<String>();
		ArrayList<String> state = new ArrayList<String>();
		ArrayList<String> zip = new ArrayList<String>();
		ArrayList<String> expMonth = new ArrayList<String>();
		ArrayList<String> expYear = new ArrayList<String>();
		ArrayList<String> isExpired = new ArrayList<String>();
		ArrayList<String> isAutoReload = new ArrayList<String>();

		int cardCount = records.size();
		log.debug("payment card count : [" + cardCount + "]");
		for (int i = 0; i < cardCount; i++) {
			paymentCardId.add(records.get(i).getPaymentCardId());
			log.debug(" getPaymentCardId : [" + records.get(i).getPaymentCardId() + "]");
			holderName.add(records.get(i).getHolderName());
			cardType.add(records.get(i).getCardType());
			cardNumber.add(records.get(i).getCardNumber());
			expMonth.add(records.get(i).getExpMonth());
			expYear.add(records.get(i).getExpYear());
			firstName.add(records.get(i).getFirstName());
			lastName.add(records.get(i).getLastName());
			address1.add(records.get(i).getAddress1());
			address2.add(records.get(i).getAddress2());
			city.add(records.get(i).getCity());
			state.add(records.get(i).getState());
			zip.add(records.get(i).getZip());
			isExpired.add(records.get(i).getExpired());
			isAutoReload.add(records.get(i).getAutoReload());
		}

		// The fifteen list extras must stay the same length and order; the receiving screen pairs
		// them by index.
		intent.putExtra("PAYMENTCARD_ID", paymentCardId);
		intent.putExtra("HOLDER_NAME", holderName);
		intent.putExtra("CARD_TYPE", cardType);
		intent.putExtra("CARD_NUMBER", cardNumber);
		intent.putExtra("EXP_MONTH", expMonth);
		intent.putExtra("EXP_YEAR", expYear);
		intent.putExtra("FIRST_NAME", firstName);
		intent.putExtra("LAST_NAME", lastName);
		intent.putExtra("ADDRESS1", address1);
		intent.putExtra("ADDRESS2", address2);
		intent.putExtra("CITY", city);
		intent.putExtra("STATE", state);
		intent.putExtra("ZIP", zip);
		intent.putExtra("EXPIRED", isExpired);
		intent.putExtra("ISAUTORELOAD", isAutoReload);

		return intent;
	}

	/**
	 * Google Wallet reloads show the wallet card's brand, last digits and email; other reloads use
	 * the short card type codes ("MC", "DISC", and so on) and the intent's card number and expiry,
	 * and an unknown code leaves the image unchanged.
	 */
	private void setCardDisplay(ImageView cardImage, TextView cardNumberText,
			TextView expirationText) {

		if (walletType.equals("Google")) {

			// set data source
			if (walletCardType.equals("VISA")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_visa);
			} else if (walletCardType.equals("MASTERCARD")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_mm);
			} else if (walletCardType.equals("DISCOVER")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_discover);
			} else if (walletCardType.equals("AMEX")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_amex);
			}
			// cardNumber setText
			cardNumberText.setText("**** " + walletCardNumber);
			// The email takes the place of the expiry line for wallet cards.
			expirationText.setText(walletEmail);
		} else {
			// set data source
			if (autoReloadCardType.equals("VISA")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_visa);
			} else if (autoReloadCardType.equals("MC")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_mm);
			} else if (autoReloadCardType.equals("AMEX")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_amex);
			} else if (autoReloadCardType.equals("DISC")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_discover);
			} else if (autoReloadCardType.equals("JCB")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_jcb);
			} else if (autoReloadCardType.equals("DINERSCLUB")) {
				cardImage
						.setImageResource(com.zenrevan.corfire.resources.R.drawable.android_dd_ccard_diners);
			}
			// cardNumber setText
			if (!TextUtils.isEmpty(cardNumber))
				cardNumberText.setText("**** " + cardNumber);
			// A one-digit month is zero-padded and only the year's last two characters are kept,
			// so month "7" with a four-digit year gives "07/" and the year's final two digits;
			// expYear needs at least two characters here.
			if (!TextUtils.isEmpty(expMonth) && !TextUtils.isEmpty(expYear)) {
				expirationText
						.setText(expMonth.length() == 1 ? "0" + expMonth + "/"
								+ expYear.substring(expYear.length() - 2)
								: (expMonth + "/" + expYear.substring(expYear
										.length() - 2)));
			}
		}

	}

	/**
	 * Sets the box's corner background from which options are hidden, marks the saved method as
	 * selected, and, through isPaymentMethodSelected, runs selectPaymentMethod on every other call
	 * only; it then greys the Visa art in whichever layout is not being shown.
	 */
	private void setupSelectedLayout(LinearLayout currentLayout) {
		log.debug("setting up the layout --> the value of isPaymentMethodSelected is "
				+ isPaymentMethodSelected);
		if (walletType.equals("Google")) {
			/* the purpose of this code is to adjust the roundedCorner */
			if (visaCheckoutHidden) {
				currentLayout
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
			} else {
				currentLayout
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_middle);
			}

			// The saved Google method is marked selected in both layouts before
			// selectPaymentMethod possibly resets and reapplies it.
			googleWalletButton.setSelected(true);
			googleWalletFakeButton.setSelected(true);
			if (!isPaymentMethodSelected) {
				isPaymentMethodSelected = true;
				selectPaymentMethod(1);
			} else {
				isPaymentMethodSelected = false;
			}
			// An active reload dims the Visa art in the Fake layout to alpha 110, an inactive one
			// dims the editable layout's art to 160, out of 255.
			if (statusValue.equals("ACTIVE") && !visaCheckoutDisabled) {
				visaCheckoutFakeButton
						.setBackground(toGrayscale(cardArtDrawable));
				visaCheckoutFakeButton.getBackground().setAlpha(110);
			} else if (statusValue.equals("INACTIVE") && !visaCheckoutDisabled) {
				visaCheckoutButton.setBackground(toGrayscale(cardArtDrawable));
				visaCheckoutButton.getBackground().setAlpha(160);
			}
		} else if (walletType.equals("VISA")) {

			/* the purpose of this code is to adjust the roundedCorner */
			currentLayout
					.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);

			// A saved Visa method is highlighted in both layouts and its bottom icon turned blue;
			// the rest is skipped when Visa Checkout is disabled.
			visaCheckoutButton.setSelected(true);
			visaCheckoutFakeButton.setSelected(true);
			visaCheckoutFakeBottomButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_blue);
			if (!visaCheckoutDisabled) {
				if (!isPaymentMethodSelected) {
					log.debug("setting up the layout --> the value of isPaymentMethodSelected is --> IF!");
					isPaymentMethodSelected = true;
					selectPaymentMethod(2);
				} else {
					log.debug("setting up the layout --> the value of isPaymentMethodSelected is --> ELSE!");
					isPaymentMethodSelected = false;
					// On the alternate call the Fake Visa art is restored to full color and full
					// opacity, since cardArtDrawable is the same object the editable button draws.
					visaCheckoutFakeButton.setBackground(toColorscale(cardArtDrawable));
					visaCheckoutFakeButton.getBackground().setAlpha(255);
				}
			}
		} else {
			/* the purpose of this code is to adjust the roundedCorner */
			if ((visaCheckoutHidden && !googleWalletHidden) || (!visaCheckoutHidden && googleWalletHidden)) {
				// Corner choice: middle when exactly one wallet option is hidden, left when both
				// are hidden, right when neither is.
				currentLayout
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_middle);
			} else if (visaCheckoutHidden && googleWalletHidden) {
				currentLayout
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
			} else {
				currentLayout
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_right);
			}

			// A saved credit card is highlighted in both layouts.
			creditCardButton.setSelected(true);
			creditCardFakeButton.setSelected(true);
			if (!isPaymentMethodSelected) {
				isPaymentMethodSelected = true;
				log.debug("testing here!!!!!!!!!!");
				selectPaymentMethod(3);
			} else {
				isPaymentMethodSelected = false;
			}
			if (statusValue.equals("ACTIVE")) {
				visaCheckoutFakeButton
						.setBackground(toGrayscale(cardArtDrawable));
				visaCheckoutFakeButton.getBackground().setAlpha(110);
			} else if (statusValue.equals("INACTIVE")) {
				visaCheckoutButton.setBackground(toGrayscale(cardArtDrawable));
				visaCheckoutButton.getBackground().setAlpha(160);
			}
		}

	}

	/**
	 * Used for the Google Wallet result; the MaskedWallet is passed on under the standard extra
	 * key together with the reload settings, and the frequency rule matches launchOrderDetail.
	 */
	private void launchWalletOrder(MaskedWallet maskedWallet) {
		log.debug("the HolderName from maskedWallet is : "
				+ maskedWallet.h().b());
		Intent intent = new Intent(this,
				OrderDetailForAutoReloadActivity.class);
		intent.putExtra("PAYMENT_METHOD", paymentMethod);
		intent.putExtra("PAYMENT_TYPE", "AUTORELOAD");
		intent.putExtra("CARD_ID", cardId);
		intent.putExtra("CARD_NUMBER", cardNumber);
		intent.putExtra("TYPE", autoReloadType);
		log.debug("testing submit setting up AR TYPE google wallet : " + autoReloadType);
		log.debug("testing submit setting up AR FREQUENCY google wallet :" + frequencyValue);
		intent.putExtra("IMAGE_ID", imageId);
		intent.putExtra("AMOUNT", Integer.toString(currentAmount));
		intent.putExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET",
				maskedWallet);

		if (autoReloadType.equals(WEEKLY_TYPE) || autoReloadType.equals(MONTHLY_TYPE)) {
			intent.putExtra("FREQUENCY", frequency);
		} else {
			intent.putExtra("FREQUENCY", frequencyValue);
		}

		moveToActivity(intent);

	}

	/**
	 * Fills the shared title text view and makes it visible.
	 */
	private void setHeaderTitle(String title) {
		/* Set header */
		TextView textHeader = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.titleText);
		textHeader.setText(title);
		textHeader.setVisibility(View.VISIBLE);
	}

	/**
	 * Static and written through the application context so updateLayout and other code can change
	 * it without an activity; commit writes synchronously, so the next onResume read sees the new
	 * value.
	 */
	public static void setVisaCheckoutDisabled(boolean bool) {
		SharedPreferences.Editor editor = ApplicationContext.getAppContext()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
		editor.putBoolean(VISA_DISABLE_PREF_KEY, bool);
		editor.commit();
	}

	/**
	 * StringTokenizer drops empty tokens, so "10,,20" gives ["10","20"] and an empty string gives
	 * an empty list; thresholdList must have at least one entry for the threshold defaults in
	 * initLayout and onActivityResult.
	 */
	private ArrayList<String> splitToList(String template) {
		ArrayList<String> items = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(template, ",");
		while (st.hasMoreTokens()) {
			items.add(st.nextToken());
		}
		return items;
	}

	public static void setGoogleWalletDisabled(boolean bool) {
		SharedPreferences.Editor editor = ApplicationContext.getAppContext()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
		editor.putBoolean(GOOGLE_WALLET_DISABLE_PREF_KEY, bool);
		editor.commit();
	}

	/**
	 * Clears every amount button in both layouts and then selects index 0..3; any other value,
	 * such as the 5 used for a custom amount, selects none, and because only 0..4 clear the
	 * other-amount text, a custom amount keeps its text.
	 */
	private void selectAmountOption(int nOption) {
		amount1Button.setSelected(false);
		amount2Button.setSelected(false);
		amount3Button.setSelected(false);
		amount4Button.setSelected(false);
		amount1ButtonFake.setSelected(false);
		amount2ButtonFake.setSelected(false);
		amount3ButtonFake.setSelected(false);
		amount4ButtonFake.setSelected(false);
		switch (nOption) {
		case 0:
			amount1Button.setSelected(true);
			amount1ButtonFake.setSelected(true);
			break;

		case 1:
			amount2Button.setSelected(true);
			amount2ButtonFake.setSelected(true);
			break;

		case 2:
			amount3Button.setSelected(true);
			amount3ButtonFake.setSelected(true);
			break;

		case 3:
			amount4Button.setSelected(true);
			amount4ButtonFake.setSelected(true);
			break;

		default:
			break;
		}
		if (nOption >= 0 && nOption <= 4) {
			otherAmountText.setText(null);
		}

		// Threshold reloads revalidate the amount; the first call after initLayout passes true
		// (treated as a threshold change, so a low amount is cleared), later calls pass false (a
		// low amount is rolled back). For example, with denominations 10,25,50,100, a threshold of
		// 20 and 25 last valid, tapping $10 restores $25.
		if (autoReloadType.equals(THRESHOLD_TYPE)) {
			showThresholdToast = true;
			if (checkThresholdOnSelect) {
				onAmountChanged(frequencyValue, currentAmount,
						true);
				checkThresholdOnSelect = false;
			} else {
				onAmountChanged(frequencyValue, currentAmount,
						false);
				checkThresholdOnSelect = false;
			}
		} else if (status.equals("ACTIVE")
				&& (creditCardButton.isSelected() || googleWalletButton.isSelected() || visaCheckoutButton.isSelected())) {
			// Other types only need an active reload and some payment method selected.
			submitButton.setEnabled(true);
		}

	}

	/**
	 * When walletClient.h() returns true, a non-cancellable progress dialog is shown for one
	 * second while the masked wallet request goes out under code 850; when both h() and i() return
	 * false, c() is called instead and no request is sent.
	 */
	private void requestMaskedWallet(String price) {
		if (walletClient.h()) {
			log.debug("Called ProgressDialog for Google Wallet Chooser");
			final ProgressDialog progress = new ProgressDialog(this);
			progress.setMessage(getString(com.zenrevan.corfire.resources.R.string.general_message_processing));
			progress.setIndeterminate(true);
			progress.setCanceledOnTouchOutside(true);
			progress.onBackPressed();
			setRequestedOrientation(5);
			progress.setCancelable(false);
			progress.show();
			// The Timer dismisses the dialog after 1000 ms from its own thread, independent of
			// whether the wallet screen has opened.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					progress.dismiss();
				}
			}, 1000L);
			// The request carries the merchant name text and "USD" built with the chained calls
			// shown.
			MaskedWalletRequest request = MaskedWalletRequest.a()
					.d("Sample Coffee with Google").a(true).b(false)
					.c("USD").d(true).e(true).a();
			d.a(walletClient, request, GOOGLE_WALLET_REQUEST_CODE);
		} else if (!walletClient.h() && !walletClient.i()) {
			walletClient.c();
		}
	}

	/**
	 * Returns false when the key was never written.
	 */
	public static boolean isVisaCheckoutDisabled() {
		return ApplicationContext.getAppContext()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE)
				.getBoolean(VISA_DISABLE_PREF_KEY, false);
	}

	/**
	 * Pads the comma-separated list to four entries with maxAmount, or "100" when maxAmount is
	 * empty, so the four buttons always have values; for example "10,25" with maxAmount "50" gives
	 * [10, 25, 50, 50], and an empty template gives four copies.
	 */
	private ArrayList<String> parseDenominations(String template) {
		ArrayList<String> denominations = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(template, ",");
		while (st.hasMoreTokens()) {
			denominations.add(st.nextToken());
		}
		// fill up to four amounts with the max amount (or "100")
		if (denominations.size() < 4) {
			if (denominations.size() == 0) {
				denominations.add(0, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
				denominations.add(1, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
				denominations.add(2, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
				denominations.add(3, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
			} else if (denominations.size() == 1) {
				denominations.add(1, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
				denominations.add(2, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
				denominations.add(3, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
			} else if (denominations.size() == 2) {
				denominations.add(2, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
				denominations.add(3, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
			} else if (denominations.size() == 3) {
				denominations.add(3, TextUtils.isEmpty(maxAmount) ? "100" : maxAmount);
			}
		}
		return denominations;
	}

	/**
	 * Writes the amount as dollars with a ".00" suffix, for example 35 becomes "$35.00", and
	 * passes 5 to selectAmountOption so no preset button stays selected while the custom text
	 * remains.
	 */
	private void setCustomAmount(int newAmount) {
		currentAmount = newAmount;
		otherAmountText.setText("$" + Integer.toString(newAmount) + ".00");
		otherAmountTextFake.setText("$" + Integer.toString(newAmount) + ".00");
		selectAmountOption(5);
	}

	/**
	 * Returns false when the key was never written.
	 */
	public static boolean isGoogleWalletDisabled() {
		return ApplicationContext.getAppContext()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE)
				.getBoolean(GOOGLE_WALLET_DISABLE_PREF_KEY, false);
	}

	/**
	 * A cancelled checkout hides the Visa widget and reruns onResume to make the buttons clickable
	 * again; any other result sends the encrypted key and data to the server for decryption, whose
	 * type 62 result continues to launchOrderDetail. visaPaymentSummary must already hold the
	 * returned summary.
	 */
	private void handleVisaCheckoutResult(int resultCode) {
		if (resultCode == RESULT_CANCELED) {
			// click CANCEL
			VisaPaymentButton tempVisaFakeButton = (VisaPaymentButton) findViewById(com.zenrevan.corfire.resources.R.id.visaCheckoutButton_ar_reload);
			tempVisaFakeButton.setVisibility(VisaPaymentButton.GONE);
			onResume();
		} else {
			/* decrypt the payment data */
			String temp_enc_key = visaPaymentSummary.getEncKey();
			String temp_enc_payment_data = visaPaymentSummary
					.getEncPaymentData();
			encryptedPayment.setKey(temp_enc_key);
			encryptedPayment.setValue(temp_enc_payment_data);
			log.debug("DecryptVisaPayData being called");
			DecryptVisaCheckoutRequest request_decVisaData = new DecryptVisaCheckoutRequest();
			progressDialog = showProgressDialog((String) null,
					getString(com.zenrevan.corfire.resources.R.string.general_message_processing),
					(Runnable) null);
			request_decVisaData.setEncryptedData(encryptedPayment);
			JobScheduler.getInstance().enqueue(request_decVisaData, jobHandler);
		}
	}

	/**
	 * Exact string match against thresholdList, so "20" matches but "20.00" does not; an empty
	 * list returns false.
	 */
	private boolean isThresholdAmount(String thresholdText) {
		boolean isThreshold = false;
		log.debug("My Cards AutoReload Activity --> the size of the arThreshold is : "
				+ thresholdList.size());
		int i;
		for (i = 0; i < thresholdList.size(); i++) {
			if (thresholdList.get(i).equals(thresholdText)) {
				isThreshold = true;
				return isThreshold;
			}
		}
		if (i == thresholdList.size()) {
			// do nothing at the moment
		}
		return isThreshold;
	}

	/**
	 * function : Initializes the app
	 */
	private void initApp() {
		// readIntentExtras must run before initLayout, which reads the type, frequency, amounts
		// and status it stores.
		log.debug("Called init_app");
		setHeaderTitle(getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_title_01));
		/* read the arguments received in the intent */
		readIntentExtras();
		/* initialize main layout */
		initLayout();
	}

	/**
	 * Resets every method's selected state, the Visa art to grey at alpha 160 and the
	 * no-longer-used texts, then applies nType: 1 Google Wallet, 2 Visa Checkout, 3 credit card;
	 * any other value only resets.
	 */
	private void selectPaymentMethod(int nType) {
		log.debug("Called selectedPaymentMethod(" + nType + ").");
		visaCheckoutButton.setSelected(false);
		visaCheckoutButton.setBackground(toGrayscale(cardArtDrawable));
		visaCheckoutButton.getBackground().setAlpha(160);
		visaCheckoutBottomButton
				.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_gray);
		creditCardButton.setSelected(false);
		googleWalletButton.setSelected(false);
		creditCardFakeButton.setSelected(false);
		googleWalletFakeButton.setSelected(false);
		visaCheckoutFakeButton.setSelected(false);
		visaCheckoutFakeButton.setBackground(toGrayscale(cardArtDrawable));
		visaCheckoutFakeButton.getBackground().setAlpha(160);
		visaCheckoutFakeBottomButton
				.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_gray);
		noLongerUsedText.setVisibility(TextView.GONE);
		noLongerUsedTextFake.setVisibility(TextView.GONE);

		// In each case, picking the saved method (walletType matches) shows its box and clears
		// newSetup, while picking a different one hides the box and sets newSetup, so the switch
		// listener knows whether there is a saved method to show.
		switch (nType) {
		case 1:
			googleWalletButton.setSelected(true);
			googleWalletFakeButton.setSelected(true);
			log.debug("btnNext.setClickable(true);");
			if (walletType.equals("Google")) {
				if (visaCheckoutHidden) {
					selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayout
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
				} else {
					selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayout
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_middle);
				}
				newSetup = false;
				walletType = "Google";
			} else {
				newSetup = true;
				selectedPaymentLayout.setVisibility(LinearLayout.GONE);
			}

			// Same enabling rule as in updateLayout: a validated amount with a non-red frequency,
			// or a monthly or weekly type.
			if ((amountValid && ((frequencyButton.getTextColors()
					.getDefaultColor()) != -65536))
					|| (autoReloadType.equals(MONTHLY_TYPE) || autoReloadType.equals(WEEKLY_TYPE))) {
				submitButton.setEnabled(true);
			}
			submitButton.setTextColor(Color.parseColor("#ffffff"));
			paymentMethod = "DD_GOOGLE_WALLET";
			break;

		case 2:
			visaCheckoutButton.setSelected(true);
			// toColorscale and the alpha of 255 undo the grey and dimming applied at the top of
			// this method, on the same shared drawable.
			visaCheckoutButton.setBackground(toColorscale(cardArtDrawable));
			visaCheckoutButton.getBackground().setAlpha(255);
			visaCheckoutBottomButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_blue);
			visaCheckoutFakeButton.setSelected(true);
			log.debug("btnNext.setClickable(true);");
			if (walletType.equals("VISA")) {
				selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
				selectedPaymentLayout
						.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
				newSetup = false;
				walletType = "VISA";
			} else {
				selectedPaymentLayout.setVisibility(LinearLayout.GONE);
				newSetup = true;
			}

			if ((amountValid && ((frequencyButton.getTextColors()
					.getDefaultColor()) != -65536))
					|| (autoReloadType.equals(MONTHLY_TYPE) || autoReloadType.equals(WEEKLY_TYPE))) {
				submitButton.setEnabled(true);
			}
			log.debug("setting up the layout : testing here see the status of sumbit button isClickable : "
					+ submitButton.isClickable());
			submitButton.setTextColor(Color.parseColor("#ffffff"));
			paymentMethod = "DD_VISA_CHECKOUT";

			break;

		case 3:
			creditCardButton.setSelected(true);
			creditCardFakeButton.setSelected(true);
			log.debug("btnNext.setClickable(true);");

			// A credit card counts as the saved method only when no wallet is saved, a reload
			// exists (status not NONE) and it was not set up from a blank card type.
			if (!walletType.equals("VISA") && !walletType.equals("Google")
					&& !status.equals("NONE") && !reloadedFromPrepaid) {
				// Corner choice as in setupSelectedLayout: middle for one hidden wallet, left for
				// both hidden, right for none.
				if ((visaCheckoutHidden && !googleWalletHidden) || (!visaCheckoutHidden && googleWalletHidden)) {
					selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayout
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_middle);
				} else if (visaCheckoutHidden && googleWalletHidden) {
					selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayout
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_left);
				} else {
					selectedPaymentLayout.setVisibility(LinearLayout.VISIBLE);
					selectedPaymentLayout
							.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.ar_box_right);
				}
				newSetup = false;
				walletType = "CreditCard";
			} else {
				newSetup = true;
				selectedPaymentLayout.setVisibility(LinearLayout.GONE);
			}

			if ((amountValid && ((frequencyButton.getTextColors()
					.getDefaultColor()) != -65536))
					|| (autoReloadType.equals(MONTHLY_TYPE) || autoReloadType.equals(WEEKLY_TYPE))) {
				submitButton.setEnabled(true);
			}
			submitButton.setTextColor(Color.parseColor("#ffffff"));
			paymentMethod = "DD_CREDIT_CARD";
			break;

		default:
			break;
		}
	}

	/**
	 * Copies the launching intent's extras into fields; CARD_TYPE_AUTORELOAD and STATUS must be
	 * present, since equals is called on them directly.
	 */
	private void readIntentExtras() {
		// Get the intent information
		Intent intent = getIntent();
		intentType = intent.getStringExtra("INTENT_TYPE");
		// A missing INTENT_TYPE becomes "", so the later equals checks in cancelClickListener and
		// onKeyDown never see null.
		if (intent.getStringExtra("INTENT_TYPE") == null) {
			intentType = "";
		} else {
			intentType = intent.getStringExtra("INTENT_TYPE");
		}
		cardId = intent.getStringExtra("CARD_ID");
		cardNumber = intent.getStringExtra("CARD_NUMBER");
		expMonth = intent.getStringExtra("EXP_MONTH");
		expYear = intent.getStringExtra("EXP_YEAR");
		imageId = intent.getStringExtra("IMAGE_ID");
		status = intent.getStringExtra("STATUS");
		statusValue = status;
		amount = intent.getStringExtra("AMOUNT");
		autoReloadType = intent.getStringExtra("TYPE");
		frequency = intent.getStringExtra("FREQUECY");
		maxAmount = intent.getStringExtra("MAX_AMOUNT");
		minAmount = intent.getStringExtra("MIN_AMOUNT");
		denominationRange = intent.getStringExtra("DENOMINATIONS");
		thresholdRange = intent.getStringExtra("THRESHOLDS");
		paymentIdAutoReload = intent.getStringExtra("PAYMENT_ID_AUTORELOAD");
		// A blank (single space) card type means no payment card is on file: an ACTIVE reload is
		// then treated as a new setup from a prepaid card, and any other status is forced to NONE
		// in both status fields.
		if (intent.getStringExtra("CARD_TYPE_AUTORELOAD").equals(blankCardType)) {
			if (intent.getStringExtra("STATUS").equals("ACTIVE")) {
				reloadedFromPrepaid = true;
			} else {
				status = "NONE";
				statusValue = "NONE";
			}
			autoReloadCardType = blankCardType;
		} else {
			autoReloadCardType = intent.getStringExtra("CARD_TYPE_AUTORELOAD");
		}
		walletType = intent.getStringExtra("WALLET_TYPE_AUTORELOAD");
		walletEmail = intent.getStringExtra("WALLET_EMAIL");
		walletCardType = intent.getStringExtra("WALLET_CARD_TYPE");
		walletCardNumber = intent.getStringExtra("WALLET_CARD_NUMBER");

		log.debug("My Cards AutoReload Activity --> sStatus is : " + status);
		log.debug("My Cards AutoReload Activity --> sAmount is : " + amount);
		log.debug("My Cards AutoReload Activity --> sFrequency is : " + frequency);
		log.debug("My Cards AutoReload Activity --> sMaxAmout is : " + maxAmount);
		log.debug("My Cards AutoReload Activity --> sMinReloadAmount is : " + minAmount);
		log.debug("My Cards AutoReload Activity --> sDenominationRange is : " + denominationRange);
		log.debug("My Cards AutoReload Activity --> sThresholdRange is : " + thresholdRange);

		// Index 0 is a placeholder so the 28 labels sit at indexes 1 to 28, matching a monthly
		// frequency value of "1" to "28".
		monthOptions = new String[] { "0",
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_01),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_02),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_03),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_04),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_05),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_06),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_07),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_08),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_09),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_10),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_11),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_12),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_13),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_14),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_15),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_16),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_17),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_18),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_19),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_20),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_21),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_22),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_23),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_24),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_25),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_26),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_27),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_month_text_28) };
		// The resource numbered 07 comes first, so a weekly frequency of "0" selects it and "1" to
		// "6" select 01 to 06.
		weekOptions = new String[] {
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_week_text_07),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_week_text_01),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_week_text_02),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_week_text_03),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_week_text_04),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_week_text_05),
				getResources().getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_week_text_06) };

	}

	/**
	 * function : initializes the main layout
	 */
	private void initLayout() {
		// Finds and configures every editable view, sets the initial type, frequency, amount and
		// status display, starts the payment option request, and installs the switch listener; it
		// runs once from initApp.
		log.debug("MyCardsAutoReloadActivity --> init_layout is called");
		/* hide the Visa Checkout button */
		VisaPaymentButton tempVisaFakeButton = (VisaPaymentButton) findViewById(com.zenrevan.corfire.resources.R.id.visaCheckoutButton_ar_reload);
		tempVisaFakeButton.setVisibility(VisaPaymentButton.GONE);
		/* Set card image */
		ImageView cardImage = (ImageView) findViewById(com.zenrevan.corfire.resources.R.id.image_card);
		// Path is the client id, "/download/prepaidcard/", the image id and ".png"; a failing
		// loader is only printed so the layout setup continues.
		String imagePath = ApplicationContext.getSettings().getClientId()
				+ "/download/prepaidcard/" + imageId + ".png";
		log.debug("image path : " + imagePath);
		cardImage.setTag(imagePath);
		try {
			imageLoader.loadImage(imagePath, cardImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/* Visa Checkout Card Art Drawable */
		try {
			// A failed card-art fetch is ignored and leaves cardArtDrawable null, which the null
			// checks below use to skip greying the Visa buttons.
			cardArtFetchTime = SystemClock.elapsedRealtime();
			cardArtDrawable = VisaMcomLibrary
					.fetchCardArtImage(ApplicationContext.getAppContext());
		} catch (Exception e) {
		}
		cardArtFetchTime = SystemClock.elapsedRealtime() - cardArtFetchTime;
		log.debug(logTag + " testingTimeVisaCheckout_getImage " + cardArtFetchTime);
		autoReloadLayout = (RelativeLayout) findViewById(com.zenrevan.corfire.resources.R.id.mycard_autoreload_relativelayout_real);
		autoReloadLayoutFake = (RelativeLayout) findViewById(com.zenrevan.corfire.resources.R.id.mycard_autoreload_relativelayout_fake);
		thresholdTextLayout = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.layout_threshold_text_layout);
		thresholdTextLayoutFake = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.layout_threshold_text_layout_fake);
		paymentOptionLayout = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.card_autoreload_payment_method_option_real);
		paymentOptionLayoutFake = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.card_autoreload_payment_method_option_fake);
		selectedPaymentLayout = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.ll_payment_method_selected_real);
		selectedPaymentLayoutFake = (LinearLayout) findViewById(com.zenrevan.corfire.resources.R.id.ll_payment_method_selected_fake);

		final Button switchButton = (Button) findViewById(com.zenrevan.corfire.resources.R.id.autoreload_btn_switch);
		typeButton = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_type);
		typeButton.setOnClickListener(typeClickListener);
		frequencyButton = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_frequency);
		frequencyButton.setOnClickListener(frequencyClickListener);
		frequencyText = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.txt_frequency);
		amount1Button = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_card_amount_1);
		amount2Button = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_card_amount_2);
		amount3Button = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_card_amount_3);
		amount4Button = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_card_amount_4);
		amount1Button.setOnClickListener(amount1ClickListener);
		amount2Button.setOnClickListener(amount2ClickListener);
		amount3Button.setOnClickListener(amount3ClickListener);
		amount4Button.setOnClickListener(amount4ClickListener);
		// Both lists must exist before the frequency defaults and the amount buttons below read
		// them.
		denominationList = parseDenominations(denominationRange);
		thresholdList = splitToList(thresholdRange);
		// A threshold-style reload with no frequency defaults to the first threshold, for example
		// "10" from "10,20,30".
		if ((!autoReloadType.equals(MONTHLY_TYPE) && !autoReloadType.equals(WEEKLY_TYPE))
				&& TextUtils.isEmpty(frequency)) {
			frequency = thresholdList.get(0);
		}
		// Monthly and weekly parse frequency as an index, for example "15" shows monthOptions[15];
		// threshold-style types show the frequency itself with a "$" prefix.
		if (autoReloadType.equals(MONTHLY_TYPE)) {
			typeValue = getResources().getString(
					com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_text_01);
			frequencyValue = monthOptions[Integer.parseInt(frequency)];
			// set frequencyButtons' background
			frequencyButton
					.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.button_mycard_autoreload_frequency_day_selector);
			frequencyButton.setText(frequencyValue);
			frequencyText.setVisibility(TextView.VISIBLE);
		} else if (autoReloadType.equals(WEEKLY_TYPE)) {
			typeValue = getResources().getString(
					com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_text_02);
			frequencyValue = weekOptions[Integer.parseInt(frequency)];
			frequencyButton
					.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.button_mycard_autoreload_frequency_selector);
			frequencyButton.setText(frequencyValue);
			frequencyText.setVisibility(TextView.GONE);
		} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
			typeValue = getResources().getString(
					com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_text_03);
			frequencyValue = frequency;
			frequencyButton
					.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.button_mycard_autoreload_frequency_selector);
			frequencyButton.setText("$" + frequency);
			frequencyText.setVisibility(TextView.GONE);
		} else {
			typeValue = getResources().getString(
					com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_text_03);
			frequencyValue = frequency;
			frequencyButton
					.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.button_mycard_autoreload_frequency_selector);
			frequencyButton.setText("$" + frequency);
			frequencyText.setVisibility(TextView.GONE);
		}
		typeButton.setText(typeValue);
		amount1Button.setText("$" + denominationList.get(0));
		amount2Button.setText("$" + denominationList.get(1));
		amount3Button.setText("$" + denominationList.get(2));
		amount4Button.setText("$" + denominationList.get(3));
		otherAmountText = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.txt_card_amount_others);
		amountHint = getResources().getString(
				com.zenrevan.corfire.resources.R.string.general_hint_01);
		// Fills the [MIN] and [MAX] placeholders of the hint text; both amounts must be non-null
		// for replace to work.
		amountHint = amountHint.replace("[MIN]", minAmount);
		amountHint = amountHint.replace("[MAX]", maxAmount);
		otherAmountText.setHint(amountHint);
		otherAmountText.setOnClickListener(otherAmountClickListener);

		otherAmountTextFake = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.txt_card_amount_others_fake);
		otherAmountTextFake.setText(amountHint);
		cancelButton = (Button) findViewById(com.zenrevan.corfire.resources.R.id.id_button_left);
		cancelButton.setText(getString(com.zenrevan.corfire.resources.R.string.general_button_cancel));
		cancelButton.setOnClickListener(cancelClickListener);
		cancelButton.setVisibility(android.view.View.VISIBLE);
		submitButton = (Button) findViewById(com.zenrevan.corfire.resources.R.id.id_button_right);
		submitButton.setVisibility(android.view.View.VISIBLE);

		creditCardButton = (ImageButton) findViewById(com.zenrevan.corfire.resources.R.id.dd_creditcard_real);
		creditCardButton.setOnClickListener(creditCardSelectListener);
		googleWalletButton = (ImageButton) findViewById(com.zenrevan.corfire.resources.R.id.google_wallet_real);
		googleWalletButton.setOnClickListener(googleWalletSelectListener);

		visaCheckoutLayout = (RelativeLayout) findViewById(com.zenrevan.corfire.resources.R.id.rl_dd_visacheckout_ar_real);
		visaCheckoutButton = (ImageButton) findViewById(com.zenrevan.corfire.resources.R.id.dd_visacheckout_ar_real);
		visaCheckoutBottomButton = (ImageButton) findViewById(com.zenrevan.corfire.resources.R.id.dd_visacheckout_ar_real_bottom);
		// Greying and the alpha of 160 happen only when card art was fetched.
		if (cardArtDrawable != null) {
			cardArtColorTime = SystemClock.elapsedRealtime();
			visaCheckoutButton.setBackground(toGrayscale(cardArtDrawable));
			visaCheckoutButton.getBackground().setAlpha(160);
			visaCheckoutBottomButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_gray);
			log.debug("the width of the cardArt from VC SDK is : "
					+ cardArtDrawable.getIntrinsicWidth()
					+ "\n the height of the cardArt from VC SDK is : "
					+ cardArtDrawable.getIntrinsicHeight());
		}
		cardArtColorTime = SystemClock.elapsedRealtime() - cardArtColorTime;
		log.debug(logTag + " testingTimeVisaCheckoutImageColor " + cardArtColorTime);
		visaCheckoutLayout.setOnClickListener(visaCheckoutSelectListener);
		visaCheckoutButton.setOnClickListener(visaCheckoutSelectListener);
		visaCheckoutBottomButton.setOnClickListener(visaCheckoutSelectListener);

		selectedCardImage = (ImageView) findViewById(com.zenrevan.corfire.resources.R.id.payment_method_selected_card_image_real);
		selectedCardNumber = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.txt_payment_select_card_number_real);
		selectedExpDate = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.txt_payment_select_exp_date_real);
		noLongerUsedText = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.tv_no_longer_be_used_real);

		// init other fake layout included.
		initFakeLayout();

		// Runs after initFakeLayout so that every view the asynchronous result touches in
		// updateLayout already exists; the progress dialog stays up until that result is handled.
		requestExternalPaymentOption();

		// ACTIVE shows the editable layout with submit leading to the payment flow; for a
		// threshold reload submit starts disabled and checkThresholdOnSelect makes the amount
		// selection below validate the amount.
		if (status.equals("ACTIVE")) {
			log.debug("setting up the layout : ACTIVE 1 !!!");
			isPaymentMethodSelected = false;
			autoReloadLayout.setVisibility(RelativeLayout.VISIBLE);
			autoReloadLayoutFake.setVisibility(RelativeLayout.GONE);
			paymentOptionLayout.setVisibility(LinearLayout.VISIBLE);
			paymentOptionLayoutFake.setVisibility(LinearLayout.GONE);

			// With no card on file the chosen method can never match a saved one.
			if (reloadedFromPrepaid) {
				newSetup = true;
			}

			selectedPaymentLayoutFake.setVisibility(LinearLayout.GONE);
			submitButton.setText(getString(com.zenrevan.corfire.resources.R.string.general_button_next));
			switchButton.setSelected(true);
			if (autoReloadType.equals(MONTHLY_TYPE)) {
				submitButton.setEnabled(true);
				thresholdTextLayout.setVisibility(LinearLayout.GONE);
			} else if (autoReloadType.equals(WEEKLY_TYPE)) {
				submitButton.setEnabled(true);
				thresholdTextLayout.setVisibility(LinearLayout.GONE);
			} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
				thresholdTextLayout.setVisibility(TextView.VISIBLE);
				submitButton.setEnabled(false);
				checkThresholdOnSelect = true;
			}
			submitButton.setOnClickListener(nextClickListener);
			thresholdTextLayoutFake.setVisibility(LinearLayout.GONE);
		} else if (status.equals("INACTIVE")) {
			log.debug("setting up the layout : INACTIVE 1 !!!");
			// Starting true means the first setupSelectedLayout call (from updateLayout) only
			// flips it back, so the switch's later call does the selection.
			isPaymentMethodSelected = true;
			autoReloadLayout.setVisibility(RelativeLayout.GONE);
			autoReloadLayoutFake.setVisibility(RelativeLayout.VISIBLE);
			paymentOptionLayout.setVisibility(LinearLayout.GONE);
			paymentOptionLayoutFake.setVisibility(LinearLayout.VISIBLE);
			selectedPaymentLayout.setVisibility(LinearLayout.GONE);
			// The disabled flags here are still the values set in the field initializers; onResume
			// overwrites them from the preferences.
			if (googleWalletDisabled || visaCheckoutDisabled) {
				noLongerUsedText.setVisibility(TextView.GONE);
				noLongerUsedTextFake.setVisibility(TextView.VISIBLE);
			}

			submitButton.setText(getString(com.zenrevan.corfire.resources.R.string.general_button_next));
			submitButton.setOnClickListener(backToMainListener);

			switchButton.setSelected(false);
			submitButton.setEnabled(false);
			log.debug("testing here" + submitButton.isClickable());
			if (autoReloadType.equals(MONTHLY_TYPE)) {
				thresholdTextLayoutFake.setVisibility(LinearLayout.GONE);
			} else if (autoReloadType.equals(WEEKLY_TYPE)) {
				thresholdTextLayoutFake.setVisibility(LinearLayout.GONE);
			} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
				thresholdTextLayoutFake.setVisibility(TextView.VISIBLE);
				// An inactive threshold reload keeps its below-threshold amount instead of rolling
				// it back.
				keepAmountOnInvalid = true;
			}
			thresholdTextLayout.setVisibility(LinearLayout.GONE);
		} else if (status.equals("NONE")) {
			// NONE shows only the dimmed layout with no saved method; submit stays disabled until
			// the switch turns the reload on.
			log.debug("setting up the layout : NONE 1 !!!");
			autoReloadLayout.setVisibility(RelativeLayout.GONE);
			autoReloadLayoutFake.setVisibility(RelativeLayout.VISIBLE);
			paymentOptionLayout.setVisibility(LinearLayout.GONE);
			paymentOptionLayoutFake.setVisibility(LinearLayout.VISIBLE);
			selectedPaymentLayout.setVisibility(LinearLayout.GONE);
			selectedPaymentLayoutFake.setVisibility(LinearLayout.GONE);
			visaCheckoutFakeButton.getBackground().setAlpha(110);
			submitButton.setText(getString(com.zenrevan.corfire.resources.R.string.general_button_next));
			submitButton.setOnClickListener(backToMainListener);

			switchButton.setSelected(false);
			submitButton.setEnabled(false);
			if (autoReloadType.equals(MONTHLY_TYPE)) {
				thresholdTextLayoutFake.setVisibility(LinearLayout.GONE);
			} else if (autoReloadType.equals(WEEKLY_TYPE)) {
				thresholdTextLayoutFake.setVisibility(LinearLayout.GONE);
			} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
				thresholdTextLayoutFake.setVisibility(TextView.VISIBLE);
			}
			thresholdTextLayout.setVisibility(LinearLayout.GONE);

		}
		// Picks the initial amount: "0" means none yet and selects the second denomination, a
		// denomination match selects its button, and anything else must parse as an integer and is
		// shown as a custom amount. With [10,25,50,100], "0" selects $25 and "40" shows "$40.00".
		if (amount.equals("0")) {
			currentAmount = Integer.parseInt(denominationList.get(1));
			selectAmountOption(1);
		} else if (amount.equals(denominationList.get(0))) {
			currentAmount = Integer.parseInt(denominationList.get(0));
			selectAmountOption(0);
		} else if (amount.equals(denominationList.get(1))) {
			currentAmount = Integer.parseInt(denominationList.get(1));
			selectAmountOption(1);
		} else if (amount.equals(denominationList.get(2))) {
			currentAmount = Integer.parseInt(denominationList.get(2));
			selectAmountOption(2);
		} else if (amount.equals(denominationList.get(3))) {
			currentAmount = Integer.parseInt(denominationList.get(3));
			selectAmountOption(3);
		} else {
			int amount_text = Integer.parseInt(amount);
			currentAmount = amount_text;
			otherAmountText.setText("$" + Integer.toString(amount_text) + ".00");
			otherAmountTextFake.setText("$" + Integer.toString(amount_text) + ".00");
			selectAmountOption(5);
		}

		// Each tap moves statusValue ACTIVE to INACTIVE, INACTIVE to ACTIVE, or NONE to ACTIVE,
		// swaps which layout is visible, swaps the submit handler between turning off and
		// continuing, and flips the switch's own selected state at the end.
		switchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (statusValue.equals("ACTIVE")) {
					log.debug("setting up the layout : ACTIVE 2 click!!!");
					log.debug("check here sStatusValue.equals ACTIVE : "
							+ statusValue);
					statusValue = "INACTIVE";
					log.debug("check here sStatusValue.equals ACTIVE : "
							+ statusValue);
					autoReloadLayout.setVisibility(RelativeLayout.GONE);
					autoReloadLayoutFake
							.setVisibility(RelativeLayout.VISIBLE);
					paymentOptionLayout.setVisibility(LinearLayout.GONE);
					paymentOptionLayoutFake
							.setVisibility(LinearLayout.VISIBLE);

					// A saved method is copied into the dimmed layout's box only when the user has
					// not picked a different one.
					if (!newSetup) {
						log.debug("check here sStatusValue.equals ACTIVE not newSetup: "
								+ statusValue);
						selectedPaymentLayout
								.setVisibility(LinearLayout.GONE);
						selectedPaymentLayoutFake
								.setVisibility(LinearLayout.VISIBLE);
						setupSelectedLayout(selectedPaymentLayoutFake);
						setCardDisplay(selectedCardImageFake,
								selectedCardNumberFake,
								selectedExpDateFake);
					}
					if (!visaCheckoutDisabled) {
						visaCheckoutFakeButton.getBackground().setAlpha(110);
					}
					if (googleWalletDisabled || visaCheckoutDisabled) {
						noLongerUsedText.setVisibility(TextView.GONE);
						noLongerUsedTextFake.setVisibility(TextView.VISIBLE);
					}
					submitButton.setText(getString(com.zenrevan.corfire.resources.R.string.general_button_next));
					if (autoReloadType.equals(MONTHLY_TYPE)) {
						if (status.equals("NONE")) {
							submitButton.setEnabled(false);
						}
						thresholdTextLayoutFake
								.setVisibility(LinearLayout.GONE);
					} else if (autoReloadType.equals(WEEKLY_TYPE)) {
						if (status.equals("NONE")) {
							submitButton.setEnabled(false);
						}
						thresholdTextLayoutFake
								.setVisibility(LinearLayout.GONE);
					} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
						thresholdTextLayoutFake
								.setVisibility(TextView.VISIBLE);
						// The threshold check runs with the toast still allowed; only afterwards
						// are further toasts turned off while switched off.
						onAmountChanged(frequencyValue,
								currentAmount, true);
						showThresholdToast = false;
					}

					submitButton.setOnClickListener(backToMainListener);

					// Turning off is only offered when the reload was active on arrival; otherwise
					// there is nothing to turn off.
					if (status.equals("ACTIVE")) {
						submitButton.setEnabled(true);
					} else {
						submitButton.setEnabled(false);
					}

					thresholdTextLayout.setVisibility(LinearLayout.GONE);

				} else if (statusValue.equals("INACTIVE")) {
					log.debug("setting up the layout : INACTIVE 2 click!!!");
					log.debug("check here sStatusValue.equals INACTIVE : "
							+ statusValue);
					// Switching back on restores the editable layout and the continue handler; a
					// disabled wallet keeps submit off until another method is chosen.
					statusValue = "ACTIVE";
					log.debug("check here sStatusValue.equals INACTIVE : "
							+ statusValue);
					autoReloadLayout.setVisibility(RelativeLayout.VISIBLE);
					autoReloadLayoutFake.setVisibility(RelativeLayout.GONE);
					paymentOptionLayout.setVisibility(LinearLayout.VISIBLE);
					paymentOptionLayoutFake.setVisibility(LinearLayout.GONE);
					if (!newSetup) {
						log.debug("check here sStatusValue.equals INACTIVE not newSetup: "
								+ statusValue);
						selectedPaymentLayout
								.setVisibility(LinearLayout.VISIBLE);
						selectedPaymentLayoutFake
								.setVisibility(LinearLayout.GONE);
						setupSelectedLayout(selectedPaymentLayout);
						setCardDisplay(selectedCardImage,
								selectedCardNumber, selectedExpDate);
					}
					submitButton.setText(getString(com.zenrevan.corfire.resources.R.string.general_button_next));
					submitButton.setOnClickListener(nextClickListener);

					if (googleWalletDisabled || visaCheckoutDisabled) {
						noLongerUsedText.setVisibility(TextView.VISIBLE);
						noLongerUsedTextFake.setVisibility(TextView.GONE);
						submitButton.setEnabled(false);
					} else {
						submitButton.setEnabled(true);
					}
					if (autoReloadType.equals(MONTHLY_TYPE)) {
						thresholdTextLayout.setVisibility(LinearLayout.GONE);
					} else if (autoReloadType.equals(WEEKLY_TYPE)) {
						thresholdTextLayout.setVisibility(LinearLayout.GONE);
					} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
						thresholdTextLayout.setVisibility(TextView.VISIBLE);
						// Revalidates the amount against the current threshold and allows rollback
						// again; submit then needs a ready threshold and a non-red frequency,
						// where -65536 is the int value of Color.RED.
						onAmountChanged(frequencyValue,
								currentAmount, true);
						keepAmountOnInvalid = false;
						if ((thresholdReady && ((frequencyButton.getTextColors()
								.getDefaultColor()) != -65536))) {
							submitButton.setEnabled(true);
						} else {
							submitButton.setEnabled(false);
						}
					}
					thresholdTextLayoutFake.setVisibility(LinearLayout.GONE);

				} else if (statusValue.equals("NONE")) {
					log.debug("setting up the layout : NONE 2 click!!!");
					statusValue = "ACTIVE";
					// A card with no reload has no saved method, so every later choice is a new
					// setup.
					newSetup = true;
					autoReloadLayout.setVisibility(RelativeLayout.VISIBLE);
					autoReloadLayoutFake.setVisibility(RelativeLayout.GONE);
					paymentOptionLayout.setVisibility(LinearLayout.VISIBLE);
					paymentOptionLayoutFake.setVisibility(LinearLayout.GONE);
					selectedPaymentLayout.setVisibility(LinearLayout.GONE);
					selectedPaymentLayoutFake.setVisibility(LinearLayout.GONE);
					visaCheckoutButton
							.setBackground(toGrayscale(cardArtDrawable));
					visaCheckoutButton.getBackground().setAlpha(160);
					submitButton.setText(getString(com.zenrevan.corfire.resources.R.string.general_button_next));
					submitButton.setOnClickListener(nextClickListener);
					// Both wallets hidden means updateLayout already preselected credit card, so
					// submit can be enabled immediately.
					if (googleWalletHidden && visaCheckoutHidden) {
						submitButton.setEnabled(true);
					}
					if (autoReloadType.equals(MONTHLY_TYPE)) {
						thresholdTextLayout.setVisibility(LinearLayout.GONE);
					} else if (autoReloadType.equals(WEEKLY_TYPE)) {
						thresholdTextLayout.setVisibility(LinearLayout.GONE);
					} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
						thresholdTextLayout.setVisibility(TextView.VISIBLE);
						onAmountChanged(frequencyValue, currentAmount,
								true);
					}
					thresholdTextLayoutFake.setVisibility(LinearLayout.GONE);

				}

				if (switchButton.isSelected()) {
					switchButton.setSelected(false);
				} else {
					switchButton.setSelected(true);
				}
			}
		});
	}

	/**
	 * Finds the Fake views and draws them at alpha 64 out of 255 so the inactive layout looks
	 * dimmed; it reads typeValue, frequencyValue and denominationList, so it runs after those are
	 * set in initLayout.
	 */
	private void initFakeLayout() {
		// fake layout
		typeButtonFake = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_type_fake);
		typeButtonFake.setText(typeValue);
		typeButtonFake.getBackground().setAlpha(64);
		frequencyButtonFake = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_frequency_fake);
		frequencyTextFake = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.txt_frequency_fake);
		amount1ButtonFake = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_card_amount_1_fake);
		amount1ButtonFake.getBackground().setAlpha(64);
		amount2ButtonFake = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_card_amount_2_fake);
		amount2ButtonFake.getBackground().setAlpha(64);
		amount3ButtonFake = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_card_amount_3_fake);
		amount3ButtonFake.getBackground().setAlpha(64);
		amount4ButtonFake = (Button) findViewById(com.zenrevan.corfire.resources.R.id.btn_card_amount_4_fake);
		amount4ButtonFake.getBackground().setAlpha(64);
		creditCardFakeButton = (ImageButton) findViewById(com.zenrevan.corfire.resources.R.id.dd_creditcard_fake);
		creditCardFakeButton.getBackground().setAlpha(64);
		googleWalletFakeButton = (ImageButton) findViewById(com.zenrevan.corfire.resources.R.id.google_wallet_fake);
		googleWalletFakeButton.getBackground().setAlpha(64);
		visaCheckoutFakeLayout = (RelativeLayout) findViewById(com.zenrevan.corfire.resources.R.id.rl_dd_visacheckout_ar_fake);
		visaCheckoutFakeButton = (ImageButton) findViewById(com.zenrevan.corfire.resources.R.id.dd_visacheckout_ar_fake);
		visaCheckoutFakeBottomButton = (ImageButton) findViewById(com.zenrevan.corfire.resources.R.id.dd_visacheckout_ar_fake_bottom);
		if (cardArtDrawable != null) {
			visaCheckoutFakeButton.setBackground(toGrayscale(cardArtDrawable));
			visaCheckoutFakeButton.getBackground().setAlpha(160);
			visaCheckoutFakeBottomButton
					.setImageResource(com.zenrevan.corfire.resources.R.drawable.icon_vco_bottom_gray);
			log.debug("the width of the cardArt from VC SDK is : "
					+ cardArtDrawable.getIntrinsicWidth()
					+ "\n the height of the cardArt from VC SDK is : "
					+ cardArtDrawable.getIntrinsicHeight());
		}
		visaCheckoutFakeBottomButton.setImageAlpha(64);
		selectedCardImageFake = (ImageView) findViewById(com.zenrevan.corfire.resources.R.id.payment_method_selected_card_image_fake);
		selectedCardImageFake.setImageAlpha(64);
		selectedCardNumberFake = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.txt_payment_select_card_number_fake);
		selectedExpDateFake = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.txt_payment_select_exp_date_fake);
		noLongerUsedTextFake = (TextView) findViewById(com.zenrevan.corfire.resources.R.id.tv_no_longer_be_used_fake);

		// Each type uses the same text rules as the editable layout but the static box images
		// instead of the selectors.
		if (autoReloadType.equals(MONTHLY_TYPE)) {
			frequencyButtonFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.img_reload_box_day_f);
			frequencyButtonFake.getBackground().setAlpha(64);
			frequencyButtonFake.setText(frequencyValue);
			frequencyTextFake.setVisibility(TextView.VISIBLE);
			thresholdTextLayoutFake.setVisibility(TextView.GONE);
		} else if (autoReloadType.equals(WEEKLY_TYPE)) {
			frequencyButtonFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.img_reload_box_f);
			frequencyButtonFake.getBackground().setAlpha(64);
			frequencyButtonFake.setText(frequencyValue);
			frequencyTextFake.setVisibility(TextView.GONE);
			thresholdTextLayoutFake.setVisibility(TextView.GONE);
		} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
			frequencyButtonFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.img_reload_box_f);
			frequencyButtonFake.getBackground().setAlpha(64);
			frequencyButtonFake.setText("$" + frequency);
			frequencyTextFake.setVisibility(TextView.GONE);
			thresholdTextLayoutFake.setVisibility(TextView.VISIBLE);
		} else {
			frequencyButtonFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.img_reload_box_f);
			frequencyButtonFake.getBackground().setAlpha(64);
			frequencyButtonFake.setText("$" + frequency);
			frequencyTextFake.setVisibility(TextView.GONE);
			thresholdTextLayoutFake.setVisibility(TextView.VISIBLE);
		}

		amount1ButtonFake.setText("$" + denominationList.get(0));
		amount2ButtonFake.setText("$" + denominationList.get(1));
		amount3ButtonFake.setText("$" + denominationList.get(2));
		amount4ButtonFake.setText("$" + denominationList.get(3));
	}

	/**
	 * The login counts as recent when no more than 300000 ms (five minutes) have passed on the
	 * wall clock; for example a gap of 240000 returns true, and exactly 300000 also returns true.
	 */
	private boolean isImplicitLoginValid() {
		long currentTimeMillis = System.currentTimeMillis();
		long lastLoginTime = ApplicationContext.getSettings().getLastLoginSync();
		log.debug("check implicit login >> current [" + currentTimeMillis
				+ "], last : [" + lastLoginTime + "], gap : ["
				+ (currentTimeMillis - lastLoginTime) + "]");
		boolean isValid;
		if (currentTimeMillis - lastLoginTime > 300000L) {
			log.debug("implicit login : return false");
			isValid = false;
		} else {
			log.debug("implicit login : return true");
			isValid = true;
		}
		return isValid;
	}

	/**
	 * The chooser receives the min and max so it can bound the custom amount it returns.
	 */
	private Intent buildOtherAmountIntent() {
		Intent intent = new Intent(this, PurchasePrepaidCardAmountActivity.class);
		intent.putExtra("MIN_AMOUNT", minAmount);
		intent.putExtra("MAX_AMOUNT", maxAmount);
		return intent;
	}

	/**
	 * OPTION_TYPE "0" asks the chooser for the reload type list with the current label marked.
	 */
	private Intent buildOptionTypeIntent() {
		Intent intent = new Intent(this, MyCardsAutoReloadSelectedActivity.class);
		intent.putExtra("OPTION_TYPE", "0");
		intent.putExtra("OPTION_STRING", typeValue);
		return intent;
	}

	/**
	 * OPTION_TYPE "1" asks for days of the month, "2" for weekdays and "3" for thresholds, which
	 * also need the raw threshold list; the chooser returns ACTION_NAME and ACTION_POISITION.
	 */
	private Intent buildFrequencyIntent() {
		Intent intent = new Intent(this, MyCardsAutoReloadSelectedActivity.class);
		if (autoReloadType.equals(MONTHLY_TYPE)) {
			intent.putExtra("OPTION_TYPE", "1");
		} else if (autoReloadType.equals(WEEKLY_TYPE)) {
			intent.putExtra("OPTION_TYPE", "2");
		} else if (autoReloadType.equals(THRESHOLD_TYPE)) {
			intent.putExtra("OPTION_TYPE", "3");
			intent.putExtra("OPTION_THRESHOLD", thresholdRange);
		} else {
			intent.putExtra("OPTION_TYPE", "3");
			intent.putExtra("OPTION_THRESHOLD", thresholdRange);
		}
		intent.putExtra("OPTION_STRING", frequencyValue);
		return intent;
	}

	/**
	 * Result arrives as job type 17 in onProcessPositive or onProcessNegative; the progress dialog
	 * is stored in the inherited progressDialog field.
	 */
	private void requestPaymentCard() {
		log.debug("requestGetPaymentCardInfo");
		PaymentCardListRequest request = new PaymentCardListRequest();
		progressDialog = showProgressDialog((String) null,
				getString(com.zenrevan.corfire.resources.R.string.general_message_processing),
				(Runnable) null);
		JobScheduler.getInstance().enqueue(request, jobHandler);
	}

	/**
	 * Result arrives as job type 59.
	 */
	private void requestTurnOffAutoReload() {
		log.debug("requestturnOffAutoReload");
		TurnOffAutoReloadRequest request = new TurnOffAutoReloadRequest();
		request.setCardId(cardId);
		progressDialog = showProgressDialog((String) null,
				getString(com.zenrevan.corfire.resources.R.string.general_message_processing),
				(Runnable) null);
		JobScheduler.getInstance().enqueue(request, jobHandler);
	}

	/**
	 * API level 10 is the threshold the code uses for building the wallet client.
	 */
	private void checkWalletSupport() {
		if (Build.VERSION.SDK_INT >= 10) {
			walletSupported = true;
		} else {
			walletSupported = false;
		}
	}

	/**
	 * Result arrives as job type 61; paymentOptionTime holds the start so the call's duration can
	 * be logged.
	 */
	private void requestExternalPaymentOption() {
		log.debug("requestGetExternalPaymentOption");
		paymentOptionTime = SystemClock.elapsedRealtime();
		GetExternalPaymentOptionRequest request = new GetExternalPaymentOptionRequest();
		progressDialog = showProgressDialog((String) null,
				getString(com.zenrevan.corfire.resources.R.string.general_message_processing),
				(Runnable) null);
		JobScheduler.getInstance().enqueue(request, jobHandler);
	}

	/**
	 * A saturation of 0 removes all color; the filter is set on the given drawable itself and the
	 * same object is returned, so every view drawing that drawable shows the change.
	 */
	protected Drawable toGrayscale(Drawable mutableBitmapdrawable) {
		log.debug("convertToGrayscale is called!!!");
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		mutableBitmapdrawable
				.setColorFilter(new ColorMatrixColorFilter(matrix));
		return mutableBitmapdrawable;
	}

	// Google API client callbacks
	@Override
	public void a(int cause) {

	}

	/**
	 * The remaining two callbacks are also empty.
	 */
	@Override
	public void a(Bundle connectionHint) {

	}

	@Override
	public void a(ConnectionResult result) {

	}

	/**
	 * Routes each successful job by its type to the next screen or layout update; types not listed
	 * are ignored.
	 */
	@Override
	protected void onProcessPositive(JobResult r) {
		log.debug("onProcessPositive");
		switch (r.getType()) {
		// An empty list sends the user to add a card, otherwise to choose among the saved cards,
		// with paymentInfoStatus telling the next screen which case applies.
		case 17: { // payment card list
			ArrayList<WideRecord> cards = new ArrayList<WideRecord>();
			cards = (ArrayList<WideRecord>) r.getPayload();

			if (cards.size() == 0) {
				// No credit cards case
				paymentInfoStatus = "EMPTY";
				moveToActivity(createAddCardIntent(BillingInformationForUserActivity.class));
			} else {
				// Existing credit cards case
				paymentInfoStatus = "FULL";
				moveToActivity(createCreditCardsIntent(cards));
			}
			break;
		}
		// Returns to MyCardsActivity with a DISABLE_AUTORELOAD start, clearing the screens above
		// it, and closes this one.
		case 59: { // turn off auto reload
			Intent intent = new Intent(this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "DISABLE_AUTORELOAD");
			intent.putExtra("CARD_ID", cardId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			/* Call the calling activity */
			moveToActivity(intent);
			closeActivity();
			break;
		}
		case 61: // external payment option
			paymentOption = (RecordThree) r.getPayload();
			log.debug(paymentOption.toString());
			merchantApiKey = paymentOption.getFirst();
			paymentOptionTime = SystemClock.elapsedRealtime() - paymentOptionTime;
			log.debug(logTag + " testingTimePaymentOptionAPICall " + paymentOptionTime);

			// Google Wallet counts as available only when walletSupported is also true; the
			// merchant key is kept only in the branches where the Visa flag is 'Y', so Visa is
			// initialized only then.
			if (walletSupported && paymentOption.getThird().charAt(0) == 'Y'
					&& paymentOption.getSecond().charAt(0) == 'Y') {
				// all payments are up
				allPaymentsDisabled = false;
			} else if (walletSupported && paymentOption.getThird().charAt(0) == 'Y'
					&& paymentOption.getSecond().charAt(0) == 'N') {
				// only Google Wallet is available
				allPaymentsDisabled = false;
				merchantApiKey = null;
			} else if (paymentOption.getThird().charAt(0) == 'N'
					&& paymentOption.getSecond().charAt(0) == 'Y') {
				// only Visa Checkout is available
				allPaymentsDisabled = false;
			} else {
				// Also reached when both flags are 'Y' but walletSupported is false, which leaves
				// allPaymentsDisabled true.
				allPaymentsDisabled = true;
				merchantApiKey = null;
			}

			// Initialize Visa Checkout Library
			if (merchantApiKey != null) {
				// Environment codes other than 'd', 'q' and 'u' select the PRODUCTION config,
				// those three the SANDBOX one.
				visaInitStartTime = SystemClock.elapsedRealtime();
				VisaEnvironmentConfig config;
				if (EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'd'
						&& EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'q'
						&& EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'u') {
					config = VisaEnvironmentConfig.PRODUCTION;
				} else {
					config = VisaEnvironmentConfig.SANDBOX;
				}
				config.setMerchantApiKey(merchantApiKey);

				// Required. Your unique VCO request code.
				config.setVisaCheckoutRequestCode(VISA_CHECKOUT_REQUEST_CODE);

				// Initialize the library
				visaLibrary = VisaMcomLibrary.getLibrary(this, config);
				long initTime = SystemClock.elapsedRealtime() - visaInitStartTime;
				log.debug(logTag + " testingTimeVisaCheckout_init " + initTime);
			}

			// Runs last so it sees the new allPaymentsDisabled value and paymentOption flags.
			updateLayout();

			break;
		// Maps the decrypted record by position: first card number, second card art, third and
		// fourth first and last name, fifth to ninth address lines, city, state and zip, tenth
		// email; then continues to the order-detail screen.
		case 62: { // decrypted Visa Checkout payment data
			RecordTen genericRecord = new RecordTen();
			genericRecord = (RecordTen) r.getPayload();
			log.debug(genericRecord.toString());
			billingCardNumber = genericRecord.getFirst();
			billingCardArt = genericRecord.getSecond();
			billingAddress1 = genericRecord.getFifth();
			billingAddress2 = genericRecord.getSixth();
			billingCity = genericRecord.getSeventh();
			billingState = genericRecord.getEighth();
			billingZip = genericRecord.getNinth();
			billingFirstName = genericRecord.getThird();
			billingLastName = genericRecord.getFourth();
			billingEmail = genericRecord.getTenth();

			launchOrderDetail();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Validates an amount against a threshold; both strings must parse as integers. With
	 * isThresholdChanged true, an amount below the threshold is cleared to 0; with false, it is
	 * rolled back to lastValidAmount unless keepAmountOnInvalid is set; an amount at or above the
	 * threshold is recorded as the new lastValidAmount.
	 */
	protected void onAmountChanged(String thresholdText, int nCurrentAmount,
			boolean isThresholdChanged) {
		int thresholdValue = Integer.parseInt(thresholdText);
		Integer.parseInt(maxAmount);
		if (isThresholdChanged) {
			// For example threshold "20" with 10 selected clears the amount to 0, deselects every
			// button, restores the hint and disables submit, showing toast case 2 only while
			// active and allowed.
			if (nCurrentAmount < thresholdValue) {
				log.debug("My Cards AutoReload Activity --> isThresholdChanged >>>> nCurrentAmount < thresholdValue!!! ---> nCurrentAmount is : "
						+ currentAmount);
				log.debug("My Cards AutoReload Activity --> isThresholdChanged >>>> nCurrentAmount < thresholdValue!!! ---> lastValidAmount is : "
						+ lastValidAmount);
				lastValidAmount = 0;
				currentAmount = 0;
				log.debug("My Cards AutoReload Activity --> isThresholdChanged >>>> nCurrentAmount < thresholdValue!!! ---> lastValidAmount is 22: "
						+ lastValidAmount);
				thresholdReady = false;
				amountValid = false;
				otherAmountText.setText(amountHint);
				otherAmountTextFake.setText(amountHint);
				amount1Button.setSelected(false);
				amount2Button.setSelected(false);
				amount3Button.setSelected(false);
				amount4Button.setSelected(false);
				amount1ButtonFake.setSelected(false);
				amount2ButtonFake.setSelected(false);
				amount3ButtonFake.setSelected(false);
				amount4ButtonFake.setSelected(false);
				submitButton.setEnabled(false);
				if (statusValue.equals("ACTIVE") && showThresholdToast) {
					Intent intent = new Intent(this, ToastOverlayActivity.class);
					intent.putExtra("TOAST_MESSAGE_CASE", 2);
					intent.putExtra("TOAST_DISPLAY_TIME", thresholdToastTime);
					moveToActivity(intent);
				}
			} else {
				// A valid amount after a threshold change enables submit only when active, a
				// method is selected and the threshold is one of thresholdList.
				lastValidAmount = currentAmount;
				amountValid = true;
				if (creditCardButton.isSelected() || googleWalletButton.isSelected()
						|| visaCheckoutButton.isSelected()) {
					thresholdReady = true;
					if (statusValue.equals("ACTIVE") && isThresholdAmount(thresholdText)) {
						submitButton.setEnabled(true);
					}
				}
				log.debug("My Cards AutoReload Activity --> isThresholdChanged >>>> happy case -----> lastValidAmount is : "
						+ lastValidAmount);
			}
		} else if (nCurrentAmount < thresholdValue) {
			// Amount-change path: with lastValidAmount 25 and a threshold of 20, picking 10
			// restores 25 and reselects its button (or the custom text when it matches no button);
			// 0 restores nothing, and toast case 1 is shown while active and allowed.
			log.debug("My Cards AutoReload Activity --> isArAmount is changed >>>> nCurrentAmount < thresholdValue!!!");
			log.debug("My Cards AutoReload Activity --> isArAmount is changed >>>> nCurrentAmount < thresholdValue!!! ---> lastValidAmount is : "
					+ lastValidAmount);
			if (!keepAmountOnInvalid) {
				currentAmount = lastValidAmount;
			}
			thresholdReady = false;
			amountValid = false;
			String amountText = String.valueOf(currentAmount);
			amount1Button.setSelected(false);
			amount2Button.setSelected(false);
			amount3Button.setSelected(false);
			amount4Button.setSelected(false);
			amount1ButtonFake.setSelected(false);
			amount2ButtonFake.setSelected(false);
			amount3ButtonFake.setSelected(false);
			amount4ButtonFake.setSelected(false);
			otherAmountText.setText(amountHint);
			otherAmountTextFake.setText(amountHint);
			boolean hasAmount;
			if (amountText.equals("0")) {
				hasAmount = false;
			} else if (amountText.equals(denominationList.get(0))) {
				amount1Button.setSelected(true);
				amount1ButtonFake.setSelected(true);
				hasAmount = true;
			} else if (amountText.equals(denominationList.get(1))) {
				amount2Button.setSelected(true);
				amount2ButtonFake.setSelected(true);
				hasAmount = true;
			} else if (amountText.equals(denominationList.get(2))) {
				amount3Button.setSelected(true);
				amount3ButtonFake.setSelected(true);
				hasAmount = true;
			} else if (amountText.equals(denominationList.get(3))) {
				amount4Button.setSelected(true);
				amount4ButtonFake.setSelected(true);
				hasAmount = true;
			} else {
				otherAmountText.setText("$" + amountText + ".00");
				otherAmountTextFake.setText("$" + amountText + ".00");
				hasAmount = true;
			}
			// Submit comes back only for a restored nonzero amount, an active reload, a selected
			// method and a non-red frequency.
			if (hasAmount && statusValue.equals("ACTIVE")
					&& (creditCardButton.isSelected() || googleWalletButton.isSelected()
							|| visaCheckoutButton.isSelected())
					&& frequencyButton.getTextColors().getDefaultColor() != -65536) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}
			if (statusValue.equals("ACTIVE") && showThresholdToast) {
				Intent intent = new Intent(this, ToastOverlayActivity.class);
				intent.putExtra("TOAST_MESSAGE_CASE", 1);
				intent.putExtra("TOAST_DISPLAY_TIME", amountToastTime);
				moveToActivity(intent);
			}
		} else {
			// A valid amount enables submit when active, a method is selected and the frequency
			// text is not red.
			lastValidAmount = currentAmount;
			amountValid = true;
			if (creditCardButton.isSelected() || googleWalletButton.isSelected()
					|| visaCheckoutButton.isSelected()) {
				thresholdReady = true;
				if (statusValue.equals("ACTIVE")
						&& frequencyButton.getTextColors().getDefaultColor() != -65536) {
					submitButton.setEnabled(true);
				}
			}
			log.debug("My Cards AutoReload Activity --> isArAmount is changed >>>> happy case -----> lastValidAmount is : "
					+ lastValidAmount);
		}
	}

	@Override
	protected boolean useDefaultHandler() {
		return true;
	}

	/**
	 * A saturation of 1 leaves colors unchanged, which undoes a previous toGrayscale on the same
	 * shared drawable.
	 */
	protected Drawable toColorscale(Drawable mutableBitmapdrawable) {
		log.debug("convertToColorscale is called!!!");
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(1);
		mutableBitmapdrawable.setColorFilter(new ColorMatrixColorFilter(matrix));
		return mutableBitmapdrawable;
	}

	/**
	 * Builds the Visa request in USD without a shipping address, with total and subtotal both
	 * 0.00, the CONTINUE review action and a freshly built merchant info.
	 */
	public VisaPaymentInfo buildPaymentInfo() {

		// specify the total price for this transaction
		String temp_price_prepaid = String.valueOf((double) currentAmount);
		HashMap<String, String> itemPrice = new HashMap<String, String>();
		itemPrice.put("Price", temp_price_prepaid);

		VisaPaymentInfo paymentInfo = new VisaPaymentInfo();
		paymentInfo.setUsingShippingAddress(false);
		paymentInfo.setCurrency("USD");
		paymentInfo.setTotal(new BigDecimal("0.00")); // 0 dollars
		paymentInfo
				.setUserReviewAction(VisaPaymentInfo.UserReviewAction.CONTINUE);
		paymentInfo.setSubtotal(new BigDecimal("0.00")); // default to 0
		paymentInfo.setVisaMerchantInfo(buildMerchantInfo());

		return paymentInfo;
	}

	/**
	 * Error code 406 shows one message and every other code a general one; the OK action does
	 * nothing. onActivityResult passes -1 unless the result carried an error code extra.
	 */
	protected void showPurchaseError(int nError) {
		switch (nError) {
		case 406:
			showAlert(
					this,
					null,
					getString(com.zenrevan.corfire.resources.R.string.mycard_purchaseprepaidcardcatalog_label_05),
					null,
					null,
					getString(com.zenrevan.corfire.resources.R.string.general_button_ok),
					new Runnable() {
						@Override
						public void run() {
						}
					}, null, null);
			break;
		default:
			showAlert(
					this,
					null,
					getString(com.zenrevan.corfire.resources.R.string.mycard_purchaseprepaidcardcatalog_label_06),
					null,
					null,
					getString(com.zenrevan.corfire.resources.R.string.general_button_ok),
					new Runnable() {
						@Override
						public void run() {
						}
					}, null, null);
			break;
		}
	}

	/**
	 * Returns true only for the default branch, where handleDefaultError handles the failure;
	 * payment card and turn-off failures show their own error dialog and return false.
	 */
	@Override
	protected boolean onProcessNegative(JobResult r) {
		boolean showDialog = false;
		log.debug("onProcessNagative");
		switch (r.getType()) {
		case 17: {
			log.error("GetPaymentCardTask error");
			showErrorDialog(r, new Runnable() {
				@Override
				public void run() {

				}
			});
			break;
		}
		case 59: {
			log.error("TurnOffAutoReloadTask error");
			showErrorDialog(r, new Runnable() {
				@Override
				public void run() {

				}
			});
			break;
		}
		default:
			handleDefaultError(r);
			showDialog = true;
			break;
		}
		return showDialog;
	}

	/**
	 * Starts Visa Checkout with the payment info; the result returns to onActivityResult under
	 * VISA_CHECKOUT_REQUEST_CODE. Any exception, including a library never initialized because no
	 * key was kept, lands in the catch.
	 */
	public void checkoutWithVisa(View view) {
		try {
			VisaPaymentInfo paymentInfo = buildPaymentInfo();
			visaLibrary.checkoutWithPayment(paymentInfo, VISA_CHECKOUT_REQUEST_CODE);
		} catch (Exception e) {
			// With a merchant key the library is rebuilt for the same environment rule as the type
			// 61 result, a 900 ms progress dialog is shown, and checkout is tried again.
			if (merchantApiKey != null) {
				// re-initialize the library and retry
				VisaEnvironmentConfig config;
				if (EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'd'
						&& EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'q'
						&& EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'u') {
					config = VisaEnvironmentConfig.PRODUCTION;
				} else {
					config = VisaEnvironmentConfig.SANDBOX;
				}
				config.setMerchantApiKey(merchantApiKey);
				visaLibrary = VisaMcomLibrary.getLibrary(this, config);
				final ProgressDialog progress = new ProgressDialog(this);
				progress.setMessage(getString(com.zenrevan.corfire.resources.R.string.general_message_processing));
				progress.setIndeterminate(true);
				progress.setCanceledOnTouchOutside(true);
				progress.onBackPressed();
				setRequestedOrientation(5);
				progress.setCancelable(false);
				progress.show();
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						progress.dismiss();
					}
				}, 900L);
				// Each retry re-enters this method, and the shared counter rises after each call
				// returns; once it reaches 3 the loop body no longer runs for any instance.
				while (visaRetryCount < 3) {
					checkoutWithVisa(view);
					visaRetryCount++;
				}
			} else {
				// Without a key the user is told Visa Checkout is unavailable and, on OK, is sent
				// back to MyCardsActivity without a sync, flagged as coming from auto reload.
				showAlert(
						this,
						null,
						getString(com.zenrevan.corfire.resources.R.string.mycard_purchaseprepaidcardcatalog_label_09),
						null,
						null,
						getString(com.zenrevan.corfire.resources.R.string.general_button_ok),
						new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(MyCardsAutoReloadActivity.this,
										MyCardsActivity.class);
								intent.putExtra("START_TYPE", "NOT_SYNC");
								intent.putExtra("CARD_ID", cardId);
								intent.putExtra("ISFROMAUTORELOAD", true);
								log.debug("testing the card id is : " + cardId);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								moveToActivity(intent);
							}
						}, null, null);
			}
		}
	}

	/**
	 * Reads any Visa result from data first, because handleVisaCheckoutResult below needs
	 * visaPaymentSummary; then dispatches by request code to the amount, login, type, frequency,
	 * Google Wallet or Visa handlers.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		log.debug("onActivityResult and resultCode = " + resultCode);
		log.debug("onActivityResult and requestCode = " + requestCode);

		super.onActivityResult(requestCode, resultCode, data);
		// Process Visa Checkout Payflow
		String temp_purchase_result = "Failed"; // initialize to Failed
		int errorCode = -1;
		// With no summary, validation errors are kept as the result text, otherwise the wallet
		// error code is read (-1 when absent) for showPurchaseError.
		if (data != null) {

			log.debug("Result got back from Visa Checkout SDK");
			// Get details from the VisaPaymentSummary object returned on
			// successful purchase
			Parcelable temp_payment_summary = data
					.getParcelableExtra("visaPaymentSummary");
			if (temp_payment_summary == null) {
				// If there are validation errors, read the details from the
				// intent
				String validationErrors = data
						.getStringExtra("visaValidationResults");
				if (validationErrors != null) {
					temp_purchase_result = data
							.getStringExtra("visaValidationResults");
				} else {
					// Error code can be used to identify the error.
					errorCode = data
							.getIntExtra(
									"com.google.android.gms.wallet.EXTRA_ERROR_CODE",
									-1);
				}
			} else {
				visaPaymentSummary = (VisaPaymentSummary) data
						.getParcelableExtra("visaPaymentSummary");

				if (visaPaymentSummary != null) {
					log.debug("PURCHASE SUCCESS : "
									+ "\n : countryCode : "
									+ visaPaymentSummary.getCountryCode()
									+ "\n postalCode : "
									+ visaPaymentSummary.getPostalCode()
									+ "\n lastFourDigits : "
									+ visaPaymentSummary.getLastFourDigits()
									+ "\n cardBrand : "
									+ visaPaymentSummary.getCardBrand()
									+ "\n cardType : "
									+ visaPaymentSummary.getCardType());
					temp_purchase_result = "Success";

				}
			}
		}
		int nAmount;
		switch (requestCode) {
		// On RESULT_OK data must be present; a missing AMOUNT_OTHERS becomes 0.
		case 0: // other amount
			if (resultCode == Activity.RESULT_OK) {
				nAmount = data.getIntExtra("AMOUNT_OTHERS", 0);
				setCustomAmount(nAmount);
			}

			break;
		// Both login screens lead to the payment card list on success; any other result leaves the
		// screen unchanged.
		case 1: // login
			if (resultCode == Activity.RESULT_OK) {
				requestPaymentCard();
			}
			break;
		case 2: // subsequent login
			if (resultCode == Activity.RESULT_OK) {
				requestPaymentCard();
			}
			break;
		case 3: // option type
			if (resultCode == Activity.RESULT_OK) {
				String newType = data.getStringExtra("ACTION_NAME");
				// Nothing changes when the same label comes back; a new label resets the frequency
				// to the first option of the new type.
				if (!newType.equals(typeValue)) {
					typeValue = newType;
					typeButton.setText(newType);
					typeButtonFake.setText(newType);
					if (newType
							.equals(getResources()
									.getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_text_01))) {
						autoReloadType = MONTHLY_TYPE;
						frequency = "1";
						frequencyValue = monthOptions[1];
						frequencyButton
								.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.button_mycard_autoreload_frequency_day_selector);
						frequencyButtonFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.img_reload_box_day_f);
						frequencyButtonFake.getBackground().setAlpha(64);
						frequencyButton.setText(monthOptions[1]);
						frequencyButtonFake.setText(monthOptions[1]);
						frequencyText.setVisibility(TextView.VISIBLE);
						frequencyTextFake.setVisibility(TextView.VISIBLE);
						// A monthly or weekly reload with any amount can be submitted, since no
						// threshold applies.
						if (currentAmount != 0) {
							submitButton.setEnabled(true);
						}
						thresholdTextLayout.setVisibility(LinearLayout.GONE);
					} else if (newType
							.equals(getResources()
									.getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_text_02))) {
						autoReloadType = WEEKLY_TYPE;
						frequency = "1"; // weekOptions[1]
						frequencyValue = weekOptions[1];
						// set frequencyButtons' background
						frequencyButton
								.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.button_mycard_autoreload_frequency_selector);
						frequencyButtonFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.img_reload_box_f);
						frequencyButtonFake.getBackground().setAlpha(64);

						frequencyButton.setText(weekOptions[1]);
						frequencyButtonFake.setText(weekOptions[1]);
						if (currentAmount != 0) {
							submitButton.setEnabled(true);
						}
						// set text visibility
						frequencyText.setVisibility(TextView.GONE);
						frequencyTextFake.setVisibility(TextView.GONE);
						thresholdTextLayout.setVisibility(LinearLayout.GONE);
					} else if (newType
							.equals(getResources()
									.getString(com.zenrevan.corfire.resources.R.string.mycard_autoreload_select_text_03))) {
						autoReloadType = THRESHOLD_TYPE;
						frequency = thresholdList.get(0);
						frequencyValue = thresholdList.get(0);
						// check the amount against the threshold
						onAmountChanged(frequency, currentAmount,
								true);
						// Re-allowed only after the check above, so that check ran with whatever
						// toast setting was in effect before the type change.
						showThresholdToast = true;
						// set frequencyButtons' background
						frequencyButton
								.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.button_mycard_autoreload_frequency_selector);
						frequencyButtonFake.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.img_reload_box_f);
						frequencyButtonFake.getBackground().setAlpha(64);
						frequencyButton.setText("$" + thresholdList.get(0));
						frequencyButtonFake.setText("$" + thresholdList.get(0));
						frequencyButton
								.setBackgroundResource(com.zenrevan.corfire.resources.R.drawable.button_mycard_autoreload_frequency_selector);
						frequencyText.setVisibility(TextView.GONE);
						frequencyTextFake.setVisibility(TextView.GONE);

						thresholdTextLayout.setVisibility(LinearLayout.VISIBLE);
					}
				}

			}
			break;
		case 4: // option frequency
			if (resultCode == Activity.RESULT_OK) {
				String newFrequency = data.getStringExtra("ACTION_NAME");
				// The position from the chooser becomes frequency while the label becomes
				// frequencyValue; for thresholds these differ, which is why threshold intents send
				// frequencyValue.
				frequency = data.getStringExtra("ACTION_POISITION");
				frequencyValue = newFrequency;
				if (autoReloadType.equals(THRESHOLD_TYPE)) {
					frequencyButton.setText("$" + newFrequency);
					frequencyButtonFake.setText("$" + newFrequency);
					log.debug("My Cards AutoReload Activity --> nCurrentAmount is : "
							+ currentAmount);
					// With no amount chosen yet the check below would only clear an empty amount,
					// so its toast is suppressed.
					if (currentAmount == 0) {
						showThresholdToast = false;
					} else {
						showThresholdToast = true;
					}
					onAmountChanged(newFrequency,
							currentAmount, true);

				} else {
					frequencyButton.setText(newFrequency);
					frequencyButtonFake.setText(newFrequency);
				}

			}
			break;

		case GOOGLE_WALLET_REQUEST_CODE:
			switch (resultCode) {
			// Only RESULT_OK carries a MaskedWallet; a cancel is ignored and any other code shows
			// the purchase error alert plus a toast.
			case Activity.RESULT_OK:
				MaskedWallet maskedWallet = (MaskedWallet) data
						.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
				launchWalletOrder(maskedWallet);
				break;
			case Activity.RESULT_CANCELED:
				break;
			default:
				// retrieve the error code from wallet results
				showPurchaseError(errorCode);
				Toast.makeText(this, "An Error Occurred", Toast.LENGTH_LONG)
						.show();
				break;
			}

			break;

		case VISA_CHECKOUT_REQUEST_CODE: {
			String message = "purchase result " + temp_purchase_result;
			log.debug(message);
			// handleVisaCheckoutResult decides between resuming and decrypting; the switch below
			// reacts further to some result codes.
			handleVisaCheckoutResult(resultCode);
			switch (resultCode) {
			case 0:
				if (resultCode == 0) {
					onResume();
				}
				break;
			case 2:
				if (resultCode != 505 && resultCode != 506 && resultCode != 510) {
					break;
				}
				showAlert(
						this,
						null,
						getString(com.zenrevan.corfire.resources.R.string.mycard_purchaseprepaidcardcatalog_label_09),
						null,
						null,
						getString(com.zenrevan.corfire.resources.R.string.general_button_ok),
						new Runnable() {
							@Override
							public void run() {
							}
						}, null, null);
				break;
			default:
				break;
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * requestWindowFeature must come before setContentView, and checkWalletSupport before initApp
	 * so walletSupported is set when the payment option result arrives; the wallet client is built
	 * last with this activity as both callback listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(com.zenrevan.corfire.resources.R.layout.mycards_autoreload_card);

		checkWalletSupport();
		initApp();
		/* Display Google Wallet Button if Device Supports New Wallet */
		if (walletSupported) {
			walletClient = new g.a_2(this).a((g.b_2) this).a((g.c) this)
					.a(d.a, new d.a_2.a_3().a(CommerceConstants.ALLOWED_FLAG).b(1).a())
					.c();
		}
		/* Display log message */
		log.debug("Called onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Calls the base handler and always returns false; only a back press after one of the three
	 * completion intent types redirects to MyCardsActivity with a SYNC start.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (intentType.equals("ORDER_COMPLETE") || intentType.equals("ADD_COMPLETE") || intentType
						.equals("ENROLL_COMPLETE"))) {
			Intent intent = new Intent(this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", cardId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			moveToActivity(intent);
			closeActivity();
		}
		return false;
	}

	/**
	 * Undoes the unclickable state set by nextClickListener, skipping a wallet whose disabled flag
	 * is stored; it is also called directly after a cancelled Visa checkout.
	 */
	@Override
	public void onResume() {

		creditCardButton.setClickable(true);
		visaCheckoutDisabled = isVisaCheckoutDisabled();
		googleWalletDisabled = isGoogleWalletDisabled();
		/* init visa checkout for return */
		if (!visaCheckoutDisabled) {
			visaCheckoutLayout.setClickable(true);
			visaCheckoutButton.setClickable(true);
			visaCheckoutBottomButton.setClickable(true);
		}
		if (!googleWalletDisabled) {
			googleWalletButton.setClickable(true);
		}
		amount1Button.setClickable(true);
		amount2Button.setClickable(true);
		amount3Button.setClickable(true);
		amount4Button.setClickable(true);

		/* hide the Visa Checkout button */
		VisaPaymentButton tempVisaFakeButton = (VisaPaymentButton) findViewById(com.zenrevan.corfire.resources.R.id.visaCheckoutButton_ar_reload);
		tempVisaFakeButton.setVisibility(VisaPaymentButton.GONE);

		log.debug("Called onResume()");
		log.debug("My Cards AutoReload Activity --> onResume() called!!! ---> nCurrentAmount is : " + currentAmount);
		// Threshold-style reloads drop any amount that was never validated by restoring
		// lastValidAmount.
		if (!autoReloadType.equals(MONTHLY_TYPE) && !autoReloadType.equals(WEEKLY_TYPE)) {
			currentAmount = lastValidAmount;
		}
		log.debug("My Cards AutoReload Activity --> onResume() called!!! ---> nCurrentAmount is 22: " + currentAmount);
		log.debug("My Cards AutoReload Activity --> onResume() called!!! ---> sFrequency : " + frequency);
		log.debug("My Cards AutoReload Activity --> onResume() called!!! ---> sThresholdRange is : " + thresholdRange);
		log.debug("My Cards AutoReload Activity --> onResume() called!!! ---> sThresholdRange contains sFrequency ??? : " + thresholdRange.contains(frequency));
		// A threshold not present in thresholdList turns the frequency text red and clears
		// thresholdReady; the submit checks compare against that red (-65536) to keep submit off.
		if ((autoReloadType.equals(MONTHLY_TYPE) || autoReloadType.equals(WEEKLY_TYPE))
				|| isThresholdAmount(frequencyValue)) {
			frequencyButton.setTextColor(Color.BLACK);
			frequencyButtonFake.setTextColor(Color.argb(64, 0, 0, 0));
		} else {
			frequencyButton.setTextColor(Color.RED);
			frequencyButtonFake.setTextColor(Color.argb(64, 255, 0, 0));
			thresholdReady = false;
		}
		super.onResume();
	}

	/**
	 * Calls walletClient.c() only when both h() and i() return false, then starts the analytics
	 * session; getProfileId must not return null, since isEmpty is called on it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (walletClient != null && !walletClient.h() && !walletClient.i()) {
			walletClient.c();
		}
		FlurryAgent.onStartSession(this);
		String sUserId = ApplicationContext.getSettings().getProfileId();
		if (sUserId.isEmpty())
			sUserId = "";
		log.debug("Flurry User ProfileId: " + sUserId);
		FlurryAgent.setUserId(sUserId);
		log.debug("FlurryAgent.onStartSession() is called.");
	}

	/**
	 * Calls walletClient.e() when h() returns true, before the base onStop, then ends the
	 * analytics session started in onStart.
	 */
	@Override
	public void onStop() {
		if (walletClient != null && walletClient.h()) {
			walletClient.e();
		}
		super.onStop();
		FlurryAgent.onEndSession(this);
		log.debug("FlurryAgent.onStopSession() is called.");
	}
}
