package com.pelvinex.checkout.request;

import com.pelvinex.checkout.core.ApiEvent;

/**
 * A request that may give its address through getUrl instead of getKey.
 */
public abstract class RequestBase extends ApiEvent {

    public String getUrl() {
        return null;
    }

    @Override
    public String getKey() {
        return getUrl();
    }
}
