/*
 * Shows a terms-and-conditions screen whose text arrives as the "TNC" intent extra. onCreate sets
 * the layout first and then runs initScreen, which reads the extra, sets the title and fills the
 * views, so every view lookup finds the inflated layout. The OK button only calls goBack. This
 * screen starts no job, so its job callbacks do no type-specific work.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class MyCardsTermsAndConditionActivity extends BaseActivity {
	
	private static Logger log = new Logger(MyCardsTermsAndConditionActivity.class.getSimpleName());
	
	
	private String termsText;
	
	
	private void show_title(String strTitle) {
		TextView titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText(strTitle);
		titleText.setVisibility(View.VISIBLE);
	}
	
	
	private void initScreen() {
		log.debug("Called init_app");
		readIntentExtras();
		show_title(getString(R.string.mycard_termsandcondition_title_01));
		setupViews();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// A missing "TNC" extra leaves termsText null, which the TextView shows as empty text.
		termsText = intent.getStringExtra("TNC");
	}
	
	private void setupViews() {
		TextView txtTermsAndCondition = (TextView)findViewById(R.id.txt_terms_and_condition);
		txtTermsAndCondition.setText(termsText);
		// Linkify scans the text that is already set and turns web addresses and phone numbers
		// into clickable links, so it has to run after setText.
		Linkify.addLinks(txtTermsAndCondition, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
		
		// OK button
		Button btnOk = (Button)findViewById(R.id.id_button_mid);
		btnOk.setText(getString(R.string.general_button_ok));
		btnOk.setOnClickListener(okClickListener);
		btnOk.setVisibility(View.VISIBLE);
	}
	
	
	private OnClickListener okClickListener = new OnClickListener () {
		public void onClick(View v) {
			goBack();
		}
	};
	
	
	// <pf> interface for processjob callback
	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#processPositiveJobEvent(com.zenrevan.corfire.mframework.job.JobResult)
	 */
	@Override
	protected void processPositiveJobEvent(JobResult result) {
		log.debug("onProcessPositive");

		switch(result.getType()) {
		default:
			break;
		}
	}


	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#processNegativeJobEvent(com.zenrevan.corfire.mframework.job.JobResult)
	 */
	@Override
	protected boolean processNegativeJobEvent(JobResult result) {
		log.debug("onProcessNagative");
		
		switch(result.getType()) {
		default:
			break;
		}

		// Every failed job goes to the base class error handling, and returning true reports the
		// event as handled.
		handleJobError(result);
		return true;
	}


	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#isValidated()
	 */
	@Override
	protected boolean isValidated() {
		return true;
	}	// </pf>
	
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mycards_terms_and_condition);
		super.setScreenMode(1);

		log.debug("Called onCreate");
		
		initScreen();
	}	

}
