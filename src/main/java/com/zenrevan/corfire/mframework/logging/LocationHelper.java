package com.zenrevan.corfire.mframework.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Finds the device's location for the store locator and the coupon download. One lookup runs at a
 * time: it asks the enabled providers for updates, hands the first fix to its listener and stops.
 * The last fix and the last store search point are kept in preferences.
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
