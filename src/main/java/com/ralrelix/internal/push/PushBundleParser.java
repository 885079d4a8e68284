/*
 * Turns an incoming push Bundle into an InternalCommunication, or into null when the payload is
 * not one. parse reads the "NT" key and builds an object only for "IC" (instant push) or "TC"
 * (time triggered). It then copies the title, description, identifier and metadata strings, and
 * applyExtras overlays values taken from the JSON in "COMM". Any exception in parse yields null
 * instead of propagating.
 */
package com.ralrelix.internal.push;

import android.os.Bundle;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.internal.places.InternalAttribute;
import com.ralrelix.logger.LevelChecker;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBundleParser {
    private static final LevelChecker log = LoggerFactory.getLevelChecker(PushBundleParser.class.getName());

    /**
     * A null bundle also ends as null, because the NullPointerException from bundle.getString is
     * caught below.
     */
    public static InternalCommunication parse(Bundle bundle) {
        LevelChecker levelChecker = log;
        new StringBuilder("Push bundle: ").append(bundle);
        InternalCommunication communication = null;
        try {
            String notificationType = bundle.getString("NT");
            InternalCommunication.Type type = null;

            if (notificationType != null) {
                if ("IC".equals(notificationType)) {
                    type = InternalCommunication.Type.INSTANT_PUSH;
                } else if ("TC".equals(notificationType)) {
                    type = InternalCommunication.Type.TIME_TRIGGERED;
                }

                if (type != null) {
                    communication = new InternalCommunication();
                    communication.setType(type);
                }
            }

            if (communication != null) {
                communication.setTitle(bundle.getString("TL"));
                communication.setDescription(bundle.getString("DESC"));
                communication.setIdentifier(bundle.getString("CID"));
                communication.setMetaData(bundle.getString("XD"));

                applyExtras(bundle, communication);
            }

        } catch (Exception e) {
            // Drops a partly filled object, so callers never get a half-parsed communication.
            communication = null;
        }

        return communication;
    }

    /**
     * Runs after the Bundle values are set, so "TL" and "DESC" in the JSON win over the Bundle's;
     * a missing key keeps the current value as its default.
     */
    private static void applyExtras(Bundle bundle, InternalCommunication communication) {
        String extras = bundle.getString("COMM");
        if (extras != null) {
            try {
                JSONObject json = JSONObjectInstrumentation.init(extras);

                //
                // Attributes
                //
                JSONObject attrs = json.optJSONObject("ATTRS");
                if (attrs != null) {
                    // Only String values become attributes, so {"a":"x","b":2} yields only a=x;
                    // JSON null arrives as JSONObject.NULL and is skipped too.
                    List<InternalAttribute> attributes = new ArrayList<InternalAttribute>();
                    Iterator<String> keys = attrs.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key == null) {
                            continue;
                        }
                        Object value = attrs.opt(key);
                        if (value == null) {
                            continue;
                        }

                        if (value instanceof String) {
                            InternalAttribute attribute = new InternalAttribute();
                            attribute.setKey(key);
                            attribute.setValue((String) value);

                            attributes.add(attribute);
                        }
                    }

                    // An "ATTRS" object with no string values still sets an empty list, not null.
                    communication.setAttributes(attributes);
                }

                //
                // Values
                //
                communication.setExpiryTimeInMillis(json.optLong("ED", communication.getExpiryTimeInMillis()));
                communication.setTitle(json.optString("TL", communication.getTitle()));
                communication.setDescription(json.optString("DESC", communication.getDescription()));
                communication.setContentUrl(json.optString("URL", communication.getContentUrl()));
            }

            catch (
                    JSONException e
                    ) {
                // A malformed "COMM" string keeps the Bundle values, and parse still returns the
                // communication; any exception other than JSONException reaches parse and turns
                // the result into null.
                LevelChecker levelChecker = log;
                (new Object[1])[0] = extras;
            }
        }
    }
}
