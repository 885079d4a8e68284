/*
 * Shows a received gift card, with its sender, formatted send time and message, and decides where
 * the user goes next. For a logged-in user with loyalty opt-in, onCreate starts two jobs in a
 * chain: the address request (type 22) and then, if it succeeds, a prepaid card registration (type
 * 23). The registration is built from the default CardDetails or, when there is none, from stored
 * profile values. A successful registration sets isRegistered, which the OK button and the back
 * key both read to choose between the card list and the registration screen. Other users get a
 * confirmation dialog instead.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.ItemRecord;
import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.request.RegisterPrepaidCardRequest;
import com.zenrevan.corfire.dd.request.GetAddress;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GiftCardAcceptCardActivity extends BaseActivity {
	private static Logger logger = new Logger(GiftCardAcceptCardActivity.class.getSimpleName());

	private TextView receiveInfoView;
	private TextView detailView;
	private TextView personalMessageView;
	private TextView sendMessageView;

	/**
	 * Filled from the starting intent by readIntent; sentDate holds the reformatted text, not the
	 * raw extra.
	 */
	private String senderName;
	private String sentDate;
	private String amount;
	private String message;
	private String imageId;
	private String cardId;
	private String extraText;
	private String cardNumber;
	/**
	 * Starts false and turns true only when the registration job reports success. Until then, a
	 * logged-in user with loyalty opt-in is sent to the registration screen rather than the card
	 * list.
	 */
	private boolean isRegistered = false;
	private String pin;

	/**
	 * Parses text in the pattern "yyyy-MM-dd HH:mm:ss Z", where Z is a numeric offset such as
	 * +0000. It prints month/day/year with a 12-hour clock and AM/PM marker in the device's
	 * default time zone. Text that does not match throws ParseException.
	 */
	private String formatSentDate(String paramSentDate) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		Date date = format.parse(paramSentDate);

		SimpleDateFormat sim = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
		String formedDate = sim.format(date);

		return formedDate;
	}

	private void registerPrepaidCard(CardDetails cardDetails) {
		logger.debug("requestRegisterPrepaidCard");

		RegisterPrepaidCardRequest request = new RegisterPrepaidCardRequest();

		String title = null;
		String message = getString(R.string.general_message_processing);

		progressDialog = showProgressDialog(title, message, (Runnable) null);

		ItemRecord ir = new ItemRecord();

		// The card id and pin go into title and description in both registration builders.
		ir.setTitle(cardId);
		ir.setDescription(pin);
		
		// With a non-empty card number, count is 1 and only number, type and expiry go into
		// address, city and state. Otherwise count is 2 and type, expiry, holder name, billing
		// zip, card id, nickname and last four fill city through notes.
		if( cardDetails.getCardNumber() != null && !cardDetails.getCardNumber().isEmpty()) {		
			ir.setCount(1);
			ir.setAddress(cardDetails.getCardNumber());
			ir.setCity(cardDetails.getCardType());
			ir.setState(cardDetails.getExpiryDate());
		} else {
			ir.setCount(2);
			ir.setCity(cardDetails.getCardType());
			ir.setState(cardDetails.getExpiryDate());		
			ir.setZipCode(cardDetails.getCardholderName());
			ir.setCountry(cardDetails.getBillingZip());
			ir.setPhone(cardDetails.getCardId());
			ir.setEmail(cardDetails.getNickname());
			ir.setNotes(cardDetails.getLastFour());			
		}

		request.setRegistration(ir);

		// The outcome returns through jobListener to onProcessPositive or onProcessNegative, where
		// it is matched as type 23.
		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	/**
	 * Must run before initViews, which builds its texts from these fields.
	 */
	private void readIntent() throws ParseException {
		Intent intent = getIntent();

		senderName = intent.getStringExtra("SENDER_NAME");
		// The date is formatted while the extras are read. If parsing fails, reading stops here:
		// message, cardId, imageId, cardNumber and pin stay null, and onCreate skips the address
		// request.
		sentDate = formatSentDate(intent.getStringExtra("SENT_DATE"));
		message = intent.getStringExtra("MESSAGE");
		cardId = intent.getStringExtra("CARD_ID");
		imageId = intent.getStringExtra("IMAGE_ID");
		cardNumber = intent.getStringExtra("CARD_NUMBER");
		pin = intent.getStringExtra("PIN");

		logger.debug(senderName + "  " + sentDate + "  " + message + "  " + cardId);
	}

	private void initViews() {

		TextView titleView = (TextView) findViewById(R.id.titleText);
		titleView.setVisibility(View.VISIBLE);
		// The title is the resource text, a space, then the sender name.
		titleView.setText(getString(R.string.giftcard_acceptgiftcard_title) + " " + senderName);

		receiveInfoView = (TextView) findViewById(R.id.receiveInfo);
		personalMessageView = (TextView) findViewById(R.id.personalmessage);
		sendMessageView = (TextView) findViewById(R.id.sendmessage);

		receiveInfoView.setText(senderName + " " + getString(R.string.giftcard_acceptgiftcard_label_01) + " " + sentDate + ".");

		personalMessageView.setText(message);

		// "?1" in the resource text becomes the sender name, and the sentence is wrapped in u tags
		// so Html.fromHtml renders it underlined.
		String sendMessage = getString(R.string.giftcard_acceptgiftcard_text_02).replace("?1", senderName);

		sendMessageView.setText(Html.fromHtml("<u>" + sendMessage + "</u>"));

		sendMessageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(GiftCardAcceptCardActivity.this, GiftCardSendThankMessageActivity.class);

				intent.putExtra("CALL_FROM", "ACCEPT_CARD");
				intent.putExtra("SENDER_NAME", senderName);
				intent.putExtra("CARD_ID", cardId);
				intent.putExtra("IMAGE_ID", imageId);
				intent.putExtra("CARD_NUMBER", cardNumber);
				intent.putExtra("PIN", pin);
				// Read when the link is tapped, so the thank-you screen sees whether registration
				// had finished by then.
				intent.putExtra("IS_REGISTERED", isRegistered);

				launchActivity(intent);

			}
		});

		Button okButton = (Button) findViewById(R.id.id_button_mid);
		okButton.setText(getString(R.string.general_button_ok));
		okButton.setOnClickListener(registerClickListener);
		okButton.setVisibility(View.VISIBLE);
		
		
	}

	/**
	 * With a session and loyalty opt-in, this goes straight to the card list if registered, else
	 * to the registration screen. With no opt-in or no session, it asks first. onKeyDown repeats
	 * this routing for the back key, so a change here should be mirrored there.
	 */
	private OnClickListener registerClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			boolean isLoggedIn = ApplicationContext.hasSession();

			if (isLoggedIn) {

				if (ApplicationContext.getSettings().isLoyaltyOptIn()) {

					if (isRegistered) {
						Intent intent = new Intent(GiftCardAcceptCardActivity.this, MyCardsActivity.class);
						intent.putExtra("START_TYPE", "ACCEPT");
						intent.putExtra("CARD_ID", cardId);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						launchActivity(intent);

						closeActivity();

					} else {
						launchActivity(buildMyCardsRegisterIntent());
						closeActivity();
					}

				} else {

					// The general_button_no choice opens the card list for this card, and the yes
					// choice opens the registration screen; both close this screen.
					showConfirmDialog(GiftCardAcceptCardActivity.this,
							getString(R.string.ly_confirm_register_your_card_title),
							getString(R.string.ly_confirm_register_your_card),
							getString(R.string.general_button_no),
							new Runnable() {

								@Override
								public void run() {
									Intent intent = new Intent(GiftCardAcceptCardActivity.this, MyCardsActivity.class);
									intent.putExtra("START_TYPE", "ACCEPT");
									intent.putExtra("CARD_ID", cardId);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

									launchActivity(intent);

									closeActivity();
								}
							}, getString(R.string.general_button_yes), new Runnable() {

								@Override
								public void run() {
									launchActivity(buildMyCardsRegisterIntent());
									closeActivity();

								}
							}, null, null);
				}
			} else {

				// Without a session, declining opens the card list and closes this screen; the
				// sign-up/login choice opens StartActivity but leaves this screen open.
				showConfirmDialog(GiftCardAcceptCardActivity.this,
						getString(R.string.ly_confirm_register_your_card_title),
						getString(R.string.ly_confirm_register_your_card),
						getString(R.string.general_button_no_thanks),
						new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(GiftCardAcceptCardActivity.this, MyCardsActivity.class);
								intent.putExtra("START_TYPE", "ACCEPT");
								intent.putExtra("CARD_ID", cardId);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								launchActivity(intent);

								closeActivity();
							}
						}, getString(R.string.general_button_signup_login), new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(GiftCardAcceptCardActivity.this, StartActivity.class);
								intent.putExtra("START_TYPE", "OTHERS");
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								launchActivity(intent);

							}
						}, null, null);

			}

		}
	};

	/**
	 * CLEAR_TOP brings an existing registration screen forward and drops the activities above it.
	 */
	private Intent buildMyCardsRegisterIntent() {
		Intent intent = new Intent(GiftCardAcceptCardActivity.this, MyCardsRegisterCardActivity.class);

		intent.putExtra("CALL_FROM", "MYCARD");
		intent.putExtra("CARD_ID", cardId);
		intent.putExtra("IMAGE_ID", imageId);
		intent.putExtra("CARD_NUMBER", cardNumber);
		intent.putExtra("PIN", pin);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * Its success in onProcessPositive leads to one of the two registration builders.
	 */
	private void requestAddressInfo() {
		logger.debug("requestAddressInfo");

		GetAddress request = new GetAddress();

		String title = null;
		String message = getString(R.string.general_message_processing);

		progressDialog = showProgressDialog(title, message, (Runnable) null);

		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	/**
	 * Used when no default address is found: count 2, with first name, last name and zip code from
	 * settings placed in city, state and notes.
	 */
	private void registerPrepaidCardWithDefaults() {
		logger.debug("requestRegisterPrepaidCard");

		RegisterPrepaidCardRequest request = new RegisterPrepaidCardRequest();

		String title = null;
		String message = getString(R.string.general_message_processing);

		progressDialog = showProgressDialog(title, message, (Runnable) null);

		ItemRecord ir = new ItemRecord();

		ir.setTitle(cardId);
		ir.setDescription(pin);
		ir.setCount(2);

		ir.setCity(ApplicationContext.getSettings().getFirstName());
		ir.setState(ApplicationContext.getSettings().getLastName());
		ir.setNotes(ApplicationContext.getSettings().getZipCode());

		request.setRegistration(ir);

		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	/**
	 * Both listed types only log their code and message. Every failure, unlisted types included,
	 * then goes to showJobError, and true is returned.
	 */
	@Override
	protected boolean onProcessNegative(JobResult result) {
		logger.debug("onProcessNagative");

		switch (result.getType()) {

		// get address job
		case 22:
			logger.debug("GetAddressTask :(" + result.getResultCode() + ") " + result.getErrorMessage());
			break;

		// register prepaid card job
		case 23:
			logger.debug("RegisterPrepaidCardTask :(" + result.getResultCode() + ") " + result.getErrorMessage());
			break;
		}

		showJobError(result);

		return true;
	}

	@Override
	protected void onProcessPositive(JobResult result) {
		logger.debug("onProcessPositive");

		switch (result.getType()) {

		// get address job
		case 22:

			// Session and opt-in are read again here; if either no longer holds when the addresses
			// arrive, no registration is sent.
			boolean isLoggedIn = ApplicationContext.hasSession();

			if (isLoggedIn && ApplicationContext.getSettings().isLoyaltyOptIn()) {

				// The payload is cast to a list for findDefault. With no default, the
				// settings-based registration runs, and the break skips registerPrepaidCard.
				ArrayList addressInfos = (ArrayList) result.getPayload();

				CardDetails address = CardDetails.findDefault(addressInfos);

				if (address == null) {
					logger.error("[ERROR] address info not exist.");
					registerPrepaidCardWithDefaults();

					break;
				}

				registerPrepaidCard(address);

			}

			break;

		// register prepaid card job
		case 23:

			// A failed registration leaves the flag false, so the user is later offered the
			// registration screen.
			isRegistered = true;
			break;
		}

	}

	@Override
	protected boolean isSessionRequired() {

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_accept_gift_card);

		try {
			readIntent();
			// Reset before any job starts, so the flag reflects only this screen's own
			// registration result.
			isRegistered = false;
			
			boolean isLoggedIn = ApplicationContext.hasSession();

			if (isLoggedIn && ApplicationContext.getSettings().isLoyaltyOptIn()) {
				// request the default address; if none exists, the stored user values are used
				requestAddressInfo();
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}

		// Views are built even when the date fails to parse, using whatever fields were read.
		initViews();

	}

	/**
	 * The back key is consumed in every branch, so the default back handling never runs; other
	 * keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			boolean isLoggedIn = ApplicationContext.hasSession();

			if (isLoggedIn) {

				if (ApplicationContext.getSettings().isLoyaltyOptIn()) {

					if (isRegistered) {
						Intent intent = new Intent(this, MyCardsActivity.class);
						intent.putExtra("START_TYPE", "ACCEPT");
						intent.putExtra("CARD_ID", cardId);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						launchActivity(intent);

						closeActivity();

					} else {
						launchActivity(buildMyCardsRegisterIntent());
						closeActivity();
					}

				} else {

					showConfirmDialog(GiftCardAcceptCardActivity.this,
							getString(R.string.ly_confirm_register_your_card_title),
							getString(R.string.ly_confirm_register_your_card),
							getString(R.string.general_button_no),
							new Runnable() {

								@Override
								public void run() {
									Intent intent = new Intent(GiftCardAcceptCardActivity.this, MyCardsActivity.class);
									intent.putExtra("START_TYPE", "ACCEPT");
									intent.putExtra("CARD_ID", cardId);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

									launchActivity(intent);

									closeActivity();
								}
							}, getString(R.string.general_button_yes), new Runnable() {

								@Override
								public void run() {
									launchActivity(buildMyCardsRegisterIntent());

									closeActivity();
								}
							}, null, null);
				}
			} else {

				showConfirmDialog(GiftCardAcceptCardActivity.this,
						getString(R.string.ly_confirm_register_your_card_title),
						getString(R.string.ly_confirm_register_your_card),
						getString(R.string.general_button_no_thanks),
						new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(GiftCardAcceptCardActivity.this, MyCardsActivity.class);
								intent.putExtra("START_TYPE", "ACCEPT");
								intent.putExtra("CARD_ID", cardId);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								launchActivity(intent);

								closeActivity();
							}
						}, getString(R.string.general_button_signup_login), new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(GiftCardAcceptCardActivity.this, StartActivity.class);
								intent.putExtra("START_TYPE", "OTHERS");
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								launchActivity(intent);
							}
						}, null, null);
				
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
