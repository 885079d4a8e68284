/*
 * Shows the prepaid cards that cannot join the loyalty program and asks the user to confirm
 * leaving them out before the flow goes on. onCreate reads four card lists and a start-type string
 * from the launching intent. The start type then picks the button setup, the dialog that cancel or
 * Back opens, and the next screen. Continue logs analytics events, then either forwards all four
 * lists to the next step for a result or, when no eligible card is left, offers to buy or add a
 * card. Cancel paths clear the submitted flag and may offer a card download or queue a logout
 * whose success opens the login screen.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.HomeActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.request.LogoutRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class IneligibleCardsActivity extends BaseActivity implements PrepaidCardAdapter.CheckCountListener {
	private ListView cardListView = null;
	/**
	 * The four lists start empty, but readIntentExtras replaces each with the list from the
	 * intent. All four are forwarded on continue, while only the ineligible and stored lists feed
	 * the card adapter.
	 */
	private ArrayList<PrepaidCardInfo> syncPrepaidCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> eligiblePrepaidCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> ineligiblePrepaidCards = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> storedPrepaidCards = new ArrayList<PrepaidCardInfo>();
	/**
	 * Set from the "START_TYPE" extra, or "UNKNOWN" when it is absent. The code compares it with
	 * SIGNUP, LOGIN, ENROLL, UPGRADE and ADDCARD, and any other value takes each method's fallback
	 * branch.
	 */
	private String startType;
	
	private Button cancelButton;
	private Button continueButton;
	
	/**
	 * Holds only the status of the latest logEvent call, which is read for the debug log.
	 */
	private FlurryEventRecordStatus flurryStatus;
	
	private Logger logger;
	
	/**
	 * Records one event on three analytics channels, then asks for confirmation. positiveAction
	 * runs from the proceed button, while the cancel button is given no action.
	 */
	private void showIneligibleCardRemoveDialog(final Runnable positiveAction){
		// Flurry Event Tracking: Ineligible cards for loyalty enrollment
		flurryStatus = FlurryAgent.logEvent("Ineligible cards for loyalty enrollment");
		if (flurryStatus != null) {
			logger.debug("FlurryAgent.logEvent(LOYALTY_INELIGIBLE_CARDS_FOR_LOYALTY_ENROLLMENT) invoked. \nFlurryEventRecordStatus: " + flurryStatus.name());
		}
		
		// Google Ad Words Conversion Tracking: Ineligible cards for loyalty enrollment
		AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
			"YOUR_ADWORDS_CONVERSION_ID", 
			"YOUR_CONVERSION_LABEL_INELIGIBLE_CARDS", 
			"0", true);
		
		// The tracker is an optional static, so the event is skipped when it has not been set up.
		if(ApplicationContext.kochavaTracker != null) {
			ApplicationContext.kochavaTracker.event("Ineligible cards for loyalty enrollment", null);
			logger.debug("kTracker.event(LOYALTY_INELIGIBLE_CARDS_FOR_LOYALTY_ENROLLMENT) invoked.");
		}
		
		// General Tracking: Ineligible cards for loyalty enrollment
		logger.debug("Event Tracking: Ineligible cards for loyalty enrollment");
		
		showDialog(IneligibleCardsActivity.this, null, 
				getString(R.string.ly_confirm_ineligible_card_remove), 
				getString(R.string.ly_cancel), null, getString(R.string.ly_proceed), positiveAction, null, null);
	}
	
	/**
	 * Called only from readIntentExtras, and only for the ineligible list, after that list has
	 * been read from the intent.
	 */
	private void logPrepaidCards(ArrayList<PrepaidCardInfo> cardList){
		logger.debug("******* prepaid card count : [" + cardList.size() + "]");
		for (int i = 0; i < cardList.size(); i++) {
			logger.debug("******* prepaid card id : [" + cardList.get(i).getCardId() + "]");
			logger.debug("******* prepaid reg status : [" + cardList.get(i).getRegStatus() + "]");
			// The number passes through maskPan, so the log holds at most its last four
			// characters.
			logger.debug("******* prepaid PAN : [" + maskPan(cardList.get(i).getPan()) + "]");
		}
	}
	
	// Keeps only the last four digits of a card number for logging
	private static String maskPan(Object pan) {
		// A null PAN returns null, which string concatenation writes into the log as "null".
		if (pan == null) {
			return null;
		}
		String digits = pan.toString();
		// Values of four characters or fewer are hidden entirely. For example, "1234" gives
		// "****", while "6011000012345678" gives "****5678".
		if (digits.length() <= 4) {
			return "****";
		}
		return "****" + digits.substring(digits.length() - 4);
	}
	
	/**
	 * Clears the registered flag before asking, and shows the stored phone number as the message.
	 * isLogout decides what "download later" does: true runs returnToBenefits and false runs
	 * goToNextScreen. "Download now" calls startCardDownload.
	 */
	private void showDownloadDialog(final boolean isLogout) {
		ApplicationContext.getPreferences().setRegistered(false);
		showChoiceDialog(IneligibleCardsActivity.this, null, 
				ApplicationContext.getPreferences().getPhoneNumber(), 
				getString(R.string.general_button_download_later), new Runnable() {			
					@Override
					public void run() {
						// cancel card download
						if (isLogout) {
							returnToBenefits();
						} else {
							goToNextScreen();
						}
					}
				}, getString(R.string.general_button_download_now), new Runnable() {
					
					@Override
					public void run() {
						startCardDownload();
					}
				}, null, null, false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_activity_ineligible_card);
		super.setLayoutMode(1);

		// The logger must exist before readIntentExtras runs, because that method and
		// logPrepaidCards write to it.
		logger = new Logger(IneligibleCardsActivity.class.getSimpleName());		
		
		readIntentExtras();
		
		// Only UPGRADE gets the logout-labelled left button and the LinkCardsActivity route. Every
		// other start type, including UNKNOWN, shares the cancel/continue setup.
		if ("UPGRADE".equals(startType)) {
			setupUpgradeButtons();
		} else {
			setupCancelContinueButtons();
		}
	}
	
	@Override
	public void onDestroy() {
		syncPrepaidCards.clear();
		eligiblePrepaidCards.clear();
		ineligiblePrepaidCards.clear();
		storedPrepaidCards.clear();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is sent to the same handler as the cancel button. Returning true consumes the key,
		// so the default Back handling in super.onKeyDown never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancelPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStart() {
	    super.onStart();

	    // Flurry
	    FlurryAgent.onStartSession(this);
	    String strUserProfileId = ApplicationContext.getSettings().getProfileId();	// PID
	    if (strUserProfileId.isEmpty()) {
	    	strUserProfileId = "";
	    }

	    logger.debug("Flurry User ProfileId: " + strUserProfileId);

	    FlurryAgent.setUserId(strUserProfileId);
		logger.debug("FlurryAgent.onStartSession() is called.");
	}
	
	@Override
	public void onStop() {
	    super.onStop();

	    // Flurry
	    FlurryAgent.onEndSession(this);
	    logger.debug("FlurryAgent.onStopSession() is called.");
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		
		startType = intent.getStringExtra("START_TYPE");
		if (startType == null) {
			startType = "UNKNOWN";
		}
		logger.debug("START_TYPE = " + startType);
		// These extra keys match the ones written by putCardListExtra in the continue handlers, so
		// the next screen receives the lists under the same names.
		syncPrepaidCards = getCardListExtra(intent, "SyncPrepaidCardInfo");
		eligiblePrepaidCards = getCardListExtra(intent, "EligiblePrepaidCardInfo");
		ineligiblePrepaidCards = getCardListExtra(intent, "IneligiblePrepaidCardInfo");
		storedPrepaidCards = getCardListExtra(intent, "StoredPrepaidCardInfo");
		
		logPrepaidCards(ineligiblePrepaidCards);
	}
	
	private void setupCancelContinueButtons() {
		TextView title = (TextView)findViewById(R.id.titleText);
		title.setText(R.string.ly_ineligible_card_title);
		title.setVisibility(View.VISIBLE);
		
		cancelButton = (Button)findViewById(R.id.id_button_left);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(R.string.ly_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelPressed();
			}
		});
		
		continueButton = (Button)findViewById(R.id.id_button_right);
		continueButton.setText(R.string.ly_continue);
		continueButton.setVisibility(View.VISIBLE);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIneligibleCardRemoveDialog(new Runnable(){

					@Override
					public void run() {
						// The target depends on startType. LOGIN and ENROLL go to EnrollActivity.
						// ADDCARD goes to EnrollActivity with a session and to LySignUpActivity
						// without one. SIGNUP, UNKNOWN and anything else go to LySignUpActivity.
						// For example, ADDCARD with no session opens LySignUpActivity.
						if (eligiblePrepaidCards.size() > 0) {
							Intent intent;
							if ("LOGIN".equals(startType)) {
								intent = new Intent(IneligibleCardsActivity.this, EnrollActivity.class);
							} else if ("ENROLL".equals(startType)) {
								intent = new Intent(IneligibleCardsActivity.this, EnrollActivity.class);
							} else if ("ADDCARD".equals(startType)) {
								if (ApplicationContext.hasSession()) {
									intent = new Intent(IneligibleCardsActivity.this, EnrollActivity.class);
								} else {
									intent = new Intent(IneligibleCardsActivity.this, LySignUpActivity.class);
								}
							} else {
								intent = new Intent(IneligibleCardsActivity.this, LySignUpActivity.class);
							}
							intent.putExtra("START_TYPE", startType);
							putCardListExtra(intent, "SyncPrepaidCardInfo", syncPrepaidCards);
							putCardListExtra(intent, "EligiblePrepaidCardInfo", eligiblePrepaidCards);
							putCardListExtra(intent, "IneligiblePrepaidCardInfo", ineligiblePrepaidCards);
							putCardListExtra(intent, "StoredPrepaidCardInfo", storedPrepaidCards);
							// Uses request code 0. The child's result comes back to
							// onActivityResult, which passes it on and closes this screen.
							startNextActivityForResult(intent, 0);
						} else {
							// Reached when every card was ineligible, which leaves nothing to
							// enroll.
							showCardMissingDialog();
						}
					}
				});
			}
		});
		
		cardListView = (ListView)findViewById(R.id.listview_card);
		// The adapter is built from the ineligible list together with the stored list, and this
		// activity is registered as its check-count listener.
		cardListView.setAdapter(new PrepaidCardAdapter(this, 0, ineligiblePrepaidCards, storedPrepaidCards, imageLoader, false, this));
	}
	
	private void setupUpgradeButtons() {
		TextView title = (TextView)findViewById(R.id.titleText);
		title.setText(R.string.ly_ineligible_card_title);
		title.setVisibility(View.VISIBLE);
		
		cancelButton = (Button)findViewById(R.id.id_button_left);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(R.string.ly_logout);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelPressed();
			}
		});
		
		continueButton = (Button)findViewById(R.id.id_button_right);
		continueButton.setText(R.string.ly_continue);
		continueButton.setVisibility(View.VISIBLE);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIneligibleCardRemoveDialog(new Runnable(){

					@Override
					public void run() {
						if (eligiblePrepaidCards.size() > 0) {
							Intent intent = new Intent(IneligibleCardsActivity.this, LinkCardsActivity.class);
							// The upgrade path always forwards the literal "UPGRADE" rather than
							// startType, though the two are equal here.
							intent.putExtra("START_TYPE", "UPGRADE");
							putCardListExtra(intent, "SyncPrepaidCardInfo", syncPrepaidCards);
							putCardListExtra(intent, "EligiblePrepaidCardInfo", eligiblePrepaidCards);
							putCardListExtra(intent, "IneligiblePrepaidCardInfo", ineligiblePrepaidCards);
							putCardListExtra(intent, "StoredPrepaidCardInfo", storedPrepaidCards);
							startNextActivityForResult(intent, 0);
						} else { // go to benefit screen
							// With no eligible card, the upgrade ends on the home screen. The
							// first-launch flag is cleared before home opens with DDPERKS, the
							// first card and SELF_KILL false.
							ApplicationContext.getSettings().setFirstLaunch(false);
							
							Intent intent = new Intent(IneligibleCardsActivity.this, HomeActivity.class);
							intent.putExtra("START_TYPE", "DDPERKS");
							intent.putExtra("CARD_ID", "FIRST");
							intent.putExtra("SELF_KILL", false);
			        		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 기존 activity 지움
							
							setResponseHandler((Handler) null, null);
							startNextActivity(intent);
							closeActivity();
						}
					}
				});
			}
		});
		
		cardListView = (ListView)findViewById(R.id.listview_card);
		cardListView.setAdapter(new PrepaidCardAdapter(this, 0, ineligiblePrepaidCards, storedPrepaidCards, imageLoader, false, this));
	}
	
	/**
	 * Uses two nested dialogs, and the notice appears only after "yes". Its OK button offers a
	 * card download when share-rewards is enabled, and otherwise calls goToNextScreen.
	 */
	private void showCancelEnrollmentDialog() {
		showDialog(IneligibleCardsActivity.this, getString(R.string.ly_confirm_cancel_enrollment_title), 
				getString(R.string.ly_confirm_cancel_enrollment), 
				getString(R.string.ly_no), null, getString(R.string.ly_yes), 
				new Runnable() {
					@Override
					public void run() {
						ApplicationContext.getPreferences().setSubmitted(false);

						showDialog(IneligibleCardsActivity.this, getString(R.string.ly_notice_enrollment_canceled_title), 
								getString(R.string.ly_notice_enrollment_canceled), 
								getString(R.string.ly_ok), new Runnable() {									
									@Override
									public void run() {
										if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
											showDownloadDialog(false);
										} else {
											goToNextScreen();
										}
									}
								}, null, null, null, null);
					}}, null, null);
	}
	
	/**
	 * With a session, this screen just closes, returning to the activity below it. Without one,
	 * ADDCARD opens My Cards in sync mode without calling closeActivity, and every other type
	 * opens the benefits screen and closes.
	 */
	private void goToNextScreen() {
		if (ApplicationContext.hasSession()) {
			closeActivity();
			
			return;
		}
		
		if ("ADDCARD".equals(startType)) {
			Intent intent = new Intent(IneligibleCardsActivity.this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", "FIRST");
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 기존 activity 지움
			startNextActivity(intent);
		} else {
			// go to benefit screen
			Intent intent = new Intent(IneligibleCardsActivity.this, LoyaltyBenefitsActivity.class);
			intent.putExtra("START_TYPE", startType);
			// The result code is set before closeActivity so the activity that started this one
			// receives it.
			setResult(31);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 기존 activity 지움
			startNextActivity(intent);
			closeActivity();
		}
	}
	
	/**
	 * With a session, this queues a logout job behind a progress dialog. The outcome arrives in
	 * onProcessPositive or onProcessNegative. Without a session, it takes the same benefits route
	 * as goToNextScreen.
	 */
	private void returnToBenefits() {
		if (ApplicationContext.hasSession()) {
			LogoutRequest logoutRequest = new LogoutRequest();
			progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
	    	JobScheduler.getInstance().enqueue(logoutRequest, jobHandler);
		} else {
			// go to benefit screen
			Intent intent = new Intent(IneligibleCardsActivity.this, LoyaltyBenefitsActivity.class);
			intent.putExtra("START_TYPE", startType);
			setResult(31);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 기존 activity 지움
			startNextActivity(intent);
			closeActivity();
		}
	}

	/**
	 * LOGIN and UPGRADE ask for logout. SIGNUP, ENROLL, ADDCARD, UNKNOWN and any other value ask
	 * to cancel enrollment.
	 */
	private void onCancelPressed() {
		logger.debug("onCancel : " + startType);

		if("SIGNUP".equals(startType)) {
			showCancelEnrollmentDialog();
		} else if ("LOGIN".equals(startType)) {
			showLogoutConfirmDialog();
		} else if ("ENROLL".equals(startType)) {
			showCancelEnrollmentDialog();
		} else if ("UPGRADE".equals(startType)) {
			showLogoutConfirmDialog();
		} else {
			showCancelEnrollmentDialog();
		}

	}
	
	private void showCardMissingDialog() {
		// Flurry Event Tracking: Card missing during loyalty enrollment
		flurryStatus = FlurryAgent.logEvent("Card missing during loyalty enrollment");
		if (flurryStatus != null) {
			logger.debug("FlurryAgent.logEvent(LOYALTY_CARD_MISSING_DURING_LOYALTY_ENROLLMENT) invoked. \nFlurryEventRecordStatus: " + flurryStatus.name());
		}
		
		// Google Ad Words Conversion Tracking: Card missing during loyalty enrollment
		AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
			"YOUR_ADWORDS_CONVERSION_ID", 
			"YOUR_CONVERSION_LABEL_CARD_MISSING", 
			"0", true);
		
		if(ApplicationContext.kochavaTracker != null) {
			ApplicationContext.kochavaTracker.event("Card missing during loyalty enrollment", null);
			logger.debug("kTracker.event(LOYALTY_CARD_MISSING_DURING_LOYALTY_ENROLLMENT) invoked.");
		}
		
		// General Tracking: Card missing during loyalty enrollment
		logger.debug("Event Tracking: Card missing during loyalty enrollment");
		
				// Both buttons set the error state with the start type, mark the enrollment
				// submitted, return result 100 and close. "Purchase" also turns on the promo and
				// GPS flags, while "add" marks the tutorial shown and the terms accepted. Only for
				// LOGIN does each button also open My Cards in sync mode.
				showChoiceDialog(IneligibleCardsActivity.this, getString(R.string.ly_card_needed_title), 
						getString(R.string.ly_card_needed_comment_modify), 
						getString(R.string.ly_purchase_a_card), 
						new Runnable() {
							@Override
							public void run() {
								ApplicationContext.setErrorState(true, startType);
								
								ApplicationContext.setPromoActive(true);
								ApplicationContext.setGpsEnabled(true);
								ApplicationContext.getPreferences().setSubmitted(true);
								setResult(100);
								closeActivity();
								
								if ("LOGIN".equals(startType)) {
									Intent intent = new Intent(IneligibleCardsActivity.this, MyCardsActivity.class);
									intent.putExtra("START_TYPE", "SYNC");
									intent.putExtra("CARD_ID", "FIRST");
						    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 기존 activity 지움
									startNextActivity(intent);
								}
							}}, getString(R.string.ly_add_a_card), new Runnable() {
								@Override
								public void run() {
									ApplicationContext.setErrorState(true, startType);
									
									ApplicationContext.setTutorialShown(true);
									ApplicationContext.setTermsAccepted(true);
									ApplicationContext.getPreferences().setSubmitted(true);
									setResult(100);
									closeActivity();
									
									if ("LOGIN".equals(startType)) {
										Intent intent = new Intent(IneligibleCardsActivity.this, MyCardsActivity.class);
										intent.putExtra("START_TYPE", "SYNC");
										intent.putExtra("CARD_ID", "FIRST");
							    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 기존 activity 지움
										startNextActivity(intent);
									}
								}}, null, null, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the child's result code up unchanged. For example, if the child finishes with 31,
		// this screen finishes with 31 too.
		setResult(resultCode);

		closeActivity();
	}

	@Override
	protected boolean allowBackNavigation() {
		return false;
	}

	/**
	 * The "enroll" button only dismisses the dialog. "Logout" clears the submitted flag, then
	 * either offers the download with isLogout true or calls returnToBenefits directly.
	 */
	public void showLogoutConfirmDialog() {
		showDialog(IneligibleCardsActivity.this, getString(R.string.ly_confirm_cancel_enrollment_title), 
				getString(R.string.ly_confirm_cancel_enrollment_logout), 
				getString(R.string.ly_enroll), null, getString(R.string.ly_logout), 
				new Runnable() { 
					@Override
					public void run() {
						ApplicationContext.getPreferences().setSubmitted(false);
						
						if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
							showDownloadDialog(true);
						} else {
							returnToBenefits();						
						} 
					} 
				}, null, null); 
	}

	@Override
	protected boolean onProcessNegative(JobResult result) {
		logger.debug("onProcessNagative");
		
		// The switch has only a default case, so every failed job type goes to handleJobResult.
		// The method then returns true.
		switch (result.getType()){
		default:
			handleJobResult(result);
			break;
		}
		
		return true;
	}
	
	@Override
    protected void onProcessPositive(JobResult result) {
        logger.debug("onProcessPositive");
        switch (result.getType()) {
        default:
        	break;
        // This is the only job type acted on, and it is treated as a finished logout, as the log
        // line states. Every other successful type is ignored.
        case 12:
        	logger.debug("Logout is successful!");
        	Intent intent = new Intent(IneligibleCardsActivity.this, LoginActivity.class);
    		intent.putExtra("START_TYPE", "LOGOUT");
    		// Together with CLEAR_TOP, this reuses a login instance already on the stack and
    		// removes the activities above it, instead of stacking a new copy.
    		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 기존 activity 지움
    		
    		startNextActivity(intent);
	        
	        closeActivity();
        	break;
        }
    }

	@Override
	public void onCheckedCountChanged(int checkedCount) {
	}
}
