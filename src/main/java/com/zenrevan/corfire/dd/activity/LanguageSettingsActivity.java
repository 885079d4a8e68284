/*
 * Lets the user switch the app between English and Spanish with two check boxes that act as a
 * pair. The first tick follows the current app language. A tap applies the chosen locale and
 * reopens settings, and back also returns to settings.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;

import java.util.Locale;

public class LanguageSettingsActivity extends BaseActivity {
	private TextView titleView;
	private CheckBox spanishCheckBox;
	private CheckBox englishCheckBox;

	private void initViews() {
		titleView = (TextView) super.findViewById(R.id.titleText);
		titleView.setText(R.string.dd_header_settings);
		
		englishCheckBox = (CheckBox) findViewById(R.id.chkEng);
		spanishCheckBox = (CheckBox) findViewById(R.id.chkSpa);
		
		// Only es ticks Spanish; any other language code ticks English.
		if (ApplicationContext.getAppLanguage().contentEquals("es")) {
			spanishCheckBox.setChecked(true);
		} else {
			englishCheckBox.setChecked(true);
		}
	}

	@Override
	protected boolean isJobHandlingEnabled() {
		return true;
	}

	@Override
	protected boolean onJobFailed(JobResult jobResult) {
		return true;
	}

	@Override
	protected void onJobCompleted(JobResult jobResult) { }

	/**
	 * Plain check boxes do not clear each other, so each case unticks the other box itself before
	 * opening settings and closing this screen.
	 */
	public void onClickCheckBox( View view ) {
		switch(view.getId()) {
			case R.id.chkEng:  /* English Language Selected */
				ApplicationContext.applyLocale(new Locale("en"));
				spanishCheckBox.setChecked(false);
				englishCheckBox.setChecked(true);

				Intent languageChangeIntentEng = new Intent(this, SettingsActivity.class);
				startNextActivity(languageChangeIntentEng);
				closeActivity();
				break;

			case R.id.chkSpa:  /* Spanish Language Selected */
				ApplicationContext.applyLocale(new Locale("es"));
				englishCheckBox.setChecked(false);
				spanishCheckBox.setChecked(true);

				Intent languageChangeIntentSpa = new Intent(this, SettingsActivity.class);
				startNextActivity(languageChangeIntentSpa);
				closeActivity();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.dd_language_settings);
		initViews();
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		super.onKeyDown(keyCode, event);
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// CLEAR_TOP with SINGLE_TOP brings back an existing settings screen and removes what
			// sits above it, instead of stacking a new one.
			Intent i = new Intent(this, SettingsActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startNextActivity(i);			
			closeActivity();
		}
		// False is returned for every key, after the base class has already seen it.
		return false;
	}
}
