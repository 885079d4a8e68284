/*
 * Shows the confirmation screen for reloading an existing prepaid card and submits the reload.
 * onCreate calls initApp once, which copies the previous screen's extras into reloadPurchaseInfo.
 * It then shows the masked card number, the previous balance, the reload amount and the computed
 * new balance, and wires Cancel and Submit to listeners built with this activity.
 * requestReloadPrepaidCard sends reloadPurchaseInfo through RequestManager. A positive reply of
 * request type 27 is reported under gift-card or prepaid-card labels, chosen by a local database
 * lookup, and then opens an order-complete screen with ISFROMRELOAD set. Unlike the purchase
 * screen, nothing is written to the local database.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fiksu.asotracking.FiksuTrackingManager;
import com.flurry.android.FlurryAgent;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.dd.R;
import com.zenrevan.corfire.dd.model.AddressRecord;
import com.zenrevan.corfire.dd.model.OrderRecord;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.ReloadPrepaidCardRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.network.RequestManager;
import com.zenrevan.corfire.mframework.network.ServerResponse;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailForReloadActivity extends BaseActivity{
	private static Logger logger = new Logger(OrderDetailForReloadActivity.class.getName());
	/**
	 * Replaced with a new helper each time isExistingCard runs.
	 */
	DatabaseHelper dbHelper = new DatabaseHelper();
	
	/**
	 * Holds the reload read from the intent, with OrderRecord fields reused: name is the prepaid
	 * card id, street the PAN, city the PIN, postalCode the registration status, region the image
	 * id, country the previous balance, phone the reload amount, fax the fee, count the purchase
	 * option and extras the payment card.
	 */
	OrderRecord reloadPurchaseInfo = new OrderRecord();
	/**
	 * Replaced by the server reply. street is the card id, city the confirmation number and region
	 * the price used for tracking.
	 */
	private AddressRecord reloadOrderInfo = new AddressRecord();
	
	private ImageView cardImage;
	private TextView cardNumberText;
	private TextView previousBalanceText;
	private TextView reloadAmountText;
	private TextView newBalanceText;
	private TextView billingNameText;
	private TextView billingAddressText;
	private ImageView creditCardImage;
	private TextView creditCardText;

	
	// Buttons
	private View.OnClickListener submitListener	=  new OrderDetailForReloadSubmitListener(this);
	/**
	 * Both listeners are created at field initialisation and receive this activity.
	 */
	private View.OnClickListener cancelListener 	=  new OrderDetailForReloadCancelListener(this);
	
	
	/**
	 * CARDID and CONFIRMATION_NUMBER come from the server result. PAN, PIN, IMAGE_ID,
	 * REGISTRATION_STATUS, the credit card number and PAYMENT_METHOD come from the data this screen
	 * received; ISFROMRELOAD lets My Cards select the reloaded card afterwards.
	 */
	private Intent buildIntent(AddressRecord reloadOrderInfo, Class objClass) {
		Intent intent = new Intent(this, objClass);
		intent.putExtra("CARDID", reloadOrderInfo.getStreet());
		intent.putExtra("CONFIRMATION_NUMBER", reloadOrderInfo.getCity());
		intent.putExtra("PAN", reloadPurchaseInfo.getStreet());
		intent.putExtra("PIN", reloadPurchaseInfo.getCity());
		intent.putExtra("IMAGE_ID", reloadPurchaseInfo.getRegion());
	    intent.putExtra("CREDITCARD_NUMBER", reloadPurchaseInfo.getExtras().getCardNumber());
	    intent.putExtra("REGISTRATION_STATUS", reloadPurchaseInfo.getPostalCode());
	    intent.putExtra("PAYMENT_METHOD", getIntent().getStringExtra("PAYMENT_METHOD"));
	    intent.putExtra("ISFROMRELOAD", true);
		return intent;
	}

	private void showTitle(String title) {
		TextView titleTextView;
		titleTextView = (TextView)findViewById(R.id.titleText);
		titleTextView.setText(title);
		titleTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * loadIntentData must run before bindViews, which formats only what reloadPurchaseInfo holds.
	 */
	private void initApp(){
		logger.debug("Called init_app");
		showTitle(getString(R.string.mycard_orderdetail_title_01));
		loadIntentData();
		bindViews();
	}
	
	/**
	 * Opens a new helper on each call and asks the local card table, through its readable
	 * database, whether cardId was received as a gift.
	 */
	private boolean isExistingCard(String cardId){
		// Its only caller is onProcessPositive, which passes the card id from the server reply.
		dbHelper = new DatabaseHelper();
		PrepaidCardInfo orderDao = new PrepaidCardInfo();		
		return orderDao.checkIsGift(dbHelper.getReadableDatabase(), cardId);  		
	}		
	
	private void loadIntentData(){
		Intent sourceIntent = getIntent();
		WideRecord creditCardInfo = new WideRecord();
		
		// Here CARD_ID is the prepaid card being reloaded, while the payment card id comes from
		// CREDIT_CARD_ID below.
		reloadPurchaseInfo.setName(sourceIntent.getStringExtra("CARD_ID"));
		reloadPurchaseInfo.setStreet(sourceIntent.getStringExtra("PAN"));
		// Only whether the PAN is present is logged, never its digits.
		logger.debug("prepaid card number received : "+(sourceIntent.getStringExtra("PAN") != null));
		logger.debug("prepaid card number set : "+(reloadPurchaseInfo.getStreet() != null));
		
		reloadPurchaseInfo.setCity(sourceIntent.getStringExtra("PIN"));
		reloadPurchaseInfo.setPostalCode(sourceIntent.getStringExtra("REGISTRATION_STATUS"));
		reloadPurchaseInfo.setRegion(sourceIntent.getStringExtra("IMAGE_ID"));
		reloadPurchaseInfo.setCountry(sourceIntent.getStringExtra("BALANCE"));
		reloadPurchaseInfo.setPhone(sourceIntent.getStringExtra("AMOUNT"));
		reloadPurchaseInfo.setFax(sourceIntent.getStringExtra("FEE"));
		reloadPurchaseInfo.setEmail(sourceIntent.getStringExtra("EMAIL"));
		// A missing PURCHASE_OPTION extra reads as 0 and takes the else branch.
		reloadPurchaseInfo.setCount(sourceIntent.getIntExtra("PURCHASE_OPTION", 0));
		
		// Option 1 sets the payment card id and omits expiry and split name. Any other value reads
		// EXP_MONTH, EXP_YEAR, FIRST_NAME and LAST_NAME and leaves the payment card id unset.
		if(reloadPurchaseInfo.getCount() == 1){
			creditCardInfo.setPaymentCardId(sourceIntent.getStringExtra("CREDIT_CARD_ID"));
			creditCardInfo.setHolderName(sourceIntent.getStringExtra("HOLDER_NAME"));
			
			logger.debug("card type : ["+ sourceIntent.getStringExtra("CARD_TYPE") +"]");
			creditCardInfo.setCardType(sourceIntent.getStringExtra("CARD_TYPE"));
			
			creditCardInfo.setCardNumber(sourceIntent.getStringExtra("CARD_NUMBER"));
			creditCardInfo.setCardSecurityCode(sourceIntent.getStringExtra("CARD_SECURITY_CODE"));
	    	
			creditCardInfo.setAddress1(sourceIntent.getStringExtra("ADDRESS1"));
			creditCardInfo.setAddress2(sourceIntent.getStringExtra("ADDRESS2"));
			creditCardInfo.setCity(sourceIntent.getStringExtra("CITY"));
			creditCardInfo.setState(sourceIntent.getStringExtra("STATE"));
			creditCardInfo.setZip(sourceIntent.getStringExtra("ZIP"));
		}else{
			creditCardInfo.setHolderName(sourceIntent.getStringExtra("HOLDER_NAME"));
			creditCardInfo.setCardType(sourceIntent.getStringExtra("CARD_TYPE"));
			creditCardInfo.setCardNumber(sourceIntent.getStringExtra("CARD_NUMBER"));
			creditCardInfo.setCardSecurityCode(sourceIntent.getStringExtra("CARD_SECURITY_CODE"));
			creditCardInfo.setExpMonth(sourceIntent.getStringExtra("EXP_MONTH"));
			creditCardInfo.setExpYear(sourceIntent.getStringExtra("EXP_YEAR"));			
			creditCardInfo.setFirstName(sourceIntent.getStringExtra("FIRST_NAME"));
			creditCardInfo.setLastName(sourceIntent.getStringExtra("LAST_NAME"));
			
			creditCardInfo.setAddress1(sourceIntent.getStringExtra("ADDRESS1"));
			creditCardInfo.setAddress2(sourceIntent.getStringExtra("ADDRESS2"));
			creditCardInfo.setCity(sourceIntent.getStringExtra("CITY"));
			creditCardInfo.setState(sourceIntent.getStringExtra("STATE"));
			creditCardInfo.setZip(sourceIntent.getStringExtra("ZIP"));
		}
		
		// The card goes on reloadPurchaseInfo, which the request, bindViews and buildIntent all
		// read.
		reloadPurchaseInfo.setExtras(creditCardInfo);

	}
	
	private void bindViews(){
		cardImage  			= (ImageView) findViewById(R.id.image_card);
		cardNumberText 		= (TextView) findViewById(R.id.txt_card_number);
		previousBalanceText = (TextView) findViewById(R.id.txt_previous_balance);
		reloadAmountText 	= (TextView) findViewById(R.id.txt_reload_amount);
		newBalanceText 		= (TextView) findViewById(R.id.txt_new_balance);
		billingNameText 	= (TextView) findViewById(R.id.txt_billing_address_name);
		billingAddressText  = (TextView) findViewById(R.id.txt_billing_address);
		creditCardImage 	= (ImageView) findViewById(R.id.image_credit_card);
		creditCardText 		= (TextView) findViewById(R.id.txt_credit_card);
		
		// The URL is built from the image id the previous screen passed, for example the client id
		// followed by "/download/prepaidcard/A1.png".
		String imgUrl = ApplicationContext.getSettings().getClientId()+"/download/prepaidcard/"+reloadPurchaseInfo.getRegion()+".png";
		cardImage.setTag(imgUrl);
		
		// Loader errors are only printed, so the remaining views are still filled.
		try {
			imageLoader.loadImage(imgUrl, cardImage);
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		// Card Number
		String stringCardNUmber = reloadPurchaseInfo.getStreet();
		// A 16-character PAN is shown in groups of four with the last group masked:
		// "1234567812345678" becomes "1234 5678 1234 ****". Any other length keeps the first 11
		// characters plus "****", so it needs at least 11 characters. For example,
		// "123456789012345" becomes "12345678901****".
		if (stringCardNUmber.length() == 16) {
			String Line1 = stringCardNUmber.substring(0, 4) + " "
					+ stringCardNUmber.substring(4, 8) + " "
					+ stringCardNUmber.substring(8, 12) + " ****";
			stringCardNUmber = Line1;
		} else {
			String Line1 = stringCardNUmber.substring(0, 11) + "****";
			stringCardNUmber = Line1;
		}
		
		cardNumberText.setText(stringCardNUmber);
		
		// BALANCE and AMOUNT are passed to formatCurrency as strings, unparsed.
		String previouBalance = 
				DateUtils.formatCurrency(reloadPurchaseInfo.getCountry());
		
		previousBalanceText.setText(previouBalance);
		
		String strReloadAmount = 
				DateUtils.formatCurrency(reloadPurchaseInfo.getPhone());
		
		reloadAmountText.setText(strReloadAmount);
		
		// The new balance is the previous balance plus the reload amount as doubles, with the fee
		// left out. "20.5" and "10" give 30.5, passed on as "30.5". Both values must parse as
		// numbers.
		String strNewAmount = 
				DateUtils.formatCurrency(Double.toString( Double.parseDouble(reloadPurchaseInfo.getCountry()) + 
				Double.parseDouble(reloadPurchaseInfo.getPhone())));
		
		newBalanceText.setText(strNewAmount);
		
    	billingNameText.setText(reloadPurchaseInfo.getExtras().getHolderName());
    	String address = reloadPurchaseInfo.getExtras().getAddress1()+" "+reloadPurchaseInfo.getExtras().getAddress2() + "\n";
    	address += reloadPurchaseInfo.getExtras().getCity() + ", " + reloadPurchaseInfo.getExtras().getState() + " - " + reloadPurchaseInfo.getExtras().getZip();
    	billingAddressText.setText(address);
    	
    	logger.debug("card type : ["+ reloadPurchaseInfo.getExtras().getCardType() +"]");
    	if(reloadPurchaseInfo.getExtras().getCardType().equals( "VISA")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_visa);
    	}else if(reloadPurchaseInfo.getExtras().getCardType().equals("MC")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_mm);
    	}else if(reloadPurchaseInfo.getExtras().getCardType().equals("AMEX")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_amex);
    	}else if(reloadPurchaseInfo.getExtras().getCardType().equals("DISC")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_discover);
    	}
    	
    	// Logs only the card number's length.
    	logger.debug("card number: [****],["+reloadPurchaseInfo.getExtras().getCardNumber().length()+"]");
    	// Keeps the last four characters, so "1234567812345678" shows as "* 5678". The number
    	// needs at least four characters.
    	String cardNumber = "* " + reloadPurchaseInfo.getExtras().getCardNumber().substring(reloadPurchaseInfo.getExtras().getCardNumber().length()-4);
    	
    	creditCardText.setText(cardNumber);        	
    	
    	Button left = (Button) findViewById(R.id.id_button_left);
    	left.setText(getString(R.string.general_button_cancel));
    	left.setOnClickListener(cancelListener);
    	left.setVisibility(View.VISIBLE);
		
    	Button right = (Button) findViewById(R.id.id_button_right);
    	right.setText(getString(R.string.general_button_submit));
    	right.setOnClickListener(submitListener);
    	right.setVisibility(View.VISIBLE);		
		
	}
	
	/**
	 * Shows the processing dialog in the inherited progressDialog field and sends
	 * reloadPurchaseInfo with the inherited responseHandler.
	 */
	final void requestReloadPrepaidCard() {
		logger.debug("requestReloadPrepaidCard");
		ReloadPrepaidCardRequest request = new ReloadPrepaidCardRequest();
		progressDialog = showProgressDialog((String)null, getString(R.string.general_message_processing), (Runnable) null);
		
		request.setCardInfo(reloadPurchaseInfo);
		RequestManager.getInstance().send(request, responseHandler);
	}
	
	@Override
	protected void onProcessPositive(ServerResponse response) {
		logger.debug("onProcessPositive");
		// Only request type 27 is acted on; any other type is ignored.
		switch(response.getRequestType()) {
		case 27: 
			reloadOrderInfo = (AddressRecord) response.getData();
			
			/*************************************
			 	TRACKING APPROACHES GOES HERE.
			 *************************************/			
								
			double dblPrice =0;
			// The tracked price comes from the server reply's region field, not from the amount
			// entered. A null or empty value leaves 0.
			if(!TextUtils.isEmpty(reloadOrderInfo.getRegion()))				
				dblPrice = Double.parseDouble(reloadOrderInfo.getRegion());    				
			Map<String, String> params = new HashMap<String, String>();
			// The same price string goes to Flurry in whichever branch below runs.
			params.put("Price", String.valueOf(dblPrice));
			
			// The event set depends on whether the local card table marks the card as a gift. The
			// "Gift Card" labels are used for a gift card, and the "Prepaid Card" labels otherwise.
			if (isExistingCard(reloadOrderInfo.getStreet())) {
				FiksuTrackingManager.uploadPurchaseEvent(ApplicationContext.getAppContext(), 
						 "Acme Gift Card Reloaded",
						 dblPrice,
						 "USD");		
				FlurryAgent.logEvent("Acme Gift Card Reloaded", params);
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(), "YOUR_CONVERSION_ID", 
						"YOUR_GIFTCARD_RELOADED_LABEL", String.valueOf(dblPrice), true);
			} else {						
				FiksuTrackingManager.uploadPurchaseEvent(ApplicationContext.getAppContext(), 
						 "Acme Prepaid Card Reloaded",
						 dblPrice,
						 "USD");		
				FlurryAgent.logEvent("Acme Prepaid Card Reloaded", params);
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(), "YOUR_CONVERSION_ID", 
						"YOUR_PREPAID_RELOADED_LABEL", String.valueOf(dblPrice), true);
			}
			
    		// With a session the user goes to OrderCompleteActivity, otherwise to the guest
    		// version, with identical extras from buildIntent.
    		if(ApplicationContext.hasSession()){
    			moveToActivity(buildIntent(reloadOrderInfo, OrderCompleteActivity.class));
    		}else{
    			moveToActivity(buildIntent(reloadOrderInfo, OrderCompleteForGuestActivity.class));
    		}			
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean isNetworkActivity() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(ServerResponse response) {
		/*
		 * Handles application's negative response is handled here.
		 */ 
		logger.debug("onProcessNagative");
		response.getRequestType();
		// Error display is left to BaseActivity, and true is returned for every negative reply.
		handleErrorResponse(response);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_reload_order_detail);
		super.setScreenMode(1);
		// Runs after setContentView so findViewById can find the views. It runs once per creation,
		// not on each resume.
		initApp();
		logger.debug("Called onCreate");
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	

}
