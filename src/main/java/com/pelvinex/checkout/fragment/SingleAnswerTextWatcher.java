/*
 * Keeps the answer for a challenge with no items in step with its single text field: after each
 * edit the field's whole text is written into the answers entry at key 0, the only key the
 * fragment creates in that case.
 */
package com.pelvinex.checkout.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvinex.checkout.widget.ClearableEditText;

final class SingleAnswerTextWatcher implements TextWatcher {
	private StepUpFragment fragment;
	private ClearableEditText answerInput;

	SingleAnswerTextWatcher(final StepUpFragment stepUpFragment, final ClearableEditText answerInput) {
		this.fragment = stepUpFragment;
		this.answerInput = answerInput;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {
		fragment.answers.get(0).setReferenceType(answerInput.getText().toString());

	}
}
