// Stand-in for Google Play services' ConnectionResult (play-services-base): the type that a failed
// connection reports. The stand-in client never fails, so nothing makes one.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
