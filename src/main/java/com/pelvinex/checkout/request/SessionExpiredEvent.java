package com.pelvinex.checkout.request;

/**
 * Posted when a new session id is set, so the session timers start over.
 */
public class SessionExpiredEvent {
}
