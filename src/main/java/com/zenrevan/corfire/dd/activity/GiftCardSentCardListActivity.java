/*
 * Shows the gift cards the user has sent as a list, with an edit mode for deleting entries and a
 * per-row toggle that expands the personal message. onCreate reads the intent extras, builds the
 * layout and enqueues the list request. onProcessPositive and onProcessNegative take the job
 * results, drop records whose approver is "REMOVED" and refresh the inner SentCardAdapter. The
 * activity and that adapter share sentCards, expandedStates, editMode and thumbnailCache, and
 * getView reads all four each time it binds a row. Deleting a card goes through a confirmation
 * dialog that stores the row's card ID and position, then a removal request, then a local list
 * removal on success.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.ReportRecord;
import com.zenrevan.corfire.dd.request.GetSentGiftCardRequest;
import com.zenrevan.corfire.dd.request.RemoveSentGiftCardRequest;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 선물카드 보낸 카드 목록 Activity
 */
public class GiftCardSentCardListActivity extends BaseActivity implements ClickActionListener {

	private static Logger logger = new Logger(GiftCardSentCardListActivity.class.getSimpleName());

	/**
	 * Non-static inner adapter built with the activity. getCount, getItem and getView read the
	 * activity's current sentCards field rather than holding their own copy.
	 */
	SentCardAdapter adapter = new SentCardAdapter();

	/** 리스트 */
	private ListView sentCardListView;

	/** 핸들러 */
	private Handler handler;

	/** 편집모드 */
	private Boolean editMode = false;

	
	/** 팝업 액션정의 */
	private static final int ACTION_REMOVE_CARD = 1;

	/** 저장될 액션 */
	private int pendingAction = -1;

	/** 선택 카드 ID */
	private String selectedCardId = null;

	/** 선택 카드 POS */
	private int selectedPosition = -1;

	/** MyGiftCard 경유 지정용 */
	private boolean fromMyGiftCard = false;

	/** 프로모션 메세지 */
	private String promotionMessage = "";

	/** 보낸 카드정보 */
	private ArrayList<ReportRecord> sentCards = new ArrayList<ReportRecord>();

	private ArrayList<ReportRecord> cardItems = new ArrayList<ReportRecord>();

	/**
	 * One Boolean per list position, true when that row shows its full message. getView reads and
	 * writes it by position, so it needs an entry for every displayed position, or get and set
	 * throw IndexOutOfBoundsException.
	 */
	private ArrayList<Boolean> expandedStates = new ArrayList<Boolean>();

	/** 썸네일 캐쉬 */
	private Hashtable<String, Bitmap> thumbnailCache;

	/** 날짜파싱용 */
	private SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

	/** 날짜출력용 */
	private SimpleDateFormat displayFormat = new SimpleDateFormat("MM/dd/yyyy");

	/**
	 * Parses text in the form "yyyy-MM-dd HH:mm:ss" followed by an RFC 822 zone offset such as
	 * +0900, and prints it as month/day/year. Text that doesn't match throws ParseException, which
	 * getView catches, leaving the date text null.
	 */
	private String formatDate(String date) throws ParseException {
		Date sourceDate = parseFormat.parse(date);
		String ret = displayFormat.format(sourceDate);
		return ret;
	}

	/**
	 * Copies the record's fields into extras under the keys the detail screen reads. getTitle is
	 * the card ID that removal also uses, getNotes is passed as the recipient phone and getTotal
	 * as the recipient email, which are the same getters getView picks for SMS and EMAIL rows. The
	 * position comes straight from the row click, so it indexes sentCards.
	 */
	private void openDetail(int position) {
		Intent intent = new Intent(GiftCardSentCardListActivity.this, GiftCardSentCardDetailInfoActivity.class);
		logger.debug("arSentGiftCardInfo.size()" + sentCards.size());

		intent.putExtra("GIFTCARD_SENT_RECIPIENT_NAME", sentCards.get(position).getCurrency());
		intent.putExtra("GIFTCARD_SENT_DATE", sentCards.get(position).getPriority());
		intent.putExtra("GIFTCARD_SENT_AMOUNT", sentCards.get(position).getAuthor());
		intent.putExtra("GIFTCARD_SENT_TO", sentCards.get(position).getCurrency());
		intent.putExtra("GIFTCARD_SENT_MESSAGE", sentCards.get(position).getCategory());
		intent.putExtra("GIFTCARD_SENT_STATUS", sentCards.get(position).getReviewer());
		intent.putExtra("GIFTCARD_SENT_RECIPIENT_PHONE", sentCards.get(position).getNotes());
		intent.putExtra("GIFTCARD_CARD_ID", sentCards.get(position).getTitle());
		intent.putExtra("GIFTCARD_SEND_TYPE", sentCards.get(position).getPeriod());
		intent.putExtra("GIFTCARD_SENT_RECIPIENT_EMAIL", sentCards.get(position).getTotal());

		intent.putExtra("GIFTCARD_SENT_CARD_IMAGEID", sentCards.get(position).getSummary());
		intent.putExtra("GIFTCARD_SENT_SENDER_NAME", sentCards.get(position).getReference());
		intent.putExtra("GIFTCARD_SENT_SENDER_EMAIL", sentCards.get(position).getComment());
		intent.putExtra("PROMOTION_MESSAGE", promotionMessage);


		launchActivity(intent);
	}

	/** 수정 버튼 */
	private View.OnClickListener editClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			setEditMode(true);
		}
	};

	/** 완료버튼클릭 */
	private View.OnClickListener doneClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			setEditMode(false);
		}
	};

	/** 확장 버튼 */
	View.OnClickListener expandClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// The position is the tag set on the message layout in getView. invalidateViews makes
			// every visible row rebind, and the flag flipped here decides whether that rebind
			// shows the full message or the collapsed title.
			int position = (Integer) view.getTag();
			sentCardListView.invalidateViews();
			expandedStates.set(position, !expandedStates.get(position).booleanValue());

		}
	};

	/**
	 * 편집모드설정
	 * 
	 * @param edit
	 */
	private void setEditMode(boolean edit) {
		// The views are looked up again on every call, so this works only after setContentView has
		// run in setupLayout.
		final RelativeLayout naviArea = (RelativeLayout) findViewById(R.id.navi_area);
		final RelativeLayout buttonArea = (RelativeLayout) findViewById(R.id.button_area);

		final Button centerButton = (Button) findViewById(R.id.id_button_mid);
		final ImageButton editButton = (ImageButton) findViewById(R.id.giftcard_editbtn);

		// Entering edit mode hides the navigation area, shows the bottom area with its centre
		// button labelled OK and wired to doneClickListener, and hides the edit button. The
		// invalidate makes getView show the remove buttons and fold every message.
		if (edit) {
			naviArea.setVisibility(View.GONE);
			buttonArea.setVisibility(View.VISIBLE);
			centerButton.setText(getString(R.string.general_button_ok));
			centerButton.setOnClickListener(doneClickListener);
			centerButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(editClickListener);
			editButton.setVisibility(View.GONE);
			editMode = true;
			sentCardListView.invalidateViews();
		} else {
			naviArea.setVisibility(View.VISIBLE);
			buttonArea.setVisibility(View.GONE);
			centerButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editMode = false;

			// Leaving edit mode resets every expansion flag, so all messages come back folded.
			for (int i = 0; i < expandedStates.size(); i++) {
				expandedStates.set(i, false);
			}

			sentCardListView.invalidateViews();
		}
	}

	/** 삭제버튼클릭 */
	private View.OnClickListener removeClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// The negative button, labelled OK, sends the removal for selectedCardId. The positive
			// button, labelled Cancel, only dismisses the dialog.
			final AlertDialog.Builder adb = new AlertDialog.Builder(GiftCardSentCardListActivity.this);

			adb.setTitle(getString(R.string.giftcard_sentcardlist_popup_title_02));
			adb.setMessage(getString(R.string.giftcard_sentcardlist_popup_text_02));

			adb.setNegativeButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 카드 삭제 요청으로...
					requestRemoveCard(selectedCardId);
				}
			});

			adb.setPositiveButton(getString(R.string.general_button_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			adb.show();

			// 버튼의 tag 로 전달 받은 position 을 얻어 낸다.
			int position = (Integer) view.getTag();

			logger.debug("removeClickListener" + position);
			// The tag is the row position set in getView. The card ID and position are stored
			// after show() returns, and a dialog button can only be tapped later on the UI thread,
			// so both are set before requestRemoveCard reads them.
			selectedCardId = sentCards.get(position).getTitle();
			// Kept so the removal success branch of onProcessPositive can delete this row from
			// sentCards without fetching the list again.
			selectedPosition = position;
		}
	};

	/** 삭제요청 */
	private void requestRemoveCard(String cardId) {
		// Shows a progress dialog and enqueues the removal job. The request carries only the card
		// ID, and the local list changes only in the success branch for result type 35.
		logger.debug("sendRequest2Server");
		RemoveSentGiftCardRequest request = new RemoveSentGiftCardRequest();

		progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);

		request.setCardId(cardId);
		JobScheduler.getInstance().enqueue(request, jobHandler);
	}

	/**
	 * From My Gift Card 인지 판단한다
	 */
	private void checkFromMyGiftCard() {
		// Only the exact value "MYGIFTCARD" sets the flag. A missing or empty extra leaves it
		// false. The flag decides where the back key goes in onKeyDown.
		String s = getIntent().getStringExtra("GOTO_NEXT");
		if (!TextUtils.isEmpty(s)) {
			if (s.equals("MYGIFTCARD")) {
				fromMyGiftCard = true;
			}
		}
	}

	/** 화면생성 */
	private void setupLayout() {
		// The layout must be set before any findViewById. setupListView must run before getView or
		// setEditMode, because both use sentCardListView and thumbnailCache.
		setContentView(R.layout.giftcard_sent_card_list);

		final RelativeLayout naviArea = (RelativeLayout) findViewById(R.id.navi_area);
		final RelativeLayout buttonArea = (RelativeLayout) findViewById(R.id.button_area);

		naviArea.setVisibility(View.VISIBLE);
		buttonArea.setVisibility(View.GONE);

		setupTitleBar();
		setupListView();
	}

	/** 타이틀바 */
	private void setupTitleBar() {
		final TextView title = (TextView) findViewById(R.id.titleText);
		title.setText(getString(R.string.giftcard_sentcardlist_title_01));
		title.setVisibility(View.VISIBLE);

		final ImageButton buttonEdit = (ImageButton) findViewById(R.id.giftcard_editbtn);
		buttonEdit.setOnClickListener(editClickListener);
		buttonEdit.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 리스트 초기화
	 */
	private void setupListView() {
		// Created here, read in getView, filled through imageDownloader.loadImage, and each bitmap
		// recycled in onDestroy.
		thumbnailCache = new Hashtable<String, Bitmap>();
		sentCardListView = (ListView) findViewById(R.id.giftcard_sent_listview);
		sentCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openDetail(position);
			}
		});
		sentCardListView.setAdapter(adapter);
		// Starts empty. The list result adds one entry per card.
		expandedStates.clear();
	}
	 

	/** 카드리스트요청 */
	private void requestCardList() {
		logger.debug("requestGiftCardList2Server");
		GetSentGiftCardRequest request = new GetSentGiftCardRequest();

		progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);

		JobScheduler.getInstance().enqueue(request, jobHandler);
	}

	@Override
	public void onClickItem(View view, String item) {
		logger.debug("onClickPositive");
		// Acts only when pendingAction equals ACTION_REMOVE_CARD, and then resends the removal for
		// the stored card ID. Any other value is ignored.
		switch (pendingAction) {
		case ACTION_REMOVE_CARD:
			requestRemoveCard(selectedCardId);
			break;
		}
	}

	/** 성공처리 */
	@Override
	protected void onProcessPositive(JobResult result) {
		logger.debug("onProcessPositive");
		// The result type picks the branch: 31 carries the card list payload and 35 follows a
		// removal.
		switch (result.getType()) {
		// 보낸 카드 목록
		case 31:
			// The adapter reads the sentCards field on every call, so replacing the list here and
			// notifying the adapter below lets the next layout pick it up.
			sentCards = (ArrayList<ReportRecord>) result.getPayload();

			// Removing shifts the later items left, so i steps back to recheck the same index. For
			// example, with [REMOVED, REMOVED, kept], both removals happen at index 0 and the kept
			// record ends up alone at index 0.
			for (int i = 0; i < sentCards.size(); i++) {
				if (sentCards.get(i).getApprover().equals("REMOVED")) {
					sentCards.remove(i);
					i--;
				}
			}

			// Adds one false flag per remaining card so getView's lookups by position stay in
			// range.
			for (int i = 0; i < sentCards.size(); i++) {
				expandedStates.add(Boolean.valueOf(false));
			}

			// 받은 카드 목록이 없을 시
			if (sentCards.size() == 0) {
				// With nothing left to show, the result text view shows the empty-list message
				// instead.
				final TextView emptyView = (TextView) findViewById(R.id.getlist_result);
				emptyView.setText(getString(R.string.giftcard_sentcardlist_text_02));
				emptyView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			break;

		// 보낸 카드 삭제
		case 35:
			// After a successful removal, the user is told, then the row at selectedPosition is
			// dropped locally and the adapter is refreshed.
			final AlertDialog.Builder adb = new AlertDialog.Builder(GiftCardSentCardListActivity.this);
			adb.setTitle(getString(R.string.giftcard_sentcardlist_popup_title_01));
			adb.setMessage(getString(R.string.giftcard_sentcardlist_popup_text_01));

			adb.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			adb.show();

			sentCards.remove(this.selectedPosition);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected boolean isHomeScreen() {
		return true;
	}

	/** 실패 처리 */
	@Override
	protected boolean onProcessNegative(JobResult result) {
		// For a failed list request, the same text view used for the empty list shows an error
		// message. Every failure, of any type, is then passed to handleJobError.
		logger.debug("onProcessNagative");

		switch (result.getType()) {
		// 보낸 카드 목록
		case 31:
			TextView emptyView = (TextView) findViewById(R.id.getlist_result);
			emptyView.setText(getString(R.string.giftcard_sentcardlist_text_03));
			emptyView.setVisibility(View.VISIBLE);
			break;
		}

		handleJobError(result);
		return true;
	}

	@Override
	public void onClickNegative(View view) {
		logger.debug("onClickNeutral");
	}

	@Override
	public void onClickNeutral(View view) {
		logger.debug("onClickNeutral");
	}

	/** Create Sent Card List Activity */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra becomes "", so openDetail always forwards a non-null promotion message.
		promotionMessage = getIntent().getStringExtra("PROMOTION_MESSAGE");
		promotionMessage = (promotionMessage == null) ? "" : promotionMessage;
		checkFromMyGiftCard();
		setupLayout();
		// The list branch of onProcessPositive assigns a new list to sentCards rather than filling
		// this one, so this clear only empties the initial list.
		requestCardList();
		sentCards.clear();
		// A Handler created here binds to the looper of the thread running onCreate. Any message
		// sent to it just refreshes the adapter.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				adapter.notifyDataSetChanged();
			}
		};
	}

	/** Destroy Sent Card List Activity */
	@Override
	public void onDestroy() {
		logger.debug("------------>onDestroy");

		// 썸네일 정리
		Enumeration<Bitmap> eb = thumbnailCache.elements();
		// Recycles every cached thumbnail and then empties the cache, so none of these bitmaps may
		// be drawn afterwards.
		while (eb.hasMoreElements()) {
			Bitmap bm = eb.nextElement();
			if (bm != null) {
				bm.recycle();
			}
		}
		thumbnailCache.clear();

		// BaseAdapter View 해재
		if (adapter != null) {
			// Hands each weakly held row view that the adapter returned to ViewRecycler.
			adapter.recycleViews();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back is handled here and does not reach the base class handler; other keys go to it.
		switch (keyCode) {
		// Back is always consumed. In edit mode it only leaves edit mode. Otherwise it either
		// restarts HomeActivity with CLEAR_TOP and stored-card extras before ending, when the
		// screen came from MyGiftCard, or simply ends this activity.
		case KeyEvent.KEYCODE_BACK:
			if (editMode) {
				setEditMode(false);
			} else {

				if (fromMyGiftCard) {
					logger.debug("mycard key back : start home activity...");
					Intent intent = new Intent(this, HomeActivity.class);
					intent.putExtra("START_TYPE", "STORED");
					intent.putExtra("CARD_ID", "FIRST");
					intent.putExtra("SELF_KILL", false);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchActivity(intent);
					endActivity();
				} else {

					endActivity();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Activity 정지를 고려한 기존 등록된 Manager 해지
	 */
	@Override
	public void onPause() {
		// The listeners registered in onResume are removed here, so download callbacks reach this
		// screen only while it is in the foreground.
		super.onPause();

		// 등록되었던 Listener 해지
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();
	}

	/**
	 * Acttivity 시작시각 Manager 등록
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Marks the gifting menu entry as selected and redraws the menu.
		super.setSelectedMenu(R.id.id_button_menu_gifting);
		refreshMenu();

		// A fresh formatter pair is built on each resume, and formatDate uses whichever pair is
		// current.
		parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		displayFormat = new SimpleDateFormat("MM/dd/yyyy");

		// CouponDownloader 활용을 위해 Listener 설정
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {
			@Override
			public void onDownloadStart() {
				logger.debug("Listener :  onStarted");
			}

			@Override
			public void onDownloadDone(int response_code) {
				logger.debug("Listener :  onComplete" + response_code);
				// Only a response code of 0 refreshes the menu. Any other code is just logged.
				if (response_code == 0) {
					refreshMenu();
				}
			}
		});

		// MarketingMsgManager 활용을 위해 Listener 설정
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {
			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onDownloadComplete(int response_code) {
				// Same rule as the coupon listener, a menu refresh only on code 0, but without
				// logging.
				if (response_code == 0) {
					refreshMenu();
				}
			}
		});

		logger.debug("Called onResume");
	}

	static final class SentCardExtras {
		public String extraKey;
		public String extraLabel;
		public String extraValue;
	}

	/**
	 * Adapter
	 * 
	 */
	private final class SentCardAdapter extends BaseAdapter {

		/**
		 * One weak reference is appended on every getView call, including rebinds of the same
		 * view, so entries can repeat. A reference whose view has been collected returns null from
		 * get.
		 */
		private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();

		public void recycleViews() {
			for (WeakReference<View> wview : recycledViews) {
				View v = wview.get();
				ViewRecycler.recycle(v);
			}
		}

		public int getCount() {
			return sentCards.size();
		}

		public Object getItem(int position) {
			return sentCards.get(position);
		}

		public long getItemId(int position) {
			// The row position doubles as the item ID, so IDs shift whenever a card is removed
			// from the list.
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;

			// A view is inflated only when none is offered for reuse, and the holder rides on the
			// view's tag. Child views are still looked up on every bind.
			if (view == null) {
				holder = new ViewHolder();

				view = getLayoutInflater().inflate(R.layout.giftcard_sent_item, parent, false);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// 삭제버튼
			final Button remove_image = (Button) view.findViewById(R.id.remove_image);
			final ImageView null_image = (ImageView) view.findViewById(R.id.null_image);
			// In edit mode the remove button replaces the placeholder image and carries its row
			// position as the tag that removeClickListener reads.
			if (editMode) {
				remove_image.setVisibility(View.VISIBLE);
				null_image.setVisibility(View.GONE);

				remove_image.setOnClickListener(removeClickListener);
				remove_image.setTag(position);
			} else {
				remove_image.setVisibility(View.GONE);
				null_image.setVisibility(View.VISIBLE);
			}

			// 썸네일
			final ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);

			// View or 2nd text
			final TextView date = (TextView) view.findViewById(R.id.sentgift_date);
			final TextView to = (TextView) view.findViewById(R.id.sentgift_to);
			final TextView emailTitle = (TextView) view.findViewById(R.id.title_email);
			final TextView email = (TextView) view.findViewById(R.id.sentgift_email);
			final TextView amount = (TextView) view.findViewById(R.id.sentgift_amount);

			// Payment Status
			final TextView paymentTxt = (TextView) view.findViewById(R.id.status_payment_txt);
			final ImageView paymentIcon = (ImageView) view.findViewById(R.id.status_payment_received);
			paymentTxt.setText(getString(R.string.giftcard_sentcardlist_label_01));

			// Sent Status
			final TextView sentTxt = (TextView) view.findViewById(R.id.status_sentgift_txt);
			final ImageView sentIcon = (ImageView) view.findViewById(R.id.status_gift_sent);
			sentTxt.setText(getString(R.string.giftcard_sentcardlist_label_02));

			// Received Status
			final TextView rcvdTxt = (TextView) view.findViewById(R.id.status_gift_claimed_txt);
			final ImageView rcvdIcon = (ImageView) view.findViewById(R.id.status_gift_claimed);
			rcvdTxt.setText(getString(R.string.giftcard_sentcardlist_label_03));

			// Personalized Message
			final RelativeLayout messageLayout = (RelativeLayout) view.findViewById(R.id.message_layout);
			final ImageView messageImage = (ImageView) view.findViewById(R.id.image_message);
			final TextView messageTitle = (TextView) view.findViewById(R.id.text_message_title);
			final ImageView expandImage = (ImageView) view.findViewById(R.id.icon_expand);

			final ImageView expandImageBlank1 = (ImageView) view.findViewById(R.id.blank_image1);
			final ImageView expandImageBlank2 = (ImageView) view.findViewById(R.id.blank_image2);
			final ImageView expandImageBlank3 = (ImageView) view.findViewById(R.id.blank_image3);

			ReportRecord card = sentCards.get(position);

			// thumbnail 을 다운받아 썸네일을 생성한다.
			String url = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + card.getSummary() + "_thumb_android" + ".png";
			thumbnailView.setTag(url);
			final Bitmap bm = thumbnailCache.get(url);

			if (bm != null) {
				thumbnailView.setImageBitmap(bm);
			} else {
				try {
					imageDownloader.loadImage(url, thumbnailView, thumbnailCache);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String sDate = null;
			try {
				// A parse failure leaves sDate null, and that null is what the date view gets.
				sDate = formatDate(card.getPriority());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			date.setText(sDate);
			to.setText(card.getCurrency());

			// gift card 구분에 따른 별도 표시처리
			if (card.getPeriod().equals("SMS")) {
				emailTitle.setText(getString(R.string.giftcard_sentcardlist_label_04) + ":");
				email.setText(card.getNotes());
			} else if (card.getPeriod().equals("EMAIL")) {
				emailTitle.setText(getString(R.string.giftcard_sentcardlist_label_05) + ":");
				email.setText(card.getTotal());

			} else {
				emailTitle.setText(getString(R.string.giftcard_sentcardlist_label_06) + ":");
				email.setText(card.getStatus());
			}
			// The amount is the raw author string after a dollar sign, for example "25" prints as
			// the label followed by ": $25".
			amount.setText(getString(R.string.giftcard_sentcardlist_label_07) + ": $" + card.getAuthor());

			// Three-step progress indicator. The step that matches the status gets dark #333333
			// text and the other two grey #999999. CLAIMED ends on the pink done icon, DELIVERED
			// and UNCLAIMED leave the third icon grey, and PENDING and FAILED leave the second and
			// third icons grey.
			if (card.getReviewer().equals("CLAIMED")) // CLAIMED
			{
				paymentTxt.setTextColor(Color.parseColor("#999999"));
				paymentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_start_orange));
				sentTxt.setTextColor(Color.parseColor("#999999"));
				sentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_mid_orange));
				rcvdTxt.setTextColor(Color.parseColor("#333333"));
				rcvdIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_done_pink));
			}
	   // Delivered, unclaimed 
			else if (card.getReviewer().equals("DELIVERED") || card.getReviewer().equals("UNCLAIMED")) // DELIVERED
			{
				paymentTxt.setTextColor(Color.parseColor("#999999"));
				paymentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_start_orange));
				sentTxt.setTextColor(Color.parseColor("#333333"));
				sentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_mid_orange));
				rcvdTxt.setTextColor(Color.parseColor("#999999"));
				rcvdIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_mid_gray));
			}
		   // Pending, failed
			else if (card.getReviewer().equals("PENDING") || card.getReviewer().equals("FAILED")) // PENDING
			{
				paymentTxt.setTextColor(Color.parseColor("#333333"));
				paymentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_start_orange));
				sentTxt.setTextColor(Color.parseColor("#999999"));
				sentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_mid_gray));
				rcvdTxt.setTextColor(Color.parseColor("#999999"));
				rcvdIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_progress_mid_gray));
			}

			// 수정모드에 따라서 expand 버튼의 공간을 제거 or 사용 !
			if (editMode) {
				// Edit mode shows only the third blank spacer. Normal mode shows the first two.
				expandImageBlank1.setVisibility(View.GONE);
				expandImageBlank2.setVisibility(View.GONE);
				expandImageBlank3.setVisibility(View.VISIBLE);

			} else {
				expandImageBlank1.setVisibility(View.VISIBLE);
				expandImageBlank2.setVisibility(View.VISIBLE);
				expandImageBlank3.setVisibility(View.GONE);
			}

			// expand 가 필요하지 않는 경우
			if (TextUtils.isEmpty(card.getSource()) || editMode) {
				// With no message, or in edit mode, the whole message section is hidden and the
				// row's flag is forced to false, so no row stays expanded through edit mode.
				messageLayout.setVisibility(View.GONE);
				messageImage.setVisibility(View.GONE);
				messageTitle.setVisibility(View.GONE);
				expandImage.setVisibility(View.GONE);
				expandedStates.set(Integer.valueOf(position), Boolean.valueOf(false));
			}
			// expand 의 실제처리를 구성한다.
			else {
				// Folded, the title is the placeholder text with "?1" replaced by the recipient
				// value from getCurrency. Expanded, it shows the full message from getSource. A
				// tap on the layout toggles the row through expandClickListener using the position
				// tag.
				messageLayout.setVisibility(View.VISIBLE);

				final boolean expanded = expandedStates.get(Integer.valueOf(position)).booleanValue();
				if (!expanded) {
					messageTitle.setText(getString(R.string.giftcard_sentcardlist_text_01).replace("?1", card.getCurrency()));
					expandImage.setImageDrawable(getResources().getDrawable(R.drawable.button_mgifting_expand));
				} else {
					messageTitle.setText(card.getSource());
					expandImage.setImageDrawable(getResources().getDrawable(R.drawable.button_mgifting_collapse));
				}
				holder.messageLayout = (RelativeLayout) view.findViewById(R.id.message_layout);
				final RelativeLayout nba = (RelativeLayout) view.findViewById(R.id.message_layout);
				nba.setOnClickListener(expandClickListener);
				nba.setTag(position);
				messageImage.setVisibility(View.VISIBLE);
				messageTitle.setVisibility(View.VISIBLE);
				expandImage.setVisibility(View.VISIBLE);
			}

			// BaseAdapter에서 View 반환부의 사용상 유지가 필요한 경우 유지대상 View
			recycledViews.add(new WeakReference<View>(view));
			return view;
		}
	}

	/**
	 * Only messageLayout is assigned, in getView's expand branch.
	 */
	static class ViewHolder {
		ImageView thumbnailView;
		RelativeLayout messageLayout;
	}
}
