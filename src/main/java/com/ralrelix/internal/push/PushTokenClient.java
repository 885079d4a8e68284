/*
 * Wraps token retrieval for a sender ID and a service availability check, turning failures into an
 * IOException or false instead of letting them escape.
 */
package com.ralrelix.internal.push;

import android.content.Context;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.Logger;
import com.google.android.gms.common.f;
import com.google.android.gms.f.a_2;

import java.io.IOException;

public class PushTokenClient {
    private static final Logger log = LoggerFactory.getLogger(PushTokenClient.class.getName());
    private final Context context;

    public PushTokenClient(Context context) {
        this.context = context;
    }

    /**
     * Every Exception from the lookup is logged and rethrown as an IOException with the same
     * message text, so callers deal with one checked type; only the message is carried over.
     */
    public final String getToken(String senderId) throws IOException {
        try {
            a_2 instance = a_2.a(context);
            return instance.a(senderId);
        } catch (Exception e) {
            log.error("GCM instance failed - " + e.getMessage());
            throw new IOException("GCM instance failed - " + e.getMessage());
        }
    }

    public final boolean isPlayServicesAvailable() {
        try {
            int result = f.a(context);
            // 0 means the services are available
            if (result != 0) {
                log.error("Google Play Services not available to Gimbal");
                return false;
            }
            return true;
        } catch (Throwable t) {
            log.error("Google Play Services library missing: {} - {}", t.getClass().getSimpleName(), t.getMessage());
            return false;
        }
    }
}
