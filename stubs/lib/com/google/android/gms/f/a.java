// Stand-in for the other obfuscated name of the Google Cloud Messaging client (play-services-gcm,
// not served) that PINActivity calls: d(String) = register, answered by a_2 (this package's
// GoogleCloudMessaging stand-in).
package com.google.android.gms.f;

import android.content.Context;

import java.io.IOException;

public class a {
    private final a_2 client;

    public a(Context context) {
        client = a_2.a(context);
    }

    public String d(String senderId) throws IOException {
        return client.a(senderId);
    }
}
