/*
 * Decides which screen to open when the app starts or is opened from a link, then finishes itself.
 * onCreate registers a prepaid card download listener and enqueues a transition info request. That
 * reply, and any profile, gift card or catalog reply that follows, arrives in onProcessPositive or
 * onProcessNegative, which switch on the result type. Most paths end in routeIncomingIntent, which
 * reads the intent's data string and either starts the next activity or enqueues another request.
 * The fields deepLinkUri, acceptedTnc, pendingCardAction and transitionPending carry state from
 * routeIncomingIntent or a request step to the reply handler that reads it.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.HowItWorksActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.activity.loyalty.SyncPrepaidCardActivity;
import com.zenrevan.corfire.dd.data.database.ProfileInfo;
import com.zenrevan.corfire.dd.model.MessageGroup;
import com.zenrevan.corfire.dd.model.Attachment;
import com.zenrevan.corfire.dd.model.Link;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.LoyaltyState;
import com.zenrevan.corfire.dd.model.SingleValue;
import com.zenrevan.corfire.dd.account.ProfileInfoTransaction;
import com.zenrevan.corfire.dd.request.AddGiftCardRequest;
import com.zenrevan.corfire.dd.request.TransitionInfoRequest;
import com.zenrevan.corfire.dd.request.GetCatalog2Request;
import com.zenrevan.corfire.dd.common.PinManager;
import com.zenrevan.corfire.dd.common.PrepaidCardDownloadManager;
import com.zenrevan.corfire.dd.common.DownloadListener;
import com.zenrevan.corfire.dd.service.GimbalService;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class LandingActivity extends BaseActivity {

	/**
	 * Deep link targets are compared by prefix with startsWith, so any path or query text after
	 * them still matches.
	 */
	private static final String HOW_IT_WORKS_DEEPLINK = "storeappdeeplink://storeapp.example/howitworks";
	private static final String STORE_LOCATOR_DEEPLINK = "storeappdeeplink://storeapp.example/storelocator";
	private static final String GIFT_CARD_DEEPLINK = "storeappdeeplink://storeapp.example/creategiftcard";

	public static com.google.android.gms.f.a_2 locationClient;

	public static Context appContext;
	
	/**
	 * Only its length is used: routeIncomingIntent reads the path segment after this many
	 * characters as the indicator.
	 */
	private static final String LAUNCH_SCHEME = "launchdd://storeapp.example";
	/**
	 * Links starting with this carry a gift id after the next slash past the host.
	 */
	private static final String INVOKE_SCHEME = "invokedd://dd.vendor.example";
	/**
	 * Compared case-insensitively. Only this indicator lets a launch link go on to the normal
	 * start flow; any other indicator finishes the activity.
	 */
	private static final String AD_INDICATOR = "ad";

	private static Logger log = new Logger(LandingActivity.class.getSimpleName());
	private static Logger pushLog = new Logger("DDPush");

	/**
	 * This is the bare scheme without "://", so any data string starting with these letters enters
	 * the deep link branch of routeIncomingIntent.
	 */
	private static final String DEEPLINK_SCHEME = "storeappdeeplink";

	private static final String MYCARDS_DEEPLINK = DEEPLINK_SCHEME + "://storeapp.example/mycards";
	private static final String ADDCARD_DEEPLINK = DEEPLINK_SCHEME + "://storeapp.example/addcard";
	private static final String PURCHASECARD_DEEPLINK = DEEPLINK_SCHEME + "://storeapp.example/purchasecard";
	private static final String OFFERS_DEEPLINK = DEEPLINK_SCHEME + "://storeapp.example/offersandrewards";
	private static final String PERKS_INITIATION_DEEPLINK = DEEPLINK_SCHEME + "://storeapp.example/ddperksinitiation";

	/**
	 * Holds the next activity to start. It is set by routeIncomingIntent, handleProfileInfo and
	 * onActivityResult, and read later by DelayedLaunchTask.
	 */
	private Intent launchIntent;
	/**
	 * Only routeIncomingIntent assigns this, so until it has run, the profile reply in
	 * onProcessPositive sees null.
	 */
	private String deepLinkUri;

	/**
	 * Copied from settings each time routeIncomingIntent runs. The gift card reply uses it to pick
	 * between the home screen and the getting started screen.
	 */
	private boolean acceptedTnc;
	private int pendingCardAction = 0; 	// 0 : AddCard, 1:PurchaseCard
	private String pendingData;
	private DatabaseHelper databaseHelper;

	private boolean needToWait = false;
	/**
	 * When this is true on resume, onResume starts the launch intent on a background thread and
	 * clears the flag.
	 */
	private boolean pendingDelayedLaunch;
	private SingleValue pendingTask;
	/**
	 * Set true only on the session path of a plain launch, then passed to HomeActivity as
	 * IS_LAUNCH.
	 */
	private boolean isLaunch = false;
	/**
	 * True while a profile request started from the transition reply is outstanding. If that
	 * profile reply fails, the code falls back to a card download instead of the cached profile.
	 */
	private boolean transitionPending = false;

        
	/**
	 * Opens a new DatabaseHelper on each call and keeps it in the field. Returns how many stored
	 * prepaid cards have this id, which the gift card reply uses to avoid inserting a duplicate.
	 */
	private int countCardsById(String cardId) {
		
		databaseHelper = new DatabaseHelper();
		return (new PrepaidCardInfo()).countByCardId(databaseHelper.getReadableDatabase(), cardId);
		
	}


	/**
	 * Copies the catalog's text fields, attachments and links into extras for the card screen;
	 * text6 is not copied.
	 */
	private Intent buildCatalogIntent(MessageGroup catalog, Class<?> targetClass){

		Intent intent = new Intent(this, targetClass);

		intent.putExtra("CATALOG_ID", catalog.getText1());
		intent.putExtra("CATALOG_NAME", catalog.getText2());
		intent.putExtra("CATALOG_PREPAID_CARD_TYPE", catalog.getText3());
		intent.putExtra("CATALOG_MAX_AMOUNT", catalog.getText4());
		intent.putExtra("CATALOG_MIN_AMOUNT", catalog.getText5());
		intent.putExtra("CATALOG_FEE", catalog.getText7());
		intent.putExtra("CATALOG_PROVIDER_NAME", catalog.getText8());
		intent.putExtra("CATALOG_DESCRIPTION", catalog.getText9());
		intent.putExtra("CATALOG_AMOUNT", catalog.getText10());

		ArrayList<Attachment> categoryList = new ArrayList<Attachment>();
		categoryList = catalog.getAttachments();

		// Each attachment adds one entry at the same index to four parallel lists, so index i in
		// every CATALOG_CATEGORY_* extra describes the same category. With no attachments, all
		// four lists are empty.
		int categoryCount = categoryList.size();
		ArrayList<String> catalogIdList = new ArrayList<String>();
		ArrayList<String> catalogIsDefaultList = new ArrayList<String>();
		ArrayList<String> catalogIsAllList = new ArrayList<String>();
		ArrayList<String> catalogNameList = new ArrayList<String>();

		for (int i = 0; i < categoryCount; i++) {
			catalogIdList.add(categoryList.get(i).getText1());
			catalogIsDefaultList.add(categoryList.get(i).getText2());
			catalogIsAllList.add(categoryList.get(i).getText3());
			catalogNameList.add(categoryList.get(i).getText4());
		}

		ArrayList<Link> linkList = new ArrayList<Link>();
		linkList = catalog.getLinks();

		int linkCount = linkList.size();
		ArrayList<String> imageCatalogIdList = new ArrayList<String>();

		ArrayList<String> imageCategoryIdList = new ArrayList<String>();

		// For each link, text1 goes under CATALOG_IMAGE_CATEGORY_ID and text2 under
		// CATALOG_IMAGE_ID, again index-aligned.
		for (int i = 0; i < linkCount; i++) {
			imageCatalogIdList.add(linkList.get(i).getText1());
			imageCategoryIdList.add(linkList.get(i).getText2());
		}

		intent.putExtra("CATALOG_CATEGORY_ID", catalogIdList);
		intent.putExtra("CATALOG_CATEGORY_DEFAULT", catalogIsDefaultList);
		intent.putExtra("CATALOG_CATEGORY_ALL", catalogIsAllList);
		intent.putExtra("CATALOG_CATEGORY_NAME", catalogNameList);
		intent.putExtra("CATALOG_IMAGE_CATEGORY_ID", imageCatalogIdList);
		intent.putExtra("CATALOG_IMAGE_ID", imageCategoryIdList);

		// With clear top, if the target is already running in the task, the activities above it
		// are closed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


		return intent;
	}


	/**
	 * Chooses the post-launch screen from a profile. On null it only logs and starts nothing, so
	 * this screen stays. Opted-in users on first launch go to card sync; every other non-null
	 * profile goes to HomeActivity.
	 */
	private void handleProfileInfo(ProfileInfo profileInfo){

         if (profileInfo == null) {
             log.error("[ERROR] profileInfo is null");
         } else {

             log.debug(profileInfo.toString());

             if (profileInfo.isLoyaltyOptIn()) {
                 log.debug("User is enrolled.");

                 // The first launch flag is cleared before the sync screen starts, so the next
                 // launch takes the home branch. This activity is not finished here and waits for
                 // a result.
                 if (ApplicationContext.getSettings().isFirstLaunch()) {

                     ApplicationContext.getSettings().setFirstLaunch(false);

                     launchIntent = new Intent(this, SyncPrepaidCardActivity.class);
                     launchIntent.putExtra("START_TYPE", "UPGRADE");

                     startActivityForResultWithFlag(launchIntent, 0);

                 } else {

                     // The sync-required flag picks the start type and is consumed. If it is set,
                     // the start type is SYNC and the flag is cleared, so the following launch
                     // gets MYCARD.
                     String startType = "SYNC";

                     if (ApplicationContext.getSettings().isSyncRequired()) {
                         ApplicationContext.getSettings().setSyncRequired(false);
                     } else {
                         startType = "MYCARD";
                     }

                     launchIntent = new Intent(this, HomeActivity.class);
                     launchIntent.putExtra("START_TYPE", startType);
                     launchIntent.putExtra("IS_LAUNCH", isLaunch);
                     launchIntent.putExtra("CARD_ID", "FIRST");
                     launchIntent.putExtra("SELF_KILL", false);

                     // Card downloads are requested with null arguments before the home screen
                     // starts.
                     requestDownloads(null, null);

                     startActivityWithFlag(launchIntent);

                     finishWithFlag();
                 }

             } else {
                 log.debug("User is not enrolled.");

                 // Non-enrolled users skip the sync screen, so first launch and syncing are both
                 // cleared here and the same SYNC or MYCARD choice is made.
                 ApplicationContext.getSettings().setFirstLaunch(false);
                 ApplicationContext.setSyncing(false);

                 String startType = "SYNC";

                 if (ApplicationContext.getSettings().isSyncRequired()) {
                     ApplicationContext.getSettings().setSyncRequired(false);
                 } else {
                     startType = "MYCARD";
                 }

                 launchIntent = new Intent(this, HomeActivity.class);
                 launchIntent.putExtra("START_TYPE", startType);
                 launchIntent.putExtra("IS_LAUNCH", isLaunch);
                 launchIntent.putExtra("CARD_ID", "FIRST");
                 launchIntent.putExtra("SELF_KILL", false);

                 requestDownloads(null, null);

                 startActivityWithFlag(launchIntent);

                 finishWithFlag();
             }
         }

     }


	/**
	 * Inserts the card through a newly created helper's writable database.
	 */
	private void saveCardRecord(PrepaidCardInfo prepaidCardInfo) {
		databaseHelper = new DatabaseHelper();
		prepaidCardInfo.insert(databaseHelper.getWritableDatabase());
	}


	@Override
	protected void onProcessPositive(JobResult result) {
		// Each numbered case matches the request kind noted beside it.
		switch (result.getType()) {
		case 65: // transition info

			log.debug("onProcessPositive ---> TransitionInfoTask");
			// Stores the loyalty state, then marks the user registered when the last name is
			// non-empty and not "None" (case-insensitive).
			ApplicationContext.setPreferences((LoyaltyState) result.getPayload());
			LoyaltyState preferences = ApplicationContext.getPreferences();
			String lastName = preferences.getLastName();
			if (!TextUtils.isEmpty(lastName) && !lastName.equalsIgnoreCase("None")) {
				ApplicationContext.getPreferences().setRegistered(true);
			}

			// Three ways on. A last name of "Force" starts a prepaid card download, and the
			// listener from onCreate routes afterwards. An existing user gets a profile request,
			// with transitionPending set so a failure can fall back. Otherwise routing happens
			// now.
			if (!TextUtils.isEmpty(lastName) && lastName.equalsIgnoreCase("Force")) {
				PrepaidCardDownloadManager.getInstance().requestPrepaidCardDownload(null, null);

			}else if(preferences.isExistingUser() == true){

				ProfileInfoTransaction task = new ProfileInfoTransaction();

				progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
				JobScheduler.getInstance().enqueue(task, handler);

				transitionPending = true;
			}
			else {

				routeIncomingIntent();
			}
			break;
		case 100: // profile info

			log.debug("GetProfileInfoTask success");

			ProfileInfo profileInfo = (ProfileInfo) result.getPayload();

			log.debug("GetProfileInfoTask success   isNeedToWait is : " + needToWait);

			// Reached when routeIncomingIntent asked for the profile for a perks or how-it-works
			// link. Opted-in users go straight to the feature; others go to the benefits screen
			// with START_TYPE DEEPLINK. If the request came from the transition step,
			// routeIncomingIntent has not yet run, so deepLinkUri is null and the last branch
			// runs.
			if(deepLinkUri != null && !TextUtils.isEmpty(deepLinkUri) && deepLinkUri.startsWith(PERKS_INITIATION_DEEPLINK)) {

				Intent intent;

				if (profileInfo.isLoyaltyOptIn()) {
					intent = new Intent(this, OfferListActivity.class);
				}else{
					intent = new Intent(this, LoyaltyBenefitsActivity.class);
					intent.putExtra("START_TYPE", "DEEPLINK");

				}

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivityWithFlag(intent);

				finishWithFlag();

			} else if(deepLinkUri != null && !TextUtils.isEmpty(deepLinkUri) && deepLinkUri.startsWith(HOW_IT_WORKS_DEEPLINK)){

				Intent intent;

				if (profileInfo.isLoyaltyOptIn()) {
					intent = new Intent(this, HowItWorksActivity.class);
				}else{
					intent = new Intent(this, LoyaltyBenefitsActivity.class);
					intent.putExtra("START_TYPE", "DEEPLINK");

				}

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivityWithFlag(intent);

				finishWithFlag();

			} else {

				// Clears the pending flag because the profile has arrived. Opted-in users are
				// routed now; others first get a card download whose listener then routes.
				transitionPending = false;

				if (profileInfo.isLoyaltyOptIn())
					routeIncomingIntent();
				else
					PrepaidCardDownloadManager.getInstance().requestPrepaidCardDownload(null, null);

			}
			break;

		case 4: { // check-in
			log.debug("onProcessPositive ---> CheckInTask");
			break;
		}
		case 5: // gift card added

			// Opens the cards list in SYNC mode on the first card, then finishes.
			Intent intent = new Intent(this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", "FIRST");

			startActivityWithFlag(intent);
			finishWithFlag();

			break;
			
		case 33: // gift card info

			// The payload is a Bundle of card fields. The card is inserted only when no stored
			// card has its id, so a repeated gift link does not add a second row.
			Bundle bundle = (Bundle)result.getPayload();
			String cardId = bundle.getString("cardId");

			if(countCardsById(cardId) == 0){

				PrepaidCardInfo cardInfo = new PrepaidCardInfo();

				cardInfo.setCardId(bundle.getString("cardId"));
				cardInfo.setPan(bundle.getString("pan"));
				cardInfo.setPin(bundle.getString("pin"));
				cardInfo.setCatalogId(bundle.getString("catalogId"));
				cardInfo.setImageId(bundle.getString("imageId"));
				cardInfo.setBarcode(bundle.getString("barcode"));
				cardInfo.setRegStatus(bundle.getString("registrationStatus") );
				cardInfo.setBalance(bundle.getString("balance"));
				cardInfo.setBalanceDateTime(bundle.getString("balanceDateTime"));

				cardInfo.setIsGift(bundle.getString("isGift"));
				cardInfo.setSenderName(bundle.getString("senderName"));
				cardInfo.setSendDateTime(bundle.getString("sendDateTime"));
				cardInfo.setAmount(bundle.getString("amount"));
				cardInfo.setMessage(bundle.getString("message"));
				cardInfo.setThankYouMessage(bundle.getString("thankyouMessage"));

				// New gift cards start as not accepted and valid.
				cardInfo.setIsAccept("N");
				cardInfo.setValidStatus("VALID");

				saveCardRecord(cardInfo);
			}

			// acceptedTnc comes from the routing pass that enqueued the gift request. With terms
			// accepted, the home screen opens on this card in GIFT mode; otherwise the getting
			// started screen opens.
			if (acceptedTnc) {
				intent = new Intent(this, HomeActivity.class);
				intent.putExtra("START_TYPE", "GIFT");
				intent.putExtra("CARD_ID", bundle.getString("cardId"));
				intent.putExtra("SELF_KILL", false);
				requestDownloads(null, null);
			} else {
				intent = new Intent(this, GettingStartedActivity.class);
			}

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivityWithFlag(intent);
			finishWithFlag();
			
			break;
			
		case 60: // catalog

			final MessageGroup catalog = (MessageGroup)result.getPayload();

			// The server message is used only when the result code is 1000. It is then shown in an
			// alert, and the OK button continues the same way as the no-message path.
			String errorMessage = "";
			if(result.getResultCode() == 1000){
				errorMessage = result.getErrorMessage();
			}

			if(!TextUtils.isEmpty(errorMessage)){

				showAlert(this, null, errorMessage, getString(R.string.general_button_ok), new Runnable() {

					@Override
					public void run() {
						// routeIncomingIntent set pendingCardAction right after enqueuing the
						// catalog request. A value of 0 opens the plastic card screen and 1 opens
						// the purchase catalog; any other value does nothing and the activity
						// stays.
						switch (pendingCardAction) {
						case 0:
							startActivityWithFlag(buildCatalogIntent(catalog, AddPlasticCardActivity.class));
							finishWithFlag();
							break;

						case 1:
							startActivityWithFlag(buildCatalogIntent(catalog, PurchasePrepaidCardCatalogActivity.class));
							finishWithFlag();
							break;
						default:
							break;
						}

					}
				}, null, null, null, null, false);
			}

			else{
				switch (pendingCardAction) {
				case 0:
					startActivityWithFlag(buildCatalogIntent(catalog, AddPlasticCardActivity.class));
					finishWithFlag();
					break;

				case 1:
					startActivityWithFlag(buildCatalogIntent(catalog, PurchasePrepaidCardCatalogActivity.class));
					finishWithFlag();
					break;
				default:
					break;
				}
			}
			break;
		default:
			// Any other successful type opens the cards list in SYNC mode.
			intent = new Intent(this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", "FIRST");
			startActivityWithFlag(intent);
			finishWithFlag();
			break;
		}

		if (shouldFinish()) {
		}
	}

	@Override
	protected boolean onProcessNegative(JobResult result) {
		// This value is returned to the base class. It starts false, and only the transition and
		// check-in cases set it true.
		boolean success = false;

		switch (result.getType()) {
		// A failed transition reply logs and goes on to routing.
		case 65: // transition info

			log.debug("onProcessPositive ---> TransitionInfoTask");
			routeIncomingIntent();
			success = true;
			break;
		case 100: // profile info

			log.error("GetProfileInfoTask error. Use Cached ProfileInfo");

			// If this profile request came from the transition step, the fallback is a card
			// download. Otherwise the cached profile from ProfileInfo.load is handled as on a
			// normal launch, and a null profile there only logs.
			if (transitionPending) {
				transitionPending = false;
				PrepaidCardDownloadManager.getInstance().requestPrepaidCardDownload(null, null);
			}else {
				handleProfileInfo(ProfileInfo.load());
			}
			break;
		case 4: { // check-in
			log.debug("onProcessNegative ---> CheckInTask");
			log.debug("GetProfileInfoTask failed   isNeedToWait is : " + needToWait);
			success = true;
			break;
		}
		// A terms request failure finishes the activity.
		case 200: // loyalty terms and conditions
			log.error("GetLoyaltyTncTask error");
			success = false;
			finishWithFlag();
			break;
		default:
			success = false;
			break;
		}

		return success;
	}

	/**
	 * Reads the launching intent's data string and takes one of three branches: a gift invoke
	 * link, an app deep link, or a launch link or no data at all. Each branch either starts an
	 * activity and finishes, or enqueues a request and returns while the reply handler carries on.
	 */
	public void routeIncomingIntent() {
		String indicator = null;
		deepLinkUri = getIntent().getDataString();
		log.debug("Before parse scheme = " + deepLinkUri);
		needToWait = false;
		acceptedTnc = ApplicationContext.getSettings().isTncAccepted();
		log.debug("accept TNC : [" + acceptedTnc + "]");

		if (!TextUtils.isEmpty(deepLinkUri) && deepLinkUri.startsWith(INVOKE_SCHEME)) {
			int SCHEME_GIFTCARD_LENGTH = INVOKE_SCHEME.length();
			int index = deepLinkUri.indexOf('/', SCHEME_GIFTCARD_LENGTH);
			String giftID = null;
			if (index > 0) {
				giftID = (deepLinkUri.substring(index + 1));
			}
			log.debug("index = " + index);
			log.debug("SCHEME_GIFTCARD length = " + SCHEME_GIFTCARD_LENGTH);
			log.debug("After parse giftId = " + giftID);
			if (!TextUtils.isEmpty(giftID)) {
				AddGiftCardRequest request = new AddGiftCardRequest();
				request.setGiftId(giftID);

				progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
				JobScheduler.getInstance().enqueue(request, handler);
			} else {
				finishWithFlag();
			}
		} else if(!TextUtils.isEmpty(deepLinkUri) && deepLinkUri.startsWith(DEEPLINK_SCHEME)){
			// With a PIN set, every deep link goes through PINActivity with a START_TYPE naming
			// the target. A link matching none of the known prefixes gets no START_TYPE.
			PinManager pinManager = new PinManager(getApplicationContext());
			if(pinManager.isPinEnabled() && pinManager.hasPin() == true){
				launchIntent = new Intent(this, PINActivity.class);
				if(deepLinkUri.startsWith(MYCARDS_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "MYCARD");
				else if(deepLinkUri.startsWith(ADDCARD_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "ADDCARD");
				else if(deepLinkUri.startsWith(PURCHASECARD_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "PURCHASECARD");
				else if(deepLinkUri.startsWith(OFFERS_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "OFFER");
				else if(deepLinkUri.startsWith(PERKS_INITIATION_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "VARIES");
				else if(deepLinkUri.startsWith(HOW_IT_WORKS_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "WORK");
				else if(deepLinkUri.startsWith(STORE_LOCATOR_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "STORE");
				else if(deepLinkUri.startsWith(GIFT_CARD_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "GIFT");

			}else if (ApplicationContext.hasSession()) {

				// With a session, my cards, offers, store locator and gift links start their
				// screen directly. Add and purchase links fetch a catalog first, perks and
				// how-it-works links fetch the profile first, and an unknown link finishes.
				if(deepLinkUri.startsWith(MYCARDS_DEEPLINK)){
					
					launchIntent = new Intent(this, MyCardsActivity.class);
					launchIntent.putExtra("START_TYPE", "OTHERS");
					
				} else {
					if(deepLinkUri.startsWith(ADDCARD_DEEPLINK)){
						
						GetCatalog2Request request = new GetCatalog2Request();

						progressDialog = showProgress(null, getString(R.string.general_message_processing), null);

						// Requests the PLASTIC catalog for adding a card. The reply is handled by
						// the catalog case in onProcessPositive with pendingCardAction 0.
						request.setRequestParams("PLASTIC", "", "");
						
						JobScheduler.getInstance().enqueue(request, handler);

						pendingCardAction = 0;
						return;

					} else if(deepLinkUri.startsWith(PURCHASECARD_DEEPLINK)){

						GetCatalog2Request request = new GetCatalog2Request();

						progressDialog = showProgress(null, getString(R.string.general_message_processing), null);

						request.setRequestParams("MOBILE", "", "");
						JobScheduler.getInstance().enqueue(request, handler);

						pendingCardAction = 1;
						return;


					} else if(deepLinkUri.startsWith(OFFERS_DEEPLINK)){

						launchIntent = new Intent(this, OfferListActivity.class);

					} else if(deepLinkUri.startsWith(PERKS_INITIATION_DEEPLINK) || deepLinkUri.startsWith(HOW_IT_WORKS_DEEPLINK)){
						// The profile reply decides between the feature and the benefits screen,
						// based on loyalty opt-in.
						ProfileInfoTransaction task = new ProfileInfoTransaction();

						progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
						JobScheduler.getInstance().enqueue(task, handler);

						return;
					} else if(deepLinkUri.startsWith(STORE_LOCATOR_DEEPLINK)){
						launchIntent = new Intent(this, StoreLocationMapActivity.class);

					} else if(deepLinkUri.startsWith(GIFT_CARD_DEEPLINK)){
						// Sending a gift card needs a linked card; without one,
						// GiftCardSendingDisableActivity opens instead.
						if(ApplicationContext.getPreferences().isCardLinked() == true)
							launchIntent = new Intent(this, GiftCardSelectAmountActivity.class);
						else
							launchIntent = new Intent(this, GiftCardSendingDisableActivity.class);

					} else {
						finishWithFlag();
						return;
					}
				}
			} else {
				// With no PIN and no session, StartActivity gets the same START_TYPE mapping as
				// the PIN branch, and first launch is cleared.
				ApplicationContext.getSettings().setFirstLaunch(false);
				launchIntent = new Intent(this, StartActivity.class);
				if(deepLinkUri.startsWith(MYCARDS_DEEPLINK))

					launchIntent.putExtra("START_TYPE", "MYCARD");

				else if(deepLinkUri.startsWith(ADDCARD_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "ADDCARD");
				else if(deepLinkUri.startsWith(PURCHASECARD_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "PURCHASECARD");
				else if(deepLinkUri.startsWith(OFFERS_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "OFFER");
				else if(deepLinkUri.startsWith(PERKS_INITIATION_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "VARIES");
				else if(deepLinkUri.startsWith(HOW_IT_WORKS_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "WORK");
				else if(deepLinkUri.startsWith(STORE_LOCATOR_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "STORE");
				else if(deepLinkUri.startsWith(GIFT_CARD_DEEPLINK))
					launchIntent.putExtra("START_TYPE", "GIFT");
				
			}
			// With clear top plus single top, a target already in the task is brought to the top
			// and reused rather than recreated.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithFlag(launchIntent);
			finishWithFlag();

        } else {
			if (!TextUtils.isEmpty(deepLinkUri)) {
				int SCHEME_LENGTH = LAUNCH_SCHEME.length();
				int index = deepLinkUri.indexOf('/', SCHEME_LENGTH + 1);
				if (index > 0) {
					indicator = (deepLinkUri.substring(SCHEME_LENGTH + 1, index));
				}
			}
			log.debug("After parse indicator = " + indicator);

			// A data string with a missing or non-ad indicator finishes without starting anything.
			// Only an ad link or an intent with no data goes on to the normal start flow.
			if (!TextUtils.isEmpty(deepLinkUri) && (TextUtils.isEmpty(indicator) || !indicator.equalsIgnoreCase(AD_INDICATOR))) {
				finishWithFlag();

			} else {
				// With terms accepted, PIN users verify first, session users are routed from the
				// cached profile, and everyone else opens home as anonymous in LOGIN mode. Without
				// terms, the getting started screen opens.
				if (acceptedTnc) {
					
					PinManager pinManager = new PinManager(getApplicationContext());
					
					if(pinManager.isPinEnabled() && pinManager.hasPin() == true){
						needToWait = true;
						launchIntent = new Intent(this, PINActivity.class);
						launchIntent.putExtra("START_TYPE", "VERIFY");
					}else if (ApplicationContext.hasSession()) {
						
						needToWait = true;
						isLaunch = true;
						
						// handleProfileInfo starts the next screen and finishes on its own, so
						// this path returns before the shared start below.
						ProfileInfo profileInfo = ProfileInfo.load();
						handleProfileInfo(profileInfo);
							
						return;

					} else {
						ApplicationContext.getSettings().setFirstLaunch(false);
						ApplicationContext.getSettings().setAnonymousUser(true);
						launchIntent = new Intent(this, HomeActivity.class);
						launchIntent.putExtra("START_TYPE", "LOGIN");
						launchIntent.putExtra("CARD_ID", "FIRST");
						launchIntent.putExtra("SELF_KILL", false);
					}

				} else {
					launchIntent = new Intent(this, GettingStartedActivity.class);

				}

				launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivityWithFlag(launchIntent);

				finishWithFlag();
			}
		}
    }

	// Starts the pending launch intent after a short delay.
	class DelayedLaunchTask implements Runnable {
		@Override
		public void run() {
			// Runs on the thread started from onResume, so the sleep does not block the main
			// thread. An interrupt only prints the trace, and the launch still happens.
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LandingActivity.this.startActivityWithFlag(launchIntent);

			finishWithFlag();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		log.debug("onActivityResult is called!!!");
		// Only request code 1200 with RESULT_OK is handled. It opens HomeActivity with the same
		// consumed sync-required choice as handleProfileInfo, but with no IS_LAUNCH extra. Other
		// codes or results do nothing here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1200:
				String startType = "SYNC";
				if (ApplicationContext.getSettings().isSyncRequired()) {
					ApplicationContext.getSettings().setSyncRequired(false);
				} else {
					startType = "MYCARD";
				}
				launchIntent = new Intent(this, HomeActivity.class);
				launchIntent.putExtra("START_TYPE", startType);
				launchIntent.putExtra("CARD_ID", "FIRST");
				launchIntent.putExtra("SELF_KILL", false);
				requestDownloads(null, null);
				startActivityWithFlag(launchIntent);
				finishWithFlag();
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		log.debug("Called onCreate in LandingActivity");
		ApplicationContext.setNotificationsEnabled(true);

		ApplicationContext.clearCachedSettings();

		// When this is not the task root and was started as a launcher main intent, the activity
		// asks to finish, but the rest of onCreate still runs.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
				log.debug("1328 happened");
				finishWithFlag();
			}
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.landing);

		startService(new Intent(this, GimbalService.class));

		// A new listener is registered with the shared download manager on each onCreate. Its
		// completion and failure callbacks are how the "Force" and non-opted-in paths reach
		// routeIncomingIntent.
		PrepaidCardDownloadManager.getInstance().registerListener(new DownloadListener() {

			@Override
			public void onDownloadStart() {
				log.debug("Listener :  onStarted");
			}

			@Override
			public void onDownloadFinished(int resultCode) {
				log.debug("Listener :  onComplete" + resultCode);
			}

			@Override
			public void onDownloadComplete(Object result, String nextID) {
				log.debug("Listener :  onSuccess");

				// The result is cast to a list of prepaid cards. Each card with status
				// UNREGISTERED (case-insensitive) is collected, and for each one the eligibility
				// flag is recomputed and auto reload is set true.
				ArrayList<PrepaidCardInfo> prepaidCardList = (ArrayList<PrepaidCardInfo>) result;
				ArrayList<PrepaidCardInfo> unregisterCardList = new ArrayList<PrepaidCardInfo>();

				String status;
				Iterator<PrepaidCardInfo> iterator = prepaidCardList.iterator();
				while (iterator.hasNext()) {
					PrepaidCardInfo info =  iterator.next();
					status = info.getRegStatus();

					log.debug("status = " + status);
					if(!TextUtils.isEmpty(status) && status.equalsIgnoreCase("UNREGISTERED") == true){
						boolean eligible = ApplicationContext.getPreferences().isExistingUser() && !ApplicationContext.getPreferences().isRegistered();
						ApplicationContext.getPreferences().setEligible(eligible);
						ApplicationContext.getPreferences().setAutoReload(true);
						unregisterCardList.add(info);

					}
				}
				// The collected list replaces the linked cards even when it is empty.
				ApplicationContext.getPreferences().setLinkedCards(unregisterCardList);
				// With share rewards on and a last name of "Force", registration is cleared and an
				// alert offers download or card details, its text taken from the stored zip code
				// or phone number. Otherwise routing continues.
				if(ApplicationContext.getPreferences().isShareRewardsEnabled() == true && "Force".equalsIgnoreCase(ApplicationContext.getPreferences().getLastName())){
					ApplicationContext.getPreferences().setRegistered(false);
					if( ApplicationContext.getPreferences().isAutoReload()){
						showAlert(LandingActivity.this, null, ApplicationContext.getPreferences().getZipCode(),getString(R.string.general_button_card_details), new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(LandingActivity.this, UnregisteredCardsListActivity.class);
								startActivityWithFlag(intent);
								finishWithFlag();
							}
						}, getString(R.string.general_button_download_now), new Runnable() {

							@Override
							public void run() {
								downloadNow();
							}
						}, null, null, false);
					}else{
						showAlert(LandingActivity.this, null, ApplicationContext.getPreferences().getPhoneNumber(), getString(R.string.general_button_download_now), new Runnable() {

							@Override
							public void run() {
								downloadNow();
							}
						}, null, null, null, null, false);	
					}

				} else
					routeIncomingIntent();
			}

			@Override
			public void onDownloadFailed(String errorMessage) {
				if (!TextUtils.isEmpty(errorMessage)){
				}
				log.debug("Listener :  onFail");
				// A failed download still routes, so the flow goes on past this screen.
				routeIncomingIntent();
			}
		});

		// The transition request starts the whole chain; its reply arrives as type 65.
		TransitionInfoRequest request = new TransitionInfoRequest();
		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
		JobScheduler.getInstance().enqueue(request, handler);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		log.debug("onResuem is called   isNeedToWait is : " + needToWait);
		// The flag is cleared right after the thread starts, so each setting of the flag leads to
		// at most one delayed launch.
		if (pendingDelayedLaunch) {
			new Thread(new DelayedLaunchTask()).start();
			pendingDelayedLaunch = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (ApplicationContext.getSettings().isFirstLaunch()) {
			log.debug("ApplicationContext.getClientProfile().getIsFirstLaunchAfterInstall() is TRUE.");
		} else {
			log.debug("ApplicationContext.getClientProfile().getIsFirstLaunchAfterInstall() is FALSE.");
		}

		log.debug("Called onStart in LandingActivity " + this.getClass().toString());
	}

	@Override
	protected boolean isNetworkRequired() {
		// Returns false to the base class's network check.
		return false;
	}
}
