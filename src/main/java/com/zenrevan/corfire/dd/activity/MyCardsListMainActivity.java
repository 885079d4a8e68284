/*
 * Shows the user's prepaid cards in a list built from string-list extras on the launching Intent.
 * onCreate sets the layout and title. loadCardsFromIntent then turns the parallel lists into
 * PrepaidCardInfo objects and keeps those whose valid status is "VALID". setupCardList next either
 * shows a no-card message or binds CardListAdapter to that filtered list. The edit button forwards
 * the received lists unchanged to MyCardsListEditActivity, while onResume registers
 * badge-refreshing listeners on four singleton download managers that onPause unregisters again.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.loyalty.DownloadListener;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyCertificateManager;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyOfferManager;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyCardsListMainActivity extends BaseActivity {
	private static Logger logger = new Logger(MyCardsListMainActivity.class.getSimpleName());
	DatabaseHelper imageLoader = new DatabaseHelper();

	private ListView cardListView;
	CardListAdapter cardAdapter;	
			
	// 저장된 카드들에 대한 리스트
	private ArrayList<PrepaidCardInfo> storedCards = new ArrayList<PrepaidCardInfo>(); 
	// 유효한(상태가) 카드 리스트
	private ArrayList<PrepaidCardInfo> validCards = new ArrayList<PrepaidCardInfo>(); 
	/**
	 * Set by setupCardList from validCards.size(); a value of zero selects the empty-state text
	 * instead of the list.
	 */
	private int validCardCount;
	
	// 이전에 저장된 카드 데이터 갖고 있음
	private ArrayList<String> storedCardIds = new ArrayList<String>();
	/**
	 * Index-aligned with storedCardIds: entry j of both lists describes the same stored card.
	 */
	private ArrayList<String> storedImages = new ArrayList<String>();
	
	// 카드 relevant data
	private ArrayList<String> cardIds = new ArrayList<String>();
	/**
	 * These lists run in parallel with cardIds: entry m of every list belongs to the same card, so
	 * each must hold at least cardIds.size() entries or the loop in loadCardsFromIntent throws.
	 */
	private ArrayList<String> pans = new ArrayList<String>();
	private ArrayList<String> pins = new ArrayList<String>();
	private ArrayList<String> catalogIds = new ArrayList<String>();
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> barcodes = new ArrayList<String>();
	private ArrayList<String> registrationStatuses = new ArrayList<String>();
	private ArrayList<String> validStatuses = new ArrayList<String>();
	private ArrayList<String> buyerUsernames = new ArrayList<String>();
	private ArrayList<String> balances = new ArrayList<String>();
	private ArrayList<String> balanceDateTimes = new ArrayList<String>();
	private ArrayList<String> giftFlags = new ArrayList<String>();
	private ArrayList<String> senderNames = new ArrayList<String>();
	private ArrayList<String> sendDateTimes = new ArrayList<String>();
	private ArrayList<String> amounts = new ArrayList<String>();
	private ArrayList<String> messages = new ArrayList<String>();
	private ArrayList<String> thankYouMessages = new ArrayList<String>();	

	/**
	 * Shown in an alert by setupCardList; TextUtils.isEmpty treats both null and "" as no message,
	 * so no alert appears then.
	 */
	private String upgradeGuide = "";
	
	private void showTitle(String title) {
		TextView titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}
	
	private void initApp() {
		logger.debug("Called init_app");
		setupCardList();
	}

	/**
	 * Must run before setupCardList, which reads validCards and upgradeGuide. Every list extra is
	 * expected to be present, because getStringArrayListExtra returns null for a missing key and
	 * the size() calls below would then throw.
	 */
	private void loadCardsFromIntent() {
		Intent i = this.getIntent();
		 
		// 저장된 카드 데이터 리스트 수신 : "STORED_CARD_ID, STORED_IMAGE" 리스트
		storedCardIds = i.getStringArrayListExtra("STORED_CARD_ID_LIST");
		storedImages  = i.getStringArrayListExtra("STORED_IMAGE_LIST");

		upgradeGuide = i.getStringExtra("UPGRADEGUIDE");
		 
		 // Builds storedCards by pairing IDs with images by index; getView later searches this
		 // list by card ID.
		 for (int j = 0; j < (storedCardIds.size()); j++) {
			 PrepaidCardInfo storedCard = new PrepaidCardInfo();
			 storedCard.setCardId(storedCardIds.get(j));
			 storedCard.setImageId(storedImages.get(j));
			 
			 storedCards.add(storedCard);
		 }
		 
		// 카드 데이터 리스트 수신 : "CARD_ID, PAN, PIN, CATALOG_ID, IMAGE" 등
		cardIds = i.getStringArrayListExtra("CARD_ID_LIST");		
		pans = i.getStringArrayListExtra("PAN_LIST");
		pins = i.getStringArrayListExtra("PIN_LIST");
		catalogIds = i.getStringArrayListExtra("CATALOG_ID_LIST");
		images = i.getStringArrayListExtra("IMAGE_LIST");
		barcodes = i.getStringArrayListExtra("BARCODE_LIST");
		registrationStatuses = i.getStringArrayListExtra("REGISTRATION_STATUS_LIST");
		validStatuses = i.getStringArrayListExtra("VALID_STATUS_LIST");
		buyerUsernames = i.getStringArrayListExtra("BUYER_USERNAME_LIST");
		balances = i.getStringArrayListExtra("BALANCE_LIST");
		balanceDateTimes = i.getStringArrayListExtra("BALANCE_DATETIME_LIST");
		giftFlags = i.getStringArrayListExtra("IS_GIFT_LIST");
		senderNames = i.getStringArrayListExtra("SENDER_NAME_LIST");
		sendDateTimes = i.getStringArrayListExtra("SEND_DATETIME_LIST");
		amounts = i.getStringArrayListExtra("AMOUNT_LIST");
		messages = i.getStringArrayListExtra("MESSAGE_LIST");
		thankYouMessages = i.getStringArrayListExtra("THANKYOU_MESSAGE_LIST");
			
		logger.debug("received card count : " + "[" + cardIds.size() + "]");
		
		// Builds one PrepaidCardInfo per received card ID. For example, three cards with valid
		// statuses VALID, something else and VALID leave validCards holding the first and third,
		// in their received order.
		for (int m = 0; m < cardIds.size(); m++) {
			PrepaidCardInfo prepaidCardInfo = new PrepaidCardInfo();
			prepaidCardInfo.setCardId(cardIds.get(m));
			prepaidCardInfo.setPan(pans.get(m));
			prepaidCardInfo.setPin(pins.get(m));
			prepaidCardInfo.setCatalogId(catalogIds.get(m));
			prepaidCardInfo.setImageId(images.get(m));
			prepaidCardInfo.setBarcode(barcodes.get(m));
			prepaidCardInfo.setRegStatus(registrationStatuses.get(m));
			prepaidCardInfo.setValidStatus(validStatuses.get(m));
			prepaidCardInfo.setBuyer(buyerUsernames.get(m));
			prepaidCardInfo.setBalance(balances.get(m));
			prepaidCardInfo.setBalanceDateTime(balanceDateTimes.get(m));
			prepaidCardInfo.setIsGift(giftFlags.get(m));
			prepaidCardInfo.setSenderName(senderNames.get(m));
			prepaidCardInfo.setSendDateTime(sendDateTimes.get(m));
			prepaidCardInfo.setAmount(amounts.get(m));
			prepaidCardInfo.setMessage(messages.get(m));
			prepaidCardInfo.setThankYouMessage(thankYouMessages.get(m));
			
			logger.debug("received card : " + cardIds.get(m) + ", regstat : " + registrationStatuses.get(m) + ", valid : " + validStatuses.get(m));
			//유효한 카드만 등록되게 함
			if (prepaidCardInfo.getValidStatus().equals("VALID")) {
				validCards.add(prepaidCardInfo);
			}
		}
	}

	/**
	 * Depends on validCards already being filled. With no valid cards, neither the adapter nor the
	 * edit button is set up, so cardAdapter stays null; onDestroy checks for that.
	 */
	private void setupCardList() {
		if (!TextUtils.isEmpty(upgradeGuide)) {
			this.showAlertDialog(this, null, upgradeGuide, getString(R.string.general_button_ok), null, null, null, null, null, false);
		}
		validCardCount = validCards.size();

		if (validCardCount == 0) {
			TextView noCardView = (TextView)findViewById(R.id.getlist_result);
			noCardView.setVisibility(View.VISIBLE);
		} else {
			cardListView = (ListView) findViewById(R.id.listview_prepaid_card_list);
			cardAdapter = new CardListAdapter(this);

			cardListView.setAdapter(cardAdapter);	

			ImageButton editBtn = (ImageButton)findViewById(R.id.giftcard_editbtn);
			editBtn.setVisibility(View.VISIBLE);
			editBtn.setOnClickListener(editClickListener);
		}
	}

	/**
	 * Forwards the unfiltered lists, not validCards, so the edit screen receives cards of every
	 * status. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing edit screen in the
	 * task instead of stacking a second one.
	 */
	private View.OnClickListener editClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(MyCardsListMainActivity.this, MyCardsListEditActivity.class);

			intent.putExtra("STORED_CARD_ID_LIST", storedCardIds);
			intent.putExtra("STORED_IMAGE_LIST", storedImages);
			intent.putExtra("CARD_ID_LIST", cardIds);
			intent.putExtra("PAN_LIST", pans);
			intent.putExtra("PIN_LIST", pins);
			intent.putExtra("CATALOG_ID_LIST", catalogIds);
			intent.putExtra("IMAGE_LIST", images);
			intent.putExtra("BARCODE_LIST", barcodes);
			intent.putExtra("REGISTRATION_STATUS_LIST", registrationStatuses);
			intent.putExtra("VALID_STATUS_LIST", validStatuses);
			intent.putExtra("BUYER_USERNAME_LIST", buyerUsernames);
			intent.putExtra("BALANCE_LIST", balances);
			intent.putExtra("BALANCE_DATETIME_LIST", balanceDateTimes);
			intent.putExtra("IS_GIFT_LIST" , giftFlags);
			intent.putExtra("SENDER_NAME_LIST", senderNames);
			intent.putExtra("SEND_DATETIME_LIST", sendDateTimes);
			intent.putExtra("AMOUNT_LIST", amounts);
			intent.putExtra("MESSAGE_LIST", messages);
			intent.putExtra("THANKYOU_MESSAGE_LIST" , thankYouMessages);

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			goToActivity(intent);
		}
	};

	@Override
	protected void onProcessPositive(JobResult r) {
		logger.debug("onProcessPositive");
		r.getType();
	}

	@Override
	protected boolean hasMenuBar() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult r) {
		logger.debug("onProcessNagative");
		r.getType();
		handleNegativeResult(r);
		return true;
	}

	/**
	 * requestWindowFeature has to come before setContentView. Loading the cards must then precede
	 * initApp, which builds the list from them.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_list_main);

		logger.debug("Called onCreate");
		showTitle(getString(R.string.mycard_mycardslistmain_title_01));

		loadCardsFromIntent();	
		initApp();
	}

	/**
	 * Adapter over validCards: position i indexes validCards directly, and getItem and getItemId
	 * both return the position itself rather than a card.
	 */
	private class CardListAdapter extends BaseAdapter
	{
		private Context context;
		private LayoutInflater inflater;

		/**
		 * Weak references to every row inflated, so onDestroy can recycle them without holding
		 * them in memory; the list grows by one on each getView call.
		 */
		private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();

		public CardListAdapter(Context c)
		{
			context = c;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * A reference whose view has already been collected passes null to ViewRecycler.recycle.
		 */
		public void recycleViews()
		{
			for(WeakReference<View> v : viewRefs)
			{
				ViewRecycler.recycle(v.get());
			}
		}

		@Override
		public int getCount()
		{
			return validCards.size();
		}

		@Override
		public Object getItem(int i)
		{
			return i;
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		/**
		 * Inflates a fresh row on every call and ignores convertView.
		 */
		@Override
		public View getView(int i, View convertView, ViewGroup parent)
		{
			logger.debug("getView position : " + i);
			View cardView = null;
			TextView cardNumberView = null;
			ImageView cardImage = null;
			TextView cardBalanceView = null;

			cardView = inflater.inflate(R.layout.list_prepaid_card_nocheck, parent, false);

			if(cardView == null) {
				logger.debug("view is null");
			}

			cardImage = (ImageView)cardView.findViewById(R.id.image_card);
			if(cardImage == null) {
				logger.debug("ivCardImage is null");
			}

			// Cards that are UNREGISTERED or REGISTERED_BY_OTHER take their image ID from the
			// storedCards entry with the same card ID, and img_url stays empty if none matches.
			// Other cards use their own image ID. For example, client ID "c1" and image ID "42"
			// give "c1/download/prepaidcard/42_thumb_android.png".
			String img_url = "";
			if (validCards.get(i).getRegStatus().equals("UNREGISTERED") || validCards.get(i).getRegStatus().equals("REGISTERED_BY_OTHER")) {
				for (int j = 0; j < storedCards.size(); j++) {
					if (storedCards.get(j).getCardId().equals(validCards.get(i).getCardId())){
						img_url = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + storedCards.get(j).getImageId() + "_thumb_android.png";
						break;
					}
				}
			} else {
				img_url = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + validCards.get(i).getImageId() + "_thumb_android.png";
			}

			// The URL is set as the view's tag before loading starts; any exception from loading
			// is caught, so the row is still returned without its image.
			cardImage.setTag(img_url);
			try
			{
				imageManager.loadImage(img_url, cardImage);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			cardBalanceView = (TextView)cardView.findViewById(R.id.txt_balance);
			cardBalanceView.setText(DateUtils.formatAmount(validCards.get(i).getBalance()));

			cardNumberView = (TextView)cardView.findViewById(R.id.txt_card_number);			

			// Shows the first 12 PAN characters in groups of four and masks the rest, so
			// 1234567890123456 becomes "1234 5678 9012 ****". The PAN must hold at least 12
			// characters or substring throws.
			String pan = validCards.get(i).getPan();
			String cardNo = pan.substring(0, 4) + " " + pan.substring(4, 8) + " " + pan.substring(8, 12) + " ****";
			cardNumberView.setText(cardNo);

			viewRefs.add(new WeakReference<View>(cardView));
			return cardView;
		}
	}

	@Override
	public void onDestroy() {
		if(cardAdapter != null)
			cardAdapter.recycleViews();
		
		super.onDestroy();
		logger.debug("Called onDestroy");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();
		LoyaltyOfferManager.getInstance().unregisterListener();
		LoyaltyCertificateManager.getInstance().unregisterListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		super.selectMenuButton(R.id.id_button_menu_mycards);
		updateMenuBadges();
		
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {			
			@Override
			public void onDownloadStart() {
				logger.debug("Listener :  onStarted");
			}

			@Override
			public void onDownloadDone(int result) {
				logger.debug("Listener :  onComplete" + result);
				if(result == 0)
				{
					updateMenuBadges();
				}
			}
		});

		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {
			
			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onDownloadComplete(int result) {
				if(result == 0)
				{
					updateMenuBadges();
				}
			}
		});

		LoyaltyOfferManager.getInstance().registerListener(new DownloadListener() {			
			@Override
			public void onStart() {
				logger.debug("Listener :  onStarted");	
			}

			@Override
			public void onComplete(int result) {
				logger.debug("Listener :  onComplete" + result);
				if(result == 0)
				{
					updateMenuBadges();
				}
			}
		});
		LoyaltyCertificateManager.getInstance().registerListener(new DownloadListener() {
			@Override
			public void onStart() {
				logger.debug("Listener :  onStarted");
			}

			@Override
			public void onComplete(int result) {
				logger.debug("Listener :  onComplete" + result);
				if(result == 0)
				{
					updateMenuBadges();
				}
			}
		});
	}	
}
