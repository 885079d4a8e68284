package com.ralrelix.android;

/**
 * One advertisement seen from one of the SDK's beacons: its service id, its manufacturer data in
 * hex, the signal strength and the time, and, once resolved, the transmitter that sent it.
 */
public class BeaconSighting {
    private final String serviceId;
    private final String payload;
    private final int rssi;
    private final long timeInMillis;
    private String transmitterIdentifier;
    private String transmitterName;

    public BeaconSighting(String serviceId, String payload, int rssi, long timeInMillis) {
        this.serviceId = serviceId;
        this.payload = payload;
        this.rssi = rssi;
        this.timeInMillis = timeInMillis;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getPayload() {
        return payload;
    }

    public int getRssi() {
        return rssi;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public String getTransmitterIdentifier() {
        return transmitterIdentifier;
    }

    public String getTransmitterName() {
        return transmitterName;
    }

    void setTransmitter(String identifier, String name) {
        this.transmitterIdentifier = identifier;
        this.transmitterName = name;
    }

    @Override
    public String toString() {
        return "BeaconSighting [transmitter=" + transmitterIdentifier + ", rssi=" + rssi + ", payload=" + payload + "]";
    }
}
