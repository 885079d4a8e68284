package com.pelvinex.checkout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Provides multiple network connection utility methods.
 * 
 * 
 */
public final class NetworkPermissions
{
  private static final byte[] encodedData = { 111, -43, 72, 84, -11, 2, 1, 10, 3, -16, 12, -12, 14, -10, -4, -12, 11, -13, 4, 7, 6, 55, -65, 12, -12, 6, 5, -9, 1, 11, -5, 2, 65, -20, 3, -11, 9, -12, 18 };
  
  private final Context context;
  
  /**
   * Creates an instance of the network permission checker.
   * 
   * @param context
   *          The local context for permission checks.
   */
  public NetworkPermissions(Context context)
  {
    this.context = context;
  }
  
  /**
   * Tests the state of the user's internet connection.
   * 
   * @return true if a connection is available
   */
  public boolean isNetworkAvailable()
  {
    // A missing context reports no network rather than throwing.
    if (context == null) {
      return false;
    }
    // The same table byte supplies all three decode arguments; hasRequiredPermission uses that
    // byte minus one, so the two calls read different spans.
    byte selector = encodedData[6];
    ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(decode(selector, selector, selector).intern());
    // getSystemService returns null for a service it cannot supply.
    if (conMgr == null) {
      return false;
    }
    NetworkInfo network = conMgr.getActiveNetworkInfo();
    // The network must be both available and connected; one that is still connecting counts as
    // unavailable.
    if ((network == null) || (!network.isAvailable()) || (!network.isConnected()))
    {
      return false;
    }
    return true;
  }
  
  /**
   * Allows for a quick test if a given permission is available to the app.
   * 
   * @param permissionString A string representation of the permission to test.
   * @return true if the permission is granted
   */
  public boolean hasPermission(String permissionString)
  {
    boolean hasPermission = false;
    
    if (context != null) {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        int result = packageManager.checkPermission(permissionString, context.getPackageName());
        
        // 0 is PackageManager.PERMISSION_GRANTED; any other result gives false.
        hasPermission = result == 0;
      }
    }
    return hasPermission;
  }
  
  /**
   * Tests if the application holds the permission this class checks for.
   * 
   * @return true if the permission is granted.
   */
  public boolean hasRequiredPermission()
  {
    int selector = encodedData[6] - 1;
    return hasPermission(decode(selector, selector, selector).intern());
  }
  
  // Decodes a string from the encoded table.
  private static String decode(int lengthStep, int offsetStep, int seed)
  {
    int value = seed * 2 + 97;
    int position = -1;
    // An argument of 1 gives 12 bytes read from index 4, and 0 gives 25 bytes from index 15, which
    // ends exactly at the last table byte.
    int length = 25 - lengthStep * 13;
    byte[] data = encodedData;
    int index = 15 - offsetStep * 11;
    byte[] decoded = new byte[length];
    while (true)
    {
      position++;
      decoded[position] = ((byte)value);
      if (position == length - 1) {
        return new String(decoded, 0);
      }
      value = value - data[index] + 1;
      index++;
    }
  }

  /**
   * Tests if the application may use the internet.
   *
   * @return true if the permission is granted.
   */
  public boolean hasInternetPermission()
  {
    return hasPermission(android.Manifest.permission.INTERNET);
  }
}
