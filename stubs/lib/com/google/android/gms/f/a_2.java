// Stand-in for the obfuscated Google Cloud Messaging client (play-services-gcm): a_2 is GoogleCloudMessaging.
// a(Context) = getInstance, a(String...) = register, a(Intent) = getMessageType.
// There is no messaging service on this machine: register derives a registration id from the
// application and the sender ids.
package com.google.android.gms.f;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class a_2 {
    private static a_2 instance;

    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String a(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String key = context.getPackageName() + ":" + Arrays.toString(senderIds);
        return UUID.nameUUIDFromBytes(key.getBytes("UTF-8")).toString();
    }

    public String a(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : "gcm";
    }
}
