/*
 * Holds the TransactionResponse passed at construction and hands the same reference back through
 * getLoginResponse; there is no setter, so it is never replaced.
 */
package com.pelvinex.checkout.event.login;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.response.TransactionResponse;

/**
 * Sent when sign-in needs a step-up challenge.
 */
public class LoginChallengeEvent extends VmeEvent {
    private TransactionResponse loginResponse;

    public LoginChallengeEvent(TransactionResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public TransactionResponse getLoginResponse() {
        return loginResponse;
    }
}
