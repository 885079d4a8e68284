package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.android.BeaconSighting;

import java.util.List;

/**
 * A batch of resolved sightings reported to the server.
 */
public class PostSightingsRequest {
    private final List<BeaconSighting> sightings;

    public PostSightingsRequest(List<BeaconSighting> sightings) {
        this.sightings = sightings;
    }

    public List<BeaconSighting> getSightings() {
        return sightings;
    }
}
