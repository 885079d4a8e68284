/*
 * Runs a two-step loyalty enrollment: the user picks prepaid cards on a link-cards page, then
 * fills in a profile form, and background jobs carry out each step, with their results coming back
 * through onProcessPositive and onProcessNegative. onCreate reads the card lists from the
 * launching intent, builds both pages inside a ViewFlipper and asks for the saved addresses, so
 * that the default address can seed the profile. Pressing Done validates the form and registers
 * the chosen cards; only after that succeeds are unchecked cards deleted from the local record
 * store and the enrollment request sent. Cancelling either steps back a page or, from the first
 * page, opens a dialog chosen by the start type.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.activity.StartActivity;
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

public class EnrollActivity extends BaseActivity implements PrepaidCardAdapter.CheckCountListener, CardSource {

	private Logger logger;
	/**
	 * startType falls back to "UNKNOWN". cardId and imageId are set only when exactly one card is
	 * registered, and they are forwarded to the completion screen.
	 */
	private String startType, birthday, promoCode, cardId, imageId;
	/**
	 * These empty lists are replaced in loadIntentData by the lists read from the intent. The
	 * CardSource getters return them and onDestroy clears them.
	 */
	private ArrayList<PrepaidCardInfo> syncPrepaidCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> eligiblePrepaidCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> ineligiblePrepaidCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> storedPrepaidCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> otherCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<CardDetails> addressList;

	private ViewFlipper viewFlipper;
	private LinkCardView	 cardSelectionView;
	private UserInfoView userInfoFormView;
	private Button leftButton, rightButton;
	/**
	 * Built by populateUserInfo just before registration and read again by requestEnrollLoyalty,
	 * so it must be set before the registration job is queued.
	 */
	private CardDetails userInfo;
	/**
	 * Stays null until the address job replies. While it is null, populateUserInfo starts from an
	 * empty CardDetails.
	 */
	private CardDetails address;
	private FlurryEventRecordStatus flurryEventStatus;
	/**
	 * Number of cards sent for registration, forwarded as CARD_COUNT when enrollment succeeds.
	 */
	private int selectedCardCount = 0;

	/**
	 * Confirms before unchecked cards are dropped. The cancel button only dismisses the dialog,
	 * while proceed runs onOk.
	 */
	private void showUncheckedCardRemoveDialog(Runnable onOk) {
		showDialog(this, null, getString(R.string.ly_confirm_unchecked_card_remove),
				getString(R.string.ly_cancel), null,
				getString(R.string.ly_proceed), onOk, null, null);
	}

	/**
	 * Debug dump of each card's id, registration status and PAN. It is called here only for the
	 * synced list.
	 */
	private void logPrepaidCards(ArrayList<PrepaidCardInfo> prepaidCards){
		logger.debug("******* prepaid card count : [" + prepaidCards.size() + "]");
		for (int i=0; i<prepaidCards.size(); i++) {
			logger.debug("******* prepaid card id : [" + prepaidCards.get(i).getCardId() + "]");
			logger.debug("******* prepaid reg status : [" + prepaidCards.get(i).getRegStatus() + "]");
			logger.debug("******* prepaid PAN : [" + prepaidCards.get(i).getPan() + "]");
		}
	}
	/**
	 * Runs before the views are built in onCreate, so the CardSource getters already return the
	 * intent lists when LinkCardView is created.
	 */
	private void loadIntentData() {
		Intent startIntent = getIntent();
		startType = startIntent.getStringExtra("START_TYPE");
		// A missing extra becomes "UNKNOWN", which handleCancel treats like any unmatched type and
		// answers with the cancel-enrollment dialog.
		if (startType == null) startType = "UNKNOWN";
		logger.debug("START_TYPE = " + startType);

		syncPrepaidCards = getCardListExtra(startIntent, "SyncPrepaidCardInfo");
		eligiblePrepaidCards = getCardListExtra(startIntent, "EligiblePrepaidCardInfo");
		ineligiblePrepaidCards = getCardListExtra(startIntent, "IneligiblePrepaidCardInfo");
		storedPrepaidCards = getCardListExtra(startIntent, "StoredPrepaidCardInfo");

		logPrepaidCards(syncPrepaidCards);

	}
	/**
	 * Asynchronous. The reply comes back to onProcessPositive as job type 22, where the default
	 * entry is kept in address.
	 */
	private void requestAddressInfo() {
		logger.debug("requestAddressInfo");

		GetAddress job = new GetAddress();

		progressDialog = showProgressDialog(null, getString(R.string.ly_message_processing), null);
		JobScheduler.getInstance().enqueue(job, jobHandler);

	}

	/**
	 * The profile travels in CardDetails fields with other names: first name in cardType, last
	 * name in expiryDate, zip in lastFour. It starts from the default address, when there is one,
	 * for the street, city and state (address1 in cardholderName, address2 in billingZip, city in
	 * cardId, state in nickname). requestEnrollLoyalty reads those same fields back, so both
	 * methods must change together.
	 */
	private void populateUserInfo() {
		birthday = userInfoFormView.getBirthday();
		promoCode = userInfoFormView.getPromoCode();
		// When a default address exists, that same object is reused and overwritten with the name
		// and zip, so address and userInfo share state after this call.
		userInfo = address != null ? address : new CardDetails();
		userInfo.setCardType(userInfoFormView.getFirstName());
		userInfo.setExpiryDate(userInfoFormView.getLastName());
		userInfo.setLastFour(userInfoFormView.getZipCode());

	}
	/**
	 * Queues registration of the checked cards together with the profile. The success reply
	 * arrives as job type 204 and continues to enrollment.
	 */
	private void requestRegisterCards() {
		logger.info("requestRegisterPrepaidCards");

		RegisterPrepaidCardsRequest job = new RegisterPrepaidCardsRequest();
		job.setCardsWithProfile(cardSelectionView.getSelectedCardList(), userInfo);
		selectedCardCount = cardSelectionView.getSelectedCardList().size();
		// Example: with one card checked, its id and image id are kept for the completion screen;
		// with three checked, the count is 3 and cardId and imageId keep whatever they held
		// before.
		if (selectedCardCount == 1){
			cardId = cardSelectionView.getSelectedCardList().get(0).getCardId();
			imageId = cardSelectionView.getSelectedCardList().get(0).getImageId();
		}
		progressDialog = showProgressDialog(null, getString(R.string.ly_message_processing), null);
		JobScheduler.getInstance().enqueue(job, jobHandler);
	}

	/**
	 * Page one of the flow. Both buttons are rebound on every call because the user-info step
	 * installs its own listeners on the same buttons.
	 */
	private void showLinkCardsStep() {

		TextView titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.ly_link_card_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.requestFocus();

		ImageView imageStep = (ImageView) findViewById(R.id.image_step);
		imageStep.setImageResource(R.drawable.loyalty_status_1b);

		// Child 0 is the link-cards page and child 1 the user-info page, in the order onCreate
		// adds them; handleCancel and onCheckedCountChanged test these indexes.
		viewFlipper.setDisplayedChild(0);

		leftButton = (Button) findViewById(R.id.id_button_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.ly_cancel);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleCancel();
			}
		});

		rightButton = (Button) findViewById(R.id.id_button_right);
		rightButton.setText(R.string.ly_next);
		rightButton.setVisibility(View.VISIBLE);

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsTracker.logEvent(EnrollActivity.this, "Link cards for loyalty enrollment");
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
						"ADWORDS_CONVERSION_ID", "ADWORDS_CONVERSION_LABEL_LINK_CARDS", "0", true);

				int totalCount = cardSelectionView.getCount();
				// Unchecked cards will be removed, so ask the user first
				if (cardSelectionView.getSelectedCardList().size() < totalCount) {
					showUncheckedCardRemoveDialog(new Runnable() {
						@Override
						public void run() {
							viewFlipper.setInAnimation(AnimationUtils
									.loadAnimation(EnrollActivity.this,
											R.anim.push_left_in));
							viewFlipper.setOutAnimation(AnimationUtils
									.loadAnimation(EnrollActivity.this,
											R.anim.push_left_out));
							showUserInfoStep();
						}
					});
				} else {
					viewFlipper.setInAnimation(AnimationUtils
							.loadAnimation(EnrollActivity.this,
									R.anim.push_left_in));
					viewFlipper.setOutAnimation(AnimationUtils
							.loadAnimation(EnrollActivity.this,
									R.anim.push_left_out));
					showUserInfoStep();
				}
			}
		});

	}

	/**
	 * Page two of the flow. The left button here reads Previous but calls handleCancel, which sees
	 * child 1 displayed and returns to page one.
	 */
	private void showUserInfoStep() {

		TextView titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.ly_user_info_title);
		titleView.setVisibility(View.VISIBLE);

		ImageView imageStep = (ImageView) findViewById(R.id.image_step);
		imageStep.setImageResource(R.drawable.loyalty_status_2b);

		viewFlipper.setDisplayedChild(1);

		leftButton = (Button) findViewById(R.id.id_button_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.ly_previous);

		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleCancel();
			}
		});

		rightButton = (Button) findViewById(R.id.id_button_right);
		rightButton.setText(R.string.ly_done);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing is logged or sent until the form validates. The analytics events are
				// then recorded on each valid submission, before any job is queued.
				if (userInfoFormView.validate()) {
					flurryEventStatus = FlurryAgent.logEvent("Submit loyalty enrollment (Existing user)");
					if (flurryEventStatus != null)
						logger.debug("FlurryAgent.logEvent(LOYALTY_SUBMIT_LOYALTY_ENROLLMENT_EXISTING_USER) invoked. \n" +
								"FlurryEventRecordStatus: " + flurryEventStatus.name());

					AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
							"ADWORDS_CONVERSION_ID", "ADWORDS_CONVERSION_LABEL_SUBMIT_ENROLLMENT", "0", true);

					if (ApplicationContext.kochavaTracker != null) {
						ApplicationContext.kochavaTracker.event
								("Submit loyalty enrollment (Existing user)", null);
						logger.debug("kTracker.event(LOYALTY_SUBMIT_LOYALTY_ENROLLMENT_EXISTING_USER) invoked.");
					}

					logger.debug("Event Tracking: Submit loyalty enrollment (Existing user)");

					// This must come first because requestRegisterCards sends userInfo along with
					// the cards.
					populateUserInfo();

					requestRegisterCards();
				}
			}
		});
	}

	/**
	 * Used for LOGIN and UPGRADE starts. With a session, confirming logs out through a job whose
	 * success is handled as type 12. Without a session, it returns to LoyaltyBenefitsActivity with
	 * result 31 and clears the activities above it.
	 */
	private void showCancelLogoutDialog(){

		showDialog(this, getString(R.string.ly_confirm_cancel_enrollment_title),
				getString(R.string.ly_confirm_cancel_enrollment_logout),
				getString(R.string.ly_enroll), null,
				getString(R.string.ly_logout),
				new Runnable() {
					@Override
					public void run() {

						// The submitted flag is reset before either branch runs.
						ApplicationContext.getPreferences().setSubmitted(false);

						if (ApplicationContext.hasSession()) {
							LogoutRequest job = new LogoutRequest();
							progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
							JobScheduler.getInstance().enqueue(job, jobHandler);
						} else {

							Intent nextIntent = new Intent(EnrollActivity.this, LoyaltyBenefitsActivity.class);
							nextIntent.putExtra("START_TYPE", startType);
							EnrollActivity.this.setResult(31);
							nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							launchActivity(nextIntent);

							closeActivity();
						}
					}
				}, null, null);
	}

	/**
	 * Used for SIGNUP, ENROLL and every other start type. After the user confirms, a notice comes
	 * first when cards were unchecked. Either way, the flow then offers the download or exits,
	 * depending on the share-rewards preference.
	 */
	private void showCancelEnrollDialog(){

		showDialog(this, getString(R.string.ly_confirm_cancel_enrollment_title),
				getString(R.string.ly_confirm_cancel_enrollment),
				getString(R.string.ly_no), null,
				getString(R.string.ly_yes),
				new Runnable() {
					@Override
					public void run() {

						ApplicationContext.getPreferences().setSubmitted(false);

						// A positive count means cards were unchecked on page one, so the
						// enrollment-cancelled notice is shown before the flow continues.
						if (cardSelectionView.getRemoveCount() > 0) {
							showDialog(EnrollActivity.this,
									getString(R.string.ly_notice_enrollment_canceled_title),
									getString(R.string.ly_notice_enrollment_canceled),
									getString(R.string.ly_ok),
									new Runnable() {
										@Override
										public void run() {
											if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
												showDownloadOfferDialog();
											} else {
												exitAfterCancel();
											}
										}
									},
									null, null, null, null);

						} else {
							if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
								showDownloadOfferDialog();
							} else {
								exitAfterCancel();
							}
						}
					}
				}, null, null);
	}

	/**
	 * Clears the registered flag, then shows the phone number from preferences as the message with
	 * download-later and download-now buttons. Later exits the flow; now calls startDownload.
	 */
	private void showDownloadOfferDialog() {
		ApplicationContext.getPreferences().setRegistered(false);

		showAlertDialog(this, null, ApplicationContext.getPreferences().getPhoneNumber(),
				getString(R.string.general_button_download_later), new Runnable() {
					@Override
					public void run() {
						exitAfterCancel();
					}
				},
				getString(R.string.general_button_download_now), new Runnable() {
					@Override
					public void run() {
						startDownload();
					}
				}, null, null, false);
	}

	/**
	 * Result 31 is set in every branch. With a session, the activity simply closes. Without one,
	 * an ADDCARD start opens MyCardsActivity in SYNC mode on the first card, and any other start
	 * returns to LoyaltyBenefitsActivity with the same start type.
	 */
	private void exitAfterCancel() {
		EnrollActivity.this.setResult(31);
		if (ApplicationContext.hasSession()) {
			closeActivity();

		} else if ("ADDCARD".equals(startType)) {

			Intent intent = new Intent(EnrollActivity.this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", "FIRST");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);
		} else {
			Intent nextIntent = new Intent(EnrollActivity.this, LoyaltyBenefitsActivity.class);
			nextIntent.putExtra("START_TYPE", startType);
			EnrollActivity.this.setResult(31);
			nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(nextIntent);

		    closeActivity();
		}
	}

	/**
	 * Shared by both left buttons and the back key. It does nothing while viewFlipper is null, as
	 * it is before onCreate sets it.
	 */
	private void handleCancel() {
        if (viewFlipper != null) {
			// On page two, the back action steps back with right-hand slide animations instead of
			// cancelling.
			if (1 == viewFlipper.getDisplayedChild()) {	// User info
				viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
				viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
				showLinkCardsStep();
			} else {
				logger.debug("onCancel : " + startType);
				// SIGNUP, ENROLL and unmatched types get the cancel-enrollment dialog; LOGIN and
				// UPGRADE get the cancel-with-logout dialog.
				if ("SIGNUP".equals(startType)) {

					showCancelEnrollDialog();

				} else if ("LOGIN".equals(startType)) {

					showCancelLogoutDialog();

				} else if ("ENROLL".equals(startType)) {

					showCancelEnrollDialog();

				} else if ("UPGRADE".equals(startType)) {

					showCancelLogoutDialog();

				} else {

					showCancelEnrollDialog();
				}
			}
		}
	}

	/**
	 * Deletes each unchecked card from the local record store by card id. It is called only after
	 * registration succeeds, so a cancelled enrollment leaves those records in place.
	 */
	private void clearRemovedCards() {
		ArrayList<PrepaidCardInfo> removedCards = cardSelectionView.getRemoveList();
		RecordStore recordStore = new RecordStore();
		for(PrepaidCardInfo removedCard : removedCards) {
			recordStore.deleteByKey(removedCard.getCardId());
		}
	}

	/**
	 * Enables Next only while page one is showing and at least one card is checked: a count of 0
	 * disables it and a count of 2 enables it. Calls that arrive while page two is displayed are
	 * ignored.
	 */
	@Override
	public void onCheckedCountChanged(int count) {
		logger.debug("onCheckedCountChanged : " + count);
		if (0 == viewFlipper.getDisplayedChild()) {
			if (count > 0) {
				rightButton.setEnabled(true);
			} else {
				rightButton.setEnabled(false);
			}
		}
	}

	/**
	 * Moves the flow forward by job type: 22 stores the default address, 204 removes the unchecked
	 * cards and starts enrollment, 202 opens the completion screen with result 30, and 12 returns
	 * to StartActivity with result 99. Other types are ignored.
	 */
	@Override
	protected void onProcessPositive(JobResult job) {
		logger.debug("onProcessPositive");

		Intent nextIntent;
		switch (job.getType()) {
			case 12:	// logout
				logger.debug("Logout is successful!");

				ApplicationContext.getSettings().setActive(false);

				nextIntent = new Intent(EnrollActivity.this, StartActivity.class);
				nextIntent.putExtra("START_TYPE", "LOGOUT");
				nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(nextIntent);

				EnrollActivity.this.setResult(99);
				EnrollActivity.this.closeActivity();
				break;
			case 204:	// prepaid cards registered
				ArrayList<PrepaidCardInfo> prepaidCardInfos = (ArrayList<PrepaidCardInfo>)job.getPayload();
				clearRemovedCards();
				requestEnrollLoyalty();
				break;

			case 22:	// address info received
				// If this reply arrives after Done has been pressed, the userInfo that was already
				// built is not updated with the address.
				address = CardDetails.findDefault((ArrayList<CardDetails>) job.getPayload());
				break;

			case 202:	// loyalty enrollment
				String congratulatoryMessage = (String)job.getPayload();
				nextIntent = new Intent(this, EnrollCompleteActivity.class);
				nextIntent.putExtra("START_TYPE", startType);
				nextIntent.putExtra("EXTRA_CONGRATULATORY_MESSAGE", congratulatoryMessage);
				// cardId and imageId are null unless a registration in this activity had exactly
				// one card checked.
				nextIntent.putExtra("CARD_ID", cardId);
				nextIntent.putExtra("IMAGE_ID", imageId);
				nextIntent.putExtra("CARD_COUNT", selectedCardCount);
				launchActivity(nextIntent);

				EnrollActivity.this.setResult(30);
				closeActivity();
				break;

			default:
				break;
		}
	}

	@Override
	protected boolean requiresLogin() {
		return false;
	}

	/**
	 * Reads the profile back from the renamed CardDetails fields, plus the birthday and promo code
	 * kept in fields by populateUserInfo. Success comes back as job type 202.
	 */
	protected void requestEnrollLoyalty() {
		logger.debug("requestEnrollLoyalty");

		EnrollLoyaltyRequest job = new EnrollLoyaltyRequest();

		job.setFirstName(userInfo.getCardType());
		job.setLastName(userInfo.getExpiryDate());
		job.setDateOfBirth(birthday);
		job.setState(userInfo.getNickname());
		job.setCity(userInfo.getCardId());
		job.setAddress1(userInfo.getCardholderName());
		job.setAddress2(userInfo.getBillingZip());
		job.setZip(userInfo.getLastFour());
		job.setPromoCode(promoCode);

		progressDialog = showProgressDialog(null, getString(R.string.ly_message_processing), null);
		JobScheduler.getInstance().enqueue(job, jobHandler);
	}

	/**
	 * Enrollment failures (type 202) show a dialog here and return false. Result code 224 shows
	 * the invalid-birthday text; otherwise the server message is shown, or a generic text when
	 * that message is null or empty. Every other type goes to handleJobError and returns true.
	 */
	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		logger.debug("onProcessNagative");

		boolean ret = true;

		switch (jobResult.getType()) {

			case 202: {	// loyalty enrollment
				String message = null;
				if (224 == jobResult.getResultCode()) {
					message = getString(R.string.ly_error_invalid_birthday);
				} else {
					message = jobResult.getErrorMessage();
					if (message == null || message.isEmpty()) {
						message = getString(R.string.ly_error_enrollment_unsuccessful);
					}
				}
				showDialog(this, null, message,
						getString(R.string.ly_ok), null,
						null, null, null, null);
				ret = false;
				break;
			}

			default:
				handleJobError(jobResult);
				break;
		}
		return ret;
	}

	/**
	 * The CardSource getters return the field lists themselves, so clearing them in onDestroy
	 * empties them for anything that kept a reference.
	 */
	@Override
	public ArrayList<PrepaidCardInfo> getAllCards() {
		return syncPrepaidCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getLinkedCards() {
		return storedPrepaidCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getAvailableCards() {
		return eligiblePrepaidCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getSelectedCards() {
		return ineligiblePrepaidCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getPendingCards() {
		return otherCards;
	}

	/**
	 * Only a RESULT_OK reply to request 1001 is handled. Missing extras default to year 0, month 0
	 * and day 1 before they are passed to the form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logger.verbose("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1001:	// birthday picker
					int year = data.getIntExtra("YEAR", 0);
					int month = data.getIntExtra("MONTH", 0);
					int day = data.getIntExtra("DAY", 1);
					userInfoFormView.setBirthday(year, month, day);
					break;
			}
		}

	}

	/**
	 * After the default back handling, this starts StartActivity and finishes. Back key presses
	 * themselves are caught in onKeyDown and sent to handleCancel.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Order matters here: the layout must be set before findViewById, the intent lists loaded
	 * before LinkCardView is built, and both pages added before showLinkCardsStep selects child 0.
	 * The address request goes last and runs in the background.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_activity_enroll);
		super.initTitleBar(1);

		logger = new Logger(EnrollActivity.class.getSimpleName());
		loadIntentData();

		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);

		cardSelectionView = new LinkCardView(this, imageLoader, this, this);
		viewFlipper.addView(cardSelectionView);
		userInfoFormView = new UserInfoView(this, this, false);
		viewFlipper.addView(userInfoFormView);

		showLinkCardsStep();

		requestAddressInfo();

	}
	/**
	 * Clears the card lists before the base teardown. Anything still holding them through the
	 * CardSource getters sees them emptied.
	 */
	@Override
	public void onDestroy() {
		syncPrepaidCards.clear();
		eligiblePrepaidCards.clear();
		ineligiblePrepaidCards.clear();
		storedPrepaidCards.clear();
		otherCards.clear();
		super.onDestroy();
	}

	/**
	 * The back key is consumed and handled like the left button; other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {	// Cancel
			handleCancel();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Starts a Flurry session for each visible period, paired with onEndSession in onStop, and
	 * tags it with the stored profile id.
	 */
	@Override
	public void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this);

		String usernameStr = ApplicationContext.getSettings().getProfileId();
		if (usernameStr.isEmpty()) usernameStr = "";
		logger.debug("Flurry User ProfileId: " + usernameStr);
		FlurryAgent.setUserId(usernameStr);

		logger.debug("FlurryAgent.onStartSession() is called.");

	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
		logger.debug("FlurryAgent.onStopSession() is called.");
	}
}
