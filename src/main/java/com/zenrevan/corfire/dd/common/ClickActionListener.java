/*
 * Callback contract for a dialog's item click (with a string), neutral and negative actions.
 */
package com.zenrevan.corfire.dd.common;

import android.view.View;

public interface ClickActionListener {
    public void onClickItem(View view, String string);
    public void onClickNeutral(View view);
    public void onClickNegative(View view);
}
