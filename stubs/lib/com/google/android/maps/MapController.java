// Stand-in for the Google Maps add-on (com.google.android.maps, not served): keeps the centre and
// zoom of its MapView and redraws it on a change; animateTo moves without animation.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 1;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        mapView.postInvalidate();
    }

    public void setZoom(int zoomLevel) {
        zoom = Math.max(1, Math.min(21, zoomLevel));
        mapView.postInvalidate();
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }
}
