package com.pelvinex.checkout.fragment;

import android.text.Editable;

import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Copies each expiry edit into the fragment. It validates once the text is complete, or on every
 * edit after a failed blur, and moves focus to the security code when the date is valid. Once the
 * form counts as changed, the field's pre-populated flag is cleared.
 */
final class ExpiryWatcher extends SimpleTextWatcher {
	private final PhoneFormat parent;

	ExpiryWatcher(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public void afterTextChanged(Editable text) {
		this.parent.expiryText = this.parent.trackTextChange(this.parent.expiryField, this.parent.expiryText);
		// The field's formatter allows at most 5 characters (set in onCreateView), so length 5 is
		// the complete entry.
		if (!this.parent.fieldFocusStates.get(this.parent.expiryField.getId()) || text.length() == 5) {
			if (this.parent.validateExpiry()) {
				this.parent.cvvField.requestFocus();
			}
		}

        if (this.parent.textChanged) {
            ClearableEditText field = this.parent.expiryField;
            // Clearing the flag marks a value filled in from a saved card as edited by the user.
            if (field.isPrePopulated()) {
                field.setPrePopulatedFlag(false);
            }
        }
	}
}
