package com.pelvinex.checkout.event.signup;

import com.pelvinex.checkout.event.reviewandcontinue.SetIntentCallEvent;

/**
 * Sent when sign-up succeeded: the set-intent call for the new user (LinkUrl hears it).
 */
public class SignUpSuccessEvent extends SetIntentCallEvent {
}
