package com.pelvinex.checkout.event.signinstepup;

import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when the step-up answers were refused; the message is shown on the step-up screen.
 */
public class ChallengeAttemptFailureEvent extends VmeEvent {

    public ChallengeAttemptFailureEvent(String message) {
        setMessage(message);
    }
}
