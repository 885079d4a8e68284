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
import com.zenrevan.corfire.dd.model.OrderInfo;
import com.zenrevan.corfire.dd.model.PurchaseInfo;
import com.zenrevan.corfire.dd.request.PurchaseVirtualCardRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.network.RequestManager;
import com.zenrevan.corfire.mframework.network.ServerResponse;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirmation screen for buying a prepaid card. Submitting sends the purchase; a type 20 success
 * stores the order locally, reports tracking events and opens a completion screen.
 */
public class OrderDetailActivity extends BaseActivity{
	private static Logger logger = new Logger(OrderDetailActivity.class.getName());
	DatabaseHelper dbHelper = new DatabaseHelper();
	
	private PurchaseInfo purchaseInfo = new PurchaseInfo();
	private OrderInfo  orderInfo   	= new OrderInfo ();
	private OrderDao   orderDao   	= new OrderDao();
	
	private ImageView cardImage;
	private TextView cardAmountText;
	private TextView totalAmountText;
	private TextView billingNameText;
	private TextView billingAddressText;
	private ImageView creditCardImage;
	private TextView creditCardText;

	int totalAmount = 0;
	
	// Buttons
	private View.OnClickListener submitListener	=  new OrderDetailSubmitListener(this);
	private View.OnClickListener cancelListener 	=  new OrderDetailCancelListener(this);

	/**
	 * CONFIRMATION_NUMBER, CARDID, PAN, PIN and REGISTRATION_STATUS come from the server result.
	 * IMAGE_ID and CREDITCARD_NUMBER come from the data this screen received.
	 */
	private Intent buildIntent(OrderInfo orderInfo, Class objClass) {
		Intent intent = new Intent(this, objClass);
		intent.putExtra("CONFIRMATION_NUMBER", orderInfo.getConfirmationNumber());
		intent.putExtra("CARDID", orderInfo.getCardId());
		intent.putExtra("PAN", orderInfo.getPan());
		intent.putExtra("PIN", orderInfo.getPin());
		intent.putExtra("IMAGE_ID", purchaseInfo.getImageId());
	    intent.putExtra("CREDITCARD_NUMBER", purchaseInfo.getCreditCard().getCardNumber());
	    intent.putExtra("REGISTRATION_STATUS", orderInfo.getRegistrationStatus());
		return intent;
	}

	/**
	 * Each call replaces the dbHelper field with a new helper before inserting through its
	 * writable database.
	 */
	private void saveOrder(OrderDao orderParam){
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
	 * loadIntentData must run before bindViews, because bindViews reads purchaseInfo.
	 */
	private void initApp(){
		logger.debug("Called init_app");
		showTitle(getString(R.string.mycard_orderdetail_title_01));
		loadIntentData();
		bindViews();
	}
	
	/**
	 * PURCHASE_OPTION defaults to 0 when absent, which selects the else branch. Option 1 reads
	 * CARD_ID but no expiry or name fields. Other options read those fields but no card id. Any
	 * missing extra stays null.
	 */
	private void loadIntentData(){
		Intent sourceIntent = getIntent();
		CreditCardInfo creditCardInfo = new CreditCardInfo();
		
		purchaseInfo.setCatalogId(sourceIntent.getStringExtra("CATALOG_ID"));
		purchaseInfo.setImageId(sourceIntent.getStringExtra("IMAGE_ID"));
		purchaseInfo.setAmount(sourceIntent.getStringExtra("AMOUNT"));
		purchaseInfo.setFee(sourceIntent.getStringExtra("FEE"));
		purchaseInfo.setEmail(sourceIntent.getStringExtra("EMAIL"));
		purchaseInfo.setPurchaseOption(sourceIntent.getIntExtra("PURCHASE_OPTION", 0));
		
		if(purchaseInfo.getPurchaseOption() == 1){
			creditCardInfo.setCardId(sourceIntent.getStringExtra("CARD_ID"));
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
		
		purchaseInfo.setCreditCard(creditCardInfo);
	}
	
	private void bindViews(){
		cardImage  			= (ImageView) findViewById(R.id.image_card);
		cardAmountText 		= (TextView) findViewById(R.id.txt_card_amount);
		totalAmountText 	= (TextView) findViewById(R.id.txt_total_amount);
		billingNameText 	= (TextView) findViewById(R.id.txt_billing_address_name);
		billingAddressText  = (TextView) findViewById(R.id.txt_billing_address);
		creditCardImage 	= (ImageView) findViewById(R.id.image_credit_card);
		creditCardText 		= (TextView) findViewById(R.id.txt_credit_card);

		// A null image id puts "null.png" in the URL. Load failures are caught so the rest of the
		// screen still binds.
		String imgUrl = ApplicationContext.getSettings().getServerUrl()+"/download/prepaidcard/"+purchaseInfo.getImageId()+".png";
		cardImage.setTag(imgUrl);
		try {
			imageLoader.load(imgUrl, cardImage);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

    	cardAmountText.setText("$"+ purchaseInfo.getAmount() + ".00");
    	// Both values must be whole-number strings. Integer.parseInt throws on null, empty or
    	// decimal input such as "25.50". Example: amount "25" and fee "2" show "$25.00" and a
    	// total of "$27.00".
    	totalAmount = Integer.parseInt(purchaseInfo.getAmount()) + Integer.parseInt(purchaseInfo.getFee());
    	totalAmountText.setText("$"+ Integer.toString(totalAmount) + ".00");
    	
    	billingNameText.setText(purchaseInfo.getCreditCard().getHolderName());
    	// A null address part is shown as the text "null" by string concatenation.
    	String address = purchaseInfo.getCreditCard().getAddress1()+" "+purchaseInfo.getCreditCard().getAddress2() + "\n";
    	address += purchaseInfo.getCreditCard().getCity() + ", " + purchaseInfo.getCreditCard().getState() + " - " + purchaseInfo.getCreditCard().getZip();
    	billingAddressText.setText(address);
    	
    	logger.debug("card type : ["+ purchaseInfo.getCreditCard().getCardType() +"]");
    	// The card type must not be null. An unrecognized type leaves the card image unchanged.
    	if(purchaseInfo.getCreditCard().getCardType().equals( "VISA")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_visa);
    	}else if(purchaseInfo.getCreditCard().getCardType().equals("MC")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_mm);
    	}else if(purchaseInfo.getCreditCard().getCardType().equals("AMEX")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_amex);
    	}else if(purchaseInfo.getCreditCard().getCardType().equals("DISC")){
    		creditCardImage.setImageResource(R.drawable.android_dd_ccard_discover);
    	}
    	
    	logger.debug("card number: [****],["+purchaseInfo.getCreditCard().getCardNumber().length()+"]");
    	// The card number needs at least four characters, because only the last four are shown.
    	// Example: "12345678" becomes "* 5678".
    	String cardNumber = "* " + purchaseInfo.getCreditCard().getCardNumber().substring(purchaseInfo.getCreditCard().getCardNumber().length()-4);
    	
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
	 * The progress dialog is assigned before sending, and the result arrives in onProcessPositive
	 * or onProcessNegative.
	 */
	final void requestPurchaseVirtualCard() {
		logger.debug("requestPurchaseVirtualCard");
		PurchaseVirtualCardRequest request = new PurchaseVirtualCardRequest();
		progressDialog = showProgressDialog((String)null, getString(R.string.general_message_processing), (Runnable) null);
		
		request.setPurchaseInfo(purchaseInfo);
		RequestManager.getInstance().send(request, responseHandler);
	}

	
	private void fillOrderRecord(){
		orderDao.setCardId(orderInfo.getCardId());
		orderDao.setPan(orderInfo.getPan());
		orderDao.setPin(orderInfo.getPin());
		orderDao.setCatalogId(purchaseInfo.getCatalogId());
		orderDao.setImageId(purchaseInfo.getImageId());
		orderDao.setBalance(orderInfo.getBalance());
		orderDao.setRegistrationStatus(orderInfo.getRegistrationStatus());
		orderDao.setRecordStatus( "VALID" ); 
		orderDao.setUserId(ApplicationContext.getSettings().getUserId());
		orderDao.setPurchaseDate(orderInfo.getPurchaseDate());
		orderDao.setExpirationDate(orderInfo.getExpirationDate());
		orderDao.setNickname("");
		orderDao.setDefaultFlag( "N" );
		orderDao.setActiveFlag( "Y" );
	}
	
	@Override
	protected void onProcessPositive(ServerResponse response) {
		logger.debug("onProcessPositive");
		switch(response.getRequestType()) {
		case 20:
			// orderInfo must be replaced before fillOrderRecord, because that method reads from
			// it. The row is saved before tracking runs and before navigation.
			orderInfo = (OrderInfo) response.getData();
			fillOrderRecord();
			saveOrder(orderDao);
			
			/*************************************
			 	TRACKING APPROACHES GOES HERE.
			 *************************************/			
								
			double dblPrice =0;
			// A null or empty amount is reported as price 0. The same value is sent to all three
			// trackers.
			if(!TextUtils.isEmpty(purchaseInfo.getAmount()))				
				dblPrice = Double.parseDouble(purchaseInfo.getAmount());    				
			Map<String, String> params = new HashMap<String, String>();
			params.put("Price", String.valueOf(dblPrice));
			
			FiksuTrackingManager.uploadPurchaseEvent(ApplicationContext.getContext(), 
					 "Acme Prepaid Card Purchased",
					 dblPrice,
					 "USD");		
			
			FlurryAgent.logEvent("Acme Prepaid Card Purchased", params);
			AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getContext(), "YOUR_CONVERSION_ID", 
					"YOUR_PREPAID_PURCHASED_LABEL", String.valueOf(dblPrice), true);
			
    		// The login state alone picks the completion screen.
    		if(ApplicationContext.isLoggedIn()){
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
		handleErrorResponse(response);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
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
		// initApp runs on every resume, so the intent is reread and every view, text and listener
		// is rebound each time.
		initApp();
	}
	
}
