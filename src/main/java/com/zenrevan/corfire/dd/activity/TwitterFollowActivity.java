/*
 * Runs a three-page flow (login, follow, done) in one layout, where showPage makes exactly one
 * page visible. On create, a stored encrypted token and secret are decrypted; if both are present,
 * a session check is queued, otherwise the login page shows. Login queues a request whose
 * AppTwInfo result starts authorization through a TwitterAuthenticator kept in ApplicationContext,
 * and the callback returns through onNewIntent, which stores the new tokens and shows the follow
 * page. Follow queues a request with the current tokens, and its result shows the done page. Job
 * results arrive through jobHandler and are dispatched by type code, while failures go to
 * handleJobError.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.TwitterAuthenticator;
import com.zenrevan.corfire.dd.model.AppTwInfo;
import com.zenrevan.corfire.dd.model.FeatureFlag;
import com.zenrevan.corfire.dd.model.ToggleState;
import com.zenrevan.corfire.dd.request.CheckTwitterFollowRequest;
import com.zenrevan.corfire.dd.request.GetTwitterAppIdRequest;
import com.zenrevan.corfire.dd.request.TwitterFollowRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.device.DeviceInfo;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Crypto2;
import com.zenrevan.corfire.mframework.logging.Logger;

public class TwitterFollowActivity extends BaseActivity {
	static final Logger logger = new Logger(TwitterFollowActivity.class.getSimpleName());

	/**
	 * Decrypted credentials held in memory. They are filled by initViews from preferences or by
	 * onNewIntent after the callback, and read by resumeSession and startFollow.
	 */
	String accessToken;
	String accessSecret;

	private Button loginButton, followButton, okButton;
	private LinearLayout loginPage, followPage, okPage;

	/**
	 * Page numbers passed to showPage; they must match its cases 1 to 3.
	 */
	private int loginStep = 1;
	private int followStep = 2;
	private int okStep = 3;

	/** Shared Preferences */
    SharedPreferences prefs;

	/**
	 * Hides all three pages first so only one is visible afterwards; a number outside 1 to 3
	 * leaves every page hidden.
	 */
	private void showPage(int number) {
		loginPage.setVisibility(View.INVISIBLE);
		followPage.setVisibility(View.INVISIBLE);
		okPage.setVisibility(View.INVISIBLE);
		switch (number) {
		case 1:
			loginPage.setVisibility(View.VISIBLE);
			break;
		case 2:
			followPage.setVisibility(View.VISIBLE);
			break;
		case 3:
			okPage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private View.OnClickListener loginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startLogin();
		}
	};

	private View.OnClickListener followListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startFollow();
		}
	};

	private View.OnClickListener okListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goBack();
		}
	};

	@Override
	protected boolean handlesJobResults() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult job_result) {
		switch (job_result.getType()) {

		}

		// The null check covers a failure that arrives when no progress dialog was ever assigned.
		if (progressDialog != null)
			progressDialog.dismiss();

		handleJobError(job_result);
		return true;
	}

	@Override
	protected void onProcessPositive(JobResult job_result) {
		// Each code is paired with the payload class it casts to; a result with any other type is
		// ignored.
		switch (job_result.getType()) {
		case 44:
			onTokenReceived((AppTwInfo) job_result.getPayload());
			break;

		case 46:
			onFollowDone((FeatureFlag) job_result.getPayload());
			break;

		case 47:
			onLoginStatus((ToggleState) job_result.getPayload());
			break;
		}
	}

	/**
	 * 세션 확인 요청 결과.
	 * 비활성일 경우는 설정을 초기화하고 FOLLOW PAGE 보여주고.(step2)
	 * 활성일 경우는 완료 PAGE 보여줌(step3).
	 * @param result Data
	 */
	private void onLoginStatus(ToggleState result) {
		if (!result.isActive()) {
			//세션이 없을경우 설정항목 초기화
			SharedPreferences settings = getSharedPreferences(getString(R.string.pref_file_dd_app),
					Context.MODE_PRIVATE);
			// clear() removes every key in this preferences file, not only the two token keys. The
			// in-memory accessToken and accessSecret keep their values, so a follow from the page
			// shown next still sends them.
			settings.edit().clear().commit();

			showPage(followStep);
		} else {
			showPage(okStep);
		}

	}

	/** [앱 Id 받음 > 트위터 인증 시작] */
	private void onTokenReceived(AppTwInfo result) {
		// The app id and consumer secret from the server become the credentials passed to the
		// authenticator.
		final String twId = result.getAppId();
		final String secretKey = result.getConsumerSecret();
		// The dialog from startLogin is closed before authorization leaves this screen.
		progressDialog.dismiss();
		startAuthorization(twId, secretKey, getString(R.string.twitter_api_callback));

	}

	/** [FOLLOW > OK화면  ] */
	private void onFollowDone(FeatureFlag result) {
		showPage(okStep);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.dd_social_follow);

		// A String argument selects the private setTitle(String) below rather than
		// Activity.setTitle(CharSequence), so the text goes into the layout's titleText view.
		setTitle(getResources().getString(R.string.more_facebooklike_title));

		// initViews must run first because it looks up the page views and loads the stored tokens
		// that resumeSession checks.
		initViews();
		resumeSession();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// The callback intent counts as refused when it has no data URI or its URI contains
		// "denied" anywhere. In that case, the activity's current intent is retargeted to
		// SocialActivity and this screen finishes.
		if (isDeniedResult(intent)) {
			final Intent i = getIntent();
			i.setClass(this, SocialActivity.class);
			navigateTo(i);
			finish();
		} else {
			// Replacing the intent makes later getIntent calls return the callback intent.
			setIntent(intent);

			// The follow page is shown on the UI thread once the tokens are read and stored. If
			// the first encryption succeeds and the second throws, only the token is saved. The
			// commit still runs.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// handleCallback must run before getToken and getTokenSecret, because the
					// authenticator that receives it is the one stored by startAuthorization.
					ApplicationContext.getListener().handleCallback(intent);
					final String token = ApplicationContext.getListener().getToken();
					final String secret = ApplicationContext.getListener().getTokenSecret();
					SharedPreferences settings = getSharedPreferences(getString(R.string.pref_file_dd_app),
							Context.MODE_PRIVATE);
					SharedPreferences.Editor e = settings.edit();

					try {
						// Each value is encrypted with the device id as key, which initViews uses
						// again to decrypt, so stored tokens are only readable with the same
						// device id.
						e.putString(getString(R.string.pref_key_tw_access_token),
								Crypto2.encrypt(DeviceInfo.getValidDeviceId(), ApplicationContext.getListener().getToken()));
						e.putString(getString(R.string.pref_key_tw_access_secret),
								Crypto2.encrypt(DeviceInfo.getValidDeviceId(), ApplicationContext.getListener().getTokenSecret()));
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					e.commit();
					TwitterFollowActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The fields are assigned on the UI thread, where every other reader
							// of them runs.
							accessToken = token;
							accessSecret = secret;
							/* FOLLOW화면으로 이동 */
							showPage(followStep);
						}
					});
				}
			}).start();
		}

	}

	private void setTitle(String text) {
		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText(text);
		title.setVisibility(View.VISIBLE);
	}

	private void startAuthorization(String id, String secret, String callbackUrl) {
		// This replaces any authenticator already stored in ApplicationContext, and onNewIntent
		// relies on finding this one there when the callback arrives.
		ApplicationContext.setListener(new TwitterAuthenticator(this, id, secret, callbackUrl));
		ApplicationContext.getListener().startRequestToken();
	}

	private void requestSession(String accessToken, String accessSecret, boolean showWaiting) {
		final CheckTwitterFollowRequest checkTwitter = new CheckTwitterFollowRequest(accessToken, accessSecret);

		if (showWaiting) {
			// The Runnable handed to the dialog cancels this request. When showWaiting is false,
			// no dialog is set up, and progressDialog keeps its previous value.
			progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), new Runnable() {

				@Override
				public void run() {
					checkTwitter.cancel();
				}
			});
		}

		// The outcome reaches onProcessPositive as type 47 with a ToggleState, or reaches
		// onProcessNegative.
		JobScheduler.getInstance().enqueue(checkTwitter, jobHandler);
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(loginListener);

		followButton = (Button) findViewById(R.id.btn_follow);
		followButton.setOnClickListener(followListener);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(okListener);

		loginPage = (LinearLayout) findViewById(R.id.page_login);
		followPage = (LinearLayout) findViewById(R.id.page_follow);
		okPage = (LinearLayout) findViewById(R.id.page_ok);

		loginPage.setVisibility(View.INVISIBLE);
		followPage.setVisibility(View.INVISIBLE);
		okPage.setVisibility(View.INVISIBLE);

        /** Shared Prefrerence */
		prefs = getSharedPreferences(getString(R.string.pref_file_dd_app), Context.MODE_PRIVATE);

		// A decryption exception skips the rest of this block. For example, a failure on the token
		// leaves accessToken holding the stored ciphertext and accessSecret null, so
		// hasCredentials returns false.
		try {
			accessToken = prefs.getString(getString(R.string.pref_key_tw_access_token), "");
			if (!TextUtils.isEmpty(accessToken)) {
				accessToken = Crypto2.decrypt(DeviceInfo.getValidDeviceId(), accessToken);
			}
			accessSecret = prefs.getString(getString(R.string.pref_key_tw_access_secret), "");
			if (!TextUtils.isEmpty(accessSecret)) {
				accessSecret = Crypto2.decrypt(DeviceInfo.getValidDeviceId(), accessSecret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isDeniedResult(Intent intent) {
		final Uri uri = intent.getData();
		return uri == null || uri.toString().contains("denied");
	}

	/*
	 * 저장된 토큰이 있으면 세션 확인, 없으면 로그인 화면.
	 */
	private void resumeSession() {
		if (hasCredentials()) {
			requestSession(accessToken, accessSecret, true);
		} else {
			showPage(loginStep);
		}
	}

	private boolean hasCredentials() {
		// TextUtils.isEmpty treats null and "" alike, so both values must be non-empty strings.
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessSecret);
	}

	private void startLogin() {
		final GetTwitterAppIdRequest r = new GetTwitterAppIdRequest();

		// The dialog's Runnable cancels the app-id request; the dialog is dismissed in
		// onTokenReceived or onProcessNegative.
		progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), new Runnable() {

			@Override
			public void run() {
				r.cancel();
			}
		});
		JobScheduler.getInstance().enqueue(r, jobHandler);
	}

	private void startFollow() {
		// Uses the tokens of this sign-in, or the ones kept from an earlier sign-in.
		final TwitterFollowRequest r = new TwitterFollowRequest(accessToken, accessSecret);

		progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), new Runnable() {

			@Override
			public void run() {
				r.cancel();
			}
		});
		JobScheduler.getInstance().enqueue(r, jobHandler);
	}

	@Override
	public void onPause() {
		super.onPause();

		/* 미들웨어 리스너 해제 */
		CouponDownloader.getInstance().unregisterListener();

		MarketingMsgManager.getInstance().unregisterListener();

	}

	@Override
	public void onResume() {
		super.onResume();

		super.selectMenuButton(R.id.id_button_menu_more);

		updateMenuBadges();

		/* 미들웨어 리스너 체크 ! */
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {

			@Override
			public void onDownloadStart() {

			}

			@Override
			public void onDownloadDone(int type) {
				// Menu badges are refreshed only when the download type is 0; any other value is
				// ignored.
				if (type == 0) {
					updateMenuBadges();

				}
			}
		});

		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {

			@Override
			public void onDownloadStart() {

			}

			@Override
			public void onDownloadComplete(int errCode) {

				if (errCode == 0) {
					updateMenuBadges();

				}
			}
		});

	}

}
