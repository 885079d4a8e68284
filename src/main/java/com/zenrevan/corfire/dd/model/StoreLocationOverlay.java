/*
 * Shows a list of stores as map markers and opens the store detail screen when a marker's balloon
 * is tapped. setStores converts each store bundle into an overlay item, and refresh then calls
 * populate so the base overlay reads them through size and createItem. size reads the items array,
 * so setStores must run before the overlay is populated. Taps record the selected index in
 * StoreLocationMapActivity.
 */
package com.zenrevan.corfire.dd.model;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.zenrevan.corfire.dd.activity.StoreLocationDetailActivity;
import com.zenrevan.corfire.dd.activity.StoreLocationMapActivity;
import com.zenrevan.corfire.dd.common.BalloonItemizedOverlay;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * 
 * 스토어 위치를 지정한다.
 * 
 */
public class StoreLocationOverlay extends BalloonItemizedOverlay<OverlayItem> {
	private ArrayList<Bundle> storeList;
	private OverlayItem[] items;
	private StoreLocationMapActivity activity;

	private static Logger log = new Logger(StoreLocationOverlay.class
			.getSimpleName());

	public StoreLocationOverlay(StoreLocationMapActivity activity, Drawable marker,
			MapView mapView) {
		super(marker, mapView);
		boundCenter(marker);
		
		this.activity = activity;
	}
	
	/**
	 * 데이터를 수집하여 반영한다.
	 */
	public void refresh() {
		populate();
	}
	
	/**
	 * 스토어 리스트를 입력한다.
	 * @param stores
	 */
	public void setStores(ArrayList<Bundle> stores) {
		this.storeList = stores;
		// An empty list gives zero items, so size reports 0 and no markers appear.
		int size = storeList.size();
		OverlayItem[] items = new OverlayItem[size];
		for (int i = 0; i < size; i++) {
			// Coordinates arrive as decimal-degree strings and become the integer microdegrees
			// that GeoPoint takes; for example "37.5" becomes 37500000, and the cast truncates
			// toward zero.
			int lat = (int) (Double.valueOf((String) storeList.get(i).get("lat")) * 1e6);
			int lon = (int) (Double.valueOf((String) storeList.get(i).get("lon")) * 1e6);

			// The item title is address1, and its snippet is city, state and zip joined by spaces.
			items[i] = new OverlayItem(new GeoPoint(lat, lon), (String) storeList
					.get(i).get("address1"), (String) storeList.get(i).get(
					"city")
					+ " "
					+ (String) storeList.get(i).get("state")
					+ " "
					+ (String) storeList.get(i).get("zip"));

		}

		this.items = items;
	}

	@Override
	protected OverlayItem createItem(int i) {		
		return items[i];
	}

	@Override
	public void draw(Canvas canvas, MapView mapView,
			boolean shadow) {
		// Ignores the shadow flag and always draws with shadow set to false.
		super.draw(canvas, mapView, false);
	}

	@Override
	public void hideBalloon() {
		super.hideBalloon();
	}

	@Override
	protected boolean onBalloonTap(int index) {
		// 매장 선택 시 상세 화면으로 전환
		Intent intent = new Intent(activity.getApplicationContext(),
				StoreLocationDetailActivity.class);
		// The detail screen receives the whole store list plus the tapped position, and this
		// activity then finishes itself.
		intent.putExtra("caller_code", 1);
		intent.putParcelableArrayListExtra("storeList", storeList);
		intent.putExtra("position", index);
		StoreLocationMapActivity.setSelectedIndex(index);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityWithFlag(intent);
		activity.finishWithFlag();

		return true;
	}

	@Override
	public boolean onTap(int i) {
		super.onTap(i);
		StoreLocationMapActivity.setSelectedIndex(i);
		return true;
	}

	@Override
	public int size() {
		return items.length;
	}
}
