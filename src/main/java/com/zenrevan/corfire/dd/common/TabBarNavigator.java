/*
 * Routes tab-bar button presses to the matching screen. onTabSelected first highlights the pressed
 * button. If the current activity is not already the target class, it then records a visit event
 * with Flurry and with ApplicationContext.kochavaTracker when that is set, and for three tabs an
 * AdWords conversion. After that it starts the target activity and finishes the current one. One
 * shared instance is handed out, and each getInstance call replaces the static current activity
 * that every other method works on, so getInstance must be called with the live activity first.
 * startIntent and finishCurrentActivity both raise the ApplicationContext updates flag before
 * acting.
 */
package com.zenrevan.corfire.dd.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.GiftCardSelectAmountActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSendingDisableActivity;
import com.zenrevan.corfire.dd.activity.MenuMoreActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.activity.StoreLocationMapActivity;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.Logger;

public class TabBarNavigator {
	private static Logger log = new Logger(TabBarNavigator.class.getSimpleName());
	
	/**
	 * Created eagerly; getInstance always returns this same object.
	 */
	private static TabBarNavigator instance = new TabBarNavigator();
	
	/**
	 * Overwritten on every getInstance call and null until the first one, so calling other methods
	 * before then throws NullPointerException; it keeps a strong reference to the last activity
	 * passed in.
	 */
	private static Activity currentActivity;
	
	/**
	 * Only read to log the status name of the latest Flurry event.
	 */
	private FlurryEventRecordStatus lastFlurryStatus;
	
	private TabBarNavigator() {
		
	}
	
	public static TabBarNavigator getInstance(Activity _currentActivity) {
		currentActivity = _currentActivity;
		
		return instance;
	}
	
	public void finishCurrentActivity() {
		ApplicationContext.setHasUpdates(true);
		currentActivity.finish();
	}
	
	public void startIntent(Intent intent) {
		ApplicationContext.setHasUpdates(true);
		currentActivity.startActivity(intent);
	}
		
	/**
	 * Returns true for every id, including ids that match no tab; such ids only clear all
	 * highlights through updateTabSelection.
	 */
	public boolean onTabSelected(int id) {
		
		// Highlighting happens before the already-on-this-screen check, so pressing the current
		// tab still re-highlights it.
		updateTabSelection(id);
		
		switch(id) {
		
		case R.id.id_button_menu_mycards:	// 1
			// Class.toString() yields "class " followed by the fully qualified name, so if
			// MyCardsActivity is renamed or moved without changing this literal, the check never
			// matches and the screen is relaunched and re-logged on every press.
			if (false == currentActivity.getClass().toString().equals("class com.zenrevan.corfire.dd.activity.MyCardsActivity")) 
			{
				// Flurry event tracking
				lastFlurryStatus = FlurryAgent.logEvent("My Cards visited through tab bar");
				if(lastFlurryStatus != null) {
					log.debug("FlurryAgent.logEvent(MYCARDS_VISIT_FROM_TAB_BAR) invoked. \nFlurryEventRecordStatus: " + lastFlurryStatus.name());
				}
				
				// kTracker event tracking
				if(ApplicationContext.kochavaTracker != null) {
					// The cast gives the null second argument the type String so the call resolves
					// to a method taking a String there.
					ApplicationContext.kochavaTracker.event("My Cards visited through tab bar", (String) null);
					log.debug("kTracker.event(MYCARDS_VISIT_FROM_TAB_BAR) invoked.");
				}
				
				log.debug("Event Tracking: My Cards visited through tab bar");
				Intent intent = new Intent(currentActivity, MyCardsActivity.class);							
				// With SINGLE_TOP plus CLEAR_TOP, if the target already exists in the task, the
				// activities above it are removed and the existing instance receives the intent
				// instead of being recreated.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Only this tab sends START_TYPE and CARD_ID extras; their values must match what
				// MyCardsActivity reads.
				intent.putExtra("START_TYPE", "STORED");
		    	intent.putExtra("CARD_ID", "FIRST");
				startIntent(intent);
				
				// Starting the target first and then finishing the current screen keeps the tab
				// the user left off the back stack; the updates flag ends up set twice.
				finishCurrentActivity();
			}
			break;

		case R.id.id_button_menu_offer:		// 2
			// Offers, store locator and gifting also report an AdWords conversion, each with its
			// own label; My Cards and More do not.
			if (false == currentActivity.getClass().toString().equals("class com.zenrevan.corfire.dd.activity.OfferListActivity")) 
			{
				// Flurry event tracking
				lastFlurryStatus = FlurryAgent.logEvent("Offers visited through tab bar");
				if(lastFlurryStatus != null) {
					log.debug("FlurryAgent.logEvent(MYOFFERS_VISIT_FROM_TAB_BAR) invoked. \nFlurryEventRecordStatus: " + lastFlurryStatus.name());
				}
				
				// adwords event tracking
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
						"YOUR_ADWORDS_CONVERSION_ID",
						"YOUR_OFFERS_CONVERSION_LABEL",
						"0", true);
				
				// kTracker event tracking
				if(ApplicationContext.kochavaTracker != null) {
					ApplicationContext.kochavaTracker.event("Offers visited through tab bar", (String) null);
					log.debug("kTracker.event(MYOFFERS_VISIT_FROM_TAB_BAR) invoked.");
				}
				
				log.debug("Event Tracking: Offers visited through tab bar");
				Intent intent = new Intent(currentActivity, OfferListActivity.class);	
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent(intent);
				
				finishCurrentActivity();
			}			
			break;
			
		case R.id.id_button_menu_restaurants: // 3
			if (false == currentActivity.getClass().toString().equals("class com.zenrevan.corfire.dd.activity.StoreLocationMapActivity")) 
			{
				// Flurry event tracking
				lastFlurryStatus = FlurryAgent.logEvent("Store locator visited through tab bar");
				if(lastFlurryStatus != null) {
					log.debug("FlurryAgent.logEvent(RESTAURANTS_VISIT_FROM_TAB_BAR) invoked. \nFlurryEventRecordStatus: " + lastFlurryStatus.name());
				}
				
				// adwords event tracking
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
						"YOUR_ADWORDS_CONVERSION_ID",
						"YOUR_STORE_LOCATOR_CONVERSION_LABEL",
						"0", true);
				
				// kTracker event tracking
				if(ApplicationContext.kochavaTracker != null) {
					ApplicationContext.kochavaTracker.event("Store locator visited through tab bar", (String) null);
					log.debug("kTracker.event(RESTAURANTS_VISIT_FROM_TAB_BAR) invoked.");
				}
				
				log.debug("Event Tracking: Store locator visited through tab bar");
				Intent intent = new Intent(currentActivity, StoreLocationMapActivity.class);							
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent(intent);
				
				finishCurrentActivity();
			}
			break;
		
		case R.id.id_button_menu_gifting: // 4
			// Only GiftCardSelectAmountActivity is matched here, so pressing this tab while
			// GiftCardSendingDisableActivity is showing relaunches and logs again.
			if (false == currentActivity.getClass().toString().equals("class com.zenrevan.corfire.dd.activity.GiftCardSelectAmountActivity")) 
			{
				// Flurry event tracking
				lastFlurryStatus = FlurryAgent.logEvent("Gifting visited through tab bar");
				if(lastFlurryStatus != null) {
					log.debug("FlurryAgent.logEvent(GIFT_VISIT_FROM_TAB_BAR) invoked. \nFlurryEventRecordStatus: " + lastFlurryStatus.name());
				}
				
				// adwords event tracking
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
						"YOUR_ADWORDS_CONVERSION_ID",
						"YOUR_GIFTING_CONVERSION_LABEL",
						"0", true);
				
				// kTracker event tracking
				if(ApplicationContext.kochavaTracker != null) {
					ApplicationContext.kochavaTracker.event("Gifting visited through tab bar", (String) null);
					log.debug("kTracker.event(GIFT_VISIT_FROM_TAB_BAR) invoked.");
				}
				
				log.debug("Event Tracking: Gifting visited through tab bar");
				Intent intent;
				
				// A linked card in the preferences selects GiftCardSelectAmountActivity; otherwise
				// GiftCardSendingDisableActivity opens.
				if (ApplicationContext.getPreferences().isCardLinked())
				{	
					intent = new Intent(currentActivity, GiftCardSelectAmountActivity.class);
				}
				else
				{
					intent = new Intent(currentActivity, GiftCardSendingDisableActivity.class);
				}
				
				// Unlike the other tabs, FLAG_ACTIVITY_SINGLE_TOP is not added, so under the
				// standard launch mode an existing instance of the target in the task is finished
				// and recreated rather than reused.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent(intent);
				
				finishCurrentActivity();
			}
			break;
			
		case R.id.id_button_menu_more:	//5
			
			// The More tab matches My Cards in flow: it sends Flurry and kochavaTracker events but
			// no AdWords conversion and no extras.
			if (false == currentActivity.getClass().toString().equals("class com.zenrevan.corfire.dd.activity.MenuMoreActivity")) 
			{
				// Flurry event tracking
				lastFlurryStatus = FlurryAgent.logEvent("More visited through tab bar");
				if(lastFlurryStatus != null) {
					log.debug("FlurryAgent.logEvent(MORE_VISIT_FROM_TAB_BAR) invoked. \nFlurryEventRecordStatus: " + lastFlurryStatus.name());
				}
				// kTracker event tracking
				if(ApplicationContext.kochavaTracker != null) {
				
					ApplicationContext.kochavaTracker.event("More visited through tab bar", ( String ) null );
					log.debug("kTracker.event(MORE_VISIT_FROM_TAB_BAR) invoked.");
				}
				
				log.debug("Event Tracking: More visited through tab bar");
				Intent intent = new Intent(currentActivity, MenuMoreActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent(intent);
				
				finishCurrentActivity();
			}			
			break;
			
		}
				
		return true;
	}
	
	/**
	 * Clears the selected state on all five tab buttons, then selects the one matching id; an
	 * unknown id leaves all five deselected. Every layout passed in must contain all five button
	 * ids, because findViewById returns null for a missing view and the setSelected call then
	 * throws.
	 */
	public void updateTabSelection(int id) {			
		Button myCardsButton = (Button) currentActivity.findViewById(R.id.id_button_menu_mycards);
		myCardsButton.setSelected(false);
		
		Button offerButton = (Button) currentActivity.findViewById(R.id.id_button_menu_offer);
		offerButton.setSelected(false);
		
		Button restaurantsButton = (Button) currentActivity.findViewById(R.id.id_button_menu_restaurants);
		restaurantsButton.setSelected(false);
		
		Button giftingButton = (Button) currentActivity.findViewById(R.id.id_button_menu_gifting);
		giftingButton.setSelected(false);
		
		Button moreButton = (Button) currentActivity.findViewById(R.id.id_button_menu_more);
		moreButton.setSelected(false);
		
		// The case labels must match those in onTabSelected so the highlighted button always
		// agrees with the screen being opened.
		switch(id) {
		
		case R.id.id_button_menu_mycards:	// 1
			myCardsButton.setSelected(true);
			break;

		case R.id.id_button_menu_offer:		// 2
			offerButton.setSelected(true);
			break;
			
		case R.id.id_button_menu_restaurants: // 3
			restaurantsButton.setSelected(true);
		
			break;
		
		case R.id.id_button_menu_gifting: // 4
			giftingButton.setSelected(true);			
			break;
			
		case R.id.id_button_menu_more:	//5
			moreButton.setSelected(true);
			break;
			
		}
	}

}
