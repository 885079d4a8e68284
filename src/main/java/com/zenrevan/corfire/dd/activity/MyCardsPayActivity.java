/*
 * Shows a card for payment: the card number from the launching intent in groups of four, the
 * barcode value drawn as a QR image sized to the screen, and a looping frame animation. onResume
 * runs init_app, which reads the intent extras into pan and barcode and then builds the views, so
 * the screen is rebuilt on every resume. The done button records analytics events, returns
 * RESULT_OK to the caller and closes without a transition. onStart and onStop open and close the
 * analytics session around the period the screen is visible.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.barcode.android.encode.QrCodeEncoder;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class MyCardsPayActivity extends BaseActivity {
	private static Logger logger = new Logger (MyCardsPayActivity.class.getSimpleName());
	/**
	 * Both come from the launching intent; barcode becomes an empty string when the extra is
	 * absent or empty, while pan may stay null.
	 */
	private String pan, barcode;
	/**
	 * Set in setupViews and read by FrameAnimationStarter and onDestroy; stays null if the
	 * animation cannot be loaded.
	 */
	private AnimationDrawable frameAnimation;
	private FlurryEventRecordStatus recordStatus;

	/**
	 * The QR side is 27 percent of the shorter screen side, truncated by integer division: on a
	 * 1080 x 1920 display, 1080 * 27 / 100 gives 291. If encoding throws, bitmap stays null and
	 * the image view is cleared.
	 */
	private void showQrCode(String data, String charset) {
		Bitmap bitmap = null;
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		int smallerDimension = width < height ? width : height;
		smallerDimension = smallerDimension * 27 / 100;
		QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(data, null, charset, BarcodeFormat.QR_CODE.toString(), smallerDimension*1);
		try {
			bitmap = qrCodeEncoder.encodeAsBitmap();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		ImageView myImage = (ImageView) findViewById(R.id.qrcode);
		myImage.setImageBitmap(bitmap);
	}

	private void init_app() {
		logger.debug("Called init_app");
		readIntentExtras();
		setupViews();
	}

	// Initializes intent values
	private void readIntentExtras() {
		Intent intent = getIntent();
        pan = intent.getStringExtra("PAN");
        
        barcode = intent.getStringExtra("BARCODE");
        if(TextUtils.isEmpty(barcode)) {
			barcode = "";
		}
        // card number and barcode are masked in the log
        logger.debug("pan = " + (TextUtils.isEmpty(pan) ? "" : "****"));
        logger.debug("barcode = " + (TextUtils.isEmpty(barcode) ? "" : "****"));
	}

	private void setupViews() {
	     //set card number
		TextView tvCardNumber = (TextView) findViewById(R.id.txt_card_number);
		// Only a 16-character number is grouped, so 1234567812345678 shows as 1234 5678 1234 5678;
		// any other length leaves the text view as the layout set it.
		if (!TextUtils.isEmpty(pan) && pan.length() == 16) {
			StringBuffer sbCardNumber = new StringBuffer();
	         sbCardNumber.append(pan.substring(0, 4))
	         	.append(" ")
	         	.append(pan.substring(4, 8))
	         	.append(" ")
	         	.append(pan.substring(8, 12))
	         	.append(" ")
	         	.append(pan.substring(12, 16));
	         
	         tvCardNumber.setText(sbCardNumber.toString());
		}
		 
		//set redeem button event.
		Button redeemButton = (Button)findViewById(R.id.btn_done);
		redeemButton.setOnClickListener(redeemClickListener);
		
		showQrCode(barcode, "TEXT_TYPE");
		
		ImageView qrImage = (ImageView) findViewById(R.id.animation);
		
		// Running out of memory while loading the animation frames is caught, so the pay screen
		// still shows without the animation.
		try {
			qrImage.setBackgroundResource(R.drawable.animation);
			frameAnimation = new AnimationDrawable();
			frameAnimation = (AnimationDrawable) qrImage.getBackground();
			frameAnimation.setOneShot(false);
			// The start is posted to the view's message queue instead of being run here, so it
			// runs after the view is attached and laid out.
			qrImage.post(new FrameAnimationStarter());
		} catch(OutOfMemoryError oe) {
			logger.debug("OutOfMemoryError!!!");
		} catch(Exception ex) {
			logger.debug("Exceptions!!!");
		}
	}
	
	
	private View.OnClickListener redeemClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// ========================================================================================
			// clicks redeem
			// ========================================================================================
			recordStatus = FlurryAgent.logEvent("Dunkin' Card Redeemed");
			if(recordStatus != null) {
				logger.debug("FlurryAgent.logEvent(REDEEM_CARD_EVENT) invoked. \nFlurryEventRecordStatus: "+recordStatus.name());
			}
			AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "0", true);
			if(ApplicationContext.kochavaTracker != null) {
				ApplicationContext.kochavaTracker.b("Dunkin' Card Redeemed", null);
				logger.debug("kTracker.event(REDEEM_CARD_EVENT) invoked.");
			}
			logger.debug("Event Tracking: Dunkin' Card Redeemed");
			
			// The result intent carries no extras; the caller only learns RESULT_OK.
			Intent intent = new Intent();
			MyCardsPayActivity.this.setResult(Activity.RESULT_OK, intent);
    		closeActivity();
    		
			// Passing zero for both animations makes the close happen with no transition.
			overridePendingTransition(0,0);
		}
	};
	
	@Override
	protected boolean requiresNetwork() {
		return false;
	}

	@Override
	protected boolean onProcessNegative(JobResult result) {
		showJobError(result);
		return true;
	}

	@Override
	protected void onProcessPositive(JobResult result) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before adding content
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_view_card_pay_unit);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		logger.debug("frame animation stop");
		
		if (frameAnimation != null) {
			frameAnimation.stop();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		init_app();
	}
	
	class FrameAnimationStarter implements Runnable {
		public void run() {
			logger.debug("frame animation start");
			frameAnimation.start();
			logger.debug("frame animtaion state : " + frameAnimation.getState());
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
		String profileId = ApplicationContext.getSettings().getProfileId();
		if(profileId.isEmpty()) {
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

}
