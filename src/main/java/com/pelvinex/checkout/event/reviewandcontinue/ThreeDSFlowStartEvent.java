package com.pelvinex.checkout.event.reviewandcontinue;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent to open the 3-D Secure page.
 */
public class ThreeDSFlowStartEvent extends VmeEvent {
    public String payloadTo3ds;
    public String acsUrl;
    public String cardBrand;
}
