/*
 * Copies the text of one answer field into the fragment's answers entry at answerIndex after each
 * edit, so the stored answer follows what is typed. A date-type question with a complete entry is
 * first parsed with CheckoutUiUtils.toExpiryModel and stored as month plus year instead of the raw
 * text.
 */
package com.pelvinex.checkout.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvinex.checkout.model.AnswerType;
import com.pelvinex.checkout.model.ReferenceInfo;
import com.pelvinex.checkout.session.ChallengeManager;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.ExpiryDate;
import com.pelvinex.checkout.widget.ClearableEditText;

final class AnswerTextWatcher implements TextWatcher {
	private StepUpFragment fragment;
	private int answerIndex;
	private ClearableEditText answerInput;

	AnswerTextWatcher(final StepUpFragment stepUpFragment, final int answerIndex, final ClearableEditText answerInput) {
		this.fragment = stepUpFragment;
		this.answerIndex = answerIndex;
		this.answerInput = answerInput;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Five characters is the full length that the fragment's LengthFilter(5) allows on date
		// fields. A shorter date entry falls through to the else branch and is stored as typed.
		if (editable.length() == 5
				&& ChallengeManager.getInstance().getAnswerType(answerIndex) == AnswerType.TYPE_DATE_IN) {
			ExpiryDate expiryDate = CheckoutUiUtils.toExpiryModel(answerInput.getText().toString());
			ReferenceInfo argReference = fragment.answers.get(answerIndex);
			// Stores the combined month and year values of the parsed date rather than the typed
			// characters.
			argReference.setReferenceType(expiryDate.getMonth() + expiryDate.getYear());
		} else
			fragment.answers.get(answerIndex).setReferenceType(answerInput.getText().toString());
	}
}
