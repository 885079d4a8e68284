/*
 * Runs the home screen: four buttons lead to the cards, offers, store locator and gifting screens,
 * and extras on the start intent can route straight to one of those screens. handleStartIntent
 * runs from onCreate and again from onNewIntent, and it fills startType, isLaunch and cardId,
 * which the my-cards button later forwards. Every button tap logs a Flurry event, and a Kochava
 * event when a tracker exists; three of the buttons also report an AdWords conversion. A Flurry
 * session is opened in onStart and closed in onStop.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.LocationHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

public class HomeActivity extends BaseActivity {
	private static Logger logger = new Logger(HomeActivity.class.getSimpleName());	
	/**
	 * Holds the status of the most recent Flurry event; each tap overwrites it, and it is used
	 * only for logging.
	 */
	private FlurryEventRecordStatus flurryEventStatus;
	
	/**
	 * Routing state that the my-cards button reads back. It starts empty and keeps whatever value
	 * handleStartIntent last left, including values such as STORED or SYNC that no branch here
	 * acts on.
	 */
	private String startType = "";
	private String cardId = "";
	private boolean isLaunch = false;

	/**
	 * Reads the current intent and routes on its START_TYPE. The checks are separate ifs, but the
	 * values differ, so at most one branch opens a screen. startType is not reset to the value
	 * that was routed: with START_TYPE MYCARD, MyCards opens with SYNC and card FIRST while
	 * startType here stays MYCARD.
	 */
	private void handleStartIntent() {
		Intent intent = getIntent();
		// SELF_KILL closes the screen and returns early, so none of the routing state changes.
		if (intent.getBooleanExtra("SELF_KILL", false)) {
			closeActivity();
			return;
		}

		startType = intent.getStringExtra("START_TYPE");
		// A missing START_TYPE becomes empty, so the equals checks below cannot throw and no
		// branch matches.
		if (startType == null)
			startType = "";
		isLaunch = intent.getBooleanExtra("IS_LAUNCH", false);
		cardId = intent.getStringExtra("CARD_ID");
		if (startType.equals("GIFT")) {
			Intent myIntent = new Intent(this, MyCardsActivity.class);
			myIntent.putExtra("START_TYPE", startType);
			myIntent.putExtra("CARD_ID", cardId);
			startNextActivity(myIntent);
		}

		if (startType.equals("MYCARD")) {
			Intent myIntent = new Intent(this, MyCardsActivity.class);
			myIntent.putExtra("START_TYPE", "SYNC");
			myIntent.putExtra("IS_LAUNCH", isLaunch);
			myIntent.putExtra("CARD_ID", "FIRST");
			startNextActivity(myIntent);
		}
		
		if (startType.equals("DDPERKS")) {
			Intent myIntent = new Intent(this, OfferListActivity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startNextActivity(myIntent);
		}
		
		if (startType.equals("ENROLL")) {
			Intent myOffersIntent = new Intent(this, LoyaltyBenefitsActivity.class);
			myOffersIntent.putExtra("START_TYPE", "ENROLL");
			myOffersIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startNextActivity(myOffersIntent);
		}

		// LOGIN opens StartActivity in HOME mode, marks the state STORED and closes this screen;
		// the method still runs on to the session check below.
		if(startType.equals("LOGIN")) {
			Intent myIntent = new Intent(this, StartActivity.class);
			myIntent.putExtra("START_TYPE", "HOME");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startNextActivity(myIntent);
			startType = "STORED";
			closeActivity();
		}


		// With a session and a busy context, the state becomes SYNC with isLaunch true, whatever
		// the extras said; this only changes what a later my-cards tap forwards.
		if(ApplicationContext.hasSession() && ApplicationContext.isBusy()) {
			startType = "SYNC";
			isLaunch = true;
		}
	}

	/**
	 * Must run after setContentView, because bindButtons looks the buttons up in the inflated
	 * layout.
	 */
	private void initApp() {
		logger.log("Called init_app");
		this.bindButtons();
	}

	/**
	 * Forwards the current routing state to MyCards, so a tap after a GIFT start passes GIFT and
	 * its card id along.
	 */
	private View.OnClickListener myCardsClickListener = new View.OnClickListener() {
		@Override
		public void onClick( View arg0 ) {
			flurryEventStatus = FlurryAgent.logEvent("My Cards visited through Home button tap");
			if(flurryEventStatus != null) {
				logger.log("FlurryAgent.logEvent(MYCARDS_VISIT_FROM_HOME_TAB) invoked. \nFlurryEventRecordStatus: " + flurryEventStatus.name());				
			}
			
			// The Kochava tracker is a shared static that may be unset, so its event is skipped
			// when it is null.
			if(ApplicationContext.kochavaTracker != null) {
				ApplicationContext.kochavaTracker.event("My Cards visited through Home button tap", null);
				logger.log("kTracker.event(MYCARDS_VISIT_FROM_HOME_TAB) invoked.");
			}
			logger.log("Event Tracking: My Cards visited through Home button tap");
			Intent myIntent = new Intent(HomeActivity.this, MyCardsActivity.class);
			myIntent.putExtra("START_TYPE", startType);
			myIntent.putExtra("IS_LAUNCH", isLaunch);
			myIntent.putExtra("CARD_ID", cardId);
			startNextActivity(myIntent);
		}
	};
	
	/**
	 * Logs the tap, reports a repeatable AdWords conversion with value 0, then opens the offers
	 * list with CLEAR_TOP. If the list is already in the task, that instance is reused and
	 * everything above it is cleared.
	 */
	private View.OnClickListener offersClickListener = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			flurryEventStatus = FlurryAgent.logEvent("Offers visited through Home button tap");
			if(flurryEventStatus != null) {
				logger.log("FlurryAgent.logEvent(MYOFFERS_VISIT_FROM_HOME_TAB) invoked. \nFlurryEventRecordStatus: " + flurryEventStatus.name());
			}
			
			// MY OFFERS GOOGLE ADWORDS EVENT
			AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
					"YOUR_ADWORDS_CONVERSION_ID", "YOUR_OFFERS_CONVERSION_LABEL", "0", true);
			
			if(ApplicationContext.kochavaTracker != null) {
				ApplicationContext.kochavaTracker.event("Offers visited through Home button tap", null);
				logger.log("kTracker.event(MYOFFERS_VISIT_FROM_HOME_TAB) invoked.");
			}
			logger.log("Event Tracking: Offers visited through Home button tap");
			Intent i = new Intent(HomeActivity.this, OfferListActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startNextActivity(i);
		}
	};

	
	/**
	 * Follows the same tracking sequence as the offers button with its own conversion label, then
	 * opens the store map with CLEAR_TOP.
	 */
	private View.OnClickListener storeLocatorClickListener = new View.OnClickListener() {
		@Override
		public void onClick (View arg0) {
			flurryEventStatus = FlurryAgent.logEvent("Store locator visited through Home button tap");
			if(flurryEventStatus != null) {
				logger.log("FlurryAgent.logEvent(RESTAURANTS_VISIT_FROM_HOME_TAB) invoked. \nFlurryEventRecordStatus: " + flurryEventStatus.name());
			}

			// STORE LOCATOR GOOGLE ADWORDS EVENT
			AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
					"YOUR_ADWORDS_CONVERSION_ID", "YOUR_STORE_LOCATOR_CONVERSION_LABEL", "0", true);
			
			if(ApplicationContext.kochavaTracker != null) {
				ApplicationContext.kochavaTracker.event("Store locator visited through Home button tap", null);
				logger.log("kTracker.event(RESTAURANTS_VISIT_FROM_HOME_TAB) invoked.");				
			}
			logger.log("Event Tracking: Store locator visited through Home button tap");
			Intent i = new Intent(HomeActivity.this, StoreLocationMapActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startNextActivity(i);
		}
	};
	
	private View.OnClickListener giftClickListener = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			flurryEventStatus = FlurryAgent.logEvent("Gifting visited through Home button tap");
			if(flurryEventStatus != null) {
				logger.log("FlurryAgent.logEvent(GIFT_VISIT_FROM_HOME_BTN) invoked. \nFlurryEventRecordStatus: " + flurryEventStatus.name());
			}
			
			// GIFTING GOOGLE ADWORDS EVENT
			AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
					"YOUR_ADWORDS_CONVERSION_ID", "YOUR_GIFTING_CONVERSION_LABEL", "0", true);

			if(ApplicationContext.kochavaTracker != null) {
				ApplicationContext.kochavaTracker.event("Gifting visited through Home button tap", null);
				logger.log("kTracker.event(GIFT_VISIT_FROM_HOME_BTN) invoked.");
			}
			logger.log("Event Tracking: Gifting visited through Home button tap");
			Intent myIntent;
			// A linked card leads to choosing a gift amount; without one, the disabled-sending
			// screen opens instead.
			if (ApplicationContext.getPreferences().isCardLinked()){
				myIntent = new Intent(HomeActivity.this, GiftCardSelectAmountActivity.class);
			} else {
				myIntent = new Intent(HomeActivity.this, GiftCardSendingDisableActivity.class);
			}
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startNextActivity(myIntent);
		}
	};
	
	/**
	 * Each lookup is cast to Button and used at once, so the homescreen layout must hold all four
	 * ids.
	 */
	private void bindButtons() {
		Button btn;
		btn = (Button) this.findViewById(R.id.btn_home_pay);
		btn.setOnClickListener(myCardsClickListener);
		
		btn = (Button) this.findViewById(R.id.btn_home_offers);
		btn.setOnClickListener(offersClickListener);
		
		btn = (Button) this.findViewById(R.id.btn_home_find);
		btn.setOnClickListener(storeLocatorClickListener);

		btn = (Button) this.findViewById(R.id.btn_home_gift);
		btn.setOnClickListener(giftClickListener);
	}
	
	/**
	 * Job handling is turned off and both job hooks do nothing; this screen starts no jobs.
	 */
	@Override
	protected boolean isJobHandlingEnabled() {
		return false;
	}

	@Override
	protected boolean onJobFailed( JobResult jobResult ) {
		return false;
	}

	@Override
	protected void onJobCompleted( JobResult jobResult ) { }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		
		// An empty or Y first-home flag is set to N and the settings are reloaded, so after this
		// the flag reads N; any other value is left alone.
		if (TextUtils.isEmpty( ApplicationContext.getSettings().getIsFirstHome() ) || ApplicationContext.getSettings().getIsFirstHome().equals("Y")){
			ApplicationContext.getSettings().setIsFirstHome("N");
			ApplicationContext.reloadSettings();
		}
		
		logger.log("Called onCreate");
		// Routing runs before the buttons are bound, and initApp still runs even when routing has
		// just closed the screen.
		handleStartIntent();
		initApp();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = true;
		// Back stops location updates and marks the next start as a first launch before closing.
		// It returns false, so the key is reported as not handled.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			LocationHelper.stopUpdates(ApplicationContext.getAppContext());
			ApplicationContext.getSettings().setIsFirstLaunch("Y");
			closeActivity();
			retVal = false;
		} else {
			// Every key other than back goes to the base class, and its result is returned.
			retVal = super.onKeyDown(keyCode, event);
		}

		return retVal;

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent must come first, because handleStartIntent reads getIntent, which would
		// otherwise still return the launch intent.
		setIntent(intent);
		handleStartIntent();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Opened here and closed in onStop, so each visible period of the screen counts as one
		// Flurry session.
		FlurryAgent.onStartSession( this );
		
		// The stored profile id becomes the Flurry user id for this session.
		String userId = ApplicationContext.getSettings().getProfileId();
		if (userId.isEmpty())
			userId = "";
		logger.log("Flurry User ProfileId: " + userId);
		FlurryAgent.setUserId(userId);
		
		logger.log("FlurryAgent.onStartSession() is called.");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		FlurryAgent.onEndSession( this );
		logger.log("FlurryAgent.onStopSession() is called.");
	}
}
