package com.pelvinex.checkout.event.signinstepup;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent with the step-up answers to check, as a JSON string.
 */
public class ChallengeAttemptEvent extends VmeEvent {
    public String json;
}
