package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.android.BeaconSighting;

/**
 * Asks which transmitter sent a sighted advertisement; the payload (the advertisement's
 * manufacturer data in hex) goes into the request URL.
 */
public class ResolveTransmittersRequest {
    private final BeaconSighting sighting;
    private final String payload;

    public ResolveTransmittersRequest(BeaconSighting sighting, String payload) {
        this.sighting = sighting;
        this.payload = payload;
    }

    public BeaconSighting getSighting() {
        return sighting;
    }

    public String getPayload() {
        return payload;
    }
}
