package com.pelvinex.checkout.request;

import android.support.v4.util.ArrayMap;

/**
 * Chainable parameter builder: put returns this. Keys are stored as key.getKey(), so a repeated
 * key replaces the earlier value.
 */
public final class ParamMap {
  public static final ParamMap EMPTY = new ParamMap();
  private final ArrayMap params = new ArrayMap<>();

  @Override
  public final String toString() {
    return params.toString();
  }

  public final ArrayMap getParams() {
    return this.params;
  }

  public final ParamMap put(final RequestParamKeys key, final String value) {
    this.params.put(key.getKey(), value);
    return this;
  }
}
