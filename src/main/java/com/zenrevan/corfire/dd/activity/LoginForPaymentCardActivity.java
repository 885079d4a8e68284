/*
 * Lets the user sign in before using a payment card, or continue as a guest, and reports the
 * choice back to the calling activity. The views are looked up and the two buttons wired each time
 * the activity resumes. The login button checks the fields, then queues a UserLoginRequest on the
 * JobScheduler behind a progress dialog. A type 5 positive result restarts the Flurry session
 * under the stored profile id and finishes with LOGIN_TYPE USER, while the guest button finishes
 * at once with LOGIN_TYPE GUEST. Both paths return RESULT_OK, so callers can tell them apart only
 * by the LOGIN_TYPE extra.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.request.UserLoginRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class LoginForPaymentCardActivity extends BaseActivity {

	private static Logger logger = new Logger(LoginForPaymentCardActivity.class.getSimpleName());
	
	/**
	 * Both fields stay null until initViews runs from onResume; the click listeners read them,
	 * which works because the buttons get their listeners in that same step.
	 */
	private EditText emailField;
	private EditText passwordField;
	
	private FlurryEventRecordStatus recordStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_payment_login);

		logger.debug("Called onCreate");
	}

	private View.OnClickListener loginClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);

			String username = emailField.getText().toString();
			// Only the username is trimmed; the password is sent exactly as typed, so leading or
			// trailing spaces count as part of it.
			if (!TextUtils.isEmpty(username)) {
				username = username.trim();
			}
			String password = passwordField.getText().toString();

			logger.debug("username : [" + username + "]");

			logger.debug("isvalid username : [" + Boolean.toString(DateUtils.isValidUsername(username)) + "]");
			logger.debug("isvalid password : [" + Boolean.toString(DateUtils.isValidPassword(password)) + "]");

			// The checks run in a fixed order and stop at the first failure: empty username, then
			// the username check, then the password check, each with its own popup; for example, a
			// blank username shows text_01 even if the password would also fail.
			if (TextUtils.isEmpty(username)) {
				showPopup(LoginForPaymentCardActivity.this, null, getString(R.string.mycard_loginforpaymentcard_popup_text_01),
						getString(R.string.general_button_ok), null, null, null, null, null);
			} else if (!DateUtils.isValidUsername(username)) {
				showPopup(LoginForPaymentCardActivity.this, null, getString(R.string.mycard_loginforpaymentcard_popup_text_02),
						getString(R.string.general_button_ok), null, null, null, null, null);
			} else if (!DateUtils.isValidPassword(password)) {
				showPopup(LoginForPaymentCardActivity.this, null, getString(R.string.mycard_loginforpaymentcard_popup_text_03),
						getString(R.string.general_button_ok), null, null, null, null, null);
			} else {
				UserLoginRequest loginRequest = new UserLoginRequest();
				loginRequest.setUsername(username);
				loginRequest.setPassword(password);

				progressDialog = showProgressDialog((String) null,
						getString(R.string.general_message_processing),
						(Runnable) null);

				// The request runs through the JobScheduler singleton with the inherited
				// jobListener, and the progress dialog is kept in the inherited progressDialog
				// field; of the positive results, only type 5 is acted on below.
				JobScheduler.getInstance().enqueue(loginRequest, jobListener);
			}
		}
	};

	private View.OnClickListener guestClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent in = new Intent();
			in.putExtra("LOGIN_TYPE", "GUEST");
			setResult(RESULT_OK, in);
			closeActivity();
		}
	};

	private void initApp() {
		logger.debug("Called init_app");

		initViews();
	}

	private void initViews() {
		emailField = (EditText) findViewById(R.id.id_edit_emailaddress);
		passwordField = (EditText) findViewById(R.id.id_edit_password);

		// The default typeface is set explicitly alongside the masking transformation, so the
		// field keeps the regular font while its characters are hidden.
		passwordField.setTypeface(Typeface.DEFAULT);
		passwordField.setTransformationMethod(new PasswordTransformationMethod());

		Button btnLogin = (Button) findViewById(R.id.btn_login);
		Button btnCheckout = (Button) findViewById(R.id.btn_checkout);

		btnLogin.setOnClickListener(loginClickListener);
		btnCheckout.setOnClickListener(guestClickListener);
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {
		logger.debug("onProcessPositive");

		// Any type other than 5 is ignored, which leaves the activity open.
		switch (jobResult.getType()) {
			case 5:
				ApplicationContext.setBusy(true);
				ApplicationContext.setSyncing(false);

				String profileId = ApplicationContext.getSettings().getProfileId();
				if (profileId.isEmpty()) {
					profileId = "";
				}
				logger.debug("Flurry User ProfileId: " + profileId);

				// Ending and restarting the Flurry session makes the newly logged-in profile id
				// apply to a fresh session instead of the one opened in onStart.
				FlurryAgent.onEndSession(this);
				FlurryAgent.onStartSession(this);

				FlurryAgent.setUserId(profileId);

				// The tracker is optional; when it exists, the profile id is handed to it under
				// the key "User ID".
				if (ApplicationContext.kochavaTracker != null) {
					Map<String, String> linkUserId = new HashMap<String, String>();
					linkUserId.put("User ID", profileId);
					ApplicationContext.kochavaTracker.b(linkUserId);
					logger.debug("kTracker.linkIdentity(\"User ID\", " + profileId + ") invoked.");
				}
				Intent in = new Intent();
				in.putExtra("LOGIN_TYPE", "USER");
				setResult(RESULT_OK, in);
				closeActivity();
				break;
			default:
				break;
		}
	}

	@Override
	protected boolean isDismissOnPositive() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult arg0) {
		logger.debug("onProcessNagative");

		arg0.getType();
		// Every failure, whatever its type, goes to the base activity's handleJobError, and the
		// method returns true in all cases.
		handleJobError(arg0);

		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The id set here is whatever profile id the settings hold when the activity starts, which
		// may still be empty before any login.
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

	@Override
	public void onResume() {
		super.onResume();

		logger.debug("Called onResume");

		// The views and listeners are set up on every resume rather than in onCreate, so the
		// fields and buttons are usable only after the first onResume.
		initApp();
	}
}
