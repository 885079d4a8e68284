package com.pelvinex.checkout.event.signinsignup;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent to show the sign-in screen, optionally with a message.
 */
public class LaunchSignInScreenEvent extends VmeEvent {

    public LaunchSignInScreenEvent(String message) {
        setMessage(message);
    }
}
