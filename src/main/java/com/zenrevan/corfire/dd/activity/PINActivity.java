/*
 * Runs the four-digit PIN screen. onResume picks a PinState from three things: whether a login
 * just finished, whether a PIN is stored, and whether the caller was the settings screen. The
 * digit listeners funnel a completed entry into handleSubmit, which dispatches on that state to
 * set, confirm, verify or disable the PIN. A successful unlock routes on the START_TYPE extra: it
 * either launches a screen at once or queues a catalog or profile job, and that job's result
 * returns through handleTask or shouldShowError. The VERIFY route also refreshes the push sender
 * id and device token, and the forgot-PIN path can wipe local app data.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.HowItWorksActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.common.PinManager;
import com.zenrevan.corfire.dd.model.Attachment;
import com.zenrevan.corfire.dd.model.GifteeDatabase;
import com.zenrevan.corfire.dd.model.Link;
import com.zenrevan.corfire.dd.model.MessageGroup;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.PrepaidCardOrder;
import com.zenrevan.corfire.dd.model.SingleValue;
import com.zenrevan.corfire.dd.data.database.ProfileInfo;
import com.zenrevan.corfire.dd.request.GcmSenderIdRequest;
import com.zenrevan.corfire.dd.request.GetCatalog2Request;
import com.zenrevan.corfire.dd.request.LogoutRequest;
import com.zenrevan.corfire.dd.request.UpdateDeviceTokenRequest;
import com.zenrevan.corfire.dd.account.ProfileInfoTransaction;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.device.DeviceInfo;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobCallback;
import com.zenrevan.corfire.mframework.job.JobDispatcher;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Crypto2;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class PINActivity extends BaseActivity {
	static Logger logger = new Logger(PINActivity.class.getSimpleName());

	public static final String EXTRA_LOGGED_IN = "extra.logged.in";
	/**
	 * Both statics are set in updateDeviceToken and read by UpdateDeviceTokenTask off the main
	 * thread. The client is created only while the field is null, so it is reused across instances
	 * of this activity.
	 */
	public static Context appContext;
	public static com.google.android.gms.f.a googleApiClient;
	
	/**
	 * Holds the sender-id job payload. It is assigned in checkSenderId's callback before
	 * updateDeviceToken starts, and is read later by UpdateDeviceTokenTask and SenderIdCallback.
	 */
	SingleValue senderInfo;
	
	/**
	 * Each ENTER_ state maps to one branch of handleSubmit and of the back-key handling. DONE maps
	 * to neither, so submissions are ignored once a flow has finished.
	 */
	enum PinState {
		ENTER_DISABLE_PIN, ENTER_UNLOCK_PIN, ENTER_SET, ENTER_SET_CONFIRM, ENTER_RESET, ENTER_RESET_CONFIRM, DONE
	}

	private TextView titleView;
	private View otherHintContainer;
	private View forgotPasswordView;
	private TextView hintView;

	/**
	 * The order matters: getEnteredPin concatenates the fields by index, and focus moves between
	 * them by index.
	 */
	private EditText[] pinDigits = new EditText[4];

	/**
	 * Created in initViews, which must run before onResume calls hasPin on it.
	 */
	private PinManager pinStore;
	PinEditorActionListener editorActionListener = new PinEditorActionListener();
	PinKeyListener keyListener = new PinKeyListener();
	PinTextWatcher textWatcher = new PinTextWatcher();

	/**
	 * Null until the first onResume assigns it.
	 */
	PinState state;
	private String startType;

	String savedPin;

	/**
	 * The first entry of a set or reset flow, saved by resetEntry and compared against the second
	 * entry in the confirm step.
	 */
	private String firstPin = "";

	/**
	 * The key listener does not check the event action, so one back press reaches it twice, for
	 * key down and key up. After a confirm step steps back to its entry step, this flag swallows
	 * the second call so the activity is not closed by the same press.
	 */
	private boolean skipNextBack = false;
	/**
	 * Set by onActivityResult for request 1. Android delivers onActivityResult before onResume, so
	 * the next onResume sees the flag, clears it and forces the set-PIN step.
	 */
	private boolean loginCompleted = false;
	/**
	 * 0 selects the plastic-card screen and 1 selects the prepaid purchase screen. verifyPin sets
	 * it when it queues a catalog job, and handleTask case 60 reads it.
	 */
	private int pendingAction = 0;
	private long lastAccessTime = 0l;
	private final long retryIntervalSeconds = 60;


	/**
	 * For a failed profile job (type 100), routes with the cached ProfileInfo.load() through
	 * handleProfileInfo and returns false so no error alert is shown. Every other job type keeps
	 * the error.
	 */
	@Override
	protected boolean shouldShowError(JobResult result) {
		switch (result.getType()) {
		case 100:
			logger.d("GetProfileInfoTask error. Use Cached ProfileInfo");
			final ProfileInfo profileInfo = ProfileInfo.load();
			handleProfileInfo(profileInfo);
			return false;
		default:
			return true;
		}
	}

	/**
	 * Handles the profile job (type 100) and the catalog job (type 60) queued by verifyPin. For a
	 * profile, VARIES and WORK send opted-in users to the offer list or how-it-works screen and
	 * everyone else to the loyalty benefits screen with START_TYPE DEEPLINK.
	 */
	@Override
	protected void handleTask(JobResult result) {
		switch (result.getType()) {
		case 100:
			final ProfileInfo profileInfo = (ProfileInfo) result.getPayload();

			Intent intent = null;
			if (startType.equals("VARIES")) {
				if (profileInfo.isLoyaltyOptIn()) {
					intent = new Intent(this, OfferListActivity.class);
				} else {
					intent = new Intent(this, LoyaltyBenefitsActivity.class);
					intent.putExtra("START_TYPE", "DEEPLINK");
				}
			} else if (startType.equals("WORK")) {
				if (profileInfo.isLoyaltyOptIn()) {
					intent = new Intent(this, HowItWorksActivity.class);
				} else {
					intent = new Intent(this, LoyaltyBenefitsActivity.class);
					intent.putExtra("START_TYPE", "DEEPLINK");
				}
			} else if (startType.equals("VERIFY")) {
				// VERIFY routes through handleProfileInfo, and the break skips the intent launch
				// below.
				checkSenderId();
				handleProfileInfo(profileInfo);
				break;
			}

			/* clear others */
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
			// drops the activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchActivity(intent);
			closeActivity();
			break;

		case 60:
			// The payload is captured as final so the alert's Runnable can build the intent after
			// the user taps OK.
			final MessageGroup sharedCatalog = (MessageGroup) result
					.getPayload();

			String errorMessage = "";
			// Only result code 1000 carries a message to show. For example, code 1000 with a
			// non-empty message shows an alert first and navigates on OK, while code 1000 with an
			// empty message, or any other code, navigates straight away.
			if (result.getResultCode() == 1000)
				errorMessage = result.getErrorMessage();

			if (!TextUtils.isEmpty(errorMessage)) {
				showAlert(this, null, errorMessage, getString(R.string.general_button_ok), new Runnable() {
					@Override
					public void run() {
						switch (pendingAction) {
						case 0:
							launchActivity(buildCatalogIntent(sharedCatalog, AddPlasticCardActivity.class));
					        closeActivity();
							break;
						case 1:
							launchActivity(buildCatalogIntent(sharedCatalog, PurchasePrepaidCardCatalogActivity.class));
					        closeActivity();
							break;
						}
					}
				}, null, null, null, null, false);
				break;
			} else {
				switch (pendingAction) {
				case 0:
					launchActivity(buildCatalogIntent(sharedCatalog, AddPlasticCardActivity.class));
					closeActivity();
					break;
				case 1:
					launchActivity(buildCatalogIntent(sharedCatalog,
							PurchasePrepaidCardCatalogActivity.class));
					closeActivity();
					break;
				}
				break;
			}
		}
	}

	/**
	 * Reports that no login is needed here; verifyPin itself handles the no-session case by
	 * routing to StartActivity.
	 */
	@Override
	protected boolean isLoginRequired() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		super.setContentView(R.layout.dd_pin);


		logger.info("onCreate"); 

		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.info("onActivityResult and resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		
		// A successful result for request 1200 goes straight to home with START_TYPE SYNC.
		if(resultCode == RESULT_OK && requestCode == 1200){
			Intent innerIntent = new Intent(this, HomeActivity.class);
			innerIntent.putExtra("START_TYPE", "SYNC");
			innerIntent.putExtra("CARD_ID", "FIRST");
			innerIntent.putExtra("SELF_KILL", false);
			setMessageHandler(null, null);
			launchActivity(innerIntent);
			closeActivity();
		}
		
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK)
			{
				logger.info("OK");
				loginCompleted = true;
			}
			
			break;
		}
	}
	
	/**
	 * Throttles the sender-id request using the last sync time kept in settings. Only when the
	 * interval has passed does it call the server, and only when the returned id differs from the
	 * stored one does it start a device-token update.
	 */
	private void checkSenderId() {
		long now = System.currentTimeMillis();
		lastAccessTime = ApplicationContext.getSettings().getGcmSenderLastSync(); 
		logger.info("lastAccessGCMTime = " + lastAccessTime);
		// The interval setting is multiplied by 60 and compared with elapsed whole seconds. For
		// example, a setting of 60 gives 3600; a last sync 1,800,000 ms ago yields 1800, which is
		// less than 3600, so the request is skipped.
		long interval = ApplicationContext.getSettings().getGcmSenderAccessInterval() * 60;
		logger.info("getGCMSenderId api access interval = " + interval);

		if ((now - lastAccessTime ) / 1000 < interval) {
			logger.info("  -requestCouponDownload : try to downloading in an hour since the last  trial.");
		} else {
			GcmSenderIdRequest request = new GcmSenderIdRequest();
			new JobDispatcher(new JobCallback() {

				@Override
				public void onStart2() {
				}

				@Override
				public void handleResult(BaseJob job) {

					logger.info("Sender ID process positive");
					// The sync time is recorded only when a result arrives; onFailure leaves it
					// alone, so a failed attempt does not start the wait.
					ApplicationContext.getSettings().setGcmSenderLastSync(System.currentTimeMillis());
					logger.info("set GCM calling time = " + System.currentTimeMillis());

					senderInfo = (SingleValue) job.getPayload();
					logger.info(senderInfo.getValue());

					String temp = getSharedPreferences("dd_preference",
							Context.MODE_PRIVATE).getString(
							"sender_id", null);

					// An empty id from the server leaves the stored id and the token untouched. A
					// missing stored id (null) never equals a non-empty server id, so it triggers
					// an update.
					if (!TextUtils.isEmpty(senderInfo.getValue())) {
						logger.info("checkSenderIdStatus: Stored Senderid :"
								+ temp
								+ ", SenderId from Server :"
								+ senderInfo.getValue());

						if (senderInfo.getValue().equals(temp)) {
							logger.info("equals stored sender id");

						} else {
							logger.info("sender id is not equal or not found");
							updateDeviceToken();
						}
					}

				}

				@Override
				public void onFailure(BaseJob job) {
				}

				@Override
				public void onFinished() {
				}

			}, request).execute();

        }
	}

	/**
	 * Keeps the application context in a static field so the background task does not need the
	 * activity to read preferences.
	 */
	private void updateDeviceToken() {
		appContext = getApplicationContext();
		if (googleApiClient == null) {
			googleApiClient = new com.google.android.gms.f.a(appContext);
		}
		new UpdateDeviceTokenTask().execute(null, null, null);
	}

	/**
	 * In the background, asks googleApiClient for a registration id for the new sender id. It
	 * returns a request only when that id is non-empty; any exception is logged and yields null.
	 * The activity field gives SenderIdCallback access to this activity's senderInfo and
	 * preferences.
	 */
	class UpdateDeviceTokenTask extends
			AsyncTask<Void, Void, UpdateDeviceTokenRequest> {
		final PINActivity activity = PINActivity.this;

		@Override
		protected UpdateDeviceTokenRequest doInBackground(Void... arg0) {

			try {
				logger.info("updateDeviceToken: begin");
				logger.info("new/old sender id = "
						+ senderInfo.getValue()
						+ "/"
						+ appContext
								.getSharedPreferences("dd_preference",
										Context.MODE_PRIVATE).getString(
										"sender_id", ""));

				String currentSenderId = senderInfo.getValue();
				String deviceUuid = DeviceInfo.getValidDeviceId();
				String deviceOS = "ANDROID";
				String regId = googleApiClient
						.d(""
								+ currentSenderId);
				logger.info("senderid/regId/deviceId= " + currentSenderId
						+ "/" + regId + "/" + deviceUuid);

				if (!TextUtils.isEmpty(regId)) {
					UpdateDeviceTokenRequest request = new UpdateDeviceTokenRequest(
							deviceUuid, deviceOS, regId);
					return request;
				}
				
				return null;

			} catch (Exception e) {
				logger.info(e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(UpdateDeviceTokenRequest request) {
			// JobDispatcher binds its Handler to the creating thread, so it is made on the main thread.
			if (request != null) {
				new JobDispatcher(new SenderIdCallback(UpdateDeviceTokenTask.this), request).execute();
			}
		}
	}
	
	@Override
	public void onStart() {
		logger.info("onStart");

		super.onStart();
	}

	@Override
	public void onRestart() {
		logger.info("onRestart");

		super.onRestart();
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the state is rebuilt from the stored PIN each time the screen
		// comes back to the front.
		ApplicationContext.setOfflineMode(false);
		ApplicationContext.setLastActivity("PIN Activity");
		super.onResume();

		if (loginCompleted) {
			logger.info("login!!!");
			loginCompleted = false;
			state = PinState.ENTER_SET;
			showSetPinUi();
		} else if (pinStore.hasPin()) {
			// The calling-screen extra chooses between disabling the PIN (when it is the settings
			// screen, compared ignoring case) and unlocking with it.
			String from = getIntent().getStringExtra(getString(R.string.pref_key_pin_calling_from));
			if(SettingsActivity.class.getName().equalsIgnoreCase(from)){
				logger.d(from);
				state = PinState.ENTER_DISABLE_PIN; //setting에서 펀을 해제하는 경우, firstpin 뽑는 과정없이, 또 켜기과정없이 바로 판것으로 확인.
			}else{
				state = PinState.ENTER_UNLOCK_PIN;
			}
			showEnterPinUi();
		} else {
			state = PinState.ENTER_SET;
			showSetPinUi();
		}

		// getFocusedDigitIndex falls back to 0 when no field has focus, so on a fresh screen the
		// first digit gets focus.
		int focus = getFocusedDigitIndex();
		pinDigits[focus].requestFocus();

		// The soft keyboard request is posted 100 ms later through a Handler created on the main
		// thread, rather than made during onResume itself.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(pinDigits[0],
						InputMethodManager.SHOW_IMPLICIT);
			}
		}, 100);
	}

	@Override
	public void onStop() {
		logger.info("onStop");

		super.onStop();
	}

	/**
	 * One instance serves all four fields, so it finds the active field by focus. DEL is always
	 * consumed: on an empty field after the first it moves back one field without clearing it,
	 * otherwise it clears the current field.
	 */
	class PinKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			logger.info("onKey : " + keyCode);

			boolean ret = false;

			if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
				ret = true;
				int focus = getFocusedDigitIndex();

				if (pinDigits[focus].getText().length() == 0
						&& focus >= 1) {
					pinDigits[focus - 1].requestFocus();
				} else {
					pinDigits[focus].setText("");
				}

			} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				logger.info("onKey : " + keyCode + ", pin state : " + state);

				// Disable closes at once; unlock swallows back so it cannot be dismissed. A
				// confirm step returns to its entry step, and an entry step closes unless
				// skipNextBack absorbs the call.
				if (state == PinState.ENTER_DISABLE_PIN) {
					closeActivity();
				} else if (state == PinState.ENTER_SET) {
					if (skipNextBack) {
						skipNextBack = false;
					} else {
						closeActivity();
					}
				} else if (state == PinState.ENTER_SET_CONFIRM) {
					state = PinState.ENTER_SET;
					skipNextBack = true;
					showSetPinUi();
					return true;
				} else if (state == PinState.ENTER_RESET) {
					if (skipNextBack) {
						skipNextBack = false;
					} else {
						closeActivity();
					}

				} else if (state == PinState.ENTER_RESET_CONFIRM) {
					state = PinState.ENTER_RESET;
					skipNextBack = true;
					showSetPinUi();
					return true;
				} else if (state == PinState.ENTER_UNLOCK_PIN)// 현재 첫화면 상태임.
				{
					return true;
				}
			}

			return ret;
		}

	}

	/**
	 * DONE submits only when every field has a digit; allDigitsFilled shows the error itself. NEXT
	 * moves forward only from a non-empty field that is not the last.
	 */
	class PinEditorActionListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			logger.info("onEditorAction : " + actionId);
			boolean ret = false;

			switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:
				ret = true;

				if (!allDigitsFilled()) {
					ret = false;
					break;
				}
				handleSubmit();
				break;

			case EditorInfo.IME_ACTION_NEXT:
				ret = true;

				int focus = getFocusedDigitIndex();

				if (pinDigits[focus].length() != 0
						&& focus < (pinDigits.length - 1)) {
					pinDigits[focus + 1].requestFocus();
				}
				break;
			}

			return ret;
		}

	}

	/**
	 * Shared by all four fields. A typed character moves focus forward, and once all four are
	 * filled with focus on the last, it submits by calling the editor listener with DONE. Its null
	 * view and event are not read there.
	 */
	class PinTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// moving to next EditText
			logger.d("afterTextChanged");

			// Clearing a field, including through clearDigits, gives length 0, so focus stays put
			// and the all-filled check returns early.
			if (s.length() > 0) {
				int focus = getFocusedDigitIndex();
				if (focus < (pinDigits.length - 1)) {
					pinDigits[focus + 1].requestFocus();
				}
			}

			for (EditText digit : pinDigits) {
				if (digit.getText().length() == 0) {
					return;
				}
			}

			if (getFocusedDigitIndex() == (pinDigits.length - 1)) {
				editorActionListener.onEditorAction(null, EditorInfo.IME_ACTION_DONE, null);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			logger.d("beforeTextChanged");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			logger.d("onTextChanged");
		}
	}

	/**
	 * Each field gets the same three listener instances, which is why they all locate the active
	 * field through focus instead of their view argument.
	 */
	private void attachListeners(EditText... digits) {
		for (EditText digit : digits) {
			digit.setOnEditorActionListener(editorActionListener);
			digit.setOnKeyListener(keyListener);
			digit.addTextChangedListener(textWatcher);
		}
	}

	private boolean isUserRegistered() {
		return ApplicationContext.hasSession();
	}

	private void clearDigits(EditText... digits) {
		// A null or empty argument is a no-op.
		if (digits == null || digits.length == 0) {
			return;
		}

		for (EditText digit : digits) {
			digit.getText().clear();
		}
	}

	private void initViews() {
		// The PIN store must exist before onResume checks it.
		pinStore = new PinManager(getApplicationContext());

		// titleText
		titleView = (TextView) super.findViewById(R.id.titleText);
		// A placeholder title; onResume replaces it through showSetPinUi or showEnterPinUi.
		titleView.setText(R.string.dd_header_confirm_pin);

		// other_hint_title
		otherHintContainer = super.findViewById(R.id.pin_other_hint_container);
		forgotPasswordView = super.findViewById(R.id.pin_forgot_password);

		// hint_please_enter
		hintView = (TextView) super.findViewById(R.id.pin_hint_please_enter);

		// pin_digit_1 ~ 4
		pinDigits[0] = (EditText) super.findViewById(R.id.pin_digit_1);
		pinDigits[1] = (EditText) super.findViewById(R.id.pin_digit_2);
		pinDigits[2] = (EditText) super.findViewById(R.id.pin_digit_3);
		pinDigits[3] = (EditText) super.findViewById(R.id.pin_digit_4);

		attachListeners(pinDigits);

		// get passed start type
		readStartType();

		logger.info("init");
	}

	private void readStartType()
	{
		Intent intent = getIntent(); 

		// Defaults to OTHERS, so later equals calls on startType never see null, and an unknown
		// type falls through to the home routes in verifyPin.
		startType = intent.getStringExtra("START_TYPE");
		if (startType == null)
			startType = "OTHERS";
	}
	/**
	 * Called only after all four fields are filled, from the editor DONE action.
	 */
	private void handleSubmit() {
		switch (state) {
		case ENTER_DISABLE_PIN:
			disablePin();
			break;
		case ENTER_SET:
			startConfirmStep();
			break;
		case ENTER_SET_CONFIRM:
			confirmNewPin();
			break;
		case ENTER_RESET:
			resetEntry();
			break;
		case ENTER_RESET_CONFIRM:
			checkResetConfirm();
			break;
		case ENTER_UNLOCK_PIN:
			verifyPin();
			break;
		default:
			break;
		}
	}

	/**
	 * Hashes the entry with SHA-256 and compares it, ignoring case, with the stored hash. A
	 * mismatch clears the fields for a retry in the same state.
	 */
	private void verifyPin() {
		String enteredEncrypted = Crypto2.hash(getEnteredPin(), "SHA-256");

		if (enteredEncrypted.equalsIgnoreCase(pinStore.getPinHash())) {
			
			// A set subscribed flag is consumed here, and the screen just closes to reveal what
			// lies beneath it, without routing.
			if ( ApplicationContext.getSubscribed() ) {
				ApplicationContext.setSubscribed(false);
				closeActivity();
			} else { 
				Intent intent;
				
				if ( ApplicationContext.hasSession()) {
			
					if (startType.equals("MYCARD")) {
						intent = new Intent(this, MyCardsActivity.class);
						intent.putExtra("START_TYPE", "OTHERS");
					} else if (startType.equals("ADDCARD")) {
						// The catalog routes queue a job and return early, leaving this screen
						// open behind a progress dialog until handleTask launches the target.
						final GetCatalog2Request addPlasticCardCatalogRequest = new GetCatalog2Request();
						progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), null);
	
						addPlasticCardCatalogRequest.setRequestParams("PLASTIC", "", "");
						JobScheduler.getInstance().enqueue(addPlasticCardCatalogRequest, jobHandler);
						pendingAction = 0;
						return;
					} else if (startType.equals("PURCHASECARD")) {
						final GetCatalog2Request purchasePrepaidCardCatalogRequest = new GetCatalog2Request();
						progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), null);
						purchasePrepaidCardCatalogRequest.setRequestParams("MOBILE", "", "");
						JobScheduler.getInstance().enqueue(purchasePrepaidCardCatalogRequest, jobHandler);
						pendingAction = 1;
						return;
					} else if (startType.equals("OFFER")) {
						intent = new Intent(this, OfferListActivity.class);
					} else if (startType.equals("VARIES") || startType.equals("WORK")
							|| startType.equals("VERIFY")) {
						// These three start types need the profile first; handleTask or, on error,
						// shouldShowError finishes the routing.
						ProfileInfoTransaction task = new ProfileInfoTransaction();
						progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), null);
						JobScheduler.getInstance().enqueue(task, jobHandler);
						return;
					} else if (startType.equals("STORE")) {
						intent = new Intent(this, StoreLocationMapActivity.class);
					} else if (startType.equals("GIFT")) {
						if (ApplicationContext.getPreferences().isCardLinked()) {
							intent = new Intent(this, GiftCardSelectAmountActivity.class);
						} else {
							intent = new Intent(this, GiftCardSendingDisableActivity.class);
						}
					} else {
						intent = new Intent(this, HomeActivity.class);
						intent.putExtra("START_TYPE", "STORED");
						intent.putExtra("CARD_ID", "FIRST");
						intent.putExtra("SELF_KILL", false);
						setMessageHandler(null, null);
					}
				} else 	{ 
					
					// Without a session, StartActivity gets the start type carried forward for
					// known types; OTHERS and any unknown type become HOME.
					intent = new Intent(this, StartActivity.class);
					if (startType.equals("MYCARD"))
						intent.putExtra("START_TYPE", "MYCARD");
					else if (startType.equals("ADDCARD"))
						intent.putExtra("START_TYPE", "ADDCARD");
					else if (startType.equals("PURCHASECARD"))
						intent.putExtra("START_TYPE", "PURCHASECARD");
					else if (startType.equals("OFFER"))
						intent.putExtra("START_TYPE", "OFFER");
					else if (startType.equals("VARIES"))
						intent.putExtra("START_TYPE", "VARIES");
					else if (startType.equals("WORK"))
						intent.putExtra("START_TYPE", "WORK");
					else if (startType.equals("STORE"))
						intent.putExtra("START_TYPE", "STORE");
					else if (startType.equals("GIFT"))
						intent.putExtra("START_TYPE", "GIFT");
					else
						intent.putExtra("START_TYPE", "HOME");
				}
	
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				super.launchActivity(intent);
				closeActivity();
			}
		} else {
			showPinMismatch();
		}
	}


	/**
	 * The state is left unchanged, so the user retries the same step from the first field.
	 */
	private void showPinMismatch() {
		// pin does not match
		showErrorDialog(R.drawable.andriod_dd_overlay_icon_x,
				R.string.dialog_title_error,
				R.string.pin_notice_pin_does_not_match,
				R.string.general_button_ok, false);

		clearDigits(pinDigits);
		pinDigits[0].requestFocus();
	}

	/**
	 * Uses the same hash comparison as verifyPin. On a match it removes the stored PIN and closes,
	 * returning to the caller.
	 */
	private void disablePin() {
		logger.d("disablePIN is called");

		String enteredEncrypted = Crypto2.hash(getEnteredPin(), "SHA-256");

		if (enteredEncrypted.equalsIgnoreCase(pinStore.getPinHash())) {
			pinStore.clearPin();
			super.closeActivity();
		} else {
			showPinMismatch();
		}
	}

	/**
	 * Compares the second entry with firstPin, which resetEntry saved. On a match it stores and
	 * enables the PIN and returns to settings; on a mismatch it stays in the confirm step with
	 * firstPin kept.
	 */
	private void confirmNewPin() {
		logger.d("retype is called");

		if (firstPin.equalsIgnoreCase(getEnteredPin())) {
			pinStore.setPin(firstPin);
			pinStore.setPinEnabled(true);
			state = PinState.DONE;

			Intent intent = new Intent(this, SettingsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			super.launchActivity(intent);

			super.closeActivity();
		} else {
			showPinMismatch();
		}
	}

	/**
	 * resetEntry sets the state to DONE, so the confirm state has to be assigned after calling it.
	 */
	private void startConfirmStep() {

		resetEntry();
		titleView.setText(R.string.dd_header_confirm_pin);
		hintView.setText(R.string.pin_hint_please_confirm);

		state = PinState.ENTER_SET_CONFIRM;

	}

	private int getFocusedDigitIndex() {
		int index = 0;
		for (EditText digit : pinDigits) {
			if (digit.hasFocus()) {
				return index;
			}
			index++;
		}

		// no digit has focus
		return 0;
	}

	/**
	 * Saves the current entry before clearing the fields, because clearing empties what
	 * getEnteredPin reads.
	 */
	private void resetEntry() {
		// save first pin
		firstPin = getEnteredPin();

		clearDigits(pinDigits);

		hintView.setText(R.string.pin_hint_please_re_enter);

		pinDigits[0].requestFocus();

		state = PinState.DONE;
	}

	/**
	 * A mismatch does nothing: the fields keep their digits and the state is unchanged.
	 */
	private void checkResetConfirm() {
		if (firstPin.equalsIgnoreCase(getEnteredPin())) {
			showTurnOffDialog();
		}
	}

	/**
	 * With a session, opens the login screen for request 1; a successful login leads onResume to
	 * the set-PIN step. Without a session, offers to wipe the app data instead.
	 */
	public void onForgotPassword(View v) {
		
		if (isUserRegistered()) {
			Intent intent = new Intent(this, SubsequentLoginForPaymentCardActivity.class);
			launchActivityForResult(intent, 1);

		} else {
			showTurnOffDialog();
		}
	}

	/**
	 * Only the confirm button acts, by running resetAppData; cancel passes no action.
	 */
	private void showTurnOffDialog() {

		showAlert(this, getString(R.string.dialog_turnoff_title),
				getString(R.string.dialog_turnoff_popup_text),
				getString(R.string.general_button_cancel), null,
				getString(R.string.general_button_confirm), new Runnable() {

					@Override
					public void run() {
						resetAppData();
					}

				}, null, null);

	}

	/**
	 * The sequence clears the PIN, deletes the local tables, resets settings, state and profile,
	 * and removes the stored Twitter token and secret before confirming to the user.
	 */
	private void resetAppData() {

		pinStore.clearPin();

		if (ApplicationContext.getSettings().getSessionId() != null) {
		}

		new PrepaidCardInfo()
				.deleteAll(ApplicationContext.getDbHelper().getWritableDatabase());

		new GifteeDatabase(ApplicationContext.getAppContext()).deleteAll();

		// backup locale
		String language = ApplicationContext.getAppLanguage();

		// delete DB, settings
		ApplicationContext.getSettings().clearDatabase(ApplicationContext.getDbHelper()
				.getWritableDatabase());

		// init app state
		ApplicationContext.resetState();

		
		// reset profile
		ProfileInfo.saveDefaults();

		// restore locale
		ApplicationContext.updateLocale(new Locale(language));


		// delete prepaid card order
		new PrepaidCardOrder().deleteAll(ApplicationContext.getDbHelper().getWritableDatabase());

		ApplicationContext.setListener(null);

		// remove twitter access token & access secret
		SharedPreferences pref = LogoutRequest.getPreferences(ApplicationContext.getAppContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(ApplicationContext.getAppContext().getString(R.string.pref_key_tw_access_token));
		editor.remove(ApplicationContext.getAppContext().getString(R.string.pref_key_tw_access_secret));
		// commit writes the removals synchronously before the confirmation is shown.
		editor.commit();
		
		showResetDone();
	}

	/**
	 * On OK, goes to StartActivity with CLEAR_TOP and closes this screen.
	 */
	private void showResetDone() {
		showAlert(this, getString(R.string.dialog_turnoff_title),
				getString(R.string.dialog_reset_done),
				getString(R.string.general_button_ok), new Runnable() {

					@Override
					public void run() {
						state = PinState.DONE;
						Intent intent = new Intent(PINActivity.this,
								StartActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						launchActivity(intent);

						closeActivity();
					}

				}, null, null, null, null);

	}

	/**
	 * The set mode shows the other hint and hides forgot-PIN. showEnterPinUi does the reverse and
	 * leaves the hint text as it is.
	 */
	private void showSetPinUi() {
		titleView.setText(R.string.dd_header_set_pin);
		hintView.setText(R.string.pin_hint_please_set);
		forgotPasswordView.setVisibility(View.GONE);
		otherHintContainer.setVisibility(View.VISIBLE);

	}

	private void showEnterPinUi() {

		titleView.setText(R.string.dd_header_enter_pin);
		otherHintContainer.setVisibility(View.GONE);
		forgotPasswordView.setVisibility(View.VISIBLE);

	}

	/**
	 * Always goes to settings, whatever the current state.
	 */
	public void OnHeaderBackClick(View v) {
		Intent intent = new Intent(PINActivity.this, SettingsActivity.class);
		super.launchActivity(intent);
		super.closeActivity();
	}

	/**
	 * Joins the fields in index order; empty fields add nothing, so "1", "2", "", "4" gives "124".
	 */
	private String getEnteredPin() {
		String pin = "";
		for (EditText digit : pinDigits) {
			pin += digit.getText().toString();
		}

		return pin;
	}

	/**
	 * Stops at the first empty field and shows the not-enough-digits error there.
	 */
	private boolean allDigitsFilled() {
		for (EditText digit : pinDigits) {
			if (digit.getText().length() == 0) {
				// not all digits filled
				showErrorDialog(R.drawable.andriod_dd_overlay_icon_x,
						R.string.dialog_title_error,
						R.string.pin_notice_not_enough_digits,
						R.string.general_button_ok, false);

				return false;
			}
		}

		return true;
	}

	/**
	 * Copies the catalog's text fields into extras. Attachments and links become parallel lists,
	 * where index i of every list belongs to item i; empty collections give empty lists.
	 */
	private Intent buildCatalogIntent(MessageGroup sharedCatalog, Class<?> clazz2) {
		Intent intent = new Intent(this, clazz2);
        intent.putExtra("CATALOG_ID", sharedCatalog.getText1());
        intent.putExtra("CATALOG_NAME", sharedCatalog.getText2());
        intent.putExtra("CATALOG_PREPAID_CARD_TYPE", sharedCatalog.getText3());
        intent.putExtra("CATALOG_MAX_AMOUNT", sharedCatalog.getText4());
        intent.putExtra("CATALOG_MIN_AMOUNT", sharedCatalog.getText5());
        intent.putExtra("CATALOG_FEE", sharedCatalog.getText7());
        intent.putExtra("CATALOG_PROVIDER_NAME", sharedCatalog.getText8());
        intent.putExtra("CATALOG_DESCRIPTION", sharedCatalog.getText9());
        intent.putExtra("CATALOG_AMOUNT", sharedCatalog.getText10());

        ArrayList<String> attachmentIdList = new ArrayList<String>();

        ArrayList<Attachment> attachments = sharedCatalog.getAttachments();

        ArrayList<String> attachmentId = new ArrayList<String>();
        ArrayList<String> attachmentLanguage = new ArrayList<String>();
        ArrayList<String> attachmentAttachmentId = new ArrayList<String>();
        ArrayList<String> attachmentCategoryId = new ArrayList<String>();

        int arraySize = attachments.size();
        for (int tempIndex = 0; tempIndex < arraySize; tempIndex++) {
            attachmentId.add(attachments.get(tempIndex).getText1());
            attachmentLanguage.add(attachments.get(tempIndex).getText2());
            attachmentAttachmentId.add(attachments.get(tempIndex).getText3());
            attachmentCategoryId.add(attachments.get(tempIndex).getText4());
        }

        intent.putExtra("CATALOG_CATEGORY_ID", attachmentId);
        intent.putExtra("CATALOG_CATEGORY_DEFAULT", attachmentLanguage);
        intent.putExtra("CATALOG_CATEGORY_ALL", attachmentAttachmentId);
        intent.putExtra("CATALOG_CATEGORY_NAME", attachmentCategoryId);

        ArrayList<String> linkIdList = new ArrayList<String>();
        ArrayList<String> linkPrimaryId = new ArrayList<String>();
        ArrayList<String> linkSecondaryId = new ArrayList<String>();

        ArrayList<Link> links = sharedCatalog.getLinks();

        arraySize = links.size();
        for (int tempIndex = 0; tempIndex < arraySize; tempIndex++) {
            linkPrimaryId.add(links.get(tempIndex).getText1());
            linkSecondaryId.add(links.get(tempIndex).getText2());
        }

        intent.putExtra("CATALOG_IMAGE_CATEGORY_ID", linkPrimaryId);
        intent.putExtra("CATALOG_IMAGE_ID", linkSecondaryId);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}
	
	/**
	 * Resolves the resource ids to strings; only the title, message and button reach the alert.
	 */
	private void showErrorDialog(int icon, int title, int message, int button, boolean closeGroup) {
		showAlert(this, getResources().getString(title),
				getResources().getString(message),
				getResources().getString(button), null, null, null, null, null);
	}

	/**
	 * Both branches open home with START_TYPE SYNC when a sync is pending, otherwise MYCARD. The
	 * not-enrolled branch also clears the first-launch and syncing flags first.
	 */
	private void handleProfileInfo(ProfileInfo profileInfo) {
		if (profileInfo == null) {
			logger.d("[ERROR] profileInfo is null");
		} else {
			logger.info(profileInfo.toString());

			if (profileInfo.isLoyaltyOptIn()) {
				logger.info("User is enrolled.");
				Intent intent = new Intent(this, HomeActivity.class);
				
				final String HOME_SYNC = "SYNC";
				final String HOME_MYCARD = "MYCARD";
				String homeHint = HOME_MYCARD;
				// The pending-sync flag is cleared as it is read, so only one home launch gets
				// SYNC.
				if (ApplicationContext.getSettings().isSyncRequired()) {
                    ApplicationContext.getSettings().setSyncRequired(false);
                    homeHint = HOME_SYNC;
                }
				intent.putExtra("START_TYPE", homeHint);
				intent.putExtra("CARD_ID", "FIRST");
				intent.putExtra("SELF_KILL", false);
				setMessageHandler(null, null);
				launchActivity(intent);
				closeActivity();

			} else {
				logger.info("User is not enrolled.");

				ApplicationContext.getSettings().setFirstLaunch(false);
				ApplicationContext.setSyncing(false);
				
				Intent intent = new Intent(this, HomeActivity.class);

				final String HOME_SYNC = "SYNC";
				final String HOME_MYCARD = "MYCARD";
				String homeHint = HOME_MYCARD;
				if (ApplicationContext.getSettings().isSyncRequired()) {
                    ApplicationContext.getSettings().setSyncRequired(false);
                    homeHint = HOME_SYNC;
                }
				intent.putExtra("START_TYPE", homeHint);
				intent.putExtra("CARD_ID", "FIRST");
				intent.putExtra("SELF_KILL", false);
				setMessageHandler(null, null);
				launchActivity(intent);
				closeActivity();

			}
		}
	}
}
