/*
 * Submits the step-up answers when the user presses Enter or the keyboard's Done action on an
 * answer field. The field's text is trimmed first, so the value read by submitAnswers has no
 * surrounding whitespace.
 */
package com.pelvinex.checkout.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.widget.ClearableEditText;

final class StepUpEditorActionListener implements TextView.OnEditorActionListener {
	private static final byte[] keyBytes = {31, 7, 78, -59, -38, 6, 14, 74, -75, 3, 18,
			-9, 5, 19, 6};
	private StepUpFragment fragment;
	private ClearableEditText answerInput;

	StepUpEditorActionListener(final StepUpFragment context, final ClearableEditText answerInput) {
		this.fragment = context;
		this.answerInput = answerInput;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		// Either a hardware Enter key event or the IME Done action triggers submission; other
		// actions such as Next fall through unhandled.
		if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			String simpleName = StepUpFragment.SIMPLE_NAME;
			// Builds and interns an encoded string; the result is not used
			byte[] byteArray = new byte[12];
			int arrayIndex = 3;
			int charCode = 68;
			for (int i = 0; ; i++) {
				byteArray[i] = (byte) charCode;
				if (i == 11)
					break;
				arrayIndex++;
				charCode = charCode - keyBytes[arrayIndex] + 5;
			}
			new String(byteArray, 0).intern();
			// Writing the trimmed text back fires the field's text watcher, which updates the
			// stored answer before submitAnswers reads it.
			answerInput.setText(CheckoutUiUtils.getTrimmedText(answerInput));
			fragment.submitAnswers();
			// False is returned in both branches, so the keyboard's default handling of the action
			// still runs.
			return false;
		}

		return false;
	}
}
