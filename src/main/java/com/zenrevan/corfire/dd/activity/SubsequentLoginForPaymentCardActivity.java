/*
 * Password re-entry screen for a signed-in user. It shows the stored user name, takes a password,
 * and sends either a full login (when the INVALID_SECURETOKEN extra was true) or a password check
 * through JobScheduler with the inherited handler. Results reach handleTask or shouldShowError by
 * type. Success finishes the screen, with RESULT_OK set after a verify, or after a login whose
 * CALLER extra is "LandingActivity". With an invalid token, back and cancel offer a logout that
 * clears local and Facebook session state and restarts StartActivity.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Session;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.request.LogoutRequest;
import com.zenrevan.corfire.dd.request.UserLoginRequest;
import com.zenrevan.corfire.dd.request.VerifyPasswordRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

public class SubsequentLoginForPaymentCardActivity extends BaseActivity {

	private static Logger logger = new Logger(SubsequentLoginForPaymentCardActivity.class.getSimpleName());

	/**
	 * Read once in onCreate; it picks login versus verify, and whether cancel and back offer
	 * logout instead of closing.
	 */
	private boolean invalidSecureToken = false;
	/**
	 * Filled only when the token is invalid, which is also the only case that sends a login
	 * request, so it stays "" for verify-only use.
	 */
	private String caller = "";
	private EditText passwordField;
	/**
	 * Built once in onCreate by buildRequestTask and attached as the parent of every login request
	 * while it is non-null.
	 */
	private Job requestTask;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_payment_subsequent_login);

		Intent intent = getIntent();
		invalidSecureToken = intent.getBooleanExtra("INVALID_SECURETOKEN", false);
		if (invalidSecureToken) {
			caller = intent.getStringExtra("CALLER");
		}
		requestTask = buildRequestTask();
		logger.info("SubsequentLoginForPaymentCardActivity 111 ---> mRequestTask is : " + requestTask);
		logger.info("Called onCreate");
	}

	/**
	 * Back never reaches super.onKeyDown and always returns false, showing the logout dialog first
	 * when the token is invalid; every other key goes to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (invalidSecureToken) {
				showLogoutDialog();
			}
			isHandled = false;
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	public void onResume() {
		super.onResume();
		logger.info("Called onResume");
		// initViews runs on every resume, so the password field and both button listeners are
		// looked up and bound again each time the screen returns.
		initApp();
	}

	private void initApp() {
		logger.info("Called init_app");
		initViews();
	}

	private void initViews() {

		((TextView) findViewById(R.id.txt_name)).setText(ApplicationContext.getSettings().getUserName());
		((TextView) findViewById(R.id.txt_email_address)).setText(ApplicationContext.getSettings().getUserName());
		passwordField = (EditText) findViewById(R.id.edt_password);
		passwordField.setTypeface(Typeface.DEFAULT);
		passwordField.setTransformationMethod(new PasswordTransformationMethod());

		Button cancelButton = ((Button) findViewById(R.id.btn_cancel));
		cancelButton.setOnClickListener(cancelClickListener);
		Button loginButton = ((Button) findViewById(R.id.btn_login));
		loginButton.setOnClickListener(loginClickListener);
	}

	private View.OnClickListener loginClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// if login by valid secure token, then request verify
			// password, otherwise request password login
			String password = passwordField.getText().toString();
			// When DateUtils.isValid rejects the typed text, only an alert is shown and no request
			// is queued.
			if (!DateUtils.isValid(password)) {
				showAlert(
						SubsequentLoginForPaymentCardActivity.this,
						null,
						getString(R.string.mycard_subsequenceloginpaymentcard_popup_text_01),
						getString(R.string.general_button_ok), null, null, null,
						null, null);
			} else {
				if (invalidSecureToken) {
					requestLogin(password);
				} else {
					requestVerifyPassword(password);
				}
			}
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (invalidSecureToken) {
				showLogoutDialog();
			} else {
				SubsequentLoginForPaymentCardActivity.this.finishWithFlag();
			}
		}
	};

	/**
	 * Only the runnable attached to the OK button logs out; the cancel button gets no action, so
	 * cancelling leaves the screen as it was.
	 */
	public void showLogoutDialog() {

		showAlert(this, null, getString(R.string.mycard_subsequenceloginpaymentcard_popup_text_02),
				getString(R.string.general_button_cancel), null, getString(R.string.general_button_ok), new Runnable() {
					public void run() {

						logger.info("Logout is successful!");

						clearFacebookSession();

						LogoutRequest logoutRequest = new LogoutRequest();
						logger.error("UserLogout error. clearData");
						// clearLocalSession is the only LogoutRequest call here; no logout job is
						// queued. The flag is then reset and a sync is requested for the next
						// start.
						logoutRequest.clearLocalSession();
						setInvalidSecureToken(false);
						ApplicationContext.getSettings().setSyncRequired(true);

						final Intent intent = new Intent(SubsequentLoginForPaymentCardActivity.this, StartActivity.class);

						intent.putExtra("START_TYPE", "LOGOUT");
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

						// SINGLE_TOP with CLEAR_TOP reuses an existing StartActivity and removes
						// the activities above it, so that instance receives START_TYPE "LOGOUT".
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityWithFlag(intent);
						finishWithFlag();
					}
				}, null, null);
	}

	@Override
	protected boolean shouldShowError(JobResult result) {

		logger.info("onProcessNagative");

		switch (result.getType()) {

		// user login
		case 5: {
			final String message = result.getErrorMessage();
			if (!TextUtils.isEmpty(message)) {
				showAlert(this, null, message, getString(R.string.general_button_ok), null, null, null, null, null);
			}
			break;
		}
		// verify password
		case 26: {
			if (result.getResultCode() == 200) {
			}
			break;
		}
		}
		shouldDisplayError(result);
		return true;
	}

	@Override
	protected boolean canHandleResults() {

		return true;
	}

	@Override
	protected void handleTask(JobResult result) {

		logger.info("onProcessPositive");
		int type = result.getType();
		switch (type) {
		// user login
		case 5: {
			// RESULT_OK is set only for the "LandingActivity" caller; any other caller gets the
			// default result when the screen finishes.
			if (!TextUtils.isEmpty(caller) && caller.equals("LandingActivity")) {
				logger.info("SubsequentLogin successful!");
				setResult(RESULT_OK);
			}
			finishWithFlag();
			break;
		}
		// verify password
		case 26: {
			// A successful verify always returns RESULT_OK with an empty intent.
			final Intent result2 = new Intent();
			setResult(RESULT_OK, result2);
			finishWithFlag();

			break;
		}
		}
	}

	private void requestLogin(String password) {

		final UserLoginRequest userLogin = new UserLoginRequest();
		userLogin.setUsername(ApplicationContext.getSettings().getUserName());
		userLogin.setPassword(password);
		if (requestTask != null) {
			logger.info("SubsequentLoginForPaymentCardActivity 222 ---> mRequestTask is : " + requestTask);
			userLogin.setParent(requestTask);
		}
		// The dialog is kept in the inherited progressDialog field before the job is queued, so it
		// is already showing when the handler gets the result.
		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
		JobScheduler.getInstance().enqueue(userLogin, handler);
	}

	private void requestVerifyPassword(String password) {

		logger.info("requestVerifyPassword");
		final VerifyPasswordRequest verifyPassword = new VerifyPasswordRequest();
		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
		verifyPassword.setPassword(password);
		JobScheduler.getInstance().enqueue(verifyPassword, handler);
	}

	/**
	 * Closes any active Facebook session and clears its token, then sets the active session to
	 * null even when none existed.
	 */
	private void clearFacebookSession() {

		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		Session.setActiveSession(null);
	}
}
