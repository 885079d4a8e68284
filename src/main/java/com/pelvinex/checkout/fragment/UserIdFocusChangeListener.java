/*
 * Focus handler for the forgotten-password address field. On every focus change it trims the text,
 * stores it in fragment.email and writes it back into the field. It then validates through
 * isUserIdValid only when focus is lost and the text is not empty, and updates the hint label.
 */
package com.pelvinex.checkout.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

final class UserIdFocusChangeListener extends BaseFormFragment.FocusChangeHandler {
    private ForgotPasswordCollectUserIdFragment fragment;

    UserIdFocusChangeListener(final ForgotPasswordCollectUserIdFragment forgotPasswordFragment) {
        forgotPasswordFragment.super();
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final void onFieldFocusChanged(final View view, final boolean hasFocus) {
        fragment.email = CheckoutUiUtils.getTrimmedText(fragment.userIdField);
        // setText fires UserIdTextWatcher, but the text is already in its trimmed form, so the
        // watcher makes no further change.
        fragment.userIdField.setText(fragment.email);
        final boolean b = TextUtils.isEmpty(fragment.email);
        // An empty field is not checked on blur, so the required-field error appears only when
        // sendInstructions runs.
        if (!hasFocus && !b) {
            ForgotPasswordCollectUserIdFragment.isUserIdValid(fragment, fragment.email);
        }
        fragment.updateHintLabel(fragment.userIdField, fragment.hintText, R.string.tv_forgotPassword_email_hint, 0, hasFocus);
    }
}
