package com.zalsavo.faar.service.sensing.wifi;

import com.zalsavo.faar.service.wifi.WifiHotspot;

import java.util.List;

/**
 * Gives the Wi-Fi hotspots currently in range.
 */
public interface HotspotSource
{
  List<WifiHotspot> scanHotspots();
}
