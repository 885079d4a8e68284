// Stand-in for the Google Maps add-on (com.google.android.maps, not served): a point in
// microdegrees.
package com.google.android.maps;

public class GeoPoint {
    final int latitudeE6;
    final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
