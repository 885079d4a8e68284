package com.pelvinex.checkout.event;

/**
 * Sent when the SDK could not start.
 */
public class SdkInitFailedEvent extends VmeEvent {
    public boolean shouldRetryInitAgain;
    public boolean isButtonLocked;
}
