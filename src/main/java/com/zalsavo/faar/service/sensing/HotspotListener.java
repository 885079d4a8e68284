package com.zalsavo.faar.service.sensing;

/**
 * Told when a Wi-Fi scan overlaps the hotspots already known.
 */
public interface HotspotListener
{
  void onHotspotsChanged();
}
