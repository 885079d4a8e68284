/*
 * Shows this tab screen's list of extra options and routes each row tap to another screen, an
 * email composer or a background request, then acts on the request results. setupMenuList builds
 * the rows and records loggedIn in the same call, so the click listener's two position tables
 * match the rows on screen; it runs in onCreate and again in every onResume. Card list, survey URL
 * and logout requests are each enqueued on JobScheduler behind a progress dialog, and
 * onProcessPositive picks the next step by result type. A Facebook UiLifecycleHelper receives the
 * lifecycle calls, and each Facebook session state change clears the session.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.flurry.android.FlurryAgent;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.SurveyInfo;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.GetSurveyUrl;
import com.zenrevan.corfire.dd.request.LogoutRequest;
import com.zenrevan.corfire.dd.request.PaymentCardListRequest;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.device.EnvironmentConfig;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuMoreActivity extends BaseActivity {
	
	/**
	 * Created in onCreate with statusCallback; onResume, onPause, onActivityResult,
	 * onSaveInstanceState and onDestroy all forward to it.
	 */
	private UiLifecycleHelper lifecycleHelper;
	private ListView listView;
	private MenuAdapter adapter;
	/**
	 * Session state read by setupMenuList when the rows were built; the click listener uses it to
	 * choose between the 11-row and 12-row position layouts, so it must change together with the
	 * adapter.
	 */
	private boolean loggedIn;
	
	/**
	 * Either "EMPTY" or "FULL", set from the card list result just before the next screen's intent
	 * is built, which copies it into PAYMENT_INFO_STATUS; null until the first card list arrives.
	 */
	private String paymentInfoStatus;

	@Override
	protected boolean isTabActivity() {
		return true;
	}

    /**
     * Handed to UiLifecycleHelper in onCreate; the SDK calls it on each session state change.
     */
    private Session.StatusCallback statusCallback = 
    		new Session.StatusCallback() {
    	@Override
    	public void call(Session session, 
    			SessionState state, Exception exception) {
    		onSessionStateChanged(session, state, exception);
    	}
    };
    
	/**
	 * Logs opened and closed transitions, then clears the active session for every state, opened
	 * ones included; the exception argument is not used.
	 */
	private void onSessionStateChanged(Session session,
			SessionState state, Exception exception) {
		if (state.isOpened()) {
            Log.i(TAG, "Logged in...");
        } else if (state.isClosed()) {
            Log.i(TAG, "Logged out...");
        }
		
		clearFacebookSession();
	}

    private static final String TAG = "MenuMoreActivity";
    private static Logger logger = new Logger(MenuMoreActivity.class.getSimpleName());
	/**
	 * Called when activity is going to be created
	 * @param savedInstanceState
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.debug("Called onCreate");

		//prepare view
		super.setContentView(R.layout.more_menu);

		// Both helpers look up views by id, so they must run after setContentView.
		setupTitle();
		setupMenuList();
        
        // initialize facebook
        lifecycleHelper = new UiLifecycleHelper(this, statusCallback);
        // Passing the saved bundle lets the helper restore what onSaveInstanceState stored.
        lifecycleHelper.onCreate(savedInstanceState);
        
	}

	private void setupTitle() {
		TextView textView = (TextView) findViewById(R.id.titleText);
		textView.setText(R.string.more_menumore_title);
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds the whole list and a new adapter on each call, and the row order here defines the
	 * positions itemClickListener uses. Logged out, the rows are menu, social, feedback, survey,
	 * login, FAQ, about, getting started, nutrition, home and settings (positions 0 to 10); logged
	 * in, the credit card row is inserted at 2, so feedback moves to 3 and settings to 11.
	 */
	private void setupMenuList(){
		listView = (ListView) findViewById(R.id.id_list_more);
		Resources resources = getResources();
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		
		items.add(new MenuItem(R.drawable.icon_more_menu, resources.getString(R.string.menu_ddmenu_title_01)));
		
		items.add(new MenuItem(R.drawable.icon_more_social, resources.getString(R.string.more_facebooklike_title)));
		
		// Read once here; the credit card row, the login/logout label and the click mapping all
		// depend on this same value.
		loggedIn = ApplicationContext.hasSession();
		logger.debug("isLogin = " + loggedIn);
		if (loggedIn) {
			items.add(new MenuItem(R.drawable.icon_more_credit, resources.getString(R.string.more_menumore_label_9)));
		}
		
		items.add(new MenuItem(R.drawable.icon_more_feedback, resources.getString(R.string.more_menumore_label_1)));
		items.add(new MenuItem(R.drawable.icon_more_survey, resources.getString(R.string.more_menumore_label_2)));
		
		String text = null;
		// label_4 is also the title of the logout dialogs, so a logged-in user sees the logout
		// wording on this row.
		if (loggedIn) {
			text = resources.getString(R.string.more_menumore_label_4);
		} else {
			text = resources.getString(R.string.more_menumore_label_3);
		}
		items.add(new MenuItem(R.drawable.icon_more_loginlogout, text));
		
		items.add(new MenuItem(R.drawable.icon_more_faqs, resources.getString(R.string.more_faq_title)));
		items.add(new MenuItem(R.drawable.icon_more_aboutus, resources.getString(R.string.more_aboutus_title)));
		items.add(new MenuItem(R.drawable.icon_more_gettingstarted, resources.getString(R.string.more_menumore_label_5)));
		items.add(new MenuItem(R.drawable.icon_more_nutritioninfo, resources.getString(R.string.more_menumore_label_6)));
		items.add(new MenuItem(R.drawable.icon_more_homescreen, resources.getString(R.string.more_menumore_label_7)));
		items.add(new MenuItem(R.drawable.icon_more_settings, resources.getString(R.string.more_menumore_label_8)));
		
		// The item layout must contain the menuicon and desc views that getView fills.
		adapter = new MenuAdapter(this, R.layout.more_menu_item, items);
		listView.setAdapter(adapter);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Maps a tapped position to an action using the layout picked by loggedIn; both switches must
	 * be kept in step with the row order in setupMenuList whenever rows are added or moved.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
			if (!loggedIn) {
				switch (position) {
				case 0:		// [Menu] DD Menu
					Intent ddmenuIntent = new Intent(MenuMoreActivity.this, DDMenuActivity.class);
					// SINGLE_TOP with CLEAR_TOP reuses an existing instance in the task and
					// removes the activities above it instead of stacking a second copy.
					ddmenuIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(ddmenuIntent);
					break;
					
				case 1:		// [Menu] Social
					Intent socialIntent = new Intent(MenuMoreActivity.this, SocialActivity.class);
					socialIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(socialIntent);
					break;
					
				case 2:		// [Menu] Feedback
					// Builds an email to a fixed recipient whose subject is the popup_text_03
					// string, a space, and the app version name.
					Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
					feedbackIntent.setType("message/rfc822");
					feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "customerservice@company.example" });
					feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.more_menumore_popup_text_03) + " " + EnvironmentConfig.getInstance(ApplicationContext.getAppContext()).getVersionName());					
					
                    // MATCH_DEFAULT_ONLY lists only activities that accept an implicit launch; if
                    // none can send the message, the store details page named in the market URI is
                    // opened instead, so the send intent starts only when some activity can take
                    // it.
                    List<ResolveInfo> apps = getPackageManager().queryIntentActivities(feedbackIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    
                    if (apps.size() > 0) {
                    	launchActivity(feedbackIntent);
                    } else {
                    	Uri uri = Uri.parse("market://details?id=com.google.android.gm");
                    	Intent gmailIntent = new Intent(Intent.ACTION_VIEW, uri);
                    	launchActivity(gmailIntent);
                    }
					break;
					
				case 3:		// [Menu] Survey
					// Fetches the survey URL in the background; the page opens from the survey
					// case of onProcessPositive.
					requestDeviceInfo();
					break;

				case 4:		// [Menu] Login / Logout
					// In this branch loggedIn is false, so the login screen always opens, with
					// START_TYPE OTHERS.
					if (!loggedIn) {
						Intent loginIntent = new Intent(MenuMoreActivity.this, StartActivity.class);
						loginIntent.putExtra("START_TYPE", "OTHERS");
						loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						launchActivity(loginIntent);
					} else {
						showLogoutConfirm();
					}
					break;
					
				case 5:		// [Menu] FAQ
					Intent faqIntent = new Intent(MenuMoreActivity.this, FaqActivity.class);
					faqIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(faqIntent);
					break;
					
				case 6:		// [Menu] About Us
					Intent aboutUsIntent = new Intent(MenuMoreActivity.this, AboutUsAcitivity.class);
					aboutUsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(aboutUsIntent);
					break;
					
				case 7:		// [Menu] Getting Started
					Intent gettingStartedIntent = new Intent(MenuMoreActivity.this, GettingStartedActivity.class);
					gettingStartedIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(gettingStartedIntent);
					break;
					
				case 8:		// [Menu] Nutritional Information
					Intent nutritionInfoIntent = new Intent(MenuMoreActivity.this, NutritionInformationActivity.class);
					nutritionInfoIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(nutritionInfoIntent);
					break;
					
				case 9:		// [Menu] Homescreen
					// Same intent as the back key in onKeyDown; it sets CLEAR_TOP only, without
					// SINGLE_TOP.
					Intent homeIntent = new Intent(MenuMoreActivity.this, HomeActivity.class);
					homeIntent.putExtra("START_TYPE", "STORED");
					homeIntent.putExtra("CARD_ID", "FIRST");
					homeIntent.putExtra("SELF_KILL", false);
					homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(homeIntent);
					break;
					
				case 10:	// [Menu] Settings
					Intent settingIntent = new Intent(MenuMoreActivity.this, SettingsActivity.class);
					settingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(settingIntent);
					// Settings is the only row that also calls closeActivity after launching.
					closeActivity();
					break;
				}
			} else {
				// Logged-in layout: the same actions, but every row from feedback on sits one
				// position later because of the credit card row at 2.
				switch (position) {
				case 0:		// [Menu] DD Menu
					Intent ddmenuIntent = new Intent(MenuMoreActivity.this, DDMenuActivity.class);
					ddmenuIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(ddmenuIntent);
					break;
					
				case 1:		// [Menu] Social
					Intent socialIntent = new Intent(MenuMoreActivity.this, SocialActivity.class);
					socialIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(socialIntent);
					break;
					
				case 2:		// [Menu] My Credit Cards					
					// A login sync within the last five minutes loads the card list at once;
					// otherwise the user signs in again first, and onActivityResult picks up
					// request code 2.
					if (isImplicitLoginValid()) {
						requestPaymentCardInfo();
						break;
					}
					
					Intent implicitIntent = new Intent(MenuMoreActivity.this, SubsequentLoginForPaymentCardActivity.class);
					// Code 2 is matched in onActivityResult, which requests the card list only on
					// RESULT_OK.
					launchActivityForResult(implicitIntent, 2);
					break;
					
				case 3:		// [Menu] Feedback
					Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
					feedbackIntent.setType("message/rfc822");
					feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "customerservice@company.example" });
					feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.more_menumore_popup_text_03) + " " + EnvironmentConfig.getInstance(ApplicationContext.getAppContext()).getVersionName());					
					
                    List<ResolveInfo> apps = getPackageManager().queryIntentActivities(feedbackIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    
                    if (apps.size() > 0) {
                    	launchActivity(feedbackIntent);
                    } else {
                    	Uri uri = Uri.parse("market://details?id=com.google.android.gm");
                    	Intent gmailIntent = new Intent(Intent.ACTION_VIEW, uri);
                    	launchActivity(gmailIntent);
                    }
					break;
					
				case 4:		// [Menu] Survey
					requestDeviceInfo();
					break;

				case 5:		// [Menu] Login / Logout
					// loggedIn is true in this branch, so this row always asks for logout
					// confirmation.
					if (!loggedIn) {
						Intent loginIntent = new Intent(MenuMoreActivity.this, StartActivity.class);
						loginIntent.putExtra("START_TYPE", "OTHERS");
						loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						launchActivity(loginIntent);
					} else {
						showLogoutConfirm();
					}
					break;
					
				case 6:		// [Menu] FAQ
					Intent faqIntent = new Intent(MenuMoreActivity.this, FaqActivity.class);
					faqIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(faqIntent);
					break;
					
				case 7:		// [Menu] About Us
					Intent aboutUsIntent = new Intent(MenuMoreActivity.this, AboutUsAcitivity.class);
					aboutUsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(aboutUsIntent);
					break;
					
				case 8:		// [Menu] Getting Started
					Intent gettingStartedIntent = new Intent(MenuMoreActivity.this, GettingStartedActivity.class);
					gettingStartedIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(gettingStartedIntent);
					break;
					
				case 9:		// [Menu] Nutritional Information
					Intent nutritionInfoIntent = new Intent(MenuMoreActivity.this, NutritionInformationActivity.class);
					nutritionInfoIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(nutritionInfoIntent);
					break;
					
				case 10:		// [Menu] Homescreen
					Intent homeIntent = new Intent(MenuMoreActivity.this, HomeActivity.class);
					homeIntent.putExtra("START_TYPE", "STORED");
					homeIntent.putExtra("CARD_ID", "FIRST");
					homeIntent.putExtra("SELF_KILL", false);
					homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(homeIntent);
					break;
					
				case 11:	// [Menu] Settings
					Intent settingIntent = new Intent(MenuMoreActivity.this, SettingsActivity.class);
					settingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(settingIntent);
					closeActivity();
					break;
				}
			}
		}
	};
	
	
	/**
	 * check the implicit login state
	 */
	private boolean isImplicitLoginValid() {
		// Compares the time since the last login sync with a 300000 ms (five minute) window: a
		// sync 200000 ms ago returns true, one 400000 ms ago returns false, and exactly 300000 ms
		// still returns true because the test is strictly greater.
		long current = System.currentTimeMillis();
		long last = ApplicationContext.getSettings().getLastLoginSync();
		
		logger.debug("check implicit login >> current [" + current + "], last : [" + last + "], gap : [" + (current - last) +"]");
		
		// default : 5min
		int gap = 300000;
		
		if ((current - last) > gap) {
			logger.debug("implicit login : return false");
			return false;
		} else {
			logger.debug("implicit login : return true");
			return true;
		}
	}
	
	@Override
	protected void onProcessPositive(JobResult result){
		logger.debug("onProcessPositive");
		
		// Chooses the step by result type; each case matches one of the three requests this class
		// enqueues, and any other type is ignored.
		switch (result.getType()) {
		case 12:	// logout
			logger.debug("Logout is successful!");
			
			// Drops any Facebook session together with the app logout.
			clearFacebookSession();
			
			/* Flurry reset UserId */
			String userId = ApplicationContext.getSettings().getProfileId();
			if (userId.isEmpty()) {
				userId = "";
			}
			logger.debug("Flurry User ProfileId: " + userId);
			// Ends and restarts the Flurry session, then sets its user id to the profile id read
			// from settings.
			FlurryAgent.onEndSession(this);
			FlurryAgent.onStartSession(this);
			FlurryAgent.setUserId(userId);
			
			/* Kochava reset UserId */
			if (ApplicationContext.kochavaTracker != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("User ID", userId);
				ApplicationContext.kochavaTracker.linkIdentity(map);
				logger.debug("kTracker.linkIdentity(\"User ID\", " + userId + ") invoked.");
			}
			
			// Marks the app inactive before handing over to StartActivity with START_TYPE LOGOUT;
			// this screen is then closed.
			ApplicationContext.getSettings().setActive(false);
			
			Intent intent = new Intent(MenuMoreActivity.this, StartActivity.class);
			intent.putExtra("START_TYPE", "LOGOUT");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);
			
			closeActivity();
			 
			break;

		case 17:	// payment card list
			ArrayList<WideRecord> payLists = new ArrayList<WideRecord>();
			// Unchecked cast of the payload; an empty list sends the user to add billing details,
			// and a non-empty one to the card list screen.
			payLists = (ArrayList<WideRecord>) result.getPayload();
			
			if (payLists.size() == 0) {
				// Set before the intent is built, because both intent builders copy this field
				// into PAYMENT_INFO_STATUS.
				paymentInfoStatus = "EMPTY";
				launchActivity(createBillingInfoIntent(BillingInformationForUserActivity.class));				
			} else {
				paymentInfoStatus = "FULL";
				launchActivity(createCreditCardsIntent(payLists));
			}
			
			break;
		
		case 40:	// survey url
			SurveyInfo customUrl = (SurveyInfo)result.getPayload();
			String tmpUrl = customUrl.getUrl();
			// TextUtils.isEmpty also covers null, so a missing or empty URL leaves the user on
			// this screen with no page opened.
			if (!TextUtils.isEmpty(tmpUrl)) {
				Intent deviceIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tmpUrl));
				launchActivity(deviceIntent);
			}
			break;
			
		default:
			break;
		}
	}
	
    /**
     * Create intent for BillingInformationForUserActivity
     * @param cls
     * @return
     */
	private Intent createBillingInfoIntent(Class<BillingInformationForUserActivity> cls) {
		// The extras mark this as adding a first card from this menu: NO_CREDIT_CARDS true,
		// BILLING_TYPE ADDING and the current paymentInfoStatus.
		Intent newIntent = new Intent(MenuMoreActivity.this, cls);
		newIntent.putExtra("PAYMENT_TYPE", "CREDIT CARDS FOR MORE");
		newIntent.putExtra("NO_CREDIT_CARDS", true);
		newIntent.putExtra("BILLING_TYPE", "ADDING");
		newIntent.putExtra("PAYMENT_INFO_STATUS", paymentInfoStatus);
		return newIntent;
	}
	
	/**
	 * Create intent for MyCreditCardsActivity
	 * @param paymentCardInfo
	 * @return
	 */
	private Intent createCreditCardsIntent(ArrayList<WideRecord> paymentCardInfo) {
		// Splits the card records into parallel string lists, one per field, so index i of every
		// list describes the same card; with two cards each list holds two entries, and
		// CARD_NUMBER entry 1 belongs with PAYMENTCARD_ID entry 1.
		Intent newIntent = new Intent(MenuMoreActivity.this, MyCreditCardsActivity.class);
		
		ArrayList<String> paymentCardId_Array = new ArrayList<String>();
		ArrayList<String> holderName_Array = new ArrayList<String>();
		ArrayList<String> cardType_Array = new ArrayList<String>();
		ArrayList<String> cardNumber_Array = new ArrayList<String>();
		ArrayList<String> cardExpireMonth_Array = new ArrayList<String>();
		ArrayList<String> cardExpireYear_Array = new ArrayList<String>();
		ArrayList<String> firstName_Array = new ArrayList<String>();
		ArrayList<String> lastName_Array = new ArrayList<String>();
		ArrayList<String> address1_Array = new ArrayList<String>();
		ArrayList<String> address2_Array = new ArrayList<String>();	
		ArrayList<String> city_Array = new ArrayList<String>();
		ArrayList<String> state_Array = new ArrayList<String>();
		ArrayList<String> zip_Array = new ArrayList<String>();
		ArrayList<String> isExpired_Array = new ArrayList<String>();
		ArrayList<String> isAutoload_Array = new ArrayList<String>();
		
		int nSize = paymentCardInfo.size();
		logger.debug("paymentCardInfo count : [" + nSize + "]");
		// All lists are filled in one pass in record order, which keeps their indices aligned; a
		// null field value is stored as null rather than skipped.
		for (int i=0; i<nSize; i++){
			paymentCardId_Array.add(paymentCardInfo.get(i).getPaymentCardId());
			logger.debug("getPaymentCardId : [" + paymentCardInfo.get(i).getPaymentCardId() + "]");

			holderName_Array.add(paymentCardInfo.get(i).getHolderName());
			cardType_Array.add(paymentCardInfo.get(i).getCardType());
			cardNumber_Array.add(paymentCardInfo.get(i).getCardNumber());
			cardExpireMonth_Array.add(paymentCardInfo.get(i).getExpMonth());
			cardExpireYear_Array.add(paymentCardInfo.get(i).getExpYear());
			firstName_Array.add(paymentCardInfo.get(i).getFirstName());
			lastName_Array.add(paymentCardInfo.get(i).getLastName());
			address1_Array.add(paymentCardInfo.get(i).getAddress1());
			address2_Array.add(paymentCardInfo.get(i).getAddress2());
			city_Array.add(paymentCardInfo.get(i).getCity());
			state_Array.add(paymentCardInfo.get(i).getState());
			zip_Array.add(paymentCardInfo.get(i).getZip());
			isExpired_Array.add(paymentCardInfo.get(i).getExpired());
			isAutoload_Array.add(paymentCardInfo.get(i).getAutoReload());
		}
		
		// Each ArrayList goes through the Serializable overload of putExtra, so the receiving
		// screen reads them as serializable extras under these keys.
		newIntent.putExtra("PAYMENTCARD_ID", paymentCardId_Array);
		newIntent.putExtra("HOLDER_NAME", holderName_Array);
		newIntent.putExtra("CARD_TYPE", cardType_Array);
		newIntent.putExtra("CARD_NUMBER", cardNumber_Array);
		newIntent.putExtra("EXP_MONTH", cardExpireMonth_Array);
		newIntent.putExtra("EXP_YEAR", cardExpireYear_Array);
		newIntent.putExtra("FIRST_NAME", firstName_Array);
		newIntent.putExtra("LAST_NAME", lastName_Array);
		newIntent.putExtra("ADDRESS1", address1_Array);
		newIntent.putExtra("ADDRESS2", address2_Array);
		newIntent.putExtra("CITY", city_Array);
		newIntent.putExtra("STATE", state_Array);
		newIntent.putExtra("ZIP", zip_Array);
		newIntent.putExtra("EXPIRED", isExpired_Array);
		newIntent.putExtra("ISAUTORELOAD", isAutoload_Array);
		newIntent.putExtra("PAYMENT_TYPE", "CREDIT CARDS FOR MORE");
		newIntent.putExtra("PAYMENT_INFO_STATUS", paymentInfoStatus);
		
		return newIntent;
	}
	
	@Override
	protected boolean onProcessNegative(JobResult result) {
		logger.debug("onProcessNagative");
		
		switch (result.getType()) {
		
		default:
			break;
		}
		
		// Every failure type is passed to handleJobFailure, since the switch has only a default
		// case.
		handleJobFailure(result);
		return true;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook helper sees every result before this screen checks its own request codes.
		lifecycleHelper.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 2:
			// Only a successful sign-in started from the credit card row triggers the card list
			// request; a cancel or other result does nothing.
			if (resultCode == RESULT_OK) {
				requestPaymentCardInfo();
			}			
			break;
			
		default:
			break;
		}
	}

	/**
	 * Called when activity is going to be destroyed
	 */
	@Override
	public void onDestroy() {
		// Hands the row views to ViewRecycler before the base class teardown; the Facebook helper
		// is destroyed last.
		if (adapter != null) {
			adapter.recycleViews();
		}
		
		super.onDestroy();
		lifecycleHelper.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base handler runs first for every key, and the method returns false for every key.
		super.onKeyDown(keyCode, event);
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back opens the home screen with the same extras as the home row, then closes this
			// screen.
			logger.debug("menu key back : start home activity...");
			Intent intent = new Intent(MenuMoreActivity.this, HomeActivity.class);
			intent.putExtra("START_TYPE", "STORED");
			intent.putExtra("CARD_ID", "FIRST");
			intent.putExtra("SELF_KILL", false);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);
			
			closeActivity();
			
			break;
			
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_SEARCH:				
		default:
			break;
		}
		return false;
	}

	/**
	 * Called when activity get new intent to be processed
	 */
	@Override
	public void onNewIntent(Intent intent) {
		// Only logs; the new intent is not passed to setIntent, so getIntent still returns the
		// intent that started this activity.
		logger.debug("Called onNewIntent");
	}

	/**
	 * Called when activity should be paused
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		// Removes the coupon and message listeners that onResume registers, so each register call
		// has a matching unregister.
		lifecycleHelper.onPause();
		
		//unregister coupon listener
		CouponDownloader.getInstance().unregisterListener();		
		
		//unregister msg listener
		MarketingMsgManager.getInstance().unregisterListener();
	}

	/**
	 * Called when activity is resumed
	 */
	@Override
	public void onResume() {
		// Resuming rebuilds the menu, so the rows and the click mapping reflect a login or logout
		// that happened on another screen.
		super.onResume();

		// Marks this screen's tab button as selected.
		super.selectTabButton(R.id.id_button_menu_more);

		refreshTabBar();
		
		//register coupon download event listener
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {
			
			@Override
			public void onDownloadStart() {
				logger.debug("Listener :  onStarted");
			}
			
			@Override
			public void onDownloadDone(int result) {
				logger.debug("Listener :  onComplete" + result);
				// Only a result of 0 refreshes the tab bar; any other code is just logged.
				if (result == 0) {
					refreshTabBar();
				}
			}
		});
		
		//register msg download event listener
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {
			
			@Override
			public void onDownloadStart() {
			}
			
			@Override
			public void onDownloadComplete(int result) {
				// As with coupons, only a result of 0 refreshes the tab bar.
				if (result == 0) {
					refreshTabBar();
				}
			}
		});
		
		// organize menu list
		setupMenuList();
		
        // facebook
		lifecycleHelper.onResume();
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the Facebook helper save its state for the restore in onCreate.
        lifecycleHelper.onSaveInstanceState(outState);
    }

	/**
	 * Icon resource and label for one row; the row's position in the list, not the item, decides
	 * which action a tap runs.
	 */
	class MenuItem{
		int iconRes;
		String title;

		MenuItem(int iconRes, String title){
			this.iconRes = iconRes;
			this.title   = title;
		}
	}
	
	/**
	 * Adapter for the menu list
	 */
	class MenuAdapter extends BaseAdapter{

		Context context;
		int layoutId;
		LayoutInflater inflater;
		ArrayList<MenuItem> items;
		/**
		 * Weak references to every view returned by getView, kept for recycleViews in onDestroy; a
		 * reused convertView is added again on each bind, and weak references do not keep views
		 * alive.
		 */
		private List<WeakReference<View>> viewCache = new ArrayList<WeakReference<View>>();
		
		public MenuAdapter(Context context, int listItemLayoutId, ArrayList<MenuItem> items){
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			this.layoutId = listItemLayoutId;
		}

		public String getTitle(int position) {
			return items.get(position).title;
		}

		public void recycleViews(){
			for(WeakReference<View> view : viewCache){
				ViewRecycler.recycle(view.get());
			}
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the row's title string rather than the MenuItem.
			return getTitle(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position, the same value the click listener receives as rowId.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// Inflates only when the ListView offers no view to reuse; attachToRoot false leaves
			// adding the row to the ListView.
			if (view == null) {
				view = inflater.inflate(layoutId, parent, false);
			}

			//icon
			ImageView icon = (ImageView) view.findViewById(R.id.menuicon);
			icon.setImageResource(items.get(position).iconRes);
			
			//Name
			TextView text = (TextView) view.findViewById(R.id.desc);
			text.setText(items.get(position).title);

			viewCache.add(new WeakReference<View>(view));
			
			return view;
		}
	}
	
	/**
	 * LogoutConfirm
	 */
	
	public void showLogoutConfirm() {
		// First of two confirmation dialogs: cancel does nothing, and OK opens
		// showLogoutProcessing; the two trailing nulls leave out a second button pair.
		showAlertDialog(
				this,
				getString(R.string.more_menumore_label_4), 	// String title,
				getString(R.string.more_menumore_popup_text_01), 				// String message,
				getString(R.string.general_button_cancel), 	// String oneNativeButton,
				null, 									// Runnable onOneNativeButton,
				getString(R.string.general_button_ok), 	// String onePositiveButton,
				new Runnable() {						// Runnable onOnePositiveButton,

					@Override
					public void run() {
						showLogoutProcessing();
					}
				}, 
				null, 									// String twoNativeButton,
				null // Runnable onTwoNativeButton,								
				);
	}	
	
	/**
	 * LogoutProcessing
	 */
	
	public void showLogoutProcessing() {
		showAlertDialog(
				this,
				getString(R.string.more_menumore_label_4), 	// String title,
				getString(R.string.more_menumore_popup_text_02), 				// String message,
				getString(R.string.general_button_cancel), 	// String oneNativeButton,
				null, 									// Runnable onOneNativeButton,
				getString(R.string.general_button_ok), 	// String onePositiveButton,
				new Runnable() {						// Runnable onOnePositiveButton,

					@Override
					public void run() {
						// The second OK shows a progress dialog and enqueues the logout, whose
						// success is handled by the logout case of onProcessPositive.
						LogoutRequest request = new LogoutRequest();
						
						progressDialog = showProgressDialog(
								null, 									// String title,
								getString(R.string.general_message_processing), 	// String message,
								null 									// Runnable onFinish,
								);
				
						JobScheduler.getInstance().enqueue(request, jobHandler);
					}
				}, 
				null, 									// String twoNativeButton,
				null 									// Runnable onTwoNativeButton,								
				);
	}
	
	/**
	 * Request Payment Card Info
	 */
	private void requestPaymentCardInfo() {
		logger.debug("requestGetPaymentCardInfo");
		
		// Reached either when the login sync is recent or after a successful sign-in; the list
		// arrives in the payment card case of onProcessPositive.
		PaymentCardListRequest request = new PaymentCardListRequest();
		
		progressDialog = showProgressDialog(
				null, 									// String title,
				getString(R.string.general_message_processing), 	// String message,
				null 									// Runnable onFinish,
			);
		
		JobScheduler.getInstance().enqueue(request, jobHandler);
	}
	
	private void requestDeviceInfo() {
		// Same pattern as the card request, for the URL that the survey case opens.
		GetSurveyUrl request = new GetSurveyUrl();
		progressDialog = showProgressDialog(
				null, 									// String title,
				getString(R.string.general_message_processing), 	// String message,
				null 									// Runnable onFinish,
			);
		JobScheduler.getInstance().enqueue(request, jobHandler);
	}
	
	private void clearFacebookSession() {
        // Closes any active session and wipes its token, then clears the active session reference
        // even when there was none.
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
        Session.setActiveSession(null);
	}
}
