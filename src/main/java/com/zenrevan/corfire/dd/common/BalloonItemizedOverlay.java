package com.zenrevan.corfire.dd.common;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.logging.Logger;

/**
 * An overlay of map items that opens a balloon over a tapped item. Tapping an item centres the
 * map on it and shows its title and snippet in a balloon just above it; tapping the balloon calls
 * onBalloonTap with the item's index. Only one balloon is open at a time.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	private static Logger log = new Logger(BalloonItemizedOverlay.class.getSimpleName());

	private final MapView mapView;
	private View balloonView;
	private int balloonIndex = -1;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
	}

	/**
	 * Called when the open balloon is tapped. Returns whether the tap was handled; by default it
	 * is not.
	 */
	protected boolean onBalloonTap(int index) {
		return false;
	}

	/**
	 * Opens the balloon of the item at index, closing any other, and centres the map on the
	 * item.
	 */
	@Override
	protected boolean onTap(int index) {
		log.debug("onTap : " + index);
		Item item = createItem(index);

		hideBalloon();
		balloonIndex = index;

		mapView.getController().animateTo(item.getPoint());

		balloonView = LayoutInflater.from(mapView.getContext()).inflate(R.layout.balloonoverlay, null);
		((TextView) balloonView.findViewById(R.id.balloon_item_title)).setText(item.getTitle());
		((TextView) balloonView.findViewById(R.id.balloon_item_snippet)).setText(item.getSnippet());
		balloonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBalloonTap(balloonIndex);
			}
		});

		// Placed once the map has its size (a tap can come before its first layout). The map is
		// centred on the item, so the balloon's bottom edge sits on the map's centre.
		final View shown = balloonView;
		mapView.post(new Runnable() {
			@Override
			public void run() {
				if (shown != balloonView) {
					return;
				}
				MapView.LayoutParams params = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, mapView.getWidth() / 2, mapView.getHeight() / 2,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				mapView.addView(shown, params);
			}
		});
		return true;
	}

	/**
	 * Closes the open balloon, if any.
	 */
	public void hideBalloon() {
		if (balloonView != null) {
			// Not yet added when the map had no size; removeView then does nothing.
			mapView.removeView(balloonView);
			balloonView = null;
		}
		balloonIndex = -1;
	}
}
