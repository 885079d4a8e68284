/*
 * Helpers for Android text widgets: one steps a TextView's text size down until its text fits the
 * measured width, and the other makes a ClearableEditText unfocusable and gives it a plain
 * background colour built from a byte table.
 */
package com.pelvinex.checkout.i;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.widget.ClearableEditText;

public final class ViewHelper {

    private static final byte[] encodedColor = {
            22, -2, -110, 50, 10, 14, -14, -3, -3, -3, -3, -3
    };

    public static void shrinkTextToFit(
            VisaActivity act, TextView tv) {

        CharSequence originalText = tv.getText();
        float width = tv.getMeasuredWidth();
        float textSize = tv.getTextSize();
        float displayDensity = act.getResources().getDisplayMetrics().scaledDensity;
        // getTextSize is in pixels and setTextSize expects sp, so dividing by scaledDensity
        // converts it; for example, 42 px at density 3 gives 14 sp.
        float correctSize = textSize / displayDensity;
        tv.setTextSize(correctSize);
        // Steps the text size down while the text gets ellipsized, stopping below 11.
        while (originalText != TextUtils.ellipsize(originalText, tv.getPaint(), width, TextUtils.TruncateAt.END)
                && !(correctSize < 11f)) {
            tv.setTextSize(correctSize);
            // The fit test uses the paint from the previous setTextSize, so the smallest size
            // applied is 11 sp: starting from 14, the loop applies 14, 13, 12 and 11, then stops
            // when the counter reaches 10.
            correctSize -= 1;
        }
    }

    public static void applyDisabledStyle(ClearableEditText clearableEdit) {
        clearableEdit.setFocusable(false);
        clearableEdit.setBackgroundResource(0);
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a colour it
        // recognises.
        clearableEdit.setBackgroundColor(Color.parseColor(decode(
                35, 4
        )));
    }

    // Decodes a 9 character string from encodedColor, starting at the given index.
    private static String decode(int value, int key) {
        byte[] retVal = new byte[9];
        for (int ndx = 0; true; ++ndx) {
            retVal[ndx] = (byte) value;
            if (ndx == 8) {
                return new String(retVal, 0).intern();
            } else {
                // Each step adds the next table entry plus 3. Nine bytes need eight entries, so a
                // start of 4 reads indices 4 through 11, the last entry in the table.
                value += encodedColor[key++] + 3;
            }
        }
    }
}
