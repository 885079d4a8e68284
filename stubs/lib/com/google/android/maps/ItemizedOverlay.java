// Stand-in for the Google Maps add-on (com.google.android.maps, not served): an overlay of items
// that share one marker. populate() reads the items through size() and createItem(); draw() puts
// the marker at each item's point, placed by the map's centre and zoom (flat projection).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable marker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.marker = defaultMarker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    protected boolean onTap(int index) {
        return false;
    }

    protected static Drawable boundCenter(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || marker == null) {
            return;
        }
        MapController map = mapView.getController();
        double pixelsPerE6 = 256.0 * (1 << map.zoom) / 360e6;
        for (Item item : items) {
            float x = (float) (mapView.getWidth() / 2 + (item.point.longitudeE6 - map.center.longitudeE6) * pixelsPerE6);
            float y = (float) (mapView.getHeight() / 2 - (item.point.latitudeE6 - map.center.latitudeE6) * pixelsPerE6);
            canvas.save();
            canvas.translate(x, y);
            marker.draw(canvas);
            canvas.restore();
        }
    }
}
