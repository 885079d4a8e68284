/*
 * Shows one marketing message, looked up in the local database by the MESSAGE_ID extra, and lets
 * the user open its link or return to the offer list. setupViews, run from onCreate, reads the
 * extras and calls showMessageDetails. That method shows the text, marks a NEW message VIEWED and
 * saves it, and shows the Learn More button when the message has a URL. When the message is
 * missing and the intent flags a push update, it registers a download listener with
 * MarketingMsgManager, waits on a broadcast if a download is already running, and reloads the
 * message once the download ends. Failures and a missing network show a popup whose OK opens the
 * offer list, as do any key press and the my-offers button.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.model.MarketingInfo;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

public class MarketingDetailsActivity  extends BaseActivity {

	private static Logger logger = new Logger(MarketingDetailsActivity.class.getSimpleName());
	private static Logger pushLogger = new Logger("DDPush");
	private FlurryEventRecordStatus recordStatus;
	private MarketingInfo marketingMessage;
	private String messageId;
	private boolean pushUpdate;
	private TextView detailsText;
	DatabaseHelper databaseHelper = new DatabaseHelper();

	private TextView titleText;
	private Button learnMoreButton;
	/**
	 * Non-null only while waiting for a running download to finish; it is cleared either by the
	 * receiver itself or in onDestroy.
	 */
	private BroadcastReceiver mReceiver;

	private MarketingInfo loadMarketingMessage(String msgId) {
		databaseHelper = new DatabaseHelper();	
		MarketingInfo msg = new MarketingInfo();

		// Callers treat a null result as a message not yet held locally.
		msg = msg.selectById(databaseHelper.getReadableDatabase(), msgId);

		return msg;
	}

	private void saveMarketingMessage(MarketingInfo marketingMsg) {
		databaseHelper = new DatabaseHelper();	
		marketingMsg.update(databaseHelper.getWritableDatabase());
	}

	private void readIntentExtras() {

		Intent intent = getIntent();

		// messageId stays null if the extra is absent, and it is reused to reload the message
		// after a download.
		messageId = intent.getStringExtra("MESSAGE_ID");

		marketingMessage = loadMarketingMessage(messageId);

		pushUpdate = intent.getBooleanExtra("KEY_PUSH_MARKETING_MSG_UPDATE", false);

		if(pushUpdate){
			ApplicationContext.setAdsEnabled(false);
		}
	}

	private View.OnClickListener myOffersClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			openOfferList();
		}
	};

	private void showMessageDetails() {

		detailsText = (TextView) findViewById(R.id.id_marketing_details);

		if(marketingMessage != null) {
			String status = marketingMessage.getMsgStatus();

			detailsText.setText(marketingMessage.getDescription());

			// Only a NEW status changes: it becomes VIEWED with the current time and is written
			// back, so reopening the same message does not write it again.
			if(!TextUtils.isEmpty(status) && status.equals("NEW")){

				marketingMessage.setMsgStatus("VIEWED");
				marketingMessage.setMsgStatusDateTime(DateUtils.getCurrentDateTime());

				saveMarketingMessage(marketingMessage);
			}
			setupLearnMoreButton();

		} else if(pushUpdate){

			// marketing message not available locally, download the messages first
			if (isNetworkAvailable()) {
				// The listener is registered before any download is requested, and it removes
				// itself at the end of onDownloadComplete.
				MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {

					@Override
					public void onDownloadStart() {
						logger.debug("Listener :  onStarted");
						progressDialog = showProgressDialog((String) null,
								getString(R.string.general_message_processing),
								(Runnable) null);

						logger.debug("Listener :  onStarted progressDialog" + String.valueOf(progressDialog));
					}

					@Override
					public void onDownloadComplete(int dataFlag) {
						logger.debug("Listener :  onComplete" + dataFlag);
						logger.debug("Listener :  onComplete progressDialog" + String.valueOf(progressDialog));
						if ((progressDialog != null) && (progressDialog.isShowing())) {
							progressDialog.dismiss();
						}

						// A dataFlag of 0 leads to reloading the message; any other value, or a
						// message still missing after the reload, ends in the same popup whose OK
						// opens the offer list.
						if(dataFlag == 0){
							marketingMessage = loadMarketingMessage(messageId);

							if(marketingMessage != null){
								// With the message now loaded, this second call takes the first
								// branch, so the text is shown and a NEW status is saved as
								// VIEWED.
								showMessageDetails();
							} else {
								showPopupDialog(MarketingDetailsActivity.this,
										(String) null,
										getString(R.string.offer_offerdetails_popup_text_05),
										getString(R.string.general_button_ok),
										new Runnable() {

									@Override
									public void run() {
										openOfferList();
									}
								},
								(String) null,
								(Runnable) null,
								(String) null,
								(Runnable) null, false); 
							}

						} else {
							showPopupDialog(MarketingDetailsActivity.this,
									(String) null,
									getString(R.string.offer_offerdetails_popup_text_05),
									getString(R.string.general_button_ok),
									new Runnable() {

								@Override
								public void run() {
									openOfferList();
								}
							},
							(String) null,
							(Runnable) null,
							(String) null,
							(Runnable) null, false); 
						}
						MarketingMsgManager.getInstance().unregisterListener();
					}
				});

				// If a download is already running, the receiver waits for its done broadcast and
				// only then requests another, so the fresh fetch follows the running one instead
				// of overlapping it.
				if (MarketingMsgManager.getInstance().isDownloading()) {
					IntentFilter intentFilter = new IntentFilter();
					mReceiver = new BroadcastReceiver() {

						@Override
						public void onReceive(Context context, Intent intent) {
							logger.debug("MarketingDetailsActivity :  onReceive");
							// The receiver unregisters itself and clears mReceiver so that
							// onDestroy does not unregister it a second time.
							context.unregisterReceiver(this);
							mReceiver = null;

							MarketingMsgManager.getInstance().resetLastDownloadTime();
							MarketingMsgManager.getInstance().requestDownload(null, null);
						}
					};
					intentFilter.addAction("ACTION_MARKETINGMSG_DOWNLOAD_DONE");
					registerReceiver(mReceiver, intentFilter);
				} else {
					MarketingMsgManager.getInstance().resetLastDownloadTime();
					MarketingMsgManager.getInstance().requestDownload(null, null);
				}

				// Clearing the flag means any later call with the message still missing does
				// nothing, instead of starting another download.
				pushUpdate = false;

			} else {
				showPopupDialog(MarketingDetailsActivity.this,
						(String) null,
						getString(R.string.error_msg_no_network),
						getString(R.string.general_button_ok),
						new Runnable() {

					@Override
					public void run() {
						openOfferList();
					}
				},
				(String) null,
				(Runnable) null,
				(String) null,
				(Runnable) null, false); 

			}
		}
	}

	private View.OnClickListener learnMoreClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Record a new event.
			recordStatus = FlurryAgent.logEvent("Learn More Button Tapped");
			// recordStatus is only logged; its value does not change what follows.
			if (recordStatus != null) {
				logger.debug("FlurryAgent.logEvent(LEARN_MORE_VISIT_FROM_MARKETING_MESSAGE) invoked. " + "\nFlurryEventRecordStatus: "+ recordStatus.name());
			}

			if (ApplicationContext.kochavaTracker != null) {
				ApplicationContext.kochavaTracker.b("Learn More Button Tapped", null);
				logger.debug("kTracker.event(LEARN_MORE_VISIT_FROM_MARKETING_MESSAGE) invoked.");
			}
			logger.debug("Event Tracking: " + "Learn More Button Tapped");

			// marketingMessage is non-null here, because this listener is attached only in
			// setupLearnMoreButton after a null check.
			String url = marketingMessage.getUrl();
			pushLogger.debug("valid url is " + marketingMessage.getUrl());

			if(!url.startsWith("http://") && !url.startsWith("https://")){
				url = "http://" + url;
			}
			Intent myAdsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			launchActivity(myAdsIntent);

		}
	};

	private void setupLearnMoreButton() {
		learnMoreButton = (Button) findViewById(R.id.id_button_learn);
		if(marketingMessage != null) {
			// With an empty URL, the button keeps the visibility set in the layout and gets no
			// listener.
			if (!marketingMessage.getUrl().isEmpty()) {

				pushLogger.debug("valid url is " + marketingMessage.getUrl());

				learnMoreButton.setVisibility(View.VISIBLE);
				learnMoreButton.setOnClickListener(learnMoreClickListener);
			}
		}
	}

	private void openOfferList() {
		Intent intent = new Intent(MarketingDetailsActivity.this, OfferListActivity.class);
		// SINGLE_TOP together with CLEAR_TOP reuses an OfferListActivity already on the back stack
		// and removes the activities above it; this activity is then closed as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launchActivity(intent);
		closeActivity();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) ApplicationContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		// A network counts only when there is active network info that is both available and
		// connected.
		if (    networkInfo == null ||
				networkInfo.isAvailable() == false ||
				networkInfo.isConnected() == false         ) { 

			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onProcessPositive(JobResult arg0) {
		logger.debug("onProcessPositive");

		int requestType = arg0.getType();

		switch(requestType) {
			default:
				break;
		}
	}

	@Override
	protected boolean onProcessNegative(JobResult arg0) {
		logger.debug("onProcessNagative");

		int requestType = arg0.getType();

		switch(requestType) {
			default:
				break;
		}
		// No request types are handled, so every failed job goes straight to handleJobError.
		handleJobError(arg0);
		return true;
	}

	@Override
	protected boolean isDismissOnPositive() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.marketing_details);

		setupViews();
	}

	public void setupViews(){

		titleText = (TextView)super.findViewById(R.id.titleText);
		titleText.setText(R.string.ly_offer_title_mobile_upddate);

		ImageButton myOffersButton = (ImageButton)findViewById(R.id.myoffersbtn);

		myOffersButton.setVisibility(View.VISIBLE);

		myOffersButton.setOnClickListener(myOffersClickListener);
		// The extras must be read first, because showMessageDetails depends on marketingMessage
		// and pushUpdate.
		readIntentExtras();
		showMessageDetails();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Unregisters a receiver still waiting for the download-done broadcast, so that it does
		// not outlive the activity.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key, not only back, opens the offer list before the event is passed to the base
		// class.
		openOfferList();
    	return super.onKeyDown(keyCode,event);
    }

	@Override
	public void onStart() {
		super.onStart();

		// The Flurry session starts here and ends in onStop, pairing it with the time the activity
		// is visible.
		FlurryAgent.onStartSession(this);

		String profileId = ApplicationContext.getSettings().getProfileId();
		if (profileId.isEmpty()) {
			profileId = "";
		}
		logger.debug("Flurry User ProfileId: " + profileId);

		FlurryAgent.setUserId(profileId);

		logger.debug("FlurryAgent.onStartSession() is called.");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

		logger.debug("FlurryAgent.onStopSession() is called.");
	}
}
