/*
 * Displays one gift card the user sent, with its date, amount, recipient, message and delivery
 * status, and offers to resend it. All data arrives as intent extras read in onCreate. initViews
 * then looks up the widgets and starts the card image load, and bindCardDetails formats the date
 * and picks the status text, icon and button visibility. Resend passes the stored recipient and
 * card fields to the recipient-update screen. requestResend instead enqueues a ResendGiftCardTask,
 * and a type 34 result is routed by sendType to the SMS sending screen or the email result screen.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.request.ResendGiftCardTask;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GiftCardSentCardDetailInfoActivity extends BaseActivity implements ClickActionListener {
	private static Logger log = new Logger(GiftCardSentCardDetailInfoActivity.class.getSimpleName());
	
	private String cardId;
	private String sentDate;
	private String amount;
	private String recipientTo;
	private String message;
	private String status;
	private String sendType;
	private String recipientPhone, recipientEmail;
	private String recipientName;
	private String claimCode;
	private String imageId;
	private String senderName;
	private String senderEmail;
	
	private ImageView cardImage;
	private TextView dateText;
	private TextView amountText;
	private TextView toText;
	private TextView messageText;
	private ImageView statusIcon;
	private TextView titleMessage;
	private Button resendButton;
	private Button cancelButton;
	private Button okButton;
	private boolean ready = false;
	/**
	 * readIntentExtras keeps this non-null by turning a missing PROMOTION_MESSAGE into an empty
	 * string before it is forwarded on resend.
	 */
	private String promotionMessageValue = "";
	
	/**
	 * Parses input in the pattern yyyy-MM-dd HH:mm:ss Z, where Z is a numeric zone offset such as
	 * +0000. It reformats the result as MM/dd/yyyy in the device's default time zone, so the
	 * displayed day can differ from the input's day near midnight. Text that doesn't match throws
	 * ParseException to the caller.
	 */
	private String formatDate(String indate) throws ParseException{
		SimpleDateFormat indateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		SimpleDateFormat outdateformat = new SimpleDateFormat("MM/dd/yyyy");
	
		Date date = indateformat.parse(indate);
				
		return outdateformat.format(date);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		sentDate = intent.getStringExtra("GIFTCARD_SENT_DATE");
		
		amount = intent.getStringExtra("GIFTCARD_SENT_AMOUNT");
		recipientTo = intent.getStringExtra("GIFTCARD_SENT_TO");
		message = intent.getStringExtra("GIFTCARD_SENT_MESSAGE");
		status = intent.getStringExtra("GIFTCARD_SENT_STATUS");
		recipientPhone = intent.getStringExtra("GIFTCARD_SENT_RECIPIENT_PHONE");

		cardId = intent.getStringExtra("GIFTCARD_CARD_ID");
		sendType = intent.getStringExtra("GIFTCARD_SEND_TYPE");
		recipientName = intent.getStringExtra("GIFTCARD_SENT_RECIPIENT_NAME");
		recipientEmail = intent.getStringExtra("GIFTCARD_SENT_RECIPIENT_EMAIL");
		imageId = intent.getStringExtra("GIFTCARD_SENT_CARD_IMAGEID");
		senderName = intent.getStringExtra("GIFTCARD_SENT_SENDER_NAME");
		senderEmail = intent.getStringExtra("GIFTCARD_SENT_SENDER_EMAIL");
		promotionMessageValue = intent.getStringExtra("PROMOTION_MESSAGE");
		promotionMessageValue = (promotionMessageValue==null)?"":promotionMessageValue;
    	log.debug(sentDate + " " + amount + " " + recipientTo +  " " + message +  " " + status + " " + recipientPhone + " " + claimCode);
	}
	
	private void initTitle(){
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(getString(R.string.giftcard_sentcarddetail_title_01));
		titleText.setVisibility(View.VISIBLE);
	}
	
	class CardInfoHolder{
		String text;
	}
	
	private void initViews() {
		
		cardImage = (ImageView)findViewById(R.id.giftcard_sent_detail_image);
	    
	    // The image URL is built from the configured client id, the prepaid card download path and
	    // the card's image id with .png appended. The same string is set as the view's tag before
	    // loading.
	    String url = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + imageId + ".png";
	    cardImage.setTag(url);
	    // Any exception from the image loader is printed, and the view keeps whatever the layout
	    // gave it.
	    try{
	    	imageLoader.loadImage(url, cardImage);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }

	    log.debug("tag.getImageId():" + imageId );
		
		dateText = (TextView)findViewById(R.id.sentgift_date);
		amountText = (TextView)findViewById(R.id.sentgift_amount);
		toText = (TextView)findViewById(R.id.sentgift_to);
		messageText = (TextView)findViewById(R.id.sentgift_message);

		titleMessage = (TextView)findViewById(R.id.text_message_title);
		statusIcon = (ImageView)findViewById(R.id.image_message);

		//buttons
		okButton = (Button)findViewById(R.id.id_button_mid);
		okButton.setText(getString(R.string.general_button_ok));
		resendButton = (Button)findViewById(R.id.id_button_right);
		resendButton.setText(getString(R.string.general_button_resend));
		cancelButton = (Button)findViewById(R.id.id_button_left);
		cancelButton.setText(getString(R.string.general_button_cancel));
		
		resendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent it = new Intent(GiftCardSentCardDetailInfoActivity.this, GiftCardResendUpdateRecipientActivity.class);
				// Only sendType EMAIL selects method 1 with the email address. Every other type,
				// SMS included, selects method 0 and forwards the phone number.
				if(sendType.equals("EMAIL")){
					it.putExtra("SELECTED_METHOD", "1");
					it.putExtra("SELECTED_RECIPIENT_INFO", recipientEmail);
				}else{
					it.putExtra("SELECTED_METHOD", "0");
					it.putExtra("SELECTED_RECIPIENT_INFO", recipientPhone);
				}
				it.putExtra("SELECTED_IMAGE_ID", imageId);
				it.putExtra("SELECTED_CARD_ID", cardId);
				it.putExtra("GIFTCARD_SENT_MESSAGE", message);
				it.putExtra("GIFTCARD_SENT_SENDER_NAME", senderName);
				it.putExtra("GIFTCARD_SENT_SENDER_EMAIL", senderEmail);
				it.putExtra("SELECTED_RECIPIENT_NAME", recipientName);
				it.putExtra("PROMOTION_MESSAGE", promotionMessageValue);
				launchActivity(it);
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeActivity();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeActivity();
			}
		});
	}
	
	
	/**
	 * SMS and EMAIL show the processing dialog before enqueueing; any other send type enqueues the
	 * task without one. The result returns through the handler to onProcessPositive.
	 */
	private void requestResend() {
		log.debug("resendRequest2Server");
		ResendGiftCardTask resendTask = new ResendGiftCardTask();
		
		if(sendType.equals("SMS")){
			this.progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
		}else if(sendType.equals("EMAIL")){
			this.progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
		}else if(sendType.equals("FACEBOOK")){
			
		}
		
		resendTask.setCardId(cardId);
		JobScheduler.getInstance().enqueue(resendTask, handler);
	}
	
	private void bindCardDetails() {
		String getDate = null;	
		// If sentDate cannot be parsed, the exception is printed and getDate stays null, so the
		// date text is set to null.
		try {
			getDate = formatDate(sentDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		dateText.setText(getDate);
		// The amount extra is shown as-is after a dollar sign with no number formatting, so an
		// extra of 25.00 displays as $25.00.
		amountText.setText("$"+amount);
		toText.setText(recipientTo);
		messageText.setText(message);
		
		
		// CLAIMED and DELIVERED use the double-check icon. PENDING, UNCLAIMED and any other status
		// use the plain icon, and each status gets its own text. Every branch shows Resend and
		// Cancel and makes OK invisible while keeping its space.
		if( status.equals("CLAIMED") ){
			titleMessage.setText(getString(R.string.giftcard_sentcarddetail_text_01));
			statusIcon.setImageResource(R.drawable.image_giftssent_check_double);
			resendButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.INVISIBLE);
		}
		else if( status.equals("DELIVERED") ){
			titleMessage.setText(getString(R.string.giftcard_sentcarddetail_text_02));
			statusIcon.setImageResource(R.drawable.image_giftssent_check_double);
			resendButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.INVISIBLE);
		}
		else if( status.equals("PENDING") ){
			titleMessage.setText(getString(R.string.giftcard_sentcarddetail_text_03));
			statusIcon.setImageResource(R.drawable.image_giftssent_double);
			resendButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.INVISIBLE);
		}
		else if( status.equals("UNCLAIMED") ){
			titleMessage.setText(getString(R.string.giftcard_sentcarddetail_text_04));
			statusIcon.setImageResource(R.drawable.image_giftssent_double);
			resendButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.INVISIBLE);
		}
		else{
			titleMessage.setText(getString(R.string.giftcard_sentcarddetail_text_05));
			statusIcon.setImageResource(R.drawable.image_giftssent_double);
			resendButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_sent_card_detail_info);
		ready = false;
		
		// readIntentExtras must run before initViews, which needs imageId for the URL. initViews
		// must run before bindCardDetails, which writes into the widgets initViews looks up.
		readIntentExtras();
		
		initViews();
		
		initTitle();
		
		bindCardDetails();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean canHandleResult() {
		return true;
	}

	@Override
	protected void onProcessPositive(JobResult res) {
		log.debug("onProcessPositive");
		switch(res.getType()) {
		// A resend result for SMS treats the payload as the claim URL string and passes it with
		// the recipient fields to the SMS screen. EMAIL goes to the result screen with the
		// recipient and image. Both close this screen after launching, and other send types do
		// nothing.
		case 34:
			if(sendType.equals("SMS")){
                String claimUrl = (String)res.getPayload();

				Intent i = new Intent(this, GiftCardSendCardBySmsActivity.class);
				
				i.putExtra("GIFTCARD_RECIPIENT_NAME", recipientName);				
				i.putExtra("GIFTCARD_SENT_MESSAGE", message);
				i.putExtra("GIFTCARD_SENT_RECIPIENT_PHONE", recipientPhone);
				i.putExtra("GIFTCARD_CARD_ID", cardId);
				i.putExtra("GIFTCARD_CLAIM_URL", claimUrl);
				i.putExtra("BACK_ACTIVITY", "PAYMENT_INFO_ACTIVITY");
				
				log.debug("GIFTCARD_SENT_RECIPIENT_PHONE:" + recipientPhone + "GIFTCARD_SENT_MESSAGE:" + message + "GIFTCARD_CLAIM_URL:" + claimUrl);
				
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(i);
				closeActivity();
			
			}else if(sendType.equals("EMAIL")){
				Intent it = new Intent(this, GiftCardSendResultInfoActivity.class);
				it.putExtra("RECEIVER_NAME", recipientName);
				it.putExtra("RECEIVER_METHOD", sendType);
				it.putExtra("RECEIVER_DATA", recipientEmail);
				it.putExtra("CARD_IMAGE_ID", imageId);
				log.debug("to GiftCardSendResultInfoActivity " + recipientName + ", "+ sendType + ", "+recipientEmail);
				
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchActivity(it);
				
				closeActivity();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean onProcessNegative(JobResult res) {
		log.debug("onProcessNagative");
		switch (res.getType()) {
		default:
			break;
		}
		return true;
	}

	@Override
	public void onClickItem(View dialog, String item) {
		
	}

	@Override
	public void onClickNegative(View dialog) {
		
	}

	@Override
	public void onClickNeutral(View dialog) {
		// Only the neutral dialog action does anything here: it closes this screen, while the item
		// and negative callbacks are empty.
		closeActivity();		
	}

}
