package com.pelvinex.checkout.event.signinstepup;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Fired when the user answered their security questions successfully
 *
 */

public class ChallengeAnswersValidEvent extends VmeEvent {
    /**
     * Both overridden accessors use this field, so getMessage returns null until setMessage has
     * been called.
     */
    private String mMessage;


    /**
     * Set the message to be displayed to the user
     *
     * @param message the message
     */
    @Override
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * Return the message to be displayed to the user
     *
     * @return message
     */
    @Override
    public String getMessage() {
        return mMessage;
    }
}
