package com.pelvinex.checkout.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CardNumberEditorListener implements TextView.OnEditorActionListener {
	private final PhoneFormat parent;

	CardNumberEditorListener(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
			// Next moves on to the expiry date once the digits are synced.
			this.parent.updateCardNumberState();
			this.parent.expiryField.requestFocus();
			return true;
		}
		// Returns false so the default editor action handling still runs.
		return false;
	}
}
