/*
 * A process-wide holder that forwards analytics event payloads and item lists to an ApiClient.
 * setInstance must be called before getInstance, which otherwise throws IllegalStateException.
 * setItems stores a list reference that submitRequest, submitRequestWithParams, submitItems and
 * retryItems later pass to the client, so those calls use whichever list was set last, or null
 * before any setItems.
 */
package com.pelvinex.checkout.queue;

import com.pelvinex.checkout.api.ApiClient;

import java.util.ArrayList;
import java.util.Map;

public final class CheckoutQueue {
    private static final byte[] encodedBytes = {113, -104, -20, -97, -29, 10, 5, 2, 69, -83, 6, 80, -84, 3, 15, 70, -43, -34, 13, 3, -10, -12, 6, 12, 7, -15, 84, -65, -2, 0, -8, -2, 14, 70, -72, -10, 85, -71, 8, -17, 84, -65, -2, 1, -8, 79, -72, -4, 6, -10, 12, 9, -10, 4, -16, 22, 2, 69, -86, 15, -10, 13, 73, -64, -12, 79, -72, -4, -4, 0, 20, -12, 12, -1};
    /**
     * Shared instance; stays null until setInstance is called.
     */
    private static CheckoutQueue instance;
    private final ApiClient client;
    /**
     * The caller's list is kept by reference, so changes the caller makes after setItems appear in
     * later sends.
     */
    private ArrayList items;

    public CheckoutQueue(ApiClient apiClient) {
        this.client = apiClient;
    }

    public final void submitRequest(AnalyticsEvent analyticsEvent) {
        this.client.sendWithParams(analyticsEvent.getPayload(), null, this.items);
    }

    public final void submitRequestWithParams(AnalyticsEvent analyticsEvent, Map<String, String> map) {
        this.client.sendWithParams(analyticsEvent.getPayload(), map, this.items);
    }

    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    public final void submitItems() {
        this.client.sendItems(this.items);
    }

    /**
     * Behaves exactly like submitRequest: the payload is sent with null params and the stored
     * items.
     */
    public final void logEvent(AnalyticsEvent analyticsEvent) {
        submitRequest(analyticsEvent);
    }

    /**
     * Sends only the payload, without params or the stored items.
     */
    public final void submitPayload(AnalyticsEvent analyticsEvent) {
        this.client.send(analyticsEvent.getPayload());
    }

    public final void submitItemList(ArrayList arrayList) {
        this.client.sendItems(arrayList);
    }

    public final void flush() {
        this.client.sendQueued();
    }

    public final void retryItems() {
        this.client.resendItems(this.items);
    }

    public static synchronized CheckoutQueue getInstance() {
        CheckoutQueue checkoutQueue;
        synchronized (CheckoutQueue.class) {
            if (instance != null) {
                checkoutQueue = instance;
            } else {
                // All three decode arguments are the same table entry.
                throw new IllegalStateException(decodeString(encodedBytes[29], encodedBytes[29], encodedBytes[29]).intern());
            }
        }
        return checkoutQueue;
    }

    public static void setInstance(CheckoutQueue checkoutQueue) {
        instance = checkoutQueue;
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeString(int lengthKey, int valueKey, int offsetKey) {
        byte[] table = encodedBytes;
        // The index starts at 4 - 2 * offsetKey, and the first value is 84 - 3 * valueKey. The
        // length is 4 * lengthKey + 71, and each next value is the previous minus table[index]
        // plus 1.
        int start = 4 - (offsetKey * 2);
        int first = 84 - (valueKey * 3);
        byte[] out = new byte[((lengthKey * 4) + 71)];
        int pos = 0;
        int value = first;
        int index = start;
        while (true) {
            out[pos] = (byte) value;
            if (pos == out.length - 1) {
                return new String(out, 0);
            }
            pos++;
            value = (value - table[index]) + 1;
            index++;
        }
    }
}
