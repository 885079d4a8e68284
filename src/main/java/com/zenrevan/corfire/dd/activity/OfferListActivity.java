/*
 * Shows one list, sorted by expiry, that merges four kinds of locally stored items: coupons,
 * marketing messages and, for a signed-in user who has opted into loyalty, points offers and
 * reward certificates. On each resume, initApp binds the views, deletes or voids stale items,
 * reloads the four source lists from the database and registers listeners with the four download
 * singletons, then registerReceivers hooks push broadcasts that restart downloads. Download
 * results arrive through those listeners or through onProcessPositive and onProcessNegative, and
 * the list is rebuilt only once isContinueDownloading reports all four downloaders idle. Each row
 * maps back to its source list through an index, so a source list and listItems must always be
 * rebuilt together. onPause stops the downloads and undoes the registrations made in onResume.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.HowItWorksActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyPointsOfferActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyRewardScanActivity;
import com.zenrevan.corfire.dd.activity.loyalty.PointsBarView;
import com.zenrevan.corfire.dd.model.MarketingInfo;
import com.zenrevan.corfire.dd.model.OfferInfo;
import com.zenrevan.corfire.dd.model.CouponInfo;
import com.zenrevan.corfire.dd.data.database.LoyaltyOfferInfo;
import com.zenrevan.corfire.dd.data.database.LoyaltyCertificate;
import com.zenrevan.corfire.dd.account.LoyaltyInformationTransaction;
import com.zenrevan.corfire.dd.account.LoyaltyProfileInfoTransaction;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.loyalty.DownloadListener;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyOfferManager;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyCertificateManager;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.NetworkUtil;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OfferListActivity extends BaseActivity {
	private static Logger log = new Logger(OfferListActivity.class.getSimpleName());
	private static Logger offerLog = new Logger("OfferList");
	/**
	 * Carries the elapsed-time and lifetime traces written by handleReadMessage.
	 */
	private static Logger pushLog = new Logger("DDPush");

	/**
	 * Both receivers are created anew by every registerReceivers call and unregistered in onPause.
	 */
	private BroadcastReceiver marketingMessageUpdateReceiver;
	private BroadcastReceiver couponUpdateReceiver;
	
	/**
	 * Created only when there is a session and loyalty opt-in, so onPause null-checks them before
	 * unregistering.
	 */
	private BroadcastReceiver loyaltyOfferUpdateReceiver;
	private BroadcastReceiver loyaltyCertificateUpdateReceiver;

	private ListView offerListView;

	private RelativeLayout offerListLayout;
	private RelativeLayout commentLayout;

	/**
	 * Each database helper method below replaces this with a fresh DatabaseHelper before opening a
	 * database.
	 */
	DatabaseHelper dbHelper = new DatabaseHelper();

	private TextView commentText;

	/**
	 * Set true at the end of initApp and false in onPause; onProcessNegative ignores every job
	 * result while it is false.
	 */
	private boolean isDataLoaded = false;
	/**
	 * True from updateListState until refreshOfferList; the reload button and the SHARE path in
	 * onResume start no new request while it is set.
	 */
	private boolean isLoadingVisible;

	/**
	 * Parses coupon expiry times and marketing publish and status times, which carry a numeric
	 * zone offset after the time.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
	
	/**
	 * Parses points-offer end dates with English month abbreviations, whatever the device locale.
	 */
	private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM dd, yyyy", new Locale("en"));
	/**
	 * Parses reward-certificate expiry dates written as month-day-year.
	 */
	private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd-yyyy");

	/**
	 * The four source lists below are indexed by OfferInfo.getOrgPos from listItems, so replacing
	 * one without rebuilding listItems makes rows and clicks point at the wrong entry.
	 */
	ArrayList<MarketingInfo> marketingMessages = new ArrayList<MarketingInfo>();
	ArrayList<CouponInfo> coupons = new ArrayList<CouponInfo>();
	ArrayList<LoyaltyOfferInfo> pointsOffers = new ArrayList<LoyaltyOfferInfo>();
	ArrayList<LoyaltyCertificate> rewardOffers = new ArrayList<LoyaltyCertificate>();

	private PointsBarView pointWidget;
	
	/**
	 * Passed with the Play Services error dialog; onActivityResult does not check the request
	 * code.
	 */
	public final static int  PLAY_SERVICES_REQUEST_CODE= 9000;
	
	/**
	 * Merged, sorted display list; the adapter reads it directly for its count and rows.
	 */
	ArrayList<OfferInfo> listItems = new ArrayList<OfferInfo>();

	private OfferListAdapter adapter;
	
	/**
	 * Holds the last loyalty profile sync time in milliseconds, loaded in registerReceivers for
	 * the request throttle.
	 */
	private long lastCouponRequestTime = 0;
	private final long retryIntervalMinutes = 60;
	
	public OfferListActivity() {
		isLoadingVisible = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offerlist_main);
		showTitle(getResources().getString(R.string.ly_ddperks_title));

		// Both flags come from the launching intent and are read once here, before onResume first
		// runs initApp.
		boolean fromPushMkt = getIntent().getBooleanExtra("KEY_PUSH_MARKETING_MSG_UPDATE", false);
		boolean fromPush = getIntent().getBooleanExtra("KEY_PUSH_OFFER_UPDATE", false);

		log.debug("the value of the [OfferListActivity] fromPushMkt is : " + fromPushMkt);
		log.debug("the value of the [OfferListActivity] fromPush is : " + fromPush);

		// Clears the coupon downloader's last-coupon date and the banner flag before the first
		// initApp.
		if (fromPush) {
			CouponDownloader.getInstance().resetLastCouponDate();

			ApplicationContext.setBannerShown(false);
		}

		// Clears the marketing manager's last download time and turns off the ads flag in the same
		// way.
		if (fromPushMkt) {
			MarketingMsgManager.getInstance().resetLastDownloadTime();

			ApplicationContext.setAdsEnabled(false);
		}
		
		// Play Services is checked only once the tutorial has been shown; a status of 0 is
		// success, and a dialog appears only for errors the user can resolve.
		if(ApplicationContext.isTutorialShown()){
			
			// Check for Google Play Services
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (status != 0) {
			  	if(GooglePlayServicesUtil.isUserRecoverableError(status)) {
				  	
			  		GooglePlayServicesUtil.getErrorDialog(status, this, PLAY_SERVICES_REQUEST_CODE).show();
			  	} 
			}
			ApplicationContext.setNotificationsEnabled(false);
		}
		
		log.debug("Called onCreate");
	}

	/**
	 * Fills the shared title bar text view and makes it visible.
	 */
	private void showTitle(String str){
		TextView titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(str);
		titleView.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean shouldShowBottomMenu() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (100 == resultCode) {
			openHomeScreen();
		}
	}

	private void openHomeScreen() {
		
		Intent intent = null;
		if (!TextUtils.isEmpty(ApplicationContext.getSettings().getIsFirstHome()) 
			&& ApplicationContext.getSettings().getIsFirstHome().equals("N")) {
			intent = new Intent(this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", "FIRST");
		} else {
			intent = new Intent(this, HomeActivity.class);
			intent.putExtra("START_TYPE", "MYCARD");
			intent.putExtra("CARD_ID", "FIRST");
			intent.putExtra("SELF_KILL", false);
			requestOfferDownload((Handler) null, (String) null);
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startScreen(intent);
		closeScreen();

	}

	/**
	 * Deletes the marketing message once its lifetime is over.
	 */
	private void handleReadMessage(MarketingInfo msg) {
		log.debug("handle_read_messages");
		long curTime = System.currentTimeMillis(); // Get current time in millis

		long msgLifeTime = ApplicationContext.getSettings().getMsgLifeTime();

		long msgTime = 0;

		try {
			msgTime = dateTimeFormat.parse(msg.getMsgStatusDateTime()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A lifetime setting of 0 turns deletion off altogether.
		if (msgLifeTime != 0) {
			long elapsedTime = curTime - msgTime;

			pushLog.debug("Elapsed time: " + Long.toString(elapsedTime));

			pushLog.debug("MsgLifeTime: " + Long.toString(msgLifeTime));

			if (elapsedTime >= msgLifeTime) {
				// Message is over-aged, delete it
				log.debug("message lifetime over. delete this message");
				deleteMarketingMessage(msg.getMsgId());
			}
		}
	}

	/**
	 * The blank MarketingInfo only serves as a handle for deleteById on the writable database.
	 */
	private void deleteMarketingMessage(String msgId) {
		dbHelper = new DatabaseHelper();
		MarketingInfo msg = new MarketingInfo();
		msg.deleteById(dbHelper.getWritableDatabase(), msgId);
	}

	/**
	 * Returns true unless the coupon is REDEEMED, its redeemable count is "0", and the time since
	 * its status change, in seconds, reaches the downloader's removal delay. In that case a coupon
	 * reported "Y" is deleted, any other is saved as VOIDED, and the method returns false.
	 * Example: status changed 7,200 s ago, delay 3,600, count "0" gives false.
	 */
	private boolean handleRedeemedCoupon(CouponInfo ci) {
		log.debug("handle_reddemed_offer");
		boolean result = true; // Assume not expired or deleted

		long curTime = System.currentTimeMillis(); // Get current time in millis

		long couponTime = 0;

		if (ci.getStatus().equals("REDEEMED")) {
			try {
				// If parsing fails, couponTime stays 0, so the coupon counts as older than any
				// removal delay.
				couponTime = DateUtils.toMillis(ci.getStatusDateTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Divided by 1000 because the removal delay is compared in seconds.
			long elapsedTime = (curTime - couponTime) / 1000;

			if (elapsedTime >= CouponDownloader.getInstance().getCouponRemovalDelay() && ci.getRedeemableCount().equals("0")) {
				// Coupon is over-aged, delete it
				log.debug("Redeemed Coupon is expired!");
				log.debug("Redeemed Coupon is expired! ci.getIsReported()"+ci.getIsReported());
				log.debug("Redeemed Coupon is expired! ci.getRedeemableCount()"+ci.getRedeemableCount());
				
				if (ci.getIsReported().equals("Y")) {
					log.debug("voided & reported coupon delete!");
					deleteCoupon(ci.getCouponId());
				} else {
					log.debug("update the status from redeemed to voided!");
					ci.setStatus("VOIDED");
					saveCoupon(ci);
				}
				
				result = false;
			}
		}

		return result;
	}

	/**
	 * Writes the message's current fields through update on the writable database.
	 */
	private void saveMarketingMessage(MarketingInfo cmd) {
		dbHelper = new DatabaseHelper();
		cmd.update(dbHelper.getWritableDatabase());
	}

	/**
	 * Persists the coupon's current fields, for example the VOIDED status set by
	 * handleRedeemedCoupon.
	 */
	private void saveCoupon(CouponInfo ci) {
		dbHelper = new DatabaseHelper();
		ci.update(dbHelper.getWritableDatabase());
	}

	/**
	 * Deletes by id through a blank CouponInfo used only as a handle.
	 */
	private void deleteCoupon(String couponId) {
		dbHelper = new DatabaseHelper();
		CouponInfo ci = new CouponInfo();

		ci.deleteById(dbHelper.getWritableDatabase(), couponId);
		
	}

	private void handleMarketingMessageList(ArrayList<MarketingInfo> list) {
	}

	private void handleCouponList(ArrayList<CouponInfo> list) {

	}

	/**
	 * Ends the loading state, then picks what to show. On success all four lists are reread from
	 * the database, and an empty result shows offer_offerlist_text_02. On failure the lists
	 * already in memory are kept, and only if all four are empty is offer_offerlist_text_03 shown
	 * instead of the list.
	 */
	private void refreshOfferList(boolean isSuccess) {
		isLoadingVisible = false;
		loadingPanel.setVisibility(View.GONE);
		reloadButton.setVisibility(View.VISIBLE);
		
		if(isSuccess){
			marketingMessages = new ArrayList<MarketingInfo>();
			// loadMarketingMessages and loadCoupons also assign their fields themselves, so the
			// empty lists created just before are replaced at once.
			marketingMessages = loadMarketingMessages();
			coupons = new ArrayList<CouponInfo>();
			coupons = loadCoupons();
			pointsOffers = new ArrayList<LoyaltyOfferInfo>();
			pointsOffers = loadPointsOffers();
			rewardOffers = new ArrayList<LoyaltyCertificate>();
			rewardOffers = loadRewardOffers();
			
			log.debug("Print Client Offer Info 2");
			handleCouponList(coupons);
			
			if (coupons.size() == 0 && marketingMessages.size() == 0 && pointsOffers.size() == 0 && rewardOffers.size() == 0) {
				// show comment screen
				offerListLayout.setVisibility(View.GONE);
				commentLayout.setVisibility(View.VISIBLE);
				commentText.setText(R.string.offer_offerlist_text_02);
			} else {
				initLayout();
			}
		}
		else{
			if (coupons.size() == 0 && marketingMessages.size() == 0 && pointsOffers.size() == 0 && rewardOffers.size() == 0) {
				// show comment screen
				offerListLayout.setVisibility(View.GONE);
				commentLayout.setVisibility(View.VISIBLE);
				commentText.setText(R.string.offer_offerlist_text_03);
			} else {
				initLayout();
			}
		}
	}

	/**
	 * Enters the loading state. With started false, the call from initApp while a download runs,
	 * cached items are shown through initLayout if any exist. With started true, the list already
	 * on screen is left alone and only an empty state switches to offer_offerlist_text_01.
	 */
	private void updateListState(boolean started) {
		isLoadingVisible = true;
		loadingPanel.setVisibility(View.VISIBLE);
		reloadButton.setVisibility(View.INVISIBLE);

		if (!started) {
			if (coupons.size() == 0 && marketingMessages.size() == 0 && pointsOffers.size() == 0 && rewardOffers.size() == 0) {
				offerListLayout.setVisibility(View.GONE);
				commentLayout.setVisibility(View.VISIBLE);
				commentText.setText(R.string.offer_offerlist_text_01);
			} else {
				initLayout();
			}
		} else {
			if (coupons.size() == 0 && marketingMessages.size() == 0 && pointsOffers.size() == 0 && rewardOffers.size() == 0) {
				offerListLayout.setVisibility(View.GONE);
				commentLayout.setVisibility(View.VISIBLE);
				commentText.setText(R.string.offer_offerlist_text_01);
			}
		}
	}

	/**
	 * Rebuilds listItems and installs a new adapter on every call. A click resolves the row to its
	 * source list through getOrgPos and opens the matching detail screen.
	 */
	private void initLayout() {
		log.debug("init_layout");

		offerListLayout.setVisibility(View.VISIBLE);

		commentLayout.setVisibility(View.GONE);

		offerListView = (ListView) findViewById(R.id.listview_offer);

		buildListItems();
		
		adapter = new OfferListAdapter(this);
		
        offerListView.setAdapter(adapter);
        
		offerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				log.debug("click item : " + position);
				OfferInfo item = listItems.get(position);
				
				if (item.getType().equals(OfferInfo.couponType)) {
					// The redeemed-coupon expiry is checked again at click time, because the
					// coupon may have aged past the removal delay since the list was built.
					CouponInfo ci = coupons.get(listItems.get(position).getOrgPos());
					if (handleRedeemedCoupon(ci)) { // check expiration for
													// redeemed coupon
						Intent intent = createOfferDetailsIntent(coupons.get(listItems.get(position).getOrgPos()));
						startScreen(intent);
					} else {
						// coupon has expired
						showPopup(OfferListActivity.this, null, getString(R.string.offer_offerdetails_popup_text_03), getString(R.string.general_button_ok),
								new Runnable() {

									@Override
									public void run() {
										// After the popup, initApp reloads everything, which drops
										// the coupon that was just voided or deleted.
										initApp();
									}

								}, null, null, null, null);						
					}
				} else if(item.getType().equals(OfferInfo.marketingType)) {
					Intent intent = createMarketingDetailsIntent(marketingMessages.get(item.getOrgPos()));
					startScreen(intent);
				} else if(item.getType().equals(OfferInfo.loyaltyOfferType)) {					
					Intent intent = createPointsOfferIntent(pointsOffers.get(item.getOrgPos()));
					startScreen(intent);
				} else if(item.getType().equals(OfferInfo.loyaltyCertificateType)) {					
					Intent intent = createRewardScanIntent(rewardOffers.get(item.getOrgPos()));
					startScreen(intent);
				}
			}

		});
	}

	/**
	 * Appends coupons, then marketing messages, then, only with a session and loyalty opt-in,
	 * points offers and rewards. Each entry stores its index in its own source list as orgPos. An
	 * expiry that cannot be derived stays null, so the entry sorts last. The loyalty lists are
	 * still loaded when opted out; they are just left out here.
	 */
	private void buildListItems() {
		listItems.clear();

		// add coupons
		for (int i = 0; i < coupons.size(); i++) {
			CouponInfo item = coupons.get(i);
			
			OfferInfo offer = new OfferInfo();
			offer.setId(item.getCouponId());
			offer.setType(OfferInfo.couponType);
			offer.setDescription(item.getDescription());
			// orgPos indexes coupons here, marketingMessages in the next loop, and so on, so the
			// same number recurs across types.
			offer.setOrgPos(i);
			offer.setPublishDateTime(item.getPublishDateTime());
			offer.setStatus(item.getStatus());
			offer.setTitle(item.getCouponTitle());
			
			Date itemDate = null;
			
			try {
				itemDate = dateTimeFormat.parse(item.getExpireDateTime());
				offer.setExpireDateTime(itemDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			listItems.add(offer);
		}

		// add marketing message
		for (int i = 0; i < marketingMessages.size(); i++) {
			MarketingInfo item = marketingMessages.get(i);
			
			OfferInfo offer = new OfferInfo();
			offer.setId(item.getMsgId());
			offer.setType(OfferInfo.marketingType);
			offer.setDescription(item.getDescription());
			offer.setOrgPos(i);
			offer.setPublishDateTime(item.getPublishDateTime());
			offer.setStatus(item.getMsgStatus());
			offer.setTitle(item.getMsgTitle());
			
			Date itemDate = null;
			
			try {
				// A marketing expiry is the publish time plus the lifetime in milliseconds; for
				// example a lifetime string of "86400000" expires one day after publishing.
				itemDate = dateTimeFormat.parse(item.getPublishDateTime());
				long lifeTime = Long.parseLong(item.getMsgLifeTime());
				offer.setExpireDateTime(new Date(itemDate.getTime() + lifeTime));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			listItems.add(offer);
		}
		
		// add loyalty data
		if (ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()) {
			// add points offers
			for (int i = 0; i < pointsOffers.size(); i++) {
				LoyaltyOfferInfo item = pointsOffers.get(i);
				
				OfferInfo offer = new OfferInfo();
				offer.setId(item.getOfferCode());
				offer.setType(OfferInfo.loyaltyOfferType);
				offer.setDescription(item.getDescription());
				offer.setOrgPos(i);
				offer.setPublishDateTime(item.getStartDate());
				offer.setStatus(item.getStatus());
				offer.setTitle(item.getOfferName());
				
				Date itemDate = null;
				
				try {
					itemDate = displayDateFormat.parse(item.getEndDate());
					offer.setExpireDateTime(itemDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				listItems.add(offer);
				
				// For Offline download thumbnails.....
				String imageUrl = item.getImageBaseUrl() + item.getImage();
				try {
					imageLoader.loadImage(imageUrl, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// add reward offer
			for (int i = 0; i < rewardOffers.size(); i++) {
				LoyaltyCertificate item = rewardOffers.get(i);
				
				OfferInfo offer = new OfferInfo();
				offer.setId(item.getCertificateNumber());
				offer.setType(OfferInfo.loyaltyCertificateType);
				offer.setDescription(item.getDescription());
				offer.setOrgPos(i);
				// Certificates have no publish time, so an empty string is stored.
				offer.setPublishDateTime("");
				offer.setStatus(item.getStatus());
				offer.setTitle(item.getCertificateName());
				
				Date itemDate = null;
				
				try {
					itemDate = shortDateFormat.parse(item.getExpiryDate());
					offer.setExpireDateTime(itemDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				listItems.add(offer);
			}
		}
		
		// Sort by the expiration date
		Collections.sort(listItems, new Comparator() {
			@Override
			public int compare(Object arg0, Object arg1) {
				OfferInfo p0 = (OfferInfo) arg0; // Cast to OfferInfo
				OfferInfo p1 = (OfferInfo) arg1;
				
				int rc = 0;
				
				if(p0.getExpireDateTime() != null && p1.getExpireDateTime() != null) {
					
					rc = p0.getExpireDateTime().compareTo(p1.getExpireDateTime());
					
					if(rc == 0) { // compare the origianl position
						rc = compareListItems(p0, p1);
					}
					
				} else if(p0.getExpireDateTime() == null && p1.getExpireDateTime() != null){
					rc = 1; // put the broken data in last position
				} else if(p1.getExpireDateTime() == null && p0.getExpireDateTime() != null) {
					rc = -1;
				}
				
				return rc;
			}
		});
		
		for(int i=0; i < listItems.size(); i++) {
			OfferInfo p = listItems.get(i);
		}
	}

	/**
	 * Returns -1, 0 or 1 by comparing the two source-list indexes.
	 */
	public int compareListItems(OfferInfo p0, OfferInfo p1) {
		
		int p0Pos = p0.getOrgPos();
		int p1Post = p1.getOrgPos();
		
		int rc = 0;
		
		if(p0Pos < p1Post) { // p0 move up
			rc = -1;
		} else if(p0Pos > p1Post) { // p0 move down
			rc = 1;
		}
		
		return rc;
	}

	/**
	 * Returns the rows that CouponInfo.findNew reads from the readable database.
	 */
	private ArrayList<CouponInfo> queryActiveCoupons() {
		dbHelper = new DatabaseHelper();
		CouponInfo item = new CouponInfo();
		ArrayList<CouponInfo> items = item.findNew(dbHelper.getReadableDatabase());
		
		return items;
	}
	
	/**
	 * Returns the rows from MarketingInfo.selectNewOrdered, in the order that query gives them.
	 */
	private ArrayList<MarketingInfo> queryReadableMessages() {
		dbHelper = new DatabaseHelper();
		MarketingInfo item = new MarketingInfo();
		ArrayList<MarketingInfo> items = item.selectNewOrdered(dbHelper.getReadableDatabase());

		return items;
	}

	/**
	 * Returns the rows from CouponInfo.findViewedOrRedeemed.
	 */
	private ArrayList<CouponInfo> queryRedeemedCoupons() {
		dbHelper = new DatabaseHelper();
		CouponInfo item = new CouponInfo();
		ArrayList<CouponInfo> items = item.findViewedOrRedeemed(dbHelper.getReadableDatabase());

		return items;
	}

	/**
	 * Returns the rows from selectViewedOrNotViewedOrdered; initApp also uses this list for the
	 * lifetime purge.
	 */
	private ArrayList<MarketingInfo> queryDownloadedMessages() {
		dbHelper = new DatabaseHelper();
		MarketingInfo item = new MarketingInfo();
		ArrayList<MarketingInfo> items = item.selectViewedOrNotViewedOrdered (dbHelper.getReadableDatabase());

		return items;
	}

	/**
	 * Concatenates the findNew rows and then the viewed-or-redeemed rows, in that order. The
	 * coupons field itself is replaced here, so it already refers to the returned list before any
	 * caller assigns it.
	 */
	private ArrayList<CouponInfo> loadCoupons() {
		ArrayList<CouponInfo> activeCoupons = new ArrayList<CouponInfo>();
		ArrayList<CouponInfo> redeemedCoupons = new ArrayList<CouponInfo>();

		activeCoupons = queryActiveCoupons();
		redeemedCoupons = queryRedeemedCoupons();

		int i = 0;

		coupons = new ArrayList<CouponInfo>();

		for (i = 0; i < activeCoupons.size(); i++) {
			coupons.add(activeCoupons.get(i));
		}

		for (i = 0; i < redeemedCoupons.size(); i++) {
			coupons.add(redeemedCoupons.get(i));
		}

		return coupons;
	}

	/**
	 * Concatenates the selectNewOrdered rows and then the selectViewedOrNotViewedOrdered rows into
	 * a new marketingMessages field, and returns that same list.
	 */
	private ArrayList<MarketingInfo> loadMarketingMessages() {
		ArrayList<MarketingInfo> readableMessages = new ArrayList<MarketingInfo>();
		ArrayList<MarketingInfo> downloadedMessages = new ArrayList<MarketingInfo>();

		readableMessages = queryReadableMessages();
		downloadedMessages = queryDownloadedMessages();

		int i = 0;

		marketingMessages = new ArrayList<MarketingInfo>();

		for (i = 0; i < readableMessages.size(); i++) {
			marketingMessages.add(readableMessages.get(i));
		}

		for (i = 0; i < downloadedMessages.size(); i++) {
			marketingMessages.add(downloadedMessages.get(i));
		}

		return marketingMessages;
	}

	/**
	 * Reads points offers whatever the opt-in state; buildListItems decides whether they are
	 * shown.
	 */
	private ArrayList<LoyaltyOfferInfo> loadPointsOffers() {
		dbHelper = new DatabaseHelper();
		LoyaltyOfferInfo item = new LoyaltyOfferInfo();
		ArrayList<LoyaltyOfferInfo> items = item.selectNewOrViewed(dbHelper.getReadableDatabase());

		return items;
	}

	/**
	 * Reads reward certificates the same way; opt-in is enforced only when the list is built.
	 */
	private ArrayList<LoyaltyCertificate> loadRewardOffers() {
		dbHelper = new DatabaseHelper();
		LoyaltyCertificate item = new LoyaltyCertificate();
		ArrayList<LoyaltyCertificate> items = item.selectNewOrViewed(dbHelper.getReadableDatabase());

		return items;
	}

	@Override
	public void onDestroy() {
		if(adapter != null) {
			adapter.recycleViews();
		}
		
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			log.debug("offerlist key back : start home activity...");

			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("START_TYPE", "STORED");
			intent.putExtra("CARD_ID", "FIRST");
			intent.putExtra("SELF_KILL", false);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startScreen(intent);
			closeScreen();
			return false;
		} else {
			return false;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		isDataLoaded = false;
		
		MarketingMsgManager.getInstance().requestStopDownload();
		// Unregister with download manager
		MarketingMsgManager.getInstance().unregisterListener();
		unregisterReceiver(marketingMessageUpdateReceiver);
		
		CouponDownloader.getInstance().stopCouponDownload();
		CouponDownloader.getInstance().unregisterListener();
		unregisterReceiver(couponUpdateReceiver);

		
		if (ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()){
			
			LoyaltyOfferManager.getInstance().stopDownload();
			LoyaltyOfferManager.getInstance().unregisterListener();
			if (loyaltyOfferUpdateReceiver != null)
				unregisterReceiver(loyaltyOfferUpdateReceiver);

			LoyaltyCertificateManager.getInstance().stopDownload();
			LoyaltyCertificateManager.getInstance().unregisterListener();
			if (loyaltyCertificateUpdateReceiver != null)
				unregisterReceiver(loyaltyCertificateUpdateReceiver);
		}
		
		// Pairs with the setDeleting(true) call in onResume.
		ApplicationContext.setDeleting(false);
	}

	@Override
	public void onResume() {
		log.debug("Called onResume");
		super.onResume();

		selectOffersMenu();
		
		initApp();
		registerReceivers();
		
		ApplicationContext.setDeleting(true);
		
		
		// RESULT_TYPE is read from the launching intent, and "SHARE" triggers the same refresh as
		// the reload button.
		String sStartType = getIntent().getStringExtra("RESULT_TYPE");
		
		if (!TextUtils.isEmpty(sStartType) && sStartType.equals("SHARE")) {
			
			log.debug("the sStartType is : " + sStartType);
			
			if (!isLoadingVisible) {
				if (ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()){
					requestLoyaltyProfile();
				}
							
				requestOfferDownload(handler, null);
				updateListState(true);
			}
		}
	}
		
	/**
	 * Initializes the views and the offer data, and registers the download listeners.
	 */
	private void initApp() {
		log.debug("Called init_app");

		// These views must be bound before refreshOfferList or updateListState is called further
		// down.
		commentLayout = (RelativeLayout) findViewById(R.id.layout_main_comment);
		commentText = (TextView) findViewById(R.id.txt_main_comment);
		offerListLayout = (RelativeLayout) findViewById(R.id.layout_offer_list);
		loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);

		reloadButton = (ImageButton) findViewById(R.id.offerreloadbtn);
		reloadButton.setOnClickListener(reloadClickListener);

		// Set up tutorial button
		if(ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()) {
			findViewById(R.id.id_img_divider_offer_list).setVisibility(View.VISIBLE);
			ImageButton ib = (ImageButton) findViewById(R.id.id_how_it_works);
			ib.setVisibility(View.VISIBLE);
			ib.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					if(NetworkUtil.isNetworkAvailable(ApplicationContext.getAppContext())) {
						requestHowItWorksInfo();
							
					} else {
						showPopup(OfferListActivity.this, getString(R.string.general_popup_title_noconnectivity), getResources().getString(
								R.string.error_msg_no_network), getString(R.string.general_button_ok), null, null, null, null, null);
					}
				}
			});
		}
		
		setupPointWidget();
		
		// Set up learn more layout
		View learnMoreView = findViewById(R.id.layout_learn_more);
		// The learn-more panel appears only when the user has not opted into loyalty.
		if(ApplicationContext.getSettings().isLoyaltyOptIn()) { // already have loyalty
			learnMoreView.setVisibility(View.GONE);
		} else {
			learnMoreView.setVisibility(View.VISIBLE);
			
			Button learnMoreBtn = (Button) learnMoreView.findViewById(R.id.id_button_learn_more);
			learnMoreBtn.setOnClickListener(new View.OnClickListener()
			{
			
				@Override
				public void onClick(View v) {
				
					Intent intent = new Intent(OfferListActivity.this, LoyaltyBenefitsActivity.class);
					int code;
										
					// With a session the user is sent to enrol, with request code 1030; without
					// one, to sign up, with 1010.
					if(ApplicationContext.hasSession()) {
			        	 
						intent.putExtra("START_TYPE", "ENROLL");
						code = 1030;
			         } else {
			        	 intent.putExtra("START_TYPE", "SIGNUP");
			        	 code = 1010;
			         }
					
					startScreenForResult(intent, code);
				}
				
			});
		}

		// The lifetime purge runs on the downloaded messages before the lists are loaded, so
		// deleted messages never reach the screen.
		marketingMessages = queryDownloadedMessages();

		log.debug("init_app count : " + marketingMessages.size());

		for (int i = 0; i < marketingMessages.size(); i++) {
			
			MarketingInfo cmd = marketingMessages.get(i);

			handleReadMessage(cmd);
		}

		// Redeemed coupons are checked and voided or deleted first; loadCoupons then rereads the
		// database, so the updated statuses are picked up.
		coupons = this.loadRedeemableCoupons();

		log.debug("init_app count : " + coupons.size());

		for (int i = 0; i < coupons.size(); i++) {
			CouponInfo ci = coupons.get(i);
			handleRedeemedCoupon(ci); // check coupons which were redeemed at least once before.
		}

		coupons = loadCoupons();

		log.debug("Print Client Offer Info");

		handleCouponList(coupons);

		pointsOffers = loadPointsOffers();
		rewardOffers = loadRewardOffers();
		
		isDataLoaded = true;

		// While any download runs, cached items are shown with the loading panel; otherwise the
		// list is refreshed at once through the success path.
		if (CouponDownloader.getInstance().isDownloading() || MarketingMsgManager.getInstance().isDownloading()
				|| LoyaltyOfferManager.getInstance().isDownloading() || LoyaltyCertificateManager.getInstance().isDownloading()) {
			log.debug("coupon is downloading.....");			
			updateListState(false);
		} else {
			log.debug("coupon is not downloading...");
			refreshOfferList(true);
		}

		// In all four listeners a result of 0 counts as success and updates the menu badge, and
		// the list is refreshed only once every downloader is idle, so the last one to finish
		// decides between success and failure text.
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {

			@Override
			public void onDownloadComplete(int result) {
				log.debug(">>>>>>>MarketingMsgDownloadManager Listener :  onComplete " + result);
				
				if(0 == result) {
					updateMenuBadge();
				}
				
				if (!isContinueDownloading()) {
					if(0 == result) {
						refreshOfferList(true);
					} else {
						refreshOfferList(false);
					}
				}
			}

			@Override
			public void onDownloadStart() {
				log.debug("Listener :  onStarted");
				updateListState(true);
			}
		});

		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {

			@Override
			public void onDownloadDone(int result) {
				log.debug(">>>>>>>CouponDownloadManager Listener :  onComplete " + result);
				
				if(0 == result) {
					updateMenuBadge();
				}
				
				if (!isContinueDownloading()) {
                    if(0 == result){
                        refreshOfferList(true); // Refresh after download is complete
                    }else{
                        refreshOfferList(false); // Refresh after download is complete
                    }
                }
			}

			@Override
			public void onDownloadStart() {
				log.debug("Listener :  onStarted");
				updateListState(true);
			}
		});
		
		LoyaltyOfferManager.getInstance().registerListener(new DownloadListener() {

			@Override
			public void onComplete(int result) {
				log.debug(">>>>>>>LoyaltyOfferDownloadManager Listener :  onComplete " + result);
				
				if(0 == result) {
					updateMenuBadge();
				}
				
				if (!isContinueDownloading()) {
                    if(0 == result){
                        refreshOfferList(true); // Refresh after download is complete
                    }else{
                        refreshOfferList(false); // Refresh after download is complete
                    }
                }
			}

			@Override
			public void onStart() {
				log.debug("Listener :  onStarted");
				updateListState(true);
			}
		});

		LoyaltyCertificateManager.getInstance().registerListener(new DownloadListener() {

			@Override
			public void onComplete(int result) {
				log.debug(">>>>>>>LoyaltyCertificateDownloadManager Listener :  onComplete " + result);
				
				if(0 == result) {
					updateMenuBadge();
				}
				
				if (!isContinueDownloading()) {
                    if(0 == result){
                        refreshOfferList(true); // Refresh after download is complete
                    } else if(2 == result){
						refreshOfferList(true); // Refresh after download is complete
                    } else {
                        refreshOfferList(false); // Refresh lists after download fails
                    }
                }
			}

			@Override
			public void onStart() {
				log.debug("Listener :  onStarted");
				updateListState(true);
			}
		});
	}

	/**
	 * Returns the rows from CouponInfo.findRedeemed, which initApp passes through
	 * handleRedeemedCoupon.
	 */
	private ArrayList<CouponInfo> loadRedeemableCoupons() {
		dbHelper = new DatabaseHelper();
		CouponInfo ci = new CouponInfo();
		ArrayList<CouponInfo> list = ci.findRedeemed(dbHelper.getReadableDatabase());
		return list;
	}

	/**
	 * Both push actions go into one filter shared by every receiver registered here, so either
	 * action reaches each receiver and restarts coupon, marketing and, when registered, both
	 * loyalty downloads.
	 */
	private void registerReceivers() {
		final IntentFilter intentFilter = new IntentFilter();

		couponUpdateReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				log.debug("ACTION_PUSH_OFFER_UPDATE onReceive");

				// Block simultaneous downloads
				if (CouponDownloader.getInstance().isDownloading()) {
					// Coupon is downloading already. Wait for completion and then download again
					IntentFilter intentFilter = new IntentFilter();
					BroadcastReceiver downloadingDoneBR = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							log.debug("downloadingDoneBR :  onReceive");
							// Turn off this broadcast receiver
							context.unregisterReceiver(this);
							// Now can start download
							CouponDownloader.getInstance().resetLastCouponDate();
							CouponDownloader.getInstance().requestCouponDownload(handler, null);
							updateListState(true);
						}
					};
					intentFilter.addAction("ACTION_COUPON_DOWNLOAD_DONE");
					getApplicationContext().registerReceiver(downloadingDoneBR, intentFilter);
				} else {
					// Download can start now
					CouponDownloader.getInstance().resetLastCouponDate();
					CouponDownloader.getInstance().requestCouponDownload(handler, null);
					updateListState(true);
				}
			}
		};
		// Receives the marketing message update broadcasts
		marketingMessageUpdateReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				log.debug("ACTION_PUSH_MARKETING_MSG_UPDATE onReceive");
				
				// Same wait-then-retry pattern as for coupons, keyed on
				// ACTION_MARKETINGMSG_DOWNLOAD_DONE.
				if (MarketingMsgManager.getInstance().isDownloading()) {
					IntentFilter intentFilter = new IntentFilter();
					BroadcastReceiver downloadingDoneBR = new BroadcastReceiver() {
						
						@Override
						public void onReceive(Context context, Intent intent) {
							log.debug("downloadingDoneBR :  onReceive");
							// Turn off this broadcast receiver
							context.unregisterReceiver(this);
							// Now can start download
							MarketingMsgManager.getInstance().resetLastDownloadTime();
							MarketingMsgManager.getInstance().requestDownload(handler, null);
							updateListState(true);
						}
					};
					intentFilter.addAction("ACTION_MARKETINGMSG_DOWNLOAD_DONE");
					getApplicationContext().registerReceiver(downloadingDoneBR, intentFilter);
				} else {
					// Download can start now
					MarketingMsgManager.getInstance().resetLastDownloadTime();
					MarketingMsgManager.getInstance().requestDownload(handler, null);
					updateListState(true);
				}
			}
		};
		intentFilter.addAction("ACTION_PUSH_OFFER_UPDATE");
		intentFilter.addAction("ACTION_PUSH_MARKETING_MSG_UPDATE");
		registerReceiver(couponUpdateReceiver, intentFilter);
		registerReceiver(marketingMessageUpdateReceiver, intentFilter);
		
		// register loyalty Receivers
		if (ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()){
			
			// Throttles loyalty profile requests. The interval setting is multiplied by 60, and
			// the elapsed milliseconds are divided by 1000, so both are seconds. Example: an
			// interval of 30 gives 1,800 s; if the last sync was 1,000 s ago no request is sent
			// and the widget is refreshed from stored settings after 500 ms.
			long currentReqTime = System.currentTimeMillis();
			lastCouponRequestTime = ApplicationContext.getSettings().getLastLoyaltyProfileInfoSync();	
			
			log.debug("  -requestCouponDownload : last " + lastCouponRequestTime  + "  " + Long.toString(currentReqTime));
			
			long retryIntervalSeconds = ApplicationContext.getSettings().getLoyaltyProfileInfoAccessInterval() * 60;
			
			log.debug("getCoupon api access interval = " + retryIntervalSeconds);
			long elapsedRequestTime = (currentReqTime-lastCouponRequestTime)/1000; 
			// Attempt to re-download
			if (elapsedRequestTime > retryIntervalSeconds) {
				log.debug("  -requestCouponDownload : try to downloading after access interval since the last  trial.");
				
				requestLoyaltyProfile();
			} else {
				handler.postDelayed(new Runnable() {					
					@Override
					public void run() {
						refreshPointWidget();
					}
				}, 500);
			}
			
			// Receives the update broadcasts for the loyalty offers
			loyaltyOfferUpdateReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					log.debug("ACTION_PUSH_OFFER_UPDATE onReceive");
		
					// Wait-then-retry as above, keyed on ACTION_LOYALTYOFFER_DOWNLOAD_DONE and
					// passing the application context to the manager.
					if (LoyaltyOfferManager.getInstance().isDownloading()) {
						// Already downloading. Wait for completion and then download again
						IntentFilter intentFilter = new IntentFilter();
						BroadcastReceiver downloadingDoneBR = new BroadcastReceiver() {
							@Override
							public void onReceive(Context context, Intent intent) {
								log.debug("downloadingDoneBR :  onReceive");
								// Turn off this broadcast receiver
								context.unregisterReceiver(this);
								// Now can start download
								LoyaltyOfferManager.getInstance().resetLastDownloadTime();
								LoyaltyOfferManager.getInstance().requestDownload(getApplicationContext(), handler, null);
								updateListState(true);
							}
						};
						intentFilter.addAction("ACTION_LOYALTYOFFER_DOWNLOAD_DONE");
						getApplicationContext().registerReceiver(downloadingDoneBR, intentFilter);
					} else {
						// Download can start now
						LoyaltyOfferManager.getInstance().resetLastDownloadTime();
						LoyaltyOfferManager.getInstance().requestDownload(getApplicationContext(), handler, null);
						updateListState(true);
					}
				}
			};
			
			loyaltyCertificateUpdateReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					log.debug("ACTION_PUSH_OFFER_UPDATE onReceive");
		
					// Same pattern for certificates, keyed on
					// ACTION_LOYALTYCERTIFICATE_DOWNLOAD_DONE.
					if (LoyaltyCertificateManager.getInstance().isDownloading()) {
						// Already downloading. Wait for completion and then download again
						IntentFilter intentFilter = new IntentFilter();
						BroadcastReceiver downloadingDoneBR = new BroadcastReceiver() {
							@Override
							public void onReceive(Context context, Intent intent) {
								log.debug("downloadingDoneBR :  onReceive");
								// Turn off this broadcast receiver
								context.unregisterReceiver(this);
								// Now can start download
								LoyaltyCertificateManager.getInstance().resetLastDownloadTime();
								LoyaltyCertificateManager.getInstance().requestDownload(getApplicationContext(), handler, null);
								updateListState(true);
							}
						};
						intentFilter.addAction("ACTION_LOYALTYCERTIFICATE_DOWNLOAD_DONE");
						getApplicationContext().registerReceiver(downloadingDoneBR, intentFilter);
					} else {
						// Download can start now
						LoyaltyCertificateManager.getInstance().resetLastDownloadTime();
						LoyaltyCertificateManager.getInstance().requestDownload(getApplicationContext(), handler, null);
						updateListState(true);
					}
				}
			};
			
			registerReceiver(loyaltyOfferUpdateReceiver, intentFilter);
			registerReceiver(loyaltyCertificateUpdateReceiver, intentFilter);
		}
	}
	
	// general request loyalty profile
	private void requestLoyaltyProfile() {
		log.debug("-requestGetLoyaltyProfileInfo");
		ApplicationContext.getSettings().setLoyaltyUpdated(false);
		LoyaltyProfileInfoTransaction trx = new LoyaltyProfileInfoTransaction();      		
		JobScheduler.getInstance().enqueue(trx, handler);    
	}

	/**
	 * Bound in initApp; refreshOfferList and updateListState both dereference this panel and the
	 * reload button below.
	 */
	private RelativeLayout loadingPanel;

	private ImageButton reloadButton;
	
	/**
	 * Highlights the offers button in the inherited bottom menu and refreshes its badge.
	 */
	private void selectOffersMenu() {
		super.selectMenuButton(R.id.id_button_menu_offer);
		
		updateMenuBadge();
	}

	/**
	 * Shows the guest image when opted out, otherwise the points widget. The PointsBarView is
	 * created only once and attached to the decor view; points are filled in only by
	 * refreshPointWidget.
	 */
	private void setupPointWidget() {
		
		if (!ApplicationContext.getSettings().isLoyaltyOptIn()) {
			ImageView img = (ImageView)findViewById(R.id.image_ddperks_guest);
			img.setVisibility(View.VISIBLE);			
		} else {
			findViewById(R.id.point_widget).setVisibility(View.VISIBLE);
			if (pointWidget == null) {
				pointWidget = new PointsBarView(this);
				pointWidget.initLayout2(getWindow().getDecorView());
			}			
		}
	}
   
	/**
	 * Reads the current points and the points to the next reward from settings and shows them in
	 * the expanded widget, creating the widget first if setupPointWidget has not.
	 */
	private void refreshPointWidget() {		
		if (!ApplicationContext.getSettings().isLoyaltyOptIn()) {
			ImageView img = (ImageView)findViewById(R.id.image_ddperks_guest);
			img.setVisibility(View.VISIBLE);			
		} else {
			findViewById(R.id.point_widget).setVisibility(View.VISIBLE);
			int numPoints = ApplicationContext.getSettings().getCurrentPoint();
			int pendingCups = ApplicationContext.getSettings().getPointsToNextReward();

			if (pointWidget == null) {
				// Do this to get the object for the first time
				pointWidget = new PointsBarView(this);
				pointWidget.initLayout2(getWindow().getDecorView());
				pointWidget.showPoints(numPoints,  pendingCups);
				pointWidget.expand();
				log.debug("update point widget (if)");
			} else {
				log.debug("update point widget");
				pointWidget.showPoints(numPoints,  pendingCups);
				pointWidget.expand();
			}
		}
	}
	
	/**
	 * Ignored while loading; otherwise it requests the loyalty profile when opted in, starts the
	 * offer download and enters the loading state.
	 */
	private View.OnClickListener reloadClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			if(!isLoadingVisible) {
				if (ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()){
					requestLoyaltyProfile();
				}
				
				requestOfferDownload(handler, null);
				updateListState(true);
			}
		}
	};

	/**
	 * Returns true while any of the offer downloads is still running.
	 */
	private boolean isContinueDownloading() {
		boolean couponDownloading = CouponDownloader.getInstance().isDownloading();
		boolean marketingMsgDownloading = MarketingMsgManager.getInstance().isDownloading();
		boolean offerDownloading = LoyaltyOfferManager.getInstance().isDownloading();
		boolean certificateDownloading = LoyaltyCertificateManager.getInstance().isDownloading();
		// The non-short-circuit OR is used here, so all four states are read and appear in the log
		// line.
		boolean downloading = couponDownloading | marketingMsgDownloading | offerDownloading | certificateDownloading;
		log.debug("isContinueDownloading : [" + downloading + "] Coupon = " + couponDownloading + ", MarketingMsg = "
				+ marketingMsgDownloading + ", Offer = " + offerDownloading + ", Certificate = " + certificateDownloading);
		return downloading;
	}

	@Override
	protected void onProcessPositive(JobResult result) {
		log.debug("onProcessPositive");
		switch (result.getType()) {
		case 52:
			MarketingMsgManager.getInstance().onDownloadFinished(result);
			
			if (!isContinueDownloading()) {
				refreshOfferList(true);
			}
			
			updateMenuBadge();
			
			break;
			
		case 37:
			CouponDownloader.getInstance().notifyCouponDownloadDone(result);
			
			if (!isContinueDownloading()) {
				refreshOfferList(true); // Refresh after download is complete
			}
			
			updateMenuBadge();
			
			break;
		
		case 206:
			LoyaltyOfferManager.getInstance().onDownloadDone(result);
			
			if (!isContinueDownloading()) {
				refreshOfferList(true);
			}
			
			updateMenuBadge();
			break;

		case 207:
			LoyaltyCertificateManager.getInstance().notifyDownloadDone(result);
			
			if (!isContinueDownloading()) {
				refreshOfferList(true);
			}
			
			updateMenuBadge();
			
			break;
			
		case 209:
			// Update point amount in point widget
			refreshPointWidget();
			
			// The stored sync time feeds the throttle in registerReceivers on the next resume.
			ApplicationContext.getSettings().setLastLoyaltyProfileInfoSync(System.currentTimeMillis());
			
			break;
			
		case 212:
			Intent intent = new Intent(this, HowItWorksActivity.class);
			startScreen(intent);
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * Shows a progress dialog held in the inherited progressDialog field, then queues the
	 * information transaction on this activity's handler.
	 */
	private void requestHowItWorksInfo() {
		log.debug("requestGetLoyaltyHowItWorksInfo");
		
		LoyaltyInformationTransaction loyaltyInfoTx = new LoyaltyInformationTransaction();
		progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), (Runnable) null);
		
		JobScheduler.getInstance().enqueue(loyaltyInfoTx, this.handler);
	}
	
	@Override
	protected boolean onProcessNegative(JobResult result) {
		boolean error = false;

		log.debug("onProcessNagative");

		if (!isDataLoaded) {
			return error; // Do nothing if activity not yet set up
		}
		
		switch (result.getType()) {
		case 52:
			MarketingMsgManager.getInstance().onDownloadFinished(result);
			
			if (isContinueDownloading()) {
				log.debug("onProcessNagative : isContinueDownloading = true");
                return error;
			} else {
				refreshOfferList(false);
			}
			
			break;
			
		case 37:
			CouponDownloader.getInstance().notifyCouponDownloadDone(result);
			
			if (isContinueDownloading()) {
				log.debug("onProcessNagative : isContinueDownloading = true");
                return error;
			} else{
				refreshOfferList(false); // Refresh after download is complete
			}
			
			break;
			
		case 206:
			LoyaltyOfferManager.getInstance().onDownloadDone(result);
			
			// Result code 5001 with a non-empty message is broadcast with the
			// showNotEnrolledUserAction action in place of the generic error handling.
			if(5001 == result.getResultCode()) {
				String message = result.getErrorMessage();
				if(!TextUtils.isEmpty(message)) {
					Intent intent = new Intent();
					intent.setAction(ApplicationContext.showNotEnrolledUserAction);
					intent.putExtra("msg", message);
					sendBroadcast(intent);
					
					if (!isContinueDownloading()) {
						refreshOfferList(false); // Refresh after download is complete
					}
					return error;
				}
			}
			
			if (isContinueDownloading()) {
				log.debug("onProcessNagative : isContinueDownloading = true");
                return error;
			} else{
				refreshOfferList(false); // Refresh after download is complete	
			}
			
			break;
			
		case 207:
			LoyaltyCertificateManager.getInstance().notifyDownloadDone(result);
			
			if(5001 == result.getResultCode()) {
				String message = result.getErrorMessage();
				if(!TextUtils.isEmpty(message)) {
					Intent intent = new Intent();
					intent.setAction(ApplicationContext.showNotEnrolledUserAction);
					intent.putExtra("msg", message);
					sendBroadcast(intent);
					
					if (!isContinueDownloading()) {
						refreshOfferList(false); // Refresh after download is complete
					}
					return error;
				}
			}
			
			if (isContinueDownloading()) {
				log.debug("onProcessNagative : isContinueDownloading = true");
                return error;
			} else{
				refreshOfferList(false); // Refresh after download is complete	
			}
			
			break;
			
		case 209:
			// Update point amount in point widget
			refreshPointWidget();
			
			// For this type the widget is refreshed from stored settings first, and the same 5001
			// broadcast applies.
			if(5001 == result.getResultCode()) {
				String message = result.getErrorMessage();
				if(!TextUtils.isEmpty(message)) {
					Intent intent = new Intent();
					intent.setAction(ApplicationContext.showNotEnrolledUserAction);
					intent.putExtra("msg", message);
					sendBroadcast(intent);
					return error;					
				}
			}
						
			break;

		default:
			break;
		}
		
		// Reached by every type not handled above and by the download types once all downloads are
		// idle.
		handleJobError(result);
		error = true;
		return error;
	}

	/**
	 * Builds rows directly from listItems and the source lists. Every getView call inflates a
	 * fresh row instead of reusing convertView, and a weak reference to each row is kept so
	 * recycleViews can hand the rows still alive to ViewRecycler.
	 */
	private class OfferListAdapter extends BaseAdapter {
    	private Context context;
		private LayoutInflater inflater;
		private List<WeakReference<View>> viewReferences;

		public OfferListAdapter(Context c) {
			viewReferences = new ArrayList<WeakReference<View>>();
			context = c;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the OfferInfo.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Coupon rows load a thumbnail from a client-specific path built from the coupon id;
			// any other type not matched below is drawn as a marketing message.
			if(listItems.get(position).getType().equals(OfferInfo.couponType)) {
				// For Coupon Offer
				
				log.debug("getView position : " + position);
				View view = inflater.inflate(R.layout.list_offer, parent, false);
				
				// Initialize the Views
				if (view == null) {
					log.debug("view is null");
				}

				TextView txtOfferType = (TextView) view.findViewById(R.id.txt_offer_type);
				txtOfferType.setText(getString(R.string.ly_ddperks_type_mobile_offer));
				txtOfferType.setTextColor(getResources().getColor(R.color.lightgray));

				ImageView ivCardImage = (ImageView) view.findViewById(R.id.image_offer);

				if (ivCardImage == null) {
					log.debug("ivCardImage is null");
				}

				// Create offer thumbnail Image file name by appending appropriate extension
				String thumbFileName = ApplicationContext.getSettings().getClientId() + "/download/coupon/" + coupons.get(listItems.get(position).getOrgPos()).getCouponId() + "_thumb.png";

				// Tag the image view with its thumbnail path
				ivCardImage.setTag(thumbFileName);

				try {
					imageLoader.loadImage(thumbFileName, ivCardImage);
				} catch (Exception e) {
					e.printStackTrace();
				}

				CouponInfo ci = coupons.get(listItems.get(position).getOrgPos());

				if (ci.getStatus().equals("NEW")) {
					ImageView status = (ImageView) view.findViewById(R.id.image_offer_new);
					status.setVisibility(View.VISIBLE);
				}

				TextView txtOfferTitle = (TextView) view.findViewById(R.id.txt_offer_title);
				txtOfferTitle.setText(ci.getCouponTitle());

				TextView txtOfferExpire = (TextView) view.findViewById(R.id.txt_offer_expire);

				// Any exception while formatting the expiry is swallowed, leaving the layout's
				// default text.
				try {
					txtOfferExpire.setText(DateUtils.formatExpireDate(context, listItems.get(position).getExpireDateTime()));
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}
				
				viewReferences.add(new WeakReference(view));
				return view;
			} else if (listItems.get(position).getType().equals(OfferInfo.loyaltyOfferType)) {
				return createPointsOfferView(position, convertView, parent);
			} else if (listItems.get(position).getType().equals(OfferInfo.loyaltyCertificateType)) {
				return createRewardView(position, convertView, parent);
			} else {
				return createMarketingView(position, convertView, parent);
			}
		}

		/**
		 * Marketing rows use a fixed thumbnail and set no expiry text, although buildListItems
		 * derives an expiry for sorting.
		 */
		private View createMarketingView(int position, View convertView,
				ViewGroup parent) {
			// For Marketing Message
			
			OfferInfo item = listItems.get(position);
			MarketingInfo marketingInfo = marketingMessages.get(listItems.get(position).getOrgPos());
			
			log.debug("getView position : " + position);
			View view = inflater.inflate(R.layout.list_offer, parent, false);
			
			// Initialize the Views
			if (view == null) {
				log.debug("view is null");
			}

			TextView txtOfferType = (TextView) view.findViewById(R.id.txt_offer_type);
			txtOfferType.setText(getString(R.string.ly_ddperks_type_marketing_msg));
			txtOfferType.setTextColor(getResources().getColor(R.color.lightgray));

			ImageView ivOfferImage = (ImageView) view.findViewById(R.id.image_offer);

			if (ivOfferImage == null) {
				log.debug("ivOfferImage is null");
			}

			ivOfferImage.setImageResource(R.drawable.list_market_msg_thumbnail);  

			if (marketingInfo.getMsgStatus().equals("NEW")) {
				ImageView status = (ImageView) view.findViewById(R.id.image_offer_new);
				status.setVisibility(View.VISIBLE);
			}

			TextView txtOfferTitle = (TextView) view.findViewById(R.id.txt_offer_title);
			txtOfferTitle.setText(marketingInfo.getMsgTitle());
			
			viewReferences.add(new WeakReference(view));
			return view;
		}

		/**
		 * Points-offer rows use a fixed thumbnail and format the expiry parsed from the end date;
		 * only ParseException is caught here.
		 */
		private View createPointsOfferView(int position, View convertView,
				ViewGroup parent) {
			// For Points Offer
			
			OfferInfo item = listItems.get(position);
			LoyaltyOfferInfo loyaltyOfferInfo = pointsOffers.get(item.getOrgPos());
			
			log.debug("getView position : " + position);
			View view = inflater.inflate(R.layout.list_offer, parent, false);
			
			// Initialize the Views
			if (view == null) {
				log.debug("view is null");
			}

			TextView txtOfferType = (TextView) view.findViewById(R.id.txt_offer_type);
			txtOfferType.setText(getString(R.string.ly_ddperks_type_points_offer));
			txtOfferType.setTextColor(getResources().getColor(R.color.lightgray));

			ImageView ivOfferImage = (ImageView) view.findViewById(R.id.image_offer);

			if (ivOfferImage == null) {
				log.debug("ivOfferImage is null");
			}

			ivOfferImage.setImageResource(R.drawable.loyalty_points_offer_thumbnail);
			
			if (loyaltyOfferInfo.getStatus().equals("NEW")) {
				ImageView status = (ImageView) view.findViewById(R.id.image_offer_new);
				status.setVisibility(View.VISIBLE);
			}

			TextView txtOfferTitle = (TextView) view.findViewById(R.id.txt_offer_title);
			txtOfferTitle.setText(loyaltyOfferInfo.getOfferName());

			TextView txtOfferExpire = (TextView) view.findViewById(R.id.txt_offer_expire);

			try {
				txtOfferExpire.setText(DateUtils.formatExpireDate(context, item.getExpireDateTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			viewReferences.add(new WeakReference(view));
			return view;
		}

		/**
		 * Reward rows use a pink type label and also show the image_offer_dd marker, besides the
		 * usual NEW badge.
		 */
		private View createRewardView(int position, View convertView,
				ViewGroup parent) {
			// For Reward
			
			OfferInfo item = listItems.get(position);
			LoyaltyCertificate loyaltyCertificate = rewardOffers.get(item.getOrgPos());
			
			log.debug("getView position : " + position);
			View view = inflater.inflate(R.layout.list_offer, parent, false);
			
			// Initialize the Views
			if (view == null) {
				log.debug("view is null");
			}

			TextView txtOfferType = (TextView) view.findViewById(R.id.txt_offer_type);
			txtOfferType.setText(getString(R.string.ly_ddperks_type_reward));
			txtOfferType.setTextColor(getResources().getColor(R.color.pink));

			ImageView ivOfferImage = (ImageView) view.findViewById(R.id.image_offer);

			if (ivOfferImage == null) {
				log.debug("ivOfferImage is null");
			}

			ivOfferImage.setImageResource(R.drawable.loyalty_reward_thumbnail);  
			
			if (loyaltyCertificate.getStatus().equals("NEW")) {
				ImageView status = (ImageView) view.findViewById(R.id.image_offer_new);
				status.setVisibility(View.VISIBLE);
			}
			
			ImageView status = (ImageView) view.findViewById(R.id.image_offer_dd);
			status.setVisibility(View.VISIBLE);
			
			TextView txtOfferTitle = (TextView) view.findViewById(R.id.txt_offer_title);
			txtOfferTitle.setText(loyaltyCertificate.getCertificateName());

			TextView txtOfferExpire = (TextView) view.findViewById(R.id.txt_offer_expire);

			try {
				txtOfferExpire.setText(DateUtils.formatExpireDate(context, item.getExpireDateTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			viewReferences.add(new WeakReference(view));
			return view;
		}

		public void recycleViews() {
			// ref.get() yields null for rows already collected, and that null is passed on to
			// ViewRecycler as it is.
			for (WeakReference<View> ref : viewReferences){
	            ViewRecycler.recycle(ref.get());
	        }
			
		}

	}
		
	/**
	 * Each detail intent carries only the item's id and clears the stack above the target screen;
	 * the target reloads the item by that id.
	 */
	private Intent createOfferDetailsIntent(CouponInfo ci) {
		Intent intent;
		intent = new Intent(this, OfferDetailsActivity.class);
		intent.putExtra("COUPON_ID", ci.getCouponId());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}
	
	private Intent createMarketingDetailsIntent(MarketingInfo mi) {
		Intent intent;
		intent = new Intent(this, MarketingDetailsActivity.class);
		intent.putExtra("MESSAGE_ID", mi.getMsgId());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}
	
	private Intent createPointsOfferIntent(LoyaltyOfferInfo offerInfo) {
		Intent intent;
		intent = new Intent(this, LoyaltyPointsOfferActivity.class);
		intent.putExtra("OFFER_CODE", offerInfo.getOfferCode());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}
	
	private Intent createRewardScanIntent(LoyaltyCertificate certificateInfo) {
		Intent intent;
		intent = new Intent(this, LoyaltyRewardScanActivity.class);
		intent.putExtra("CERTIFICATE_NUMBER", certificateInfo.getCertificateNumber());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}
	
}
