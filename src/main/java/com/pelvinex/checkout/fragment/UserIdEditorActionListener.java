/*
 * Lets the keyboard submit the address-entry form. A non-null key event with key code 66
 * (KeyEvent.KEYCODE_ENTER), or action id 6 (EditorInfo.IME_ACTION_DONE), leads to sendInstructions
 * on the bound fragment. Every path returns false, so the action is never marked as consumed.
 */
package com.pelvinex.checkout.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class UserIdEditorActionListener implements TextView.OnEditorActionListener {
    private ForgotPasswordCollectUserIdFragment fragment;

    UserIdEditorActionListener(final ForgotPasswordCollectUserIdFragment forgotPasswordFragment) {
        super();
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // && binds tighter than ||, so action id 6 alone is enough even when keyEvent is null.
        if (keyEvent != null && keyEvent.getKeyCode() == 66 || actionId == 6) {
            final String tag = ForgotPasswordCollectUserIdFragment.TAG;
            // Decodes an obfuscated string from lookupBytes.
            final byte[] lookupBytes = UserIdEditorActionListener.lookupBytes;
            // The loop fills 12 bytes and reads lookupBytes entries 4 through 14. sendInstructions
            // runs once, when the last slot is written.
            final byte[] buf = new byte[12];
            int index = 3;
            int value = 68;
            int j = 0;
            while (true) {
                buf[j] = (byte)value;
                if (j == 11) {
                    new String(buf, 0).intern();
                    this.fragment.sendInstructions();
                    return false;
                }
                j++;
                index++;
                value = value + lookupBytes[index] + 5;
            }
        }
        return false;
    }

    private static final byte[] lookupBytes;

    static
    {
        lookupBytes = new byte[] { 33, 6, -45, -25, 38, -6, -14, -74, 75, -3, -18, 9, -5, -19, -6 };
    }
}
