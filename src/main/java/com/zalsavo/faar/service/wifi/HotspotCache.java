/*
 * Keeps a small map of the strongest recently seen Wi-Fi hotspots, keyed by BSSID, and decides on
 * each scan whether to keep it or rebuild it. updateHotspots first asks filterCache whether the
 * new scan still overlaps the cache. If it does, filterCache refreshes changed entries and
 * notifies the listeners. Otherwise updateHotspots replaces the map with the ten strongest
 * hotspots and stamps lastUpdated. Listeners are added and notified under the instance lock.
 */
package com.zalsavo.faar.service.wifi;

import com.ralrelix.android.util.Clock;
import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.LevelChecker;
import com.ralrelix.logger.Logger;
import com.zalsavo.faar.service.sensing.HotspotListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotspotCache
{
  private static final LevelChecker debugLog = LoggerFactory.getLevelChecker(HotspotCache.class.getName());
  private static final Logger errorLog = LoggerFactory.getLogger(HotspotCache.class.getName());
  private final Clock clock;
  private final Map<String, WifiHotspot> hotspotsByBssid;
  /**
   * Zero until the first rebuild; it is set only when updateHotspots replaces the map, not when
   * filterCache keeps it.
   */
  private long lastUpdated;
  private final List<HotspotListener> listeners;
  
  public HotspotCache(Clock clock)
  {
    this.clock = clock;
    this.hotspotsByBssid = new HashMap();
    this.listeners = new CopyOnWriteArrayList();
  }
  
  public final long getLastUpdated()
  {
    return this.lastUpdated;
  }
  
  public final void addListener(HotspotListener listener)
  {
    synchronized (this)
    {
      this.listeners.add(listener);
      return;
    }
  }
  
  /**
   * Returns true when the map was rebuilt and false when filterCache kept it. Rebuilding sorts the
   * caller's list in place, strongest first. Duplicate BSSIDs among the first ten overwrite each
   * other, so the map can end up with fewer than ten entries.
   */
  public final boolean updateHotspots(List<WifiHotspot> hotspots)
  {
    // An empty map skips filterCache, so the first scan always rebuilds.
    if ((this.hotspotsByBssid.isEmpty()) || (!filterCache(hotspots)))
    {
      this.lastUpdated = this.clock.currentTimeMillis();
      int previousSize = this.hotspotsByBssid.size();
      this.hotspotsByBssid.clear();
      Collections.sort(hotspots, new SignalStrengthComparator());
      // keep at most the 10 strongest hotspots
      int count = hotspots.size() < 10 ? hotspots.size() : 10;
      int i = 0;
      while (i < count)
      {
        WifiHotspot hotspot = hotspots.get(i);
        this.hotspotsByBssid.put(hotspot.getBssid(), hotspot);
        i++;
      }
      if (this.hotspotsByBssid.size() < previousSize - 2) {
        Object[] dropped = { previousSize - this.hotspotsByBssid.size(), previousSize };
      }
      return true;
    }
    return false;
  }
  
  // Counts cached hotspots whose signal changed or that were seen within the last 15 minutes;
  // if any, notifies the listeners and returns true so the cache is kept.
  private boolean filterCache(List<WifiHotspot> hotspots)
  {
    long now = this.clock.currentTimeMillis();
    // 900000 ms is 15 minutes: with now at 1,000,000,000, an unchanged entry cached at 999,500,000
    // still counts, while one cached at 999,000,000 does not.
    long cutoff = now - 900000L;
    int matched = 0;
    for (WifiHotspot hotspot : hotspots)
    {
      WifiHotspot cached = this.hotspotsByBssid.get(hotspot.getBssid());
      if (cached != null)
      {
        long cachedTimestamp = cached.getTimestamp();
        // A changed signal replaces the cached entry with the new one, which also carries the new
        // timestamp.
        if (hotspot.getSignalStrength() != cached.getSignalStrength())
        {
          this.hotspotsByBssid.put(hotspot.getBssid(), hotspot);
          Integer.valueOf(hotspot.getSignalStrength());
          matched++;
          continue;
        }
        if (cachedTimestamp >= cutoff) {
          matched++;
          Double.valueOf((now - cachedTimestamp) / 1000.0D);
          continue;
        }
        Double.valueOf((now - cachedTimestamp) / 1000.0D);
        continue;
      }
      (new Object[1])[0] = hotspot;
    }
    if (matched > 0)
    {
      Integer.valueOf(matched);
      synchronized (this)
      {
        for (HotspotListener listener : this.listeners)
        {
          // Each listener is guarded, so one that throws is logged and the rest are still
          // notified.
          try
          {
            listener.onHotspotsChanged();
          }
          catch (Throwable e)
          {
            errorLog.error("Listener failed {}", listener, e);
          }
        }
      }
      return true;
    }
    return false;
  }
  
  final class SignalStrengthComparator
    implements Comparator
  {
    private SignalStrengthComparator() {}
    
    @Override
    public final int compare(Object first, Object second)
    {
      WifiHotspot firstHotspot = (WifiHotspot)first;
      WifiHotspot secondHotspot = (WifiHotspot)second;
      // strongest signal first
      return firstHotspot.getSignalStrength() == secondHotspot.getSignalStrength() ? 0 : firstHotspot.getSignalStrength() < secondHotspot.getSignalStrength() ? 1 : -1;
    }
  }
}
