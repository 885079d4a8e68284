package com.pelvinex.checkout.bus;

import de.greenrobot.event.EventBus;

/**
 * Holds the EventBus for the flow's screen events and keeps the last event handed to analytics.
 * post() puts an event on the bus; track() and sendEvent() only record an event the caller has
 * already posted; clear() forgets both.
 */
public enum EventBusHolder {
    INSTANCE;

    /** The same holder under the name the flow's screens use. */
    public static final EventBusHolder AnalyticsTracker = INSTANCE;

    private Object lastPosted;
    private Object lastTracked;

    public final void post(Object event) {
        lastPosted = event;
        EventBus.getDefault().post(event);
    }

    public final void track(Object event) {
        lastTracked = event;
    }

    /** Records the event posted last. */
    public final void track() {
        track(lastPosted);
    }

    public final void sendEvent(Object event) {
        track(event);
    }

    public final void clear() {
        lastPosted = null;
        lastTracked = null;
    }
}
