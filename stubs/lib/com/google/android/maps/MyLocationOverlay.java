// Stand-in for the Google Maps add-on (com.google.android.maps, not served): the "you are here"
// overlay. There is no location fix to show, so it draws nothing and handles no tap.
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
    public MyLocationOverlay(Context context, MapView mapView) {
    }

    protected boolean dispatchTap() {
        return false;
    }
}
