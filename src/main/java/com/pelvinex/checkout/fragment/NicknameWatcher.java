package com.pelvinex.checkout.fragment;

import android.text.Editable;
import android.text.TextUtils;

import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Copies each nickname edit into the fragment and revalidates. It does so on every edit after a
 * failed blur, and otherwise once more than one character is stored. A valid nickname clears the
 * field's error only if no expiry or security-code error is pending, since those messages may also
 * be shown there. An invalid one shows the combined error at once. The pre-populated flag is
 * cleared once the form counts as changed.
 */
final class NicknameWatcher extends SimpleTextWatcher {
	private final PhoneFormat parent;

	NicknameWatcher(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public void afterTextChanged(Editable text) {
		this.parent.nickname = this.parent.trackTextChange(this.parent.nicknameField, this.parent.nickname);
		// For example, "a" alone skips validation unless the last blur failed, while "ab" is
		// validated.
		if (!this.parent.fieldFocusStates.get(this.parent.nicknameField.getId()) || this.parent.nickname.length() > 1) {
			if (this.parent.validateNickname()) {
				// The other error strings are checked so that clearing the error here does not
				// hide an expiry or security-code problem still recorded in the fragment.
				if (TextUtils.isEmpty(this.parent.nicknameError) && TextUtils.isEmpty(this.parent.expiryError) && TextUtils.isEmpty(this.parent.cvvError)) {
					this.parent.nicknameField.setError(null);
				}
			} else {
				CheckoutUiUtils.showCompositeError(this.parent.nicknameField, this.parent.nicknameError);
			}
		}

        if (this.parent.textChanged) {
            ClearableEditText field = this.parent.nicknameField;
            if (field.isPrePopulated()) {
                field.setPrePopulatedFlag(false);
            }
        }
	}
}
