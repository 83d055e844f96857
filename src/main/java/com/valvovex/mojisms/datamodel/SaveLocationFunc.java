/*
 * Passes each location that reaches the end of the lookup chain to LocationProvider.storeLocation.
 * That method refreshes the memory cache and its timestamp, writes the location to preferences
 * when it has a provider, and returns the same location.
 */
package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.location.Location;

final class SaveLocationFunc implements rx.functions.Func1 {
  private final LocationProvider provider;
  private final Context context;

  private SaveLocationFunc(LocationProvider provider, Context context) {
    this.provider = provider;
    this.context = context;
  }

  public static rx.functions.Func1 create(LocationProvider provider, Context context) {
    return new SaveLocationFunc(provider, context);
  }

  @Override
  public Object call(Object location) {
    final Location storedLocation = provider.storeLocation(context, (Location)location);
    return storedLocation;
  }
}
