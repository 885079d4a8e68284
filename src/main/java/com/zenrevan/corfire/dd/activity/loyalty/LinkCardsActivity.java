/*
 * Drives the card-linking step of loyalty enrollment: the activity reads card lists from its
 * launch intent, serves them to a LinkCardView through the CardSource getters, and enables Next
 * only while at least one card is checked. Next warns when some cards stay unchecked, then fetches
 * the user's addresses. With a default address the selected cards are registered at once. Without
 * one, an address screen opens if a selected card is unregistered, otherwise the flow jumps to the
 * offer list. A successful registration deletes the cards in the view's remove list from the
 * RecordStore and returns to HomeActivity. Back and the logout button both lead to a logout
 * confirmation.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.HomeActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.request.GetAddress;
import com.zenrevan.corfire.dd.request.LogoutRequest;
import com.zenrevan.corfire.dd.account.EnrollLoyaltyRequest;
import com.zenrevan.corfire.dd.account.RegisterPrepaidCardsRequest;
import com.zenrevan.corfire.dd.util.AnalyticsTracker;
import com.zenrevan.corfire.dd.util.RecordStore;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * Lets the user choose the prepaid cards to link during loyalty enrollment.
 */
public class LinkCardsActivity extends BaseActivity implements PrepaidCardAdapter.CheckCountListener, CardSource {

	private Logger logger;

	/**
	 * Falls back to "UNKNOWN" when the launch intent carries no START_TYPE.
	 */
	private String startType;

	private ArrayList<PrepaidCardInfo> allCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> availableCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> selectedCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> linkedCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> pendingCards = new ArrayList<PrepaidCardInfo>();

	private String dateOfBirth;
	private String promoCode;

	/**
	 * Filled in one of two ways: from the default entry of the fetched address list, or from the
	 * extras returned by the address screen. requestRegisterPrepaidCards reads it.
	 */
	private CardDetails address;
	/**
	 * Holds the payload of the address job, kept from its last result.
	 */
	private ArrayList<CardDetails> cardDetailsList;

	private ViewFlipper viewFlipper;
	private Button nextButton;
	private LinkCardView cardView;
	private Button logoutButton;

	/**
	 * onCreate
	 * 
	 * @param bundle
	 *            Bundle
	 */
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.ly_activity_enroll);
		super.setTitleBarMode(1);

		logger = new Logger(LinkCardsActivity.class.getSimpleName());

		// Runs before the LinkCardView is built so the CardSource getters already return the
		// intent's lists when the view is handed this activity.
		readIntentExtras();

		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);

		cardView = new LinkCardView(this, imageLoader, this, this);
		viewFlipper.addView(cardView);

		ApplicationContext.getSettings().setLoyaltyUpdated(false);
		// Needs viewFlipper to be assigned first, because setupButtons calls setDisplayedChild on
		// it.
		setupButtons();
	}

	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy() {
		// The getters hand out these same list objects, so clearing them also empties any list
		// reference the view still holds.
		allCards.clear();
		availableCards.clear();
		selectedCards.clear();
		linkedCards.clear();
		pendingCards.clear();
		super.onDestroy();
	}

	private void showRemoveUncheckedDialog(final Runnable onOKRunnable) {
		showConfirmDialog(this, null, getString(R.string.ly_confirm_unchecked_card_remove), getString(R.string.ly_cancel), null,
				getString(R.string.ly_proceed), onOKRunnable, null, null);
	}

	@Override
	public void onCheckedCountChanged(final int checkCount) {
		logger.debug("onCheckedCountChanged : " + checkCount);
		if (viewFlipper.getDisplayedChild() == 0) {
			if (checkCount > 0) {
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}
		}
	}

	/**
	 * Returns false for a null or empty list. Otherwise it returns true as soon as one card has
	 * registration status "UNREGISTERED".
	 */
	private boolean hasUnregisteredCard(final ArrayList<PrepaidCardInfo> prepaidCardList) {
		if (prepaidCardList != null) {
			for (final PrepaidCardInfo card : prepaidCardList) {
				if ("UNREGISTERED".equals(card.getRegStatus()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Creates the address holder on demand, then overwrites a field only when its extra is
	 * present, so absent extras keep earlier values. Each extra goes into a CardDetails slot that
	 * requestEnrollLoyalty reads back with the matching getter, for example FIRST_NAME into
	 * setCardType and back via getCardType. Changing one side alone would swap the values.
	 */
	private void loadAddressFromIntent(final Intent intent) {
		if (address == null) {
			address = new CardDetails();
		}

		if (intent != null) {
			String strAdd = intent.getStringExtra("ADDRESS_ID");
			if (strAdd != null)
				address.setCardNumber(strAdd);
			strAdd = intent.getStringExtra("FIRST_NAME");
			if (strAdd != null)
				address.setCardType(strAdd);
			strAdd = intent.getStringExtra("LAST_NAME");
			if (strAdd != null)
				address.setExpiryDate(strAdd);
			strAdd = intent.getStringExtra("ADDRESS1");
			if (strAdd != null)
				address.setCardholderName(strAdd);
			strAdd = intent.getStringExtra("ADDRESS2");
			if (strAdd != null)
				address.setBillingZip(strAdd);
			strAdd = intent.getStringExtra("CITY");
			if (strAdd != null)
				address.setCardId(strAdd);
			strAdd = intent.getStringExtra("STATE");
			if (strAdd != null)
				address.setNickname(strAdd);
			strAdd = intent.getStringExtra("ZIP");
			if (strAdd != null)
				address.setLastFour(strAdd);
		}
	}

	/**
	 * onProcessNegative
	 * 
	 * @param jobResult
	 *            JobResult
	 * @return boolean
	 */
	@Override
	protected boolean onProcessNegative(final JobResult jobResult) {
		logger.debug("onProcessNagative");
		// Every failure type takes the default branch, so each one goes through handleError and is
		// reported as handled.
		switch (jobResult.getType()) {
		default:
			handleError(jobResult);
			return true;
		}
	}

	/**
	 * onProcessPositive
	 * 
	 * @param jobResult
	 *            JobResult
	 */
	@Override
	protected void onProcessPositive(final JobResult jobResult) {
		logger.debug("onProcessPositive");
		switch (jobResult.getType()) {
		// selected prepaid cards were registered
		case 204: {
			final ArrayList<PrepaidCardInfo> registeredCard = (ArrayList<PrepaidCardInfo>) jobResult.getPayload();

			// The stale records are deleted only after registration succeeds, so a failed request
			// leaves the RecordStore untouched.
			removeCards();

			final Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("START_TYPE", "DDPERKS");
			intent.putExtra("CARD_ID", "FIRST");
			intent.putExtra("SELF_KILL", false);
			// SINGLE_TOP with CLEAR_TOP reuses an existing HomeActivity and finishes the screens
			// above it, instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			dismissProgress((Handler)null, (String)null);
			launchActivity(intent);

			// Result code 40 tells the caller that enrollment ended in registration, while 41 in
			// the logout case marks a logout.
			setResult(40);
			closeScreen();
		}
			break;

		// address info received
		case 22: {
			cardDetailsList = (ArrayList<CardDetails>) jobResult.getPayload();

			// With no default address, a selected unregistered card needs one: the address screen
			// opens, and its result (1003) registers the cards with it. Otherwise nothing needs
			// registering, and the flow moves on to the offer list.
			address = CardDetails.findDefault(cardDetailsList);
			if (address == null) {
				logger.error("[ERROR] address info not exist.");
				if (hasUnregisteredCard(cardView.getSelectedCardList())) {
					launchActivityForResult(createInputAddressIntent(), 1003);
				} else {
					final Intent intent = new Intent(this, OfferListActivity.class);
					dismissProgress((Handler)null, (String)null);
					launchActivity(intent);
					closeScreen();
				}
			} else {
				requestRegisterPrepaidCards();
			}
		}
			break;

		// logout finished
		case 12: {
			logger.debug("Logout is successful!");
			final Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("START_TYPE", "LOGOUT");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);
			setResult(41);
			closeScreen();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean allowsBackPress() {
		return false;
	}

	private void logCards(final ArrayList<PrepaidCardInfo> prepaidCardList) {
		logger.debug("******* prepaid card count : [" + prepaidCardList.size() + "]");

		for (int i = 0; i < prepaidCardList.size(); i++) {
			logger.debug("******* prepaid card id : [" + prepaidCardList.get(i).getCardId() + "]");
			logger.debug("******* prepaid reg status : [" + prepaidCardList.get(i).getRegStatus() + "]");
			// only the last four digits of the card number are logged
			final String pan = prepaidCardList.get(i).getPan();
			// Masks the PAN. "1234567890" is logged as "****7890", and a null PAN or one of four
			// or fewer characters is logged as just "****".
			logger.debug("******* prepaid PAN : [" + (pan == null || pan.length() <= 4 ? "****" : "****" + pan.substring(pan.length() - 4)) + "]");
		}
	}

	private void readIntentExtras() {
		final Intent intent = getIntent();

		startType = intent.getStringExtra("START_TYPE");
		if (startType == null) {
			startType = "UNKNOWN";
		}
		logger.debug("START_TYPE = " + startType);

		// The four lists come from separate extras, and pendingCards is not set here, so it keeps
		// the empty list it was declared with.
		allCards = getCardListExtra(intent, "SyncPrepaidCardInfo");
		availableCards = getCardListExtra(intent, "EligiblePrepaidCardInfo");
		selectedCards = getCardListExtra(intent, "IneligiblePrepaidCardInfo");
		linkedCards = getCardListExtra(intent, "StoredPrepaidCardInfo");

		logCards(allCards);
	}

	/**
	 * requestAddressInfo
	 */
	private void requestAddressInfo() {
		logger.debug("requestAddressInfo");

		final GetAddress getAddress = new GetAddress();
		// The progress dialog is stored in progressDialog, so this request and the later ones
		// share one field for it.
		progressDialog = showProgressDialog((String) null, getString(R.string.ly_message_processing), (Runnable) null);

		JobScheduler.getInstance().enqueue(getAddress, jobHandler);
	}

	/**
	 * requestEnrollLoyalty
	 */
	protected void requestEnrollLoyalty() {
		logger.debug("requestEnrollLoyalty");

		// Each EnrollLoyaltyRequest field is read from the CardDetails slot that
		// loadAddressFromIntent filled, so this mapping must change together with that method.
		final EnrollLoyaltyRequest loyaltyEnroll = new EnrollLoyaltyRequest();
		loyaltyEnroll.setFirstName(address.getCardType());
		loyaltyEnroll.setLastName(address.getExpiryDate());
		loyaltyEnroll.setDateOfBirth(dateOfBirth);
		loyaltyEnroll.setState(address.getNickname());
		loyaltyEnroll.setCity(address.getCardId());
		loyaltyEnroll.setAddress1(address.getCardholderName());
		loyaltyEnroll.setAddress2(address.getBillingZip());
		loyaltyEnroll.setZip(address.getLastFour());
		loyaltyEnroll.setPromoCode(promoCode);

		progressDialog = showProgressDialog((String) null, getString(R.string.ly_message_processing), (Runnable) null);

		JobScheduler.getInstance().enqueue(loyaltyEnroll, jobHandler);
	}

	/**
	 * requestRegisterPrepaidCards
	 */
	private void requestRegisterPrepaidCards() {
		logger.info("requestRegisterPrepaidCards");

		final RegisterPrepaidCardsRequest registerPrepaidCardsRequest = new RegisterPrepaidCardsRequest();

		// Without an address only the selected cards are sent. With one, setCardsWithProfile
		// attaches it. Both paths that reach here in this class set address first.
		if (address == null) {
			registerPrepaidCardsRequest.setCards(cardView.getSelectedCardList());
		} else {
			registerPrepaidCardsRequest.setCardsWithProfile(cardView.getSelectedCardList(), address);
		}

		progressDialog = showProgressDialog((String) null, getString(R.string.ly_message_processing), (Runnable) null);
		JobScheduler.getInstance().enqueue(registerPrepaidCardsRequest, jobHandler);
	}

	/**
	 * setupButtons
	 */
	private void setupButtons() {

		final TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.ly_link_card_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.requestFocus();

		final ImageView steps = (ImageView) findViewById(R.id.image_step);
		steps.setVisibility(View.GONE);

		// Starts on child 0, the only child onCheckedCountChanged reacts to.
		viewFlipper.setDisplayedChild(0);

		logoutButton = (Button) findViewById(R.id.id_button_left);
		logoutButton.setVisibility(View.VISIBLE);
		logoutButton.setText(R.string.ly_logout);
		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				confirmLogout();
			}
		});

		nextButton = (Button) findViewById(R.id.id_button_right);
		nextButton.setText(R.string.ly_next);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				AnalyticsTracker.logEvent(LinkCardsActivity.this, "Link cards for loyalty enrollment");
				AdWordsConversionReporter.reportWithConversionId(
				        ApplicationContext.getAppContext(),
				        "YOUR_CONVERSION_ID", 
				        "YOUR_CONVERSION_LABEL",
				        "0", 
				        true);

				final int cardViewCount = cardView.getCount();
				// A selected list shorter than the view's card count means some cards stay
				// unchecked. With 3 cards and 2 checked, the user must confirm before the
				// addresses are fetched, and Cancel does nothing.
				if (cardView.getSelectedCardList().size() < cardViewCount) {
					final Runnable onOKRunnable = new Runnable() {

						@Override
						public void run() {
							requestAddressInfo();
						}
					};
					showRemoveUncheckedDialog(onOKRunnable);
				} else {
					requestAddressInfo();
				}
			}
		});
	}

	/**
	 * confirmLogout
	 */
	public void confirmLogout() {
		final String title = getString(R.string.ly_confirm_cancel_enrollment_title);
		final String confirmMessage = getString(R.string.ly_confirm_cancel_enrollment_logout);
		// The confirm button logs out. Choosing enroll only closes the dialog and keeps the user
		// on this screen.
		showConfirmDialog(this, title, confirmMessage, getString(R.string.ly_enroll), null,
				getString(R.string.ly_logout), new Runnable() {

					@Override
					public void run() {
						// The session is marked inactive before either logout path, so it is
						// already inactive while the download prompt is showing.
						ApplicationContext.getSettings().setActive(false);

						if(ApplicationContext.getPreferences().isShareRewardsEnabled()) {
							showDownloadPrompt();
						} else {
							LogoutRequest proxy = new LogoutRequest();
							progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), (Runnable) null);
							JobScheduler.getInstance().enqueue(proxy, jobHandler);
						}
					}
				}, null, null);
	}

	/**
	 * Clears the registered flag, then offers two choices: download later, which enqueues the same
	 * logout request as confirmLogout, or download now, which starts the app download and does not
	 * log out here.
	 */
	private void showDownloadPrompt() {
		ApplicationContext.getPreferences().setRegistered(false);
		showAlertDialog(this, null, ApplicationContext.getPreferences().getPhoneNumber(), getString(R.string.general_button_download_later),
			new Runnable() {
				@Override
				public void run() {
					LogoutRequest proxy = new LogoutRequest();
					progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), (Runnable) null);
					JobScheduler.getInstance().enqueue(proxy, jobHandler);
				}
			}, getString(R.string.general_button_download_now), new Runnable() {
				@Override
				public void run() {
					startAppDownload();
				}
			}, null, null, false);
	}

	private void handleBack() {
		confirmLogout();
	}

	/**
	 * onActivityResult
	 * 
	 * @param requestCode
	 *            int
	 * @param resultCode
	 *            int
	 * @param intent
	 *            Intent
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		logger.warn("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);

		// Any result other than RESULT_OK is ignored, including a cancelled address screen, so no
		// registration is sent and the user stays on this screen.
		if (RESULT_OK != resultCode) {
			return;
		}

		switch (requestCode) {
		// address entered by the user
		case 1003:
			// Merges the entered address into the address field and then registers the selected
			// cards with it.
			loadAddressFromIntent(intent);
			requestRegisterPrepaidCards();
			break;
		default:
			break;
		}
	}

	/**
	 * onBackPressed
	 */
	@Override
	public void onBackPressed() {
		handleBack();
	}

	/**
	 * onKeyDown
	 * 
	 * @param keyCode
	 *            int
	 * @param event
	 *            KeyEvent
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Consumes Back by returning true, so the key never reaches the default handling that
		// would close the activity. Other keys are passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * removeCards
	 */
	private void removeCards() {
		// Deletes by card id each card the view marks for removal. An empty list deletes nothing.
		final ArrayList<PrepaidCardInfo> toBeRemovedCards = cardView.getRemoveList();
		final RecordStore records = new RecordStore();
		for (final PrepaidCardInfo card : toBeRemovedCards) {
			records.deleteByKey(card.getCardId());
		}

	}

	/**
	 * createInputAddressIntent
	 * 
	 * @return intent
	 */
	private Intent createInputAddressIntent() {

		final Intent intent = new Intent(this, InputAddressActivity.class);

		// Uses the first selected card only. This is reached only after hasUnregisteredCard found
		// an unregistered card in this same list, so the list is not empty here.
		final PrepaidCardInfo cardInfo = cardView.getSelectedCardList().get(0);
		intent.putExtra("CARD_ID", cardInfo.getCardId());
		intent.putExtra("IMAGE_ID", cardInfo.getImageId());
		intent.putExtra("CARD_NUMBER", cardInfo.getPan());
		intent.putExtra("PIN", cardInfo.getPin());

		return intent;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getAllCards() {
		return allCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getLinkedCards() {
		return linkedCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getAvailableCards() {
		return availableCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getSelectedCards() {
		return selectedCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getPendingCards() {
		return pendingCards;
	}

}
