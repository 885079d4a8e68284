package com.pelvinex.checkout.appevents;

/**
 * The app events the review screen logs.
 */
public enum AppEvent {
    REVIEW_VIEWED("review_viewed"),
    SIGNIN_REVIEW_CONTINUE("signin_review_continue");

    private final String eventName;

    AppEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
