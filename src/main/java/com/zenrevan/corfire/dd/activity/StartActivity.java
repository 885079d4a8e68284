/*
 * Serves as the entry gate with enroll, log-in and maybe-later buttons, and a START_TYPE string
 * extra decides where each path finally leads. onResume re-reads that extra into startType,
 * turning null into "OTHERS", before the buttons are used. Enrolling, and the card-catalog cases
 * of maybe-later, enqueue jobs on JobScheduler with jobListener while progressDialog is shown.
 * Their results come back through onServiceEvent, which chains steps by result type: type 5 asks
 * for profile info, and type 100 routes on loyalty opt-in and startType. Type 60 opens a catalog
 * screen chosen by pendingCardType, which was stored when the catalog request was enqueued.
 * onStart and onStop bracket a Flurry session tagged with the stored profile id.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.HowItWorksActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.dd.model.Attachment;
import com.zenrevan.corfire.dd.model.Link;
import com.zenrevan.corfire.dd.model.MessageGroup;
import com.zenrevan.corfire.dd.data.database.ProfileInfo;
import com.zenrevan.corfire.dd.request.GetCatalog2Request;
import com.zenrevan.corfire.dd.account.LoyaltyInformationRequest;
import com.zenrevan.corfire.dd.account.ProfileInfoTransaction;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.LocationHelper;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StartActivity extends BaseActivity implements ClickActionListener {

	private static Logger log = new Logger(StartActivity.class.getSimpleName());

	/**
	 * Shared by the click listeners, openHome and onServiceEvent; each path assigns a fresh Intent
	 * before launching it.
	 */
	private Intent intent;
	private Button enrollButton;
	private Button loginButton;
	private Button maybeLaterButton;
	/**
	 * Filled by readStartType on every resume and non-null afterwards; the equals calls on it in
	 * the listeners and onServiceEvent rely on onResume having run first.
	 */
	private String startType;
	// 0: plastic catalog, 1: prepaid catalog
	private int pendingCardType = 0;

	/**
	 * Flattens a catalog MessageGroup into extras for the add-plastic or prepaid-purchase screen.
	 * Scalar text fields go under CATALOG_* keys. Attachments become four parallel string lists
	 * and links become two, where index i in each list describes the same attachment or link. For
	 * example, a catalog with 3 attachments and 2 links yields four lists of 3 entries and two
	 * lists of 2 entries. Both loops share the counter i, which is reset to 0 at the start of each
	 * loop.
	 */
	private Intent createCatalogIntent(MessageGroup catalog, Class<?> targetClass) {
		Intent intent = new Intent(StartActivity.this, targetClass);
		intent.putExtra("CATALOG_ID", catalog.getText1());
		intent.putExtra("CATALOG_NAME", catalog.getText2());
		intent.putExtra("CATALOG_PREPAID_CARD_TYPE", catalog.getText3());
		intent.putExtra("CATALOG_MAX_AMOUNT", catalog.getText4());
		intent.putExtra("CATALOG_MIN_AMOUNT", catalog.getText5());
		intent.putExtra("CATALOG_FEE", catalog.getText7());
		intent.putExtra("CATALOG_PROVIDER_NAME", catalog.getText8());
		intent.putExtra("CATALOG_DESCRIPTION", catalog.getText9());
		intent.putExtra("CATALOG_AMOUNT", catalog.getText10());

		ArrayList<Attachment> cat = new ArrayList<Attachment>();
		cat = catalog.getAttachments();
		ArrayList<String> aID = new ArrayList<String>();
		ArrayList<String> aisDefault = new ArrayList<String>();
		ArrayList<String> aAll = new ArrayList<String>();
		ArrayList<String> aName = new ArrayList<String>();

		int i;
		int nFiles = cat.size();
		for (i = 0; i < nFiles; i++) {
			aID.add(cat.get(i).getText1());
			aisDefault.add(cat.get(i).getText2());
			aAll.add(cat.get(i).getText3());
			aName.add(cat.get(i).getText4());
		}

		ArrayList<Link> imageInfo = new ArrayList<Link>();
		imageInfo = catalog.getLinks();
		ArrayList<String> imageCategoryID = new ArrayList<String>();
		ArrayList<String> categoryID = new ArrayList<String>();

		int imageCount = imageInfo.size();
		for (i = 0; i < imageCount; i++) {
			imageCategoryID.add(imageInfo.get(i).getText1());
			categoryID.add(imageInfo.get(i).getText2());
		}

		intent.putExtra("CATALOG_CATEGORY_ID", aID);
		intent.putExtra("CATALOG_CATEGORY_DEFAULT", aisDefault);
		intent.putExtra("CATALOG_CATEGORY_ALL", aAll);
		intent.putExtra("CATALOG_CATEGORY_NAME", aName);

		intent.putExtra("CATALOG_IMAGE_CATEGORY_ID", imageCategoryID);
		intent.putExtra("CATALOG_IMAGE_ID", categoryID);

		// CLEAR_TOP finishes any activities stacked above an existing instance of the target, so
		// repeated catalog launches do not pile up.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * Enrollment starts with a loyalty-benefits request whose result arrives through jobListener.
	 * Without a network connection, only a one-button alert is shown and nothing is enqueued.
	 */
	private View.OnClickListener enrollClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (NetworkUtil.isNetworkAvailable(ApplicationContext.getAppContext())) {
				// go to Enrollment Start
				requestLoyaltyBenefits();
			} else {
				showAlert(StartActivity.this, // activity
						getString(R.string.general_popup_title_noconnectivity), // title
						getResources().getString(R.string.error_msg_no_network), // message
						getString(R.string.general_button_ok), // button label
						null, // button listener
						null, // button label
						null, // button listener
						null, // button label
						null // button listener
				);
			}
		}
	};

	private View.OnClickListener loginClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			intent = new Intent(StartActivity.this, LoginActivity.class);
			// A deep link's type goes on, so log-in resumes it; a plain gate (HOME, LOGOUT) lands as before.
			if (!startType.equals("HOME") && !startType.equals("LOGOUT")) {
				intent.putExtra("START_TYPE", startType);
			}
			startActivity(intent);
		}
	};

	/**
	 * Routes by startType without logging in. Every branch except HOME and the two catalog cases
	 * launches its target and then closes this screen.
	 */
	private View.OnClickListener maybeLaterClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (startType.equals("HOME")) {
				// Eligibility is cleared and the registered flag is set before the alert appears,
				// so this one-time prompt is not offered again even if the user leaves without
				// choosing.
				if (ApplicationContext.getPreferences().isEligible()) {
					ApplicationContext.getPreferences().setEligible(false);
					ApplicationContext.getPreferences().setRegisteredFlag(true);

					showAlert(StartActivity.this, // activity
							null, // title
							ApplicationContext.getPreferences().getZipCode(), // message
							getString(R.string.general_button_later), // button label
							new Runnable() { // button listener
								@Override
								public void run() {
									// The "later" button applies the same share-rewards test as
									// the non-eligible path below: a download prompt when enabled,
									// otherwise straight to home.
									if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
										ApplicationContext.getPreferences().setRegistered(false);
										showDownloadPrompt(ApplicationContext.getPreferences().getPhoneNumber());
									} else {
										openHome();
									}
								}
							}, getString(R.string.general_button_save_my_cards), // button label
							new Runnable() { // button listener
								@Override
								public void run() {
									// "Save my cards" repeats the enroll button's network check
									// and loyalty-benefits request.
									if (NetworkUtil.isNetworkAvailable(ApplicationContext.getAppContext())) {
										// go to Enrollment Start
										requestLoyaltyBenefits();
									} else {
										showAlert(StartActivity.this, // activity
												getString(R.string.general_popup_title_noconnectivity), // title
												getResources().getString(R.string.error_msg_no_network), // message
												getString(R.string.general_button_ok), // button label
												null, // button listener
												null, // button label
												null, // button listener
												null, // button label
												null // button listener
										);
									}
								}
							}, null, // button label
							null // button listener
					);

				} else if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
					ApplicationContext.getPreferences().setRegistered(false);
					showDownloadPrompt(ApplicationContext.getPreferences().getPhoneNumber());
				} else {
					openHome();
				}

			} else if (startType.equals("MYCARD")) {

				intent = new Intent(StartActivity.this, MyCardsActivity.class);
				intent.putExtra("START_TYPE", "OTHERS");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(intent);
				closeScreen();
			} else if (startType.equals("ADDCARD")) {
				// get plastic category card's catalog list
				GetCatalog2Request request = new GetCatalog2Request();
				progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
				request.setRequestParams("PLASTIC", "", "");
				JobScheduler.getInstance().enqueue(request, jobListener);
				// Tells the type-60 catalog result in onServiceEvent to open
				// AddPlasticCardActivity; the value 1 in the next branch selects
				// PurchasePrepaidCardCatalogActivity for the "MOBILE" category instead.
				pendingCardType = 0;
			} else if (startType.equals("PURCHASECARD")) {
				// get prepaid category card's catalog list
				GetCatalog2Request request = new GetCatalog2Request();
				progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
				request.setRequestParams("MOBILE", "", "");
				JobScheduler.getInstance().enqueue(request, jobListener);
				pendingCardType = 1;
			} else if (startType.equals("OFFER")) {
				intent = new Intent(StartActivity.this, OfferListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(intent);
				closeScreen();
			} else if (startType.equals("VARIES")) {
				intent = new Intent(StartActivity.this, LoyaltyBenefitsActivity.class);
				intent.putExtra("START_TYPE", "DEEPLINK");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(intent);
				closeScreen();
			} else if (startType.equals("WORK")) {
				intent = new Intent(StartActivity.this, LoyaltyBenefitsActivity.class);
				intent.putExtra("START_TYPE", "DEEPLINK");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(intent);
				closeScreen();
			} else if (startType.equals("STORE")) {
				intent = new Intent(StartActivity.this, StoreLocationMapActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(intent);
				closeScreen();
			} else if (startType.equals("GIFT")) {
				if (ApplicationContext.getPreferences().isCardLinked()) {
					intent = new Intent(StartActivity.this, GiftCardSelectAmountActivity.class);
				} else {
					intent = new Intent(StartActivity.this, GiftCardSendingDisableActivity.class);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(intent);
				closeScreen();
			} else {
				intent = new Intent(StartActivity.this, MyCardsActivity.class);
				intent.putExtra("START_TYPE", "SYNC");
				intent.putExtra("CARD_ID", "FIRST");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(intent);
				closeScreen();
			}
		}
	};

	@Override
	public void onClickItem(View view, String tag) {

	}

	@Override
	public void onClickNegative(View view) {

	}

	@Override
	public void onClickNeutral(View view) {

	}

	@Override
	protected boolean onServiceError(JobResult result) {
		return false;
	}

	@Override
	protected boolean isActive() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		enrollButton = (Button) findViewById(R.id.id_start_enroll_now);
		enrollButton.setOnClickListener(enrollClickListener);
		loginButton = (Button) findViewById(R.id.id_start_login);
		loginButton.setOnClickListener(loginClickListener);
		maybeLaterButton = (Button) findViewById(R.id.id_start_maybe_later);
		maybeLaterButton.setOnClickListener(maybeLaterClickListener);
	}

	/**
	 * Re-applies the app language only when it differs from the configuration locale, ignoring
	 * case. For example, app language "es" against a configuration language "en" triggers
	 * updateLocale(new Locale("es")), while "EN" against "en" does nothing. The Flurry session
	 * started here is ended in onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// check language
		log.debug("Checking the language set");
		if (!ApplicationContext.getAppLanguage().equalsIgnoreCase(getResources().getConfiguration().locale.getLanguage())) {
			ApplicationContext.updateLocale(new Locale(ApplicationContext.getAppLanguage()));
		}
		FlurryAgent.onStartSession(this);

		String profileId = ApplicationContext.getSettings().getProfileId();
		if(profileId.isEmpty()) profileId="";		
		log.debug("Flurry User ProfileId: "+profileId);
		FlurryAgent.setUserId(profileId);

		log.debug("FlurryAgent.onStartSession() is called.");

	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		log.debug("FlurryAgent.onStopSession() is called.");
	}

	@Override
	public void onResume() {
		// closeScreen is called when a user is already signed in, but onResume still goes on and
		// reads startType.
		if (ApplicationContext.getSettings().isActive()) {
			closeScreen();
		}
		super.onResume();
		readStartType();
		log.debug("Called onResume");
	}

	/**
	 * Back stops location updates and closes the screen but leaves result false, so the key is
	 * reported as not consumed; every other key goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LocationHelper.stopLocationUpdates(ApplicationContext.getAppContext());
			closeScreen();

		} else {

			result = super.onKeyDown(keyCode, event);

		}

		return result;
	}

	/**
	 * 1010 is the request code used when case 211 opens the sign-up benefits screen. For that
	 * code, RESULT_OK closes this screen, result 100 routes onward through openHomeOrCards, and
	 * anything else stays here. For 1100, only result 40 closes the screen; other request codes
	 * are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		log.info("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);

		switch (requestCode) {
		case 1010:
			if (Activity.RESULT_OK == resultCode) {
				closeScreen();
			}
			else if (100 == resultCode) {
				openHomeOrCards();
			}
			break;
		case 1100:
			if (40 == resultCode) {
				closeScreen();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads from getIntent() on each resume. A null extra becomes "OTHERS", which the listeners
	 * and onServiceEvent send to their fallback branches.
	 */
	private void readStartType() {
		Intent intent = getIntent();
		// calling Activity
		startType = intent.getStringExtra("START_TYPE");

		log.debug("StartActivity : onResume() is called --> sStartType is : " + startType);

		if (startType == null) {
			startType = "OTHERS";
		}
	}

	/**
	 * Only an explicit "N" from getIsFirstHome goes to the card list; null, empty or any other
	 * value opens home in MYCARD mode. Both targets start at the first card, and this screen
	 * closes afterward.
	 */
	private void openHomeOrCards() {
		Intent intent;
		if (!TextUtils.isEmpty(ApplicationContext.getSettings().getIsFirstHome()) && ApplicationContext.getSettings().getIsFirstHome().equals("N")) {
			intent = new Intent(StartActivity.this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", "FIRST");
		} else {
			intent = new Intent(StartActivity.this, HomeActivity.class);
			intent.putExtra("START_TYPE", "MYCARD");
			intent.putExtra("CARD_ID", "FIRST");
			intent.putExtra("SELF_KILL", false);
			notifyHandler((Handler) null, null);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launchActivity(intent);
		closeScreen();

	}

	/**
	 * The result comes back through jobListener to onServiceEvent, and progressDialog holds the
	 * dialog shown in the meantime.
	 */
	private void requestLoyaltyBenefits() {
		log.debug("requestGetLoyaltyBenefitsInfo");
		LoyaltyInformationRequest request = new LoyaltyInformationRequest();
		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	/**
	 * Unlike the other routes, this launches home without calling closeScreen.
	 */
	private void openHome() {
		intent = new Intent(StartActivity.this, HomeActivity.class);
		intent.putExtra("START_TYPE", "STORED");
		intent.putExtra("CARD_ID", "FIRST");
		intent.putExtra("SELF_KILL", false);
		notifyHandler((Handler) null, null);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launchActivity(intent);
	}
	/**
	 * "Download later" falls back to openHome and "download now" calls startDownload; the third
	 * button slot is left empty.
	 */
	private void showDownloadPrompt(String message) {

		showAlertDialog(StartActivity.this, // activity
				null, // title
				message, // message
				getString(R.string.general_button_download_later), // button label
				new Runnable() { // button listener
					@Override
					public void run() {
						openHome();
					}
				}, getString(R.string.general_button_download_now), // button label
				new Runnable() { // button listener
					@Override
					public void run() {
						startDownload();
					}
				}, null, // button label
				null, // button listener
				false);
	}

	/**
	 * Handles job results by type. Cases that enqueue a further request continue in a later call
	 * of this method, and unmatched types fall through to the checkStatus call at the end.
	 */
	@Override
	protected void onServiceEvent(JobResult result) {

		switch (result.getType()) {
		// Marks the app busy and not syncing, then restarts the Flurry session so that later
		// events carry the stored profile id. It passes the same id to the tracker held in
		// ApplicationContext when one exists, then requests the profile info behind a progress
		// dialog.
		case 5:

			ApplicationContext.setBusy(true);
			ApplicationContext.setSyncing(false);

			String userId = ApplicationContext.getSettings().getProfileId();
			if(userId.isEmpty()) userId="";
			log.debug("Flurry User ProfileId: "+userId);
			FlurryAgent.onEndSession(this);
			FlurryAgent.onStartSession(this);
			FlurryAgent.setUserId(userId);
			
			// Passes the user's profile id to the tracker.
		    if (ApplicationContext.kochavaTracker != null) {
		        Map<String, String> parameters = new HashMap<String, String>();
		        parameters.put("User ID", userId);
		        ApplicationContext.kochavaTracker.linkIdentity(parameters);
		        log.debug("kTracker.linkIdentity(\"User ID\", " + userId +") invoked." );
		    }

		    
			ProfileInfoTransaction request = new ProfileInfoTransaction();
			progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
			JobScheduler.getInstance().enqueue(request, jobListener);
			break;

		// Routing depends on both the payload's loyalty opt-in and startType. The ADDCARD and
		// PURCHASECARD branches enqueue a catalog request and break out of the switch early, so
		// they skip the launch and closeScreen below and wait for the type-60 result instead.
		// Enrolled and not-enrolled users differ only for HOME, VARIES, WORK and the fallback. For
		// example, startType "WORK" opens HowItWorksActivity when enrolled but the deep-link
		// benefits screen when not.
		case 100:

			ProfileInfo profileInfo = (ProfileInfo) result.getPayload();
			boolean loyaltyOptIn = profileInfo.isLoyaltyOptIn();

			if (loyaltyOptIn) {
				log.debug("User is enrolled.");
				notifyHandler((Handler) null, null);
				ApplicationContext.setDataLoaded(true);
				ApplicationContext.getSettings().setAnonymousUser(false);

				if (startType.equals("HOME")) {
					intent = new Intent(StartActivity.this, HomeActivity.class);
					intent.putExtra("START_TYPE", "SYNC");
					intent.putExtra("CARD_ID", "FIRST");
					intent.putExtra("SELF_KILL", false);
				} else if (startType.equals("MYCARD")) {
					intent = new Intent(StartActivity.this, MyCardsActivity.class);
				} else if (startType.equals("ADDCARD")) {
					// get plastic category card's catalog list
					GetCatalog2Request request3 = new GetCatalog2Request();
					progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
					request3.setRequestParams("PLASTIC", "", "");
					JobScheduler.getInstance().enqueue(request3, jobListener);
					pendingCardType = 0;
					break;
				} else if (startType.equals("PURCHASECARD")) {
					// get prepaid category card's catalog list
					GetCatalog2Request request1 = new GetCatalog2Request();
					progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
					request1.setRequestParams("MOBILE", "", "");
					JobScheduler.getInstance().enqueue(request1, jobListener);
					pendingCardType = 1;
					break;
				} else if (startType.equals("OFFER")) {
					intent = new Intent(StartActivity.this, OfferListActivity.class);
				} else if (startType.equals("VARIES")) {
					intent = new Intent(StartActivity.this, OfferListActivity.class);
				} else if (startType.equals("WORK")) {
					intent = new Intent(StartActivity.this, HowItWorksActivity.class);
				} else if (startType.equals("STORE")) {
					intent = new Intent(StartActivity.this, StoreLocationMapActivity.class);
				} else if (startType.equals("GIFT")) {
					if (ApplicationContext.getPreferences().isCardLinked()) {
						intent = new Intent(StartActivity.this, GiftCardSelectAmountActivity.class);
					} else {
						intent = new Intent(StartActivity.this, GiftCardSendingDisableActivity.class);
					}
				} else {
					intent = new Intent(StartActivity.this, MyCardsActivity.class);
					intent.putExtra("START_TYPE", "SYNC");
					intent.putExtra("CARD_ID", "FIRST");
				}
			} else {
				log.debug("User is not enrolled.");

				if (startType.equals("MYCARD")) {
					intent = new Intent(StartActivity.this, MyCardsActivity.class);
				} else if (startType.equals("ADDCARD")) {
					// get plastic category card's catalog list
					GetCatalog2Request request2 = new GetCatalog2Request();
					progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
					request2.setRequestParams("PLASTIC", "", "");
					JobScheduler.getInstance().enqueue(request2, jobListener);
					pendingCardType = 0;
					break;
				} else if (startType.equals("PURCHASECARD")) {
					// get prepaid category card's catalog list
					GetCatalog2Request request3 = new GetCatalog2Request();
					progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
					request3.setRequestParams("MOBILE", "", "");
					JobScheduler.getInstance().enqueue(request3, jobListener);
					pendingCardType = 1;
					break;
				} else if (startType.equals("OFFER")) {
					intent = new Intent(StartActivity.this, OfferListActivity.class);
				} else if (startType.equals("VARIES")) {
					intent = new Intent(StartActivity.this, LoyaltyBenefitsActivity.class);
					intent.putExtra("START_TYPE", "DEEPLINK");
				} else if (startType.equals("WORK")) {
					intent = new Intent(StartActivity.this, LoyaltyBenefitsActivity.class);
					intent.putExtra("START_TYPE", "DEEPLINK");
				} else if (startType.equals("STORE")) {
					intent = new Intent(StartActivity.this, StoreLocationMapActivity.class);
				} else if (startType.equals("GIFT")) {
					if (ApplicationContext.getPreferences().isCardLinked()) {
						intent = new Intent(StartActivity.this, GiftCardSelectAmountActivity.class);
					} else {
						intent = new Intent(StartActivity.this, GiftCardSendingDisableActivity.class);
					}
				} else {
					intent = new Intent(StartActivity.this, LoyaltyBenefitsActivity.class);
					intent.putExtra("START_TYPE", "LOGIN");
				}
			}

			// Reached by every branch of this case except the two catalog ones, and each of those
			// branches has assigned intent above.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);

			closeScreen();

			break;

		// Only clears the active flag; no screen change follows.
		case 12:
			log.debug("Logout is successful!");

			ApplicationContext.getSettings().setActive(false);

			break;

		// Opens the sign-up benefits screen under request code 1010, which onActivityResult
		// handles. SINGLE_TOP with CLEAR_TOP reuses an existing instance on the stack instead of
		// recreating it.
		case 211:

			intent = new Intent(StartActivity.this, LoyaltyBenefitsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ISFORBACKBUTTON", true);
			intent.putExtra("START_TYPE", "SIGNUP");
			launchActivityForResult(intent, 1010);

			break;

		// The payload is read as the catalog MessageGroup, and an error message is taken only when
		// the result code is 1000. If that message is non-empty, it is shown first and the catalog
		// screen opens from its OK button. Otherwise the screen chosen by pendingCardType opens at
		// once; a value other than 0 or 1 opens nothing.
		case 60:
			// show previous error first
			String errorMessage = "";
			int code = result.getResultCode();
			final MessageGroup messageGroup = (MessageGroup) result.getPayload();
			if (code == 1000) {
				errorMessage = result.getErrorMessage();
			}
			if (!TextUtils.isEmpty(errorMessage)) {
				showAlertDialog(this, // activity
						null, // title
						errorMessage, // message
						getString(R.string.general_button_ok), // button label
						new Runnable() { // button listener
							@Override
							public void run() {
								switch (pendingCardType) {
								case 0:
									launchActivity(createCatalogIntent(messageGroup, AddPlasticCardActivity.class));
									closeScreen();
									break;
								case 1:
									launchActivity(createCatalogIntent(messageGroup, PurchasePrepaidCardCatalogActivity.class));
									closeScreen();
									break;
								default:
									break;
								}
							}
						}, null, // button label
						null, // button listener
						null, // button label
						null, // button listener
						false);
				break;
			}

			// else open the activity without error message

			switch (pendingCardType) {
			case 0:
				launchActivity(createCatalogIntent(messageGroup, AddPlasticCardActivity.class));
				closeScreen();
				break;
			case 1:
				launchActivity(createCatalogIntent(messageGroup, PurchasePrepaidCardCatalogActivity.class));
				closeScreen();
				break;
			}

			break;
		default:
			break;
		}

		if (checkStatus()) {
		}
	}
}
