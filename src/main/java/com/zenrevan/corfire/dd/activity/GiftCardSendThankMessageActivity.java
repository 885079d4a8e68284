/*
 * Lets a gift card recipient write and send a thank-you message for a card, then sends them to the
 * next screen based on how they arrived. onCreate copies the launching intent's extras into
 * fields, then initViews fills the screen, prefills the message and wires the buttons. Send
 * enqueues a SendThankyouMessage job whose result comes back through the inherited handler to
 * onProcessPositive. On a type 30 result an OK dialog appears, and its handler chooses from
 * fromAcceptCard, the session state and registered whether to go to My Cards, prompt to register
 * the card, or offer sign-up or login. The card fields read at start are reused when building
 * those onward intents.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.request.SendThankyouMessage;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

public class GiftCardSendThankMessageActivity extends BaseActivity implements ClickActionListener {
	private static Logger log = new Logger(GiftCardSendThankMessageActivity.class.getSimpleName());
	private TextView receiverInfo;
	private Button sendButton;
	private Button cancelButton;
	/**
	 * Set true only when the CALL_FROM extra equals ACCEPT_CARD, and it selects which branch runs
	 * after a successful send.
	 */
	private boolean fromAcceptCard = false;
	private String senderName;
	private String cardId;
	private String imageId;
	private String cardNumber;
	private String pin;
	/**
	 * Comes from IS_REGISTERED and defaults to false when the extra is absent. It is consulted
	 * only on the accept-card path while a session exists.
	 */
	private boolean registered = false;
	EditText messageInput;
	
	/**
	 * Returns right after enqueueing, so the outcome is handled later in onProcessPositive or
	 * onProcessNegative. The processing dialog is kept in the inherited progressDialog field.
	 */
	private void sendThankMessage(final String cardId, final String message) {
		log.debug("sendThanksMessage");
		SendThankyouMessage request = new SendThankyouMessage();
		this.progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
		request.setCardId(cardId);
		request.setMessage(message);
		JobScheduler.getInstance().enqueue(request, handler);
		
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		// Only the exact string ACCEPT_CARD sets fromAcceptCard; any other value leaves the
		// default false.
		if (intent.getStringExtra("CALL_FROM").equals("ACCEPT_CARD")) {
			fromAcceptCard = true;
		}
		
		senderName = intent.getStringExtra("SENDER_NAME");
		cardId = intent.getStringExtra("CARD_ID");
		imageId = intent.getStringExtra("IMAGE_ID");
		cardNumber = intent.getStringExtra("CARD_NUMBER");
		pin = intent.getStringExtra("PIN");
		registered = intent.getBooleanExtra("IS_REGISTERED", false);
		log.debug(senderName + "  " + cardId);
	}
	
	private void initViews() {
		
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.giftcard_sendthankyoumessage_title_01));
		
		sendButton = (Button) findViewById(R.id.id_button_right);
		cancelButton = (Button) findViewById(R.id.id_button_left);
		
		sendButton.setText(getString(R.string.general_button_send));
		cancelButton.setText(getString(R.string.general_button_cancel));
		
		sendButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		
		
		receiverInfo = (TextView) findViewById(R.id.receiveInfo);
		String receiverInfoText = getString(R.string.giftcard_sendthankyoumessage_label_01);
		// String.replace substitutes the sender's name for every ?1 placeholder in the label, not
		// just the first one.
		receiverInfoText = receiverInfoText.replace("?1", senderName);
		receiverInfo.setText(receiverInfoText);

		
		messageInput = (EditText) findViewById(R.id.sendmessagecontent);
		String defaultMessage = getString(R.string.giftcard_sendthankyoumessage_text_01);
		messageInput.setText(defaultMessage);
		// Puts the cursor after the prefilled text so the user's typing appends to the default
		// message.
		messageInput.setSelection(defaultMessage.length());
				
		// The message text is read at click time, and each click enqueues another request with its
		// own progress dialog.
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String message = messageInput.getText().toString();
				sendThankMessage(cardId, message);
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeActivity();
			}
		});
		
		// The soft keyboard request runs on the handler 100 ms later instead of directly inside
		// onCreate.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager showKeyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				showKeyboard.showSoftInput(messageInput, 0);
			}
		}, 100);
	}
	
	/**
	 * Builds the intent for the register-card screen with CALL_FROM set to MYCARD, using the card
	 * id, image, number and PIN saved from the launching extras. CLEAR_TOP brings back an existing
	 * instance in the task and removes the activities above it.
	 */
	private Intent createRegisterCardIntent(){
		Intent registerCardIntent = new Intent(this, MyCardsRegisterCardActivity.class);
		registerCardIntent.putExtra("CALL_FROM", "MYCARD");
		registerCardIntent.putExtra("CARD_ID", cardId);
		registerCardIntent.putExtra("IMAGE_ID", imageId);
		registerCardIntent.putExtra("CARD_NUMBER", cardNumber);
		registerCardIntent.putExtra("PIN", pin);
		registerCardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return registerCardIntent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_send_thanks_message);
		
		// Extras must be read first, because initViews puts senderName into the receiver label
		// right away.
		readIntentExtras();
		
		initViews();
	}

	@Override
	public void onClickItem(View dialog, String item) {
		log.debug("onClickPositive");	
	}

	@Override
	public void onClickNegative(View dialog) {
		log.debug("onClickPositive");	
	}

	/**
	 * Returns to My Cards in ACCEPT mode for this card and then closes this screen.
	 */
	@Override
	public void onClickNeutral(View dialog) {
		log.debug("onClickNeutral");
		
		Intent mycardActivity = new Intent(this, MyCardsActivity.class);
		mycardActivity.putExtra("START_TYPE", "ACCEPT");
		mycardActivity.putExtra("CARD_ID", cardId);
		mycardActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.launchActivity(mycardActivity);
		this.closeActivity();
	}

	@Override
	protected boolean canHandleResult() {
		return true;
	}

	@Override
	protected void onProcessPositive(JobResult res) {
		// Only result type 30 is acted on. Its payload is cast to a Bundle whose message string is
		// only logged, and the dialog text comes from resources.
		switch(res.getType()){
		case 30:{
			
			Bundle msg = (Bundle) res.getPayload();
			String rtnMsg = msg.getString("message");
			log.debug("message = " + rtnMsg);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.giftcard_sendthankyoumessage_popup_title_01));
			builder.setMessage(getString(R.string.giftcard_sendthankyoumessage_popup_text_01));
			builder.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Accept-card with a session and a registered card goes to My Cards (ACCEPT).
					// Accept-card with a session but an unregistered card asks whether to
					// register. Accept-card without a session offers sign-up or login. Any other
					// entry goes to My Cards in SYNC mode.
					if(fromAcceptCard){
						if(ApplicationContext.hasSession()){
							if(registered){
								Intent mycardActivity = new Intent(GiftCardSendThankMessageActivity.this, MyCardsActivity.class);
								mycardActivity.putExtra("START_TYPE", "ACCEPT");
								mycardActivity.putExtra("CARD_ID", cardId);
								mycardActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								
								GiftCardSendThankMessageActivity.this.launchActivity(mycardActivity);
								closeActivity();
							}
							else{
								// Button labels and actions are passed in pairs. No returns to My
								// Cards in ACCEPT mode, and Yes opens the register-card screen
								// built by createRegisterCardIntent.
								showConfirmDialog(GiftCardSendThankMessageActivity.this,
										getString(R.string.ly_confirm_register_your_card_title),
										getString(R.string.ly_confirm_register_your_card),
										getString(R.string.general_button_no),
										new Runnable() {
											public void run() {
												Intent mycardActivity = new Intent(GiftCardSendThankMessageActivity.this, MyCardsActivity.class);
												mycardActivity.putExtra("START_TYPE", "ACCEPT");
												mycardActivity.putExtra("CARD_ID", cardId);
												mycardActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												
												GiftCardSendThankMessageActivity.this.launchActivity(mycardActivity);
												closeActivity();
											}
										},
										getString(R.string.general_button_yes),
										new Runnable() {
											public void run() {
												GiftCardSendThankMessageActivity.this.launchActivity(createRegisterCardIntent());
												closeActivity();
											}
										}, null, null);
							}
							
						}
						else{
							// Without a session the same register prompt is shown, but the choices
							// become No thanks (back to My Cards in ACCEPT mode) and sign-up or
							// login.
							showConfirmDialog(GiftCardSendThankMessageActivity.this,
									getString(R.string.ly_confirm_register_your_card_title),
									getString(R.string.ly_confirm_register_your_card),
									getString(R.string.general_button_no_thanks),
									new Runnable() {
										public void run() {
											Intent mycardActivity = new Intent(GiftCardSendThankMessageActivity.this, MyCardsActivity.class);
											mycardActivity.putExtra("START_TYPE", "ACCEPT");
											mycardActivity.putExtra("CARD_ID", cardId);
											mycardActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											
											GiftCardSendThankMessageActivity.this.launchActivity(mycardActivity);
											closeActivity();
										}
									},
									getString(R.string.general_button_signup_login),
									new Runnable() {
										public void run() {
											// Unlike the other choices, this one launches the
											// start screen in OTHERS mode without calling
											// closeActivity.
											Intent start = new Intent(GiftCardSendThankMessageActivity.this,StartActivity.class);
											start.putExtra("START_TYPE", "OTHERS");
											start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											
											GiftCardSendThankMessageActivity.this.launchActivity(start);
										}
									}, null, null);
						}
					}
					else{
						// Non-accept entry returns to My Cards in SYNC mode instead of ACCEPT,
						// still passing the card id.
						Intent mycardActivity = new Intent(GiftCardSendThankMessageActivity.this, MyCardsActivity.class);
						mycardActivity.putExtra("START_TYPE", "SYNC");
						mycardActivity.putExtra("CARD_ID", cardId);
						mycardActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						GiftCardSendThankMessageActivity.this.launchActivity(mycardActivity);
						closeActivity();
					}
				}
			});
			builder.show();
		}
		default:break;
		}
		if(this.hasError()) {}
	}

	@Override
	protected boolean onProcessNegative(JobResult res) {
		return true;
	}
}
