package com.pelvinex.checkout.event.signinsignup;

import com.pelvinex.checkout.event.InvokeSignInScreenEvent;

/**
 * Sent to show the sign-in screen, with the user id to fill in (or null).
 */
public class LaunchSignInScreenEvent extends InvokeSignInScreenEvent {

    public LaunchSignInScreenEvent(String userId) {
        super(userId);
    }
}
