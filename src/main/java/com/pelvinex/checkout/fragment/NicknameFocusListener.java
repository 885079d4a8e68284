package com.pelvinex.checkout.fragment;

import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

/**
 * Handles focus changes on the nickname field. On blur it validates the stored nickname, records
 * the result in fieldFocusStates, shows any error, and writes the stored value back to the field.
 * On focus it restores the error background if the last blur failed. The hint label is refreshed
 * each time.
 */
final class NicknameFocusListener extends BaseFormFragment.FocusChangeHandler {
	private final PhoneFormat parent;

	NicknameFocusListener(PhoneFormat fragment) {
		fragment.super();
		this.parent = fragment;
	}

	@Override
	public void onFieldFocusChanged(View view, boolean hasFocus) {
		if (!hasFocus) {
			boolean valid = this.parent.validateNickname();
			this.parent.fieldFocusStates.put(this.parent.nicknameField.getId(), valid);
			if (!valid) {
				CheckoutUiUtils.showCompositeError(this.parent.nicknameField, this.parent.nicknameError);
			}
			// Rewriting the field from the stored nickname fires NicknameWatcher again, which
			// stores the value once more.
			this.parent.nicknameField.setText(this.parent.nickname);
		} else if (!this.parent.fieldFocusStates.get(this.parent.nicknameField.getId())) {
			CheckoutUiUtils.setErrorBackground(this.parent.nicknameField, this.parent.nicknameField.hasFocus());
		}

		this.parent.updateHintLabel(this.parent.nicknameField, this.parent.nicknameHint,
				R.string.pi_et_card_nickname_hint,
				R.string.pi_et_card_nickname_secondary_hint,
                hasFocus);
	}
}
