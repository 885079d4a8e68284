package com.zenrevan.corfire.mframework.logging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetworkUtil
{
	/**
	 * True when there is an active network that is available and connected.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
		{
			return false;
		}

		NetworkInfo info = connectivity.getActiveNetworkInfo();

		return info != null && info.isAvailable() && info.isConnected();
	}
}
