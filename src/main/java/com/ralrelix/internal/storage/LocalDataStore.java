package com.ralrelix.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrelix.internal.protocol.RegistrationProperties;

import java.util.UUID;

/**
 * Keeps this installation's registration in the SDK's private preferences. The application
 * instance identifier is made (a random UUID) the first time it is asked for, then kept.
 */
public class LocalDataStore {
    private static final String PREFS = "com.ralrelix.internal.registration";
    private static final String INSTANCE_ID = "applicationInstanceIdentifier";

    private final SharedPreferences prefs;

    public LocalDataStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized RegistrationProperties getRegistrationProperties() {
        String id = prefs.getString(INSTANCE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(INSTANCE_ID, id).commit();
        }
        RegistrationProperties properties = new RegistrationProperties();
        properties.setApplicationInstanceIdentifier(id);
        return properties;
    }
}
