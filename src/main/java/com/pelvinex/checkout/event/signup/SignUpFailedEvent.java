package com.pelvinex.checkout.event.signup;

/**
 * Sent when sign-up failed; carries the string resource of the message, shown by the sign-up
 * screen as the user name lookup failure it is.
 */
public class SignUpFailedEvent extends UserNameLookUpFailedEvent {

    public SignUpFailedEvent(int errorResourceId) {
        super(errorResourceId);
    }
}
