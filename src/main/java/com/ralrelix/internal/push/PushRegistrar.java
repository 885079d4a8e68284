/*
 * Both registration paths end in keep, which rewrites the stored PushProperties with the token and
 * the current version code. Each path then reports through a ResultFuture, which releases a caller
 * blocked in await. An exception from the store, the push client or the version provider goes to
 * fail instead of being thrown.
 */
package com.ralrelix.internal.push;

import com.ralrelix.internal.concurrent.ResultFuture;
import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.storage.InternalStore;

/**
 * Gets push tokens from the push client and keeps them, with the application version they were
 * obtained under, in the store.
 */
public class PushRegistrar {
    private final PushTokenClient client;
    private final InternalStore store;
    private final AppVersionProvider versionProvider;

    public PushRegistrar(PushTokenClient client, InternalStore store, AppVersionProvider versionProvider) {
        this.client = client;
        this.store = store;
        this.versionProvider = versionProvider;
    }

    public void registerNewToken(ResultFuture<Void> task) {
        try {
            // The sender ID is taken from the stored properties, so it has to be stored before a
            // new token is requested.
            PushProperties properties = store.getPushProperties();
            keep(client.getToken(properties.getSenderId()));
            task.set(null);
        } catch (Exception e) {
            task.fail(e);
        }
    }

    public void registerExistingToken(String token, ResultFuture<Void> task) {
        try {
            keep(token);
            task.set(null);
        } catch (Exception e) {
            task.fail(e);
        }
    }

    private void keep(String token) {
        // The properties are read, changed and written back whole, so the stored sender ID stays
        // next to the new token.
        PushProperties properties = store.getPushProperties();
        properties.setPushRegistrationId(token);
        properties.setApplicationVersion(versionProvider.getVersionCode());
        store.setPushProperties(properties);
    }
}
