/*
 * Event describing a failed intent update through a numeric status and a string code; unlike the
 * other events here, both values can be changed after construction.
 */
package com.pelvinex.checkout.event.reviewandcontinue;

import com.pelvinex.checkout.event.VmeEvent;

public class UpdateIntentFailure extends VmeEvent {
    private String errorCode;
    private int errorStatus;

    /**
     * The status comes first and the code second, the reverse of the field order.
     */
    public UpdateIntentFailure(int errorStatus, String errorCode) {
        this.errorCode = errorCode;
        this.errorStatus = errorStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorStatus(int errorStatus) {
        this.errorStatus = errorStatus;
    }
}
