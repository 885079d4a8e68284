package com.zenrevan.corfire.mframework.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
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
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.request.CheckInRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.image.ImageManager;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;
import com.zenrevan.corfire.mframework.network.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Base for the app's screens, in the shape of BaseMapActivity. It routes job results through one
 * handler, tracks foreground/background through ApplicationContext flags, and asks for the PIN on
 * return. The screens call several members under more than one name; those names are gathered at
 * the end of the class, and each does what the member it calls does.
 */
public abstract class BaseActivity extends Activity {
	
	private static Logger logger = new Logger(BaseActivity.class.getSimpleName());
	
	private boolean resumed = false;
	protected ProgressDialog progressDialog = null;
	// The same progress dialog under the name two screens use. handleResult dismisses either.
	protected ProgressDialog loadingDialog = null;

	/**
	 * Shared across all instances. It keeps the job held back while a secure token is invalid.
	 */
	private static Job lastResult = null;

	protected static final int MODE_NONE = 0;
	protected static final int MODE_BUTTON_BAR = 1;
	protected static final int MODE_NAVI_BAR = 2;
	protected static final int MODE_BOTH = 3;

	// Variable for navigation manager
	private TabBarNavigator navigationManager;

	// Token error handling
	protected static boolean invalidSecureToken = false;
	protected UnenrolledReceiver unenrolledReceiver = new UnenrolledReceiver();

	/**
	 * Card lists passed between the loyalty screens. PrepaidCardInfo is neither Parcelable nor
	 * Serializable, so the list stays here and the intent only names it. The last list put under a
	 * name wins.
	 */
	private static HashMap<String, ArrayList<PrepaidCardInfo>> cardLists = new HashMap<String, ArrayList<PrepaidCardInfo>>();

	// Created in onCreate and released in onDestroy. The screens read it under three names.
	protected ImageManager imageLoader = null;
	protected ImageManager imageManager = null;
	protected ImageManager imageDownloader = null;

	/**
	 * Registered only between onResume and onPause, so the unenrolled dialog appears only on the
	 * visible screen.
	 */
	protected class UnenrolledReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			logger.debug("UnenrolledBroadcastReceiver = " + context);
			logger.debug("UnenrolledBroadcastReceiver = " + intent);
			DialogFactory.showUnenrolledDialog(context, null, intent.getStringExtra("msg"), context.getString(R.string.general_button_ok), null);
		}
	}

	protected void requestDownloads(Handler handler, String token){
		
		MarketingMsgManager.getInstance().requestDownload(handler, token);
		CouponDownloader.getInstance().requestCouponDownload(handler, token);
		
		// Loyalty offers and certificates are fetched only with a session and loyalty enabled.
		// Messages and coupons are always requested.
		if(ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()){
			LoyaltyOfferManager.getInstance().requestDownload(getApplicationContext(), handler, token);
			LoyaltyCertificateManager.getInstance().requestDownload(getApplicationContext(), handler, token);
		}
	}

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Results arriving before the first onResume or after onDestroy are dropped.
			if (resumed) {
				handleResult((BaseJob) msg.obj);
			}
		}
	};

	// The same handler under the names the screens pass to JobScheduler.enqueue.
	protected Handler jobHandler = handler;
	protected Handler jobListener = handler;
	protected Handler resultHandler = handler;
	protected Handler responseHandler = handler;
	protected Handler serviceListener = handler;
	protected Handler loggingListener = handler;
	protected Handler jobCallback = handler;
	protected Handler jobDispatcher = handler;

	/**
	 * Handles a successful result. Each screen overrides this or one of the names it passes the
	 * result on to below; the rest do nothing.
	 */
	protected void onProcessPositive(JobResult result) {
		onProcessPositive(new ServerResponse(result));
		handleTask(result);
		onServiceEvent(result);
		onJobCompleted(result);
		onJobComplete(result);
		onJobSuccess(result);
		onJobResult(result);
		onServerResponse(result);
		processPositiveJobEvent(result);
		handleEvent(result);
	}

	// The screens that read the result as a ServerResponse override this one.
	protected void onProcessPositive(ServerResponse response) {
	}

	protected void handleTask(JobResult result) {
	}

	protected void onServiceEvent(JobResult result) {
	}

	protected void onJobCompleted(JobResult result) {
	}

	protected void onJobComplete(JobResult result) {
	}

	protected void onJobSuccess(JobResult result) {
	}

	protected void onJobResult(JobResult result) {
	}

	protected void onServerResponse(JobResult result) {
	}

	protected void processPositiveJobEvent(JobResult result) {
	}

	protected void handleEvent(JobResult result) {
	}

	/**
	 * Handles a failed result and returns whether the default error popup is shown. Each screen
	 * overrides this or one of the names below; the rest return true.
	 */
	protected boolean onProcessNegative(JobResult result) {
		return onProcessNegative(new ServerResponse(result)) && shouldShowError(result) && onProcessNagative(result) && onServiceError(result) && onJobFailed(result)
				&& onJobError(result) && onJobFailure(result) && onServerError(result) && processNegativeJobEvent(result)
				&& canHandle(result);
	}

	protected boolean onProcessNegative(ServerResponse response) {
		return true;
	}

	protected boolean shouldShowError(JobResult result) {
		return true;
	}

	protected boolean onProcessNagative(JobResult result) {
		return true;
	}

	protected boolean onServiceError(JobResult result) {
		return true;
	}

	protected boolean onJobFailed(JobResult result) {
		return true;
	}

	protected boolean onJobError(JobResult result) {
		return true;
	}

	protected boolean onJobFailure(JobResult result) {
		return true;
	}

	protected boolean onServerError(JobResult result) {
		return true;
	}

	protected boolean processNegativeJobEvent(JobResult result) {
		return true;
	}

	protected boolean canHandle(JobResult result) {
		return true;
	}

	/**
	 * Result codes 100 and 1000 count as success. -5 and 104 retry through a CheckInRequest
	 * wrapping the job. 205 marks the secure token invalid. Any other code is an error.
	 */
	private void handleResult(BaseJob task) {
		logger.debug("task.getClass().getName() = " + task.getClass().getName());
		logger.debug("task.getResultCode() = " + task.getResultCode());

		// The context of the dialog showing now is captured so that only this same dialog is
		// dismissed later. A dialog opened by another context during handling stays up.
		String sProgressContext = getShowingContext(progressDialog);
		String sLoadingContext = getShowingContext(loadingDialog);
		logger.debug("sProgressContext in = " + sProgressContext);

		if ((task.getResultCode() == 100) || (task.getResultCode() == 1000)) {
			if (invalidSecureToken == false) {
				// Job 4 chains to its inner job and returns early, so the progress dialog stays up
				// for that job.
				if (task.getType() == 4) {
					JobScheduler.getInstance().enqueue(task.getInnerJob(), handler);
					startNewRelic();
					return;
				} else if (task.getType() == 12) {
					// Signed out: the start screen stays up when it resumes.
					ApplicationContext.getSettings().setActive(false);

					Intent toMain = new Intent(this, StartActivity.class);
					toMain.putExtra("START_TYPE", "HOME");
					toMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					toMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(toMain);

				} else {
					onProcessPositive(task);
				}
			} else {
				// While the token is invalid, job 4 is parked in lastResult rather than chained.
				if (task.getType() == 4) {
					lastResult = task;
					startNewRelic();
					return;
				} else if (task.getType() == 5) { // result after an invalid secure token
					invalidSecureToken = false;

					onProcessPositive(task);

					// The login carries the parked job as its parent, which runs now.
					JobScheduler.getInstance().enqueue(task.getInnerJob(), handler);
					return;
				}
			}

			dismissIfSame(progressDialog, sProgressContext);
			dismissIfSame(loadingDialog, sLoadingContext);

		} else if ((task.getResultCode() == -5) || (task.getResultCode() == 104)) {
			invalidSecureToken = false;

			CheckInRequest checkInRequest = new CheckInRequest();
			checkInRequest.setParent(task);

			JobScheduler.getInstance().enqueue(checkInRequest, handler);
		} else if (task.getResultCode() == 205) { // Invalid secure token: keep the task and open SubsequentLoginForPaymentCardActivity
			logger.debug("Invalid Secure Token");
			// Static, so every screen suppresses success handling and error popups until job 5 or
			// another result clears it.
			invalidSecureToken = true;
			ApplicationContext.getSettings().setInvalidSecureToken(true);

			CheckInRequest checkInRequest = new CheckInRequest();
			checkInRequest.setParent(task);

			JobScheduler.getInstance().enqueue(checkInRequest, handler);
			lastResult = task;

			Intent intent = new Intent(this, SubsequentLoginForPaymentCardActivity.class);
			intent.putExtra("INVALID_SECURETOKEN", true);
			startActivityWithFlag(intent);
		} else {
			invalidSecureToken = false;

			if (onProcessNegative(task)) {
				showErrorPopup(task, null);
			}

			dismissIfSame(progressDialog, sProgressContext);
			dismissIfSame(loadingDialog, sLoadingContext);
		}
	}

	private String getShowingContext(ProgressDialog dialog) {
		if ((dialog != null) && (dialog.isShowing())) {
			return dialog.getContext().toString();
		}
		return null;
	}

	private void dismissIfSame(ProgressDialog dialog, String context) {
		if ((resumed) && (dialog != null) && (dialog.isShowing()) && (!TextUtils.isEmpty(context))
				&& (context.equals(dialog.getContext().toString()))) {
			dialog.dismiss();
		}
	}

	// The New Relic flag comes with the check-in reply and must be non-empty, or charAt(0) throws.
	private void startNewRelic() {
		if (ApplicationContext.getSettings().getNewRelicFlag().charAt(0) == 'Y') {
			if (!NewRelic.isStarted()) {
				NewRelic.withApplicationToken("YOUR_NEW_RELIC_APP_TOKEN").start(this.getApplication());
				logger.debug("New Relic now is started (BaseActivity)!!!");
			} else {
				logger.debug("New Relic has been started (BaseActivity)!!!");
			}
		} else {
			logger.debug("New Relic does not need to be started (BaseActivity)!!!");
		}
	}

	/**
	 * The job held back by the last invalid secure token, or null. The re-login screen sets it as
	 * the parent of its login request.
	 */
	protected static Job buildRequestTask() {
		return lastResult;
	}

	/**
	 * Shows nothing unless the screen is resumed and the token is valid. The default case shows
	 * the server message only when it is non-empty. okAction, when given, runs on OK.
	 */
	protected void showErrorPopup(JobResult jobResult, Runnable okAction) {
		String errorMessage = null;
		if (resumed && invalidSecureToken == false) {
			// check for message for specific error codes
			switch (jobResult.getResultCode()) {
			// -1 to -4, -6 and -11 all map to the no-network alert.
			case -1:
			case -2:
			case -3:
			case -4:
			case -6:
			case -11:
				// no network connectivity
				showAlert(BaseActivity.this, getString(R.string.general_popup_title_noconnectivity), 
						getString(R.string.error_msg_no_network),
						getString(R.string.general_button_ok), okAction, null, null, null, null); 
				return;
			case -8:
				// no response from server
				errorMessage = getString(R.string.error_msg_no_response_server);
				break;
			case -10:
				errorMessage = getString(R.string.login_signup_popup_text_02);
				break;
			case -12:
				// facebook like
				errorMessage = getString(R.string.more_facebooklike_popup_text_01);
				break;
			default:
				// default : consume server message
				errorMessage = jobResult.getErrorMessage();
				break;
			}
			if (!TextUtils.isEmpty(errorMessage)){
				showAlert(BaseActivity.this, null, errorMessage, getString(R.string.general_button_ok), okAction, null, null, null, null);
			}
		}
	}

	/**
	 * Called by the screens on failures that they leave to the default popup. It only reports
	 * the failure to the log; handleResult shows the popup when the screen returns true.
	 */
	protected boolean shouldDisplayError(JobResult jobResult) {
		logger.debug("job " + jobResult.getType() + " failed: " + jobResult.getResultCode() + " " + jobResult.getErrorMessage());
		return true;
	}

	/**
	 * Declared for the screens that override it, as in BaseMapActivity; this class does not call
	 * it. The other names the screens give it are at the end of the class.
	 */
	protected boolean canHandleResults() {
		return true;
	}

	/**
	 * Both R.id.id_layout_navimenu_bar and R.id.id_layout_button_bar must exist in the layout, or
	 * this throws. Unknown modes leave visibility as it is.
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
	 * Dismisses the dialog held in progressDialog but does not store the new one. Callers must
	 * assign it, or handleResult will never dismiss it. A non-null cancelAction makes it
	 * cancelable and runs the action on cancel.
	 */
	protected ProgressDialog showProgress(String title, String message, final Runnable cancelAction) {

		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}

		if (cancelAction != null) {
			logger.debug("Show Cancelable Progress");
			return ProgressDialog.show(BaseActivity.this, title, message, true, true, new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					cancelAction.run();
				}
			});
		}

		logger.debug("Show Non-Cancelable Progress");

		return ProgressDialog.show(this, title, message, true);
	}

	protected boolean isProgressShowing() {
		return (progressDialog != null) && (progressDialog.isShowing());
	}

	protected void showAlert(Context context, String header, String body, 
			String positive, 
			final Runnable positiveAction,
			String negative, 
			final Runnable negativeAction,
			String neutral, 
			final Runnable neutralAction) {
		showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction, true);
	}

	// cancelable false keeps the dialog up on the back key, so one of its buttons must be chosen.
	protected void showAlert(Context context, String header, String body, 
			String positive, 
			final Runnable positiveAction,
			String negative, 
			final Runnable negativeAction,
			String neutral, 
			final Runnable neutralAction,
			boolean cancelable) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (header != null) {
			builder.setTitle(header);
		}

		builder.setMessage(body);
		builder.setCancelable(cancelable);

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
		// Setting the flag first tells onPause that this is in-app navigation, not backgrounding.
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

	/**
	 * The "download now" button of the upgrade prompts: opens this app's store page, as in-app
	 * navigation so the return does not ask for the PIN.
	 */
	protected void downloadNow() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		startActivityWithFlag(intent);
	}

	protected void putCardListExtra(Intent intent, String name, ArrayList<PrepaidCardInfo> cards) {
		cardLists.put(name, cards);
		intent.putExtra(name, name);
	}

	// Never null: a list that was not passed reads as empty.
	protected ArrayList<PrepaidCardInfo> getCardListExtra(Intent intent, String name) {
		ArrayList<PrepaidCardInfo> cards = null;
		if (intent.hasExtra(name)) {
			cards = cardLists.get(intent.getStringExtra(name));
		}
		return (cards != null) ? cards : new ArrayList<PrepaidCardInfo>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Configuration currentConfiguration = this.getResources().getConfiguration(); 

		// apply the application language if it differs from the current one
		if (!ApplicationContext.getAppLanguage().equalsIgnoreCase(currentConfiguration.locale.getLanguage())) {
			ApplicationContext.updateLocale(new Locale(ApplicationContext.getAppLanguage()));
		}

		imageLoader = new ImageManager(this);
		imageLoader.ensureDirectories();
		imageManager = imageLoader;
		imageDownloader = imageLoader;

		// With no in-app navigation flag set (and not LandingActivity), creation is treated as
		// coming back from background. This requests the PIN and downloads coupons. Otherwise the
		// flag is consumed.
		if ((!ApplicationContext.getHasUpdates()) && (this.getClass().toString().contains("LandingActivity")) == false) {
			logger.debug("Called onCreate in BaseActivity : case 3 background to foreground!!!!!!");
			ApplicationContext.setOfflineMode(false);

			askForPin();

			CouponDownloader.getInstance().requestCouponDownload(null, this.getClass().toString());
		} else {
			ApplicationContext.setHasUpdates(false);
		}
	}

	private void askForPin() {
		PinManager pm = new PinManager(this.getApplicationContext());
		if (pm.isPinEnabled() && pm.hasPin()) {
			// PINActivity reads this flag and, once the PIN matches, only closes itself.
			ApplicationContext.setSubscribed(true);
			startActivityWithFlag(new Intent(this, PINActivity.class));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		navigationManager = TabBarNavigator.getInstance(this);
		resumed = true;

		IntentFilter filter = new IntentFilter(ApplicationContext.showNotEnrolledUserAction);
		// Must stay paired with unregisterReceiver in onPause. A second registration without it
		// would throw.
		registerReceiver(unenrolledReceiver, filter);

		// Return from background, or to the same screen, re-asks the PIN and refreshes downloads.
		if (ApplicationContext.getOfflineMode()) {
			logger.debug("Called onResume in BaseActivity : background to foreground!!!!!!");
			ApplicationContext.setOfflineMode(false);

			askForPin();
			requestDownloads(null, this.getClass().toString());
		}
		else if (ApplicationContext.getLastActivity().equals(this.getClass().toString())) {
			logger.debug("Called onResume in BaseActivity : background to foreground!!!!!!");

			askForPin();
			requestDownloads(null, this.getClass().toString());
		}

		logger.debug("currentActivity :" + this.getClass().getSimpleName());
		boolean pushOffer = ApplicationContext.isBannerShown();
		boolean pushMsg = ApplicationContext.getAdsEnabled();
		logger.debug("pushOffer :" + pushOffer);
		logger.debug("pushMktMsg :" + pushMsg);

		// Push-triggered refresh zeroes the last sync time so the download runs now, and resets each
		// trigger flag so it runs once.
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

	// Finish with the application flag set when the back key is pressed.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			logger.debug("Called onKeyDown in BaseActivity : " + this.getClass().toString());
			// Sets the in-app flag so the pause that follows is not counted as going to
			// background.
			finishWithFlag();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session is started and ended per screen only below ICE_CREAM_SANDWICH (API
		// 14).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			FlurryAgent.onStartSession(this.getApplicationContext());
		}
		logger.debug("Called onStart in BaseActivity" + this.getClass().toString());
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			FlurryAgent.onEndSession(this.getApplicationContext());
		}
		logger.debug("Called onStop in BaseActivity" + this.getClass().toString());
	}

	@Override
	public void onPause() {
		super.onPause();
		logger.debug("Called onPause in BaseActivity : " + this.getClass().toString());
		this.unregisterReceiver(unenrolledReceiver);

		// Recorded for onResume to detect a return to this same screen.
		ApplicationContext.setLastActivity(this.getClass().toString());

		if ((ApplicationContext.getHasUpdates()) == false)
		{
			logger.debug("Called onPause in BaseActivity : go to background!!!!!!");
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
		logger.debug("Called onDestroy in BaseActivity");
		// Stops the handler from delivering results to a destroyed screen.
		resumed = false;
		if (imageLoader != null) {
			imageLoader.release();
		}
		ViewRecycler.recycle(getWindow().getDecorView());
		System.gc();
	}

	// True from the first onResume until onDestroy. Activity.isResumed() is final, so the screens
	// ask this instead.
	protected boolean isActivityVisible() {
		return resumed;
	}

	/**
	 * navigationManager is set in onResume, so this and setNavigationMode need a prior resume.
	 * The tab buttons of the layouts name this method in android:onClick.
	 */
	public void onClickMenu(View view) {
		navigationManager.onTabSelected(view.getId());
	}

	// id is the R.id of the tab button to show selected.
	protected void setNavigationMode(int id) {
		navigationManager.updateTabSelection(id);
	}

	public void setInvalidSecureToken(boolean value) {
		invalidSecureToken = value;
	}
	
	/**
	 * The badge shows the sum of four new-item counts and hides when it is 0. The upper view shows
	 * the full number. For three or more digits the footer also shows all but the last two, e.g.
	 * 1234 gives "12".
	 */
	public void updateBadgeCount() {
		RelativeLayout badgeLayout = (RelativeLayout) findViewById(R.id.layout_badge);
		badgeLayout.setVisibility(View.INVISIBLE);
		TextView badgeUpper = (TextView) findViewById(R.id.badge_number_real);
		TextView badgeLeftFooter = (TextView) findViewById(R.id.badge_number);
		badgeLeftFooter.setVisibility(View.GONE);

		int badgeCouponCount = CouponDownloader.getInstance().getNumberOfNewCoupons();
		int badgeMessageCount = MarketingMsgManager.getInstance().getNewMessageCount();
		int badgeLoyaltyOfferCount = LoyaltyOfferManager.getInstance().getNewItemCount();
		int badgeLoyaltyCertificateCount = LoyaltyCertificateManager.getInstance().getNewItemCount();

		int total = badgeCouponCount + badgeMessageCount + badgeLoyaltyOfferCount + badgeLoyaltyCertificateCount;
		String tempText = Integer.toString(total);

		if (total > 0) {
			logger.debug(String.format("new badge count = %d (Coupon=%d, msg=%d, LoyaltyOffer=%d, LoyaltyCertificate=%d)", total, badgeCouponCount, badgeMessageCount, badgeLoyaltyOfferCount, badgeLoyaltyCertificateCount));

			badgeLayout.setVisibility(View.VISIBLE);
			badgeUpper.setText(tempText);

			if (tempText.length() > 2) {
				badgeLeftFooter.setVisibility(View.VISIBLE);
				badgeLeftFooter.setText(tempText.substring(0, tempText.length() - 2));
			}
		}
	}

	// ---------------------------------------------------------------------------------------
	// The names below are the ones the screens use for the members above. Each does what the
	// member it calls does.

	// startActivityWithFlag
	public void launchActivity(Intent intent) { startActivityWithFlag(intent); }
	protected void startNextActivity(Intent intent) { startActivityWithFlag(intent); }
	protected void moveToActivity(Intent intent) { startActivityWithFlag(intent); }
	protected void startScreen(Intent intent) { startActivityWithFlag(intent); }
	protected void openScreen(Intent intent) { startActivityWithFlag(intent); }
	protected void launchIntent(Intent intent) { startActivityWithFlag(intent); }
	protected void launch(Intent intent) { startActivityWithFlag(intent); }
	protected void navigateTo(Intent intent) { startActivityWithFlag(intent); }
	protected void goToActivity(Intent intent) { startActivityWithFlag(intent); }
	protected void launchExternalActivity(Intent intent) { startActivityWithFlag(intent); }

	// startActivityForResultWithFlag
	public void launchActivityForResult(Intent intent, int requestCode) { startActivityForResultWithFlag(intent, requestCode); }
	protected void moveToActivityForResult(Intent intent, int requestCode) { startActivityForResultWithFlag(intent, requestCode); }
	protected void startNextActivityForResult(Intent intent, int requestCode) { startActivityForResultWithFlag(intent, requestCode); }
	protected void launchForResult(Intent intent, int requestCode) { startActivityForResultWithFlag(intent, requestCode); }
	protected void startScreenForResult(Intent intent, int requestCode) { startActivityForResultWithFlag(intent, requestCode); }
	protected void launchIntentForResult(Intent intent, int requestCode) { startActivityForResultWithFlag(intent, requestCode); }

	// finishWithFlag
	public void closeActivity() { finishWithFlag(); }
	protected void finishActivity() { finishWithFlag(); }
	protected void closeScreen() { finishWithFlag(); }
	protected void finishFlow() { finishWithFlag(); }
	protected void finishScreen() { finishWithFlag(); }
	protected void goBack() { finishWithFlag(); }
	protected void endActivity() { finishWithFlag(); }
	protected void close() { finishWithFlag(); }
	protected void onDone() { finishWithFlag(); }

	// showProgress
	protected ProgressDialog showProgressDialog(String title, String message, Runnable cancelAction) { return showProgress(title, message, cancelAction); }
	protected ProgressDialog showDialog(String title, String message, Runnable cancelAction) { return showProgress(title, message, cancelAction); }
	protected ProgressDialog showMessage(String title, String message, Runnable cancelAction) { return showProgress(title, message, cancelAction); }

	// showAlert, with and without cancelable
	public void showAlertDialog(Context context, String header, String body, String positive, Runnable positiveAction, String negative, Runnable negativeAction, String neutral, Runnable neutralAction) { showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction); }
	public void showAlertDialog(Context context, String header, String body, String positive, Runnable positiveAction, String negative, Runnable negativeAction, String neutral, Runnable neutralAction, boolean cancelable) { showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction, cancelable); }
	protected void showPopup(Context context, String header, String body, String positive, Runnable positiveAction, String negative, Runnable negativeAction, String neutral, Runnable neutralAction) { showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction); }
	protected void showPopup(Context context, String header, String body, String positive, Runnable positiveAction, String negative, Runnable negativeAction, String neutral, Runnable neutralAction, boolean cancelable) { showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction, cancelable); }
	protected void showDialog(Context context, String header, String body, String positive, Runnable positiveAction, String negative, Runnable negativeAction, String neutral, Runnable neutralAction) { showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction); }
	protected void showConfirmDialog(Context context, String header, String body, String positive, Runnable positiveAction, String negative, Runnable negativeAction, String neutral, Runnable neutralAction) { showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction); }
	protected void showChoiceDialog(Context context, String header, String body, String positive, Runnable positiveAction, String negative, Runnable negativeAction, String neutral, Runnable neutralAction, boolean cancelable) { showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction, cancelable); }
	protected void showPopupDialog(Context context, String header, String body, String positive, Runnable positiveAction, String negative, Runnable negativeAction, String neutral, Runnable neutralAction, boolean cancelable) { showAlert(context, header, body, positive, positiveAction, negative, negativeAction, neutral, neutralAction, cancelable); }

	// showErrorPopup
	protected void showErrorDialog(JobResult result, Runnable okAction) { showErrorPopup(result, okAction); }
	protected void showError(JobResult result, Runnable okAction) { showErrorPopup(result, okAction); }
	protected void showErrorWithRetry(JobResult result, Runnable okAction) { showErrorPopup(result, okAction); }

	// shouldDisplayError
	protected boolean handleJobError(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleJobFailure(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleFailure(JobResult result) { return shouldDisplayError(result); }
	protected boolean showJobError(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleCommonError(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleNegativeResult(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleError(JobResult result) { return shouldDisplayError(result); }
	protected boolean reportError(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleDefaultResult(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleDefaultError(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleProcessError(JobResult result) { return shouldDisplayError(result); }
	protected boolean handleJobResult(JobResult result) { return shouldDisplayError(result); }

	// isActivityVisible
	protected boolean hasPendingJobs() { return isActivityVisible(); }
	protected boolean hasPendingResult() { return isActivityVisible(); }
	protected boolean hasPendingWork() { return isActivityVisible(); }
	protected boolean hasSession() { return isActivityVisible(); }
	protected boolean isLoading() { return isActivityVisible(); }
	protected boolean hasError() { return isActivityVisible(); }
	protected boolean checkStatus() { return isActivityVisible(); }
	protected boolean shouldFinish() { return isActivityVisible(); }

	// requestDownloads
	protected void notifyHandler(Handler handler, String token) { requestDownloads(handler, token); }
	protected void postToHandler(Handler handler, String token) { requestDownloads(handler, token); }
	protected void setMessageHandler(Handler handler, String token) { requestDownloads(handler, token); }
	protected void setResponseHandler(Handler handler, String token) { requestDownloads(handler, token); }
	protected void requestOfferDownload(Handler handler, String token) { requestDownloads(handler, token); }
	protected void dismissProgress(Handler handler, String token) { requestDownloads(handler, token); }

	// downloadNow
	protected void downloadApp() { downloadNow(); }
	protected void startDownload() { downloadNow(); }
	protected void startAppDownload() { downloadNow(); }
	protected void startCardDownload() { downloadNow(); }

	// putCardListExtra, getCardListExtra
	protected void putListExtra(Intent intent, String name, ArrayList<PrepaidCardInfo> cards) { putCardListExtra(intent, name, cards); }
	protected ArrayList<PrepaidCardInfo> getPrepaidCardList(Intent intent, String name) { return getCardListExtra(intent, name); }

	// updateBadgeCount
	protected void updateMenuBadge() { updateBadgeCount(); }
	protected void updateMenuBadges() { updateBadgeCount(); }
	protected void refreshMenuBadges() { updateBadgeCount(); }
	protected void refreshMenuBadge() { updateBadgeCount(); }
	protected void refreshBadges() { updateBadgeCount(); }
	protected void refreshMenu() { updateBadgeCount(); }
	protected void refreshMenuButtons() { updateBadgeCount(); }
	protected void refreshNotifications() { updateBadgeCount(); }
	protected void refreshTabBar() { updateBadgeCount(); }
	protected void updateNotifications() { updateBadgeCount(); }
	protected void refreshView() { updateBadgeCount(); }
	protected void refreshContent() { updateBadgeCount(); }

	// setNavigationMode
	protected void selectMenuButton(int id) { setNavigationMode(id); }
	protected void setSelectedMenu(int id) { setNavigationMode(id); }
	protected void setSelectedMenuButton(int id) { setNavigationMode(id); }
	protected void setMenuButton(int id) { setNavigationMode(id); }
	protected void setMenuButtonId(int id) { setNavigationMode(id); }
	protected void selectTabButton(int id) { setNavigationMode(id); }
	protected void selectBottomMenu(int id) { setNavigationMode(id); }

	// setMenuBarVisibility
	protected void setTopBarMode(int mode) { setMenuBarVisibility(mode); }
	protected void setBottomBarMode(int mode) { setMenuBarVisibility(mode); }
	protected void setScreenType(int mode) { setMenuBarVisibility(mode); }
	protected void setScreenMode(int mode) { setMenuBarVisibility(mode); }
	protected void setMenuType(int mode) { setMenuBarVisibility(mode); }
	protected void setMenuIndex(int mode) { setMenuBarVisibility(mode); }
	protected void setHeaderStyle(int mode) { setMenuBarVisibility(mode); }
	protected void setHeaderMode(int mode) { setMenuBarVisibility(mode); }
	protected void setTitleImage(int mode) { setMenuBarVisibility(mode); }
	protected void setTitleBarMode(int mode) { setMenuBarVisibility(mode); }
	protected void setTopBannerMode(int mode) { setMenuBarVisibility(mode); }
	protected void setLayoutMode(int mode) { setMenuBarVisibility(mode); }
	protected void setPresentationStyle(int mode) { setMenuBarVisibility(mode); }
	protected void setButtonLayout(int mode) { setMenuBarVisibility(mode); }
	protected void initTitleBar(int mode) { setMenuBarVisibility(mode); }
	protected void applyWindowStyle(int mode) { setMenuBarVisibility(mode); }

	// canHandleResults: overridden by the screens under these names, not called here
	protected boolean isLoginRequired() { return canHandleResults(); }
	protected boolean isDismissible() { return canHandleResults(); }
	protected boolean isCancelable() { return canHandleResults(); }
	protected boolean isSessionRequired() { return canHandleResults(); }
	protected boolean isValidated() { return canHandleResults(); }
	protected boolean isHomeScreen() { return canHandleResults(); }
	protected boolean hasMenuBar() { return canHandleResults(); }
	protected boolean isActive() { return canHandleResults(); }
	protected boolean handlesJobResults() { return canHandleResults(); }
	protected boolean usesJobListener() { return canHandleResults(); }
	protected boolean canHandleResult() { return canHandleResults(); }
	protected boolean isBackEnabled() { return canHandleResults(); }
	protected boolean isDismissOnPositive() { return canHandleResults(); }
	protected boolean isJobHandlingEnabled() { return canHandleResults(); }
	protected boolean isProcessEnabled() { return canHandleResults(); }
	protected boolean isProcessHandled() { return canHandleResults(); }
	protected boolean requiresNetwork() { return canHandleResults(); }
	protected boolean shouldShowBottomMenu() { return canHandleResults(); }
	protected boolean isNetworkActivity() { return canHandleResults(); }
	protected boolean handlesServiceEvents() { return canHandleResults(); }
	protected boolean showsMenuBar() { return canHandleResults(); }
	protected boolean shouldProcessResponse() { return canHandleResults(); }
	protected boolean handlesBackKey() { return canHandleResults(); }
	protected boolean allowBackNavigation() { return canHandleResults(); }
	protected boolean allowsBackPress() { return canHandleResults(); }
	protected boolean isBackKeyEnabled() { return canHandleResults(); }
	protected boolean hasBottomMenu() { return canHandleResults(); }
	protected boolean isNetworkRequired() { return canHandleResults(); }
	protected boolean isTabActivity() { return canHandleResults(); }
	protected boolean useDefaultHandler() { return canHandleResults(); }
	protected boolean isProcessingEnabled() { return canHandleResults(); }
	protected boolean requiresLogin() { return canHandleResults(); }
	protected boolean isPointsEnabled() { return canHandleResults(); }
	protected boolean shouldConfirmExit() { return canHandleResults(); }
	protected boolean isRetryEnabled() { return canHandleResults(); }
	protected boolean keepsScreenOn() { return canHandleResults(); }

	// shouldDisplayError, under the name the ServerResponse screens give it (a ServerResponse is a JobResult)
	protected boolean handleErrorResponse(JobResult result) { return shouldDisplayError(result); }
}
