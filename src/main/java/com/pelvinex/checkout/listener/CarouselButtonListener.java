package com.pelvinex.checkout.listener;

/**
 * Told by the carousels whether the screen's continue buttons may be used for the page shown: the
 * address carousel calls setButtonsEnabled, the card carousel setCardValid.
 */
public interface CarouselButtonListener {

    void setButtonsEnabled(boolean enabled);

    void setCardValid(boolean valid);
}
