package com.zenrevan.corfire.dd.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CustomGallery;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.PaymentCardListRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Buying a new mobile card: the user picks a card design from the catalog's categories and an
 * amount, then pays. The catalog arrives in the CATALOG_* extras that the My Cards, start, login,
 * PIN and landing screens write. A signed-in user goes on to the saved credit cards (or to adding
 * one); without a session the payment login decides between a user and a guest checkout.
 */
public class PurchasePrepaidCardCatalogActivity extends BaseActivity {

	private static Logger logger = new Logger(PurchasePrepaidCardCatalogActivity.class.getSimpleName());

	// Request codes
	private static final int REQUEST_OTHER_AMOUNT = 0;
	private static final int REQUEST_LOGIN = 1;
	private static final int REQUEST_SUBSEQUENT_LOGIN = 2;

	// A login older than five minutes is confirmed again before the saved cards are shown.
	private static final long IMPLICIT_LOGIN_MS = 300000L;

	private String catalogId;
	private String minAmount;
	private String maxAmount;
	private String fee;

	// Parallel category lists, one entry per category
	private ArrayList<String> categoryIds;
	private ArrayList<String> categoryDefaults;
	private ArrayList<String> categoryAll;
	private ArrayList<String> categoryNames;
	// Parallel image lists, one entry per card design
	private ArrayList<String> imageCategoryIds;
	private ArrayList<String> imageIds;

	// Design ids of the category shown in the gallery
	private ArrayList<String> shownImageIds = new ArrayList<String>();
	private ArrayList<String> amountValues = new ArrayList<String>();
	private int selectedImageIndex = 0;
	private int selectedAmount = 0;

	private CustomGallery gallery;
	private DesignAdapter designAdapter;
	private Button categoryButton;
	private Button[] amountButtons;
	private TextView otherAmountText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycards_purchase_card_catalog);

		readCatalogExtras();
		initViews();

		logger.debug("Called onCreate");
	}

	private void readCatalogExtras() {
		Intent intent = getIntent();
		catalogId = intent.getStringExtra("CATALOG_ID");
		maxAmount = intent.getStringExtra("CATALOG_MAX_AMOUNT");
		minAmount = intent.getStringExtra("CATALOG_MIN_AMOUNT");
		fee = intent.getStringExtra("CATALOG_FEE");
		amountValues = splitCsv(intent.getStringExtra("CATALOG_AMOUNT"));

		categoryIds = intent.getStringArrayListExtra("CATALOG_CATEGORY_ID");
		categoryDefaults = intent.getStringArrayListExtra("CATALOG_CATEGORY_DEFAULT");
		categoryAll = intent.getStringArrayListExtra("CATALOG_CATEGORY_ALL");
		categoryNames = intent.getStringArrayListExtra("CATALOG_CATEGORY_NAME");
		imageCategoryIds = intent.getStringArrayListExtra("CATALOG_IMAGE_CATEGORY_ID");
		imageIds = intent.getStringArrayListExtra("CATALOG_IMAGE_ID");

		if (imageIds == null)
			imageIds = new ArrayList<String>();
	}

	private ArrayList<String> splitCsv(String csv) {
		ArrayList<String> list = new ArrayList<String>();
		if (TextUtils.isEmpty(csv))
			return list;

		StringTokenizer st = new StringTokenizer(csv, ",");
		while (st.hasMoreTokens()) {
			list.add(st.nextToken().trim());
		}
		return list;
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText(getString(R.string.mycard_purchaseprepaidcardcatalog_title_01));
		title.setVisibility(View.VISIBLE);

		gallery = (CustomGallery) findViewById(R.id.gallery);
		gallery.setSpacing(15);
		designAdapter = new DesignAdapter(this);
		gallery.setAdapter(designAdapter);
		gallery.setCallbackDuringFling(true);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedImageIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		categoryButton = (Button) findViewById(R.id.id_button_category);
		categoryButton.setOnClickListener(categoryClickListener);

		// The default category is shown first; without categories every design is shown.
		int firstCategory = -1;
		if (categoryIds != null) {
			for (int i = 0; i < categoryIds.size(); i++) {
				if ("Y".equals(categoryDefaults.get(i))) {
					firstCategory = i;
					break;
				}
			}
			if (firstCategory < 0 && categoryIds.size() > 0)
				firstCategory = 0;
		}
		showCategory(firstCategory);

		int[] buttonIds = { R.id.id_button_amount_1, R.id.id_button_amount_2, R.id.id_button_amount_3,
				R.id.id_button_amount_4 };
		amountButtons = new Button[buttonIds.length];
		for (int i = 0; i < buttonIds.length; i++) {
			amountButtons[i] = (Button) findViewById(buttonIds[i]);
			if (i < amountValues.size()) {
				final int position = i;
				amountButtons[i].setText("$" + amountValues.get(i));
				amountButtons[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectAmount(position);
					}
				});
				amountButtons[i].setVisibility(View.VISIBLE);
			} else {
				amountButtons[i].setVisibility(View.GONE);
			}
		}

		otherAmountText = (TextView) findViewById(R.id.txt_card_amount_others);
		String hint = getString(R.string.name_purchasecard_amount_others_hint);
		hint = hint.replace("[MIN]", String.valueOf(minAmount));
		hint = hint.replace("[MAX]", String.valueOf(maxAmount));
		otherAmountText.setHint(hint);
		otherAmountText.setOnClickListener(otherAmountClickListener);

		if (amountValues.size() > 0)
			selectAmount(0);

		Button nextButton = (Button) findViewById(R.id.id_button_mid);
		nextButton.setText(getString(R.string.general_button_next));
		nextButton.setOnClickListener(nextClickListener);
		nextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the gallery with the designs of a category: every design when the category is flagged
	 * "all" (or when there is no category), else the designs whose category id matches.
	 */
	private void showCategory(int index) {
		shownImageIds.clear();
		boolean all = index < 0 || "Y".equals(categoryAll.get(index));
		for (int i = 0; i < imageIds.size(); i++) {
			if (all || categoryIds.get(index).equals(imageCategoryIds.get(i)))
				shownImageIds.add(imageIds.get(i));
		}

		if (index >= 0) {
			categoryButton.setText(categoryNames.get(index));
			categoryButton.setVisibility(View.VISIBLE);
		} else {
			categoryButton.setVisibility(View.GONE);
		}

		selectedImageIndex = 0;
		designAdapter.notifyDataSetChanged();
		gallery.setSelection(0, true);
	}

	private void selectAmount(int position) {
		for (int i = 0; i < amountButtons.length; i++) {
			amountButtons[i].setSelected(i == position);
		}

		if (position >= 0 && position < amountValues.size()) {
			otherAmountText.setText(null);
			selectedAmount = Integer.parseInt(amountValues.get(position));
		}
	}

	private void setOtherAmount(int amount) {
		selectedAmount = amount;
		otherAmountText.setText("$" + Integer.toString(amount) + ".00");
		selectAmount(-1);
	}

	private View.OnClickListener categoryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(PurchasePrepaidCardCatalogActivity.this)
					.setItems(categoryNames.toArray(new String[categoryNames.size()]),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									showCategory(which);
								}
							}).show();
		}
	};

	private View.OnClickListener otherAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PurchasePrepaidCardCatalogActivity.this, PurchasePrepaidCardAmountActivity.class);
			intent.putExtra("MIN_AMOUNT", minAmount);
			intent.putExtra("MAX_AMOUNT", maxAmount);
			moveToActivityForResult(intent, REQUEST_OTHER_AMOUNT);
		}
	};

	/**
	 * Without a session the payment login is asked first; a session whose login is older than
	 * five minutes is confirmed again; otherwise the saved credit cards are fetched right away.
	 */
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (shownImageIds.isEmpty() || selectedAmount <= 0)
				return;

			if (!ApplicationContext.hasSession()) {
				moveToActivityForResult(new Intent(PurchasePrepaidCardCatalogActivity.this,
						LoginForPaymentCardActivity.class), REQUEST_LOGIN);
			} else if (System.currentTimeMillis() - ApplicationContext.getSettings().getLastLoginSync() > IMPLICIT_LOGIN_MS) {
				moveToActivityForResult(new Intent(PurchasePrepaidCardCatalogActivity.this,
						SubsequentLoginForPaymentCardActivity.class), REQUEST_SUBSEQUENT_LOGIN);
			} else {
				requestPaymentCards();
			}
		}
	};

	private void requestPaymentCards() {
		logger.debug("requestPaymentCards");
		PaymentCardListRequest request = new PaymentCardListRequest();
		progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);
		JobScheduler.getInstance().enqueue(request, handler);
	}

	private Intent buildPurchaseIntent(Class<?> target) {
		Intent intent = new Intent(this, target);
		intent.putExtra("PAYMENT_TYPE", "PURCHASE");
		intent.putExtra("CATALOG_ID", catalogId);
		intent.putExtra("CATALOG_IMAGE_ID", shownImageIds.get(selectedImageIndex));
		intent.putExtra("SELECTED_AMOUNT", String.valueOf(selectedAmount));
		intent.putExtra("CATALOG_FEE", fee);
		return intent;
	}

	/**
	 * Puts the saved credit cards as the parallel lists that MyCreditCardsActivity reads: index i
	 * of every list belongs to card i. The reload screen sends its cards the same way.
	 */
	static void putPaymentCards(Intent intent, ArrayList<WideRecord> cards) {
		ArrayList<String> paymentCardId = new ArrayList<String>();
		ArrayList<String> holderName = new ArrayList<String>();
		ArrayList<String> cardType = new ArrayList<String>();
		ArrayList<String> cardNumber = new ArrayList<String>();
		ArrayList<String> expMonth = new ArrayList<String>();
		ArrayList<String> expYear = new ArrayList<String>();
		ArrayList<String> firstName = new ArrayList<String>();
		ArrayList<String> lastName = new ArrayList<String>();
		ArrayList<String> address1 = new ArrayList<String>();
		ArrayList<String> address2 = new ArrayList<String>();
		ArrayList<String> city = new ArrayList<String>();
		ArrayList<String> state = new ArrayList<String>();
		ArrayList<String> zip = new ArrayList<String>();
		ArrayList<String> expired = new ArrayList<String>();
		ArrayList<String> autoReload = new ArrayList<String>();

		for (WideRecord card : cards) {
			paymentCardId.add(card.getPaymentCardId());
			holderName.add(card.getHolderName());
			cardType.add(card.getCardType());
			cardNumber.add(card.getCardNumber());
			expMonth.add(card.getExpMonth());
			expYear.add(card.getExpYear());
			firstName.add(card.getFirstName());
			lastName.add(card.getLastName());
			address1.add(card.getAddress1());
			address2.add(card.getAddress2());
			city.add(card.getCity());
			state.add(card.getState());
			zip.add(card.getZip());
			expired.add(card.getExpired());
			autoReload.add(card.getAutoReload());
		}

		intent.putExtra("PAYMENT_INFO_STATUS", "FULL");
		intent.putExtra("PAYMENTCARD_ID", paymentCardId);
		intent.putExtra("HOLDER_NAME", holderName);
		intent.putExtra("CARD_TYPE", cardType);
		intent.putExtra("CARD_NUMBER", cardNumber);
		intent.putExtra("EXP_MONTH", expMonth);
		intent.putExtra("EXP_YEAR", expYear);
		intent.putExtra("FIRST_NAME", firstName);
		intent.putExtra("LAST_NAME", lastName);
		intent.putExtra("ADDRESS1", address1);
		intent.putExtra("ADDRESS2", address2);
		intent.putExtra("CITY", city);
		intent.putExtra("STATE", state);
		intent.putExtra("ZIP", zip);
		intent.putExtra("EXPIRED", expired);
		intent.putExtra("ISAUTORELOAD", autoReload);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onProcessPositive(JobResult result) {
		switch (result.getType()) {
		case PaymentCardListRequest.REQUEST_TYPE: {
			ArrayList<WideRecord> cards = (ArrayList<WideRecord>) result.getPayload();
			Intent intent;
			if (cards == null || cards.size() == 0) {
				// No saved credit card: the billing screen adds one
				intent = buildPurchaseIntent(BillingInformationForUserActivity.class);
				intent.putExtra("PAYMENT_INFO_STATUS", "EMPTY");
				intent.putExtra("NO_CREDIT_CARDS", true);
				intent.putExtra("BILLING_TYPE", "ADDING");
			} else {
				intent = buildPurchaseIntent(MyCreditCardsActivity.class);
				putPaymentCards(intent, cards);
			}
			moveToActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected boolean onProcessNegative(JobResult result) {
		return handleJobError(result);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		case REQUEST_OTHER_AMOUNT:
			setOtherAmount(data.getIntExtra("AMOUNT_OTHERS", 0));
			break;
		case REQUEST_LOGIN:
			if (data != null && "GUEST".equals(data.getStringExtra("LOGIN_TYPE"))) {
				moveToActivity(buildPurchaseIntent(BillingInformationForGuestActivity.class));
			} else {
				requestPaymentCards();
			}
			break;
		case REQUEST_SUBSEQUENT_LOGIN:
			requestPaymentCards();
			break;
		default:
			break;
		}
	}

	/**
	 * One card design per gallery position, inflated from mycards_catalog_unit and loaded from
	 * <server url>/download/prepaidcard/<image id>.png.
	 */
	private class DesignAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		DesignAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return shownImageIds.size();
		}

		@Override
		public Object getItem(int position) {
			return shownImageIds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null)
				view = inflater.inflate(R.layout.mycards_catalog_unit, parent, false);

			ImageView image = (ImageView) view.findViewById(R.id.image_card);
			String url = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/"
					+ shownImageIds.get(position) + ".png";
			image.setTag(url);
			imageLoader.loadImage(url, image);
			return view;
		}
	}
}
