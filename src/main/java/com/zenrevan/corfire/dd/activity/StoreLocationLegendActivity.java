/*
 * Shows a legend screen whose only control is a Done button. Done and the Back key both send the
 * user to the screen named by the caller code and close this one: the map for 1 or the default,
 * the list for LIST_CALLER_CODE. The code comes from the "caller_code" extra in onCreate and is
 * refreshed in onNewIntent when the running instance is reused.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class StoreLocationLegendActivity extends BaseActivity {
	private final static Logger log = new Logger(StoreLocationLegendActivity.class.getSimpleName());
	/* views */
	private Button doneButton;
	/* Caller code */
	private int callerCode;

	/**
	 * Handles the Done click and closes this screen.
	 */
	private View.OnClickListener doneListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			if (callerCode == 1) {
				i.setClass(StoreLocationLegendActivity.this,
						StoreLocationMapActivity.class);
			} else if (callerCode == StoreLocationListActivity.LIST_CALLER_CODE) {
				i.setClass(StoreLocationLegendActivity.this,
						StoreLocationListActivity.class);
			}
			startActivityWithFlag(i);
			finishWithFlag();
		}
	};

	private void initTitle() {
		TextView mTitleText = (TextView) findViewById(R.id.titleText);
		mTitleText.setText(R.string.find_storelocationlegend_title);
		mTitleText.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		doneButton = (Button) findViewById(R.id.id_button_mid);
		doneButton.setText(R.string.general_button_done);
		doneButton.setOnClickListener(doneListener);
		doneButton.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// Back takes the same route as Done, yet this method still reports false to its caller.
		boolean response = false;
		/* check if back button is clicked */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back event clicked - handling done click
			Intent i = new Intent();
			if (callerCode == 1) {
				i.setClass(StoreLocationLegendActivity.this,
						StoreLocationMapActivity.class);
			} else if (callerCode == StoreLocationListActivity.LIST_CALLER_CODE) {
				i.setClass(StoreLocationLegendActivity.this,
						StoreLocationListActivity.class);
			}

			startActivityWithFlag(i);
			finishWithFlag();
		}
		return response;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.store_legend);
		super.setTitleImage(1);
		initTitle();
		initViews();
		Intent intent = getIntent();
		// Defaults to 1, so a launch without the extra returns to the map.
		callerCode = intent.getIntExtra("caller_code", 1);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		log.debug("Called onNewIntent");
		// Only the return target changes when the existing instance is relaunched.
		callerCode = intent.getIntExtra("caller_code", 1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected boolean canHandleResults() {
		return true;
	}

	@Override
	protected void handleTask(JobResult result) {

	}

	@Override
	protected boolean shouldShowError(JobResult result) {
		return true;
	}

}
