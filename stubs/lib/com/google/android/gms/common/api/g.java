// Stand-in for Google Play services' API client (obfuscated GoogleApiClient, play-services-base,
// not served). h() = isConnected, i() = isConnecting, c() = connect, e() = disconnect.
// The stand-in services are always there: connect succeeds at once and tells the callbacks.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class g {
    private final Context context;
    private final Map<a<?>, Object> apis;
    private final b_2 callbacks;
    private boolean connected;

    private g(a_2 builder) {
        context = builder.context;
        apis = builder.apis;
        callbacks = builder.callbacks;
    }

    public boolean h() {
        return connected;
    }

    public boolean i() {
        return false;
    }

    public void c() {
        if (!connected && context != null && !apis.isEmpty()) {
            connected = true;
            if (callbacks != null) {
                callbacks.a((Bundle) null);
            }
        }
    }

    public void e() {
        connected = false;
    }

    // Builder
    public static class a_2 {
        private final Context context;
        private final Map<a<?>, Object> apis = new LinkedHashMap<a<?>, Object>();
        private b_2 callbacks;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(b_2 connectionCallbacks) {
            callbacks = connectionCallbacks;
            return this;
        }

        public a_2 a(c connectionFailedListener) {
            return this;
        }

        public <O> a_2 a(a<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public g c() {
            return new g(this);
        }
    }

    // ConnectionCallbacks: a(int) = onConnectionSuspended, a(Bundle) = onConnected
    public interface b_2 {
        void a(int cause);

        void a(Bundle connectionHint);
    }

    // OnConnectionFailedListener
    public interface c {
        void a(com.google.android.gms.common.ConnectionResult result);
    }
}
