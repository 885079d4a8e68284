/*
 * Map-based counterpart of the payment-card re-login screen. It shows the stored user name and a
 * password field, and queues a login job only when the INVALID_SECURETOKEN extra was true. A
 * successful login result (type 5) finishes the screen without setting a result; a failed one
 * shows a non-empty server message. With the flag set, cancel and back offer the same logout,
 * which clears local and Facebook sessions and restarts StartActivity as LOGOUT.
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
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseMapActivity;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

public class SubsequentLoginMapBasedActivity extends BaseMapActivity {
	/**
	 * The tag is taken from SubsequentLoginForPaymentCardActivity, so this screen's log lines
	 * appear under that name.
	 */
	private static Logger logger = new Logger(SubsequentLoginForPaymentCardActivity.class.getSimpleName());

	private boolean invalidSecureToken2 = false;
	private EditText passwordField;
	private Job requestTask;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dd_subsequent_login_map_based);

		Intent intent = getIntent();
		invalidSecureToken2 = intent.getBooleanExtra("INVALID_SECURETOKEN", false);
		// The parent task comes from getLastResult instead of being built here, so it can be null,
		// and the login is then queued without a parent.
		requestTask = getLastResult();
		logger.info("Called onCreate");
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Required by the map base class; this screen never reports a route on its map.
		return false;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		// Back skips super.onKeyDown and returns false, showing the logout dialog first only when
		// the flag is set; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (invalidSecureToken2) {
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

		// Views and listeners are bound again on each resume, not once in onCreate.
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
			String password = passwordField.getText().toString();
			// When DateUtils.isValid rejects the text, only an alert is shown.
			if (!DateUtils.isValid(password)) {
				showAlert(
						SubsequentLoginMapBasedActivity.this,
						null,
						getString(R.string.mycard_subsequenceloginpaymentcard_popup_text_01),
						getString(R.string.general_button_ok), null, null, null,
						null, null);
			} else {
				if (invalidSecureToken2) {
					requestLogin(password);
				}
			}
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel acts only when the token is invalid, and then only through the confirmation
			// dialog.
			if (invalidSecureToken2) {
				showLogoutDialog();
			}
		}
	};

	public void showLogoutDialog() {

		// Only the OK button's runnable performs the logout; cancel just closes the dialog.
		showAlert(this, null, getString(R.string.mycard_subsequenceloginpaymentcard_popup_text_02),
				getString(R.string.general_button_cancel), null, getString(R.string.general_button_ok), new Runnable() {
					public void run() {

						logger.info("Logout is successful!");

						clearFacebookSession();

						LogoutRequest logoutRequest = new LogoutRequest();
						logger.error("UserLogout error. clearData");
						// Local session data is cleared without queuing a server request, then the
						// flag is reset and a sync is requested.
						logoutRequest.clearLocalSession();
						setInvalidSecureToken(false);
						ApplicationContext.getSettings().setSyncRequired(true);

						final Intent intent = new Intent(SubsequentLoginMapBasedActivity.this, StartActivity.class);

						intent.putExtra("START_TYPE", "LOGOUT");
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

						// CLEAR_TOP with SINGLE_TOP delivers LOGOUT to an existing StartActivity
						// and removes everything above it.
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
			// A login failure's message is shown only when it is non-empty; other types go
			// straight to shouldDisplayError.
			final String message = result.getErrorMessage();
			if (!TextUtils.isEmpty(message)) {
				showAlert(this, null, message, getString(R.string.general_button_ok), null, null, null, null, null);
			}
			break;
		}
		}
		shouldDisplayError(result);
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
			// Login success only finishes; no activity result is set, so the caller sees the
			// default.
			finishWithFlag();
			break;
		}
		}
	}

	private void requestLogin(String password) {
		final UserLoginRequest userLogin = new UserLoginRequest();
		userLogin.setUsername(ApplicationContext.getSettings().getUserName());
		userLogin.setPassword(password);
		// The parent is attached only when getLastResult returned a task.
		if (requestTask != null) {
			userLogin.setParent(requestTask);
		}
		// The progress dialog is stored before queuing, so it is showing when the handler delivers
		// the result.
		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
		JobScheduler.getInstance().enqueue(userLogin, handler);
	}

	private void clearFacebookSession() {

		// The active Facebook session, if any, is closed and its token cleared; the active session
		// is then set to null in every case.
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		Session.setActiveSession(null);
	}
}
