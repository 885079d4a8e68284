/*
 * First-run terms screen. onCreate queues a GetAppTnc job; its result (type 6) loads the terms
 * HTML and queues a privacy policy job, and that result (type 7) shows both texts together and
 * enables Accept. Accept records acceptance, requests a sync, restarts StartActivity as HOME and
 * finishes, then asks the server for the push sender id. When that id differs from the one saved
 * in preferences, a background task obtains a registration id with it, and an
 * UpdateDeviceTokenRequest is dispatched whose SenderIdSaveCallback saves the new id on success.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.SingleValue;
import com.zenrevan.corfire.dd.request.GcmSenderIdRequest;
import com.zenrevan.corfire.dd.request.GetAppTnc;
import com.zenrevan.corfire.dd.request.PrivacyPolicyRequest;
import com.zenrevan.corfire.dd.request.UpdateDeviceTokenRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.device.DeviceInfo;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobCallback;
import com.zenrevan.corfire.mframework.job.JobDispatcher;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

public class TermsNConditionsActivity extends BaseActivity {

	static Logger logger = new Logger(TermsNConditionsActivity.class.getSimpleName());
	/**
	 * Package-visible so SenderIdSaveCallback can log under the same "DDPush" tag.
	 */
	static Logger pushLogger = new Logger("DDPush");

	private WebView tncWebView;
	private Button acceptButton;
	private Button declineButton;
	private Intent homeIntent;

	private String tncText;
	private String privacyPolicyText;
	
	/**
	 * Static and created lazily once from the application context, then shared by every instance
	 * of this activity.
	 */
	public static com.google.android.gms.f.a_2 gcmClient;
	String senderId;
	/**
	 * Assigned in the sender-id callback and read later by the background task and by
	 * SenderIdSaveCallback, which both run only after it is set.
	 */
	SingleValue senderIdResponse;
	public static Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.info("Called onCreate");
		setContentView(R.layout.termsnconditions);

		TextView title = ((TextView) findViewById(R.id.titleText));
		title.setText(R.string.login_termsnconditions_title);
		title.setTextSize(13);
		title.setVisibility(View.VISIBLE);

		declineButton = ((Button) findViewById(R.id.id_button_left));
		declineButton.setOnClickListener(declineClickListener);
		declineButton.setText(R.string.general_button_decline);
		declineButton.setVisibility(View.VISIBLE);

		acceptButton = ((Button) findViewById(R.id.id_button_right));
		acceptButton.setOnClickListener(acceptClickListener);
		acceptButton.setText(R.string.general_button_accept);
		acceptButton.setTextColor(Color.parseColor("#bbbbbb"));
		acceptButton.setVisibility(View.VISIBLE);
		// Accept stays disabled and grey until the privacy policy result arrives, so it cannot be
		// pressed before both texts are shown.
		acceptButton.setEnabled(false);

		tncWebView = ((WebView) findViewById(R.id.id_webview_tnc));
		tncWebView.getSettings().setJavaScriptEnabled(true);

		homeIntent = new Intent(this, StartActivity.class);
		homeIntent.putExtra("START_TYPE", "HOME");
		
		GetAppTnc getAppTnc = new GetAppTnc();
		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
		JobScheduler.getInstance().enqueue(getAppTnc, handler);
	}

	private View.OnClickListener acceptClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			ApplicationContext.getSettings().setTnc(true);
			ApplicationContext.getSettings().setSyncRequired(true);

			homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithFlag(homeIntent);
			finishWithFlag();
			
			// The check starts after finishWithFlag; its callbacks still use this instance for
			// getSharedPreferences and updateDeviceToken.
			checkSenderIdStatus();
		}
	};
	
	private void checkSenderIdStatus() {
		
		GcmSenderIdRequest senderIdRequest = new GcmSenderIdRequest();
		new JobDispatcher(new JobCallback() {
			@Override
			public void onStart2() {}
			@Override
			public void handleResult(BaseJob result) {
				pushLogger.info("Sender ID process positive");
				senderIdResponse = (SingleValue) result.getPayload();
				
				pushLogger.info(senderIdResponse.getValue());
				// A missing key gives null, so on the first run the comparison below fails and a
				// token update is started.
				String senderIdStored = getSharedPreferences("dd_preference", MODE_PRIVATE).getString("sender_id", null);
				
				// An empty or null server value skips both the comparison and the update.
				if( !TextUtils.isEmpty(senderIdResponse.getValue()) ) {
					pushLogger.info("checkSenderIdStatus: Stored Senderid :" + senderIdStored + ", SenderId from Server :" + senderIdResponse.getValue());
					// Example: stored "123" and server "123" only log; stored null or "456"
					// against server "123" triggers updateDeviceToken.
					if( senderIdResponse.getValue().equals(senderIdStored)) {
						pushLogger.info("equals stored sender id");
					}else {
						pushLogger.info("sender id is not equal or not found");
						updateDeviceToken();
					}
				}
			}
			@Override
			public void onFailure(BaseJob result) {}
			@Override
			public void onFinished() {}
		}, senderIdRequest).execute();
	}
	
	private void updateDeviceToken(){
		// The application context is used, so the static client does not hold on to this activity.
		appContext = getApplicationContext();
		if (gcmClient == null) {
			gcmClient = com.google.android.gms.f.a_2.a(appContext);
		}
		AsyncTaskInstrumentation.execute(new AsyncTask<Void,Void,UpdateDeviceTokenRequest>() {
			
			@Override
			protected UpdateDeviceTokenRequest doInBackground(Void... params) {
				try {
					String currentSenderId = senderIdResponse.getValue();
					// The string returned for the server's sender id is used as the registration
					// id; an empty string or any exception makes doInBackground return null, and
					// no update job is sent.
					String regId = gcmClient.a(currentSenderId);
					pushLogger.info("senderid/regId = " + currentSenderId + "/" + regId);
					if (!TextUtils.isEmpty(regId)) {
						return new UpdateDeviceTokenRequest(DeviceInfo.getValidDeviceId(), "ANDROID", regId);
					}
				} catch (Exception e) {
					pushLogger.info(e.getMessage());
				}
				return null;
			}

			@Override
			protected void onPostExecute(UpdateDeviceTokenRequest request) {
				// JobDispatcher binds its Handler to the creating thread, so it is made on the main thread.
				if (request != null) {
					new JobDispatcher(new SenderIdSaveCallback(TermsNConditionsActivity.this), request).execute();
				}
			}
		}, new Void[] { null, null, null });
	}

	private View.OnClickListener declineClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finishWithFlag();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		logger.info("Called onResume");

	}

	@Override
	protected void handleTask(JobResult result) {
		switch (result.getType()) {
		// terms and conditions loaded
		case 6: {
			// The terms text is saved because case 7 joins it with the privacy text.
			tncText = ((Bundle) result.getPayload()).getString("tnc");
			logger.info("tnc = " + tncText);
			tncWebView.loadData(tncText, "text/html; charset=utf-8", "utf-8");

			PrivacyPolicyRequest privacyPolicyRequest = new PrivacyPolicyRequest();
			progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
			// The privacy policy is requested only after the terms arrive, so tncText is always
			// set before case 7 runs.
			JobScheduler.getInstance().enqueue(privacyPolicyRequest, handler);

			break;
		}
		// privacy policy loaded
		case 7: {
			privacyPolicyText = ((Bundle) result.getPayload()).getString("privacyPolicy");
			logger.info("privacyPolicy = " + privacyPolicyText);
			// Example: terms "<p>A</p>" and privacy "<p>B</p>" are shown as one page
			// "<p>A</p><p>B</p>".
			tncWebView.loadData(tncText + privacyPolicyText, "text/html; charset=utf-8", "utf-8");

			acceptButton.setEnabled(true);
			acceptButton.setTextColor(Color.parseColor("#ffffff"));

			break;
		}
		}
		if (hasPendingJobs()) {

		}
	}

	@Override
	protected boolean shouldShowError(JobResult result) {
		if (!shouldDisplayError(result)) {

		}
		return true;
	}

	@Override
	protected boolean canHandleResults() {
		return false;
	}
}
