package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The amount of the purchase and reload screens: one of the catalog's amounts on up to four
 * buttons, or another amount within minAmount..maxAmount picked on PurchasePrepaidCardAmountActivity.
 */
abstract class AmountStepActivity extends PaymentStepActivity {

	// Request code, beside the payment logins' 1 and 2
	private static final int REQUEST_OTHER_AMOUNT = 0;

	protected String minAmount;
	protected String maxAmount;
	protected ArrayList<String> amountValues = new ArrayList<String>();
	protected int selectedAmount = 0;

	private Button[] amountButtons;
	private TextView otherAmountText;

	/** Called when the chosen amount is shown anew; nothing by default. */
	protected void onAmountChanged() {
	}

	static ArrayList<String> splitCsv(String csv) {
		ArrayList<String> list = new ArrayList<String>();
		if (TextUtils.isEmpty(csv))
			return list;

		StringTokenizer st = new StringTokenizer(csv, ",");
		while (st.hasMoreTokens()) {
			list.add(st.nextToken().trim());
		}
		return list;
	}

	/**
	 * Shows an amount on each button that has one and hides the rest, sets the other-amount hint
	 * and chooses the first amount.
	 */
	protected void initAmounts(int[] buttonIds) {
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
			onAmountChanged();
	}

	private void selectAmount(int position) {
		for (int i = 0; i < amountButtons.length; i++) {
			amountButtons[i].setSelected(i == position);
		}

		if (position >= 0 && position < amountValues.size()) {
			otherAmountText.setText(null);
			selectedAmount = Integer.parseInt(amountValues.get(position));
		}
		onAmountChanged();
	}

	private void setOtherAmount(int amount) {
		selectedAmount = amount;
		otherAmountText.setText("$" + Integer.toString(amount) + ".00");
		selectAmount(-1);
	}

	private View.OnClickListener otherAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(AmountStepActivity.this, PurchasePrepaidCardAmountActivity.class);
			intent.putExtra("MIN_AMOUNT", minAmount);
			intent.putExtra("MAX_AMOUNT", maxAmount);
			moveToActivityForResult(intent, REQUEST_OTHER_AMOUNT);
		}
	};

	@Override
	protected void onResultOk(int requestCode, Intent data) {
		if (requestCode == REQUEST_OTHER_AMOUNT)
			setOtherAmount(data.getIntExtra("AMOUNT_OTHERS", 0));
	}
}
