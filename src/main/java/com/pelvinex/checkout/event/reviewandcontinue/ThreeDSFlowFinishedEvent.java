package com.pelvinex.checkout.event.reviewandcontinue;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when the 3-D Secure page returned.
 */
public class ThreeDSFlowFinishedEvent extends VmeEvent {
    public boolean is3dsSuccess;
    public String payloadFrom3ds;
}
