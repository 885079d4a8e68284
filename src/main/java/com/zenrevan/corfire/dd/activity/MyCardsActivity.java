package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.InputAddressActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.CustomGallery;
import com.zenrevan.corfire.dd.common.DownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.PrepaidCardDownloadManager;
import com.zenrevan.corfire.dd.model.Attachment;
import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.model.CheckoutForm;
import com.zenrevan.corfire.dd.model.Link;
import com.zenrevan.corfire.dd.model.MessageGroup;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.PrepaidCardOrder;
import com.zenrevan.corfire.dd.model.SingleValue;
import com.zenrevan.corfire.dd.request.GcmSenderIdRequest;
import com.zenrevan.corfire.dd.request.GetAddress;
import com.zenrevan.corfire.dd.request.GetAutoReloadDetails;
import com.zenrevan.corfire.dd.request.GetCatalog2Request;
import com.zenrevan.corfire.dd.request.GetCatalogRequest;
import com.zenrevan.corfire.dd.request.GetCatalogTncRequest;
import com.zenrevan.corfire.dd.request.PrepaidCardRequest;
import com.zenrevan.corfire.dd.account.ProfileInfoTransaction;
import com.zenrevan.corfire.dd.account.RegisterPrepaidCardsRequest;
import com.zenrevan.corfire.dd.account.UnregisterPrepaidCardRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobCallback;
import com.zenrevan.corfire.mframework.job.JobDispatcher;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyCardsActivity extends BaseActivity {

	static Logger logger = new Logger(MyCardsActivity.class.getSimpleName());
	/**
	 * Separate logger tag, used only by the sender id check in requestSenderId.
	 */
	static Logger pushLogger = new Logger("DDPush");

	/* define card status gallery */

	private RelativeLayout loadingPanel;
	private ImageButton cardListButton;
	private CustomGallery cardGallery;
	private CardGalleryAdapter cardAdapter;
	private RelativeLayout showCardPage;
	private LinearLayout addPlasticCardPage;
	private LinearLayout purchasePrepaidPage;
	private LinearLayout disablePrepaidPage;
	private RelativeLayout giftPrepaidPage;

	/**
	 * Hint bubble that initGallery shows on the first home visit; dispatchTouchEvent hides it on
	 * any quick tap.
	 */
	private RelativeLayout helpingBalloon;
	private Button historyButton;
	private Button reloadButton;
	private Button reloadBalanceButton;
	private Button reloadBalanceDisableButton;
	private Button moreButton;

	/**
	 * Balance and date labels for the normal card panel and the gift panel; showScreen looks them
	 * up again on every call.
	 */
	TextView balance_of_use;
	TextView date_of_use;
	TextView balance_of_gift;
	TextView date_of_gift;

	/* data */

	// Synchronized card info response data
	private ArrayList<PrepaidCardInfo> syncedCards = new ArrayList<PrepaidCardInfo>();
	// Stored card info response data
	private ArrayList<PrepaidCardInfo> storedCards = new ArrayList<PrepaidCardInfo>();
	// Sorted card info response data
	private ArrayList<PrepaidCardInfo> currentCards = new ArrayList<PrepaidCardInfo>();
	// Stored card order info table data
	private ArrayList<PrepaidCardOrder> cardOrder = new ArrayList<PrepaidCardOrder>();
	// Sorted card info response data in array list
	private ArrayList<PrepaidCardInfo> orderedCards = new ArrayList<PrepaidCardInfo>();
	// New card order entries
	private ArrayList<PrepaidCardOrder> newOrderEntries = new ArrayList<PrepaidCardOrder>();

	/**
	 * Entry mode from the START_TYPE extra, "SYNC" when the extra is absent. Values checked in
	 * this class are SYNC, ACCEPT, GIFT, REMOVED, STORED, QRDIRECT, SETUP_AUTORELOAD and
	 * DISABLE_AUTORELOAD. onResume turns REMOVED into STORED, and initGallery does the same for
	 * QRDIRECT, so their one-time effects do not repeat.
	 */
	private String startType = "";
	/**
	 * Card to select when the gallery is rebuilt. It holds either a card id or FIRST, FIRST_PUR or
	 * FIRST_ADD, which initGallery maps to fixed positions. Handlers set it to the current card's
	 * id before leaving the screen.
	 */
	private String defaultCardId = "";
	/**
	 * Message from the last download listener completion; it is forwarded to the card list screen
	 * as the UPGRADEGUIDE extra.
	 */
	private String upgradeGuide = "";
	/**
	 * Message of a catalog result with code 1000; it is shown in a popup before the catalog screen
	 * opens.
	 */
	private String errorMessage = "";
	// Base of the view ids given to the card images of the gallery
	private int imageIdBase = 536875008;
	/**
	 * Each database helper method below replaces this with a new DatabaseHelper before using it.
	 */
	DatabaseHelper dbHelper = new DatabaseHelper();
	/**
	 * Set in onDestroy and cleared in onCreate and onResume; while it is set, onProcessPositive
	 * drops every result.
	 */
	private Boolean destroyed = false;
	/**
	 * Read from the ISFROMRELOAD and ISFROMAUTORELOAD extras. Only when one of these is set does
	 * initGallery select defaultCardId's own position instead of position 0.
	 */
	private boolean fromReload = false;
	private boolean fromAutoReload = false;

	/**
	 * Index into currentCards of the entry on screen. showScreen stores it as its last step, and
	 * almost every handler reads the selected card through it.
	 */
	private int selectedIndex;
	// 1: sync in the background, 2: sync and show the card list
	private int syncMode = 1;
	private int defaultPosition = -1;

	// 0: purchase card, 1: add card, 2: reload card
	private int pendingAction = 0;
	/**
	 * Time of the last ACTION_DOWN from SystemClock.elapsedRealtime; dispatchTouchEvent compares
	 * it with the matching ACTION_UP.
	 */
	private long touchDownTime = 0L;

	/**
	 * Set in onStop. onResume clears it and then rebuilds the screen from the database, whether or
	 * not new sync data is pending.
	 */
	private boolean wasStopped = false;
	/**
	 * True between onResume and onPause; sync results that arrive while it is false do not touch
	 * the views.
	 */
	private boolean isForeground = false;
	/**
	 * Set in onPause; a successful type 18 result is applied only while this is false and
	 * isForeground is true.
	 */
	private boolean isPaused = false;
	/**
	 * Set by onStop; a balance result that arrives afterwards still updates the database but only
	 * redraws the current panel.
	 */
	private boolean stopRefreshRequested = false;
	/**
	 * Mirrors the loading panel. While it is true, showScreen draws the selected panel greyed out
	 * and replaces the action buttons with disabled copies.
	 */
	private boolean isLoading = false;
	/**
	 * Guards against double taps on the reload and more buttons: each flag is set on the first tap
	 * and cleared only in onResume.
	 */
	private boolean autoReloadInProgress = false;
	private boolean moreInProgress = false;
	/**
	 * Set while onSyncSuccess rebuilds the data, and the card action listeners return early while
	 * it is set. Sync mode 1 clears it at once; mode 2 leaves it for onResume.
	 */
	private boolean isBusy = false;
	/**
	 * Set once the card list screen has been launched; onCardClicked ignores taps until onResume
	 * clears it.
	 */
	private boolean syncDone = false;
	/**
	 * True from requestPrepaidCard(true) until the balance result (type 21) arrives. It keeps
	 * onResume from hiding the loading panel in the meantime.
	 */
	private boolean balanceRefreshing = false;

	protected GestureHandler gestureHandler;
	public static com.google.android.gms.f.a_2 googleClient;

	/**
	 * Message from the UPGRADEGUIDEDISPLAYED extra, shown once by readIntentExtras.
	 */
	private String upgradeGuideMessage = "";
	/**
	 * IS_LAUNCH extra; when it is set, readIntentExtras requests the profile once and clears the
	 * flag.
	 */
	private boolean isLaunch = false;
	/**
	 * Wall clock milliseconds of the last successful sender id check, loaded from settings by
	 * requestSenderId.
	 */
	private long lastSenderIdAccessTime = 0L;
	private final long minuteInSeconds = 60L;
	/**
	 * Payload of the latest sender id response.
	 */
	SingleValue senderIdInfo;
	String pendingValue;
	// Card whose terms text is kept in the application context
	private String tncCardId;

	/**
	 * Handles successful job results by result type. Most branches read the card at selectedIndex,
	 * so the selection must still point at the card the request was made for when the result comes
	 * back.
	 */
	@Override
	protected void onProcessPositive(JobResult result) {
		logger.debug("onProcessPositive");

		// Nothing below runs after onDestroy, including the download manager notification.
		if (destroyed)
			return;
		switch (result.getType()) {
		case 18:
			logger.debug("sync prepaid card task success!!!!");

			// The synced list is applied only while the screen is resumed and visible; otherwise
			// the views are left alone and onResume rebuilds the screen later.
			if (!isPaused && isForeground) {
				onSyncSuccess(result.getPayload());
				hideLoading();
			}
			// Notify download manager to complete the
			// download process
			final PrepaidCardDownloadManager pcdm = PrepaidCardDownloadManager.getInstance();
			// The manager is told the download is done whether or not the result was applied here.
			pcdm.notifyPrepaidCardDownloadDone(result);

			break;

		case 21: {
			// Cleared first, so onResume may hide the loading panel again even if a branch below
			// leaves early.
			balanceRefreshing = false;// When task is
										// completed
			hideLoading();
			logger.debug("get balance task success!!!");

			PrepaidCardInfo item = new PrepaidCardInfo();
			item = (PrepaidCardInfo) result.getPayload();

			// The response is saved before any screen check, so the new balance is kept even if
			// the screen was stopped in the meantime.
			updateCardBalanceInDb(item);

			// After onStop the in-memory list is left untouched and only the panel for the current
			// index is redrawn.
			if (stopRefreshRequested) {
				logger.debug("requested to stop refresh balance!!!");
				showScreen(selectedIndex);
				break;
			}

			// only update the screen item,
			// when it is necessary
			if (item.getCardId().equals(currentCards.get(selectedIndex).getCardId())) {
				logger.debug("update ===========nSelectedScreenIndex ");

				currentCards.get(selectedIndex).setRegStatus(item.getRegStatus());
				currentCards.get(selectedIndex).setValidStatus(item.getValidStatus());
				currentCards.get(selectedIndex).setBalance(item.getBalance());
				currentCards.get(selectedIndex).setBalanceDateTime(item.getBalanceDateTime());
				currentCards.get(selectedIndex).setAutoReloadStatus(item.getAutoReloadStatus());

				// A card that became INVALID also needs the disabled layout in the gallery. So the
				// whole gallery is rebuilt, with this card as defaultCardId, instead of only
				// redrawing the panel.
				if (currentCards.get(selectedIndex).getValidStatus().equals("INVALID")) {
					defaultCardId = currentCards.get(selectedIndex).getCardId();
					initGallery();
				} else
					showScreen(selectedIndex);
			} else {
				// Reached when the user swiped to another card while the balance was loading, so
				// the response no longer matches selectedIndex and its entry is found by card id.
				int index = -1;
				// The bound size() - 2 skips the purchase and add action entries that
				// loadCardsFromDb appends to the end of currentCards.
				for (int i = 0; i < currentCards.size() - 2; i++) {
					if (currentCards.get(i).getCardId().equals(item.getCardId())) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					logger.debug("update !!!!!!!!!!!!!!nSelectedScreenIndex ");

					currentCards.get(index).setRegStatus(item.getRegStatus());
					currentCards.get(index).setValidStatus(item.getValidStatus());
					currentCards.get(index).setBalance(item.getBalance());
					currentCards.get(index).setBalanceDateTime(item.getBalanceDateTime());
					// Only the panel of the card still on screen is redrawn.
					showScreen(selectedIndex);
				} else {
					logger.debug("should not happen !!!!!!!!!!!!!!!");
				}
			}
		}
			break;

		case 205: {
			// On success the selected card's row is deleted, and the popup's OK button restarts
			// this screen.
			deleteCardFromDb(currentCards.get(selectedIndex).getCardId());

			showPopup(this, getString(R.string.general_popup_title_success),
					getString(R.string.mycard_mycards_popup_text_04), getString(R.string.general_button_ok),
					new Runnable() {
						@Override
						public void run() {
							// Relaunching this activity with CLEAR_TOP and START_TYPE REMOVED
							// rebuilds the list from the database. onResume turns REMOVED into
							// STORED, and CARD_ID FIRST makes initGallery start from position 0.
							Intent intent = new Intent(MyCardsActivity.this, MyCardsActivity.class);
							intent.putExtra("START_TYPE", "REMOVED");
							intent.putExtra("CARD_ID", "FIRST");
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							launchActivity(intent);
						}
					}, null, null, null, null, false);
		}
			break;

		// Catalog result. Code 1000 carries a message that must be acknowledged in a popup before
		// navigating; any other code navigates at once. The screen opened depends on
		// pendingAction, which the tap that requested the catalog set.
		case 16: {
			final MessageGroup item = (MessageGroup) result.getPayload();
			if (result.getResultCode() == 1000) {
				errorMessage = result.getErrorMessage();
			} else {
				errorMessage = "";
			}

			if (!TextUtils.isEmpty(errorMessage)) {
				showPopup(
						this,
						null,
						errorMessage,
						getString(R.string.general_button_ok),
						new Runnable() {
							@Override
							public void run() {
								// The switch runs inside the popup callback, so pendingAction and
								// selectedIndex are read when OK is pressed, not when the result
								// arrived.
								switch (pendingAction) {
								case 0:
									// The current card is recorded as defaultCardId; initGallery
									// reads it the next time the gallery is rebuilt.
									defaultCardId = currentCards.get(selectedIndex).getCardId();
									launchActivity(buildCatalogIntent(item, PurchasePrepaidCardCatalogActivity.class));
									break;
								case 1:
									defaultCardId = currentCards.get(selectedIndex).getCardId();
									launchActivity(buildCatalogIntent(item, AddPlasticCardActivity.class));
									break;
								case 2:
									defaultCardId = currentCards.get(selectedIndex).getCardId();
									Intent intent = buildReloadIntent(item);
									launchActivity(intent);
									break;
								default:
									break;
								}

							}
						}, null, null, null, null, false);
			} else {
				switch (pendingAction) {
				case 0:
					defaultCardId = currentCards.get(selectedIndex).getCardId();
					launchActivity(buildCatalogIntent(item, PurchasePrepaidCardCatalogActivity.class));
					break;
				case 1:
					defaultCardId = currentCards.get(selectedIndex).getCardId();
					launchActivity(buildCatalogIntent(item, AddPlasticCardActivity.class));
					break;
				case 2:
					defaultCardId = currentCards.get(selectedIndex).getCardId();
					launchActivity(buildReloadIntent(item));
					break;
				default:
					break;
				}
			}
		}
			break;
		// The terms text is stored in ApplicationContext through setCurrentLanguage, and tncCardId
		// records which card it belongs to. VIEW_CARD_TERMS in onActivityResult can then reopen
		// the text for the same card without a new request.
		case 25: {
			defaultCardId = currentCards.get(selectedIndex).getCardId();
			Intent intent = new Intent(this, MyCardsTermsAndConditionActivity.class);
			intent.putExtra("TNC", (String) result.getPayload());
			ApplicationContext.setCurrentLanguage((String) result.getPayload());
			tncCardId = defaultCardId;
			launchActivity(intent);
		}

			break;

		// buildAutoReloadIntent maps the payload's fields onto the auto reload screen's extras for
		// the selected card.
		case 58: {
			CheckoutForm item = (CheckoutForm) result.getPayload();
			defaultCardId = currentCards.get(selectedIndex).getCardId();

			Intent intent = buildAutoReloadIntent(item);
			launchActivity(intent);
		}

			break;
		// Address list. Registering cardsToRegister needs an address. If there is no default
		// address, the address input screen opens with request code 1003, and its result in
		// onActivityResult continues with requestRegisterPrepaidCards.
		case 22:
			final ArrayList<CardDetails> address = (ArrayList<CardDetails>) result.getPayload();
			// addressInfo is overwritten with the default address, or with null when there is
			// none, before registration reads it.
			addressInfo = CardDetails.findDefault(address);
			if (addressInfo == null) {
				launchActivityForResult(buildInputAddressIntent(), 1003);
			} else {
				requestRegisterPrepaidCards();
			}
			break;

		// After registration, a background sync in mode 1 reloads the cards so their new status
		// reaches the database and the screen.
		case 204: {
			ArrayList<PrepaidCardInfo> registerCards = (ArrayList<PrepaidCardInfo>) result.getPayload();

			requestSyncPrepaidCards(1); // sync the prepaid cards again
		}
			break;

		// Same flow as type 16, but it uses buildCategoryCatalogIntent, which also passes the
		// category and image lists. Only pendingAction 0 and 1 are handled; those are the values
		// onCardClicked sets next to requestCatalogById.
		case 60: {
			final MessageGroup item = (MessageGroup) result.getPayload();
			if (result.getResultCode() == 1000) {
				errorMessage = result.getErrorMessage();
			} else {
				errorMessage = "";
			}

			if (!TextUtils.isEmpty(errorMessage)) {
				showPopup(
						this,
						null,
						errorMessage,
						getString(R.string.general_button_ok),
						new Runnable() {
							@Override
							public void run() {
								switch (pendingAction) {
								case 0:
									defaultCardId = currentCards.get(selectedIndex).getCardId();
									launchActivity(buildCategoryCatalogIntent(item, PurchasePrepaidCardCatalogActivity.class));
									break;
								case 1:
									defaultCardId = currentCards.get(selectedIndex).getCardId();
									launchActivity(buildCategoryCatalogIntent(item, AddPlasticCardActivity.class));
									break;
								default:
									break;
								}
							}
						}, null, null, null, null, false);
			} else {
				switch (pendingAction) {
				case 0:
					defaultCardId = currentCards.get(selectedIndex).getCardId();
					launchActivity(buildCategoryCatalogIntent(item, PurchasePrepaidCardCatalogActivity.class));
					break;
				case 1:
					defaultCardId = currentCards.get(selectedIndex).getCardId();
					launchActivity(buildCategoryCatalogIntent(item, AddPlasticCardActivity.class));
					break;
				default:
					break;
				}
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Handles failed job results. It returns false for a failed sync (type 18) and for code 310 on
	 * type 205, and true on every other path. reportError runs on every path except type 205 with
	 * code 310.
	 */
	@Override
	protected boolean onProcessNegative(JobResult result) {
		boolean isHandled = false;
		logger.debug("onProcessNagative");

		switch (result.getType()) {
		case 18:
			logger.debug("sync prepaid card task failed!!!!");
			if (isForeground) {
				hideLoading();
			}

			// Notify download manager to complete
			// the download process
			final PrepaidCardDownloadManager pcdm = PrepaidCardDownloadManager.getInstance();
			// The manager is told the download finished on failure as well.
			pcdm.notifyPrepaidCardDownloadDone(result);

			// Codes -1, -2, -3, -4, -6 and -11 share the no-connectivity popup. Codes not listed
			// fall back to the server's message, which is shown only when non-empty.
			switch (result.getResultCode()) {
			case -11:
			case -6:
			case -4:
			case -3:
			case -2:
			case -1:
				showPopup(this, getString(R.string.general_popup_title_noconnectivity),
						getString(R.string.mycard_mycards_popup_text_09), getString(R.string.general_button_ok), null,
						null, null, null, null);
				break;

			case -10:
				showPopup(this, null, getString(R.string.login_signup_popup_text_02), getString(R.string.general_button_ok),
						null, null, null, null, null);
				break;

			case -8:
				showPopup(this, null, getResources().getString(R.string.error_msg_no_response_server),
						getString(R.string.general_button_ok), null, null, null, null, null);
				break;
			case -12:
				showPopup(this, null, getString(R.string.more_facebooklike_popup_text_01), getString(R.string.general_button_ok),
						null, null, null, null, null);
				break;
			default:
				String msg = result.getErrorMessage();
				if (!TextUtils.isEmpty(msg)) {
					showPopup(this, null, msg, getString(R.string.general_button_ok), null, null, null, null, null);
				}
				break;
			}
			// The screen is rebuilt from the database, so the last stored cards stay visible after
			// a failed sync.
			initApp();
			// report errors
			reportError(result);
			return isHandled;

		case 21:
			balanceRefreshing = false;
			if (isForeground)
				hideLoading();

			// Code 310 marks the selected card INVALID in memory and rebuilds the gallery.
			// initGallery picks its own position, so the index saved beforehand is selected and
			// shown again afterwards to keep the user on the now disabled card.
			if (result.getResultCode() == 310) {
				int invalidIndex = selectedIndex;
				currentCards.get(selectedIndex).setValidStatus("INVALID");
				defaultCardId = currentCards.get(selectedIndex).getCardId();

				initGallery();
				cardGallery.setSelection(invalidIndex, true);
				showScreen(invalidIndex);
			}

			break;

		case 205:
			// A failed removal still triggers a background sync. For code 310 the card is also
			// deleted locally and the screen restarts, as after a successful removal.
			requestSyncPrepaidCards(1);

			switch (result.getResultCode()) {
			case 310: {
				deleteCardFromDb(currentCards.get(selectedIndex).getCardId());
				showPopup(this, null, result.getErrorMessage(), getString(R.string.general_button_ok), new Runnable() {
					@Override
					public void run() {

						Intent intent = new Intent(MyCardsActivity.this, MyCardsActivity.class);
						intent.putExtra("START_TYPE", "REMOVED");
						intent.putExtra("CARD_ID", "FIRST");
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						launchActivity(intent);
					}
				}, null, null, null, null, false);
			}
				return isHandled;
			default:
				reportError(result);
				return true;
			}

		default:
			break;
		}

		// report errors
		reportError(result);
		return true;

	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}

	/**
	 * Sees every touch before the views do. An up within 150 ms of its down counts as a tap and
	 * hides the help balloon. The event is always passed on, so the gallery and buttons still
	 * receive it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownTime = SystemClock.elapsedRealtime();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			long currentTime = SystemClock.elapsedRealtime();
			long deltaTime = currentTime - touchDownTime;
			if (deltaTime <= 150) {
				// a clean tap event
				if (helpingBalloon != null) {
					helpingBalloon.setVisibility(View.INVISIBLE);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Decides whether a touch falls on the centred card image: y must be at least 37, and x must
	 * lie inside a 400-wide band centred on the display width. On a 1080-wide display the margin
	 * is (1080 - 400) / 2 = 340, so x from 340 to 740 passes. The limits are fixed pixel values
	 * compared directly with the event coordinates.
	 */
	private boolean isInsideCardArea(MotionEvent event) {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);

		int x = (int) event.getX();
		int y = (int) event.getY();
		int width = size.x;

		if (y < 37) {
			return false;
		}
		if (x < ((width - 400) / 2)) {
			return false;
		}
		if (x > (width - ((width - 400) / 2))) {
			return false;
		}
		return true;

	}

	/**
	 * Purchase and add are allowed when any one of three application flags is set. The same answer
	 * chooses the enabled or disabled action layout in getView, the hint text in showScreen, and
	 * whether onCardClicked acts on a tap.
	 */
	private boolean isPurchaseAddAllowed() {
		logger.debug("ApplicationContext.getTransitionInfo().getPurchaseAddAllowed() = "
				+ ApplicationContext.getPreferences().getPurchaseAddAllowed());
		logger.debug("ApplicationContext.getTransitionInfo().getIsEnrollment() = "
				+ ApplicationContext.getPreferences().isSubmitted());
		logger.debug("ApplicationContext.getTransitionInfo().getIsFromEnrollment() = "
				+ ApplicationContext.isErrorOccurred());

		if (ApplicationContext.getPreferences().getPurchaseAddAllowed() || ApplicationContext.getPreferences().isSubmitted()
				|| ApplicationContext.isErrorOccurred())
			return true;
		else
			return false;
	}

	/**
	 * Opens the received-gift detail with ALREADY_SENT_THANKYOU_MESSAGE false. showScreen shows
	 * this button only for gift cards that have no thank-you message yet.
	 */
	private View.OnClickListener thankYouClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isBusy)
				return;
			defaultCardId = currentCards.get(selectedIndex).getCardId();
			Intent intent = new Intent(MyCardsActivity.this, GiftCardReceivedDetailInfoActivity.class);
			intent.putExtra("ALREADY_SENT_THANKYOU_MESSAGE", false);
			intent.putExtra("SENDER_NAME", currentCards.get(selectedIndex).getSenderName());
			intent.putExtra("SENT_DATE", currentCards.get(selectedIndex).getSendDateTime());
			intent.putExtra("SENT_AMOUNT", currentCards.get(selectedIndex).getAmount());
			intent.putExtra("MESSAGE", currentCards.get(selectedIndex).getMessage());
			intent.putExtra("CARD_ID", currentCards.get(selectedIndex).getCardId());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);
		}
	};

	/**
	 * Opens the same detail screen with the flag true; the button is shown for gift cards that
	 * already have a thank-you message.
	 */
	private View.OnClickListener giftBoxClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isBusy)
				return;
			defaultCardId = currentCards.get(selectedIndex).getCardId();
			Intent intent = new Intent(MyCardsActivity.this, GiftCardReceivedDetailInfoActivity.class);
			intent.putExtra("ALREADY_SENT_THANKYOU_MESSAGE", true);
			intent.putExtra("SENDER_NAME", currentCards.get(selectedIndex).getSenderName());
			intent.putExtra("SENT_DATE", currentCards.get(selectedIndex).getSendDateTime());
			intent.putExtra("SENT_AMOUNT", currentCards.get(selectedIndex).getAmount());
			intent.putExtra("MESSAGE", currentCards.get(selectedIndex).getMessage());
			intent.putExtra("CARD_ID", currentCards.get(selectedIndex).getCardId());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);
		}
	};

	/**
	 * Refreshes the selected card's balance using the inline loading panel rather than a progress
	 * dialog.
	 */
	private View.OnClickListener reloadBalanceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			requestPrepaidCard(true);

		}
	};

	/**
	 * Starts a reload for the selected card. Unregistered cards, cards registered by another user,
	 * and any card when there is no session go through a catalog request with pendingAction 2. A
	 * registered card of the signed-in user opens the registered auto reload menu with request
	 * code 1, and the action chosen there returns to onActivityResult.
	 */
	private View.OnClickListener reloadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (isBusy)
				return;

			if (autoReloadInProgress) {
				return;
			}

			// Set before any request, so a second tap is ignored until onResume clears the flag.
			autoReloadInProgress = true;

			logger.debug("[AutoReload] Card Registration Status = " + currentCards.get(selectedIndex).getRegStatus());

			if (ApplicationContext.hasSession()) {

				if (currentCards.get(selectedIndex).getRegStatus().equals("REGISTERED_BY_OTHER")) {
					// The card id is passed as requestCatalog's catalogId argument, so the request
					// is made by that id and "MOBILE" is not sent.
					requestCatalog("MOBILE", currentCards.get(selectedIndex).getCardId());
					// pendingAction is assigned after the job is enqueued; the result handler
					// reads it only when the job result comes back.
					pendingAction = 2;
				} else if (currentCards.get(selectedIndex).getRegStatus().equals("UNREGISTERED")) {
					requestCatalog("MOBILE", currentCards.get(selectedIndex).getCardId());
					pendingAction = 2;
				} else {
					Intent intent = new Intent(MyCardsActivity.this, MyCardsAutoReloadRegisteredActivity.class);
					launchActivityForResult(intent, 1);
				}
			} else {
				requestCatalog("MOBILE", currentCards.get(selectedIndex).getCardId());
				pendingAction = 2;
			}
		}
	};

	/**
	 * History needs both a session and a REGISTERED card; each missing condition has its own
	 * popup.
	 */
	private View.OnClickListener historyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (isBusy)
				return;

			if (ApplicationContext.hasSession()) {
				if (!currentCards.get(selectedIndex).getRegStatus().equals("REGISTERED")) {
					showPopup(MyCardsActivity.this, null,
							getString(R.string.mycard_mycards_popup_text_01),
							getString(R.string.general_button_ok), null, null, null, null, null);

				} else {
					defaultCardId = currentCards.get(selectedIndex).getCardId();
					Intent intent = buildTransactionHistoryIntent();
					launchActivity(intent);
				}
			} else {
				showPopup(MyCardsActivity.this, null,
						getString(R.string.mycard_mycards_popup_text_02),
						getString(R.string.general_button_ok), null, null, null, null, null);

			}
		}
	};

	/**
	 * Chooses which more menu to open. With a session and loyalty opt-in, an UNREGISTERED card
	 * gets the unregistered menu. A session without opt-in always gets the registered menu, and no
	 * session gets the unregistered one. Both use request code 1, so their actions return through
	 * onActivityResult.
	 */
	private View.OnClickListener moreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (isBusy)
				return;

			if (moreInProgress)
				return;

			moreInProgress = true;

			logger.debug("[More] Card Registration Status = " + currentCards.get(selectedIndex).getRegStatus());

			Intent intent = null;

			if (ApplicationContext.hasSession()) {
				if (ApplicationContext.getSettings().isLoyaltyOptIn()) {
					if (currentCards.get(selectedIndex).getRegStatus().equals("UNREGISTERED")) {
						intent = new Intent(MyCardsActivity.this, MyCardsMoreUnregisteredActivity.class);
					} else {
						intent = new Intent(MyCardsActivity.this, MyCardsMoreRegisteredActivity.class);
					}
				} else {
					intent = new Intent(MyCardsActivity.this, MyCardsMoreRegisteredActivity.class);
				}
			} else {
				intent = new Intent(MyCardsActivity.this, MyCardsMoreUnregisteredActivity.class);
			}

			launchActivityForResult(intent, 1);
		}
	};

	/**
	 * Opens the unregistered card list when onSyncSuccess has stored linked cards in preferences;
	 * a null list shows the no-response error instead.
	 */
	private View.OnClickListener unregisteredClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isBusy)
				return;

			if (ApplicationContext.getPreferences().getLinkedCards() != null) {
				Intent intent = new Intent(MyCardsActivity.this, UnregisteredCardsListActivity.class);
				launchActivity(intent);
			} else {
				showPopup(MyCardsActivity.this, null,
						getString(R.string.error_msg_no_response_server),
						getString(R.string.general_button_ok), null, null, null, null, null, false);
			}
		}
	};

	/**
	 * Requests a sync in mode 2, whose success ends in launchCardListActivity. isPaused is cleared
	 * so the type 18 result is applied here, and the panel is redrawn in its greyed loading state.
	 */
	private View.OnClickListener cardListClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			requestSyncPrepaidCards(2);
			showLoading();
			isPaused = false;
			showScreen(selectedIndex);
		}
	};

	/**
	 * Get the stored card ID list
	 */
	private ArrayList<PrepaidCardOrder> getStoredCardOrder() {
		// The count is only logged; the list returned comes from loadStoredCardOrder.
		int count = countStoredCardOrder();
		logger.debug("get stored card ID order count : " + count);

		return loadStoredCardOrder();
	}

	private int countStoredCardOrder() {
		dbHelper = new DatabaseHelper();
		PrepaidCardOrder item = new PrepaidCardOrder();
		return item.countOrders(dbHelper.getReadableDatabase());
	}

	private ArrayList<PrepaidCardOrder> loadStoredCardOrder() {
		dbHelper = new DatabaseHelper();
		PrepaidCardOrder item = new PrepaidCardOrder();
		return item.selectAll(dbHelper.getReadableDatabase());
	}

	/**
	 * Deletes every row of the card order table; syncCardOrder calls it before rewriting the table
	 * with fresh numbers.
	 */
	private void clearStoredCardOrder() {
		dbHelper = new DatabaseHelper();
		PrepaidCardOrder item = new PrepaidCardOrder();
		item.deleteAll(dbHelper.getWritableDatabase());
	}

	/**
	 * Builds the card list screen's input as parallel string lists, one index per card, in stored
	 * card order, and keeps the order table in step with the synced cards. Entries whose card is
	 * gone are removed from the list and the table, and the numbers above them close the gap.
	 * Synced cards with no entry are appended with the next numbers. Example: table A:0, B:1, C:2
	 * and synced C, D, A give lists A, C, D; B is deleted, C becomes 1 and D is added as 2.
	 */
	private void launchCardListActivity() {
		ArrayList<String> arStoredCardId = new ArrayList<String>();
		ArrayList<String> arStoredImage = new ArrayList<String>();
		ArrayList<String> arCardId = new ArrayList<String>();
		ArrayList<String> arPan = new ArrayList<String>();
		ArrayList<String> arPin = new ArrayList<String>();
		ArrayList<String> arCatalogId = new ArrayList<String>();
		ArrayList<String> arImage = new ArrayList<String>();
		ArrayList<String> arBarcode = new ArrayList<String>();
		ArrayList<String> arRegistrationStatus = new ArrayList<String>();
		ArrayList<String> arvalidStatus = new ArrayList<String>();
		ArrayList<String> arBuyer = new ArrayList<String>();
		ArrayList<String> arBalance = new ArrayList<String>();
		ArrayList<String> arBalanceDateTime = new ArrayList<String>();
		ArrayList<String> arIsGift = new ArrayList<String>();
		ArrayList<String> arSenderName = new ArrayList<String>();
		ArrayList<String> arSendDateTime = new ArrayList<String>();
		ArrayList<String> arAmount = new ArrayList<String>();
		ArrayList<String> arMessage = new ArrayList<String>();
		ArrayList<String> arThankYouMessage = new ArrayList<String>();
		ArrayList<PrepaidCardInfo> arCurrentPrepaidCardInfo = new ArrayList<PrepaidCardInfo>();
		int addNumber = 0;

		arCurrentPrepaidCardInfo = loadPrepaidCards();

		// The STORED_ lists hold only database cards with a non-empty id and VALID status,
		// independent of the synced list.
		for (int i = 0; i < arCurrentPrepaidCardInfo.size(); i++) {
			if (TextUtils.isEmpty(arCurrentPrepaidCardInfo.get(i).getCardId()))
				continue;

			if (!arCurrentPrepaidCardInfo.get(i).getValidStatus().equals("VALID"))
				continue;

			arStoredCardId.add(arCurrentPrepaidCardInfo.get(i).getCardId());
			arStoredImage.add(arCurrentPrepaidCardInfo.get(i).getImageId());
		}

		// get existing card IDs from card order table data
		cardOrder = getStoredCardOrder();

		// Each surviving entry adds one value to every list, so all per-card lists keep the same
		// length and index.
		for (int i = 0; i < cardOrder.size(); i++) {
			// get card Id from card order array list
			int j;
			boolean bTest = false;

			for (j = 0; j < syncedCards.size(); j++) {
				if (cardOrder.get(i).getCardId().equals(syncedCards.get(j).getCardId())) {
					bTest = true;
					break;
				}
			}

			if (bTest == true) {
				arCardId.add(syncedCards.get(j).getCardId());
				arPan.add(syncedCards.get(j).getPan());
				arPin.add(syncedCards.get(j).getPin());
				arCatalogId.add(syncedCards.get(j).getCatalogId());
				arImage.add(syncedCards.get(j).getImageId());
				arBarcode.add(syncedCards.get(j).getBarcode());
				arRegistrationStatus.add(syncedCards.get(j).getRegStatus());
				arvalidStatus.add(syncedCards.get(j).getValidStatus());
				arBuyer.add(syncedCards.get(j).getBuyer());
				arBalance.add(syncedCards.get(j).getBalance());
				arBalanceDateTime.add(syncedCards.get(j).getBalanceDateTime());
				arIsGift.add(syncedCards.get(j).getIsGift());
				arSenderName.add(syncedCards.get(j).getSenderName());
				arSendDateTime.add(syncedCards.get(j).getSendDateTime());
				arAmount.add(syncedCards.get(j).getAmount());
				arMessage.add(syncedCards.get(j).getMessage());
				arThankYouMessage.add(syncedCards.get(j).getThankYouMessage());
			} else {
				// delete Card ID from array
				// / db
				PrepaidCardOrder removedOrder = cardOrder.remove(i);
				removeCardOrderAt(removedOrder.getCardId(), removedOrder.getCardOrder());
				i--;
			}
		}

		// New cards are numbered upward from the count of surviving entries.
		addNumber = cardOrder.size();

		// get new card IDs from card order
		// table data
		for (int i = 0; i < syncedCards.size(); i++) {
			int j;

			boolean bTest = false;

			for (j = 0; j < cardOrder.size(); j++) {
				if (syncedCards.get(i).getCardId().equals(cardOrder.get(j).getCardId())) {
					bTest = true;

					break;
				}
			}

			if (bTest == false) {

				/*
				 * If customers from settings is loyalty, do not send
				 * unregister card Id
				 */
				logger.debug("launchCardListActivity : getLoyaltyOptIn() = " + ApplicationContext.getSettings().isLoyaltyOptIn());

				// With a session and loyalty opt-in, a new UNREGISTERED card gets neither a list
				// slot nor an order entry.
				if ((ApplicationContext.hasSession()) && (ApplicationContext.getSettings().isLoyaltyOptIn())
						&& syncedCards.get(i).getRegStatus().equals("UNREGISTERED")) {
					logger.debug("launchCardListActivity : don't add unregistered card, " + syncedCards.get(i).getCardId());
				} else {
					arCardId.add(syncedCards.get(i).getCardId());
					arPan.add(syncedCards.get(i).getPan());
					arPin.add(syncedCards.get(i).getPin());
					arCatalogId.add(syncedCards.get(i).getCatalogId());
					arImage.add(syncedCards.get(i).getImageId());
					arBarcode.add(syncedCards.get(i).getBarcode());
					arRegistrationStatus.add(syncedCards.get(i).getRegStatus());
					arvalidStatus.add(syncedCards.get(i).getValidStatus());
					arBuyer.add(syncedCards.get(i).getBuyer());
					arBalance.add(syncedCards.get(i).getBalance());
					arBalanceDateTime.add(syncedCards.get(i).getBalanceDateTime());
					arIsGift.add(syncedCards.get(i).getIsGift());
					arSenderName.add(syncedCards.get(i).getSenderName());
					arSendDateTime.add(syncedCards.get(i).getSendDateTime());
					arAmount.add(syncedCards.get(i).getAmount());
					arMessage.add(syncedCards.get(i).getMessage());
					arThankYouMessage.add(syncedCards.get(i).getThankYouMessage());

					PrepaidCardOrder item = new PrepaidCardOrder();
					item.setCardOrder(addNumber);
					item.setCardId(syncedCards.get(i).getCardId());

					cardOrder.add(item);

					// updateCardOrderInDb inserts a new row for this entry.
					updateCardOrderInDb(item);

					addNumber++;
				}
			}

		}

		// start CardListMainAcvity
		Intent intent = new Intent(MyCardsActivity.this, MyCardsListMainActivity.class);

		intent.putExtra("STORED_CARD_ID_LIST", arStoredCardId);
		intent.putExtra("STORED_IMAGE_LIST", arStoredImage);
		intent.putExtra("CARD_ID_LIST", arCardId);
		intent.putExtra("PAN_LIST", arPan);
		intent.putExtra("PIN_LIST", arPin);
		intent.putExtra("CATALOG_ID_LIST", arCatalogId);
		intent.putExtra("IMAGE_LIST", arImage);
		intent.putExtra("BARCODE_LIST", arBarcode);
		intent.putExtra("REGISTRATION_STATUS_LIST", arRegistrationStatus);
		intent.putExtra("VALID_STATUS_LIST", arvalidStatus);
		intent.putExtra("BUYER_USERNAME_LIST", arBuyer);
		intent.putExtra("BALANCE_LIST", arBalance);
		intent.putExtra("BALANCE_DATETIME_LIST", arBalanceDateTime);
		intent.putExtra("IS_GIFT_LIST", arIsGift);
		intent.putExtra("SENDER_NAME_LIST", arSenderName);
		intent.putExtra("SEND_DATETIME_LIST", arSendDateTime);
		intent.putExtra("AMOUNT_LIST", arAmount);
		intent.putExtra("MESSAGE_LIST", arMessage);
		intent.putExtra("THANKYOU_MESSAGE_LIST", arThankYouMessage);
		intent.putExtra("UPGRADEGUIDE", upgradeGuide);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		logger.debug("start MyCardsListMainActivity...");

		launchActivity(intent);
		// Marks the hand-off, so onCardClicked ignores taps on this screen until onResume clears
		// the flag.
		syncDone = true;
	}

	/**
	 * Removes the press tint from the selected card's image, found by the id getView gave it
	 * (imageIdBase + position).
	 */
	private void clearImageFilter() {
		int theNewImageId = imageIdBase + selectedIndex;
		ImageView theImageView = (ImageView) findViewById(theNewImageId);

		theImageView.setColorFilter(null);
	}

	/**
	 * Tints the card image at the given position while it is pressed. onTouch calls this on
	 * ACTION_DOWN inside the card area, and calls clearImageFilter on ACTION_UP.
	 */
	private void setImageFilter(int nSelectedIndex) {
		int theNewImageId = imageIdBase + nSelectedIndex;
		ImageView theImageView = (ImageView) findViewById(theNewImageId);

		theImageView.setColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Replaces the card list button with the loading panel and sets isLoading. Both views are
	 * looked up again here, so this works before initGallery has stored them.
	 */
	private void showLoading() {
		logger.debug("change_status_offer_loading");

		loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
		cardListButton = (ImageButton) findViewById(R.id.cardlistbtn);
		loadingPanel.setVisibility(View.VISIBLE);
		cardListButton.setVisibility(View.GONE);
		isLoading = true;
	}

	/**
	 * Reverse of showLoading; the panel keeps its greyed look until showScreen runs again.
	 */
	private void hideLoading() {
		logger.debug("change_status_offer_loaded");
		loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
		cardListButton = (ImageButton) findViewById(R.id.cardlistbtn);
		loadingPanel.setVisibility(View.GONE);
		cardListButton.setVisibility(View.VISIBLE);
		isLoading = false;
	}

	/**
	 * Prefills the address screen with the first card waiting for registration. requestAddressInfo
	 * is sent only when cardsToRegister has an entry, and get(0) needs one.
	 */
	private Intent buildInputAddressIntent() {
		Intent intent = new Intent(this, InputAddressActivity.class);
		PrepaidCardInfo cardInfo = cardsToRegister.get(0);

		intent.putExtra("CARD_ID", cardInfo.getCardId());
		intent.putExtra("IMAGE_ID", cardInfo.getImageId());
		intent.putExtra("CARD_NUMBER", cardInfo.getPan());
		intent.putExtra("PIN", cardInfo.getPin());

		return intent;
	}

	/**
	 * Throttles the push sender id check. The interval setting is multiplied by 60, which makes it
	 * minutes, and compared with the seconds since the last successful check. With an interval of
	 * 60 the limit is 3600 seconds, so a check 1800 seconds after the last one is skipped. On
	 * success, a non-empty server id that differs from the one stored in dd_preference starts
	 * startSenderIdSync. A failure records no time, so the next onResume tries again.
	 */
	private void requestSenderId() {
		/*
		 * Checks the Sender ID on the server against the one stored on the
		 * device, at most once per access interval.
		 */
		long now = System.currentTimeMillis();
		lastSenderIdAccessTime = ApplicationContext.getSettings().getGcmSenderLastSync();
		logger.debug("lastAccessGCMTime = " + lastSenderIdAccessTime);
		long accessInterval = ApplicationContext.getSettings().getGcmSenderAccessInterval() * 60L;
		logger.debug("getGCMSenderId api access interval = " + accessInterval);
		// now and the stored time are both milliseconds, so dividing by 1000 gives seconds.
		long gap = (now - lastSenderIdAccessTime) / 1000L;
		if (gap < accessInterval) {
			logger.debug("  -requestCouponDownload : try to downloading in an hour since the last  trial.");
		} else {
			final GcmSenderIdRequest job = new GcmSenderIdRequest();
			final JobDispatcher dispatcher = new JobDispatcher(new JobCallback() {
				@Override
				public void onStart2() {
				}

				@Override
				public void handleResult(BaseJob job) {
					pushLogger.debug("Sender ID process positive");

					// The time is saved before the payload is read, so even a response with an
					// empty id starts a new interval.
					ApplicationContext.getSettings().setGcmSenderLastSync(System.currentTimeMillis());

					senderIdInfo = (SingleValue) job.getPayload();
					pushLogger.debug(senderIdInfo.getValue());
					String storedSenderID = getSharedPreferences("dd_preference", Context.MODE_PRIVATE)
							.getString("sender_id", null);
					if (!TextUtils.isEmpty(senderIdInfo.getValue())) {
						pushLogger.debug(
								"checkSenderIdStatus: Stored Senderid :" + storedSenderID + ", SenderId from Server :"
										+ senderIdInfo.getValue());
						if (senderIdInfo.getValue().equals(storedSenderID)) {
							pushLogger.debug("equals stored sender id");
						} else {
							pushLogger.debug("sender id is not equal or not found");
							startSenderIdSync();
						}
					}
				}

				@Override
				public void onFailure(BaseJob job) {

				}

				@Override
				public void onFinished() {

				}
			}, job);
			dispatcher.execute();
		}
	}

	private void startSenderIdSync() {
		AsyncTask<Void, Void, Object> asyncTask = new MyCardsActivity$24(this);
		Void[] params = { null, null, null };
		asyncTask.execute(params);
	}

	/**
	 * Combines the selected card's identity and balance with the amount limits and fee from the
	 * catalog texts. Each getTextN feeds the extra named beside it, so the text number is the only
	 * link between a catalog field and its meaning.
	 */
	private Intent buildReloadIntent(MessageGroup catalog) {
		Intent intent = new Intent(this, MyCardsReloadActivity.class);

		intent.putExtra("CARD_ID", currentCards.get(selectedIndex).getCardId());
		intent.putExtra("CARD_NUMBER", currentCards.get(selectedIndex).getPan());
		intent.putExtra("PIN", currentCards.get(selectedIndex).getPin());

		intent.putExtra("MAX_AMOUNT", catalog.getText4());
		intent.putExtra("MIN_AMOUNT", catalog.getText6());
		intent.putExtra("FEE", catalog.getText7());

		intent.putExtra("REGISTRATION_STATUS", currentCards.get(selectedIndex).getRegStatus());
		intent.putExtra("BALANCE", currentCards.get(selectedIndex).getBalance());
		intent.putExtra("AMOUNT", catalog.getText10());

		intent.putExtra("IMAGE_ID", currentCards.get(selectedIndex).getImageId());

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * Copies catalog texts 1 to 10, except 6, into CATALOG_ extras, plus the image id entries.
	 * buildCategoryCatalogIntent repeats the same texts and adds the category and image lists.
	 */
	private Intent buildCatalogIntent(MessageGroup catalog, Class<?> toActivity) {
		Intent intent = new Intent(this, toActivity);

		intent.putExtra("CATALOG_ID", catalog.getText1());
		intent.putExtra("CATALOG_NAME", catalog.getText2());
		intent.putExtra("CATALOG_PREPAID_CARD_TYPE", catalog.getText3());
		intent.putExtra("CATALOG_MAX_AMOUNT", catalog.getText4());
		intent.putExtra("CATALOG_MIN_AMOUNT", catalog.getText5());
		intent.putExtra("CATALOG_FEE", catalog.getText7());
		intent.putExtra("CATALOG_PROVIDER_NAME", catalog.getText8());
		intent.putExtra("CATALOG_DESCRIPTION", catalog.getText9());
		intent.putExtra("CATALOG_AMOUNT", catalog.getText10());
		intent.putStringArrayListExtra("CATALOG_IMAGE_ID", catalog.getEntries());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * Flattens the attachments into four parallel lists and the links into two. Index i of the
	 * four CATALOG_CATEGORY_ lists describes the same attachment, and index i of the two image
	 * lists describes the same link.
	 */
	private Intent buildCategoryCatalogIntent(MessageGroup category, Class<?> toActivity) {
		Intent intent = new Intent(this, toActivity);

		intent.putExtra("CATALOG_ID", category.getText1());
		intent.putExtra("CATALOG_NAME", category.getText2());
		intent.putExtra("CATALOG_PREPAID_CARD_TYPE", category.getText3());
		intent.putExtra("CATALOG_MAX_AMOUNT", category.getText4());
		intent.putExtra("CATALOG_MIN_AMOUNT", category.getText5());
		intent.putExtra("CATALOG_FEE", category.getText7());
		intent.putExtra("CATALOG_PROVIDER_NAME", category.getText8());
		intent.putExtra("CATALOG_DESCRIPTION", category.getText9());
		intent.putExtra("CATALOG_AMOUNT", category.getText10());

		ArrayList<Attachment> attachments = new ArrayList<Attachment>();
		attachments = category.getAttachments();

		ArrayList<String> arrCategories1 = new ArrayList<String>();
		ArrayList<String> arrCategories2 = new ArrayList<String>();
		ArrayList<String> arrCategories3 = new ArrayList<String>();
		ArrayList<String> arrCategories4 = new ArrayList<String>();

		int nSize = attachments.size();

		for (int i = 0; i < nSize; i++) {
			arrCategories1.add(attachments.get(i).getText1());
			arrCategories2.add(attachments.get(i).getText2());
			arrCategories3.add(attachments.get(i).getText3());
			arrCategories4.add(attachments.get(i).getText4());
		}

		ArrayList<Link> links = new ArrayList<Link>(); // Linkes
		links = category.getLinks();

		ArrayList<String> arrImage1 = new ArrayList<String>();
		ArrayList<String> arrImage2 = new ArrayList<String>();

		nSize = links.size();

		for (int i = 0; i < nSize; i++) {
			arrImage1.add(links.get(i).getText1());
			arrImage2.add(links.get(i).getText2());
		}

		intent.putExtra("CATALOG_CATEGORY_ID", arrCategories1);
		intent.putExtra("CATALOG_CATEGORY_DEFAULT", arrCategories2);
		intent.putExtra("CATALOG_CATEGORY_ALL", arrCategories3);
		intent.putExtra("CATALOG_CATEGORY_NAME", arrCategories4);

		intent.putExtra("CATALOG_IMAGE_CATEGORY_ID", arrImage1);
		intent.putExtra("CATALOG_IMAGE_ID", arrImage2);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * The pairing, not the getter names, decides which value the auto reload screen receives under
	 * each key. For example, STATUS comes from getFirstName and CARD_NUMBER from getZip, so change
	 * a pair only together with what that screen reads.
	 */
	private Intent buildAutoReloadIntent(CheckoutForm item) {
		Intent intent = new Intent(this, MyCardsAutoReloadActivity.class);

		intent.putExtra("CARD_ID", currentCards.get(selectedIndex).getCardId());
		intent.putExtra("IMAGE_ID", currentCards.get(selectedIndex).getImageId());

		intent.putExtra("STATUS", item.getFirstName());
		intent.putExtra("AMOUNT", item.getLastName());
		intent.putExtra("TYPE", item.getAddressLine1());
		intent.putExtra("FREQUECY", item.getAddressLine2());
		intent.putExtra("MAX_AMOUNT", item.getEmail());
		intent.putExtra("MIN_AMOUNT", item.getCardNumber());
		intent.putExtra("DENOMINATIONS", item.getExpiryMonth());
		intent.putExtra("THRESHOLDS", item.getExpiryYear());

		intent.putExtra("PAYMENT_ID_AUTORELOAD", item.getCvv());
		intent.putExtra("CARD_TYPE_AUTORELOAD", item.getState());
		intent.putExtra("WALLET_TYPE_AUTORELOAD", item.getBillingName());
		intent.putExtra("EXP_MONTH", item.getCountry());
		intent.putExtra("EXP_YEAR", item.getPhone());
		intent.putExtra("CARD_NUMBER", item.getZip());
		intent.putExtra("WALLET_EMAIL", item.getBillingZip());
		intent.putExtra("WALLET_CARD_TYPE", item.getNickname());
		intent.putExtra("WALLET_CARD_NUMBER", item.getNote());

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * Shows the one panel that matches the entry at nSelectedIndex and records that index in
	 * selectedIndex. The checks run in a fixed order: first the two action entries, which carry
	 * only an image id, then INVALID cards, then gifts not yet accepted, and finally the normal
	 * card panel. While isLoading is set, the chosen panel is drawn greyed and its action buttons
	 * are replaced by disabled copies.
	 */
	private void showScreen(int nSelectedIndex) {
		logger.debug("change_screen : " + nSelectedIndex);

		// All five panels are hidden first, so exactly one is visible after the branches below.
		showCardPage.setVisibility(View.INVISIBLE);
		addPlasticCardPage.setVisibility(View.INVISIBLE);
		purchasePrepaidPage.setVisibility(View.INVISIBLE);
		disablePrepaidPage.setVisibility(View.INVISIBLE);
		giftPrepaidPage.setVisibility(View.INVISIBLE);

		balance_of_use = (TextView) findViewById(R.id.balance);
		date_of_use = (TextView) findViewById(R.id.date);
		balance_of_gift = (TextView) findViewById(R.id.gift_balance);
		date_of_gift = (TextView) findViewById(R.id.gift_date);

		// Clears the press tint on both neighbours, found through the ids getView assigned; either
		// may be missing from the layout, hence the null checks.
		if (nSelectedIndex > 0) {
			logger.debug("position is bigger than zero");
			int prevId = imageIdBase + nSelectedIndex - 1;
			ImageView theImageView = (ImageView) findViewById(prevId);

			if (theImageView != null)
				theImageView.setColorFilter(null);
		}

		if (nSelectedIndex < currentCards.size()) {
			int nextId = imageIdBase + nSelectedIndex + 1;
			ImageView theImageView = (ImageView) findViewById(nextId);

			if (theImageView != null)
				theImageView.setColorFilter(null);
		}

		if (currentCards.get(nSelectedIndex).getImageId().equals("ADD_COMPANION_CARD")) {
			addPlasticCardPage.setVisibility(View.VISIBLE);

			TextView text_card_title_addCard = (TextView) findViewById(R.id.text_card_title_addcard);
			TextView text_hand_description_addCard = (TextView) findViewById(R.id.text_hand_description_addcard);
			// The hint text follows isPurchaseAddAllowed, so it matches the enabled or disabled
			// layout that getView chose for this entry.
			if (isPurchaseAddAllowed()) {
				text_hand_description_addCard.setText(R.string.mycard_mycards_text_01_modify);
			} else {
				text_hand_description_addCard.setText(R.string.mycard_mycards_text_01_disable);
			}

			ImageView image_hand_inactivable_addCard = (ImageView) findViewById(R.id.image_hand_inactivable_addcard);

			if (isLoading) {
				text_card_title_addCard.setTextColor(Color.parseColor("#d4d4d4"));
				text_hand_description_addCard.setTextColor(Color.parseColor("#c6c6c6"));
				image_hand_inactivable_addCard.setImageResource(R.drawable.image_addcards_hand_inactive);
			} else {
				text_card_title_addCard.setTextColor(Color.parseColor("#666666"));
				text_hand_description_addCard.setTextColor(Color.parseColor("#666666"));
				image_hand_inactivable_addCard.setImageResource(R.drawable.image_addcard_hand);
			}

		} else if (currentCards.get(nSelectedIndex).getImageId().equals("PURCHASE_PREPAID_CARD")) {
			purchasePrepaidPage.setVisibility(View.VISIBLE);

			TextView text_card_title_purchaseCard = (TextView) findViewById(R.id.text_card_title_purchasecard);
			TextView text_hand_description_purchaseCard = (TextView) findViewById(
					R.id.text_hand_description_purchasecard);
			if (isPurchaseAddAllowed()) {
				text_hand_description_purchaseCard.setText(R.string.mycard_mycards_text_05_modify);
			} else {
				text_hand_description_purchaseCard.setText(R.string.mycard_mycards_text_05_disable);
			}

			ImageView image_hand_inactivable_purchaseCard = (ImageView) findViewById(
					R.id.image_hand_inactivable_purchasecard);

			if (isLoading) {
				text_card_title_purchaseCard.setTextColor(Color.parseColor("#d4d4d4"));
				text_hand_description_purchaseCard.setTextColor(Color.parseColor("#c6c6c6"));
				image_hand_inactivable_purchaseCard.setImageResource(R.drawable.image_addcards_hand_inactive);
			} else {
				text_card_title_purchaseCard.setTextColor(Color.parseColor("#666666"));
				text_hand_description_purchaseCard.setTextColor(Color.parseColor("#666666"));
				image_hand_inactivable_purchaseCard.setImageResource(R.drawable.image_addcard_hand);
			}

		} else if (currentCards.get(nSelectedIndex).getValidStatus().equals("INVALID")) {
			disablePrepaidPage.setVisibility(View.VISIBLE);

			reloadBalanceDisableButton = (Button) findViewById(R.id.btn_reload_balance_disable);
			reloadBalanceDisableButton.setOnClickListener(reloadBalanceClickListener);

			TextView tvBalance = (TextView) findViewById(R.id.balance_disable);
			String str = getString(R.string.mycard_mycards_text_03);
			String str_application = currentCards.get(nSelectedIndex).getPan();
			// Groups the PAN into blocks of four, so 1234567812345678 becomes 1234 5678 1234 5678,
			// and puts the result in place of ?1 in the text. The PAN must have at least 16
			// characters for these substrings.
			String str_application_res = str_application.substring(0, 4) + " " + str_application.substring(4, 8) + " "
					+ str_application.substring(8, 12) + " " + str_application.substring(12, 16);
			tvBalance.setText(str.replace("?1", str_application_res));

			TextView text_hand_description_disabledCard = (TextView) findViewById(
					R.id.text_hand_description_disabledcard);

			ImageView image_hand_inactivable_disabledCard = (ImageView) findViewById(
					R.id.image_hand_inactivable_disabledcard);

			if (isLoading) {
				text_hand_description_disabledCard.setTextColor(Color.parseColor("#c6c6c6"));
				image_hand_inactivable_disabledCard.setImageResource(R.drawable.image_addcards_hand_inactive);
			} else {
				text_hand_description_disabledCard.setTextColor(Color.parseColor("#666666"));
				image_hand_inactivable_disabledCard.setImageResource(R.drawable.image_addcard_hand);
			}

		} else if (currentCards.get(nSelectedIndex).getIsGift().equals("Y")
				&& currentCards.get(nSelectedIndex).getIsAccept().equals("N")) {
			// An unaccepted gift gets its own panel with balance and date; the user accepts it by
			// tapping the card (see onCardClicked).
			giftPrepaidPage.setVisibility(View.VISIBLE);
			balance_of_gift.setText(DateUtils.formatBalance(currentCards.get(nSelectedIndex).getBalance()));
			// A date that DateUtils cannot parse is only logged, and the label keeps its previous
			// text.
			try {
				date_of_gift.setText(
						DateUtils.formatDate(this, currentCards.get(nSelectedIndex).getBalanceDateTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			showCardPage.setVisibility(View.VISIBLE);

			Button thankyou_message = (Button) findViewById(R.id.btn_thankyou_message);
			thankyou_message.setOnClickListener(thankYouClickListener);

			Button gift_box = (Button) findViewById(R.id.btn_gift_box);
			gift_box.setOnClickListener(giftBoxClickListener);

			thankyou_message.setVisibility(View.INVISIBLE);
			gift_box.setVisibility(View.INVISIBLE);

			// For gifts, exactly one of the two buttons appears: the thank-you button while no
			// thank-you message is stored, the gift box once one is.
			if (currentCards.get(nSelectedIndex).getIsGift().equals("Y")) {
				if (TextUtils.isEmpty(currentCards.get(nSelectedIndex).getThankYouMessage())) {
					thankyou_message.setVisibility(View.VISIBLE);
				} else {
					gift_box.setVisibility(View.VISIBLE);
				}
			}

			balance_of_use.setText(DateUtils.formatBalance(currentCards.get(nSelectedIndex).getBalance()));
			try {

				logger.debug("date input : [" + currentCards.get(nSelectedIndex).getBalanceDateTime() + "]");
				date_of_use.setText(
						DateUtils.formatDate(this, currentCards.get(nSelectedIndex).getBalanceDateTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			reloadBalanceButton = (Button) findViewById(R.id.btn_reload_balance);
			reloadBalanceButton.setOnClickListener(reloadBalanceClickListener);

			reloadButton = (Button) findViewById(R.id.btn_reload);
			String autoReloadStatus = currentCards.get(nSelectedIndex).getAutoReloadStatus();

			// The reload button's look follows the auto reload status: ACTIVE selects the auto
			// reload drawable, any other value the plain reload drawable. The same choice is made
			// again for the disabled copy below.
			if (autoReloadStatus.equals("ACTIVE")) {
				reloadButton.setBackground(getResources().getDrawable(R.drawable.button_mycard_autoreload_selector));
			} else {
				reloadButton.setBackground(getResources().getDrawable(R.drawable.button_mycard_reload_selector));
			}

			moreButton = (Button) findViewById(R.id.btn_more);

			// While loading, the reload, more and balance refresh buttons are hidden behind
			// disabled copies, and the reload listener is attached only in the other branch.
			if (isLoading) {
				reloadButton.setVisibility(View.INVISIBLE);
				Button reloadDisabledButton = (Button) findViewById(R.id.btn_reload_disabled);
				if (autoReloadStatus.equals("ACTIVE")) {
					reloadDisabledButton
							.setBackground(getResources().getDrawable(R.drawable.button_mycard_autoreload_disabled));
				} else {
					reloadDisabledButton
							.setBackground(getResources().getDrawable(R.drawable.button_mycard_reload_disabled));
				}
				reloadDisabledButton.setVisibility(View.VISIBLE);
				moreButton.setVisibility(View.INVISIBLE);
				Button moreDisabledButton = (Button) findViewById(R.id.btn_more_disabled);
				moreDisabledButton.setVisibility(View.VISIBLE);

				reloadBalanceButton.setVisibility(View.INVISIBLE);
				Button reloadBalanceDisabledButton = (Button) findViewById(R.id.btn_reload_balance_inactive);
				reloadBalanceDisabledButton.setVisibility(View.VISIBLE);
			} else {
				Button reloadDisabledButton = (Button) findViewById(R.id.btn_reload_disabled);
				reloadDisabledButton.setVisibility(View.INVISIBLE);
				reloadButton.setOnClickListener(reloadClickListener);
				reloadButton.setVisibility(View.VISIBLE);
				Button moreDisabledButton = (Button) findViewById(R.id.btn_more_disabled);
				moreDisabledButton.setVisibility(View.INVISIBLE);
				moreButton.setOnClickListener(moreClickListener);
				moreButton.setVisibility(View.VISIBLE);

				reloadBalanceButton.setVisibility(View.VISIBLE);
				Button reloadBalanceDisabledButton = (Button) findViewById(R.id.btn_reload_balance_inactive);
				reloadBalanceDisabledButton.setVisibility(View.INVISIBLE);
			}

			historyButton = (Button) findViewById(R.id.btn_history);
			historyButton.setOnClickListener(historyClickListener);

			// The more listener is attached here outside the loading check, so the button has its
			// listener in both states.
			moreButton = (Button) findViewById(R.id.btn_more);
			moreButton.setOnClickListener(moreClickListener);

			String status = currentCards.get(nSelectedIndex).getRegStatus();

			Button unregistered = (Button) findViewById(R.id.btn_unregistered);
			// The unregistered button appears only for UNREGISTERED cards, compared without case.
			if ((!TextUtils.isEmpty(status)) && (status.equalsIgnoreCase("UNREGISTERED"))) {
				unregistered.setVisibility(View.VISIBLE);
				unregistered.setOnClickListener(unregisteredClickListener);
			} else {
				unregistered.setVisibility(View.GONE);
			}
		}

		// Stored after the panel is drawn. The listeners attached above read selectedIndex at
		// click time, so they act on this card.
		selectedIndex = nSelectedIndex;
	}

	/**
	 * Inserts the card as a new row; it is called only for cards that countCardById did not find.
	 */
	private void saveCardInDb(PrepaidCardInfo item) {
		dbHelper = new DatabaseHelper();
		item.insert(dbHelper.getWritableDatabase());
	}

	/**
	 * Updates an existing order row; removeCardOrderAt uses it to save renumbered entries.
	 */
	private void saveCardOrderInDb(PrepaidCardOrder item) {
		dbHelper = new DatabaseHelper();
		item.update(dbHelper.getWritableDatabase());
	}

	/**
	 * Applies a downloaded card list. It first stores every UNREGISTERED card in preferences as
	 * the linked card list, then reconciles the database with applySyncPrepaidCards and rebuilds
	 * the screen. Mode 1 stays on this screen and runs initApp at once; mode 2 continues to
	 * launchCardListActivity. If the reconcile placed cards in cardsToUnregister, they are deleted
	 * and a notice is shown, and the rebuild or hand-off runs again from its OK button.
	 */
	@SuppressWarnings("unchecked")
	private void onSyncSuccess(Object payload) {
		isBusy = true;
		syncedCards = (ArrayList<PrepaidCardInfo>) payload;
		// This local list shadows the field of the same name. It only feeds setLinkedCards; the
		// field is filled by applySyncPrepaidCards.
		ArrayList<PrepaidCardInfo> cardsToUnregister = new ArrayList<PrepaidCardInfo>();
		for (PrepaidCardInfo card : syncedCards) {
			String status = card.getRegStatus();
			logger.debug("status = " + status);
			// The eligible value depends only on preferences, so every UNREGISTERED card sets the
			// same value; onCreate reads it to offer saving the cards.
			if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("UNREGISTERED")) {
				boolean badLogin = false;
				if (ApplicationContext.getPreferences().isExistingUser()) {
					if (!ApplicationContext.getPreferences().isRegistered()) {
						badLogin = true;
					}
				}
				ApplicationContext.getPreferences().setEligible(badLogin);

				ApplicationContext.getPreferences().setAutoReload(true);

				cardsToUnregister.add(card);
			}
		}
		ApplicationContext.getPreferences().setLinkedCards(cardsToUnregister);
		if (syncMode == 1) {
			applySyncPrepaidCards();
			initApp();
			isBusy = false;

			if (countUnregisteredCards() > 0) {
				removeUnregisteredCards(new Runnable() {
					@Override
					public void run() {
						initApp();
					}
				});
			}
		} else if (syncMode == 2) {
			applySyncPrepaidCards();
			if (countUnregisteredCards() > 0) {
				removeUnregisteredCards(new Runnable() {
					@Override
					public void run() {
						initApp();
						launchCardListActivity();
					}
				});
			} else {
				initApp();
				launchCardListActivity();
			}
		}
	}

	/**
	 * Deletes each card in cardsToUnregister from the database and shows a notice whose OK button
	 * runs callback. With a null or empty list it returns without the popup, so callback does not
	 * run; callers check countUnregisteredCards first.
	 */
	private void removeUnregisteredCards(Runnable callback) {
		logger.info("removeUnregisteredPrepaidCards");
		if (cardsToUnregister == null) {
			return;
		}
		logger.debug("removeUnregisteredPrepaidCards : Unregistered Card = " + cardsToUnregister.size());
		if (cardsToUnregister.size() == 0) {
			return;
		}

		for (PrepaidCardInfo card : cardsToUnregister) {
			String status = card.getRegStatus();
			logger.debug("removeUnregisteredPrepaidCards : remove card " + status + ", " + card.getCardId());

			deleteCardFromDb(card.getCardId());

		}
		showPopup(this, null, getString(R.string.mycard_mycards_popup_text_11),
				getString(R.string.general_button_ok), callback, null, null, null, null, false);

	}

	private void setTitleText(String title) {
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}

	/**
	 * Deletes the row for strCardId, then decrements and saves every in-memory entry numbered
	 * above nPosition. For example, removing B at 1 from A:0, B:1, C:2, D:3 leaves A:0, C:1, D:2
	 * for the entries still in cardOrder.
	 */
	private void removeCardOrderAt(String strCardId, int nPosition) {
		dbHelper = new DatabaseHelper();
		PrepaidCardOrder item = new PrepaidCardOrder();
		item.deleteByCardId(dbHelper.getWritableDatabase(), strCardId);

		// fill the order number for card order
		// table data
		for (int i = 0; i < cardOrder.size(); i++) {
			if (cardOrder.get(i).getCardOrder() > nPosition) {
				int nCardOrder = cardOrder.get(i).getCardOrder();
				cardOrder.get(i).setCardOrder(nCardOrder - 1);
				saveCardOrderInDb(cardOrder.get(i));
			}
		}

	}

	/**
	 * Asks for the catalog by id when catalogId is non-empty, and otherwise by prepaid card type.
	 * It shows a progress dialog and enqueues the job with resultHandler.
	 */
	private void requestCatalog(String prepaidCardType, String catalogId) {
		logger.debug("requestGetCatalog");

		GetCatalogRequest job = new GetCatalogRequest();

		progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);

		if (!TextUtils.isEmpty(catalogId)) {
			job.setRequestParams("", "", catalogId);
		} else {
			job.setRequestParams(prepaidCardType, "", "");
		}

		JobScheduler.getInstance().enqueue(job, resultHandler);
	}

	private void logPrepaidCards(ArrayList<PrepaidCardInfo> items) {
		logger.debug("******* prepaid card count : [" + items.size() + "]");

		for (int i = 0; i < items.size(); i++) {
			logger.debug("******* prepaid card id : [" + items.get(i).getCardId() + "]");
			logger.debug("******* prepaid valid status : [" + items.get(i).getValidStatus() + "]");
			logger.debug("******* prepaid reg status : [" + items.get(i).getRegStatus() + "]");
		}
	}

	/**
	 * Offers a choice between downloading later and now, after clearing the registered flag. The
	 * popup text is the preference value from getPhoneNumber. With returnHome set, the later
	 * button returns to HomeActivity and finishes this screen; the now button calls startDownload
	 * in both cases.
	 */
	private void showDownloadPopup(final boolean returnHome) {
		ApplicationContext.getPreferences().setRegistered(false);

		showPopup(this, null, ApplicationContext.getPreferences().getPhoneNumber(),
				getString(R.string.general_button_download_later), new Runnable() {
					@Override
					public void run() {
						if (returnHome) {
							logger.debug("mycard from download popup : start home activity...");

							Intent intent = new Intent(MyCardsActivity.this, HomeActivity.class);
							intent.putExtra("START_TYPE", "STORED");
							intent.putExtra("CARD_ID", "FIRST");
							intent.putExtra("SELF_KILL", false);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							launchActivity(intent);

							finishScreen();
						}
					}
				}, getString(R.string.general_button_download_now), new Runnable() {
					@Override
					public void run() {

						startDownload();
					}
				}, null, null, false);

	}

	/**
	 * syncMode is stored before the download starts because onSyncSuccess reads it when the list
	 * arrives. onPause resets it to 1, so a mode 2 request launches the card list only while this
	 * screen stays resumed.
	 */
	private void requestSyncPrepaidCards(int mode) {
		logger.debug("requestSyncPrepaidCard");

		syncMode = mode;
		final PrepaidCardDownloadManager pcdm = PrepaidCardDownloadManager.getInstance();
		pcdm.requestPrepaidCardDownload(null, null);
		showLoading();
	}

	/**
	 * Address sent with registration: either the default address from the address result or the
	 * one built from the address screen's extras.
	 */
	private CardDetails addressInfo = null;

	/**
	 * Copies the address screen's extras into addressInfo, creating it if needed. Each extra goes
	 * through the CardDetails setter named beside it, and a missing extra leaves that field as it
	 * was.
	 */
	private void readAddressFromIntent(Intent intent) {
		if (addressInfo == null) {
			addressInfo = new CardDetails();
		}
		if (intent != null) {
			String text = intent.getStringExtra("ADDRESS_ID");
			if (text != null) {
				addressInfo.setCardNumber(text);
			}
			text = intent.getStringExtra("FIRST_NAME");
			if (text != null) {
				addressInfo.setCardType(text);
			}
			text = intent.getStringExtra("LAST_NAME");
			if (text != null) {
				addressInfo.setExpiryDate(text);
			}
			text = intent.getStringExtra("ADDRESS1");
			if (text != null) {
				addressInfo.setCardholderName(text);
			}
			text = intent.getStringExtra("ADDRESS2");
			if (text != null) {
				addressInfo.setBillingZip(text);
			}
			text = intent.getStringExtra("CITY");
			if (text != null) {
				addressInfo.setCardId(text);
			}
			text = intent.getStringExtra("STATE");
			if (text != null) {
				addressInfo.setNickname(text);
			}
			text = intent.getStringExtra("ZIP");
			if (text != null) {
				addressInfo.setLastFour(text);
			}
		}
	}

	/**
	 * Full row update, unlike updateCardStatusInDb, which calls updateExceptImage.
	 */
	private void updateCardDetails(PrepaidCardInfo item) {
		dbHelper = new DatabaseHelper();
		item.update(dbHelper.getWritableDatabase());
	}

	/**
	 * Inserts the entry as a new row. syncCardOrder clears the table before reinserting, and
	 * launchCardListActivity uses this only for cards that have no entry yet.
	 */
	private void updateCardOrderInDb(PrepaidCardOrder item) {
		dbHelper = new DatabaseHelper();
		item.insert(dbHelper.getWritableDatabase());
	}

	/**
	 * Catalog request for the purchase and add entries; onCardClicked passes the literal MOBILE or
	 * PLASTIC as the id.
	 */
	private void requestCatalogById(String catalogId) {
		logger.debug("requestGetCatalog2");

		GetCatalog2Request job = new GetCatalog2Request();

		progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);
		job.setRequestParams(catalogId, "", "");
		JobScheduler.getInstance().enqueue(job, resultHandler);
	}

	/**
	 * Fetches the selected card's balance and status. With showLoading set, the inline panel is
	 * used, balanceRefreshing is raised and the panel is redrawn greyed; otherwise a progress
	 * dialog is shown.
	 */
	private void requestPrepaidCard(boolean showLoading) {
		logger.debug("requestGetPrepaidCard" + showLoading);

		if (showLoading) {
			showLoading();
			stopRefreshRequested = false;
			balanceRefreshing = true;
			showScreen(selectedIndex);
		} else {
			progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);
		}

		PrepaidCardRequest job = new PrepaidCardRequest();

		job.setCardId(currentCards.get(selectedIndex).getCardId());
		job.setPin(currentCards.get(selectedIndex).getPin());

		JobScheduler.getInstance().enqueue(job, resultHandler);

	}

	/**
	 * Acts on a tap on the centred card. The purchase and add entries request a catalog, but only
	 * when nothing is loading and isPurchaseAddAllowed is true. An unaccepted gift is accepted and
	 * its accept screen opens. An INVALID card asks for confirmation to remove it. Any other card
	 * opens the pay screen with request code 0, whose OK result refreshes the balance.
	 */
	private void onCardClicked(int nSelectedIndex) {
		logger.debug("Click Card Listener [" + nSelectedIndex + "]");

		// Ignore events during synchronization
		if (syncDone)
			return;

		if (currentCards.get(nSelectedIndex).getImageId().equals("PURCHASE_PREPAID_CARD")) {

			if (isLoading)
				return;

			if (!isPurchaseAddAllowed())
				return;
			requestCatalogById("MOBILE");
			pendingAction = 0;
		} else if (currentCards.get(nSelectedIndex).getImageId().equals("ADD_COMPANION_CARD")) {

			if (isLoading)
				return;

			if (!isPurchaseAddAllowed())
				return;
			requestCatalogById("PLASTIC");
			pendingAction = 1;
		} else if (currentCards.get(nSelectedIndex).getIsGift().equals("Y")
				&& currentCards.get(nSelectedIndex).getIsAccept().equals("N")) {

			// Acceptance and visibility are saved through two different update calls before
			// leaving, so the card shows as accepted when the list is reloaded.
			currentCards.get(nSelectedIndex).setIsAccept("Y");
			updateCardValidityInDb(currentCards.get(nSelectedIndex));

			currentCards.get(nSelectedIndex).setIsVisible("Y");
			updateCardGiftInDb(currentCards.get(nSelectedIndex));

			logger.debug("click accept - E");

			defaultCardId = currentCards.get(selectedIndex).getCardId();
			Intent intent = new Intent(this, GiftCardAcceptCardActivity.class);
			intent.putExtra("SENDER_NAME", currentCards.get(nSelectedIndex).getSenderName());
			intent.putExtra("SENT_DATE", currentCards.get(nSelectedIndex).getSendDateTime());
			intent.putExtra("MESSAGE", currentCards.get(nSelectedIndex).getMessage());
			intent.putExtra("CARD_ID", currentCards.get(nSelectedIndex).getCardId());
			intent.putExtra("IMAGE_ID", currentCards.get(nSelectedIndex).getImageId());
			intent.putExtra("CARD_NUMBER", currentCards.get(nSelectedIndex).getPan());
			intent.putExtra("PIN", currentCards.get(nSelectedIndex).getPin());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);
		} else if (currentCards.get(nSelectedIndex).getValidStatus().equals("INVALID")) {

			if (PrepaidCardDownloadManager.getInstance().isDownloading())
				return;

			String str = getString(R.string.mycard_mycards_popup_text_03);

			if (ApplicationContext.getSettings().isLoyaltyOptIn()) {
				str = getString(R.string.mycard_mycards_popup_text_12);
			}

			showPopup(this, getString(R.string.general_popup_title_warning), str,
					getString(R.string.general_button_cancel), null, getString(R.string.general_button_confirm),
					new Runnable() {
						@Override
						public void run() {
							// Under loyalty opt-in, removing a REGISTERED card goes to the server
							// through requestUnregisterCard. Every other card is deleted locally,
							// and the screen restarts from the popup's OK button.
							if (ApplicationContext.getSettings().isLoyaltyOptIn()
									&& "REGISTERED".equals(currentCards.get(selectedIndex).getRegStatus())) {
								requestUnregisterCard(currentCards.get(selectedIndex).getCardId());
							} else {
								deleteCardFromDb(currentCards.get(selectedIndex).getCardId());

								showPopup(MyCardsActivity.this,
										getString(R.string.general_popup_title_success),
										getString(R.string.mycard_mycards_popup_text_04),
										getString(R.string.general_button_ok), new Runnable() {
											@Override
											public void run() {
												Intent intent = new Intent(MyCardsActivity.this, MyCardsActivity.class);
												intent.putExtra("START_TYPE", "REMOVED");
												intent.putExtra("CARD_ID", "FIRST");
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												launchActivity(intent);
											}
										}, null, null, null, null);
							}

						}
					}, null, null);

		} else {
			Intent intent = new Intent(MyCardsActivity.this, MyCardsPayActivity.class);

			intent.putExtra("PAN", currentCards.get(nSelectedIndex).getPan());
			intent.putExtra("BARCODE", currentCards.get(nSelectedIndex).getBarcode());

			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivityForResult(intent, 0);

		}

	}

	/**
	 * Updates the stored row through updateExceptImage; applySyncPrepaidCards uses it for
	 * UNREGISTERED or REGISTERED_BY_OTHER cards when there is no session with loyalty opt-in.
	 */
	private void updateCardStatusInDb(PrepaidCardInfo item) {
		dbHelper = new DatabaseHelper();
		item.updateExceptImage(dbHelper.getWritableDatabase());

	}

	private void requestUnregisterCard(String cardId) {
		logger.debug("requestUnregisterPrepaidCard : " + cardId);

		UnregisterPrepaidCardRequest job = new UnregisterPrepaidCardRequest();

		progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);

		job.setCardId(cardId);

		JobScheduler.getInstance().enqueue(job, resultHandler);
	}

	/**
	 * Reads the launch extras, defaulting to SYNC and FIRST. A non-empty upgrade guide message is
	 * shown at once, and IS_LAUNCH enqueues a profile request behind a progress dialog.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		startType = intent.getStringExtra("START_TYPE");
		if (startType == null)
			startType = "SYNC";

		isLaunch = intent.getBooleanExtra("IS_LAUNCH", false);

		defaultCardId = intent.getStringExtra("CARD_ID");
		if (defaultCardId == null) {
			defaultCardId = "FIRST";
		}

		logger.debug("MyCard Start: Start Type : [" + startType + "], Default Card ID [" + defaultCardId + "]");

		fromReload = intent.getBooleanExtra("ISFROMRELOAD", false);
		fromAutoReload = intent.getBooleanExtra("ISFROMAUTORELOAD", false);

		upgradeGuideMessage = intent.getStringExtra("UPGRADEGUIDEDISPLAYED");
		if (!TextUtils.isEmpty(upgradeGuideMessage)) {

			showPopup(this, null, upgradeGuideMessage, getString(R.string.general_button_ok),
					null, null, null, null, null, false);
		}

		if (isLaunch) {
			isLaunch = false;
			ProfileInfoTransaction job = new ProfileInfoTransaction();
			progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);
			JobScheduler.getInstance().enqueue(job, resultHandler);

		}
	}

	/**
	 * Saves the balance response with updateStatus.
	 */
	private void updateCardBalanceInDb(PrepaidCardInfo item) {
		dbHelper = new DatabaseHelper();
		item.updateStatus(dbHelper.getWritableDatabase());
	}

	private void requestAutoReloadDetails(String cardId) {
		logger.debug("requestGetAutoReloadDetails");

		GetAutoReloadDetails job = new GetAutoReloadDetails();

		progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);

		job.setCardId(cardId);

		JobScheduler.getInstance().enqueue(job, resultHandler);
	}

	/**
	 * Number of stored rows with this card id; applySyncPrepaidCards treats 0 as a new card.
	 */
	private int countCardById(String cardId) {
		dbHelper = new DatabaseHelper();
		PrepaidCardInfo item = new PrepaidCardInfo();
		return item.countByCardId(dbHelper.getReadableDatabase(), cardId);

	}

	/**
	 * Runs once from onCreate. Each of the two auto reload start types shows a confirmation whose
	 * OK button starts a background sync. A background sync also starts at once for SYNC and
	 * ACCEPT, or while ApplicationContext.isSyncing() is false; applySyncPrepaidCards sets that
	 * flag on its first run. The screen is then built from the database without waiting for the
	 * sync.
	 */
	private void initMyCards() {
		logger.debug("init_mycards");

		if (startType.equals("SETUP_AUTORELOAD")) {
			if (ApplicationContext.kochavaTracker != null) {
				ApplicationContext.kochavaTracker.event("Sample Card Auto Reload Enabled (all scenarios)", null);
				logger.debug("kTracker.event(PREPAID_CARD_AUTO_RELOAD_ENABLED) invoked.");
			}
			logger.debug("Event Tracking: Sample Card Auto Reload Enabled (all scenarios)");

			showPopup(this, null, getString(R.string.mycard_autoreload_popup_text_01),
					getString(R.string.ly_ok), new Runnable() {
						@Override
						public void run() {
							requestSyncPrepaidCards(1);
						}
					}, null, null, null, null);
		} else if (startType.equals("DISABLE_AUTORELOAD")) {
			if (ApplicationContext.kochavaTracker != null) {
				ApplicationContext.kochavaTracker.event("Sample Card Auto Reload Disabled (all scenarios)", null);
				logger.debug("kTracker.event(PREPAID_CARD_AUTO_RELOAD_DISABLED) invoked.");
			}
			logger.debug("Event Tracking: Sample Card Auto Reload Disabled (all scenarios)");

			showPopup(this, null, getString(R.string.mycard_autoreload_popup_text_02),
					getString(R.string.ly_ok), new Runnable() {
						@Override
						public void run() {
							requestSyncPrepaidCards(1);
						}
					}, null, null, null, null);
		}

		if (startType.equals("SYNC") || startType.equals("ACCEPT")
				|| (ApplicationContext.isSyncing() == false)) {
			logger.debug("init_mycards login and sync");
			requestSyncPrepaidCards(1);
		}

		// Cleared before initApp so results from this sync are applied and shown.
		stopRefreshRequested = false;
		isPaused = false;

		initApp();
	}

	private void updateCardValidityInDb(PrepaidCardInfo item) {
		dbHelper = new DatabaseHelper();
		item.updateAccept(dbHelper.getWritableDatabase());
	}

	/**
	 * Rebuilds the screen from the database: load the cards, reorder them by the order table, then
	 * rebuild the gallery. For ACCEPT, the card named by defaultCardId is marked accepted first,
	 * so it is not drawn as an unaccepted gift. initGallery hides the loading panel
	 * unconditionally, so the panel is set again afterwards according to the download manager.
	 */
	private void initApp() {
		logger.debug("Called init_app");

		loadCardsFromDb();
		syncCardOrder();

		if (startType.equals("ACCEPT")) {
			int nCount = currentCards.size();
			for (int i = 0; i < nCount; i++) {
				if (currentCards.get(i).getCardId().equals(defaultCardId)) {
					currentCards.get(i).setIsAccept("Y");
					updateCardValidityInDb(currentCards.get(i));
					break;
				}
			}
		}

		initGallery();

		if (PrepaidCardDownloadManager.getInstance().isDownloading()) {
			logger.debug("Prepaid card is downloading.....");

			showLoading();
			showScreen(selectedIndex);
		} else {
			logger.debug("Prepaid is not downloading...");
			hideLoading();
		}

		showScreen(selectedIndex);
	}

	private void updateCardGiftInDb(PrepaidCardInfo item) {
		dbHelper = new DatabaseHelper();
		item.updateVisible(dbHelper.getWritableDatabase());
	}

	private void deleteCardFromDb(String cardId) {
		dbHelper = new DatabaseHelper();
		PrepaidCardInfo item = new PrepaidCardInfo();
		item.deleteByCardId(dbHelper.getWritableDatabase(), cardId);
	}

	/**
	 * Replaces currentCards with the database rows, drops rows whose visibility is N, and appends
	 * the purchase and add entries, in that order, as the last two entries. Code throughout this
	 * class relies on this layout through size() - 2 and size() - 1.
	 */
	private void loadCardsFromDb() {

		currentCards = loadPrepaidCards();

		for (int i = 0; i < currentCards.size(); i++) {
			logger.debug("Mycards Activity get_prepaid_data_from_db is : ["
					+ currentCards.get(i).getBalance() + " "
					+ currentCards.get(i).getBalanceDateTime() + "]");
		}

		int nCount = currentCards.size();

		// Indices run from nCount - 1 down to 0, so removing an entry never shifts an entry that
		// has not been checked yet.
		for (int i = 0; i < nCount; i++) {
			if (currentCards.get(nCount - i - 1).getIsVisible().equals("N"))
				currentCards.remove(nCount - i - 1);
		}

		PrepaidCardInfo temp = new PrepaidCardInfo();
		temp.setImageId("PURCHASE_PREPAID_CARD");
		currentCards.add(temp);

		PrepaidCardInfo temp1 = new PrepaidCardInfo();
		temp1.setImageId("ADD_COMPANION_CARD");
		currentCards.add(temp1);

	}

	/**
	 * Brings the card order table in line with currentCards and reorders currentCards by it. An
	 * empty table is filled with the current order as it is. Otherwise, rows for cards that no
	 * longer exist are dropped and the rest are renumbered from 0. If some cards still have no
	 * row, the new cards get the lowest numbers and the existing rows follow. Finally currentCards
	 * is rebuilt in table row order, with the two action entries kept at the end.
	 */
	private void syncCardOrder() {
		// synchronize the order format of card lists
		int i, j, k;

		// load card order from db
		cardOrder = getStoredCardOrder();

		// no card order stored yet
		if (cardOrder.size() == 0) {

			// save the order of the current card list
			for (int l = 0; l < currentCards.size() - 2; l++) {
				PrepaidCardOrder item = new PrepaidCardOrder();
				item.setCardOrder(l);
				item.setCardId(currentCards.get(l).getCardId());
				cardOrder.add(item);

				updateCardOrderInDb(item);
			}

			// The list is reloaded from the table. In this branch currentCards keeps the order it
			// was loaded in.
			cardOrder.clear();

			cardOrder = getStoredCardOrder();

		} else {
			// initiated already

			// see if any card id in card order
			// table is deleted or not
			ArrayList<PrepaidCardOrder> listRemovedIdx = new ArrayList<PrepaidCardOrder>();

			// Collects rows whose card id matches no real card; the action entries are excluded by
			// the size() - 2 bound.
			for (i = 0; i < cardOrder.size(); i++) {
				boolean bTest = false;

				for (j = 0; j < currentCards.size() - 2; j++) {
					if (cardOrder.get(i).getCardId().equals(currentCards.get(j).getCardId())) {
						bTest = true;
						break;
					}
				}

				if (bTest == false) {
					listRemovedIdx.add(cardOrder.get(i));
				}
			}

			if (listRemovedIdx.size() > 0) {
				logger.debug("arPrepaidCardOrder " + cardOrder.size() + ">>>>> ararCurrentPrepaidCardInfo "
						+ currentCards.size() + "listRemovedIdx : " + listRemovedIdx.size());
				for (i = 0; i < listRemovedIdx.size(); i++) {
					cardOrder.remove(listRemovedIdx.get(i));
				}

				// The table is cleared and rewritten so the numbers become contiguous; for example
				// Y:0, W:1, X:2 with W gone becomes Y:0, X:1.
				clearStoredCardOrder();

				for (i = 0; i < cardOrder.size(); i++) {
					cardOrder.get(i).setCardOrder(i);
					updateCardOrderInDb(cardOrder.get(i));
				}

			}

			cardOrder.clear();

			cardOrder = getStoredCardOrder();

			// Fewer rows than cards means some cards have no row. New cards are numbered first,
			// and the existing rows follow in loaded order. With rows Y:0 and X:1 loaded in that
			// order and cards X, Y, Z, Z gets 0, Y gets 1 and X gets 2.
			if (cardOrder.size() < currentCards.size() - 2) {
				int addNumber = 0;
				newOrderEntries.clear();
				// add cards of
				// arCurrentPrepaidCardInfo which is
				// not ordered
				for (i = 0; i < currentCards.size() - 2; i++) {
					logger.debug("add cards of arCurrentPrepaidCardInfo which is not ordered --> 1");
					int tempCount = 0;

					for (k = 0; k < cardOrder.size(); k++) {
						logger.debug("add cards of arCurrentPrepaidCardInfo which is not ordered --> 2");
						if (currentCards.get(i).getCardId().equals(cardOrder.get(k).getCardId())) {
							logger.debug("add cards of arCurrentPrepaidCardInfo which is not ordered -->"
									+ currentCards.get(i).getCardId());
							break;
						}
						tempCount++;
					}

					// tempCount reaches cardOrder.size() only when the inner loop ends without a
					// match.
					if (tempCount == cardOrder.size()) {
						PrepaidCardOrder item = new PrepaidCardOrder();
						item.setCardOrder(addNumber);
						item.setCardId(currentCards.get(i).getCardId());

						newOrderEntries.add(item);
						addNumber++;
					}
				}

				for (i = 0; i < cardOrder.size(); i++) {
					PrepaidCardOrder item = new PrepaidCardOrder();
					logger.debug("add cards of arCurrentPrepaidCardInfo which is not ordered --> addNumber is (before) "
							+ addNumber);
					item.setCardOrder(addNumber++);
					logger.debug("add cards of arCurrentPrepaidCardInfo which is not ordered --> addNumber is (after) "
							+ addNumber);
					item.setCardId(cardOrder.get(i).getCardId());
					newOrderEntries.add(item);
				}

				clearStoredCardOrder();

				for (i = 0; i < newOrderEntries.size(); i++) {
					logger.debug("===========================================");
					updateCardOrderInDb(newOrderEntries.get(i));
				}
			}
			
				// Rows with no matching card add nothing here, and the two action entries are
				// appended last from their old positions.
				cardOrder.clear();

				cardOrder = getStoredCardOrder();

				orderedCards.clear();

				for (i = 0; i < cardOrder.size(); i++) {
					for (j = 0; j < currentCards.size() - 2; j++) {
						if (cardOrder.get(i).getCardId().equals(currentCards.get(j).getCardId())) {
							orderedCards.add(currentCards.get(j));
							break;
						}
					}

				}

				orderedCards.add(currentCards.get(currentCards.size() - 2));
				orderedCards.add(currentCards.get(currentCards.size() - 1));

				currentCards.clear();

				for (i = 0; i < orderedCards.size(); i++)
					currentCards.add(orderedCards.get(i));
			
		}

	}

	/**
	 * Rebuilds the gallery with a new adapter and selects an entry. The position comes from
	 * defaultCardId: FIRST and FIRST_PUR give 0, and FIRST_ADD gives 1. An empty id keeps
	 * selectedIndex, and a real id gives its own index only after a reload or auto reload,
	 * otherwise 0. The terms-accepted and GPS flags then override this with the add entry or the
	 * purchase entry; onPause clears both flags, so each override applies once.
	 */
	private void initGallery() {
		cardListButton = (ImageButton) findViewById(R.id.cardlistbtn);
		cardListButton.setVisibility(View.VISIBLE);
		cardListButton.setOnClickListener(cardListClickListener);

		loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
		loadingPanel.setVisibility(View.GONE);

		cardGallery = (CustomGallery) findViewById(R.id.gallery);

		// gestureHandler must exist before this call; onCreate creates it before initMyCards.
		cardGallery.setOnTouchListener(gestureHandler);

		cardGallery.setVisibility(View.VISIBLE);

		cardGallery.setSpacing(0);

		// Instantiate adapter
		cardAdapter = new CardGalleryAdapter(this);
		// cardAdapter is replaced on every rebuild, and onDestroy recycles only the views of the
		// last adapter.
		cardGallery.setAdapter(cardAdapter);

		// select card
		int position;

		if (defaultCardId.equals("FIRST")) {
			logger.debug("Default Card ID is FIRST!!!");
			position = 0;
		} else if (defaultCardId.equals("FIRST_PUR")) {
			logger.debug("Default Card ID is FIRST_PUR!!!");
			position = 0;
		} else if (defaultCardId.equals("FIRST_ADD")) {
			logger.debug("Default Card ID is FIRST_ADD!!!");
			position = 1;
		} else {
			logger.debug("Default Card SELECTED : " + defaultCardId + ", position : " + selectedIndex);
			position = 0;
			int i;
			for (i = 0; i < currentCards.size(); i++) {
				logger.debug("Stored Card ID : " + currentCards.get(i).getCardId());
				if (defaultCardId.equals(currentCards.get(i).getCardId())) {
					logger.debug("Default Card EXIST!!!");
					position = 0;
					if (fromAutoReload || fromReload) {
						position = i;
					}
					break;
				}
			}

			if (i == currentCards.size()) {
				logger.debug("Default Card NOT EXIST!!!");
				position = 0;
			}

			if (TextUtils.isEmpty(defaultCardId)) {
				position = selectedIndex;
			}
		}

		logger.debug("ADD CARD : getMyCardsSelectAddCard() = " + ApplicationContext.isTermsAccepted());
		if (ApplicationContext.isTermsAccepted()) {
			if ((2 <= currentCards.size())) {
				// With the action entries at the end, size() - 1 is the add entry and size() - 2
				// is the purchase entry.
				position = currentCards.size() - 1;
			}
		} else {
			if (ApplicationContext.isGpsEnabled()) {
				if (2 <= currentCards.size()) {
					position = currentCards.size() - 2;
				}
			}
		}

		cardGallery.setSelection(position, true);
		cardGallery.setCallbackDuringFling(true);

		// Register a callback to be invoked when an
		// item in this AdapterView has been
		// selected.
		cardGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, View view, int nSelectedIndex, long id) {
				showScreen(nSelectedIndex);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		/* Page initialize */
		showCardPage = (RelativeLayout) findViewById(R.id.page_show_card);
		addPlasticCardPage = (LinearLayout) findViewById(R.id.page_add_plastic_card);
		purchasePrepaidPage = (LinearLayout) findViewById(R.id.page_purchase_prepaid_card);
		disablePrepaidPage = (LinearLayout) findViewById(R.id.page_disable_prepaid_card);
		giftPrepaidPage = (RelativeLayout) findViewById(R.id.page_gift_prepaid_card);

		helpingBalloon = (RelativeLayout) findViewById(R.id.layout_helping_balloon);
		helpingBalloon.setVisibility(View.INVISIBLE);

		// The help balloon shows only on the first visit: the setting is flipped to N and the
		// settings are reloaded at once.
		if (ApplicationContext.getSettings().getIsFirstHome().equals("Y")) {
			helpingBalloon.setVisibility(View.VISIBLE);
			ApplicationContext.getSettings().setIsFirstHome("N");
			ApplicationContext.reloadSettings();
		}

		if (ApplicationContext.isBusy())
			ApplicationContext.setBusy(false);

		showScreen(position);

		// QRDIRECT opens the pay screen for the selected entry once; startType becomes STORED so
		// later rebuilds do not repeat it.
		if (startType.equals("QRDIRECT")) {
			Intent intent = new Intent(MyCardsActivity.this, MyCardsPayActivity.class);

			intent.putExtra("PAN", currentCards.get(position).getPan());
			intent.putExtra("BARCODE", currentCards.get(position).getBarcode());

			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startType = "STORED";

			launchActivityForResult(intent, 0);
		}
	}

	/**
	 * Requests the terms for the selected card; onProcessPositive caches the result together with
	 * tncCardId.
	 */
	private void requestCatalogTnc() {
		logger.debug("requestGetCatalogTnc");

		GetCatalogTncRequest job = new GetCatalogTncRequest();

		progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);

		job.setCardId(currentCards.get(selectedIndex).getCardId());

		JobScheduler.getInstance().enqueue(job, resultHandler);
	}

	/**
	 * Returns an empty list, without running a select, when the table has no rows.
	 */
	private ArrayList<PrepaidCardInfo> loadPrepaidCards() {
		ArrayList<PrepaidCardInfo> arPrepaidCardInfo = new ArrayList<PrepaidCardInfo>();

		int count = countStoredCards();
		logger.debug("get stored card ID count : " + count);

		if (count > 0) {
			arPrepaidCardInfo = loadStoredCards();
		}

		return arPrepaidCardInfo;
	}

	private Intent buildRegisterCardIntent() {
		Intent intent = new Intent(this, MyCardsRegisterCardActivity.class);

		intent.putExtra("CALL_FROM", "MYCARD");
		intent.putExtra("CARD_ID", currentCards.get(selectedIndex).getCardId());
		intent.putExtra("IMAGE_ID", currentCards.get(selectedIndex).getImageId());
		intent.putExtra("CARD_NUMBER", currentCards.get(selectedIndex).getPan());
		intent.putExtra("PIN", currentCards.get(selectedIndex).getPin());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	private Intent buildTransactionHistoryIntent() {
		Intent intent = new Intent(this, MyCardsTransactionHistoryActivity.class);

		intent.putExtra("CARD_ID", currentCards.get(selectedIndex).getCardId());
		intent.putExtra("IMAGE_ID", currentCards.get(selectedIndex).getImageId());
		intent.putExtra("CARD_NUMBER", currentCards.get(selectedIndex).getPan());
		intent.putExtra("PIN", currentCards.get(selectedIndex).getPin());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	private void requestAddressInfo() {
		logger.debug("requestAddressInfo");

		GetAddress job = new GetAddress();
		progressDialog = showProgress((String) null, getString(R.string.ly_message_processing), (Runnable) null);
		JobScheduler.getInstance().enqueue(job, resultHandler);
	}

	/**
	 * Cards that the last applySyncPrepaidCards run marked for server registration or for local
	 * removal; both lists are cleared at the start of each run.
	 */
	private ArrayList<PrepaidCardInfo> cardsToRegister = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo> cardsToUnregister = new ArrayList<PrepaidCardInfo>();

	/**
	 * Registers cardsToRegister, passing addressInfo as the profile when there is one; nothing is
	 * sent for a null or empty list.
	 */
	private void requestRegisterPrepaidCards() {
		logger.info("requestRegisterPrepaidCards");
		if (cardsToRegister == null) {
			return;
		}
		if (cardsToRegister.size() == 0) {
			return;
		}
		RegisterPrepaidCardsRequest job = new RegisterPrepaidCardsRequest();
		if (addressInfo == null) {
			job.setCards(cardsToRegister);
		} else {
			job.setCardsWithProfile(cardsToRegister, addressInfo);
		}
		progressDialog = showProgress((String) null, getString(R.string.ly_message_processing), (Runnable) null);
		JobScheduler.getInstance().enqueue(job, resultHandler);
	}

	private int countUnregisteredCards() {
		if (cardsToUnregister == null) {
			return 0;
		}
		return cardsToUnregister.size();
	}

	/**
	 * Reconciles the database with syncedCards. On the first run of the session (isSyncing false),
	 * every new card is inserted, and stored cards missing from the sync are kept. Later runs
	 * delete stored cards missing from the sync and insert only new REGISTERED cards. In both
	 * cases, existing UNREGISTERED or REGISTERED_BY_OTHER cards under a session with loyalty
	 * opt-in are sorted into register, unregister or delete, and other existing cards are updated
	 * in full.
	 */
	private void applySyncPrepaidCards() {

		storedCards = loadStoredCards();
		cardsToRegister.clear();
		cardsToUnregister.clear();

		logger.debug("applySyncPrepaidCard -- S");

		logger.debug("applySyncPrepaidCard : isFirstSetDoneMyCards() = " + ApplicationContext.isSyncing());

		if (ApplicationContext.isSyncing() == false) {
			ApplicationContext.setSyncing(true);

			logger.debug("applySyncPrepaidCard : First Login : sync card size : [" + syncedCards.size() + "]");
			logPrepaidCards(syncedCards);

			for (int i = 0; i < syncedCards.size(); i++) {
				if (0 == countCardById(syncedCards.get(i).getCardId())) {
					logger.debug("applySyncPrepaidCard : First Login : in Loop : No Exist : Card Id ["
							+ syncedCards.get(i).getCardId() + "]");

					// A new gift is marked unaccepted (N) only for the GIFT start type; cards that
					// are not gifts keep the accept value they arrived with.
					if (syncedCards.get(i).getIsGift().equals("Y")) {
						if (startType.equals("GIFT"))
							syncedCards.get(i).setIsAccept("N");
						else
							syncedCards.get(i).setIsAccept("Y");
					}

					syncedCards.get(i).setIsVisible("Y");

					saveCardInDb(syncedCards.get(i));
				} else {
					logger.debug("applySyncPrepaidCard : First Login : in Loop : Exist : Card Id ["
							+ syncedCards.get(i).getCardId() + "]");
					if (syncedCards.get(i).getRegStatus().equals("UNREGISTERED")
							|| syncedCards.get(i).getRegStatus().equals("REGISTERED_BY_OTHER")) {
						logger.debug("applySyncPrepaidCard : getLoyaltyOptIn() = "
								+ ApplicationContext.getSettings().isLoyaltyOptIn());

						if ((ApplicationContext.hasSession()) && (ApplicationContext.getSettings().isLoyaltyOptIn())) {
							PrepaidCardInfo card = syncedCards.get(i);
							if (syncedCards.get(i).getRegStatus().equals("UNREGISTERED")) {
								// Only this first-run branch can register cards: UNREGISTERED
								// cards go to cardsToRegister when isDataLoaded is set, and to
								// cardsToUnregister otherwise.
								if (ApplicationContext.isDataLoaded()) {
									updateCardDetails(syncedCards.get(i));
									logger.debug("applySyncPrepaidCard : unregistered card will be register "
											+ card.getRegStatus() + ", " + card.getCardId());
									cardsToRegister.add(card);
								} else {
									updateCardDetails(syncedCards.get(i));
									logger.debug("applySyncPrepaidCard : unregistered card will be unregister "
											+ card.getRegStatus() + ", " + card.getCardId());
									cardsToUnregister.add(card);
								}
							} else {
								logger.debug("applySyncPrepaidCard : remove card "
										+ card.getRegStatus() + ", " + card.getCardId());
								// Under a session with loyalty opt-in, a card registered by
								// another user is removed locally.
								deleteCardFromDb(card.getCardId());
							}
						} else {
							updateCardStatusInDb(syncedCards.get(i));
						}
					} else {
						updateCardDetails(syncedCards.get(i));
					}
				}
			}

			// Registration waits for the address request; its result (type 22) starts
			// requestRegisterPrepaidCards, through the address screen (1003) when there is no
			// default address.
			if (cardsToRegister != null && cardsToRegister.size() > 0) {
				requestAddressInfo();
			}

			ApplicationContext.setBusy(false);

		} else {
			logger.debug("applySyncPrepaidCard : No First Login : stored card size : ["
					+ storedCards.size() + "]");

			// Stored cards absent from this sync are deleted; with 3 stored and 2 synced that
			// share one id, 2 rows are deleted.
			for (int i = 0; i < storedCards.size(); i++) {
				String storedCard = storedCards.get(i).getCardId();
				boolean correctCard = false;

				for (int j = 0; j < syncedCards.size(); j++) {
					String newCard = syncedCards.get(j).getCardId();

					logger.debug("applySyncPrepaidCard : No First Login : in Loop : ["
							+ storedCard + "],[" + newCard + "]");

					if (newCard.equals(storedCard)) {
						correctCard = true;

						break;
					}
				}

				if (!correctCard) {
					deleteCardFromDb(storedCard);
				}
			}

			logger.debug("applySyncPrepaidCard : No First Login : sync card size : ["
					+ syncedCards.size() + "]");

			for (int i = 0; i < syncedCards.size(); i++) {
				logger.debug("applySyncPrepaidCard : No First Login : card id ["
						+ syncedCards.get(i).getCardId() + "]");
				if (0 == countCardById(syncedCards.get(i).getCardId())) {
					logger.debug("applySyncPrepaidCard : No First Login : in Loop : No Exist : Card Id ["
							+ syncedCards.get(i).getCardId() + "]");

					// After the first run, a new card enters the database only if it is
					// REGISTERED; other new cards are skipped.
					if (syncedCards.get(i).getRegStatus().equals("REGISTERED")) {

						logger.debug("applySyncPrepaidCard : No First Login : in Loop : insert registered card : Card Id ["
								+ syncedCards.get(i).getCardId() + "]");

						syncedCards.get(i).setIsVisible("Y");
						saveCardInDb(syncedCards.get(i));
					}
				} else {
					logger.debug("applySyncPrepaidCard : No First Login : card id ["
							+ syncedCards.get(i).getCardId() + "] Exist!!!!");

					if (syncedCards.get(i).getRegStatus().equals("UNREGISTERED")
							|| syncedCards.get(i).getRegStatus().equals("REGISTERED_BY_OTHER")) {
						logger.debug("applySyncPrepaidCard : getLoyaltyOptIn() = "
								+ ApplicationContext.getSettings().isLoyaltyOptIn());

						if ((ApplicationContext.hasSession()) && (ApplicationContext.getSettings().isLoyaltyOptIn())) {
							PrepaidCardInfo card = syncedCards.get(i);
							if (syncedCards.get(i).getRegStatus().equals("UNREGISTERED")) {
								updateCardDetails(syncedCards.get(i));
								logger.debug("applySyncPrepaidCard : unregistered card "
										+ card.getRegStatus() + ", " + card.getCardId());
								cardsToUnregister.add(card);
							} else {
								logger.debug("applySyncPrepaidCard : remove card "
										+ card.getRegStatus() + ", " + card.getCardId());
								deleteCardFromDb(card.getCardId());
							}
						} else {
							updateCardStatusInDb(syncedCards.get(i));
						}

					} else {
						updateCardDetails(syncedCards.get(i));
					}
				}
			}
		}

		// Cleared after every run, so a later run sees the flag set only if something sets it
		// again.
		ApplicationContext.setDataLoaded(false);
		logger.debug("applySyncPrepaidCard -- E");
	}

	private int countStoredCards() {
		dbHelper = new DatabaseHelper();
		PrepaidCardInfo item = new PrepaidCardInfo();
		return item.countAll(dbHelper.getReadableDatabase());
	}

	private ArrayList<PrepaidCardInfo> loadStoredCards() {
		dbHelper = new DatabaseHelper();
		PrepaidCardInfo item = new PrepaidCardInfo();
		return item.selectAll(dbHelper.getReadableDatabase());
	}

	/**
	 * Handles results of the screens opened for a result, but only when they return RESULT_OK.
	 * Code 0 is the pay screen; code 1 is the more and auto reload menus, which carry an
	 * ACTION_NAME extra; 1003 is the address screen; and 1200 starts a background sync.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		logger.debug("onActivityResult and resultCode = " + responseCode);
		super.onActivityResult(requestCode, responseCode, data);

		if (responseCode == RESULT_OK) {
			if (requestCode == 0) {
				requestPrepaidCard(true);
				stopRefreshRequested = false;// restore indicator
			} else if (requestCode == 1) {
				// ACTION_NAME is read without a null check, so both menus must set it whenever
				// they return RESULT_OK.
				String action = data.getStringExtra("ACTION_NAME");
				if (action.equals("SHOW_CARD_INFO")) {
					String szCardNumber = currentCards.get(selectedIndex).getPan();
					// Same four-block PAN formatting as the disabled panel; the PAN needs at least
					// 16 characters.
					String szNewCardNumber = szCardNumber.substring(0, 4) + " "
							+ szCardNumber.substring(4, 8) + " " + szCardNumber.substring(8, 12) + " "
							+ szCardNumber.substring(12, 16);
					String szPIN = currentCards.get(selectedIndex).getPin();
					String szFormatPin = "Number : " + szNewCardNumber + "\n" + "PIN : " + szPIN;

					showPopup(this,
							getString(
									R.string.mycard_mycards_popup_title_01),
							szFormatPin, getString(R.string.general_button_ok), null,
							null, null, null, null);
				} else if (action.equals("REGISTER_CARD")) {
					if (ApplicationContext.hasSession()) {
						logger.debug("reg : [" + currentCards.get(selectedIndex).getRegStatus().equals("UNREGISTERED")
								+ "], valid : [" + currentCards.get(selectedIndex).getValidStatus().equals("VALID")
								+ "]");
						// Register card runs a chain of checks. INVALID, REGISTERED_BY_OTHER and
						// REGISTERED each get their own popup, and only the remaining status opens
						// the registration screen. Without a session, the benefits screen opens
						// for sign-up instead.
						if (currentCards.get(selectedIndex).getValidStatus()
								.equals("INVALID")) {
							showPopup(this, null, getString(R.string.mycard_mycards_popup_text_05),
									getString(R.string.general_button_ok), null, null, null, null, null);
						} else {
							if (currentCards.get(selectedIndex).getRegStatus()
									.equals("REGISTERED_BY_OTHER")) {
								showPopup(this, null, getString(R.string.mycard_mycards_popup_text_06),
										getString(R.string.general_button_ok), null, null, null, null, null);
							} else {
								if (currentCards.get(selectedIndex).getRegStatus()
										.equals("REGISTERED")) {
									showPopup(this, null, getString(R.string.mycard_mycards_popup_text_07),
											getString(R.string.general_button_ok), null, null, null, null, null);
								} else {
									defaultCardId = currentCards.get(selectedIndex).getCardId();
									launchActivity(buildRegisterCardIntent());
								}
							}
						}
					} else {
						Intent intent = new Intent(this, LoyaltyBenefitsActivity.class);
						intent.putExtra("START_TYPE", "SIGNUP");

						launchActivity(intent);
					}
				} else if (action.equals("VIEW_CARD_TERMS")) {
					// The cached terms are reused only when some text is cached and it belongs to
					// the selected card; otherwise requestCatalogTnc fetches the terms.
					if (ApplicationContext.getCurrentLanguage() == null
							|| !currentCards.get(selectedIndex).getCardId().equals(tncCardId))
						requestCatalogTnc();
					else {

						defaultCardId = currentCards.get(selectedIndex).getCardId();
						Intent intent = new Intent(this, MyCardsTermsAndConditionActivity.class);
						intent.putExtra("TNC", ApplicationContext.getCurrentLanguage());
						launchActivity(intent);
					}
				} else if (action.equals("REMOVE_CARD")) {
					// Same removal confirmation as tapping an INVALID card, with a different
					// loyalty text; it is ignored while a card download runs.
					if (PrepaidCardDownloadManager.getInstance().isDownloading())
						return;

					String szContent = getString(R.string.mycard_mycards_popup_text_03);
					if (ApplicationContext.getSettings().isLoyaltyOptIn()) {
						szContent = getString(R.string.ly_remove_prepaid_card_confirm);
					}

					showPopup(this, getString(R.string.general_popup_title_warning), szContent,
							getString(R.string.general_button_cancel), null,
							getString(R.string.general_button_confirm), new Runnable() {
								@Override
								public void run() {
									if (ApplicationContext.getSettings().isLoyaltyOptIn()
											&& "REGISTERED".equals(currentCards.get(selectedIndex).getRegStatus())) {
										requestUnregisterCard(currentCards.get(selectedIndex).getCardId());
									} else {
										deleteCardFromDb(currentCards.get(selectedIndex).getCardId());

										showPopup(MyCardsActivity.this,
												getString(R.string.general_popup_title_success),
												getString(R.string.mycard_mycards_popup_text_04),
												getString(R.string.general_button_ok), new Runnable() {
													@Override
													public void run() {
														Intent intent = new Intent(MyCardsActivity.this,
																MyCardsActivity.class);
														intent.putExtra("START_TYPE", "REMOVED");
														intent.putExtra("CARD_ID", "FIRST");
														intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

														launchActivity(intent);
													}
												}, null, null, null, null);
									}
								}
							}, null, null);

				} else if (action.equals("ENROLL_DDPERKS")) {
					Intent intent = new Intent(this, LoyaltyBenefitsActivity.class);
					intent.putExtra("START_TYPE", "ENROLL");
					launchActivity(intent);
				} else if (action.equals("ONE_TIME_RELOAD")) {
					// Reloads the same way as the reload button: a catalog request by card id with
					// pendingAction 2.
					requestCatalog("MOBILE", currentCards.get(selectedIndex).getCardId());
					pendingAction = 2;
				} else if (action.equals("AUTO_RELOAD")) {
					requestAutoReloadDetails(currentCards.get(selectedIndex).getCardId());
				}

			} else if (requestCode == 1003) {
				// The address screen's extras complete the registration, which was waiting because
				// no default address was found.
				readAddressFromIntent(data);
				requestRegisterPrepaidCards();
			} else if (requestCode == 1200) {
				requestSyncPrepaidCards(1);
			}
		}
	}

	/**
	 * Sets up the layout before reading the extras, since readIntentExtras may show popups.
	 * gestureHandler is created before initMyCards because initGallery attaches it to the gallery.
	 * After that, a pending eligible flag, cleared at once so the offer appears only once, offers
	 * to save the cards; otherwise the download popup may appear.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_main);

		super.setHeaderMode(2);
		setTitleText(getString(R.string.mycard_mycards_title_01));

		// gather parameters from the previous
		// activity
		readIntentExtras();

		gestureHandler = new GestureHandler(this);

		destroyed = false;

		initMyCards();

		if (ApplicationContext.getPreferences().isEligible()) {
			ApplicationContext.getPreferences().setEligible(false);
			ApplicationContext.getPreferences().setRegisteredFlag(true);
			showPopup(this, null, ApplicationContext.getPreferences().getZipCode(),
					getString(R.string.general_button_later),
					new Runnable() {
						@Override
						public void run() {
							// The later button still shows the download popup when share rewards
							// is enabled.
							if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
								showDownloadPopup(false);
							}
						}
					}, getString(R.string.general_button_save_my_cards),
					new Runnable() {
						@Override
						public void run() {

							Intent intent = new Intent(MyCardsActivity.this,
									LoyaltyBenefitsActivity.class);
							intent.putExtra("START_TYPE", "ENROLL");
							launchActivity(intent);
						}
					}, null, null);

		} else if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
			showDownloadPopup(false);
		}

		logger.debug("Called onCreate");
	}

	/**
	 * Recycles the gallery views before the base teardown, then sets destroyed so job results that
	 * arrive late are ignored.
	 */
	@Override
	public void onDestroy() {
		if (cardAdapter != null) {
			cardAdapter.recycleViews();
		}
		super.onDestroy();

		logger.debug("Called onDestroy");

		destroyed = true;
	}

	/**
	 * Back is always consumed. It clears the active flag, then either shows the download popup,
	 * whose later button goes home, or goes home and finishes at once. Other keys go to the base
	 * class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eaten = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ApplicationContext.getPreferences().setMyCardsActive(false);

			if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
				showDownloadPopup(true);
			} else {
				logger.debug("mycard from key back : start home activity...");

				Intent intent = new Intent(this, HomeActivity.class);
				intent.putExtra("START_TYPE", "STORED");
				intent.putExtra("CARD_ID", "FIRST");
				intent.putExtra("SELF_KILL", false);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(intent);

				finishScreen();
			}

			break;
		default:
			eaten = super.onKeyDown(keyCode, event);
			break;
		}

		return eaten;
	}

	/**
	 * Detaches every download listener and stops the card download, then marks the screen paused.
	 * syncMode goes back to 1 and the terms-accepted and GPS flags are cleared, so none of them
	 * carry over to the next resume.
	 */
	@Override
	public void onPause() {
		super.onPause();

		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();
		PrepaidCardDownloadManager.getInstance().stopPrepaidCardDownload();
		PrepaidCardDownloadManager.getInstance().unregisterListener();

		isForeground = false;
		isPaused = true;
		syncMode = 1;

		if (ApplicationContext.isTermsAccepted())
			ApplicationContext.setTermsAccepted(false);

		if (ApplicationContext.isGpsEnabled()) {
			ApplicationContext.setGpsEnabled(false);
		}
	}

	/**
	 * Registers the three download listeners again, clears the tap guards, and brings the screen
	 * up to date in one of three ways. After onStop, it applies any pending sync result and then
	 * always runs initApp. When nothing is downloading and no balance refresh is running, it
	 * applies a pending result or just redraws. While a download runs, it shows the loading state.
	 */
	@Override
	public void onResume() {
		logger.debug("Called onResume : " + startType);

		// REMOVED is a one-time start type set by the removal restart; it becomes STORED here.
		if (startType.equals("REMOVED")) {
			startType = "STORED";
			ApplicationContext.setOfflineMode(false);
			ApplicationContext.setLastActivity("PIN Activity");
		}

		// The sender id check runs on every resume and throttles itself.
		requestSenderId();

		super.onResume();

		super.selectMenuButton(R.id.id_button_menu_mycards);

		refreshBadges();

		final CouponDownloader cd = CouponDownloader.getInstance();
		cd.registerListener(new CouponDownloadListener() {

			@Override
			public void onDownloadStart() {
				logger.debug("Listener :  onStarted");
			}

			@Override
			public void onDownloadDone(int status) {
				logger.debug("Listener :  onComplete" + status);
				if (status == 0) {
					refreshBadges();
				}
			}
		});

		final MarketingMsgManager msgMgr = MarketingMsgManager.getInstance();
		msgMgr.registerListener(new MarketingMsgDownloadListener() {

			@Override
			public void onDownloadStart() {

			}

			@Override
			public void onDownloadComplete(int status) {
				if (status == 0) {
					refreshBadges();
				}

			}
		});

		isForeground = true;// check foreground or not

		autoReloadInProgress = false;
		moreInProgress = false;
		isBusy = false;
		// Cleared so card taps work again after returning from the card list.
		syncDone = false;// reset sync indicator

		final PrepaidCardDownloadManager mgr = PrepaidCardDownloadManager.getInstance();
		// This listener's completion calls onSyncSuccess directly, without the isPaused and
		// isForeground checks of the type 18 path; it is registered only between onResume and
		// onPause.
		mgr.registerListener(new DownloadListener() {
			@Override
			public void onDownloadStart() {
				logger.debug("Listener :  onStarted");
				showLoading();
			}

			@Override
			public void onDownloadFinished(int status) {
				logger.debug("Listener :  onComplete" + status);
				if (status == 0) {
					hideLoading();
				} else {
					hideLoading();
				}
			}

			@Override
			public void onDownloadComplete(Object obj, String upgradeGuideMessage) {
				upgradeGuide = upgradeGuideMessage;

				logger.debug("Listener :  onSuccess");
				onSyncSuccess(obj);
				// The upgrade message is skipped when onSyncSuccess has already launched the card
				// list, which sets syncDone.
				if (!TextUtils.isEmpty(upgradeGuideMessage) && syncDone == false)
					showPopup(MyCardsActivity.this, null, upgradeGuideMessage,
							getString(R.string.general_button_ok), null, null, null, null, null, false);
			}

			@Override
			public void onDownloadFailed(String errorMessage) {
				hideLoading();
				showScreen(selectedIndex);

				if (!TextUtils.isEmpty(errorMessage)) {
					showPopup(MyCardsActivity.this, null, errorMessage,
							getString(R.string.general_button_ok), null, null, null, null, null);
				}
				logger.debug("Listener :  onFail");
			}

		});

		this.destroyed = false; // reset destroyed
								// indicator

		if (this.wasStopped) {
			this.wasStopped = false;
			if (!PrepaidCardDownloadManager.getInstance().isDownloading()) {
				logger.debug("Prepaid card is not downloading.....");
				PrepaidCardDownloadManager mgr2 = PrepaidCardDownloadManager.getInstance();
				ArrayList<PrepaidCardInfo> items = mgr2.takePendingResult();
				if (items != null) {
					syncedCards = items;
					applySyncPrepaidCards();
					if (countUnregisteredCards() > 0) {
						removeUnregisteredCards(new Runnable() {
							@Override
							public void run() {
								initApp();
							}
						});
					}
				}
			}

			initApp();
		} else if (!PrepaidCardDownloadManager.getInstance().isDownloading() && !this.balanceRefreshing) {
			logger.debug("Prepaid is not downloading...");
			hideLoading();

			PrepaidCardDownloadManager mgr2 = PrepaidCardDownloadManager.getInstance();
			ArrayList<PrepaidCardInfo> items = mgr2.takePendingResult();
			if (items != null) {
				syncedCards = items;
				applySyncPrepaidCards();
				initApp();
				if (countUnregisteredCards() > 0) {
					removeUnregisteredCards(new Runnable() {
						@Override
						public void run() {
							initApp();
						}
					});
				}
			} else {
				this.showScreen(selectedIndex);
			}
		} else {
			logger.debug("Prepaid card is downloading.....");

			showLoading();
			showScreen(selectedIndex);
		}
	}

	/**
	 * Marks the stop for onResume and makes balance results that arrive meanwhile only redraw the
	 * panel.
	 */
	@Override
	public void onStop() {
		wasStopped = true;
		stopRefreshRequested = true;
		super.onStop();
	}

	/**
	 * Supplies one gallery view per currentCards entry, inflating a fresh view every time, and
	 * keeps weak references to those views for recycleViews.
	 */
	private class CardGalleryAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<WeakReference<View>> recycledViews;

		public CardGalleryAdapter(Context context) {
			this.recycledViews = new ArrayList<WeakReference<View>>();

			this.context = context;
			this.inflater = LayoutInflater.from(this.context);

			// The styled attributes are obtained and released at once; nothing is read from them.
			TypedArray a = this.context.obtainStyledAttributes(com.zenrevan.corfire.resources.AppResources.StyleableIds.GalleryTest);
			a.recycle();
		}

		/**
		 * Passes every view still referenced to ViewRecycler; the list holds every view this
		 * adapter has built.
		 */
		public void recycleViews() {
			for (WeakReference<View> ref : recycledViews) {
				View view = ref.get();
				ViewRecycler.recycle(view);
			}
		}

		@Override
		public int getCount() {
			return currentCards.size();
		}

		@Override
		public Object getItem(int position) {
			// The item is the position itself; callers look cards up in currentCards by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Chooses the layout with the same checks, in the same order, as showScreen. The card
		 * image gets the id imageIdBase + position, so the activity can find it by gallery
		 * position. For real cards the image is loaded from clientId + /download/prepaidcard/ +
		 * imageId + .png, and that path is also set as the view's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			logger.debug("isEnablePurchaseAddCard() = " + isPurchaseAddAllowed());
			String strImageBase = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/";

			ImageView theImage;

			// The action entries come in enabled and disabled layouts, chosen by
			// isPurchaseAddAllowed.
			if (currentCards.get(position).getImageId().equals("ADD_COMPANION_CARD")) {
				if (isPurchaseAddAllowed())
					view = inflater.inflate(R.layout.mycards_add_card_unit, parent, false);
				else
					view = inflater.inflate(R.layout.mycards_add_card_disable_unit, parent, false);
				theImage = (ImageView) view.findViewById(R.id.image_card);
				theImage.setId(imageIdBase + position);
				theImage.setColorFilter(null);
			} else if (currentCards.get(position).getImageId().equals("PURCHASE_PREPAID_CARD")) {
				if (isPurchaseAddAllowed())
					view = inflater.inflate(R.layout.mycards_purchase_card_unit, parent, false);
				else
					view = inflater.inflate(R.layout.mycards_purchase_card_disable_unit, parent, false);
				theImage = (ImageView) view.findViewById(R.id.image_card);
				theImage.setId(imageIdBase + position);
				theImage.setColorFilter(null);
			} else if (currentCards.get(position).getValidStatus().equals("INVALID")) {
				view = inflater.inflate(R.layout.mycards_disable_card_unit, parent, false);

				ImageView gf = (ImageView) view.findViewById(R.id.image_card);

				String strImage = strImageBase + currentCards.get(position).getImageId() + ".png";

				gf.setTag(strImage);
				// An image loading failure is only logged, and the view is left without the
				// downloaded image.
				try {
					imageLoader.loadImage(strImage, gf);
				} catch (Exception e) {
					e.printStackTrace();
				}

				gf.setId(imageIdBase + position);
				gf.setColorFilter(null);

			} else if (currentCards.get(position).getIsGift().equals("Y")
					&& currentCards.get(position).getIsAccept().equals("N")) {
				view = inflater.inflate(R.layout.mycards_gift_card_unit, parent, false);
				ImageView gf = (ImageView) view.findViewById(R.id.image_card);

				String strImage = strImageBase + currentCards.get(position).getImageId() + ".png";

				gf.setTag(strImage);

				try {
					imageLoader.loadImage(strImage, gf);
				} catch (Exception e) {
					e.printStackTrace();
				}

				gf.setId(imageIdBase + position);
				gf.setColorFilter(null);
			} else {

				view = inflater.inflate(R.layout.mycards_view_card_unit, parent, false);
				ImageView gf = (ImageView) view.findViewById(R.id.image_card);

				String strImage = strImageBase + currentCards.get(position).getImageId() + ".png";
				gf.setTag(strImage);

				try {
					imageLoader.loadImage(strImage, gf);
				} catch (Exception e) {
					e.printStackTrace();
				}

				gf.setId(imageIdBase + position);
				gf.setColorFilter(null);

				String status = currentCards.get(position).getRegStatus();

				TextView tv = (TextView) view.findViewById(R.id.id_unregistered_card_label);
				if ((!TextUtils.isEmpty(status)) && (status.equalsIgnoreCase("UNREGISTERED"))) {
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.GONE);
				}
			}
			// Every built view is tracked, including views the gallery later drops; the weak
			// references still let those views be collected.
			recycledViews.add(new WeakReference<View>(view));
			return view;
		}

	}

	/**
	 * Combines touch and gesture handling for the gallery. onTouch tints the card while it is
	 * pressed and forwards every event to the detector, whose single-tap-up callback opens the
	 * centred card.
	 */
	class GestureHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
		Context context;
		GestureDetector detector;
		View boundView;

		/**
		 * Leaves context and detector null; this class only uses the constructor that takes a
		 * context.
		 */
		public GestureHandler() {

		}

		public GestureHandler(Context context) {
			this(context, null);
		}

		/**
		 * A null detector is replaced with one that reports to this handler.
		 */
		public GestureHandler(Context context, GestureDetector detector) {
			if (detector == null) {
				detector = new GestureDetector(context, this);
			}
			this.context = context;
			this.detector = detector;
		}

		public GestureDetector getDetector() {
			return detector;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			logger.debug("onFling");
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			logger.debug("onSingleTapConfirmed");
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			logger.debug("onSingleTapUp");

			// A tap counts only inside the centred card area. It acts on selectedIndex, the entry
			// showScreen last displayed, not on the tapped position.
			if (isInsideCardArea(e)) {
				onCardClicked(selectedIndex);
			}
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN) {
				if (isInsideCardArea(event)) {
					setImageFilter(selectedIndex);
				}

			} else if (action == MotionEvent.ACTION_UP) {
				clearImageFilter();
			}
			// Returns the detector's answer; when it is true, the gallery's own touch handling
			// does not receive the event.
			return detector.onTouchEvent(event);
		}
	}

}
