/*
 * Submits the address form when the enter key (KeyEvent code 66) is pressed or when the editor
 * sends IME action 6, the done action.
 */
package com.pelvinex.checkout.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    private AddressFragmentFactory outer;

    EditorActionListener(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int position, KeyEvent event) {
        if (((event != null) && (event.getKeyCode() == 66)) || (position == 6)) {
            AddressFragmentFactory.submitAddress(outer);
        }
        // Returning false leaves the event unconsumed, so default handling still runs.
        return false;
    }
}
