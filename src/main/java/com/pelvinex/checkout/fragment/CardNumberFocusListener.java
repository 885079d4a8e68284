/*
 * Handles focus changes on the card-number field. On blur it syncs the digits, validates them,
 * stores the result in fieldFocusStates under the field's view id, and shows the error if
 * validation failed. On focus it brings back the error background only if the last blur failed.
 * The hint label is updated in both cases.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

final class CardNumberFocusListener extends BaseFormFragment.FocusChangeHandler {
	private final PhoneFormat parent;

	CardNumberFocusListener(PhoneFormat fragment) {
		// FocusChangeHandler is an inner class of BaseFormFragment, so this qualified super call
		// makes the fragment its enclosing instance.
		fragment.super();
		this.parent = fragment;
	}

	@Override
	public void onFieldFocusChanged(View view, boolean hasFocus) {
		if (!hasFocus) {
			this.parent.updateCardNumberState();
			boolean valid = this.parent.validateCardNumber();
			this.parent.fieldFocusStates.put(this.parent.cardNumberField.getId(), valid);
			if (!valid) {
				CheckoutUiUtils.showCompositeError(this.parent.cardNumberField, this.parent.cardNumberError);
			}
		} else if (!this.parent.fieldFocusStates.get(this.parent.cardNumberField.getId())) {
			CheckoutUiUtils.setErrorBackground(this.parent.cardNumberField, this.parent.cardNumberField.hasFocus());
		}

		this.parent.updateHintLabel(this.parent.cardNumberField, this.parent.cardNumberHint, R.string.pi_et_card_number_hint, 0, hasFocus);

	}

}
