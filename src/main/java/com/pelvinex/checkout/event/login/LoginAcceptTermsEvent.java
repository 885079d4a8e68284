package com.pelvinex.checkout.event.login;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.response.TransactionResponse;

/**
 * Sent when sign-in succeeded but updated terms must be accepted.
 */
public class LoginAcceptTermsEvent extends VmeEvent {
    private TransactionResponse loginResponse;

    public LoginAcceptTermsEvent(TransactionResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public TransactionResponse getLoginResponse() {
        return loginResponse;
    }
}
