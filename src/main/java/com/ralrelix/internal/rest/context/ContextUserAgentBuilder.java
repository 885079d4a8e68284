/*
 * Extends the base user agent builder so each user agent string carries the app instance
 * identifier read from the local data store's registration properties.
 */
package com.ralrelix.internal.rest.context;

import android.content.Context;

import com.ralrelix.android.util.UserAgentBuilder;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.internal.storage.LocalDataStore;

public class ContextUserAgentBuilder extends UserAgentBuilder {

    public static final String UNKNOWN = "UNKNOWN";
    private LocalDataStore localDataStore;

    public ContextUserAgentBuilder(final Context context, final LocalDataStore localDataStore) {
        super(context);
        this.localDataStore = localDataStore;
    }

    /**
     * Falls back to UNKNOWN when the store, its registration properties or the identifier is null,
     * and also when reading them throws, so building the identifier never fails here.
     */
    private String getAppInstanceId() {
        try {
            if (this.localDataStore != null) {
                final RegistrationProperties registrationProperties = this.localDataStore.getRegistrationProperties();
                if (registrationProperties != null) {
                    final String applicationInstanceIdentifier = registrationProperties
                            .getApplicationInstanceIdentifier();
                    if (applicationInstanceIdentifier != null) {
                        return applicationInstanceIdentifier;
                    }
                }
            }
        } catch (final Exception e) {
        }

        return UNKNOWN;
    }

    public String getUserAgent() {
        // For example, before any registration is stored the suffix passed to the base class is
        // app-instance/UNKNOWN.
        return super.getUserAgent("app-instance/" + getAppInstanceId());
    }
}
