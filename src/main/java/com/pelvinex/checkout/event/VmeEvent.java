package com.pelvinex.checkout.event;

import android.content.Context;

/**
 * Base of the SDK's flow events: an optional message for the screen and the context it was raised
 * in.
 */
public class VmeEvent {
    public Context context;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
