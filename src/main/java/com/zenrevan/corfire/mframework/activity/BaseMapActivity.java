/*
 * Base for the app's map screens. Finished jobs come back from JobScheduler through a Handler and
 * are routed by result code and job type to the subclass, to a check-in retry, to a re-login
 * screen or to an error alert. Lifecycle callbacks use ApplicationContext flags (hasUpdates,
 * offline mode, last activity) to tell navigation inside the app apart from a return from the
 * background, which brings a PIN prompt and fresh downloads. The navigation helpers set hasUpdates
 * before starting or finishing a screen, so the next onPause and onCreate read the move as in-app.
 * It also offers alert and progress dialogs, city/state parsing, tab navigation and the new-item
 * badge.
 */
package com.zenrevan.corfire.mframework.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.maps.MapActivity;
import com.newrelic.agent.android.NewRelic;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.PINActivity;
import com.zenrevan.corfire.dd.activity.StartActivity;
import com.zenrevan.corfire.dd.activity.SubsequentLoginForPaymentCardActivity;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.PinManager;
import com.zenrevan.corfire.dd.common.TabBarNavigator;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyCertificateManager;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyOfferManager;
import com.zenrevan.corfire.dd.dialog.DialogFactory;
import com.zenrevan.corfire.dd.request.CheckInRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.util.Locale;

/**
 * Subclasses supply handleTask for successful results and shouldShowError to decide whether a
 * failed job gets an alert.
 */
public abstract class BaseMapActivity extends MapActivity {
	
	private static Logger logger = new Logger(BaseMapActivity.class.getSimpleName());
	
	/**
	 * Set true in onResume and cleared only in onDestroy. A paused but live screen therefore still
	 * passes the resumed checks in the handler and error popup.
	 */
	private boolean resumed = false;
	/**
	 * handleResult only ever dismisses the dialog held here. showProgress returns a new dialog
	 * without storing it, so callers must assign it to this field.
	 */
	protected ProgressDialog progressDialog = null;
	
	public static final int REQUEST_CODE_OFFSET = 1000000;
	
	/**
	 * Return codes of parseLocation; LOCATION_CITY_STATE also fills city and state.
	 */
	public static final int LOCATION_NUMERIC = 1;
	public static final int LOCATION_UNPARSEABLE = 2;
	public static final int LOCATION_EMPTY = 3;
	public static final int LOCATION_ZIP_CODE = 4;
	public static final int LOCATION_CITY_STATE = 5;
	/**
	 * Static, so it is shared by every subclass screen. It holds the task that hit result code
	 * 205, or a type-4 job that arrived while the token flag was set; getLastResult exposes it to
	 * other screens.
	 */
	private static Job lastResult = null;
	protected String city;
	protected String state;

	// Variable for navigation manager
	private TabBarNavigator navigationManager;

	// Token error handling
	protected static boolean invalidSecureToken = false;
	/**
	 * Registered in onResume and unregistered in onPause, so the unenrolled dialog only appears
	 * over the screen currently in front.
	 */
	protected UnenrolledReceiver unenrolledReceiver = new UnenrolledReceiver();	
	protected class UnenrolledReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			logger.debug("UnenrolledBroadcastReceiver = " + context);
			logger.debug("UnenrolledBroadcastReceiver = " + intent);
			// The dialog text comes from the "msg" extra of the broadcast.
			DialogFactory.showUnenrolledDialog(context, null, intent.getStringExtra("msg"), context.getString(R.string.general_button_ok), null);
		}
	}

	/**
	 * Marketing messages and coupons are always requested; loyalty offers and certificates are
	 * requested only when a session exists and the user opted into loyalty.
	 */
	protected void requestDownloads(Handler handler, String token){
		
		MarketingMsgManager.getInstance().requestDownload(handler, token);
		CouponDownloader.getInstance().requestCouponDownload(handler, token);
		
		if(ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()){
			LoyaltyOfferManager.getInstance().requestDownload(getApplicationContext(), handler, token);
			LoyaltyCertificateManager.getInstance().requestDownload(getApplicationContext(), handler, token);
		}
	}

	/**
	 * Results are dropped, not queued, when the screen is not marked resumed. Before the first
	 * onResume, and after onDestroy, the job outcome is lost for this screen.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (resumed) {
				handleResult((BaseJob) msg.obj);
			}
		}
	};

	/**
	 * Visibility modes for setMenuBarVisibility: bit 1 shows the button bar and bit 2 shows the
	 * navi bar, so MODE_BOTH is 3.
	 */
	protected static final int MODE_NONE = 0;
	protected static final int MODE_BUTTON_BAR = 1;
	protected static final int MODE_NAVI_BAR = 2;
	protected static final int MODE_BOTH = 3;

	// Implemented by subclasses to handle a successful result
	protected abstract void handleTask(JobResult task);

	/**
	 * Dispatches on the job result code. Codes 100 and 1000 are success, -5 and 104 trigger a
	 * check-in retry, 205 means the secure token is invalid, and anything else is an error. Within
	 * success, the job type picks between chaining an inner job, returning to the start screen, or
	 * calling handleTask. The static invalidSecureToken flag changes how success types are
	 * treated.
	 */
	private void handleResult(BaseJob task) {
		logger.debug("task.getClass().getName() = " + task.getClass().getName());
		logger.debug("task.getResultCode() = " + task.getResultCode());

		String sProgressContext = null;

		// The dialog's context is recorded before any handling. The dialog is dismissed at the end
		// only if the same context still owns it, so a dialog replaced during handleTask stays
		// open.
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			sProgressContext = progressDialog.getContext().toString();
			logger.debug("sProgressContext in = " + sProgressContext);
		}

		if ((task.getResultCode() == 100) || (task.getResultCode() == 1000)) {
			if (invalidSecureToken == false) {
				// Type 4 wraps another job: the inner job is queued on this handler and the method
				// returns early, leaving the progress dialog up for the inner job. The New Relic
				// agent is started here only when the first character of the settings flag is 'Y'.
				if (task.getType() == 4) {
					JobScheduler.getInstance().enqueue(task.getInnerJob(), handler);

					if (ApplicationContext.getSettings().getNewRelicFlag().charAt(0) == 'Y') {
						if (!NewRelic.isStarted()) {
							NewRelic.withApplicationToken("YOUR_NEW_RELIC_APP_TOKEN").start(this.getApplication());
							logger.debug("New Relic now is started (BaseMapActivity)!!!");
						} else {
							logger.debug("New Relic has been started (BaseMapActivity)!!!");
						}
					} else {
						logger.debug("New Relic does not need to be started (BaseMapActivity)!!!");
					}
					return;
				} else if (task.getType() == 12) {
					// Type 12 marks the settings inactive and returns to StartActivity in HOME
					// mode. CLEAR_TOP with SINGLE_TOP reuses an existing StartActivity and closes
					// the screens above it.
					ApplicationContext.getSettings().setActive(false);

					Intent toMain = new Intent(this, StartActivity.class);
					toMain.putExtra("START_TYPE", "HOME");
					toMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					toMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(toMain);

				} else {
					handleTask((JobResult) task);
				}
			} else {
				// While the token flag is set, a type-4 job is parked in lastResult instead of
				// being run. Success types other than 4 and 5 skip handleTask and only reach the
				// dismiss check below.
				if (task.getType() == 4) {
					lastResult = task;

					if (ApplicationContext.getSettings().getNewRelicFlag().charAt(0) == 'Y') {
						if (!NewRelic.isStarted()) {
							NewRelic.withApplicationToken("YOUR_NEW_RELIC_APP_TOKEN").start(this.getApplication());
							logger.debug("New Relic now is started (BaseMapActivity isInvalidSecureToken)!!!");
						} else {
							logger.debug("New Relic has been started (BaseMapActivity isInvalidSecureToken)!!!");
						}
					} else {
						logger.debug("New Relic does not need to be started (BaseMapActivity isInvalidSecureToken)!!!");
					}
					return;
				} else if (task.getType() == 5) { // result after an invalid secure token
					// The flag is cleared before handleTask so that the subclass and the inner job
					// queued next run in normal mode.
					invalidSecureToken = false;

					handleTask((JobResult) task);

					JobScheduler.getInstance().enqueue(task.getInnerJob(), handler);
					return;
				}
			}

			logger.debug("sProgressContext out = " + sProgressContext);

			// Every condition is needed: the screen must be resumed and a dialog must still be
			// showing under the context recorded at entry. A null recorded context (no dialog at
			// entry) never dismisses.
			if ((resumed) && (progressDialog != null) && (progressDialog.isShowing()) && (!TextUtils.isEmpty(sProgressContext))
					&& (sProgressContext.equals(progressDialog.getContext().toString()))) {
				progressDialog.dismiss();
			}

		} else if ((task.getResultCode() == -5) || (task.getResultCode() == 104)) {
			invalidSecureToken = false;

			// The failed task becomes the parent of a CheckInRequest whose result comes back
			// through the same handler.
			CheckInRequest checkInRequest = new CheckInRequest();
			checkInRequest.setParent(task);

			JobScheduler.getInstance().enqueue(checkInRequest, handler);
		} else if (task.getResultCode() == 205) { // Invalid secure token: keep the task and open SubsequentLoginForPaymentCardActivity
			logger.debug("test here -------> Invalid Secure Token");
			// The flag is kept both in this static field and in the persisted settings. Further
			// success results then follow the invalid-token branch until a type-5 result clears
			// it.
			invalidSecureToken = true;
			ApplicationContext.getSettings().setInvalidSecureToken(true);

			CheckInRequest checkInRequest = new CheckInRequest();
			checkInRequest.setParent(task);

			JobScheduler.getInstance().enqueue(checkInRequest, handler);
			lastResult = task;

			final String className = this.getClass().toString();
			
			if (!TextUtils.isEmpty(className)) {
				Intent intent = new Intent(this, SubsequentLoginForPaymentCardActivity.class);
				intent.putExtra("INVALID_SECURETOKEN", true);
				// The WithFlag variant sets hasUpdates, so this screen's onPause does not switch
				// on offline mode.
				startActivityWithFlag(intent);
			}
		} else {
			// Any other code clears the token flag. The alert is shown only if the subclass
			// agrees; the dismiss check then matches the success path.
			invalidSecureToken = false;

			if (shouldShowError(task)) {
				showErrorPopup(task);
			}

			logger.debug("sProgressContext out = " + sProgressContext);

			if ((resumed) && (progressDialog != null) && (progressDialog.isShowing()) && (!TextUtils.isEmpty(sProgressContext))
					&& (sProgressContext.equals(progressDialog.getContext().toString()))) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Alerts only appear on a resumed screen with no pending invalid token. The network codes
	 * share one message, -8, -10 and -12 have fixed texts, and every other code shows the server's
	 * message, or nothing when that message is empty.
	 */
	private void showErrorPopup(JobResult jobResult) {
		String errorMessage;
		if (resumed && invalidSecureToken == false) {
			// check for message for specific error codes
			switch (jobResult.getResultCode()) {
			case -1:
			case -2:
			case -3:
			case -4:
			case -6:
			case -11:
				// no network connectivity
				showAlert(BaseMapActivity.this, getString(R.string.general_popup_title_noconnectivity), 
						getResources().getString(R.string.error_msg_no_network),
						getString(R.string.general_button_ok), 
						null, 
						null, 
						null, 
						null, 
						null); 
				break;
			case -8:
				// no response from server
				showAlert(BaseMapActivity.this, null, getResources().getString(R.string.error_msg_no_response_server),
						getString(R.string.general_button_ok), 
						null, 
						null, 
						null, 
						null, 
						null); 
				
				break;
			case -10:
				showAlert(BaseMapActivity.this, null, getString(R.string.login_signup_popup_text_02),
						getString(R.string.general_button_ok), 
						null, 
						null, 
						null, 
						null, 
						null); 
				break;
			case -12:
				// facebook like
				showAlert(BaseMapActivity.this, null, this.getString(R.string.more_facebooklike_popup_text_01), 
						this.getString(R.string.general_button_ok), 
						null, 
						null, 
						null, 
						null, 
						null);
				break;
			default:
				// default : consume server message
				errorMessage = jobResult.getErrorMessage();
				if (!TextUtils.isEmpty(errorMessage)){
					showAlert(BaseMapActivity.this, null, errorMessage, 
							getString(R.string.general_button_ok), 
							null, 
							null, 
							null, 
							null, 
							null);
				}

				break;
			}
		}
	}

	protected abstract boolean canHandleResults();

	public static Job getLastResult() {
		return lastResult;
	}

	protected abstract boolean shouldShowError(JobResult jobResult);

	/**
	 * Both views are looked up in the current layout, so that layout must contain the two bar ids.
	 * An unknown mode leaves visibility unchanged.
	 */
	public void setMenuBarVisibility(int mode) {
		LinearLayout mLayoutButton = (LinearLayout) this.findViewById(R.id.id_layout_navimenu_bar);
		RelativeLayout mButtonBar = (RelativeLayout) this.findViewById(R.id.id_layout_button_bar);

		switch (mode) {
		case MODE_NONE:
			mButtonBar.setVisibility(View.GONE);
			mLayoutButton.setVisibility(View.GONE);
			break;
		case MODE_BUTTON_BAR:
			mButtonBar.setVisibility(View.VISIBLE);
			mLayoutButton.setVisibility(View.GONE);
			break;
		case MODE_NAVI_BAR:
			mButtonBar.setVisibility(View.GONE);
			mLayoutButton.setVisibility(View.VISIBLE);
			break;
		case MODE_BOTH:
			mButtonBar.setVisibility(View.VISIBLE);
			mLayoutButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Any dialog in progressDialog is dismissed first. A non-null cancelAction makes the
	 * indeterminate dialog cancelable and runs the action on cancel; with null, the dialog cannot
	 * be cancelled.
	 */
	protected ProgressDialog showProgress(String title, String message, final Runnable cancelAction) {

		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}

		if (cancelAction != null) {
			logger.debug("Show Cancelable Progress");
			return ProgressDialog.show(BaseMapActivity.this, title, message, true, true, new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					cancelAction.run();
				}
			});
		}

		logger.debug("Show Non-Cancelable Progress");

		return ProgressDialog.show(this, title, message, true);
	}

	protected boolean shouldDisplayError(JobResult jobResult) {
		return true;
	}

	protected void showAlert(Context context, String header, String body, 
			String positive, 
			final Runnable positiveAction,
			String negative, 
			final Runnable negativeAction,
			String neutral, 
			final Runnable neutralAction) {

		// The title and each button are added only when their text is non-null. Each button
		// dismisses the dialog before running its optional action, and a null action just closes
		// it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (header != null) {
			builder.setTitle(header);
		}

		builder.setMessage(body);

		if (positive != null) {
			builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					if (positiveAction != null) {
						positiveAction.run();
					}
				}
			});
		}

		if (negative != null) {
			builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (negativeAction != null) {
						negativeAction.run();
					}
				}
			});
		}

		if (neutral != null) {
			builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (neutralAction != null) {
						neutralAction.run();
					}
				}
			});
		}

		builder.show();
	}

	// Sets the application flag before starting the activity.
	public void startActivityWithFlag(Intent intent) {
		// hasUpdates marks the move as in-app. The next onPause then skips offline mode, and the
		// next onCreate clears the flag instead of running the background-return steps.
		ApplicationContext.setHasUpdates(true);
		startActivity(intent);
	}

	public void startActivityForResultWithFlag(Intent intent, int requestCode) {
		ApplicationContext.setHasUpdates(true);
		startActivityForResult(intent, requestCode);
	}

	public void finishWithFlag() {
		ApplicationContext.setHasUpdates(true);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The app language is compared case-insensitively with the configuration's language, and
		// the locale is updated only when they differ.
		Configuration currentConfiguration = this.getResources().getConfiguration(); 

		// apply the application language if it differs from the current one
        if(!ApplicationContext.getAppLanguage().equalsIgnoreCase(currentConfiguration.locale.getLanguage()))
        {
        		ApplicationContext.updateLocale(new Locale(ApplicationContext.getAppLanguage()));
        }

		// No pending hasUpdates means the screen was created without an in-app move, which is
		// treated as a return from the background. LandingActivity is excluded by a class-name
		// match. The user gets a PIN prompt if a PIN is enabled and set, and coupons are requested
		// with the class name as token.
		if ((!ApplicationContext.getHasUpdates()) && (this.getClass().toString().contains("LandingActivity")) == false) {
			logger.debug("Called onCreate in BaseMapActivity : case 3 background to foreground!!!!!!");
			ApplicationContext.setOfflineMode(false);

			PinManager pm = new PinManager(this.getApplicationContext());
			if (pm.isPinEnabled() && pm.hasPin()) {
				ApplicationContext.setSubscribed(true);
				startActivityWithFlag(new Intent(this, PINActivity.class));
			}

			CouponDownloader.getInstance().requestCouponDownload(null, this.getClass().toString());
		} else {
			// The flag is consumed here, so a later creation without an in-app move is again seen
			// as coming from the background.
			ApplicationContext.setHasUpdates(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// navigationManager is assigned only here, so onClickMenu and setNavigationMode rely on
		// onResume having run first.
		navigationManager = TabBarNavigator.getInstance(this);
		resumed = true;

		IntentFilter filter = new IntentFilter(ApplicationContext.showNotEnrolledUserAction);
		registerReceiver(unenrolledReceiver, filter);

		// Offline mode was set by the last onPause without an in-app move. It is cleared here, and
		// the PIN prompt and full downloads run.
		if (ApplicationContext.getOfflineMode()) {
			logger.debug("Called onResume in BaseMapActivity : background to foreground!!!!!!");
			ApplicationContext.setOfflineMode(false);

			PinManager pm = new PinManager(this.getApplicationContext());
			if (pm.isPinEnabled() && pm.hasPin()) {
				ApplicationContext.setSubscribed(true);
				startActivityWithFlag(new Intent(this, PINActivity.class));
			}

			requestDownloads(null, this.getClass().toString());
		}
		else if (ApplicationContext.getLastActivity().equals(this.getClass().toString())) {
			// Same PIN and download steps when the last paused screen is this same class, for
			// example when it was resumed directly. Offline mode is not touched on this path.
			logger.debug("Called onResume in BaseMapActivity : background to foreground!!!!!!");

			PinManager pm = new PinManager(this.getApplicationContext());
			if (pm.isPinEnabled() && pm.hasPin()) {
				ApplicationContext.setSubscribed(true);
				startActivityWithFlag(new Intent(this, PINActivity.class));
			}

			requestDownloads(null, this.getClass().toString());
		}

		String currentActivity = this.getClass().getSimpleName();

		logger.debug("currentActivity :" + currentActivity);
		boolean pushOffer = ApplicationContext.isBannerShown();
		boolean pushMsg = ApplicationContext.getAdsEnabled();
		logger.debug("pushOffer :" + pushOffer);
		logger.debug("pushMktMsg :" + pushMsg);

		// Push-triggered refresh zeroes the last sync time so the download runs now, and resets each
		// trigger flag so it runs once.
		if ((pushOffer == true) || (pushMsg == true)) {
			if (pushOffer) {
				logger.debug("requestCouponDownload by Push !!!!!");
				CouponDownloader.getInstance().resetLastCouponDate();
				CouponDownloader.getInstance().requestCouponDownload(null, null);
				ApplicationContext.setBannerShown(false);
			}
			if (pushMsg) {
				logger.debug("requestMarketingMsgDownload by Push !!!!!");
				
				MarketingMsgManager.getInstance().resetLastDownloadTime();
				MarketingMsgManager.getInstance().requestDownload(null, null);
				ApplicationContext.setAdsEnabled(false);
			}
		}

	}

	// Finish with the application flag set when the back key is pressed.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets hasUpdates and finishes the screen, then still passes the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			logger.debug("Called onKeyDown in BaseMapActivity : " + this.getClass().toString());
			finishWithFlag();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Flurry sessions are opened and closed only below Ice Cream Sandwich, and onStart and
		// onStop use the same version test, so the calls stay paired.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			FlurryAgent.onStartSession(this.getApplicationContext());
		}
		logger.debug("Called onStart in BaseMapActivity" + this.getClass().toString());
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			FlurryAgent.onEndSession(this.getApplicationContext());
		}
		logger.debug("Called onStop in BaseMapActivity" + this.getClass().toString());
	}

	@Override
	public void onPause() {
		super.onPause();
		logger.debug("Called onPause in BaseMapActivity : " + this.getClass().toString());
		// Matches the registerReceiver call in onResume.
		this.unregisterReceiver(unenrolledReceiver);

		// The class name recorded here is what the next onResume compares against.
		ApplicationContext.setLastActivity(this.getClass().toString());

		// Pausing without a preceding WithFlag call is taken as going to the background.
		if ((ApplicationContext.getHasUpdates()) == false)
		{
			logger.debug("Called onPause in BaseMapActivity : go to background!!!!!!");
			ApplicationContext.setOfflineMode(true);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Read by GCMIntentService: a push while a screen has the focus refreshes instead of notifying.
		ApplicationContext.setLocked(hasFocus);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.debug("Called onDestroy in BaseMapActivity");
		// Clearing resumed makes the handler drop any results still arriving for this screen.
		resumed = false;
		ViewRecycler.recycle(getWindow().getDecorView());
		System.gc();
	}

	public boolean isActivityVisible() {
		return resumed;
	}

	/**
	 * Empty gives LOCATION_EMPTY, and digits only give ZIP_CODE when the trimmed length is 5
	 * ("12345") and NUMERIC otherwise ("1234"). Other text is split at the first comma, or else
	 * the last space. For example, "Austin, TX" gives city "Austin" and state "TX", and "Des
	 * Moines IA" gives "Des Moines" and "IA". "Boston" has neither, so it returns UNPARSEABLE and
	 * city and state are left unchanged.
	 */
	protected int parseLocation(String location) {
		int locationType;
		if (TextUtils.isEmpty(location)) {
			locationType = LOCATION_EMPTY;
		} else if (TextUtils.isDigitsOnly(location)) {
			locationType = (location.trim().length() == 5) ? LOCATION_ZIP_CODE : LOCATION_NUMERIC;
		} else {
			int commaIndex = location.indexOf(",");
			if (commaIndex == -1) {
				commaIndex = location.lastIndexOf(" ");
				if (commaIndex == -1)
					return LOCATION_UNPARSEABLE;
			}
			city = location.substring(0, commaIndex).trim();
			state = location.substring(commaIndex + 1).trim();
			logger.debug("city = " + city);
			logger.debug("state = " + state);

			locationType = LOCATION_CITY_STATE;
		}
		
		
		
		return locationType;
	}

	/**
	 * The view id of the tapped menu item is passed to the tab navigator.
	 */
	public void onClickMenu(View view) {
		navigationManager.onTabSelected(view.getId());
	}

	protected void setNavigationMode(int mode) {
		navigationManager.updateTabSelection(mode);
	}

	public void setInvalidSecureToken(boolean value) {
		invalidSecureToken = value;
	}
	
	
	/**
	 * Sums the new-item counts of coupons, messages, loyalty offers and loyalty certificates. The
	 * badge is hidden when the total is 0 or less. Otherwise the full number goes into the upper
	 * text. A total of three or more digits also shows all but its last two digits in the footer
	 * badge: 123 shows "123" and footer "1".
	 */
	public void updateBadgeCount()
    {
        RelativeLayout badgeLayout     = (RelativeLayout) findViewById( R.id.layout_badge );
        badgeLayout.setVisibility(View.INVISIBLE);
        TextView       badgeUpper       = (TextView) findViewById( R.id.badge_number_real);
        TextView       badgeLeftFooter        = (TextView) findViewById( R.id.badge_number);
        badgeLeftFooter.setVisibility(View.GONE);
        
        String tempText;
        
        int badgeCouponCount = CouponDownloader.getInstance().getNumberOfNewCoupons();
        int badgeMessageCount = MarketingMsgManager.getInstance().getNewMessageCount();
        int badgeLoyaltyOfferCount = LoyaltyOfferManager.getInstance().getNewItemCount();
        int badgeLoyaltyCertificateCount = LoyaltyCertificateManager.getInstance().getNewItemCount();
        
        int total = 0 ;
        
        total = badgeCouponCount + badgeMessageCount + badgeLoyaltyOfferCount + badgeLoyaltyCertificateCount ;
            
         tempText = Integer.toString(total);
                
        if(total > 0)
        {   
            logger.debug(String.format("new badge count = %d (Coupon=%d, msg=%d, LoyaltyOffer=%d, LoyaltyCertificate=%d)", total, badgeCouponCount, badgeMessageCount, badgeLoyaltyOfferCount, badgeLoyaltyCertificateCount));
            
            badgeLayout.setVisibility(View.VISIBLE);
                 
            badgeUpper.setText(tempText);
        
            if (tempText.length()>2) {
                badgeLeftFooter.setVisibility(View.VISIBLE);
                badgeLeftFooter.setText(tempText.substring(0, tempText.length()-2));
            } 
        } 
    }
	

}
