/*
 * Holds one scanned hotspot's SSID, BSSID, frequency, signal level and capture time, with no
 * setters; HotspotCache keys these entries by BSSID and compares their signal and timestamp.
 */
package com.zalsavo.faar.service.wifi;

public final class WifiHotspot
{
  private String bssid;
  private int frequency;
  private String ssid;
  private int signalStrength;
  private long timestamp;
  
  /**
   * Leaves both strings null and all numbers zero.
   */
  public WifiHotspot() {}
  
  public WifiHotspot(String ssid, String bssid, int frequency, int signalStrength, long timestamp)
  {
    this.ssid = ssid;
    this.bssid = bssid;
    this.frequency = frequency;
    this.signalStrength = signalStrength;
    this.timestamp = timestamp;
  }
  
  public final long getTimestamp()
  {
    return this.timestamp;
  }
  
  public final String getBssid()
  {
    return this.bssid;
  }
  
  public final int getSignalStrength()
  {
    return this.signalStrength;
  }
  
  @Override
  public final String toString()
  {
    // The connected field is always printed as false.
    return "WifiHotspot [BSSID: " + this.bssid + ", SSID: " + this.ssid + ", connected: " + false + ", frequency: " + this.frequency + ", signalStrength: " + this.signalStrength + ", timestamp: " + this.timestamp + "]";
  }
}
