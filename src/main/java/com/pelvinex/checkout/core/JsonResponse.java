package com.pelvinex.checkout.core;

import org.json.JSONObject;

import java.util.Map;

/**
 * A parsed JSON reply with the response headers it came with.
 */
public class JsonResponse {
    private final JSONObject json;
    private final Map<String, String> headers;

    public JsonResponse(JSONObject json, Map<String, String> headers) {
        this.json = json;
        this.headers = headers;
    }

    public final JSONObject getJson() {
        return json;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }
}
