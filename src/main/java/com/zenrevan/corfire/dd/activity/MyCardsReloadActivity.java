package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

/**
 * One-time reload of the card chosen on My Cards: the user picks one of the catalog's amounts or
 * another amount within MIN_AMOUNT..MAX_AMOUNT, sees the balance before and after, then pays as
 * in the purchase screen (saved credit cards, adding one, or a guest checkout).
 */
public class MyCardsReloadActivity extends AmountStepActivity {

	private static Logger logger = new Logger(MyCardsReloadActivity.class.getSimpleName());

	private String cardId;
	private String cardNumber;
	private String pin;
	private String fee;
	private String registrationStatus;
	private String balance;
	private String imageId;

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
		amountValues = splitCsv(intent.getStringExtra("AMOUNT"));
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

		initAmounts(new int[] { R.id.btn_card_amount_1, R.id.btn_card_amount_2, R.id.btn_card_amount_3,
				R.id.btn_card_amount_4 });

		Button nextButton = (Button) findViewById(R.id.id_button_mid);
		nextButton.setText(getString(R.string.general_button_next));
		nextButton.setOnClickListener(nextClickListener);
		nextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the chosen amount and the balance it gives: "10.50" and 25 show $25.00 and $35.50. A
	 * balance that is no number leaves the new balance empty.
	 */
	@Override
	protected void onAmountChanged() {
		reloadAmountText.setText(DateUtils.formatCurrency(String.valueOf(selectedAmount)));
		try {
			double newBalance = Double.parseDouble(balance) + selectedAmount;
			newBalanceText.setText(DateUtils.formatCurrency(Double.toString(newBalance)));
		} catch (RuntimeException e) {
			newBalanceText.setText("");
		}
	}

	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (selectedAmount > 0)
				startPayment();
		}
	};

	/**
	 * The saved-cards screen reads the card number as PAN; the billing screens read it as
	 * CARD_NUMBER when they are not given saved-card fields.
	 */
	@Override
	protected Intent buildPaymentIntent(Class<?> target) {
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
		if (target != MyCreditCardsActivity.class)
			intent.putExtra("CARD_NUMBER", cardNumber);
		return intent;
	}
}
