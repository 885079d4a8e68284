/*
 * Turns the Android Wi-Fi manager's latest scan results into WifiHotspot objects for a
 * HotspotSource consumer, stamping each with the wall-clock time of conversion rather than a time
 * taken from the scan result.
 */
package com.zalsavo.faar.service.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.LevelChecker;
import com.ralrelix.logger.Logger;
import com.zalsavo.faar.service.sensing.wifi.HotspotSource;

import java.util.ArrayList;
import java.util.List;

public class WifiHotspotScanner
  implements HotspotSource
{
  private static final LevelChecker debugLog = LoggerFactory.getLevelChecker(WifiHotspotScanner.class.getName());
  private static final Logger errorLog = LoggerFactory.getLogger(WifiHotspotScanner.class.getName());
  private final WifiManager wifiManager;
  
  public WifiHotspotScanner(WifiManager wifiManager)
  {
    this.wifiManager = wifiManager;
  }
  
  @Override
  public final List<WifiHotspot> scanHotspots()
  {
    // Returned empty when Wi-Fi is off, when the results are null, or when a call fails before the
    // loop; an exception partway through the loop returns the hotspots built so far.
    ArrayList hotspots = new ArrayList();
    try
    {
      if (this.wifiManager.isWifiEnabled())
      {
        List<ScanResult> scanResults = this.wifiManager.getScanResults();
        if (scanResults != null)
        {
          for (ScanResult scanResult : scanResults)
          {
            // level is the scan's signal strength, which HotspotCache sorts on.
            WifiHotspot hotspot = new WifiHotspot(scanResult.SSID, scanResult.BSSID, scanResult.frequency, scanResult.level, System.currentTimeMillis());
            hotspots.add(hotspot);
            (new Object[1])[0] = hotspot;
          }
        }
      }
    }
    catch (Exception e)
    {
      errorLog.error("Wifi hotspot gathering failed: ", e);
    }
    return hotspots;
  }
}
