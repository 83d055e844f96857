/*
 * Passes each location from the last-known-location lookup to LocationProvider.cacheLocation, so
 * the stream carries the provider's shared cached Location object rather than the original one.
 */
package com.valvovex.mojisms.datamodel;

import android.location.Location;

final class CacheLocationFunc implements rx.functions.Func1 {
  private final LocationProvider provider;

  private CacheLocationFunc(LocationProvider provider) {
    this.provider = provider;
  }

  public static rx.functions.Func1 create(LocationProvider provider) {
    return new CacheLocationFunc(provider);
  }

  @Override
  public Object call(Object location) {
    final Location cachedLocation = provider.cacheLocation((Location)location);
    return cachedLocation;
  }
}
