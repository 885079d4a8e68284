package com.pelvinex.checkout.listener;

/**
 * Told by a carousel whether the screen's continue buttons may be used for the page shown.
 */
public interface CarouselButtonListener {

    void setButtonsEnabled(boolean enabled);
}
