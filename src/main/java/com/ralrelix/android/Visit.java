package com.ralrelix.android;

/**
 * A stay at a place: it starts with the first resolved sighting of one of the place's
 * transmitters and ends when none has been sighted for the departure interval.
 */
public class Visit {
    private final String placeIdentifier;
    private final String placeName;
    private final long arrivalTimeInMillis;
    private long departureTimeInMillis;
    long lastSeenInMillis;

    Visit(String placeIdentifier, String placeName, long arrivalTimeInMillis) {
        this.placeIdentifier = placeIdentifier;
        this.placeName = placeName;
        this.arrivalTimeInMillis = arrivalTimeInMillis;
        this.lastSeenInMillis = arrivalTimeInMillis;
    }

    void depart(long departureTimeInMillis) {
        this.departureTimeInMillis = departureTimeInMillis;
    }

    /**
     * The departure time is 0 while the visit lasts.
     */
    @Override
    public String toString() {
        return "Visit [place=" + placeIdentifier + " " + placeName + ", arrival=" + arrivalTimeInMillis + ", departure=" + departureTimeInMillis + "]";
    }
}
