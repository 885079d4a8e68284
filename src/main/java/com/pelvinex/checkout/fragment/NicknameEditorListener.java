package com.pelvinex.checkout.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvinex.checkout.utils.CheckoutUiUtils;

/**
 * Handles the keyboard action on the nickname field. On Done it trims the text in place, then
 * submits the form in the shipping flow or hides the keyboard otherwise.
 */
final class NicknameEditorListener implements TextView.OnEditorActionListener {
	private final PhoneFormat parent;

	NicknameEditorListener(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
            // setText here fires NicknameWatcher again, which stores the trimmed value in
            // nickname.
            this.parent.nicknameField.setText(CheckoutUiUtils.getTrimmedText(this.parent.nicknameField));
            if (this.parent.hasShippingAddress) {
                this.parent.submitForm();
            } else {
                PhoneFormat.getVisaActivity().showOrHideKeyboard(this.parent.nicknameField, false);
            }
		}

		// Returning false reports the action as not consumed, so the default IME handling still
		// runs after this.
		return false;
	}
}
