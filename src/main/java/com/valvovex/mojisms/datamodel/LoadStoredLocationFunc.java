package com.valvovex.mojisms.datamodel;

import android.content.Context;

/**
 * When getting a fresh location failed, falls back to the location last stored.
 */
final class LoadStoredLocationFunc implements rx.functions.Func1 {
  private final LocationProvider provider;
  private final Context context;

  private LoadStoredLocationFunc(LocationProvider provider, Context context) {
    this.provider = provider;
    this.context = context;
  }

  public static rx.functions.Func1 create(LocationProvider provider, Context context) {
    return new LoadStoredLocationFunc(provider, context);
  }

  @Override
  public Object call(Object throwable) {
    return provider.loadStoredLocation(context, (Throwable) throwable);
  }
}
