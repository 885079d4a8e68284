/*
 * Keeps the user-id field equal to CheckoutUiUtils.getTrimmedText of its own content, rewriting it
 * after any edit that makes the two differ. The before and on callbacks do nothing.
 */
package com.pelvinex.checkout.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvinex.checkout.utils.CheckoutUiUtils;

final class UserIdTextWatcher implements TextWatcher {
    private ForgotPasswordCollectUserIdFragment fragment;

    UserIdTextWatcher(final ForgotPasswordCollectUserIdFragment forgotPasswordFragment) {
        super();
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final synchronized void afterTextChanged(final Editable editable) {
        final String trimmedText = CheckoutUiUtils.getTrimmedText(fragment.userIdField);
        // setText inside afterTextChanged calls this watcher again. On that second pass the text
        // already matches, so this check stops the recursion.
        if (!fragment.userIdField.getText().toString().equals(trimmedText)) {
            fragment.userIdField.setText((CharSequence)trimmedText);
            // Puts the cursor at the end of the rewritten text so typing carries on from there.
            fragment.userIdField.setSelection(trimmedText.length());
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
