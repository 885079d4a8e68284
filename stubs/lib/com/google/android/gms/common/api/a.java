// Stand-in for Google Play services' API token (obfuscated in play-services-base, not served): it
// stands for a service that a client g is built with; O is the type of that service's options.
package com.google.android.gms.common.api;

public final class a<O> {
}
