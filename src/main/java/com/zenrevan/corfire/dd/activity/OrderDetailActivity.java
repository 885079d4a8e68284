/*
 * Shows the confirmation screen for buying a prepaid card and submits the purchase. onResume calls
 * initApp, which copies the extras from the previous screen into purchaseInfo, fills the views,
 * and wires Cancel and Submit to listeners built with this activity. requestPurchaseVirtualCard
 * sends purchaseInfo through the shared RequestManager. A positive reply of request type 20 is
 * copied into orderDao and stored in the local database. It is then reported to three tracking
 * libraries and passed to an order-complete screen, chosen by whether a session exists. Negative
 * replies go to the base class error handler.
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
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.Record;
import com.zenrevan.corfire.dd.model.Shipment;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.PurchaseVirtualCardRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.network.RequestManager;
import com.zenrevan.corfire.mframework.network.ServerResponse;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity{
	private static Logger logger = new Logger(OrderDetailActivity.class.getName());
	/**
	 * Replaced with a new helper each time saveOrder runs.
	 */
	DatabaseHelper dbHelper = new DatabaseHelper();
	
	/**
	 * Holds the order read from the intent, with Shipment fields reused: id is the catalog id,
	 * title the image id, type the amount, status the fee, note the email, quantity the purchase
	 * option and detail the payment card.
	 */
	private Shipment purchaseInfo = new Shipment();
	/**
	 * Replaced by the server reply in onProcessPositive. id is the confirmation number, city the
	 * card id, state the PAN, zip the PIN, email the balance, phone the registration status and
	 * website the balance time.
	 */
	private Record  orderInfo   	= new Record ();
	/**
	 * Row for the local card table, filled by fillOrderRecord and inserted by saveOrder.
	 */
	private PrepaidCardInfo   orderDao   	= new PrepaidCardInfo();
	
	private ImageView cardImage;
	private TextView cardAmountText;
	private TextView totalAmountText;
	private TextView billingNameText;
	private TextView billingAddressText;
	private ImageView creditCardImage;
	private TextView creditCardText;

	/**
	 * Set in bindViews to amount plus fee, in whole dollars.
	 */
	int totalAmount = 0;
	
	// Buttons
	private View.OnClickListener submitListener	=  new OrderDetailSubmitListener(this);
	/**
	 * Both listeners are created at field initialisation and receive this activity.
	 */
	private View.OnClickListener cancelListener 	=  new OrderDetailCancelListener(this);

	/**
	 * CONFIRMATION_NUMBER, CARDID, PAN, PIN and REGISTRATION_STATUS come from the server result.
	 * IMAGE_ID, CREDITCARD_NUMBER and PAYMENT_METHOD come from the data this screen received.
	 */
	private Intent buildIntent(Record orderInfo, Class objClass) {
		Intent intent = new Intent(this, objClass);
		intent.putExtra("CONFIRMATION_NUMBER", orderInfo.getId());
		intent.putExtra("CARDID", orderInfo.getCity());
		intent.putExtra("PAN", orderInfo.getState());
		intent.putExtra("PIN", orderInfo.getZip());
		intent.putExtra("IMAGE_ID", purchaseInfo.getTitle());
	    intent.putExtra("CREDITCARD_NUMBER", purchaseInfo.getDetail().getCardNumber());
	    intent.putExtra("REGISTRATION_STATUS", orderInfo.getPhone());
	    intent.putExtra("PAYMENT_METHOD", getIntent().getStringExtra("PAYMENT_METHOD"));
		return intent;
	}

	/**
	 * Inserts the row through a new helper's writable database. The row must already be filled by
	 * fillOrderRecord.
	 */
	private void saveOrder(PrepaidCardInfo orderParam){
		dbHelper = new DatabaseHelper();
		orderParam.insert(dbHelper.getWritableDatabase());
	}
	
	private void showTitle(String title) {
		TextView titleTextView;
		titleTextView = (TextView)findViewById(R.id.titleText);
		titleTextView.setText(title);
		titleTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * loadIntentData must run before bindViews, because bindViews reads only purchaseInfo and the
	 * billing card set on it.
	 */
	private void initApp(){
		logger.debug("Called init_app");
		showTitle(getString(R.string.mycard_orderdetail_title_01));
		loadIntentData();
		bindViews();
	}
	
	private void loadIntentData(){
		Intent sourceIntent = getIntent();
		WideRecord creditCardInfo = new WideRecord();
		
		purchaseInfo.setId(sourceIntent.getStringExtra("CATALOG_ID"));
		purchaseInfo.setTitle(sourceIntent.getStringExtra("IMAGE_ID"));
		purchaseInfo.setType(sourceIntent.getStringExtra("AMOUNT"));
		purchaseInfo.setStatus(sourceIntent.getStringExtra("FEE"));
		purchaseInfo.setNote(sourceIntent.getStringExtra("EMAIL"));
		// A missing PURCHASE_OPTION extra reads as 0 and so takes the else branch below.
		purchaseInfo.setQuantity(sourceIntent.getIntExtra("PURCHASE_OPTION", 0));
		
		// Option 1 reads CARD_ID as the payment card id and no expiry or split name. Any other
		// value reads EXP_MONTH, EXP_YEAR, FIRST_NAME and LAST_NAME and leaves the payment card id
		// unset.
		if(purchaseInfo.getQuantity() == 1){
			creditCardInfo.setPaymentCardId(sourceIntent.getStringExtra("CARD_ID"));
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
		
		// The card goes on purchaseInfo, so the server request, bindViews and buildIntent all read
		// the same object.
		purchaseInfo.setDetail(creditCardInfo);
	}
	
	private void bindViews(){
		cardImage  			= (ImageView) findViewById(R.id.image_card);
		cardAmountText 		= (TextView) findViewById(R.id.txt_card_amount);
		totalAmountText 	= (TextView) findViewById(R.id.txt_total_amount);
		billingNameText 	= (TextView) findViewById(R.id.txt_billing_address_name);
		billingAddressText  = (TextView) findViewById(R.id.txt_billing_address);
		creditCardImage 	= (ImageView) findViewById(R.id.image_credit_card);
		creditCardText 		= (TextView) findViewById(R.id.txt_credit_card);

		// For image id "A1" this yields the client id followed by "/download/prepaidcard/A1.png".
		String imgUrl = ApplicationContext.getSettings().getClientId()+"/download/prepaidcard/"+purchaseInfo.getTitle()+".png";
		cardImage.setTag(imgUrl);
		// Errors from the loader are only printed, so the rest of the screen is still filled
		// without the card image.
		try {
			imageLoader.loadImage(imgUrl, cardImage);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

    	cardAmountText.setText("$"+ purchaseInfo.getType() + ".00");
    	// AMOUNT and FEE must be whole-number strings. "25" and "3" give 28, which is shown as
    	// "$28.00".
    	totalAmount = Integer.parseInt(purchaseInfo.getType()) + Integer.parseInt(purchaseInfo.getStatus());
    	totalAmountText.setText("$"+ Integer.toString(totalAmount) + ".00");
    	
    	billingNameText.setText(purchaseInfo.getDetail().getHolderName());
    	// Gives two lines, for example "1 Main St Apt 2" then "Springfield, IL - 62701".
    	String address = purchaseInfo.getDetail().getAddress1()+" "+purchaseInfo.getDetail().getAddress2() + "\n";
    	address += purchaseInfo.getDetail().getCity() + ", " + purchaseInfo.getDetail().getState() + " - " + purchaseInfo.getDetail().getZip();
    	billingAddressText.setText(address);
    	
    	logger.debug("card type : ["+ purchaseInfo.getDetail().getCardType() +"]");
    	// The codes VISA, MC, AMEX and DISC each pick a logo. Any other code leaves the image as
    	// the layout defines it.
    	if(purchaseInfo.getDetail().getCardType().equals( "VISA")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_visa);
    	}else if(purchaseInfo.getDetail().getCardType().equals("MC")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_mm);
    	}else if(purchaseInfo.getDetail().getCardType().equals("AMEX")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_amex);
    	}else if(purchaseInfo.getDetail().getCardType().equals("DISC")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_discover);
    	}
    	
    	// Logs only the length of the card number, never its digits.
    	logger.debug("card number: [****],["+purchaseInfo.getDetail().getCardNumber().length()+"]");
    	// Keeps the last four characters, so "1234567812345678" shows as "* 5678". The number
    	// needs at least four characters.
    	String cardNumber = "* " + purchaseInfo.getDetail().getCardNumber().substring(purchaseInfo.getDetail().getCardNumber().length()-4);
    	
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
	 * Shows a progress dialog held in the inherited progressDialog field, then sends purchaseInfo
	 * with the inherited responseHandler, which receives the reply.
	 */
	final void requestPurchaseVirtualCard() {
		logger.debug("requestPurchaseVirtualCard");
		PurchaseVirtualCardRequest request = new PurchaseVirtualCardRequest();
		progressDialog = showProgressDialog((String)null, getString(R.string.general_message_processing), (Runnable) null);
		
		request.setPurchaseData(purchaseInfo);
		RequestManager.getInstance().send(request, responseHandler);
	}

	
	/**
	 * Maps the server reply and the purchase onto the card row. Status is always "VALID",
	 * visibility "Y", and the buyer is the user name from the settings.
	 */
	private void fillOrderRecord(){
		orderDao.setCardId(orderInfo.getCity());
		orderDao.setPan(orderInfo.getState());
		orderDao.setPin(orderInfo.getZip());
		orderDao.setCatalogId(purchaseInfo.getId());
		orderDao.setImageId(purchaseInfo.getTitle());
		orderDao.setBalance(orderInfo.getEmail());
		orderDao.setRegStatus(orderInfo.getPhone());
		orderDao.setValidStatus( "VALID" ); 
		orderDao.setBuyer(ApplicationContext.getSettings().getUserName());
		orderDao.setBalanceDateTime(orderInfo.getWebsite());
		orderDao.setIsVisible( "Y" );
	}
	
	@Override
	protected void onProcessPositive(ServerResponse response) {
		logger.debug("onProcessPositive");
		// Only request type 20 is acted on; any other type is ignored.
		switch(response.getRequestType()) {
		case 20:
			// orderInfo must be replaced before fillOrderRecord reads it, and the row is saved
			// before the screen is left.
			orderInfo = (Record) response.getData();
			fillOrderRecord();
			saveOrder(orderDao);
			
			/*************************************
			 	TRACKING APPROACHES GOES HERE.
			 *************************************/			
								
			double dblPrice =0;
			// The tracked price is the card amount without the fee. A null or empty amount leaves
			// 0, and "25" becomes 25.0, sent as "25.0".
			if(!TextUtils.isEmpty(purchaseInfo.getType()))				
				dblPrice = Double.parseDouble(purchaseInfo.getType());    				
			Map<String, String> params = new HashMap<String, String>();
			params.put("Price", String.valueOf(dblPrice));
			
			// The same price goes to the Fiksu purchase event in USD, to the Flurry event as its
			// Price parameter, and to the AdWords conversion report.
			FiksuTrackingManager.uploadPurchaseEvent(ApplicationContext.getAppContext(), 
					 "Acme Prepaid Card Purchased",
					 dblPrice,
					 "USD");		
			
			FlurryAgent.logEvent("Acme Prepaid Card Purchased", params);
			AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(), "YOUR_CONVERSION_ID", 
					"YOUR_PREPAID_PURCHASED_LABEL", String.valueOf(dblPrice), true);
			
    		// With a session the buyer goes to OrderCompleteActivity, otherwise to the guest
    		// version. Both get the same extras from buildIntent.
    		if(ApplicationContext.hasSession()){
    			moveToActivity(buildIntent(orderInfo, OrderCompleteActivity.class));
    		}else{
    			moveToActivity(buildIntent(orderInfo, OrderCompleteForGuestActivity.class));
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
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_payment_order_detail);
		super.setScreenMode(1);
		logger.debug("Called onCreate");
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		logger.debug("Called onResume");
		// The intent is read again and the views are refilled on every resume, not only on
		// creation.
		initApp();
	}
	
}
