/*
 * Short-lived overlay that shows one of two autoreload messages, picked by the TOAST_MESSAGE_CASE
 * extra, and finishes after TOAST_DISPLAY_TIME milliseconds by way of a CountDownTimer. A touch
 * down, a touch outside or back cancels the timer and finishes early, and onDestroy cancels it
 * too. The timer is created in showToast, which runs from onCreate through initApp and readIntent.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class ToastOverlayActivity extends BaseActivity {

	private static Logger logger = new Logger(ToastOverlayActivity.class.getSimpleName());
	private CountDownTimer dismissTimer;
	private LinearLayout rootLayout;
	private TextView messageView;
	/**
	 * displayTime is in milliseconds; a missing extra gives 0, and a zero-length timer calls
	 * onFinish right away.
	 */
	private int displayTime, messageCase;
	private String text = "", message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_custom_toast);
		
		initApp();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		dismissTimer.cancel();
		finishWithFlag();
		super.onBackPressed();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Cancelling before finishing keeps onFinish from calling finishWithFlag a second
				// time.
				dismissTimer.cancel();
				finishWithFlag();
				break;
			}
			case MotionEvent.ACTION_OUTSIDE: {
				dismissTimer.cancel();
				finishWithFlag();
				break;
			}
		}

		// The event still goes to super after the screen has been told to finish.
		return super.dispatchTouchEvent(ev);
	}

	public void initApp() {
		logger.info("Called init_app");
		setTitle(null);
		readIntent();
	}

	public void readIntent() {
		Intent intent = getIntent();
		displayTime = intent.getIntExtra("TOAST_DISPLAY_TIME",0);
		messageCase = intent.getIntExtra("TOAST_MESSAGE_CASE", 0);
		showMessage(messageCase);
	}
	
	public void showMessage(int messageCase) {
		switch (messageCase) {
		case 0 :
			// There is no return here, so showToast still runs afterwards with message left at "".
			finishWithFlag();
			break;
		case 1: 
			message = getString(R.string.mycard_autoreload_messages_01);
			break;
		case 2: 
			message = getString(R.string.mycard_autoreload_messages_02);
			break;
		}
		
		showToast(message, displayTime);
	}
	
	public void showToast(String text, int displayTime) {
		rootLayout = (LinearLayout) findViewById(R.id.toast_layout_root);
		messageView = (TextView) findViewById(R.id.toastMessage);
		
		messageView.setText(text);
		
		// onTick does nothing, so the 1000 ms interval has no visible effect; only onFinish closes
		// the screen.
		dismissTimer = new CountDownTimer(displayTime, 1000) {
			@Override
			public void onTick(long arg0) {
			}
			@Override
			public void onFinish() {
				finishWithFlag();
			}
		};
		dismissTimer.start();
	}

	@Override
	public void onDestroy() {
		// Stops a pending onFinish from calling finishWithFlag on a destroyed activity.
		dismissTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	protected void handleTask(JobResult result) {

	}

	@Override
	protected boolean shouldShowError(JobResult result) {
		return false;
	}

	@Override
	protected boolean canHandleResults() {
		return false;
	}
}
