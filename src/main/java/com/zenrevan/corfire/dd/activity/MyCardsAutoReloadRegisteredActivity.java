package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;

/**
 * Offers a one time reload or an auto reload; the choice is returned to the
 * calling activity through the result intent.
 */
public class MyCardsAutoReloadRegisteredActivity extends
		BaseActivity {

	/**
	 * This click event is executed on one time reload.
	 * The choice is returned to the calling activity through the intent.
	 * 
	 */
	private OnClickListener oneTimeReloadListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The result is RESULT_OK with ACTION_NAME set to ONE_TIME_RELOAD. The auto reload
			// button below differs only in that value.
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			intent.putExtra("ACTION_NAME", "ONE_TIME_RELOAD");
			closeActivity();
		}
	};

	/**
	 * This click event is executed on autoReload selection.
	 * The choice is returned to the calling activity through the intent.
	 * 
	 */
	private OnClickListener autoReloadListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			intent.putExtra("ACTION_NAME", "AUTO_RELOAD");
			closeActivity();
		}
	};

	/**
	 * This click event is executed for cancelling activity.
	 * 
	 */
	private OnClickListener cancelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unlike the two reload buttons, this sets no result before closing.
			closeActivity();
		}
	};

	/**
	 * Sets up the one time reload, autoreload and cancel options.
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must come before setContentView, because Android rejects window features requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_autoreload_registered);
		// The screen behind this one is left undimmed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		Button btnR1 = (Button) findViewById(R.id.btn_one_time_reload);
		btnR1.setOnClickListener(oneTimeReloadListener);
		Button btnR2 = (Button) findViewById(R.id.btn_auto_reload);
		btnR2.setOnClickListener(autoReloadListener);
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(cancelListener);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {
	}

	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		handleJobFailure(jobResult);
		return true;
	}

	@Override
	protected boolean isCancelable() {
		return false;
	}
}
