/*
 * Lets the user choose a saved address, or type a new one, for registering a card, and returns the
 * choice to the calling activity. onCreate reads the card extras and queues a GetAddress job
 * behind a progress dialog. The screen is only built once that job succeeds with result type 22,
 * because bindViews renders the address list from the returned payload. The OK button puts either
 * the typed fields or the chosen entry's values into the result intent. The state field never
 * takes typed input: it opens GeneralInputStateActivity with request code 1, and onActivityResult
 * writes the picked name back.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.app.Activity;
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
import com.zenrevan.corfire.dd.activity.GeneralInputStateActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.request.GetAddress;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * Each saved entry's radio button gets the view id buttonIdBase + its list index, so click
 * handling and selectAddress find entries by id arithmetic alone.
 */
public class InputAddressActivity extends BaseActivity {
	private static Logger log = new Logger(InputAddressActivity.class.getSimpleName());

	private EditText firstNameField;
	private EditText lastNameField;
	private EditText address1Field;
	private EditText address2Field;
	private EditText cityField;
	private EditText stateField;
	private EditText zipField;
	private RelativeLayout newAddressLayout;
	private LinearLayout newAddressFields;
	
	/**
	 * Created with the activity but never read by the shown methods.
	 */
	DatabaseHelper helper = new DatabaseHelper();
	
	private Button newAddressButton;
	// Base for the view ids given to the saved-address radio buttons
	private int buttonIdBase = 805326848;
	// -1 means the "new address" entry is selected
	private int selectedIndex;
		
	private String cardId;
	private String imageId;
	private String cardNumber;
	private String pin;
	
	/**
	 * Copied from addresses.size() in bindViews; selectAddress loops up to it to reset every radio
	 * button.
	 */
	private int addressCount;
	
	/**
	 * Replaced with the job payload before initApp runs, so bindViews sees the server list rather
	 * than this empty default.
	 */
	private ArrayList<CardDetails> addresses = new ArrayList<CardDetails>();
	
	private String stateName;
	/**
	 * Cleared in onDestroy so that a late focus event on the state field no longer launches the
	 * state picker.
	 */
	private boolean active = true;
	
	private View.OnClickListener addressClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Turns the clicked view id back into a list index, e.g. a button whose id is
			// buttonIdBase + 2 selects index 2.
			int index = v.getId() - buttonIdBase;
			selectAddress(index);
		}
	};

	private View.OnClickListener newAddressClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			selectAddress(-1);
		}
	};
	
	/**
	 * Acts as a radio group: every button is first set to the off drawable, then only the chosen
	 * one is set on. Passing -1 selects the new-address row and shows its input fields; any other
	 * index must be below addressCount, or findViewById returns no button.
	 */
	private void selectAddress(int index) {
		newAddressButton.setBackgroundResource(R.drawable.button_common_radiobutto_off);
		for (int i=0; i<addressCount; ++i) {
			((Button)findViewById(buttonIdBase + i)).setBackgroundResource(R.drawable.button_common_radiobutto_off);
		}
		
		if (index == -1) {
			newAddressButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);
			newAddressFields.setVisibility(View.VISIBLE);
		} else {
			((Button)findViewById(buttonIdBase + index)).setBackgroundResource(R.drawable.button_common_radiobutto_on);
			newAddressFields.setVisibility(View.GONE);
		}
		
		selectedIndex = index;
	}
	
	private void showTitle(String title) {
		TextView tv = (TextView)findViewById(R.id.titleText);
		tv.setText(title);
		tv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Runs only from the type-22 job result, after addresses has been filled.
	 */
	private void initApp() {
		log.debug("Called init_app");
		
		showTitle(getString(R.string.mycard_registercard_title_01));
		bindViews();
	}
	
	/**
	 * Any missing extra leaves its field null; bindViews later needs cardNumber to be present.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		cardId = intent.getStringExtra("CARD_ID");
		imageId = intent.getStringExtra("IMAGE_ID");
		cardNumber = intent.getStringExtra("CARD_NUMBER");
		pin = intent.getStringExtra("PIN");
	}
	
	private void bindViews() {
		ImageView card = (ImageView)findViewById(R.id.image_card);
		
		// Builds the card image path from the client id and imageId, e.g. imageId "abc" gives
		// clientId + "/download/prepaidcard/abc.png", and also stores it as the view's tag.
		String address = ApplicationContext.getSettings().getClientId()
				+ "/download/prepaidcard/" + imageId + ".png";
		
		log.debug("image id path : " + address);
		card.setTag(address);
		
		newAddressLayout = (RelativeLayout)findViewById(R.id.layout_new_address);
		newAddressFields = (LinearLayout)findViewById(R.id.layout_new_address_field);
		
		// First name, last name and zip start with the values held in the app settings; the other
		// fields start empty.
		firstNameField = (EditText)findViewById(R.id.edttxt_first_name);
		firstNameField.setText(ApplicationContext.getSettings().getFirstName());
		
		// This watcher and the four below it share one rule: when the first character differs from
		// its upper-case form, the text is replaced by DateUtils.capitalizeFirst and the cursor is
		// moved to the end. Typing "m" becomes "M", while "12 main" is left alone because "1" is
		// its own upper case. Calling setText from here fires onTextChanged again, and that call
		// only stops once the first character is upper case.
		firstNameField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// nothing to do
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// nothing to do
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String checkWord = firstNameField.getText().toString();
				if (checkWord.length() > 0){
					String first = checkWord.substring(0, 1);
					if(!first.equals(first.toUpperCase())){
						if(firstNameField.length() > 0) {
							firstNameField.setText(DateUtils.capitalizeFirst(checkWord));
							firstNameField.setSelection(firstNameField.getText().length());
						}
					}
				}
			}
		});

		lastNameField = (EditText)findViewById(R.id.edttxt_last_name);
		lastNameField.setText(ApplicationContext.getSettings().getLastName());
		lastNameField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// nothing to do
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// nothing to do
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String checkWord = lastNameField.getText().toString();
				if (checkWord.length() > 0){
					String first = checkWord.substring(0, 1);
					if(!first.equals(first.toUpperCase())){
						if(lastNameField.length() > 0) {
							lastNameField.setText(DateUtils.capitalizeFirst(checkWord));
							lastNameField.setSelection(lastNameField.getText().length());
						}
					}
				}
			}
		});

		address1Field = (EditText)findViewById(R.id.edttxt_address1);
		address1Field.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// nothing to do
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// nothing to do
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String checkWord = address1Field.getText().toString();
				if (checkWord.length() > 0){
					String first = checkWord.substring(0, 1);
					if(!first.equals(first.toUpperCase())){
						if(address1Field.length() > 0) {
							address1Field.setText(DateUtils.capitalizeFirst(checkWord));
							address1Field.setSelection(address1Field.getText().length());
						}
					}
				}
			}
		});

		address2Field = (EditText)findViewById(R.id.edttxt_address2);
		address2Field.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// nothing to do
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// nothing to do
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String checkWord = address2Field.getText().toString();
				if (checkWord.length() > 0){
					String first = checkWord.substring(0, 1);
					if(!first.equals(first.toUpperCase())){
						if(address2Field.length() > 0) {
							address2Field.setText(DateUtils.capitalizeFirst(checkWord));
							address2Field.setSelection(address2Field.getText().length());
						}
					}
				}
			}
		});

		cityField = (EditText)findViewById(R.id.edttxt_city);
		cityField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// nothing to do
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// nothing to do
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String checkWord = cityField.getText().toString();
				if (checkWord.length() > 0){
					String first = checkWord.substring(0, 1);
					if(!first.equals(first.toUpperCase())){
						if(cityField.length() > 0) {
							cityField.setText(DateUtils.capitalizeFirst(checkWord));
							cityField.setSelection(cityField.getText().length());
						}
					}
				}
			}
		});
		
		// TYPE_NULL and no long-click keep the keyboard and paste menu from editing the state
		// directly; it can only be set from the picker result.
		stateField = (EditText)findViewById(R.id.txt_state);
		stateField.setInputType(InputType.TYPE_NULL);
		stateField.setLongClickable(false);
		// Focus and click both open the picker, so the first tap, which only moves focus, already
		// shows it. The current value, or "" when empty, is passed as CURRENT_STATE.
		stateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && active) {
					Intent intent = new Intent(InputAddressActivity.this, GeneralInputStateActivity.class);
					if (TextUtils.isEmpty(stateField.getText().toString())) {
						intent.putExtra("CURRENT_STATE", "");
					} else {
						intent.putExtra("CURRENT_STATE", stateField.getText().toString());
					}
					
					InputAddressActivity.this.launchForResult(intent, 1);
				}
			}
		});
		stateField.setOnClickListener(stateClickListener);
		
		zipField = (EditText)findViewById(R.id.edttxt_zip);
		zipField.setText(ApplicationContext.getSettings().getZipCode());
		
		newAddressButton = (Button)findViewById(R.id.radio_button_new_address);
		newAddressButton.setOnClickListener(newAddressClickListener);
		
		Button cancelButton = (Button)findViewById(R.id.id_button_left);
		cancelButton.setText(getString(R.string.general_button_cancel));
		cancelButton.setOnClickListener(cancelClickListener);
		cancelButton.setVisibility(View.VISIBLE);
		
		Button okButton = (Button)findViewById(R.id.id_button_right);
		okButton.setText(getString(R.string.general_button_ok));
		okButton.setOnClickListener(doneClickListener);
		okButton.setVisibility(View.VISIBLE);
		
		// Any failure from the inherited image loader is only printed, so the rest of the screen
		// still builds without the card picture.
		try {
			imageLoader.loadImage(address, card);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		((TextView)findViewById(R.id.txt_card_number)).setText(cardNumber.substring(0, 4)
				+ " " + cardNumber.substring(4, 8)
				+ " " + cardNumber.substring(8, 12)
				+ " ****");
				
		LinearLayout layout = (LinearLayout)findViewById(R.id.layout_address_list);
		addressCount = addresses.size();
		// With no saved addresses the radio row is hidden and the input fields are shown, so -1 is
		// the only possible selection.
		if (addressCount == 0) {
			((TextView)findViewById(R.id.txt_select_address_title)).setText(getString(R.string.mycard_registercard_text_01));
			
			newAddressLayout.setVisibility(View.GONE);
			newAddressFields.setVisibility(View.VISIBLE);
			
			selectedIndex = -1;
		} else if (addressCount > 0) {
			for (int i=0; i<addressCount; ++i) {
				// Each inflated list_address row must have the radio button as child 0 and three
				// text views as children 1 to 3.
				RelativeLayout addressEntry = (RelativeLayout)View.inflate(this, R.layout.list_address, null);
				
				Button button = (Button)addressEntry.getChildAt(0);
				button.setId(buttonIdBase + i);
				button.setOnClickListener(addressClickListener);
				
				TextView textView = (TextView)addressEntry.getChildAt(1);
				textView.setText(addresses.get(i).getCardType() + " " + addresses.get(i).getExpiryDate());
				
				textView = (TextView)addressEntry.getChildAt(2);
				textView.setText(addresses.get(i).getCardholderName() + " " + addresses.get(i).getBillingZip());
				
				textView = (TextView)addressEntry.getChildAt(3);
				textView.setText(addresses.get(i).getCardId() + ", " + addresses.get(i).getNickname() + " " + addresses.get(i).getLastFour());
				
				layout.addView(addressEntry);
			}
			
			// Preselect the default address, or the first one if none is marked
			int i;
			// Only a flag equal to "Y" counts as default. If no entry matches, the loop ends with
			// i == addressCount and the first entry is chosen, so some entry is always selected.
			for (i=0; i<addressCount; ++i) {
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
	
	/**
	 * Only queues the request; the screen is built later from the job result in onProcessPositive.
	 */
	private void requestAddressInfo() {
		log.debug("requestAddressInfo");
		
		GetAddress req = new GetAddress();
		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
		JobScheduler.getInstance().enqueue(req, jobHandler);
	}
	
	private boolean validateFields() {
		boolean result = true;
		
		if (TextUtils.isEmpty(firstNameField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_registercard_popup_text_01),
					getString(R.string.general_button_ok),
					null, null, null, null, null);
			result = false;
		} else if (TextUtils.isEmpty(lastNameField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_registercard_popup_text_02),
					getString(R.string.general_button_ok),
					null, null, null, null, null);
			result = false;
		} else if (TextUtils.isEmpty(address1Field.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_registercard_popup_text_03),
					getString(R.string.general_button_ok),
					null, null, null, null, null);
			result = false;
		} else if (TextUtils.isEmpty(cityField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_registercard_popup_text_04),
					getString(R.string.general_button_ok),
					null, null, null, null, null);
			result = false;
		} else if (TextUtils.isEmpty(stateField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_registercard_popup_text_05),
					getString(R.string.general_button_ok),
					null, null, null, null, null);
			result = false;
		} else if (!DateUtils.isValidZip(zipField.getText().toString())) {
			showPopup(this, null, getString(R.string.mycard_registercard_popup_text_06),
					getString(R.string.general_button_ok),
					null, null, null, null, null);
			result = false;
		}
		
		return result;
	}
	
	@Override
	protected void onProcessPositive(JobResult result) {
		log.debug("onProcessPositive");
		
		switch (result.getType()) {
		// Result type 22 carries the saved address list as its payload and is what triggers
		// building the screen.
		case 22:
			addresses = (ArrayList<CardDetails>)result.getPayload();
			
			initApp();
			break;
			
		// For result type 23 the popup's OK action opens MyCardsActivity with START_TYPE "SYNC"
		// and the card id. FLAG_ACTIVITY_CLEAR_TOP is set, so if that activity is already in the
		// task, the activities above it are closed.
		case 23:
			showPopup(this, getString(R.string.mycard_registercard_popup_title_01),
					getString(R.string.mycard_registercard_popup_text_07),
					getString(R.string.general_button_ok),
					new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(InputAddressActivity.this, MyCardsActivity.class);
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
	protected boolean handlesJobResults() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult result) {
		log.debug("onProcessNagative");

		switch (result.getType()) {
		default:
			break;
		}

		handleJobError(result);

		return true;
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		log.debug("onActivityResult and resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK from the state picker (request 1) is handled. Its STATE_NAME extra is
		// kept in stateName and shown in the field; cancelled picks leave the field unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1:
				stateName = data.getStringExtra("STATE_NAME");
				stateField.setText(stateName);
				break;
			}
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // The layout must be set before readIntentExtras and the job request; the views are looked
	    // up later, when the job result arrives.
	    setContentView(R.layout.mycards_register_card);

	    log.debug("Called onCreate");
	    
	    readIntentExtras();
	    requestAddressInfo();
	}

	@Override
	public void onDestroy() {
		active=false;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_CANCELED and closes the activity, then still passes the key to the
		// default handler.
		switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
			this.setResult(RESULT_CANCELED);
			closeActivity();
        }
        
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		log.debug("Called onResume");
	}
	
	private View.OnClickListener doneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			
			// With the new-address row selected, nothing is returned until validateFields passes.
			// The tap just returns and the screen stays open.
			if (selectedIndex == -1) {
				if (!validateFields()) {
					return;
				}
				
				intent.putExtra("FIRST_NAME", firstNameField.getText().toString());
				intent.putExtra("LAST_NAME", lastNameField.getText().toString());
				intent.putExtra("ADDRESS1", address1Field.getText().toString());
				intent.putExtra("ADDRESS2", address2Field.getText().toString());
				intent.putExtra("CITY", cityField.getText().toString());
				intent.putExtra("STATE", stateField.getText().toString());
				intent.putExtra("ZIP", zipField.getText().toString());
			} else {
				intent.putExtra("ADDRESS_ID", addresses.get(selectedIndex).getCardNumber());
				intent.putExtra("FIRST_NAME", addresses.get(selectedIndex).getCardType());
				intent.putExtra("LAST_NAME", addresses.get(selectedIndex).getExpiryDate());
			}
			
			InputAddressActivity.this.setResult(Activity.RESULT_OK, intent);
			closeActivity();
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancel returns no data, like the back key.
			InputAddressActivity.this.setResult(Activity.RESULT_CANCELED);
			closeActivity();
		}
	};
	
	/**
	 * Duplicates the focus listener's launch for taps made while the field already has focus,
	 * using the same request code 1 so onActivityResult handles both alike.
	 */
	private View.OnClickListener stateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			log.debug("txtStateListener");
			Intent intent = new Intent(InputAddressActivity.this, GeneralInputStateActivity.class);
			if (TextUtils.isEmpty(stateField.getText().toString())) {
				intent.putExtra("CURRENT_STATE", "");
			} else {
				intent.putExtra("CURRENT_STATE", stateField.getText().toString());
			}
			InputAddressActivity.this.launchForResult(intent, 1);
		}
	};
}
