/*
 * Focus handler for CheckoutFragment's password field. On every focus change it copies the trimmed
 * text into fragment.password, validates only when focus is lost and the text is not empty, and
 * then updates the hint label. Unlike the username handler, it does not write the trimmed text
 * back into the field.
 */
package com.pelvinex.checkout.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

final class PasswordFocusChangeListener extends BaseFormFragment.FocusChangeHandler {
    private CheckoutFragment fragment;

    PasswordFocusChangeListener(final CheckoutFragment checkoutFragment) {
        // FocusChangeHandler is an inner class of BaseFormFragment, so this qualified super call
        // binds the enclosing instance to this fragment.
        checkoutFragment.super();
        this.fragment = checkoutFragment;
    }

    @Override
    public final void onFieldFocusChanged(final View view, final boolean hasFocus) {
        fragment.password = CheckoutUiUtils.getTrimmedText(fragment.passwordField);
        final boolean empty = TextUtils.isEmpty(fragment.password);
        if (!hasFocus && !empty) {
            fragment.validatePassword(fragment.password);
        }
        fragment.updateHintLabel(fragment.passwordField, fragment.passwordHint, R.string.password_hint, 0, hasFocus);
    }
}
