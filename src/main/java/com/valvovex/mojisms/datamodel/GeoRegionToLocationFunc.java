/*
 * Maps a GeoRegion from the IP location service to an Android Location through
 * LocationProvider.toLocation; a single stateless instance is reused by every stream.
 */
package com.valvovex.mojisms.datamodel;

import com.valvovex.mojisms.backend.mojisms.model.GeoRegion;

final class GeoRegionToLocationFunc implements rx.functions.Func1 {
  private static final GeoRegionToLocationFunc instance = new GeoRegionToLocationFunc();

  private GeoRegionToLocationFunc() {}

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    final GeoRegion geoRegion = (GeoRegion)o;
    return LocationProvider.toLocation(geoRegion);
  }
}
