package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.android.BeaconSighting;

/**
 * The transmitter the server resolved, the place it belongs to, and the sighting it was resolved
 * for (set on the device, not sent by the server).
 */
public class ResolveTransmittersResponse {
    private String identifier;
    private String name;
    private String placeIdentifier;
    private String placeName;
    private BeaconSighting sighting;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceIdentifier() {
        return placeIdentifier;
    }

    public void setPlaceIdentifier(String placeIdentifier) {
        this.placeIdentifier = placeIdentifier;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public BeaconSighting getSighting() {
        return sighting;
    }

    public void setSighting(BeaconSighting sighting) {
        this.sighting = sighting;
    }
}
