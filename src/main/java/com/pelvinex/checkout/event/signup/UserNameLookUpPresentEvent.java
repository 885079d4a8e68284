package com.pelvinex.checkout.event.signup;

import com.pelvinex.checkout.event.InvokeSignInScreenEvent;

/**
 * Sent when the user name given at sign-up already has an account, to sign in with it instead.
 */
public class UserNameLookUpPresentEvent extends InvokeSignInScreenEvent {

    public UserNameLookUpPresentEvent(String userId) {
        super(userId);
    }
}
