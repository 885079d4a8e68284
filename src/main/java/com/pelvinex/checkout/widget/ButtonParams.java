package com.pelvinex.checkout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelvinex.checkout.R;

/**
 * How the payment button is drawn: its size in dp (from the layout's visaPaymentButtonWidth and
 * visaPaymentButtonHeight, else the medium logo size), its style (visaColor) and the padding and
 * logo spacing of the drawn button.
 */
public class ButtonParams {

    /** The colour scheme of the button: the standard one or a neutral one. */
    public enum ButtonStyle {
        STANDARD,
        NEUTRAL
    }

    /** The widths in dp the button is drawn at; SMALL means "as wide as the layout allows". */
    public enum LogoSize {
        SMALL(0),
        MEDIUM(213),
        LARGE(280);

        public final int value;

        LogoSize(int value) {
            this.value = value;
        }
    }

    /** The size codes the button-image service knows; DEFAULT asks for its standard image. */
    public enum ButtonSize {
        DEFAULT(1),
        CUSTOM(2);

        private final int value;

        ButtonSize(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Height over width of the drawn button. */
    private static final float ASPECT = 47f / 213f;
    private static final int PADDING_DP = 4;
    private static final int LOGO_SPACING_DP = 40;

    private int width;
    private int height;
    private ButtonStyle style;

    public ButtonParams(Context context, AttributeSet attrs) {
        width = LogoSize.MEDIUM.value;
        height = Math.round(width * ASPECT);
        style = ButtonStyle.STANDARD;
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VisaPaymentButton);
        try {
            int widthDp = array.getInt(R.styleable.VisaPaymentButton_visaPaymentButtonWidth, -1);
            if (widthDp >= 0) {
                setWidth(context, widthDp);
            }
            int heightDp = array.getInt(R.styleable.VisaPaymentButton_visaPaymentButtonHeight, -1);
            if (heightDp > 0) {
                height = heightDp;
            }
            style = array.getInt(R.styleable.VisaPaymentButton_visaColor, 0) == 1 ? ButtonStyle.NEUTRAL : ButtonStyle.STANDARD;
        } finally {
            array.recycle();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A new width in dp; the height follows so the button keeps its shape.
     */
    public void setWidth(Context context, int width) {
        this.width = width;
        if (width > 0) {
            this.height = Math.round(width * ASPECT);
        }
    }

    public ButtonStyle getStyle() {
        return style;
    }

    public int getPadding() {
        return PADDING_DP;
    }

    public int getLogoSpacing() {
        return LOGO_SPACING_DP;
    }
}
