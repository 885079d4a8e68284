/*
 * Lets the user pick one of four card types from buttons styled as radio buttons. readExtras takes
 * the earlier choice, setupButtons draws all four as off and then lights the one matching that
 * choice. A tap lights the tapped button, returns its type with RESULT_OK and closes the screen.
 * The literals "Amex", "Visa", "Mastercard" and "Discover" are both matched against the incoming
 * value and returned as results.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

/**
 * Used when user needs to choose a credit card type.
 * 
 * Intent extras
 * - CURRENT_CARD_TYPE.  String containing the card type that user has already selected
 * 
 * Return extras
 * - CARD_TYPE.  String containing the selected card type
 */
public class GeneralCreditCardTypeActivity extends BaseActivity {
	private static Logger LOG = new Logger(GeneralCreditCardTypeActivity.class.getSimpleName());
	private Button amexButton;
	private Button visaButton;
	private Button mastercardButton;
	private Button discoverButton;
	/**
	 * readExtras overwrites this "" default. getStringExtra gives null when CURRENT_CARD_TYPE is
	 * absent, and setupButtons calls equals on this value, so callers must supply the extra.
	 */
	private String currentCardType = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	// remove title bar
		setContentView(R.layout.mycards_select_card_type);
		
		initApp();
		
		LOG.log("Called onCreate");
	}
	
	private View.OnClickListener amexListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button is lit just before the result is returned and the screen closes.
			amexButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);

			returnCardType("Amex");
		}
	};

	private View.OnClickListener visaListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			visaButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);

			returnCardType("Visa");
		}
	};
	private View.OnClickListener mastercardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mastercardButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);

			returnCardType("Mastercard");
		}
	};
	private View.OnClickListener discoverListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			discoverButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);

			returnCardType("Discover");
		}
	};
	
	/**
	 * setResult runs before closeScreen so that the calling screen receives CARD_TYPE along with
	 * RESULT_OK.
	 */
	private void returnCardType(String cardType) {
		Intent intent = new Intent();
		intent.putExtra("CARD_TYPE", cardType);
		setResult(Activity.RESULT_OK, intent);
		closeScreen();
	}
	
	private void initApp() {
		LOG.log("Called init_app");
		// readExtras must come first, because setupButtons reads currentCardType to decide which
		// button to light.
		readExtras();
		setupButtons();
	}

	private void readExtras() {
		currentCardType = getIntent().getStringExtra("CURRENT_CARD_TYPE");
	}
	
	private void setupButtons() {
		amexButton = (Button) findViewById(R.id.radio_button_amex);
		amexButton.setOnClickListener(amexListener);
		amexButton.setBackgroundResource(R.drawable.button_common_radiobutto_off);
		
		visaButton = (Button) findViewById(R.id.radio_button_visa);
		visaButton.setOnClickListener(visaListener);
		visaButton.setBackgroundResource(R.drawable.button_common_radiobutto_off);
		
		mastercardButton = (Button) findViewById(R.id.radio_button_mastercard);
		mastercardButton.setOnClickListener(mastercardListener);
		mastercardButton.setBackgroundResource(R.drawable.button_common_radiobutto_off);
		
		discoverButton = (Button) findViewById(R.id.radio_button_discover);
		discoverButton.setOnClickListener(discoverListener);
		discoverButton.setBackgroundResource(R.drawable.button_common_radiobutto_off);
		
		// The match is exact and case-sensitive; a type outside the four literals, for example
		// "visa", leaves every button off.
		if (currentCardType.equals("Amex")) {
			amexButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);
		} else if (currentCardType.equals("Visa")) {
			visaButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);
		} else if (currentCardType.equals("Mastercard")) {
			mastercardButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);
		} else if (currentCardType.equals("Discover")) {
			discoverButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);
		} 
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {
		LOG.log ("onProcessPositive");
		
		jobResult.getType();
	}
	
	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		LOG.log ("onProcessNagative");
		
		jobResult.getType();
		
		handleFailure (jobResult);
		
		return true;
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}
}
