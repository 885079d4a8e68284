// Stand-in for the Google Maps add-on (com.google.android.maps, not served): the base of screens
// that hold a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
