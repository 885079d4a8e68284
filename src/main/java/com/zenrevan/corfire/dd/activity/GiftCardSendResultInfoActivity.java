/*
 * Shows the outcome screen after a gift card has been sent, built once in onCreate from the extras
 * the sending screen passes. setupTitle picks the title from the resend flag. bindViews loads the
 * card image, writes the receiver line in a form chosen by the delivery method and shows the
 * promotion message. Both the OK button and the back key leave for the sent card list, clearing
 * the activity stack above it.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class GiftCardSendResultInfoActivity extends BaseActivity {
	private static Logger log = new Logger(
			GiftCardSendResultInfoActivity.class.getSimpleName());

	// UI variables
	private TextView receiverNameView;
	private TextView prologueView;
	private TextView epilogueView;
	private TextView promoView;
	private ImageView nullImageView;
	private Button okButton;

	private String receiverMethod;
	private String receiverData;
	private String receiverName;

	private boolean resendOption;

	private String cardImageId;
	private String promoMessage = "";

	/**
	 * Used by the OK button; it brings the sent card list to the front with the stack above it
	 * cleared, then closes this screen.
	 */
	private View.OnClickListener listClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			Intent intent = new Intent(GiftCardSendResultInfoActivity.this,
					GiftCardSentCardListActivity.class);
			intent.putExtra("GOTO_NEXT", "MYGIFTCARD");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openScreen(intent);
			finishActivity();
		}
	};

	// ////////////////////////////////////////////////////////////////////////
	// Private Functions

	private String formatPhoneNumber(String temp) {
		// Uses the same right-to-left grouping as the sending screen's formatter, but returns one
		// dashed group in parentheses, with the plus and city joined to the first group. Example:
		// "+15551234567" gives "(+1555-123-4567)", and "5551234" gives "(-555-1234)".
		String strTempCountry = "";
		String strCity = "";
		String strMobilefirst = "";
		String strMobileSecond = "";
		String strMobileThird = "";
		if (temp.indexOf("+") == 0) {
			strTempCountry = "+";
			temp = temp.replaceFirst("\\+", "");
		}

		if (temp.length() > 4) {
			strMobileThird = temp.substring(temp.length() - 4);

			if (temp.length() > 7) {
				strMobileSecond = temp
						.substring(temp.length() - 7, temp.length() - 4);

				if (temp.length() > 10) {
					strMobilefirst = temp.substring(temp.length() - 10,
							temp.length() - 7);
					strCity = temp.substring(0, temp.length() - 10);
				} else {
					strMobilefirst = temp.substring(0, temp.length() - 7);
				}
			} else {
				strMobileSecond = temp.substring(0, temp.length() - 4);
			}
		} else {
			strMobileThird = temp;
		}

		log.debug(strTempCountry + strCity + "("
				+ strMobilefirst + ')' + strMobileSecond + '-'
				+ strMobileThird);

		return "(" + strTempCountry + strCity + strMobilefirst
				+ '-' + strMobileSecond + '-' + strMobileThird + ")";
	}

	/**
	 * Uses title 01 for a first send and title 02 when RESEND_OPTION was set.
	 */
	private void setupTitle() {
		TextView titleView = (TextView) findViewById(R.id.titleText);
		if (resendOption == false) {
			titleView.setText(getString(R.string.giftcard_sendresultinfo_title_01));
		} else {
			titleView.setText(getString(R.string.giftcard_sendresultinfo_title_02));
		}

		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Relies on onCreate having read the extras; RECEIVER_METHOD must be present, since it is
	 * compared with equals.
	 */
	private void bindViews() {
		ImageView giftCardImageView = (ImageView) findViewById(R.id.id_gift_card_image);
		// The image URL is the client id from settings, followed by the prepaid card download
		// path, the image id and ".png"; with no image id, the view keeps its layout default.
		if (!TextUtils.isEmpty(cardImageId)) {
			String url = ApplicationContext.getSettings().getClientId()
					+ "/download/prepaidcard/" + cardImageId + ".png";
			imageLoader.loadImage(url, giftCardImageView);
		}

		prologueView = (TextView) findViewById(R.id.id_text_prologue);
		epilogueView = (TextView) findViewById(R.id.id_text_epilogue);
		nullImageView = (ImageView) findViewById(R.id.id_null_image);

		receiverNameView = (TextView) findViewById(R.id.id_text_receiver_info);
		if (receiverMethod.equals("SMS")) {
			// The SMS number is stripped of formatting again before regrouping, so a value already
			// in display form does not end up with doubled punctuation.
			receiverData = receiverData.replaceAll("-", "");
			receiverData = receiverData.replaceAll("\\(", "");
			receiverData = receiverData.replaceAll("\\)", "");
			receiverData = receiverData.replaceAll(" ", "");
			receiverNameView.setText(receiverName + " "
					+ formatPhoneNumber(receiverData));
			promoView = (TextView) findViewById(R.id.id_promo_msg_gift);
			String text = "".replace("", promoMessage);
			promoView.setText(text);
		} else if (receiverMethod.equals("EMAIL")) {
			receiverNameView.setText(receiverName + " (" + receiverData + ")");
			promoView = (TextView) findViewById(R.id.id_promo_msg_gift);
			String text = "".replace("", promoMessage);
			promoView.setText(text);
		} else {
			promoView = (TextView) findViewById(R.id.id_promo_msg_gift);
			String text = "".replace("", promoMessage);
			promoView.setText(text);
			// Any method other than SMS or EMAIL shows text_01 with ?1 replaced by the receiver
			// name, and the receiver data is not shown.
			text = getString(R.string.giftcard_sendresultinfo_text_01);
			text = text.replace("?1", receiverName);
			receiverNameView.setText(text);
		}

		// A resend overrides the text set above: the prologue becomes text_04, the epilogue is
		// emptied and the null image is shown.
		if (resendOption == true) {
			promoView = (TextView) findViewById(R.id.id_promo_msg_gift);
			String text = "".replace("", promoMessage);
			promoView.setText(text);
			prologueView.setText(getString(R.string.giftcard_sendresultinfo_text_04));
			epilogueView.setText("");
			nullImageView.setVisibility(View.VISIBLE);
		}

		okButton = (Button) findViewById(R.id.id_button_ok);
		okButton.setText(getString(R.string.general_button_ok));
		okButton.setOnClickListener(listClickListener);
		okButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProcessPositive(JobResult result) {
		result.getType();
		if (!hasSession()) {
			return;
		}
	}

	@Override
	protected boolean isHomeScreen() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult result) {
		handleFailure(result);

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.debug("Called onCreate");
		setContentView(R.layout.giftcard_send_result_info);

		Intent intent = getIntent();
		receiverName = intent.getStringExtra("RECEIVER_NAME");
		receiverMethod = intent.getStringExtra("RECEIVER_METHOD");
		receiverData = intent.getStringExtra("RECEIVER_DATA");
		resendOption = intent.getBooleanExtra("RESEND_OPTION", false);
		cardImageId = intent.getStringExtra("CARD_IMAGE_ID");

		// A missing PROMOTION_MESSAGE becomes empty, and setupTitle and bindViews run only after
		// every extra is read, since both depend on them.
		promoMessage = intent.getStringExtra("PROMOTION_MESSAGE");
		promoMessage = (promoMessage == null) ? "" : promoMessage;

		setupTitle();
		bindViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves for the sent card list, the same as the OK button; other keys go to the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(GiftCardSendResultInfoActivity.this,
					GiftCardSentCardListActivity.class);
			intent.putExtra("GOTO_NEXT", "MYGIFTCARD");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openScreen(intent);
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		log.debug("Called onResume");
	}
}
