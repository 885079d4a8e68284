/*
 * Writes analytics payloads to the Android log, tagged with the service name. Each call adds its
 * strings to the queue and then calls sendQueued, which logs every queued string in order and
 * empties the queue. The context is stored but not read in this class.
 */
package com.pelvinex.checkout.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

/**
 * Sends the checkout's analytics events. Events are written to the log under the service name.
 */
public class ApiClient {
    private final Context context;
    private final String serviceName;
    private final ArrayList<String> queued = new ArrayList<>();

    public ApiClient(Context context, String serviceName) {
        this.context = context;
        this.serviceName = serviceName;
    }

    public void send(String payload) {
        queued.add(payload);
        sendQueued();
    }

    /**
     * The payload and the map's string form are joined with one space, so payload "a" with params
     * {k=v} is logged as "a {k=v}". A null map logs the payload alone, and then each item is
     * logged.
     */
    public void sendWithParams(String payload, Map<String, String> params, ArrayList items) {
        send(params == null ? payload : payload + " " + params);
        sendItems(items);
    }

    /**
     * Null items log nothing; each item is logged through String.valueOf, so a null element is
     * logged as "null".
     */
    public void sendItems(ArrayList items) {
        if (items != null) {
            for (Object item : items) {
                queued.add(String.valueOf(item));
            }
            sendQueued();
        }
    }

    public void resendItems(ArrayList items) {
        sendItems(items);
    }

    /**
     * The queue is emptied only after every entry is logged.
     */
    public void sendQueued() {
        for (String each : queued) {
            Log.d(serviceName, each);
        }
        queued.clear();
    }
}
