/*
 * Handles focus changes on the expiry field. On blur it validates the expiry text, stores the
 * result in fieldFocusStates, and shows the combined error when it fails. On focus it restores the
 * error background only if the last blur failed. Both states refresh the hint label with its
 * secondary text.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

final class ExpiryFocusListener extends BaseFormFragment.FocusChangeHandler {
	private final PhoneFormat parent;

	ExpiryFocusListener(PhoneFormat fragment) {
		fragment.super();
		this.parent = fragment;
	}

	@Override
	public void onFieldFocusChanged(View view, boolean hasFocus) {
		if (!hasFocus) {
			// validateExpiry reads expiryText, which ExpiryWatcher updates on each edit.
			boolean valid = this.parent.validateExpiry();
			this.parent.fieldFocusStates.put(this.parent.expiryField.getId(), valid);
			if (!valid) {
				CheckoutUiUtils.showCompositeError(this.parent.expiryField, this.parent.expiryError);
			}
		} else if (!this.parent.fieldFocusStates.get(this.parent.expiryField.getId())) {
			CheckoutUiUtils.setErrorBackground(this.parent.expiryField, this.parent.expiryField.hasFocus());
		}

		this.parent.updateHintLabel(this.parent.expiryField, this.parent.expiryHint,
                R.string.pi_et_card_expiration_hint,
                R.string.pi_et_card_expiration_secondary_hint,
                hasFocus);
	}
}
