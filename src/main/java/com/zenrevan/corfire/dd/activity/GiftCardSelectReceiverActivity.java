package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.GiftCardSelectReceiverDialog;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.Logger;

/**
 * Second step of sending a gift card: the sender, the receiver (by SMS or email, typed or picked
 * from the contacts or the recent giftees) and a message. The amount, design and catalog come from
 * GiftCardSelectAmountActivity as SELECTED_AMOUNT, SELECTED_METHOD (0 SMS, 1 email),
 * SELECTED_IMAGE_ID, CATALOG_ID and CATALOG_FEE. Payment follows with PAYMENT_TYPE "GIFTING" through
 * PaymentStepActivity, as for a reload: the payment login without a session, the saved credit cards
 * with one.
 */
public class GiftCardSelectReceiverActivity extends PaymentStepActivity {

	private static Logger logger = new Logger(GiftCardSelectReceiverActivity.class.getSimpleName());

	private String selectedAmount;
	private String selectedMethod;
	private String imageId;
	private String catalogId;
	private String catalogFee;

	private EditText senderNameInput;
	private EditText senderEmailInput;
	private EditText receiverNameInput;
	private EditText receiverInfoInput;
	private EditText messageInput;

	private boolean isSms() {
		return "0".equals(selectedMethod);
	}

	/** The label the receiver dialog turns into its request codes: 200/202 SMS, 201/203 email. */
	private String getReceiverLabel() {
		return getString(isSms() ? R.string.giftcard_selectreceiver_lable_05 : R.string.giftcard_selectreceiver_lable_04);
	}

	private void readIntent() {
		Intent intent = getIntent();
		selectedAmount = intent.getStringExtra("SELECTED_AMOUNT");
		selectedMethod = intent.getStringExtra("SELECTED_METHOD");
		imageId = intent.getStringExtra("SELECTED_IMAGE_ID");
		catalogId = intent.getStringExtra("CATALOG_ID");
		catalogFee = intent.getStringExtra("CATALOG_FEE");
	}

	private void bindViews() {
		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText(getString(R.string.giftcard_selectreceiver_title));
		title.setVisibility(View.VISIBLE);

		ImageView cardImage = (ImageView) findViewById(R.id.id_imgview_card);
		imageLoader.loadImage(ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + imageId + ".png", cardImage);

		senderNameInput = (EditText) findViewById(R.id.autocomplete_sender);
		senderEmailInput = (EditText) findViewById(R.id.id_edit_sender_email);
		receiverNameInput = (EditText) findViewById(R.id.autocomplete_receiver);
		receiverInfoInput = (EditText) findViewById(R.id.id_edit_receiver_method);
		messageInput = (EditText) findViewById(R.id.id_edit_sender_message);

		// The signed-in user is the sender unless changed; the user name is the account's email.
		if (ApplicationContext.hasSession()) {
			String firstName = ApplicationContext.getSettings().getFirstName();
			String lastName = ApplicationContext.getSettings().getLastName();
			senderNameInput.setText(((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim());
			senderEmailInput.setText(ApplicationContext.getSettings().getUserName());
		}

		((TextView) findViewById(R.id.id_text_receiver_method)).setText(getReceiverLabel());

		((Button) findViewById(R.id.id_button_add_receiver)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GiftCardSelectReceiverDialog(GiftCardSelectReceiverActivity.this, R.drawable.icon_forgot, getReceiverLabel()).show();
			}
		});

		Button prevButton = (Button) findViewById(R.id.id_button_left);
		prevButton.setText(getString(R.string.general_button_cancel));
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		Button nextButton = (Button) findViewById(R.id.id_button_right);
		nextButton.setText(getString(R.string.general_button_next));
		nextButton.setOnClickListener(nextClickListener);
	}

	/**
	 * The first empty field, in form order, is reported and nothing is sent.
	 */
	private boolean validateInput() {
		int message = 0;
		if (TextUtils.isEmpty(senderNameInput.getText().toString().trim())) {
			message = R.string.giftcard_selectreceiver_popup_text_01;
		} else if (TextUtils.isEmpty(senderEmailInput.getText().toString().trim())) {
			message = R.string.giftcard_selectreceiver_popup_text_02;
		} else if (TextUtils.isEmpty(receiverNameInput.getText().toString().trim())) {
			message = R.string.giftcard_selectreceiver_popup_text_03;
		} else if (TextUtils.isEmpty(receiverInfoInput.getText().toString().trim())) {
			message = R.string.giftcard_selectreceiver_popup_text_04;
		}
		if (message != 0) {
			showAlert(this, null, getString(message), getString(R.string.general_button_ok), null, null, null, null, null);
			return false;
		}
		return true;
	}

	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (validateInput())
				startPayment();
		}
	};

	/**
	 * The extras the payment screens read for "GIFTING". Facebook is not offered here, so the
	 * sender token and the receiver's Facebook id stay empty.
	 */
	@Override
	protected Intent buildPaymentIntent(Class<?> target) {
		String receiverInfo = receiverInfoInput.getText().toString().trim();

		Intent intent = new Intent(this, target);
		intent.putExtra("PAYMENT_TYPE", "GIFTING");
		intent.putExtra("CATALOG_ID", catalogId);
		intent.putExtra("CATALOG_IMAGE_ID", imageId);
		intent.putExtra("SELECTED_AMOUNT", selectedAmount);
		intent.putExtra("CATALOG_FEE", catalogFee);
		intent.putExtra("MESSAGE", messageInput.getText().toString());
		intent.putExtra("SENDER_NAME", senderNameInput.getText().toString().trim());
		intent.putExtra("SENDER_EMAIL", senderEmailInput.getText().toString().trim());
		intent.putExtra("RECEIVER_NAME", receiverNameInput.getText().toString().trim());
		intent.putExtra("SEND_TYPE", isSms() ? "SMS" : "EMAIL");
		intent.putExtra("RECEIVER_PHONE", isSms() ? receiverInfo : "");
		intent.putExtra("RECEIVER_EMAIL", isSms() ? "" : receiverInfo);
		intent.putExtra("SENDER_AUTH_TOKEN", "");
		intent.putExtra("RECEIVER_ID", "");
		return intent;
	}

	/**
	 * Fills the receiver from a picked contact: its display name and its first phone number (SMS)
	 * or email address.
	 */
	private void onContactPicked(Intent data) {
		Uri contactUri = data.getData();
		if (contactUri == null)
			return;

		String contactId = null;
		Cursor cursor = getContentResolver().query(contactUri,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				contactId = cursor.getString(0);
				receiverNameInput.setText(cursor.getString(1));
			}
			cursor.close();
		}
		if (contactId == null)
			return;

		Uri uri = isSms() ? ContactsContract.CommonDataKinds.Phone.CONTENT_URI : ContactsContract.CommonDataKinds.Email.CONTENT_URI;
		String column = isSms() ? ContactsContract.CommonDataKinds.Phone.NUMBER : ContactsContract.CommonDataKinds.Email.ADDRESS;
		String idColumn = isSms() ? ContactsContract.CommonDataKinds.Phone.CONTACT_ID : ContactsContract.CommonDataKinds.Email.CONTACT_ID;
		cursor = getContentResolver().query(uri, new String[] { column }, idColumn + " = ?", new String[] { contactId }, null);
		if (cursor != null) {
			receiverInfoInput.setText(cursor.moveToFirst() ? cursor.getString(0) : "");
			cursor.close();
		}
	}

	/** The receiver picked in the dialog: 200/201 from the contacts, 202/203 a recent giftee. */
	@Override
	protected void onResultOk(int requestCode, Intent data) {
		switch (requestCode) {
		case 200: // contact, SMS
		case 201: // contact, email
			if (data != null)
				onContactPicked(data);
			break;
		case 202: // recent giftee, SMS
		case 203: // recent giftee, email
			if (data != null) {
				// The recent giftee list sends these keys, spelled as it writes them.
				receiverNameInput.setText(data.getStringExtra("SelectedFisrtName"));
				receiverInfoInput.setText(data.getStringExtra(requestCode == 202 ? "PhoneNumer" : "Email"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.debug("Called onCreate");
		setContentView(R.layout.giftcard_select_receiver);

		readIntent();
		bindViews();
	}
}
