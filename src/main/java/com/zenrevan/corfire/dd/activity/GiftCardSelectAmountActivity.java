/*
 * Lets the user choose a gift-card design, a preset or custom amount and an SMS or email delivery
 * method, then hands these choices to the receiver-selection screen. onCreate queues a catalog
 * request. onJobComplete stores the returned MessageGroup, and initViews builds the category
 * popup, card gallery, amount buttons and method buttons from it. Choosing a category refills
 * imageIds, galleryViews and the gallery adapter's paths together, so a position means the same
 * card in all three. Taps on the amount and method buttons update selectedAmount and
 * selectedMethod, and a custom amount returns through onActivityResult. The Next button sends the
 * selected values and several catalog fields on.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.MessageGroup;
import com.zenrevan.corfire.dd.request.GetCatalog2Request;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.CustomGallery;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.resources.AppResources.StyleableIds;
import com.zenrevan.corfire.dd.util.DisplayScaler;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class GiftCardSelectAmountActivity extends BaseActivity {

	/**
	 * Created once in the static block below and shared by every instance, including the static
	 * NetworkUtil class.
	 */
	private static Logger log;

	private CustomGallery cardGallery;
	private Button categoryButton;
	private ArrayList<String> categoryNames;
	private ListView categoryList;
	private CategoryAdapter categoryAdapter;
	/**
	 * Created again on each initViews call and attached to the gallery there, so it is null until
	 * the first catalog result arrives.
	 */
	GalleryAdapter galleryAdapter;
	private PopupWindow categoryPopup;
	/**
	 * Payload of the catalog job, or null until onJobComplete runs. Every listener that reads it
	 * can only be reached after initViews has wired it up.
	 */
	private MessageGroup catalogResponse;
    private Button nextButton;
    private Button amountButton1;
    private Button amountButton2;
    private Button amountButton3;
    private Button amountButton4;
    private Button smsButton;
    private Button emailButton;
    /**
     * Amounts parsed from the catalog's comma-separated list. Indexes 0 to 3 back the four preset
     * buttons.
     */
    private ArrayList<String> amountValues;
    private String otherAmountHint;
    private TextView otherAmountText;
    private TextView senderDescText;
    /**
     * Whole-dollar amount, set either by a preset button or by the custom amount returned from the
     * amount-entry screen.
     */
    private int selectedAmount;
    /**
     * Holds 0 for SMS and 1 for email, as stored by selectMethod.
     */
    private int selectedMethod;
    private ImageView leftArrow, rightArrow;
    /**
     * Updated by the gallery's selection listener and used by the Next button as an index into
     * imageIds.
     */
    private int selectedImageIndex = 0;
    /**
     * Holds one slot per gallery position, null until GalleryAdapter.getView inflates that card.
     * It must stay the same length as the adapter's path list, because getView indexes it by
     * position.
     */
    private ArrayList<View> galleryViews = new ArrayList<View>();
    /**
     * Lets onNewIntent rebuild the views only after a catalog has been received.
     */
    private boolean dataLoaded = false;
    private ArrayList<String> imageIds = new ArrayList<String>();
    /**
     * Longest category name seen so far. It is never reset, so after a rebuild it still holds the
     * maximum from earlier catalogs, and the popup width is measured from it.
     */
    private String longestCategoryName = "";
    private int popupWidth = 0;
    private FlurryEventRecordStatus flurryStatus;

    static {
		log = new Logger(GiftCardSelectAmountActivity.class.getSimpleName());
	}
	
	private View.OnClickListener sentListClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GiftCardSelectAmountActivity.this, GiftCardSentCardListActivity.class);
			moveToActivity(intent);
		}
	}; 

	/**
	 * Rebuilds the gallery for the tapped category. The popup row index is used directly as the
	 * attachment index, which holds because the rows are built from the attachments in the same
	 * order.
	 */
	AdapterView.OnItemClickListener categoryItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int index, long arg3) {
			categoryPopup.dismiss();
			categoryButton.setBackgroundColor(0x00000000);
			// The three lists are cleared together so that the refill below keeps ids, cached
			// views and paths aligned by position.
			imageIds.clear();
			galleryViews.clear();
			galleryAdapter.clearImagePaths();
			// A category whose third text is "Y" shows every link's image. Any other category
			// shows only links whose first text equals the category's first text.
			if(catalogResponse.getAttachments().get(index).getText3().equals("Y")){
				for (int i = 0; i < catalogResponse.getLinks().size(); i++) {
					imageIds.add(catalogResponse.getLinks().get(i).getText2());
				}
			}
			else{
				String uuid = catalogResponse.getAttachments().get(index).getText1();
				for (int i = 0; i < catalogResponse.getLinks().size(); i++) {
					if(uuid.equals(catalogResponse.getLinks().get(i).getText1())){
						imageIds.add(catalogResponse.getLinks().get(i).getText2());
					}
				}
			}
			
			// Each id gets an empty view slot and a path built as client id, the fixed folder and
			// id plus ".png". For example, client "c1" and id "77" give
			// "c1/download/prepaidcard/77.png".
			for (int j = 0; j < imageIds.size(); j++) {
				galleryViews.add(null);				
				String imagePathNew = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" +  imageIds.get(j) + ".png";
				galleryAdapter.addImagePath(imagePathNew);
			}
			// Jumps back to the first card of the new set before the adapter is told its data
			// changed.
			cardGallery.setSelection(0, true);
			galleryAdapter.notifyDataSetChanged();
			// The button text must match the chosen row's label, because CategoryAdapter.getView
			// compares against it to decide which row shows the check icon.
			categoryButton.setText(categoryNames.get(index));
			categoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_category_middle));
		}
	};
	
	private View.OnClickListener categoryClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Centers the popup under the arrow, button and arrow group. For example, a popup
			// width of 300 and widths 40 + 200 + 40 = 280 give a delta of 20. The popup then
			// starts 10 px left of the left arrow and ends 10 px past the right one.
			int allUnitWidth = leftArrow.getWidth() + categoryButton.getWidth() + rightArrow.getWidth();
			int delta = popupWidth - allUnitWidth;
			categoryPopup.showAsDropDown(leftArrow, -(delta/2), DisplayScaler.scaleHeight(12));
		}
	};
	
	private View.OnClickListener amount1ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectAmount(0);
		}
	};
	private View.OnClickListener amount2ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectAmount(1);
		}
	};
	private View.OnClickListener amount3ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectAmount(2);
		}
	};
	private View.OnClickListener amount4ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectAmount(3);
		}
	};

	private View.OnClickListener smsClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectMethod(0);
		}
	};
	private View.OnClickListener emailClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectMethod(1);
		}
	};

	private View.OnClickListener otherAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The catalog's limits go to the entry screen as strings. Request code 0 is the one
			// onActivityResult checks for.
			Intent intent = new Intent(GiftCardSelectAmountActivity.this, PurchasePrepaidCardAmountActivity.class);
			intent.putExtra("MIN_AMOUNT", catalogResponse.getText5());
			intent.putExtra("MAX_AMOUNT", catalogResponse.getText4());
			moveToActivityForResult(intent, 0);
		}
	};
    
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no images there is no card to send, so the tap is ignored rather than indexing
			// an empty list.
			if (imageIds.isEmpty()) return;
			Intent intent = new Intent(GiftCardSelectAmountActivity.this, GiftCardSelectReceiverActivity.class);
			// Amount and method are passed as strings, so the receiving screen must parse them
			// back.
			intent.putExtra("SELECTED_AMOUNT", String.valueOf(selectedAmount));
			intent.putExtra("SELECTED_METHOD", String.valueOf(selectedMethod));
			intent.putExtra("SELECTED_IMAGE_ID", imageIds.get(selectedImageIndex));
			intent.putExtra("CATALOG_ID", catalogResponse.getText1());
			intent.putExtra("CATALOG_FEE", catalogResponse.getText7());
			moveToActivity(intent);
		}
	};
	
	@Override
	protected boolean hasBottomMenu() {
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.debug("Called onCreate");
		setContentView(R.layout.giftcard_select_amount);
        
		super.setScreenType(4);
        
		initTitleBar();
		// Next starts disabled and grey. initViews enables it once the catalog is in, which
		// requires nextButton to be assigned here first.
		initNextButton();

		dataLoaded = false;
		
		DisplayScaler.initDisplayMetrics(getWindowManager());
		
		// The request is queued with a progress dialog showing. Its result returns through
		// onJobComplete, which builds the screen.
		GetCatalog2Request request = new GetCatalog2Request();
		progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing),
				(Runnable) null);
		request.setRequestParams("GIFT", "", "");  // Inquiry Gift Catalog List
		JobScheduler.getInstance().enqueue(request, jobCallback);
		
	}

	/**
	 * StringTokenizer drops empty tokens and does not trim, so "10,,25" yields ["10", "25"] and an
	 * empty string yields an empty list. Tokens with spaces later fail Integer.parseInt.
	 */
	private ArrayList<String> splitCsv(String csv) {
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(csv, ",");
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}

		return list;
	}
	
	/**
	 * Clears all four buttons first so that at most one stays selected.
	 */
	private void selectAmount(int position) {
		
		amountButton1.setSelected(false);
		amountButton2.setSelected(false);
		amountButton3.setSelected(false);
		amountButton4.setSelected(false);

		switch (position) {
		case 0:
			amountButton1.setSelected(true);
			break;
		case 1:
			amountButton2.setSelected(true);
			break;
		case 2:
			amountButton3.setSelected(true);
			break;
		case 3:
			amountButton4.setSelected(true);
			break;

		default:
			break;
		}

		// Only positions 0 to 3 clear the custom text and take a preset value. setOtherAmount
		// passes 4, which deselects every button and leaves its own amount and text untouched.
		if (position >= 0 && position < 4) {
			otherAmountText.setText(null);
			// Throws NumberFormatException if the catalog value is not a plain integer.
			selectedAmount = Integer.parseInt(amountValues.get(position));
		}
	}
	
	/**
	 * Any position other than 0 or 1 leaves both buttons unselected and shows the default sender
	 * text, but the position is still stored.
	 */
	private void selectMethod(int position) {
		smsButton.setSelected(false);
		emailButton.setSelected(false);
		
		String senderText = getString(R.string.giftcard_selectamount_text_01);
		
		switch (position) {
		case 0:
			smsButton.setSelected(true);
			senderText = getString(R.string.giftcard_selectamount_text_02);
			break;
		case 1:
			emailButton.setSelected(true);
			senderText = getString(R.string.giftcard_selectamount_text_03);
			break;
		default:
			break;
		}

		senderDescText.setText(senderText);
		selectedMethod =  position;
	}
    
    private void initTitleBar()
    {
        TextView tv = (TextView)findViewById(R.id.titleText);
        tv.setText(getString(R.string.giftcard_selectamount_title));
        tv.setVisibility(View.VISIBLE);

        ImageButton sentListButton = (ImageButton) findViewById(R.id.giftcard_sentlistbtn);
        sentListButton.setOnClickListener(sentListClickListener);
        sentListButton.setVisibility(View.VISIBLE);
    }
    
	/**
	 * Takes a whole-dollar value, for example 25, which displays as "$25.00".
	 */
	private void setOtherAmount(int others){
		selectedAmount = others;
		otherAmountText.setText("$" + Integer.toString(others) + ".00");
		// selectedAmount is set before this call because position 4 skips the branch that would
		// overwrite it.
		selectAmount(4);
	}
    
	/**
	 * Builds every catalog-dependent view. It runs on the first catalog result and again on each
	 * new intent once data is loaded, so it clears imageIds and galleryViews first.
	 */
	private void initViews() {
		cardGallery = (CustomGallery) findViewById(R.id.gift_gallery);
		cardGallery.setSpacing(15);
		galleryAdapter = new GalleryAdapter(this);
		categoryNames = new ArrayList<String>();
		imageIds.clear();
		galleryViews.clear();
		ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>(); 		
		
		int firstGroupIndex = 0;
		
		// Each attachment becomes one category row, in attachment order, labelled with its fourth
		// text.
		if(catalogResponse.getAttachments().size() > 0){
			for (int i = 0; i < catalogResponse.getAttachments().size(); i++) {
				categoryNames.add(catalogResponse.getAttachments().get(i).getText4());
				categoryItems.add(new CategoryItem(R.drawable.check,categoryNames.get(i)));
				
				if(longestCategoryName.length() < catalogResponse.getAttachments().get(i).getText4().length()){
					longestCategoryName = catalogResponse.getAttachments().get(i).getText4();
				}
				
				// Categories whose second text is "Y" contribute their images to the initial
				// gallery. If several are flagged, their images are appended in order and
				// firstGroupIndex ends on the last one.
				if(catalogResponse.getAttachments().get(i).getText2().equals("Y")){
					if(catalogResponse.getAttachments().get(i).getText3().equals("Y")){
						for (int j = 0; j < catalogResponse.getLinks().size(); j++) {
							imageIds.add(catalogResponse.getLinks().get(j).getText2());
						}
						firstGroupIndex = i;
					}
					else{					
						String uuid = catalogResponse.getAttachments().get(i).getText1();
						for (int j = 0; j < catalogResponse.getLinks().size(); j++) {
							if(uuid.equals(catalogResponse.getLinks().get(j).getText1())){
								imageIds.add(catalogResponse.getLinks().get(j).getText2());
							}
						}
						firstGroupIndex = i;
					}
				}
			}
		}
		else{
	        // An empty category list shows an alert whose OK action moves to MyCardsActivity with
	        // the top of the stack cleared and closes this screen.
	        showAlertDialog(this, null, "Category List is not",
	        		getString(R.string.general_button_ok), new Runnable() {
						public void run() {
							Intent intent = new Intent(GiftCardSelectAmountActivity.this, MyCardsActivity.class);
							intent.putExtra("START_TYPE", "STORED");
							intent.putExtra("CARD_ID", "FIRST");
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							moveToActivity(intent);
							closeActivity();
						}
					}, null, null, null, null, false);
		}
		
		// Fills the view cache slots and image paths in step, using the same path format as the
		// category listener.
		for (int i = 0; i < imageIds.size(); i++) {
			galleryViews.add(null);				
			String imagePathNew = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" +  imageIds.get(i) + ".png";
			log.debug("image id path : " + imagePathNew);
			galleryAdapter.addImagePath(imagePathNew);
		}
		
		cardGallery.setAdapter(galleryAdapter);
		cardGallery.setSelection(0, true);
		cardGallery.setCallbackDuringFling(true);
		// Reports selections during flings too, so selectedImageIndex follows the card currently
		// under selection.
		cardGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			
			public void onItemSelected(AdapterView<?> parent, View v, int index, long id) {
				log.debug("selected item : [" + index + "]");
				selectedImageIndex = index;
			}
			
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		}); 
	
		// The category list lives in a focusable popup that is built here but shown only by
		// categoryClickListener.
		categoryList = new ListView(this);
		categoryList.setPadding(1,1,1,1);
		ColorDrawable div = new ColorDrawable(getResources().getColor(R.color.divider_default)); 
		categoryList.setDivider(div);
		categoryList.setDividerHeight(1);
		categoryAdapter = new CategoryAdapter(this,R.layout.center_design_category_item,categoryItems);	
		// The popup width comes from the longest category name so that no row is cut off.
		popupWidth = DisplayScaler.measureTextWidth(longestCategoryName);
		categoryPopup = new PopupWindow(this);
		categoryPopup.setFocusable(true);
		ColorDrawable popupBg = new ColorDrawable(getResources().getColor(R.color.divider_default));
		categoryPopup.setBackgroundDrawable(popupBg);
		
		categoryPopup.setWidth(popupWidth);
		categoryPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		categoryPopup.setContentView(categoryList);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		categoryList.setOnItemClickListener(categoryItemClickListener);
		
		((ImageView) findViewById(R.id.img_temporary_gift)).setVisibility(View.GONE);
		cardGallery.setVisibility(View.VISIBLE);

		// The four lines below read indexes 0 to 3, so this list must hold at least four values.
		amountValues = splitCsv(catalogResponse.getText10());
		
		amountButton1 = (Button) findViewById(R.id.id_button_amount_1);
		amountButton1.setText("$" + amountValues.get(0));
		amountButton1.setOnClickListener(amount1ClickListener);
		amountButton2 = (Button) findViewById(R.id.id_button_amount_2);
		amountButton2.setText("$" + amountValues.get(1));
		amountButton2.setOnClickListener(amount2ClickListener);
		amountButton3 = (Button) findViewById(R.id.id_button_amount_3);
		amountButton3.setText("$" + amountValues.get(2));
		amountButton3.setOnClickListener(amount3ClickListener);
		amountButton4 = (Button) findViewById(R.id.id_button_amount_4);
		amountButton4.setText("$" + amountValues.get(3));
		amountButton4.setOnClickListener(amount4ClickListener);
		
		otherAmountText = (TextView) findViewById(R.id.txt_card_amount_others);
		otherAmountHint = getResources().getString(
				R.string.name_purchasecard_amount_others_hint);

		// Fills the [MIN] and [MAX] placeholders in the hint with the same catalog limits that are
		// sent to the amount-entry screen.
		otherAmountHint = otherAmountHint.replace("[MIN]", catalogResponse.getText5());
		otherAmountHint = otherAmountHint.replace("[MAX]", catalogResponse.getText4());
		
		otherAmountText.setText("");
		otherAmountText.setHint(otherAmountHint);
		
		otherAmountText.setOnClickListener(otherAmountClickListener);
		
		smsButton = (Button) findViewById(R.id.id_button_sms);
		smsButton.setOnClickListener(smsClickListener);
		
		emailButton = (Button) findViewById(R.id.id_button_email);
		emailButton.setOnClickListener(emailClickListener);
		
		senderDescText = (TextView) findViewById(R.id.id_text_sender_desc);
		
		// The second preset amount and email are selected by default, set directly rather than
		// through selectAmount.
		amountButton1.setSelected(false);
		amountButton3.setSelected(false);
		amountButton4.setSelected(false);
		amountButton2.setSelected(true);
		selectedAmount = Integer.parseInt(amountValues.get(1));
		
		smsButton.setSelected(false);
		emailButton.setSelected(true);
		selectMethod(1);
			
		log.debug("doneButton.setClickable(true);");
		// Next becomes usable only here, after the catalog has filled the screen.
		nextButton.setClickable(true);
	    nextButton.setTextColor(Color.parseColor("#ffffff"));							
		
		leftArrow = (ImageView) findViewById(R.id.id_image_left_category);
		rightArrow = (ImageView) findViewById(R.id.id_image_right_category);
	
		categoryButton = (Button) findViewById(R.id.id_button_category);
		// Guards the get below when the catalog sent no categories.
		if (categoryNames.size() > 0) {
			categoryButton.setText(categoryNames.get(firstGroupIndex));
		}
		categoryButton.setSingleLine(true);
		categoryButton.setOnClickListener(categoryClickListener);
		categoryButton.setVisibility(View.VISIBLE);
	}
	
    private void initNextButton()
    {
    	nextButton = (Button) findViewById(R.id.id_button_mid);
    	nextButton.setText(getString(R.string.general_button_next));
    	nextButton.setVisibility(View.VISIBLE);
    	nextButton.setOnClickListener(nextClickListener);
		nextButton.setClickable(false);
		nextButton.setTextColor(Color.parseColor("#bbbbbb"));
    }
    
    // ------------------------------------------------------------------------------------------------- Callbacks
    
    @Override
    protected void onJobComplete(JobResult result)
    {
        // --- LOCAL VARIABLES
    	String msg = "";
        
        // --- PROCESSING
        switch (result.getType())
        {
            // Result type 60 carries the catalog. The views are built before dataLoaded is set,
            // and only then is any error message shown on top of them.
            case 60 :
            	catalogResponse = (MessageGroup) result.getPayload();
            	initViews();
            	dataLoaded = true;
                // Only result code 1000 supplies a message. An empty message shows no alert.
                if(result.getResultCode() == 1000)
                	msg = result.getErrorMessage();
                if(!TextUtils.isEmpty(msg))
                	showAlertDialog(this, null, msg, getString(R.string.general_button_ok), null, null, null, null, null, false);
            // This is reached by fall-through from case 60, where it only ends the switch.
            default:                
                break;
        }
    	if (isActivityVisible()) {
    	}
    }

    @Override
    protected boolean onJobError(JobResult result)
    {
        // Error handling is left entirely to handleJobError. Returning true reports the error as
        // handled whatever that call returns.
        if (!handleJobError(result)) {
        }
    	return true;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		log.debug("onActivityResult and resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
			case 0:
				// If the entry screen returns OK without the extra, the amount defaults to 0.
				if(resultCode == RESULT_OK)
					setOtherAmount(data.getIntExtra("AMOUNT_OTHERS", 0));
				break;
			default:
				break;
		}
       
	}
	
    @Override
    public void onDestroy()
    {
	  // Both adapters exist only after initViews, hence the null checks before recycling their
	  // views.
	  if(categoryAdapter != null) categoryAdapter.recycleViews();
	  if(galleryAdapter != null) galleryAdapter.recycleViews();
	  super.onDestroy();
	  log.debug("Called onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back always routes to HomeActivity with the top of the stack cleared, then closes this
    	// screen. The method returns false whichever key is pressed.
    	super.onKeyDown(keyCode, event);
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		log.debug("mycard key back : start home activity...");
    		Intent intent = new Intent(GiftCardSelectAmountActivity.this, HomeActivity.class); 
			intent.putExtra("START_TYPE", "STORED");
			intent.putExtra("CARD_ID", "FIRST");
			intent.putExtra("SELF_KILL", false);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			moveToActivity(intent);
			closeActivity();  			
    	}
    	return false;

    }
	
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        log.debug("onNewIntent");
        // Before data arrives, catalogResponse is null and initViews would fail, so rebuilding
        // waits for dataLoaded.
        if(dataLoaded) initViews();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with the registrations in onResume, so badge refreshes happen only while this
        // screen is in the foreground.
        CouponDownloader.getInstance().unregisterListener();
        MarketingMsgManager.getInstance().unregisterListener();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        super.selectMenuButton(R.id.id_button_menu_gifting);
        refreshMenuBadges();
        // A finished coupon or message download with result code 0 refreshes the menu badges.
        // Other codes are ignored.
        CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {
			
			@Override
			public void onDownloadStart() {
				log.debug("Listener :  onStarted");
				
			}
			
			@Override
			public void onDownloadDone(int resultCode) {
				log.debug("Listener :  onComplete" + resultCode);
				if( resultCode == 0)
					refreshMenuBadges();
				
			}
		});
        MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {
			
			@Override
			public void onDownloadStart() {
			}
			
			@Override
			public void onDownloadComplete(int resultCode) {
				if( resultCode == 0)
					refreshMenuBadges();
				
			}
		});
        log.debug("Called onResume");
    }
    
    @Override
    public void onStart()
     {
             super.onStart();
             // The Flurry session spans onStart to onStop, and the user id comes from the stored
             // profile id.
             FlurryAgent.onStartSession(this);
             
             String profileId = ApplicationContext.getSettings().getProfileId();
             if (profileId.isEmpty()) profileId = "";
             log.debug("Flurry User ProfileId: " + profileId);
             
             FlurryAgent.setUserId(profileId);                                         
             log.debug("FlurryAgent.onStartSession() is called.");
     }
         
     @Override
     public void onStop()
     {
             super.onStop();
             FlurryAgent.onEndSession(this);                         	
             log.debug("FlurryAgent.onStopSession() is called.");
     }
     

// ------------------------------------------------------------------------------------------------- CategoryAdapter   
    
    class CategoryAdapter extends BaseAdapter {
        /**
         * The context.
         */
        Context context; 
        /**
         * Obtained from the context's inflater service and used to inflate rows only when no
         * recycled view is passed in.
         */
        LayoutInflater inflater;

        /** The item layout id. */
        int itemLayoutId;

        /** The items. */
        ArrayList<CategoryItem> items;

        /** View references to recycle later by calling recycleViews() when the list is disposed. */
        private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();
        
        /**
         * Instantiates a new category adapter.
         * 
         * @param context
         *            the context
         * @param itemLayoutId
         *            the item layout id
         * @param categoryItems
         *            category name list
         */
        public CategoryAdapter(Context context, int itemLayoutId, ArrayList<CategoryItem> categoryItems)
        {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = categoryItems;
            this.itemLayoutId = itemLayoutId;
        }
        
        public String getCategoryName(int position) {
        	return items.get(position).label;
        }

        /**
         * Views the garbage collector has already cleared come back from ref.get() as null.
         */
        public void recycleViews()
        {
            for (WeakReference<View> ref : viewRefs)
            {
                View view = ref.get();
                ViewRecycler.recycle(view);
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getCount()
         */
        public int getCount()
        {
            return items.size();
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getItem(int)
         */
        public Object getItem(int position)
        {
            return getCategoryName(position);
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getItemId(int)
         */
        public long getItemId(int position)
        {
            return position;
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses the view passed in when there is one, and inflates the item layout only when
            // it is null.
            if (convertView == null)
            {
                convertView = inflater.inflate(itemLayoutId, parent, false);
            }
            
            String label = items.get(position).label;
            
            TextView tv = (TextView) convertView.findViewById(R.id.desc);
            tv.setText(label);
            
            ImageView iv = (ImageView) convertView.findViewById(R.id.menuicon);
            iv.setImageResource(items.get(position).iconResId);
            
            // Shows the check icon only on the row whose label equals the category button's
            // current text. INVISIBLE keeps row layouts aligned.
            if(label.equals(categoryButton.getText().toString())) 
            	iv.setVisibility(View.VISIBLE);
            else
            	iv.setVisibility(View.INVISIBLE);
            
            // A reference is added on every call, including calls that reuse a view, so the same
            // view can appear several times in the list.
            viewRefs.add(new WeakReference<View>(convertView));
            
            return convertView;
        }
    }
    
    class CategoryItem{
        int iconResId;
        String label;
        CategoryItem(int id, String label) {
        	iconResId = id;
        	this.label = label;
        }
    }
    
// ------------------------------------------------------------------------------------------------- GalleryAdapter

    private class GalleryAdapter extends BaseAdapter {

        /**
         * Kept in the same order and length as imageIds and galleryViews in the outer activity.
         */
        private ArrayList<String> imagePaths = new ArrayList<String>();

        /**
         * Weak references to every inflated card frame, walked by recycleViews when the activity
         * is destroyed.
         */
        private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();

        private Context context;

		private LayoutInflater inflater;

        public GalleryAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.context.obtainStyledAttributes(StyleableIds.GalleryTest).recycle();
        }

        public void recycleViews() {
            for (WeakReference<View> ref : viewRefs) {
                View view = ref.get();
                ViewRecycler.recycle(view);
            }
        }

        public void addImagePath(String path) {
        	imagePaths.add(path);
        }
        
        public void clearImagePaths() {
        	imagePaths.clear();
        }

        public int getCount() {
            return imagePaths.size();
        }

        /**
         * Returns the position itself rather than a path, so callers get no image data from this.
         */
        public Object getItem(int position) {
            return position;
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getItemId(int)
         */
        public long getItemId(int position) {
            return position;
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored. Each position is inflated at most once and then served from
            // galleryViews until a category change clears the cache.
            View frame;
            
            if(galleryViews.get(position) == null){
            	log.debug("View (" + position + ") is Null!");
                new View(context);
            
            	frame = inflater.inflate(R.layout.mycards_catalog_unit,
            			parent, false);
            	ImageView image = (ImageView) frame.findViewById(R.id.image_card);
        		String imagePathNew = imagePaths.get(position);
        		image.setTag(imagePathNew);
        
        		// A failed load is only printed, and the frame is still cached, so that position
        		// is not loaded again until the gallery is rebuilt.
        		try {
        			imageLoader.loadImage(imagePathNew, image);
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	
        		galleryViews.set(position, frame);
        		viewRefs.add(new WeakReference<View>(frame));  
            }
            else{
            	log.debug("View (" + position + ") is not Null!");
            	frame = galleryViews.get(position);
            }
            return frame;
        }

    }
    
    public static class NetworkUtil {
    	 
    	/**
    	 * Returns false when there is no active network or it is not connected, and true only when
    	 * it is connected. Each case is logged through the outer class's static logger.
    	 */
    	public static boolean isNetworkAvailable(Context context) {
    		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            
            if (networkInfo==null){
            	log.debug("no internet connection");
                return false;
            }
            else{
                if (networkInfo.isConnected()){
                	log.debug("internet connection available...");
                    return true;
                }
                else{
                	log.debug("internet connection");
                    return false;
                }
            } 
        }
    }
        
}
