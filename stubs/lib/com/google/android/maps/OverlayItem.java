// Stand-in for the Google Maps add-on (com.google.android.maps, not served): a marked point with a
// title and a snippet.
package com.google.android.maps;

public class OverlayItem {
    final GeoPoint point;
    final String title;
    final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
