package com.zenrevan.corfire.mframework.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Finds the device's location for the store locator and the coupon download. One lookup runs at a
 * time: it asks the enabled providers for updates, hands the first fix to its listener and stops.
 * The last fix and the last store search point are kept in preferences. It also places the
 * store locator's map: its centre and zoom, and the pins of the last fix and search point.
 */
public class LocationHelper
{
	/**
	 * Told of the fix that a lookup found. Implement either method: the helper calls
	 * onLocationFind, which by default passes the fix on to onLocationFound.
	 */
	public interface LocationFindListener
	{
		default void onLocationFind(Location location)
		{
			onLocationFound(location);
		}

		default void onLocationFound(Location location)
		{
		}
	}

	private static Logger LOG = new Logger(LocationHelper.class.getSimpleName());

	private static final String PREF_FILE_NAME = "location";
	private static final String PREF_KEY_LATITUDE = "latitude";
	private static final String PREF_KEY_LONGITUDE = "longitude";
	private static final String PREF_KEY_SEARCH_LATITUDE = "searchLatitude";
	private static final String PREF_KEY_SEARCH_LONGITUDE = "searchLongitude";

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	/** The lookup in progress, or null. */
	private static LocationListener updateListener = null;
	private static LocationFindListener findListener = null;

	/**
	 * Whether the GPS provider is switched on.
	 */
	public static boolean isGpsEnabled(Context context)
	{
		LocationManager manager = getManager(context);

		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Whether the GPS or the network provider is switched on.
	 */
	public static boolean isProviderEnabled(Context context)
	{
		LocationManager manager = getManager(context);
		if (manager == null)
		{
			return false;
		}

		for (String provider : PROVIDERS)
		{
			if (manager.isProviderEnabled(provider))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Same as requestLocation.
	 */
	public static void findLocation(Context context, LocationFindListener listener)
	{
		requestLocation(context, listener);
	}

	/**
	 * Starts a lookup on every enabled provider; a lookup still running is stopped first. The
	 * first fix is saved and handed to the listener on the main thread, and the lookup ends. If
	 * no fix comes, the lookup runs until stopLocationUpdates.
	 */
	public static void requestLocation(Context context, final LocationFindListener listener)
	{
		final Context appContext = context.getApplicationContext();
		LocationManager manager = getManager(appContext);

		synchronized (LocationHelper.class)
		{
			stopLocationUpdates(appContext);

			if (manager == null)
			{
				LOG.warn("requestLocation: no location service");
				return;
			}

			findListener = listener;
			updateListener = new LocationListener()
			{
				@Override
				public void onLocationChanged(Location location)
				{
					deliver(appContext, this, location);
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras)
				{
				}

				@Override
				public void onProviderEnabled(String provider)
				{
				}

				@Override
				public void onProviderDisabled(String provider)
				{
				}
			};

			for (String provider : PROVIDERS)
			{
				try
				{
					if (manager.isProviderEnabled(provider))
					{
						manager.requestLocationUpdates(provider, 0L, 0f, updateListener, Looper.getMainLooper());
						LOG.debug("requestLocation: listening to " + provider);
					}
				}
				catch (SecurityException e)
				{
					LOG.error("requestLocation: no permission for " + provider, e);
				}
				catch (IllegalArgumentException e)
				{
					LOG.error("requestLocation: no provider " + provider, e);
				}
			}
		}
	}

	/**
	 * Ends the lookup in progress, if any; its listener hears nothing more.
	 */
	public static void stopLocationUpdates(Context context)
	{
		synchronized (LocationHelper.class)
		{
			if (updateListener != null)
			{
				LocationManager manager = getManager(context);
				if (manager != null)
				{
					manager.removeUpdates(updateListener);
				}
				LOG.debug("stopLocationUpdates");
			}

			updateListener = null;
			findListener = null;
		}
	}

	/**
	 * Same as stopLocationUpdates.
	 */
	public static void stopUpdates(Context context)
	{
		stopLocationUpdates(context);
	}

	/**
	 * Latitude of the last fix found, or 0 if none was found yet.
	 */
	public static double getLatitude(Context context)
	{
		return readDouble(context, PREF_KEY_LATITUDE);
	}

	/**
	 * Longitude of the last fix found, or 0 if none was found yet.
	 */
	public static double getLongitude(Context context)
	{
		return readDouble(context, PREF_KEY_LONGITUDE);
	}

	/**
	 * Keeps the point, in decimal degrees as the server sends it, around which the last store
	 * search was made.
	 */
	public static void saveSearchLocation(Context context, String latitude, String longitude)
	{
		getPreferences(context).edit()
				.putString(PREF_KEY_SEARCH_LATITUDE, latitude)
				.putString(PREF_KEY_SEARCH_LONGITUDE, longitude)
				.commit();
	}

	/**
	 * Ignores fixes of a lookup that was stopped or replaced.
	 */
	private static void deliver(Context context, LocationListener source, Location location)
	{
		LocationFindListener listener;

		synchronized (LocationHelper.class)
		{
			if (source != updateListener)
			{
				return;
			}
			listener = findListener;
			stopLocationUpdates(context);
		}

		LOG.debug("location found by " + location.getProvider());
		getPreferences(context).edit()
				.putString(PREF_KEY_LATITUDE, Double.toString(location.getLatitude()))
				.putString(PREF_KEY_LONGITUDE, Double.toString(location.getLongitude()))
				.commit();

		if (listener != null)
		{
			listener.onLocationFind(location);
		}
	}

	/** Zoom used when the stores shown all stand at one point. */
	private static final int MAX_STORE_ZOOM = 16;

	/**
	 * Centres the map on a point given in microdegrees, at the given zoom level.
	 */
	public static void centerOn(int latitudeE6, int longitudeE6, int zoom, MapController controller)
	{
		controller.setCenter(new GeoPoint(latitudeE6, longitudeE6));
		controller.setZoom(zoom);
	}

	/**
	 * Fits the map to the first maxStores stores of the list (the server sends them nearest
	 * first): centres it on the middle of their area and zooms as far in as shows all of them.
	 * Each store bundle holds "lat" and "lon" in decimal degrees. Returns false, leaving the map
	 * as it is, when there is no store to show.
	 */
	public static boolean showStores(MapController controller, ArrayList<Bundle> stores, int maxStores)
	{
		if (stores == null || stores.isEmpty())
		{
			return false;
		}

		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		int count = Math.min(maxStores, stores.size());
		for (int i = 0; i < count; i++)
		{
			int lat = (int) (Double.valueOf(stores.get(i).getString("lat")) * 1e6);
			int lon = (int) (Double.valueOf(stores.get(i).getString("lon")) * 1e6);
			minLat = Math.min(minLat, lat);
			maxLat = Math.max(maxLat, lat);
			minLon = Math.min(minLon, lon);
			maxLon = Math.max(maxLon, lon);
		}

		// At zoom z the whole 360 degrees span 256 * 2^z pixels, so a span s (in microdegrees)
		// fits in one 256-pixel tile up to z = log2(360e6 / s).
		int span = Math.max(maxLat - minLat, maxLon - minLon);
		int zoom = (span == 0) ? MAX_STORE_ZOOM : (int) Math.floor(Math.log(360e6 / span) / Math.log(2));
		zoom = Math.max(1, Math.min(MAX_STORE_ZOOM, zoom));

		LOG.debug("showStores: " + count + " stores, span " + span + ", zoom " + zoom);
		centerOn((minLat + maxLat) / 2, (minLon + maxLon) / 2, zoom, controller);
		return true;
	}

	/**
	 * Adds to the map the pin of the device's last fix and the pin of the last store search
	 * point, each drawn with its image view's picture. A point not known yet gets no pin.
	 */
	public static void addPins(ImageView currentPin, ImageView searchPin, MapView mapView)
	{
		Context context = mapView.getContext();
		SharedPreferences preferences = getPreferences(context);

		addPin(mapView, currentPin, preferences.getString(PREF_KEY_LATITUDE, null),
				preferences.getString(PREF_KEY_LONGITUDE, null));
		addPin(mapView, searchPin, preferences.getString(PREF_KEY_SEARCH_LATITUDE, null),
				preferences.getString(PREF_KEY_SEARCH_LONGITUDE, null));
	}

	private static void addPin(MapView mapView, ImageView pin, String latitude, String longitude)
	{
		if (pin == null || pin.getDrawable() == null || latitude == null || longitude == null)
		{
			return;
		}

		try
		{
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(latitude) * 1e6),
					(int) (Double.parseDouble(longitude) * 1e6));
			mapView.getOverlays().add(new PinOverlay(pin.getDrawable(), point));
		}
		catch (NumberFormatException e)
		{
			LOG.warn("addPin: no point for " + pin.getTag());
		}
	}

	/**
	 * One pin drawn at its point.
	 */
	private static class PinOverlay extends ItemizedOverlay<OverlayItem>
	{
		private final OverlayItem item;

		PinOverlay(Drawable marker, GeoPoint point)
		{
			super(boundCenter(marker));
			item = new OverlayItem(point, "", "");
			populate();
		}

		@Override
		protected OverlayItem createItem(int i)
		{
			return item;
		}

		@Override
		public int size()
		{
			return 1;
		}
	}

	private static double readDouble(Context context, String key)
	{
		String value = getPreferences(context).getString(key, null);
		if (value == null)
		{
			return 0;
		}

		try
		{
			return Double.parseDouble(value);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	private static SharedPreferences getPreferences(Context context)
	{
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}

	private static LocationManager getManager(Context context)
	{
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}
