/*
 * Forwards a tap on the Continue button to the fragment's submitAnswers, which checks the answers
 * and sends them.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;

final class StepUpContinueClickListener implements View.OnClickListener {
	private StepUpFragment fragment;

	StepUpContinueClickListener(final StepUpFragment context) {
		this.fragment = context;
	}

	@Override
	public final void onClick(View view) {
		fragment.submitAnswers();
	}
}
