package com.pelvinex.checkout.event.updateTermsConditions;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when accepting the updated terms failed; carries the string resource of the message.
 */
public class UpdateTermsAndConditionFailureEvent extends VmeEvent {
    private int errorResourceId;

    public UpdateTermsAndConditionFailureEvent(int errorResourceId) {
        this.errorResourceId = errorResourceId;
    }

    public int getErrorResourceId() {
        return errorResourceId;
    }
}
