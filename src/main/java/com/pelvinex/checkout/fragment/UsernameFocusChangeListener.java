/*
 * Focus handler for CheckoutFragment's username field. It stores the trimmed text in
 * fragment.username and writes it back into the field. On focus loss with non-empty text it
 * validates through the static CheckoutFragment.isUserIdValid, and it always updates the hint
 * label.
 */
package com.pelvinex.checkout.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

final class UsernameFocusChangeListener extends BaseFormFragment.FocusChangeHandler {
    private CheckoutFragment fragment;

    UsernameFocusChangeListener(final CheckoutFragment checkoutFragment) {
        // The qualified super call binds the inner FocusChangeHandler to this CheckoutFragment.
        checkoutFragment.super();
        this.fragment = checkoutFragment;
    }

    @Override
    public final void onFieldFocusChanged(final View view, final boolean hasFocus) {
        fragment.username = CheckoutUiUtils.getTrimmedText(fragment.usernameField);
        fragment.usernameField.setText(fragment.username);
        final boolean empty = TextUtils.isEmpty(fragment.username);
        if (!hasFocus && !empty) {
            CheckoutFragment.isUserIdValid(fragment, fragment.username);
        }
        fragment.updateHintLabel(fragment.usernameField, fragment.usernameHint, R.string.username_hint, 0, hasFocus);
    }
}
