/*
 * Event holding the OrderItems response that came with invalid answers, plus a message. It
 * overrides VmeEvent's message accessors to keep the message in its own field, which stays null
 * until setMessage is called.
 */
package com.pelvinex.checkout.event.signinstepup;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.model.OrderItems;

/**
 * Fired when the user has tried to continue with invalid security question answers.
 */
public class ChallengeAnswersInvalidEvent extends VmeEvent {

    private String mMessage;
    private OrderItems response;

    public ChallengeAnswersInvalidEvent(OrderItems response) {
        this.response = response;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public OrderItems getResponse(){
        return response;
    }

    @Override
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * Replaces the response given to the constructor.
     */
    public void setResponse(OrderItems response) {
        this.response = response;
    }
}
