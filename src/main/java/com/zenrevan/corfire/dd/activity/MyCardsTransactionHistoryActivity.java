/*
 * Shows a prepaid card's thumbnail, its masked number and its transaction list, widening the list
 * from a 30-day window to 60 and then 90 days. onCreate builds the views from the intent extras
 * and sends a GetTransactionRequest. A type 24 job result delivers the list, and
 * renderTransactions appends only the rows beyond loadedCount, which carries over between
 * requests. Each Show More click widens periodFilter and sends the request again. onResume
 * registers coupon and marketing-message listeners that refresh notifications, and onPause removes
 * them.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.AddressInfo;
import com.zenrevan.corfire.dd.request.GetTransactionRequest;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class MyCardsTransactionHistoryActivity extends BaseActivity {

	private static Logger log = new Logger(MyCardsTransactionHistoryActivity.class.getSimpleName());
	
	
	private String cardId;
	private String imageId;
	private String cardNumber;
	private String pin;
	private String periodFilter;
	
	/**
	 * Holds the latest list received, one AddressInfo per transaction; the date, amount and
	 * balance are read from its city, postal code and country fields.
	 */
	private ArrayList<AddressInfo> transactions;
	private int itemCount;
	/**
	 * Counts the rows already appended. A wider window is expected to return the earlier rows
	 * first, so only the rows after this index are added.
	 */
	private int loadedCount = 0;
	
	private Button showMoreButton;


	private void show_title(String strTitle) {
		TextView titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText(strTitle);
		titleText.setVisibility(View.VISIBLE);
	}
	
	
	private void initScreen() {
		log.debug("Called init_app");
		readIntentExtras();
		show_title(getString(R.string.mycard_transactionhistory_title_01));
		
		setupViews();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		cardId = intent.getStringExtra("CARD_ID");
		imageId = intent.getStringExtra("IMAGE_ID");
		cardNumber = intent.getStringExtra("CARD_NUMBER");
		pin = intent.getStringExtra("PIN");
		// The first request always covers 30 days, and the window travels as a string.
		periodFilter = "30";
	}

	private void setupViews() {
		// card image
		ImageView thumbImageView = (ImageView)findViewById(R.id.image_card);
		String imagePath = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + imageId + "_thumb_android.png";
		log.debug("image id path : " + imagePath);
		thumbImageView.setTag(imagePath);
		// A failure while loading the thumbnail is printed, and the rest of the screen still
		// builds.
		try {
			imageLoader.loadImage(imagePath, thumbImageView);	
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Card Number
		TextView cardNoText = (TextView)findViewById(R.id.txt_card_number);
		// Shows the first twelve characters in groups of four and masks the rest as "****".
		// cardNumber must have at least 12 characters, or substring throws.
		cardNoText.setText(cardNumber.substring(0, 4) + " " + cardNumber.substring(4, 8) + " " + cardNumber.substring(8, 12) + " ****"); 
		
		// Attention Text
		TextView attentionText = (TextView)findViewById(R.id.txt_please_note);
		String attentionHtmlText = "<b>" + getString(R.string.mycard_transactionhistory_text_01) + "</b>" + getString(R.string.mycard_transactionhistory_text_02);
		attentionText.setText(Html.fromHtml(attentionHtmlText));
		
		// show more button
		showMoreButton = (Button)findViewById(R.id.btn_show_more);
		showMoreButton.setOnClickListener(showMoreListener);
		showMoreButton.setVisibility(View.VISIBLE);
	}
	
	
	private OnClickListener showMoreListener = new OnClickListener() {
		public void onClick(View v) {
			// Steps the window from 30 to 60 to 90. At 90 the click returns without a request, and
			// by then renderTransactions has already hidden the button.
			if(periodFilter.equals("30"))
				periodFilter = "60";
			else if(periodFilter.equals("60"))
				periodFilter = "90";
			else
				return;
			requestTransactions();
		}
	};
	
	
	// load more 를 위한 레이아웃을 동적으로 생성하면서 tran info 목록을 매달아 준다.
	private void renderTransactions() {	
		if(periodFilter.equals("90"))
			showMoreButton.setVisibility(View.INVISIBLE);
		
		LinearLayout linearLayout_TranDetails = (LinearLayout)findViewById(R.id.layout_transaction_history);
		
		itemCount = transactions.size();
		
		// An empty 30-day result adds one row with its divider hidden and its no-data text shown.
		// Empty 60- or 90-day results add nothing and keep the rows already shown.
		if(itemCount == 0) {
			if(!periodFilter.equals("30"))
				return;
			RelativeLayout listItem = (RelativeLayout)View.inflate(this, R.layout.list_transaction_history, null);
			View linesLine = listItem.getChildAt(1);
			linesLine.setVisibility(View.INVISIBLE);
			TextView noDataText = (TextView)listItem.getChildAt(2);
			noDataText.setVisibility(View.VISIBLE);
			linearLayout_TranDetails.addView(listItem);
		}
		
		// Returns when the new list has no rows beyond those already shown, for example 5 rows
		// shown and a 60-day list of 5.
		if(itemCount <= loadedCount)
			return;
		log.debug("test 1");
		
		// initial transaction load case & not load more
		if((loadedCount == 0) && !periodFilter.equals("30")) {
			log.debug("test 2");
			linearLayout_TranDetails.removeAllViewsInLayout();
		}
		
		// create a new transaction view
		for(int nLoop = loadedCount; nLoop<itemCount; nLoop++) {
			log.debug("test 4 nLoop : [" + nLoop + "]");
			RelativeLayout listItem = (RelativeLayout)View.inflate(this, R.layout.list_transaction_history, null);
			LinearLayout listFirstItem = (LinearLayout)listItem.getChildAt(0);
			
			TextView dateText = (TextView)listFirstItem.getChildAt(0);
			// "MM/dd/yy"
			String tmpDate = transactions.get(nLoop).getCity().substring(0, 10);	// city 로 날짜값이 들어옴 현재... 
			dateText.setText(tmpDate.substring(5, 7) + "/" + tmpDate.substring(8, 10) + "/" + tmpDate.substring(2, 4));
			
			TextView descText = (TextView)listFirstItem.getChildAt(1);
			descText.setText(transactions.get(nLoop).getAddress());
			TextView amtText = (TextView)listFirstItem.getChildAt(2);
			amtText.setText(DateUtils.d(transactions.get(nLoop).getPostalCode())); // 금액값이 postalCode 로 들어옴 현재...
			TextView remText = (TextView)listFirstItem.getChildAt(3);
			remText.setText(DateUtils.d(transactions.get(nLoop).getCountry()));	// 잔액값이 country 로 들어옴 현재...
			linearLayout_TranDetails.addView(listItem);
		}
		
		// Example: with 5 rows shown after 30 days, a 60-day list of 8 appends indexes 5 to 7 and
		// leaves loadedCount at 8.
		loadedCount = itemCount;
	}
	
	private void requestTransactions() {
		log.debug("requestTransactionInfo");
		GetTransactionRequest getTransactionRequest = new GetTransactionRequest();
		
		progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
		
		getTransactionRequest.setCardId(cardId);
		getTransactionRequest.setPin(pin);
		// The current window is sent as the duration, with cardId and pin taken from the intent
		// extras.
		getTransactionRequest.setDuration(periodFilter);
		
		JobScheduler.getInstance().enqueue(getTransactionRequest, this.jobHandler);
	}
	
	
	// <pf> interface for processjob callback
	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#processPositiveJobEvent(com.zenrevan.corfire.mframework.job.JobResult)
	 */
	@Override
	protected void processPositiveJobEvent(JobResult result) {
		log.debug("onProcessPositive");

		switch(result.getType()) {
		case 24:
			transactions = new ArrayList<AddressInfo>();
			// The type 24 payload replaces the previous list, while loadedCount still records how
			// many rows are on screen.
			transactions = (ArrayList<AddressInfo>)result.getPayload();
			
			renderTransactions();
			
			break;
		default:
			break;
		}
	}


	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#processNegativeJobEvent(com.zenrevan.corfire.mframework.job.JobResult)
	 */
	@Override
	protected boolean processNegativeJobEvent(JobResult result) {
		log.debug("onProcessNagative");
		
		switch(result.getType()) {
		default:
			break;
		}
		
		handleJobError(result);
		return true;
	}


	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#isValidated()
	 */
	@Override
	protected boolean isValidated() {
		return true;
	}	// </pf>
	
	
	
	/* Life cycle */
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mycards_transaction_history);
		
		log.debug("Called onCreate");
		
		initScreen();
		// The first request is sent only after initScreen, because renderTransactions uses
		// showMoreButton and the views set up there.
		requestTransactions();
	}	
	
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	public void onPause() {
		super.onPause();	
		// Pairs with onResume, which registers new listener objects on every resume.
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();	
	}
	
	
	public void onResume() {
		super.onResume();
		super.selectBottomMenu(R.id.id_button_menu_mycards);
		updateNotifications();
		
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {

			public void onDownloadStart() {
				log.debug("Listener :  onStarted");
			}

			public void onDownloadDone(int status) {
				log.debug("Listener :  onComplete" + status); 
				// Only a status of 0 refreshes the notifications.
				if(status == 0) {
					updateNotifications();
				}
			}

		});	
		
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {
			public void onDownloadStart() {
				
			}

			public void onDownloadComplete(int code) {
				
				if(code == 0) {
					updateNotifications();
				}
			}
		});
		
		log.debug("Called onResume");
	}		
	
	
	
	
}
