package com.pelvinex.checkout.fragment;

import android.view.View;

final class ScanButtonListener implements View.OnClickListener {
	private final PhoneFormat parent;

	ScanButtonListener(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public void onClick(View view) {
		// The keyboard is put away before the camera screen opens.
		PhoneFormat.getVisaActivity().showOrHideKeyboard(this.parent.cardNumberField, false);
		this.parent.startCardScan();
	}
}
