/*
 * Keeps the free-text answer field of a step-up form tidy on focus changes. Each time focus enters
 * or leaves the field, it trims the text and stores it on the fragment's answerText. It then
 * writes the text back into the field and lets the fragment show or hide the floating hint label.
 */
package com.pelvinex.checkout.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.widget.ClearableEditText;

final class AnswerFocusListener extends BaseFormFragment.FocusChangeHandler {
	private StepUpFragment fragment;
	private ClearableEditText answerInput;
	private TextView hintLabel;

	AnswerFocusListener(final StepUpFragment stepUpFragment, final ClearableEditText answerInput,
						final TextView hintLabel) {
		// The qualified superclass call is required because FocusChangeHandler is an inner class
		// of BaseFormFragment, so it must be bound to an enclosing fragment instance.
		stepUpFragment.super();
		this.fragment = stepUpFragment;
		this.answerInput = answerInput;
		this.hintLabel = hintLabel;
	}

	@Override
	public final void onFieldFocusChanged(View view, boolean hasFocus) {
		fragment.answerText = CheckoutUiUtils.getTrimmedText(answerInput);
		answerInput.setText(fragment.answerText);
		TextUtils.isEmpty(fragment.answerText);
		fragment.updateHintLabel(answerInput, hintLabel,
				R.string.step_up_answer_hint, 0, hasFocus);
	}
}
