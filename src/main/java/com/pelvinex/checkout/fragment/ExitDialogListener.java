package com.pelvinex.checkout.fragment;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	private final PhoneFormat parent;

	ExitDialogListener(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The user chose to discard the changed form: it closes as if nothing had been typed.
		dialog.dismiss();
		this.parent.finishAndReturn();
	}
}
