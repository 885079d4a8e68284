// Stand-in for the Google Maps add-on (com.google.android.maps, not served): something drawn over
// a MapView.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
