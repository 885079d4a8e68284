package com.pelvinex.checkout.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view of the checkout screens, with the text styles its labels use.
 */
public class TrimmedTextView extends TextView {

    /** Spans for parts of a text. */
    public static final class TextStyles {
        /** A label in front of a value: bold. */
        public static final StyleSpan LABEL = new StyleSpan(Typeface.BOLD);

        private TextStyles() {
        }
    }

    public TrimmedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
