package com.pelvinex.checkout.request;

import org.json.JSONObject;

/**
 * The outcome of a request: a success or error reply from the server, or no reply at all.
 */
public interface ApiCallback {

    void onSuccess(JSONObject response);

    void onError(JSONObject response);

    void onRequestFailed();
}
