// Stand-in for the Fiksu app-store tracking SDK (not served): a purchase event is written to the
// log; nothing is sent.
package com.fiksu.asotracking;

import android.content.Context;
import android.util.Log;

public final class FiksuTrackingManager {
    private FiksuTrackingManager() {
    }

    public static void uploadPurchaseEvent(Context context, String event, double price, String currency) {
        Log.i("FiksuTracking", "purchase " + event + " " + price + " " + currency);
    }
}
