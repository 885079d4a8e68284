package com.pelvinex.checkout.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of requests in flight. add() registers a request with the EventBus through the
 * EventRegistry and posts it, so its onEvent runs; a request that is already in flight is not
 * posted again (the request's own onEvent adds itself once more, which unregisters it). remove()
 * drops it and unregisters it.
 */
public final class RequestQueue2 {

    private static RequestQueue2 instance;

    private final EventRegistry registry = new EventRegistry();

    private final List<ApiEvent> inFlight = new ArrayList<>();

    public static synchronized RequestQueue2 getInstance() {
        if (instance == null) {
            instance = new RequestQueue2();
        }
        return instance;
    }

    /** Records the request types that may be registered. */
    public final synchronized void start() {
        registry.registerEventTypes();
    }

    public final synchronized void clear() {
        for (ApiEvent request : inFlight) {
            if (de.greenrobot.event.EventBus.getDefault().isRegistered(request)) {
                EventRegistry.unregister(request);
            }
        }
        inFlight.clear();
    }

    public final void add(ApiEvent request) {
        synchronized (this) {
            if (inFlight.contains(request)) {
                delivered(request);
                return;
            }
            inFlight.add(request);
            if (!registry.initialized) {
                registry.registerEventTypes();
            }
        }
        // A post made while the bus delivers another event is delivered after that one, so the
        // request stays registered until its own onEvent runs; that adds or removes it first,
        // which unregisters it, so a later request of the same type reaches only itself.
        if (registry.register(request)) {
            EventRegistry.post(request);
        }
    }

    public final void enqueue(ApiEvent request) {
        add(request);
    }

    public final void submitRequest(ApiEvent request) {
        add(request);
    }

    public final synchronized void remove(ApiEvent request) {
        inFlight.remove(request);
        delivered(request);
    }

    private static void delivered(ApiEvent request) {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(request)) {
            EventRegistry.unregister(request);
        }
    }
}
