package com.zenrevan.corfire.dd.activity;

import android.content.Intent;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.PaymentCardListRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * The way the purchase, reload and gift screens go on to payment: the payment login without a
 * session (a guest goes to the guest billing screen), the login confirmed again when it is older
 * than five minutes, then the saved credit cards (MyCreditCardsActivity) or, with none, the
 * billing screen that adds one. Each screen gives the extras of its PAYMENT_TYPE.
 */
abstract class PaymentStepActivity extends BaseActivity {

	private Logger logger = new Logger(getClass().getSimpleName());

	// Request codes
	private static final int REQUEST_LOGIN = 1;
	private static final int REQUEST_SUBSEQUENT_LOGIN = 2;

	// A login older than five minutes is confirmed again before the saved cards are shown.
	private static final long IMPLICIT_LOGIN_MS = 300000L;

	/** An intent to a payment screen carrying this screen's PAYMENT_TYPE and its extras. */
	protected abstract Intent buildPaymentIntent(Class<?> target);

	/** A result other than the payment logins', when it is RESULT_OK. */
	protected void onResultOk(int requestCode, Intent data) {
	}

	/**
	 * Without a session the payment login is asked first; a session whose login is older than
	 * five minutes is confirmed again; otherwise the saved credit cards are fetched right away.
	 */
	protected void startPayment() {
		if (!ApplicationContext.hasSession()) {
			moveToActivityForResult(new Intent(this, LoginForPaymentCardActivity.class), REQUEST_LOGIN);
		} else if (System.currentTimeMillis() - ApplicationContext.getSettings().getLastLoginSync() > IMPLICIT_LOGIN_MS) {
			moveToActivityForResult(new Intent(this, SubsequentLoginForPaymentCardActivity.class),
					REQUEST_SUBSEQUENT_LOGIN);
		} else {
			requestPaymentCards();
		}
	}

	private void requestPaymentCards() {
		logger.debug("requestPaymentCards");
		PaymentCardListRequest request = new PaymentCardListRequest();
		progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);
		JobScheduler.getInstance().enqueue(request, handler);
	}

	/**
	 * Puts the saved credit cards as the parallel lists that MyCreditCardsActivity reads: index i
	 * of every list belongs to card i.
	 */
	private static void putPaymentCards(Intent intent, ArrayList<WideRecord> cards) {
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
				intent = buildPaymentIntent(BillingInformationForUserActivity.class);
				intent.putExtra("PAYMENT_INFO_STATUS", "EMPTY");
				intent.putExtra("NO_CREDIT_CARDS", true);
				intent.putExtra("BILLING_TYPE", "ADDING");
			} else {
				intent = buildPaymentIntent(MyCreditCardsActivity.class);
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
		case REQUEST_LOGIN:
			if (data != null && "GUEST".equals(data.getStringExtra("LOGIN_TYPE"))) {
				moveToActivity(buildPaymentIntent(BillingInformationForGuestActivity.class));
			} else {
				requestPaymentCards();
			}
			break;
		case REQUEST_SUBSEQUENT_LOGIN:
			requestPaymentCards();
			break;
		default:
			onResultOk(requestCode, data);
			break;
		}
	}
}
