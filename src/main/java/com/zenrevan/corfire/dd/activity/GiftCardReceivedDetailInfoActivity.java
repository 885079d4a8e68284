/*
 * Shows the details of a received gift card from the starting intent: sender, send date, amount
 * and message. If the intent says a thank-you was already sent, the prompt, divider and send
 * button are hidden. Otherwise the button opens the thank-you screen for this sender and card and
 * closes this one. No jobs are started, so both result handlers do nothing.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GiftCardReceivedDetailInfoActivity extends BaseActivity {
	private static Logger logger = new Logger(GiftCardReceivedDetailInfoActivity.class.getSimpleName());

	private TextView fromView;
	private TextView dateView;
	private TextView amountView;
	private TextView messageView;
	private TextView infoView;
	private ImageView lineView;

	private Button sendButton;

	private String senderName;
	private String sentDate;
	private String amount;
	private String message;
	private String cardId;

	/**
	 * Defaults to false when the extra is missing, which leaves the send option shown.
	 */
	private boolean alreadySentThankYou;

	/**
	 * Same input pattern as on the accept screen, but only month/day/year is kept and the time is
	 * dropped.
	 */
	private String formatSentDate(String paramSentDate) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		Date date = format.parse(paramSentDate);

		SimpleDateFormat sim = new SimpleDateFormat("MM/dd/yyyy");
		String formedDate = sim.format(date);

		return formedDate;
	}

	/**
	 * The date is parsed last, so if it fails every other field is already read and sentDate keeps
	 * the raw extra text.
	 */
	private void readIntent() throws ParseException {
		Intent intent = getIntent();

		senderName = intent.getStringExtra("SENDER_NAME");
		sentDate = intent.getStringExtra("SENT_DATE");
		amount = intent.getStringExtra("SENT_AMOUNT");
		message = intent.getStringExtra("MESSAGE");
		cardId = intent.getStringExtra("CARD_ID");
		alreadySentThankYou = intent.getBooleanExtra("ALREADY_SENT_THANKYOU_MESSAGE", false);
		// A missing date stays null instead of being parsed.
		if (sentDate != null) {
			sentDate = formatSentDate(sentDate);
		}

		logger.debug(senderName + "  " + sentDate + "  " + amount + "  " + message);
	}

	private void initViews() {

		TextView titleView = (TextView) findViewById(R.id.titleText);

		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.giftcard_receiveddetailInfo_title));

		fromView = (TextView) findViewById(R.id.content_from);
		dateView = (TextView) findViewById(R.id.content_date);
		amountView = (TextView) findViewById(R.id.content_amount);
		messageView = (TextView) findViewById(R.id.content_message);
		infoView = (TextView) findViewById(R.id.receiveInfo);
		lineView = (ImageView) findViewById(R.id.line);

		sendButton = (Button) findViewById(R.id.btn_send);

		fromView.setText(senderName);
		dateView.setText(sentDate);
		// The amount extra is shown as given after a dollar sign, with no number formatting.
		amountView.setText("$" + amount);
		messageView.setText(message);

		// INVISIBLE rather than GONE, so the hidden views keep their space in the layout.
		if (alreadySentThankYou) {
			lineView.setVisibility(View.INVISIBLE);
			infoView.setVisibility(View.INVISIBLE);
			sendButton.setVisibility(View.INVISIBLE);
		} else {

			// "?1" in the resource text becomes the sender name.
			String text = getString(R.string.giftcard_receiveddetailInfo_text_01).replace("?1", senderName);
			infoView.setText(text);
			sendButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(GiftCardReceivedDetailInfoActivity.this, GiftCardSendThankMessageActivity.class);

					// Only the sender name and card id are passed, while the accept screen also
					// sends image, card number, pin and registration state.
					intent.putExtra("CALL_FROM", "RECEIVED_DETAIL_INFO");

					intent.putExtra("SENDER_NAME", senderName);
					intent.putExtra("CARD_ID", cardId);

					launchActivity(intent);
					closeActivity();
				}
			});
		}

	}

	/**
	 * Returns false, so this screen does not demand a session.
	 */
	@Override
	protected boolean isSessionRequired() {

		return false;
	}

	@Override
	protected boolean onProcessNegative(JobResult arg0) {
		return true;
	}

	@Override
	protected void onProcessPositive(JobResult arg0) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_received_detail_info);

		try {
			readIntent();
		} catch (ParseException e) {

			e.printStackTrace();
		}

		initViews();
	}
}
