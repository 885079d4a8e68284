package com.zenrevan.corfire.dd.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrevan.corfire.dd.R;
import com.zenrevan.corfire.dd.model.CouponInfo;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.util.CustomImageView;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.network.ServerResponse;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;

/**
 * Shows one stored offer looked up by COUPON_ID. If the offer is not stored and the screen was
 * opened by a push, coupons are downloaded instead.
 */
public class OfferDetailsActivity extends BaseActivity {
	static Logger logger = new Logger(OfferDetailsActivity.class.getName());

	String couponId = "";
	DatabaseHelper dbHelper = new DatabaseHelper();
	CustomImageView couponImage;
	CouponInfo offer = new CouponInfo();

	private boolean pushUpdate;

	private CouponDownloadReceiver downloadReceiver;

	// 보유쿠폰리스트 바로가기 리스너
	private View.OnClickListener myOffersClickListener = new MyOffersClickListener(this);

	// Redeem Listener.
	private View.OnClickListener redeemClickListener = new RedeemClickListener(this);

	/**
	 * 현재의 변경사항 업데이트
	 * 
	 * @param offer
	 */
	private void saveOffer(CouponInfo offer) {
		// Each database call creates a fresh DatabaseHelper and replaces the field.
		dbHelper = new DatabaseHelper();
		offer.update(dbHelper.getWritableDatabase());

	}

	/**
	 * 활동화면의 Title결정
	 * @param aTitle
	 */
	private void showTitle(String aTitle) {
		TextView tv = ((TextView) this.findViewById(R.id.titleText));
		tv.setText(aTitle);
		tv.setVisibility(View.VISIBLE);
	}

	/**
	 * Coupon Data결정
	 * @param aCouponId
	 * @return
	 */
	private CouponInfo loadOffer(String aCouponId) {
		// The method returns whatever Offer.load returns, and initApp treats null as "offer not
		// stored".
		dbHelper = new DatabaseHelper();
		CouponInfo offer = new CouponInfo();
		offer = offer.findById(dbHelper.getReadableDatabase(), aCouponId);
		return offer;
	}

	/**
	 * Returns true when the offer is not REDEEMED or its redeem delay has not passed. When the
	 * delay has passed, the offer is deleted if already reported, or else saved as VOIDED, and
	 * false is returned.
	 */
	private boolean handleRedeemedOffer(CouponInfo offer) {
		// getCurrent MilliSecond from Here
		long milliseconds = System.currentTimeMillis();
		long gap;
		long redeemDate = 0;
		int passTime = 0;
		int expireTime = 0;
		logger.debug("in handle_redeemed_offer status :" + offer.getStatus());
		// A null status throws here.
		if (!offer.getStatus().equals("REDEEMED")) {
			passTime = 1;
		} else {

			try {
				// If the date fails to parse, redeemDate stays 0, so the gap becomes all the
				// seconds since the epoch and the offer counts as expired.
				redeemDate = DateUtils.parseDate(offer.getStatusDateTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Check Expired?
			expireTime = CouponDownloader.getInstance().getCouponRemovalDelay();

			// Both times are reduced to whole seconds before comparing, so the delay setting is
			// compared as seconds. For example, redeemed 90 s ago with a delay of 60 gives a gap
			// of 90, which is greater than 60, so the offer has expired.
			int realMilliSeconds = (int) (milliseconds / 1000);
			int redeemMilliSeconds = (int) (redeemDate / 1000);
			gap = realMilliSeconds - redeemMilliSeconds;
			logger.debug("in handle_redeemed_offer gap :" + gap);
			if ((int) gap > expireTime) {
				logger.debug("Redeemed Coupon is expired!");

				// Only the exact flag "Y" means reported. Any other value leads to VOIDED.
				if (offer.getIsReported().equals("Y")) {
					logger.debug("voided & reported coupon delete!");
					// Delete COUPON
					deleteOffer(offer.getCouponId());
				} else {
					logger.debug("update the status from redeemed to voided!");
					offer.setStatus("VOIDED");
					// expired 되면 status 변경 저장함!
					saveOffer(offer);
				}

			} else {
				logger.debug("delay time is not over yet...");
				passTime = 1;
			}
		}
		return passTime == 1;
	}

	/**
	 * OfferScanActivity로 전환하기 위한 처리
	 * putExtra 
	 */
	private Intent createScanIntent(CouponInfo offer) {
		Intent intent = new Intent(this, OfferScanActivity.class);
		intent.putExtra("COUPON_ID", offer.getCouponId());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * sIntent.getStringExtra("COUPON_ID")에 따라서 CouponId, Offer 초기화 pushUpdate 초기화 
	 */
	private void initFromIntent() {

		Intent sIntent = getIntent();
		// A missing COUPON_ID passes null to loadOffer.
		this.couponId = sIntent.getStringExtra("COUPON_ID");
		this.offer = loadOffer(this.couponId);
		this.pushUpdate = sIntent.getBooleanExtra("KEY_PUSH_OFFER_UPDATE",
				false);
		
		//IF PUSH UPDATE 인 경우, ONE TIME EVENT로 처리하기위해,  PUSH UPDATE는 CLEAR 한다.
		if(this.pushUpdate)
			ApplicationContext.setBannerShown(false);
		
	}

	/**
	 * 파라미터로 받아온 couponId 해당 record 삭제
	 * COUPON ID 키값으로 coupon delete
	 */
	private void deleteOffer(String couponId) {
		dbHelper = new DatabaseHelper();
		CouponInfo offer = new CouponInfo();
		offer.deleteById(dbHelper.getWritableDatabase(), couponId);
	}

	/**
	 * init_app()
	 * 
	 */
	final void initApp() {
		logger.debug("Called init_app");

		// A NEW offer becomes VIEWED with the current date and is saved before the layout is
		// built. initApp runs only from onCreate, so this happens once per creation.
		if (this.offer != null) {
			String stat = offer.getStatus();
			if (!TextUtils.isEmpty(stat) && stat.equals("NEW")) {
				this.offer.setStatus("VIEWED");
				this.offer.setStatusDateTime(DateUtils.getCurrentDate());
				saveOffer(offer);
			}
			
			initLayout();

		} else {
			// PUSH MESSAGE로 들어온 경우 (KEY_PUSH_OFFER_UPDATE),
			// COUPON DOWNLOAD
			if (this.pushUpdate) {
				// With no network, only a popup is shown and pushUpdate stays set.
				if (!isNetworkAvailable()) {
					showPopup(this, null, getString(R.string.error_msg_no_network), 
									getString(R.string.general_button_ok),
									new NoNetworkOkListener(this), 
									null, null, 
									null, null,false);
				}
				else
				{
					// The callback is set before either branch, so it is in place whether the
					// download is started here or already running.
					CouponDownloader.getInstance().registerListener(new CouponDownloadCallback(this));
					// If a download is already running, no second one is started. This screen
					// waits for the "ACTION_COUPON_DOWNLOAD_DONE" broadcast instead.
					if (CouponDownloader.getInstance().isDownloading()) 
					{
						IntentFilter intentFilter = new IntentFilter();
						CouponDownloadReceiver receiver = new CouponDownloadReceiver(this);
						intentFilter.addAction("ACTION_COUPON_DOWNLOAD_DONE");
						registerReceiver(receiver, intentFilter);
						this.downloadReceiver = receiver;
					} 
					else 
					{
						CouponDownloader.getInstance().resetLastCouponDate();
						CouponDownloader.getInstance().requestCouponDownload(null, null);
					}						
					// Cleared so a later initApp does not start the download again.
					this.pushUpdate=false;
				}
			} else {
				showPopup(this, null, getString(R.string.offer_offerdetails_popup_text_01),
								getString(R.string.general_button_ok),
								new PopupOkListener(this), 
								null, null,
								null, null);
			}
		}
	}

	/**
	 * 레이아웃 구성 및 쿠폰 이미지 설정
	 */
	private void initLayout() {
		logger.debug("init_layout");
		// Title setup
		ImageButton button_offers = (ImageButton) findViewById(R.id.myoffersbtn);
		button_offers.setVisibility(View.VISIBLE);
		button_offers.setOnClickListener(this.myOffersClickListener);

		this.couponImage = (CustomImageView) findViewById(R.id.image_offer_details);
		// image fix
		String imageURL = ApplicationContext.getSettings().getClientId()
								+ "/download/coupon/"
								+ this.offer.getCouponId()
								+ "_android.png";
		// The URL is stored as the default tag, and "START" is stored under its own key, before
		// ImageLoadTask runs.
		this.couponImage.setTag(imageURL);
		this.couponImage.setTag(R.id.tag_offer_detail_image, "START");
		
		
		ImageLoadTask imageTask = new ImageLoadTask(this);
		String[] asyncParams = { "" };
		imageTask.execute(asyncParams);

		try {
			this.imageLoader.loadImage(imageURL, this.couponImage);
		} catch (Exception e) {
			e.printStackTrace();
			this.couponImage.setTag(R.id.tag_offer_detail_image, "FAIL");
		}

		// NEXT: redeem button setup
		Button redeemButton = (Button) this.findViewById(R.id.id_button_redeem);
		redeemButton.setOnClickListener(this.redeemClickListener);
	}

	/**
	 * 쿠폰 목록 화면으로 이동
	 * 
	 */
	final void goToOfferList() {
		Intent myOffers = new Intent(this, OfferListActivity.class);
		// With SINGLE_TOP plus CLEAR_TOP, an existing list instance above this screen is reused
		// and receives the intent instead of being recreated.
		myOffers.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);					
		myOffers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Clear The Top of Activity
		this.startNextActivity(myOffers);
		this.closeScreen();
	}

	/**
	 *  Network 사용 가능한지 여부 Checking
	 *  
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) ApplicationContext
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The active network must be present, available and connected.
		return (info != null && info.isAvailable() && info.isConnected());
	}

	@Override
	protected void onProcessPositive(ServerResponse response) {
		logger.debug("onProcessPositive");

		int act = response.getAction();
		switch (act) {
		default:
			break;
		}
	}

	@Override
	protected boolean shouldProcessResponse() {
		return true;
	}

	/**
	 * Nagative 처리에 대한 Override Activity내용을 추가하고 싶을경우 여기서 처리. 특정 화면의
	 * 이동은 여기로.
	 */
	@Override
	protected boolean onProcessNegative(ServerResponse response) {
		logger.debug("onProcessNagative");
		response.getAction();
		handleErrorResponse(response);
		return true;
	}

	/**
	 * Activity Create
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offer_details);
		showTitle(this.getResources().getString(R.string.ly_offer_title_mobile_offer)); 
		
		// READ PARAM
		initFromIntent();
		
		// NEXT STEP : Layout and image download
		initApp();
		logger.debug("Called onCreate");
	}

	@Override
	public void onDestroy() {
		if (this.downloadReceiver != null) {
			unregisterReceiver(this.downloadReceiver);
			this.downloadReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves for the offer list before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToOfferList();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		logger.debug("Called onResume");
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	/**
	 * Back to the offer list from the title bar button.
	 */
	static class MyOffersClickListener implements View.OnClickListener {
		private final OfferDetailsActivity activity;

		MyOffersClickListener(OfferDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.goToOfferList();
		}
	}

	/**
	 * Opens the scan screen, which redeems the offer, while its redeem delay has not passed.
	 * An offer whose delay has passed is dropped or voided by handleRedeemedOffer, and the user
	 * is told it has expired.
	 */
	static class RedeemClickListener implements View.OnClickListener {
		private final OfferDetailsActivity activity;

		RedeemClickListener(OfferDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.handleRedeemedOffer(activity.offer)) {
				activity.startNextActivity(activity.createScanIntent(activity.offer));
				activity.closeScreen();
			} else {
				activity.showPopup(activity, null, activity.getString(R.string.offer_offerdetails_popup_text_03),
						activity.getString(R.string.general_button_ok),
						new PopupOkListener(activity),
						null, null,
						null, null);
			}
		}
	}

	/**
	 * OK on the no-network popup: back to the offer list.
	 */
	static class NoNetworkOkListener implements Runnable {
		private final OfferDetailsActivity activity;

		NoNetworkOkListener(OfferDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.goToOfferList();
		}
	}

	/**
	 * OK on the offer-not-found and offer-expired popups: back to the offer list.
	 */
	static class PopupOkListener implements Runnable {
		private final OfferDetailsActivity activity;

		PopupOkListener(OfferDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.goToOfferList();
		}
	}

	/**
	 * When the coupon download this screen waits for is done, the offer is looked up again and
	 * the screen built; initApp tells the user when it is still not stored.
	 */
	static class CouponDownloadCallback implements CouponDownloadListener {
		private final OfferDetailsActivity activity;

		CouponDownloadCallback(OfferDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDownloadStart() {
			logger.debug("coupon download started");
		}

		@Override
		public void onDownloadDone(int status) {
			logger.debug("coupon download done : " + status);
			CouponDownloader.getInstance().unregisterListener();
			activity.offer = activity.loadOffer(activity.couponId);
			activity.initApp();
		}
	}

	/**
	 * Waits for the end of a coupon download that was already running. Another screen may have
	 * taken the downloader's single listener, so the offer is looked up here too; the screen is
	 * built only when the callback has not already found it.
	 */
	static class CouponDownloadReceiver extends BroadcastReceiver {
		private final OfferDetailsActivity activity;

		CouponDownloadReceiver(OfferDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.unregisterReceiver(this);
			activity.downloadReceiver = null;
			if (activity.offer == null) {
				activity.offer = activity.loadOffer(activity.couponId);
				if (activity.offer != null) {
					activity.initApp();
				}
			}
		}
	}

	/**
	 * Waits while ImageManager loads the coupon image, which it marks SUCCESS or FAIL under
	 * tag_offer_detail_image, with a progress dialog up. The offer is its image, so when it
	 * fails the user is told and goes back to the list.
	 */
	static class ImageLoadTask extends AsyncTask<String, Void, String> {
		private static final long WAIT_MS = 30000L;
		private final OfferDetailsActivity activity;
		private ProgressDialog progress;

		ImageLoadTask(OfferDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			progress = activity.showProgressDialog(null, activity.getString(R.string.general_message_processing), null);
		}

		@Override
		protected String doInBackground(String... params) {
			long end = System.currentTimeMillis() + WAIT_MS;
			String state = (String) activity.couponImage.getTag(R.id.tag_offer_detail_image);
			while ("START".equals(state) && System.currentTimeMillis() < end) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					break;
				}
				state = (String) activity.couponImage.getTag(R.id.tag_offer_detail_image);
			}
			return state;
		}

		@Override
		protected void onPostExecute(String state) {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			if ("FAIL".equals(state)) {
				activity.showPopup(activity, null, activity.getString(R.string.offer_offerdetails_popup_text_02),
						activity.getString(R.string.general_button_ok),
						new PopupOkListener(activity),
						null, null,
						null, null);
			}
		}
	}
}
