package com.pelvinex.checkout.fragment;

import android.text.Editable;

import com.pelvinex.checkout.data.CardBrand;
import com.pelvinex.checkout.utils.SimpleTextWatcher;

/**
 * Checks the security code while it is typed. Each edit is copied into the fragment's cvvText. The
 * code is validated on every keystroke once a blur has failed, and otherwise only when it reaches
 * full length (4 for AMEX, 3 for other brands). A valid code moves focus to the nickname field and
 * clears the error shown on this field.
 */
final class CvvWatcher extends SimpleTextWatcher {
	private final PhoneFormat parent;

	CvvWatcher(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public void afterTextChanged(Editable text) {
		this.parent.cvvText = this.parent.trackTextChange(this.parent.cvvField, this.parent.cvvText);
		// For example, with a VISA brand and no earlier failure, "12" skips validation and "123"
		// runs it. After a failed blur even "1" is validated.
		if (!this.parent.fieldFocusStates.get(this.parent.cvvField.getId())
                || (CardBrand.AMEX.equals(this.parent.selectedBrand) && text.length() == 4)
				|| (!CardBrand.AMEX.equals(this.parent.selectedBrand) && text.length() == 3)) {
			if (this.parent.validateCvv()) {
				this.parent.nicknameField.requestFocus();
				this.parent.cvvField.setError(null);
			}
		}
	}
}
