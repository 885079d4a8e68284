/*
 * Displays a card ID number screen whose title comes from a string resource and whose single
 * middle button is labelled OK and simply closes the screen. onCreate sets the layout, applies
 * window style 1 and then calls initApp, which fills the title and the button. Both server
 * callbacks close the response they receive, and the negative path then hands it to
 * handleJobFailure.
 */
package com.zenrevan.corfire.dd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.network.ServerResponse;
import com.zenrevan.corfire.mframework.logging.Logger;

public class MyCardsCardIDNumberActivity extends
		BaseActivity {
	private static Logger LOG = new Logger(
			MyCardsCardIDNumberActivity.class.getSimpleName());

	/**
	 * Must run after setContentView, because it looks up views in the loaded layout.
	 */
	private void initApp() {
		LOG.log("Called init_app");
		setTitleText(getString(R.string.mycard_cardidnumber_title_01));
		setupButton();

	}

	private void setTitleText(String text) {
		TextView tvTitle = (TextView) findViewById(R.id.titleText);
		tvTitle.setText(text);
		tvTitle.setVisibility(View.VISIBLE);
	}

	private void setupButton() {
		Button btn = (Button) findViewById(R.id.id_button_mid);
		btn.setText(getString(R.string.general_button_ok));
		// The OK button reuses the cancel listener, so confirming only closes the screen.
		btn.setOnClickListener(cancelListener);
		btn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProcessPositive(ServerResponse jobResult) {
		LOG.log("onProcessPositive");
		jobResult.close();
	}

	@Override
	protected boolean onProcessNegative(ServerResponse jobResult) {
		LOG.log("onProcessNagative");
		jobResult.close();
		handleJobFailure(jobResult);
		return true;
	}

	@Override
	protected boolean isCancelable() {
		return true;
	}

	private OnClickListener cancelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			closeActivity();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_payment_card_id_number);

		super.applyWindowStyle(1);

		LOG.log("Called onCreate");

		initApp();
	}

}
