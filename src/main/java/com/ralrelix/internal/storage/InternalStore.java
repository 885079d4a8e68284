package com.ralrelix.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrelix.internal.protocol.PushProperties;

/**
 * Keeps the push settings in the SDK's private preferences. Push and registration are enabled
 * unless the stored flags say otherwise.
 */
public class InternalStore {
    private static final String PREFS = "com.ralrelix.internal.push";

    private final SharedPreferences prefs;

    public InternalStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Never null: with nothing stored, the fields are null and the version 0.
     */
    public PushProperties getPushProperties() {
        PushProperties properties = new PushProperties();
        properties.setSenderId(prefs.getString("senderId", null));
        properties.setPushRegistrationId(prefs.getString("pushRegistrationId", null));
        properties.setApplicationVersion(prefs.getInt("applicationVersion", 0));
        return properties;
    }

    public void setPushProperties(PushProperties properties) {
        prefs.edit()
                .putString("senderId", properties.getSenderId())
                .putString("pushRegistrationId", properties.getPushRegistrationId())
                .putInt("applicationVersion", properties.getApplicationVersion())
                .commit();
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("pushEnabled", true);
    }

    public boolean isRegistrationEnabled() {
        return prefs.getBoolean("registrationEnabled", true);
    }
}
