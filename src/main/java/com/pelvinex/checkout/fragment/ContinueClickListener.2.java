package com.pelvinex.checkout.fragment;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {
	private StepUpFragment fragment;

	ContinueClickListener(final StepUpFragment context) {
		this.fragment = context;
	}

	@Override
	public final void onClick(View view) {
		// The Continue button uses the same validation and submit path as the keyboard Done
		// action.
		fragment.submitAnswers();
	}
}
