/*
 * Holds one shared instance whose createMarkerFactory makes a new org.a.a.g on each call and whose
 * other method reports that class's name.
 */
package org.alvanex.android;

public class MarkerFactoryBinder {

  public final static MarkerFactoryBinder INSTANCE = new MarkerFactoryBinder();

  private MarkerFactoryBinder() {
  }

  public org.a.c.c createMarkerFactory() {
    return new org.a.a.g();
  }

  public String getMarkerFactoryClassName() {
    return org.a.a.g.class.getName();
  }
}
