package com.pelvinex.checkout.event.login;

import com.pelvinex.checkout.event.VmeEvent;
import com.pelvinex.checkout.response.TransactionResponse;

/**
 * Sent when sign-in failed; carries the string resource of the message and the server reply, if any.
 */
public class LoginFailedEvent extends VmeEvent {
    private int errorResourceId;
    private TransactionResponse loginResponse;

    public LoginFailedEvent(int errorResourceId, TransactionResponse loginResponse) {
        this.errorResourceId = errorResourceId;
        this.loginResponse = loginResponse;
    }

    public int getErrorResourceId() {
        return errorResourceId;
    }

    public TransactionResponse getLoginResponse() {
        return loginResponse;
    }
}
