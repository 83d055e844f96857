/*
 * Recovers from a failed last-known-location lookup by asking LocationProvider.requestUpdate for a
 * single fresh fix. It keeps the ReactiveLocationProvider used for the first lookup, so the retry
 * goes through that same client instead of a new one.
 */
package com.valvovex.mojisms.datamodel;

final class RetryLocationFunc implements rx.functions.Func1 {
  private final LocationProvider provider;
  private final pl.charmas.android.reactivelocation.ReactiveLocationProvider locationProvider;

  private RetryLocationFunc(LocationProvider provider, pl.charmas.android.reactivelocation.ReactiveLocationProvider locationProvider) {
    this.provider = provider;
    this.locationProvider = locationProvider;
  }

  public static rx.functions.Func1 create(LocationProvider provider, pl.charmas.android.reactivelocation.ReactiveLocationProvider locationProvider) {
    return new RetryLocationFunc(provider, locationProvider);
  }

  @Override
  public Object call(Object throwable) {
    final rx.Observable updateLocationSource = provider.requestUpdate(locationProvider, (Throwable)throwable);
    return updateLocationSource;
  }
}
