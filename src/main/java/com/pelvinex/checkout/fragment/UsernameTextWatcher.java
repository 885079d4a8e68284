/*
 * Tracks each username edit on the create-account form outside login mode. It stores the text,
 * validates it when the rules below allow, refreshes the buttons, and may expand the preferences
 * section.
 */
package com.pelvinex.checkout.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.SimpleTextWatcher;

final class UsernameTextWatcher extends SimpleTextWatcher {
    private CreateAccountFragment outer;

    UsernameTextWatcher(CreateAccountFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int position, int count, int start) {
        if (outer.isLoginMode()) {
            return;
        }
        else {
            boolean flag;
            // flag is true when the text differs from the stored username, including when no
            // username is stored yet.
            if ((outer.username != null) && (outer.username.equals(charsequence.toString()))) {
                flag = false;
            }
            else {
                flag = true;
            }
            outer.username = charsequence.toString();
            // Empty text, or a field whose id has an entry in focusFlags (whatever its value), is
            // validated only on a real change. Otherwise, validation runs only when
            // AddressValidator.validate returns an empty result.
            if ((TextUtils.isEmpty(outer.username)) || (outer.focusFlags.indexOfKey(outer.usernameField.getId()) >= 0)) {
                if (flag) {
                    outer.validateUsername(outer.username);
                }
            }
            else if (AddressValidator.validate(outer.context, outer.username, CreateAccountFragment.getCountry(outer)).isEmpty()) {
                outer.validateUsername(outer.username);
            }
            outer.updateButtons();

            // expandPreferences runs only when expandContainer is not visible and the username has
            // at least 6 characters.
            if ((outer.expandContainer.getVisibility() != View.VISIBLE) && (outer.username.length() >= 6)) {
                CreateAccountFragment.expandPreferences(outer);
            }
            return;
        }
    }
}
