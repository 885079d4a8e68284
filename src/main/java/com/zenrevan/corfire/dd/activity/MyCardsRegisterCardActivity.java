/*
 * Registers a prepaid card to an address the user chooses. onCreate reads the card details from
 * the intent and queues a job that loads the saved entries. The views are built only when that job
 * succeeds with result type 22, because setupViews lays out one radio row for each loaded entry.
 * The user either picks a saved row, or picks the new-address row and types an address, and the OK
 * button queues a registration job built from that choice. On success (type 23) a popup's OK
 * returns to MyCardsActivity with a sync request; cancel also returns there, and back does so when
 * the screen came from the add or purchase flow. selectedIndex, which is -1 for the typed address,
 * is the state shared by the selection, form and request code.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.ItemRecord;
import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.request.RegisterPrepaidCardRequest;
import com.zenrevan.corfire.dd.request.GetAddress;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;

import java.util.ArrayList;

public class MyCardsRegisterCardActivity extends BaseActivity {
	
	private static Logger logger = new Logger(
			MyCardsRegisterCardActivity.class.getSimpleName());

	private Button newAddressButton;
	private RelativeLayout newAddressLayout;
	private LinearLayout newAddressFieldLayout;
	private EditText firstNameInput;
	private EditText lastNameInput;
	private EditText address1Input;
	private EditText addressLine2Input;
	private EditText cityInput;
	private EditText stateInput;
	private EditText zipInput;
	
	DatabaseHelper helper = new DatabaseHelper();
	
	/**
	 * Each dynamically added radio button gets this base plus its row index as its id, so a click
	 * handler gets the index back by subtraction. The base must not clash with ids used in the
	 * layout, or findViewById would return the wrong view.
	 */
	private int addressButtonIdBase = 0x30005000;
	
	/**
	 * Replaced by the payload of the address job. It stays empty until then, so setupViews shows
	 * only the new-address form when it has no entries.
	 */
	private ArrayList<CardDetails> addresses = new ArrayList<CardDetails>();
	/**
	 * Index into addresses of the selected row, or -1 when the new-address form is selected.
	 */
	private int selectedIndex;
	private int addressCount;
	/**
	 * Copied from the launching intent in readIntentExtras. callFrom must be non-null for the back
	 * key, and cardNumber needs at least 12 characters for the masked display in setupViews.
	 */
	private String callFrom, cardId, imageId;
	private String cardNumber;
	private String pin;

	private String selectedState; //for state selection activity 
	/**
	 * Cleared in onDestroy so that the state field's focus listener stops launching the state
	 * picker while the activity is being torn down.
	 */
	private boolean active = true;
	// Intent requestCode
	final int SELECT_STATE_INDEX = 1;
	@Override
	protected void onProcessPositive(JobResult result) {
		logger.debug("onProcessPositive");
		// Type 22 delivers the saved entries; init_app waits until this point because setupViews
		// builds its rows from them.
		switch (result.getType()) {
		// Gets the saved address list.
		case 22:
			ArrayList<CardDetails> resultData;
			resultData = (ArrayList<CardDetails>) result.getPayload();
			addresses = resultData;
			init_app();
			break;
		// register card is success
		case 23:

			// The popup's OK clears the activity stack above MyCardsActivity and asks it to sync,
			// passing this card's id.
			showPopup(this,
					getString(R.string.mycard_registercard_popup_title_01),
					getString(R.string.mycard_registercard_popup_text_07),
					getString(R.string.general_button_ok),
					//OK button operation
					new Runnable() {
						public void run() {
							Intent intent = new Intent(
									MyCardsRegisterCardActivity.this,
									MyCardsActivity.class);
							intent.putExtra("START_TYPE", "SYNC");
							intent.putExtra("CARD_ID", cardId);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							launch(intent);
						}
					}, null, null, null, null);
			break;
		default:
			break;
		}
	}
	@Override
	protected boolean requiresNetwork() {
		return true;
	}
	@Override
	protected boolean onProcessNegative(JobResult result) {
		logger.debug("onProcessNagative");
		int type = result.getType();
		// Every failure type goes to the shared error display, since the switch has only a default
		// branch.
		switch(type) {  
		default: 
			showJobError(result);
			break;
		}
		return true;
	}
	//state selection activity 
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		logger.debug("onActivityResult and resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Only the state picker's result is handled; a cancelled pick leaves the state field
		// unchanged.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			case SELECT_STATE_INDEX:
				selectedState = data.getStringExtra("STATE_NAME");
				stateInput.setText(selectedState);
				break;
			}
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before adding content
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_register_card);
		logger.debug("Called onCreate");
		// Intent extras are read before the address request, so cardId, imageId and cardNumber are
		// already set when the job result triggers setupViews.
		readIntentExtras();
		requestAddressInfo();
	}
	@Override
	public void onDestroy() {
		active = false;
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to MyCardsActivity with a sync request only when this screen was opened
		// from the ADD or PURCHASE flow; in every case the activity is then closed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (callFrom.equals("ADD") || callFrom.equals("PURCHASE")) {	
				Intent intent = new Intent(this, MyCardsActivity.class);
				intent.putExtra("START_TYPE", "SYNC");
				intent.putExtra("CARD_ID", cardId);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launch (intent);
			}
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		super.onResume();
		logger.debug("Called onResume");
	}
	/**
	 * Turns every radio off, then turns on the chosen one. A position of -1 selects the
	 * new-address row and shows its input fields; any other position selects the saved row whose
	 * id is base plus that position and hides the fields. The position must be -1 or below
	 * addressCount.
	 */
	private void selectAddress(int position) {
		newAddressButton
				.setBackgroundResource(R.drawable.button_common_radiobutto_off);
		for (int i = 0; i < addressCount; i++) {
			Button addressButton = (Button) findViewById(addressButtonIdBase + i);
			addressButton.setBackgroundResource(R.drawable.button_common_radiobutto_off);
		}
		if(position == -1){
			newAddressButton
			.setBackgroundResource(R.drawable.button_common_radiobutto_on);
			newAddressFieldLayout.setVisibility(View.VISIBLE);
		}else{
			Button addressButton = (Button) findViewById(addressButtonIdBase + position);
			addressButton
				.setBackgroundResource(R.drawable.button_common_radiobutto_on);
			newAddressFieldLayout.setVisibility(View.GONE);
		}
		selectedIndex = position;

	}
	private View.OnClickListener addressClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The position is recovered from the view id, so a button whose id is base + 2 yields
			// 2.
			int addr_position = v.getId() - addressButtonIdBase;
			selectAddress(addr_position);
		}
	};
	private View.OnClickListener newAddressClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			selectAddress(-1);
		}
	};
	private View.OnClickListener registerClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			requestRegisterPrepaidCard();
		}
	};
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(MyCardsRegisterCardActivity.this,
					MyCardsActivity.class);
			intent.putExtra("START_TYPE", "SYNC");
			intent.putExtra("CARD_ID", cardId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launch(intent);
			closeActivity();
		}
	};
	private View.OnClickListener stateClickListener = new View.OnClickListener() {
		// Opens the state picker and passes it the current field value, or an empty string; the
		// chosen name comes back through onActivityResult.
		public void onClick(View v) {
			logger.debug("txtStateListener");
			Intent stateIntent = new Intent(MyCardsRegisterCardActivity.this,
					GeneralInputStateActivity.class);
			if(TextUtils.isEmpty(stateInput.getText().toString())) {
				stateIntent.putExtra("CURRENT_STATE", "");
			} else {
				stateIntent.putExtra("CURRENT_STATE", stateInput.getText().toString());
			}
			launchForResult(stateIntent,SELECT_STATE_INDEX);
		}
	};
	
	// Initializes intent values
	private void readIntentExtras() {
		Intent intent = getIntent();
		callFrom = intent.getStringExtra("CALL_FROM");
		cardId = intent.getStringExtra("CARD_ID");
		imageId = intent.getStringExtra("IMAGE_ID");
		cardNumber = intent.getStringExtra("CARD_NUMBER");
		pin = intent.getStringExtra("PIN");
	}
	private void showTitle(String title) {
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}
	/**
	 * Called from the address job result, not from onCreate, so the views are built only once the
	 * saved entries have arrived.
	 */
	private void init_app() {
		logger.debug("Called init_app");
		
		showTitle(getString(R.string.mycard_registercard_title_01));
		
		setupViews();
	}
	private void setupViews() {
		ImageView aProduct = (ImageView) findViewById(R.id.image_card);
		// The card image path is the client id setting followed by
		// /download/prepaidcard/<imageId>.png; it is also stored as the image view's tag.
		String url = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard";
		StringBuffer imagePath = new StringBuffer();
		imagePath.append(url);
		imagePath.append("/");
		imagePath.append(imageId);
		imagePath.append(".png");
		logger.debug("image id path : " + imagePath.toString());
		aProduct.setTag(imagePath.toString());
		newAddressLayout = (RelativeLayout) findViewById(R.id.layout_new_address);
		newAddressFieldLayout = (LinearLayout) findViewById(R.id.layout_new_address_field);
		firstNameInput = (EditText) findViewById(R.id.edttxt_first_name);
		// First name and zip are prefilled from the saved settings; the other fields start as the
		// layout sets them.
		firstNameInput.setText(ApplicationContext.getSettings().getFirstName());
		
		firstNameInput.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
 
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String personal_name = firstNameInput.getText().toString();
				
				int len = personal_name.length();
				if (len > 0)
				{
					String firstChar = personal_name.substring(0, 1);
					if (!firstChar.equals(firstChar.toUpperCase()))
					{
						len = firstNameInput.length();
						if (len > 0)
						{
							firstNameInput.setText( DateUtils.capitalize(personal_name) );
							firstNameInput.setSelection( firstNameInput.getText().length() );
						}
					}
				}
			}
 
			public void afterTextChanged(Editable s)
			{
			}
		} );
		
		lastNameInput = (EditText) findViewById(R.id.edttxt_last_name);
		lastNameInput.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
 
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String family_name = lastNameInput.getText().toString();
				
				int len = family_name.length();
				if (len > 0)
				{
					String firstChar = family_name.substring(0, 1);
					if (!firstChar.equals(firstChar.toUpperCase()))
					{
						len = lastNameInput.length();
						if (len > 0)
						{
							lastNameInput.setText( DateUtils.capitalize(family_name) );
							lastNameInput.setSelection( lastNameInput.getText().length() );
						}
					}
				}
			}
 
			public void afterTextChanged(Editable s)
			{
			}
		} );
		
		address1Input = (EditText) findViewById(R.id.edttxt_address1);
		address1Input.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
 
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String shipping_address1 = address1Input.getText().toString();
				
				int len = shipping_address1.length();
				if (len > 0)
				{
					String firstChar = shipping_address1.substring(0, 1);
					if (!firstChar.equals(firstChar.toUpperCase()))
					{
						len = address1Input.length();
						if (len > 0)
						{
							address1Input.setText( DateUtils.capitalize(shipping_address1) );
							address1Input.setSelection( address1Input.getText().length() );
						}
					}
				}
			}
 
			public void afterTextChanged(Editable s)
			{
			}
		} );
		addressLine2Input = (EditText) findViewById(R.id.edttxt_address2);
		addressLine2Input.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
 
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String shipping_address2 = addressLine2Input.getText().toString();
				
				int len = shipping_address2.length();
				if (len > 0)
				{
					String firstChar = shipping_address2.substring(0, 1);
					if (!firstChar.equals(firstChar.toUpperCase()))
					{
						len = addressLine2Input.length();
						if (len > 0)
						{
							addressLine2Input.setText( DateUtils.capitalize(shipping_address2) );
							addressLine2Input.setSelection( addressLine2Input.getText().length() );
						}
					}
				}
			}
 
			public void afterTextChanged(Editable s)
			{
			}
		} );
		cityInput = (EditText) findViewById(R.id.edttxt_city);
		cityInput.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
 
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String city = cityInput.getText().toString();
				
				int len = city.length();
				if (len > 0)
				{
					String firstChar = city.substring(0, 1);
					if (!firstChar.equals(firstChar.toUpperCase()))
					{
						len = cityInput.length();
						if (len > 0)
						{
							cityInput.setText( DateUtils.capitalize(city) );
							cityInput.setSelection( cityInput.getText().length() );
						}
					}
				}
			}
 
			public void afterTextChanged(Editable s)
			{
			}
		} );
		stateInput = (EditText) findViewById(R.id.txt_state);
		// TYPE_NULL keeps the soft keyboard away and disabling long press removes the paste menu,
		// so the value comes from the picker through onActivityResult.
		stateInput.setInputType(InputType.TYPE_NULL);
		stateInput.setLongClickable(false);
		// Both focus and click open the picker. The focus listener covers the first tap that moves
		// focus into the field, and the click listener covers later taps while the field already
		// has focus.
		stateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				
				if (hasFocus && active) {
					Intent stateIntent = new Intent(MyCardsRegisterCardActivity.this,
							GeneralInputStateActivity.class);
					if(TextUtils.isEmpty(stateInput.getText().toString())) {
						stateIntent.putExtra("CURRENT_STATE", "");
					} else {
						stateIntent.putExtra("CURRENT_STATE", stateInput.getText().toString());
					}
					launchForResult(stateIntent,SELECT_STATE_INDEX);
				}
			}
		});
		stateInput.setOnClickListener(stateClickListener);
		zipInput = (EditText) findViewById(R.id.edttxt_zip);
		zipInput.setText(ApplicationContext.getSettings().getZipCode());
		newAddressButton = (Button) findViewById(R.id.radio_button_new_address);
		newAddressButton.setOnClickListener(newAddressClickListener);
		Button cancelButton = (Button) findViewById(R.id.id_button_left);
		cancelButton.setText(getString(R.string.general_button_cancel));
		cancelButton.setOnClickListener(cancelClickListener);
		cancelButton.setVisibility(View.VISIBLE);
		Button okButton = (Button) findViewById(R.id.id_button_right);
		okButton.setText(getString(R.string.general_button_ok));
		okButton.setOnClickListener(registerClickListener);
		okButton.setVisibility(View.VISIBLE);
		
		// A failure to load the card image is only printed, so the rest of the form is still
		// built.
		try{
			imageLoader.loadImage(imagePath.toString(),aProduct);
		}catch(Exception e){
			e.printStackTrace();
		}
		StringBuffer temp = new StringBuffer();
		TextView cardNumber = (TextView)findViewById(R.id.txt_card_number);
		// Only the first 12 characters are shown and the last group is masked, so 1234567812345678
		// becomes 1234 5678 1234 ****.
		temp.append(this.cardNumber.substring(0,4)).append(" " )
		.append(this.cardNumber.substring(4,8)).append(" " )
		.append(this.cardNumber.substring(8,12)).append(" " )
		.append("****");
		cardNumber.setText(temp.toString());
		LinearLayout addressList = (LinearLayout) findViewById(R.id.layout_address_list);
		addressCount = addresses.size();
		// The user has not any saved address 
		if (addressCount == 0) {
			// With no saved entries the radio row is hidden and the form is shown directly.
			// selectedIndex is set to -1, so OK always goes through validateForm.
			TextView txtSelect = (TextView) findViewById(R.id.txt_select_address_title);
			txtSelect.setText(getString(R.string.mycard_registercard_text_01));
			newAddressLayout.setVisibility(View.GONE);
			newAddressFieldLayout.setVisibility(View.VISIBLE);
			selectedIndex = -1;
		}
		// The user has 1 or more saved address
		else if (addressCount > 0) {
			// Each saved entry becomes an inflated list_address row whose children are, by
			// position, the radio button and three text views. The button id follows
			// addressButtonIdBase so selectAddress can find it again.
			for (int i = 0; i < addressCount; i++) {
				RelativeLayout addressHolder = (RelativeLayout) View.inflate(this,
						R.layout.list_address, null);
				Button radioButtonAddress = (Button) addressHolder.getChildAt(0);
				radioButtonAddress.setId(addressButtonIdBase + i);
				radioButtonAddress.setOnClickListener(addressClickListener);
				TextView credit = (TextView) addressHolder.getChildAt(1);
				TextView address = (TextView) addressHolder.getChildAt(2);
				TextView personName = (TextView) addressHolder.getChildAt(3);
				credit.setText(addresses.get(i).getCardType()
						+ " " + addresses.get(i).getExpiryDate());
				address.setText(addresses.get(i).getCardholderName()+ " "
						+ addresses.get(i).getBillingZip());
				personName.setText(addresses.get(i).getCardId()
						+ ", " + addresses.get(i).getNickname() + " " + addresses.get(i).getLastFour());
				addressList.addView(addressHolder);
			}
			// The first entry with default flag Y is selected. If none has it, the loop leaves i
			// equal to addressCount and the first entry is selected: with three entries and no
			// default, i ends at 3 and selectAddress(0) runs.
			int i = 0;
			for (i = 0; i < addressCount; i++) {
				if (addresses.get(i).getDefaultFlag().equals("Y")) {
					selectAddress(i);
					break;
				}
			}
			if (i == addressCount) {
				selectAddress(0);
			}
		}
	}
	private void requestAddressInfo() {
		// Shows a progress dialog and queues the address job; its result comes back through
		// jobHandler to onProcessPositive or onProcessNegative.
		logger.debug("requestAddressInfo");
		GetAddress job = new GetAddress();
		String processMessage = getString(R.string.general_message_processing);
		progressDialog = showProgressDialog(null, processMessage, null);
		JobScheduler.getInstance().enqueue(job, jobHandler);
	}
	private void requestRegisterPrepaidCard() {
		logger.debug("requestRegisterPrepaidCard");
		
		// validateForm runs only for the typed address, because the short-circuit skips it when a
		// saved row is selected.
		if (selectedIndex != -1 || validateForm()) {
			RegisterPrepaidCardRequest job = new RegisterPrepaidCardRequest();
			String message = getString(R.string.general_message_processing);
			progressDialog = showProgressDialog(null, message, null);
			
			ItemRecord item = new ItemRecord();
			item.setTitle(cardId);
			item.setDescription(pin);
			// For a typed address the count is 2 and the seven form fields are copied into the
			// record in form order. For a saved entry the count is 1 and three of that entry's
			// values are copied.
			if (selectedIndex == -1) {
				item.setCount(2);
				item.setCity(firstNameInput.getText().toString());
				item.setState(lastNameInput.getText().toString());
				item.setZipCode(address1Input.getText().toString());
				item.setCountry(addressLine2Input.getText().toString());
				item.setPhone(cityInput.getText().toString());
				item.setEmail(stateInput.getText().toString());
				item.setNotes(zipInput.getText().toString());
			} else {
				item.setCount(1);
				item.setAddress(addresses.get(selectedIndex).getCardNumber());
				item.setCity(addresses.get(selectedIndex).getCardType());
				item.setState(addresses
						.get(selectedIndex).getExpiryDate());

			}
			job.setRegistration(item);
			JobScheduler.getInstance().enqueue(job, jobHandler);
		}
	}
	private boolean validateForm() {
		// Fields are checked in form order and only the first failing one gets a popup. The second
		// address line is not checked, and the zip must pass DateUtils.isValidZip.
		boolean checkValidate = true;
		if (TextUtils.isEmpty(firstNameInput.getText().toString())) {
			checkValidate = false;
			showPopup(this, null,
					getString(R.string.mycard_registercard_popup_text_01), getString(R.string.general_button_ok), null, null, null, null, null);
		}else if (TextUtils.isEmpty(lastNameInput.getText().toString())) {
			checkValidate = false;
			showPopup(this, null,
					getString(R.string.mycard_registercard_popup_text_02), getString(R.string.general_button_ok), null, null, null, null, null);
		}else if (TextUtils.isEmpty(address1Input.getText().toString())) {
			checkValidate = false;
			showPopup(this, null,
					getString(R.string.mycard_registercard_popup_text_03), getString(R.string.general_button_ok), null, null, null, null, null);
		}else if (TextUtils.isEmpty(cityInput.getText().toString())) {
			checkValidate = false;
			showPopup(this, null,
					getString(R.string.mycard_registercard_popup_text_04), getString(R.string.general_button_ok), null, null, null, null, null);
		}else if (TextUtils.isEmpty(stateInput.getText().toString())) {
			checkValidate = false;
			showPopup(this, null,
					getString(R.string.mycard_registercard_popup_text_05), getString(R.string.general_button_ok), null, null, null, null, null);
		} else if(!DateUtils.isValidZip(zipInput.getText().toString())) {
			checkValidate = false;
			showPopup(this, null,
					getString(R.string.mycard_registercard_popup_text_06), getString(R.string.general_button_ok), null, null, null, null, null);
		}
		return checkValidate;

	}
}
