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
import com.zenrevan.corfire.dd.model.CreditCardInfo;
import com.zenrevan.corfire.dd.model.OrderDao;
import com.zenrevan.corfire.dd.model.ReloadOrderInfo;
import com.zenrevan.corfire.dd.model.ReloadPurchaseInfo;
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

/**
 * Confirmation screen for reloading an existing prepaid card. It shows the masked card number, the
 * previous balance, the reload amount and the new balance. A type 27 success reports tracking
 * events and opens a completion screen, without storing anything locally.
 */
public class OrderDetailForReloadActivity extends BaseActivity{
	private static Logger logger = new Logger(OrderDetailForReloadActivity.class.getName());
	DatabaseHelper dbHelper = new DatabaseHelper();
	
	ReloadPurchaseInfo reloadPurchaseInfo = new ReloadPurchaseInfo();
	private ReloadOrderInfo reloadOrderInfo = new ReloadOrderInfo();
	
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
	private View.OnClickListener cancelListener 	=  new OrderDetailForReloadCancelListener(this);
	
	
	/**
	 * CARDID and CONFIRMATION_NUMBER come from the server result. PAN, PIN, IMAGE_ID,
	 * REGISTRATION_STATUS and the credit card number come from the data this screen received.
	 */
	private Intent buildIntent(ReloadOrderInfo reloadOrderInfo, Class objClass) {
		Intent intent = new Intent(this, objClass);
		intent.putExtra("CARDID", reloadOrderInfo.getCardId());
		intent.putExtra("CONFIRMATION_NUMBER", reloadOrderInfo.getConfirmationNumber());
		intent.putExtra("PAN", reloadPurchaseInfo.getPan());
		intent.putExtra("PIN", reloadPurchaseInfo.getPin());
		intent.putExtra("IMAGE_ID", reloadPurchaseInfo.getImageId());
	    intent.putExtra("CREDITCARD_NUMBER", reloadPurchaseInfo.getCreditCard().getCardNumber());
	    intent.putExtra("REGISTRATION_STATUS", reloadPurchaseInfo.getRegistrationStatus());
		return intent;
	}

	private void showTitle(String title) {
		TextView titleTextView;
		titleTextView = (TextView)findViewById(R.id.titleText);
		titleTextView.setText(title);
		titleTextView.setVisibility(View.VISIBLE);
	}

	private void initApp(){
		logger.debug("Called init_app");
		showTitle(getString(R.string.mycard_orderdetail_title_01));
		loadIntentData();
		bindViews();
	}
	
	/**
	 * Opens a new helper on each call and looks up cardId in the local order table through its
	 * readable database.
	 */
	private boolean isExistingCard(String cardId){
		dbHelper = new DatabaseHelper();
		OrderDao orderDao = new OrderDao();		
		return orderDao.hasCard(dbHelper.getReadableDatabase(), cardId);  		
	}		
	
	private void loadIntentData(){
		Intent sourceIntent = getIntent();
		CreditCardInfo creditCardInfo = new CreditCardInfo();
		
		reloadPurchaseInfo.setCardId(sourceIntent.getStringExtra("CARD_ID"));
		reloadPurchaseInfo.setPan(sourceIntent.getStringExtra("PAN"));
		// Only the presence of the PAN and PIN is logged, never their values.
		logger.debug("prepaid card number received : "+(sourceIntent.getStringExtra("PAN") != null));
		logger.debug("prepaid card number set : "+(reloadPurchaseInfo.getPan() != null));
		
		reloadPurchaseInfo.setPin(sourceIntent.getStringExtra("PIN"));
		reloadPurchaseInfo.setRegistrationStatus(sourceIntent.getStringExtra("REGISTRATION_STATUS"));
		reloadPurchaseInfo.setImageId(sourceIntent.getStringExtra("IMAGE_ID"));
		reloadPurchaseInfo.setBalance(sourceIntent.getStringExtra("BALANCE"));
		reloadPurchaseInfo.setAmount(sourceIntent.getStringExtra("AMOUNT"));
		reloadPurchaseInfo.setFee(sourceIntent.getStringExtra("FEE"));
		reloadPurchaseInfo.setEmail(sourceIntent.getStringExtra("EMAIL"));
		reloadPurchaseInfo.setPurchaseOption(sourceIntent.getIntExtra("PURCHASE_OPTION", 0));
		
		if(reloadPurchaseInfo.getPurchaseOption() == 1){
			// Option 1 reads the stored credit card id from CREDIT_CARD_ID, because CARD_ID
			// already holds the prepaid card id. PURCHASE_OPTION defaults to 0, which selects the
			// else branch.
			creditCardInfo.setCardId(sourceIntent.getStringExtra("CREDIT_CARD_ID"));
			creditCardInfo.setHolderName(sourceIntent.getStringExtra("HOLDER_NAME"));
			
			logger.debug("card type : ["+ sourceIntent.getStringExtra("CARD_TYPE") +"]");
			creditCardInfo.setCardType(sourceIntent.getStringExtra("CARD_TYPE"));
			
			creditCardInfo.setCardNumber(sourceIntent.getStringExtra("CARD_NUMBER"));
			creditCardInfo.setSecurityCode(sourceIntent.getStringExtra("CARD_SECURITY_CODE"));
	    	
			creditCardInfo.setAddress1(sourceIntent.getStringExtra("ADDRESS1"));
			creditCardInfo.setAddress2(sourceIntent.getStringExtra("ADDRESS2"));
			creditCardInfo.setCity(sourceIntent.getStringExtra("CITY"));
			creditCardInfo.setState(sourceIntent.getStringExtra("STATE"));
			creditCardInfo.setZip(sourceIntent.getStringExtra("ZIP"));
		}else{
			creditCardInfo.setHolderName(sourceIntent.getStringExtra("HOLDER_NAME"));
			creditCardInfo.setCardType(sourceIntent.getStringExtra("CARD_TYPE"));
			creditCardInfo.setCardNumber(sourceIntent.getStringExtra("CARD_NUMBER"));
			creditCardInfo.setSecurityCode(sourceIntent.getStringExtra("CARD_SECURITY_CODE"));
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
		
		reloadPurchaseInfo.setCreditCard(creditCardInfo);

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
		
		// A null image id puts "null.png" in the URL. Load failures are caught so binding
		// continues.
		String imgUrl = ApplicationContext.getSettings().getServerUrl()+"/download/prepaidcard/"+reloadPurchaseInfo.getImageId()+".png";
		cardImage.setTag(imgUrl);
		
		try {
			imageLoader.load(imgUrl, cardImage);
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		// Card Number
		String stringCardNUmber = reloadPurchaseInfo.getPan();
		// PAN must not be null. A 16-character PAN keeps its first 12 digits in groups of four and
		// masks the rest, so "1234567890123456" becomes "1234 5678 9012 ****". Any other PAN must
		// have at least 11 characters: the first 11 are kept and "****" is appended, so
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
		
		String previouBalance = 
				DateUtils.formatCurrency(reloadPurchaseInfo.getBalance());
		
		previousBalanceText.setText(previouBalance);
		
		String strReloadAmount = 
				DateUtils.formatCurrency(reloadPurchaseInfo.getAmount());
		
		reloadAmountText.setText(strReloadAmount);
		
		// New balance = balance + amount as doubles. Both must parse, or Double.parseDouble
		// throws. Example: "10.50" and "25" give 35.5 before formatting.
		String strNewAmount = 
				DateUtils.formatCurrency(Double.toString( Double.parseDouble(reloadPurchaseInfo.getBalance()) + 
				Double.parseDouble(reloadPurchaseInfo.getAmount())));
		
		newBalanceText.setText(strNewAmount);
		
    	billingNameText.setText(reloadPurchaseInfo.getCreditCard().getHolderName());
    	String address = reloadPurchaseInfo.getCreditCard().getAddress1()+" "+reloadPurchaseInfo.getCreditCard().getAddress2() + "\n";
    	address += reloadPurchaseInfo.getCreditCard().getCity() + ", " + reloadPurchaseInfo.getCreditCard().getState() + " - " + reloadPurchaseInfo.getCreditCard().getZip();
    	billingAddressText.setText(address);
    	
    	logger.debug("card type : ["+ reloadPurchaseInfo.getCreditCard().getCardType() +"]");
    	// The card type must not be null. An unrecognized type leaves the card image unchanged.
    	if(reloadPurchaseInfo.getCreditCard().getCardType().equals( "VISA")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_visa);
    	}else if(reloadPurchaseInfo.getCreditCard().getCardType().equals("MC")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_mm);
    	}else if(reloadPurchaseInfo.getCreditCard().getCardType().equals("AMEX")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_amex);
    	}else if(reloadPurchaseInfo.getCreditCard().getCardType().equals("DISC")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_discover);
    	}
    	
    	logger.debug("card number: [****],["+reloadPurchaseInfo.getCreditCard().getCardNumber().length()+"]");
    	// The credit card number needs at least four characters. Only the last four are shown, so
    	// "12345678" becomes "* 5678".
    	String cardNumber = "* " + reloadPurchaseInfo.getCreditCard().getCardNumber().substring(reloadPurchaseInfo.getCreditCard().getCardNumber().length()-4);
    	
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
	
	final void requestReloadPrepaidCard() {
		logger.debug("requestReloadPrepaidCard");
		ReloadPrepaidCardRequest request = new ReloadPrepaidCardRequest();
		// The progress dialog is assigned before sending, and the result arrives in
		// onProcessPositive or onProcessNegative.
		progressDialog = showProgressDialog((String)null, getString(R.string.general_message_processing), (Runnable) null);
		
		request.setPurchaseInfo(reloadPurchaseInfo);
		RequestManager.getInstance().send(request, responseHandler);
	}
	
	@Override
	protected void onProcessPositive(ServerResponse response) {
		logger.debug("onProcessPositive");
		switch(response.getRequestType()) {
		case 27: 
			reloadOrderInfo = (ReloadOrderInfo) response.getData();
			
			/*************************************
			 	TRACKING APPROACHES GOES HERE.
			 *************************************/			
								
			double dblPrice =0;
			// The reported price comes from the server result, not from the amount entered. A null
			// or empty value reports 0.
			if(!TextUtils.isEmpty(reloadOrderInfo.getAmount()))				
				dblPrice = Double.parseDouble(reloadOrderInfo.getAmount());    				
			Map<String, String> params = new HashMap<String, String>();
			params.put("Price", String.valueOf(dblPrice));
			
			// The event set depends on whether the card id already exists in the local order
			// table. The "Gift Card" labels are used when it is found, and the "Prepaid Card"
			// labels otherwise.
			if (isExistingCard(reloadOrderInfo.getCardId())) {
				FiksuTrackingManager.uploadPurchaseEvent(ApplicationContext.getContext(), 
						 "Acme Gift Card Reloaded",
						 dblPrice,
						 "USD");		
				FlurryAgent.logEvent("Acme Gift Card Reloaded", params);
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getContext(), "YOUR_CONVERSION_ID", 
						"YOUR_GIFTCARD_RELOADED_LABEL", String.valueOf(dblPrice), true);
			} else {						
				FiksuTrackingManager.uploadPurchaseEvent(ApplicationContext.getContext(), 
						 "Acme Prepaid Card Reloaded",
						 dblPrice,
						 "USD");		
				FlurryAgent.logEvent("Acme Prepaid Card Reloaded", params);
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getContext(), "YOUR_CONVERSION_ID", 
						"YOUR_PREPAID_RELOADED_LABEL", String.valueOf(dblPrice), true);
			}
			
    		if(ApplicationContext.isLoggedIn()){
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
		// Here initApp runs once in onCreate, after setContentView, so the views exist when
		// bindViews looks them up.
		initApp();
		logger.debug("Called onCreate");
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	

}
