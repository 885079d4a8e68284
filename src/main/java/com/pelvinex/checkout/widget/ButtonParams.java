package com.pelvinex.checkout.widget;

/**
 * How the payment button is drawn.
 */
public class ButtonParams {

    /** The colour scheme of the button: the standard one or a neutral one. */
    public enum ButtonStyle {
        STANDARD,
        NEUTRAL
    }
}
