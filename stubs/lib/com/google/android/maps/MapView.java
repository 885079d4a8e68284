// Stand-in for the Google Maps add-on (com.google.android.maps, not served): a plain view group
// with no map tiles. It draws its overlays and places child views at their LayoutParams point.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    /**
     * The body is empty, so no zoom controls ever appear, unlike the add-on's MapView, which shows
     * its built-in zoom controls when this is set to true.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = 0;
            int y = 0;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
                int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
                x = lp.x - (horizontal == Gravity.CENTER_HORIZONTAL ? w / 2 : horizontal == Gravity.RIGHT ? w : 0);
                y = lp.y - (vertical == Gravity.CENTER_VERTICAL ? h / 2 : vertical == Gravity.BOTTOM ? h : 0);
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, false);
        }
        super.dispatchDraw(canvas);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        final int x;
        final int y;
        final int alignment;

        public LayoutParams(int width, int height, int x, int y, int alignment) {
            super(width, height);
            this.x = x;
            this.y = y;
            this.alignment = alignment;
        }
    }
}
