/*
 * Lets the user pick a whole-number purchase amount with plus and minus buttons for the hundreds,
 * tens and ones digits, then returns it to the caller. The allowed minimum and maximum come in as
 * string extras and are shown in a range message; the chosen amount is checked against them when
 * OK is pressed. The digit fields and the amount field are changed together so the amount always
 * equals 100 × hundreds + 10 × tens + ones, and the display is refreshed after every change. OK
 * returns the amount with RESULT_OK; Cancel returns RESULT_CANCELED with no data.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

public class PurchasePrepaidCardAmountActivity extends BaseActivity {
	// Debug
	private static Logger log = new Logger(PurchasePrepaidCardAmountActivity.class.getSimpleName());
	// Controls
	// Digit displays
	private TextView hundredsText;
	private TextView tensText;
	private TextView onesText;
	private TextView amountText;
	private TextView rangeText;

	/**
	 * Kept in step with the three digit fields below; it is the value checked and returned on OK.
	 */
	private int amount = 0;
	private int hundreds = 0;
	private int tens = 0;
	private int ones = 0;

	/**
	 * Both limits are inclusive and are parsed from the intent extras in readRangeExtras.
	 */
	private int maxAmount = 0;
	private int minAmount = 0;
	// Data indices
	private final int hundredsIndex = 0;
	/**
	 * These indices must match the values that adjustDigit tests, 0 for hundreds, 1 for tens and 2
	 * for ones.
	 */
	private final int tensIndex = 1;
	private final int onesIndex = 2;

	/**
	 * Sets the digit displays from a 3 digit value
	 * 
	 * @param amount
	 */
	private void setAmountDigits(final int amount) {
		// Splits the value into digits, e.g. 157 gives hundreds 1, tens (157 - 100) / 10 = 5 and
		// ones 57 % 10 = 7. It does not change the amount field, so callers must pass a value
		// equal to amount; init passes 0, which matches the field's starting value.
		hundreds = amount / 100;
		tens = (amount - hundreds * 100) / 10;
		ones = (amount - hundreds * 100) % 10;

		hundredsText.setText(Integer.toString(hundreds));
		tensText.setText(Integer.toString(tens));
		onesText.setText(Integer.toString(ones));

		// The total line is redrawn from the amount field, not from the parameter.
		updateAmountText();
	}

	/**
	 * Adjusts the stored digit depending on the given index
	 * 
	 * @param index
	 */
	private void adjustDigit(final int index, final boolean plus) {
		// Each step changes the digit and amount together; a step that would leave the digit's
		// range does nothing.
		if (index == 0) {
			if (plus) {
				// The hundreds digit can only be 0 or 1, so the largest amount the buttons can
				// reach is 199.
				if (hundreds < 1) {
					amount += 100;
					hundreds++;
					hundredsText.setText(Integer.toString(hundreds));
				}
			} else {
				if (hundreds > 0) {
					amount -= 100;
					hundreds--;
					hundredsText.setText(Integer.toString(hundreds));
				}
			}
		}
		if (index == 1) {
			if (plus) {
				// Tens and ones run from 0 to 9 with no carry, so pressing plus on a 9 leaves the
				// amount unchanged.
				if (tens < 9) {
					amount += 10;
					tens++;
					tensText.setText(Integer.toString(tens));
				}
			} else {
				if (tens > 0) {
					amount -= 10;
					tens--;
					tensText.setText(Integer.toString(tens));
				}
			}
		}
		if (index == 2) {
			if (plus) {
				if (ones < 9) {
					amount++;
					ones++;
					onesText.setText(Integer.toString(ones));
				}
			} else {
				if (ones > 0) {
					amount--;
					ones--;
					onesText.setText(Integer.toString(ones));
				}
			}
		}
		// Runs even when no digit changed, which only redraws the same text.
		updateAmountText();
	}

	/**
	 * Reads the amount range, sets up the views and resets the amount
	 */
	private void init_app() {
		// Called once from onCreate, so the chosen digits are kept across pauses and resumes.
		log.debug("Called init_app");
		// Read range extras
		readRangeExtras();
		// Setup view
		setupViews();
		// Initialize numeric keypad
		setAmountDigits(0);
	}

	/**
	 * Both MIN_AMOUNT and MAX_AMOUNT must be present and numeric; Integer.parseInt throws
	 * NumberFormatException for null or non-numeric text.
	 */
	private void readRangeExtras() {
		final Intent extras = this.getIntent();
		final String maxRangeStr = extras.getStringExtra("MAX_AMOUNT");
		final String minRangeStr = extras.getStringExtra("MIN_AMOUNT");

		maxAmount = Integer.parseInt(maxRangeStr);
		minAmount = Integer.parseInt(minRangeStr);
	}

	private void setupViews() {
		// Initialize amount displays
		this.amountText = (TextView) this.findViewById(R.id.txt_amount);
		rangeText = (TextView) this.findViewById(R.id.txt_amount_range);

		// The range text is a template with [MIN] and [MAX] placeholders filled with the formatted
		// limits.
		String rangeString = getResources().getString(R.string.name_purchasecard_amount_range);
		String minString = DateUtils.format(Integer.toString(minAmount));
		String maxString = DateUtils.format(Integer.toString(maxAmount));
		rangeString = rangeString.replace("[MIN]", minString);
		rangeString = rangeString.replace("[MAX]", maxString);
		rangeText.setText(rangeString);
		// Initialize digit controls
		final Button hundredsPlus = (Button) this.findViewById(R.id.btn_amount_hundred_plus);
		final Button hundredsMinus = (Button) this.findViewById(R.id.btn_amount_hundred_minus);
		hundredsText = (TextView) this.findViewById(R.id.txt_amount_hundred);

		final Button tensPlus = (Button) this.findViewById(R.id.btn_amount_ten_plus);
		final Button tensMinus = (Button) this.findViewById(R.id.btn_amount_ten_minus);
		tensText = (TextView) this.findViewById(R.id.txt_amount_ten);

		final Button onesPlus = (Button) this.findViewById(R.id.btn_amount_one_plus);
		final Button onesMinus = (Button) this.findViewById(R.id.btn_amount_one_minus);
		onesText = (TextView) this.findViewById(R.id.txt_amount_one);
		// Apply listeners
		hundredsPlus.setOnClickListener(plusHundredsListener);
		hundredsMinus.setOnClickListener(minusHundredsListener);

		tensPlus.setOnClickListener(plusTensListener);
		tensMinus.setOnClickListener(minusTensListener);

		onesPlus.setOnClickListener(plusOnesListener);
		onesMinus.setOnClickListener(minusOnesListener);

		// Cancel button
		final Button leftButton = (Button) this.findViewById(R.id.id_button_left);
		leftButton.setText(getString(R.string.general_button_cancel));
		leftButton.setOnClickListener(cancelListener);
		leftButton.setVisibility(View.VISIBLE);
		// Ok button
		final Button rightButton = (Button) this.findViewById(R.id.id_button_right);
		rightButton.setText(getString(R.string.general_button_ok));
		rightButton.setOnClickListener(confirmListener);
		rightButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProcessPositive(final JobResult result) {
		log.debug("onProcessPositive");
		result.getType();
	}

	@Override
	protected boolean isDismissible() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(final JobResult result) {
		log.debug("onProcessNagative");
		// Error response handling
		result.getType();
		this.handleDefaultResult(result);
		return true;
	}

	// Listener

	private final View.OnClickListener plusHundredsListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			adjustDigit(hundredsIndex, true);
		}
	};

	private final View.OnClickListener minusHundredsListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			adjustDigit(hundredsIndex, false);
		}
	};

	private final View.OnClickListener plusTensListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			adjustDigit(tensIndex, true);
		}
	};

	private final View.OnClickListener minusTensListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			adjustDigit(tensIndex, false);
		}
	};

	private final View.OnClickListener plusOnesListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			adjustDigit(onesIndex, true);
		}
	};

	private final View.OnClickListener minusOnesListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			adjustDigit(onesIndex, false);
		}
	};

	private final View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {

			// Rejects amounts outside the inclusive range, e.g. with limits 10 and 100, 5 and 101
			// show the error dialog while 10 and 100 are accepted.
			if (amount < minAmount || amount > maxAmount) {
				showDialog(PurchasePrepaidCardAmountActivity.this, null,
						getString(R.string.mycard_purchaseprepaidcardamount_popup_text_01), getString(R.string.general_button_ok), null,
						null, null, null, null);
				return;
			}

			// Send the amount back to the calling activity
			final Intent intent = new Intent();
			// The amount is returned as an int under AMOUNT_OTHERS for the calling activity to
			// read.
			intent.putExtra("AMOUNT_OTHERS", amount);
			setResult(Activity.RESULT_OK, intent);
			finishFlow();
		}
	};

	private final View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Return without an amount
			setResult(Activity.RESULT_CANCELED, null);
			// The result must be set before finishing so the caller receives it.
			finishFlow();
		}
	};

	private void updateAmountText() {
		// Only whole amounts can be entered, so the cents are always shown as .00, e.g. 157
		// becomes 157.00.
		amountText.setText(Integer.toString(amount) + ".00");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display the view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_payment_amount_others);
		// Set top bar and init controls
		super.setTopBarMode(1);
		// Clears the flag that dims the windows behind this one.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Must follow setContentView, because init looks up the views from that layout.
		init_app();
		log.debug("Called onCreate");
	}

	@Override
	public void onResume() {
		super.onResume();
		log.debug("Called onResume");
	}

}
