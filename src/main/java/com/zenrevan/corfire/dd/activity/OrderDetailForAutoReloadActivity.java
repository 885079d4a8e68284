/*
 * Fills one OrderItem and one WideRecord from the launching intent, shows them, and sends them as
 * a single AutoReloadRequest. onCreate sets the layout and calls initApp, which reads the extras
 * in loadIntentData before bindViews draws the screen from the fields that step filled. Submit
 * calls requestAutoReload, which enqueues the request with the inherited jobHandler, and the
 * scheduler's reply arrives in onProcessPositive or onProcessNegative. autoReloadInfo, paymentCard
 * and creditCardText are written only while loading; the drawing and the request read them
 * afterwards.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.wallet.MaskedWallet;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.OrderItem;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.AutoReloadRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

/**
 * Confirmation screen for setting up a card's auto reload. It shows the card, the reload amount,
 * when it reloads and the payment source, and Submit sends AutoReloadRequest. Callers: the
 * auto-reload screen (Visa Checkout, Google Wallet), the saved-card list and the billing form
 * (PAYMENT_METHOD "DD_CREDIT_CARD", a saved card). A type 57 success returns to My Cards with
 * START_TYPE "SETUP_AUTORELOAD".
 */
public class OrderDetailForAutoReloadActivity extends BaseActivity {
	private static Logger logger = new Logger(OrderDetailForAutoReloadActivity.class.getSimpleName());

	/**
	 * OrderItem slots as AutoReloadRequest reads them: storeId=cardId, storeName=amount,
	 * storeAddress=type, orderId=frequency, itemName=imageId, options=payment card, quantity=payment
	 * source (0 a saved card, 1 a wallet card, 2 Visa Checkout).
	 */
	private OrderItem autoReloadInfo = new OrderItem();
	/**
	 * The same object is stored as autoReloadInfo's options at the end of loadIntentData, so every
	 * card field set on it travels with the request; each of the three payment branches fills a
	 * different subset.
	 */
	private WideRecord paymentCard = new WideRecord();
	/**
	 * Any value other than the two wallet names, null included, falls to the saved-card branch,
	 * because the comparisons call equals on the constants.
	 */
	private String paymentMethod;
	/**
	 * Set by every branch of loadIntentData before bindViews shows it.
	 */
	private String creditCardText;

	private void showTitle(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.titleText);
		titleTextView.setText(title);
		titleTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * bindViews reads autoReloadInfo, paymentCard and creditCardText, so it must run after
	 * loadIntentData has filled them.
	 */
	private void initApp() {
		logger.debug("Called init_app");
		showTitle(getString(R.string.mycard_orderdetail_title_01));
		loadIntentData();
		bindViews();
	}

	private void loadIntentData() {
		Intent sourceIntent = getIntent();

		autoReloadInfo.setStoreId(sourceIntent.getStringExtra("CARD_ID"));
		autoReloadInfo.setStoreName(sourceIntent.getStringExtra("AMOUNT"));
		autoReloadInfo.setStoreAddress(sourceIntent.getStringExtra("TYPE"));
		autoReloadInfo.setOrderId(sourceIntent.getStringExtra("FREQUENCY"));
		autoReloadInfo.setItemName(sourceIntent.getStringExtra("IMAGE_ID"));

		paymentMethod = sourceIntent.getStringExtra("PAYMENT_METHOD");
		if ("DD_VISA_CHECKOUT".equals(paymentMethod)) {
			autoReloadInfo.setQuantity(2);
			paymentCard.setVisaCheckoutEncKey(sourceIntent.getStringExtra("ENCKEY"));
			paymentCard.setVisaCheckoutEncPaymentData(sourceIntent.getStringExtra("ENC_PAYMENT_DATA"));
			paymentCard.setVisaCheckoutCallId(sourceIntent.getStringExtra("CALLID"));
			paymentCard.setCardType(sourceIntent.getStringExtra("CARD_BRAND"));
			paymentCard.setCardNumber(sourceIntent.getStringExtra("CARDNUMBER"));
			paymentCard.setFirstName(sourceIntent.getStringExtra("FirstName"));
			paymentCard.setLastName(sourceIntent.getStringExtra("LastName"));
			creditCardText = sourceIntent.getStringExtra("CARDNUMBER");
		} else if ("DD_GOOGLE_WALLET".equals(paymentMethod)) {
			autoReloadInfo.setQuantity(1);
			// The masked wallet extra must be present: a missing one leaves maskedWallet null and
			// the next line throws.
			MaskedWallet maskedWallet = (MaskedWallet) sourceIntent
					.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
			// One string from the masked wallet serves both as the holder name sent with the
			// request and as the text shown for the payment card.
			paymentCard.setHolderName(maskedWallet.h().b());
			creditCardText = maskedWallet.h().b();
		} else {
			// DD_CREDIT_CARD: a saved card, sent by its id with the security code typed for it.
			autoReloadInfo.setQuantity(0);
			paymentCard.setPaymentCardId(sourceIntent.getStringExtra("PAYMENTCARD_ID"));
			paymentCard.setCardSecurityCode(sourceIntent.getStringExtra("CARD_SECURITY_CODE"));
			paymentCard.setCardType(sourceIntent.getStringExtra("CARD_TYPE"));
			paymentCard.setCardNumber(sourceIntent.getStringExtra("CARD_NUMBER"));
			// Only the last four digits are shown, so "12345678" becomes "* 5678".
			String number = paymentCard.getCardNumber();
			// Requires CARD_NUMBER to be non-null and at least four characters long, otherwise
			// length or substring throws.
			creditCardText = "* " + number.substring(number.length() - 4);
		}
		// Runs after every branch, so whichever card was built is what the request reads as
		// options.
		autoReloadInfo.setOptions(paymentCard);
	}

	private void bindViews() {
		ImageView cardImage = (ImageView) findViewById(R.id.image_card);
		// For example, IMAGE_ID "abc" gives the client id followed by
		// "/download/prepaidcard/abc.png"; a missing IMAGE_ID puts "null" into the file name.
		String imgUrl = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/"
				+ autoReloadInfo.getItemName() + ".png";
		cardImage.setTag(imgUrl);
		// Any exception from the loader is printed and dropped, so a failed image does not stop
		// the rest of the screen from being filled.
		try {
			imageLoader.loadImage(imgUrl, cardImage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView) findViewById(R.id.txt_ar_amount)).setText(DateUtils.formatCurrency(autoReloadInfo.getStoreName()));

		// A threshold reload names the balance it starts below; weekly and monthly name the day.
		String when = autoReloadInfo.getOrderId();
		if ("THRESHOLD".equals(autoReloadInfo.getStoreAddress())) {
			when = DateUtils.formatCurrency(when);
		}
		((TextView) findViewById(R.id.txt_ar_when_info)).setText(when);

		ImageView creditCardImage = (ImageView) findViewById(R.id.image_ar_payment_method_cc);
		// A null type becomes "" so the equals chain cannot throw; the Google Wallet branch never
		// sets a type, so its icon stays as the layout gives it, as does any type outside the four
		// listed.
		String cardType = paymentCard.getCardType() == null ? "" : paymentCard.getCardType();
		if (cardType.equals("VISA")) {
			creditCardImage.setImageResource(R.drawable.android_dd_ccard_visa);
		} else if (cardType.equals("MC")) {
			creditCardImage.setImageResource(R.drawable.android_dd_ccard_mm);
		} else if (cardType.equals("AMEX")) {
			creditCardImage.setImageResource(R.drawable.android_dd_ccard_amex);
		} else if (cardType.equals("DISC")) {
			creditCardImage.setImageResource(R.drawable.android_dd_ccard_discover);
		}
		((TextView) findViewById(R.id.txt_ar_cc_card_number)).setText(creditCardText);

		Button left = (Button) findViewById(R.id.id_button_left);
		left.setText(getString(R.string.general_button_cancel));
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		left.setVisibility(View.VISIBLE);

		Button right = (Button) findViewById(R.id.id_button_right);
		right.setText(getString(R.string.general_button_submit));
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAutoReload();
			}
		});
		right.setVisibility(View.VISIBLE);
	}

	/**
	 * Each tap enqueues a fresh request built from the current autoReloadInfo; the progress dialog
	 * is kept in the inherited progressDialog field while the job runs on the shared JobScheduler.
	 */
	private void requestAutoReload() {
		logger.debug("requestAutoReload");
		AutoReloadRequest request = new AutoReloadRequest();
		request.setReloadSettings(autoReloadInfo);
		progressDialog = showProgressDialog((String) null, getString(R.string.general_message_processing), (Runnable) null);
		JobScheduler.getInstance().enqueue(request, jobHandler);
	}

	@Override
	protected void onProcessPositive(JobResult result) {
		logger.debug("onProcessPositive");
		// Only the auto reload reply acts; any other result type is ignored.
		if (result.getType() == AutoReloadRequest.REQUEST_TYPE) {
			Intent intent = new Intent(this, MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SETUP_AUTORELOAD");
			intent.putExtra("CARD_ID", autoReloadInfo.getStoreId());
			// With CLEAR_TOP an existing My Cards instance in the back stack is brought forward
			// and the screens above it are removed; closeActivity then ends this screen as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			moveToActivity(intent);
			closeActivity();
		}
	}

	/**
	 * Logs and returns true for every failure, doing no handling of its own.
	 */
	@Override
	protected boolean onProcessNegative(JobResult result) {
		logger.debug("onProcessNagative");
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_autoreload_order_detail);
		super.setScreenMode(1);
		// initApp runs after setContentView because it looks up views of that layout.
		initApp();
		logger.debug("Called onCreate");
	}
}
