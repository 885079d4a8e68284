package com.pelvinex.checkout.event.signup;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when the user name lookup failed; carries the string resource of the message.
 */
public class UserNameLookUpFailedEvent extends VmeEvent {
    private int errorResourceId;

    public UserNameLookUpFailedEvent(int errorResourceId) {
        this.errorResourceId = errorResourceId;
    }

    public int getErrorResourceId() {
        return errorResourceId;
    }
}
