package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.PaymentCardListRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * One-time reload of the card chosen on My Cards: the user picks one of the catalog's amounts or
 * another amount within MIN_AMOUNT..MAX_AMOUNT, sees the balance before and after, then pays as
 * in the purchase screen (saved credit cards, adding one, or a guest checkout).
 */
public class MyCardsReloadActivity extends BaseActivity {

	private static Logger logger = new Logger(MyCardsReloadActivity.class.getSimpleName());

	// Request codes
	private static final int REQUEST_OTHER_AMOUNT = 0;
	private static final int REQUEST_LOGIN = 1;
	private static final int REQUEST_SUBSEQUENT_LOGIN = 2;

	// A login older than five minutes is confirmed again before the saved cards are shown.
	private static final long IMPLICIT_LOGIN_MS = 300000L;

	private String cardId;
	private String cardNumber;
	private String pin;
	private String minAmount;
	private String maxAmount;
	private String fee;
	private String registrationStatus;
	private String balance;
	private String imageId;

	private ArrayList<String> amountValues = new ArrayList<String>();
	private int selectedAmount = 0;

	private Button[] amountButtons;
	private TextView otherAmountText;
	private TextView reloadAmountText;
	private TextView newBalanceText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycards_reload_card);

		readCardExtras();
		initViews();

		logger.debug("Called onCreate");
	}

	private void readCardExtras() {
		Intent intent = getIntent();
		cardId = intent.getStringExtra("CARD_ID");
		cardNumber = intent.getStringExtra("CARD_NUMBER");
		pin = intent.getStringExtra("PIN");
		maxAmount = intent.getStringExtra("MAX_AMOUNT");
		minAmount = intent.getStringExtra("MIN_AMOUNT");
		fee = intent.getStringExtra("FEE");
		registrationStatus = intent.getStringExtra("REGISTRATION_STATUS");
		balance = intent.getStringExtra("BALANCE");
		imageId = intent.getStringExtra("IMAGE_ID");

		String amounts = intent.getStringExtra("AMOUNT");
		if (!TextUtils.isEmpty(amounts)) {
			StringTokenizer st = new StringTokenizer(amounts, ",");
			while (st.hasMoreTokens()) {
				amountValues.add(st.nextToken().trim());
			}
		}
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText(getString(R.string.mycard_reload_title_01));
		title.setVisibility(View.VISIBLE);

		ImageView cardImage = (ImageView) findViewById(R.id.image_card);
		String url = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + imageId
				+ "_thumb_android.png";
		cardImage.setTag(url);
		imageLoader.loadImage(url, cardImage);

		((TextView) findViewById(R.id.txt_card_number)).setText(cardNumber);
		((TextView) findViewById(R.id.txt_previous_balance)).setText(DateUtils.formatCurrency(balance));
		reloadAmountText = (TextView) findViewById(R.id.txt_reload_amount);
		newBalanceText = (TextView) findViewById(R.id.txt_new_balance);

		int[] buttonIds = { R.id.btn_card_amount_1, R.id.btn_card_amount_2, R.id.btn_card_amount_3,
				R.id.btn_card_amount_4 };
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
		else
			showAmounts();

		Button nextButton = (Button) findViewById(R.id.id_button_mid);
		nextButton.setText(getString(R.string.general_button_next));
		nextButton.setOnClickListener(nextClickListener);
		nextButton.setVisibility(View.VISIBLE);
	}

	private void selectAmount(int position) {
		for (int i = 0; i < amountButtons.length; i++) {
			amountButtons[i].setSelected(i == position);
		}

		if (position >= 0 && position < amountValues.size()) {
			otherAmountText.setText(null);
			selectedAmount = Integer.parseInt(amountValues.get(position));
		}
		showAmounts();
	}

	private void setOtherAmount(int amount) {
		selectedAmount = amount;
		otherAmountText.setText("$" + Integer.toString(amount) + ".00");
		selectAmount(-1);
	}

	/**
	 * Shows the chosen amount and the balance it gives: "10.50" and 25 show $25.00 and $35.50. A
	 * balance that is no number leaves the new balance empty.
	 */
	private void showAmounts() {
		reloadAmountText.setText(DateUtils.formatCurrency(String.valueOf(selectedAmount)));
		try {
			double newBalance = Double.parseDouble(balance) + selectedAmount;
			newBalanceText.setText(DateUtils.formatCurrency(Double.toString(newBalance)));
		} catch (RuntimeException e) {
			newBalanceText.setText("");
		}
	}

	private View.OnClickListener otherAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyCardsReloadActivity.this, PurchasePrepaidCardAmountActivity.class);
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
			if (selectedAmount <= 0)
				return;

			if (!ApplicationContext.hasSession()) {
				moveToActivityForResult(new Intent(MyCardsReloadActivity.this, LoginForPaymentCardActivity.class),
						REQUEST_LOGIN);
			} else if (System.currentTimeMillis() - ApplicationContext.getSettings().getLastLoginSync() > IMPLICIT_LOGIN_MS) {
				moveToActivityForResult(new Intent(MyCardsReloadActivity.this,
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

	/**
	 * The saved-cards screen reads the card number as PAN; the billing screens read it as
	 * CARD_NUMBER when they are not given saved-card fields.
	 */
	private Intent buildReloadIntent(Class<?> target) {
		Intent intent = new Intent(this, target);
		intent.putExtra("PAYMENT_TYPE", "RELOAD");
		intent.putExtra("CARD_ID", cardId);
		intent.putExtra("PAN", cardNumber);
		intent.putExtra("PIN", pin);
		intent.putExtra("REGISTRATION_STATUS", registrationStatus);
		intent.putExtra("IMAGE_ID", imageId);
		intent.putExtra("BALANCE", balance);
		intent.putExtra("SELECTED_AMOUNT", String.valueOf(selectedAmount));
		intent.putExtra("FEE", fee);
		return intent;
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
				intent = buildReloadIntent(BillingInformationForUserActivity.class);
				intent.putExtra("CARD_NUMBER", cardNumber);
				intent.putExtra("PAYMENT_INFO_STATUS", "EMPTY");
				intent.putExtra("NO_CREDIT_CARDS", true);
				intent.putExtra("BILLING_TYPE", "ADDING");
			} else {
				intent = buildReloadIntent(MyCreditCardsActivity.class);
				PurchasePrepaidCardCatalogActivity.putPaymentCards(intent, cards);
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
				Intent intent = buildReloadIntent(BillingInformationForGuestActivity.class);
				intent.putExtra("CARD_NUMBER", cardNumber);
				moveToActivity(intent);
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
}
