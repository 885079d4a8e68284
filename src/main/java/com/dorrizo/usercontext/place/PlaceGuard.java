/*
 * Validates a place against this observer collection: checkPlace throws a RuntimeException when
 * the place is an OrganizationPlace and at least one observer is registered, and returns true for
 * any other place or an empty collection.
 */
package com.dorrizo.usercontext.place;

import com.ralrelix.android.places.PlaceObserver;
import com.ralrelix.internal.LoggerFactory;
import com.zalsavo.faar.protocol.OrganizationPlace;
import com.zalsavo.faar.protocol.Place;
import com.zalsavo.faar.service.place.PlaceCollection;

import java.util.Iterator;

public class PlaceGuard
  extends PlaceCollection<PlaceObserver>
{
  static
  {
    LoggerFactory.getLogger(PlaceGuard.class.getName());
  }
  
  public final boolean checkPlace(Place place)
  {
    if (place instanceof OrganizationPlace)
    {
      Iterator<PlaceObserver> iterator = iterator();
      if (iterator.hasNext())
      {
        iterator.next();
        throw new RuntimeException("Use a mapper to map InternalPlace to Place");
      }
    }
    return true;
  }
}
