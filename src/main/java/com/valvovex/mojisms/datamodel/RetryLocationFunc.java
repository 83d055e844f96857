package com.valvovex.mojisms.datamodel;

/**
 * Turns a failure into a new update request, using the same locationProvider instance as the first
 * attempt.
 */
final class RetryLocationFunc implements rx.functions.Func1 {
  private final LocationProvider provider;
  private final f.a.a.a.a_2 locationProvider;

  private RetryLocationFunc(LocationProvider provider, f.a.a.a.a_2 locationProvider) {
    this.provider = provider;
    this.locationProvider = locationProvider;
  }

  public static rx.functions.Func1 create(LocationProvider provider, f.a.a.a.a_2 locationProvider) {
    return new RetryLocationFunc(provider, locationProvider);
  }

  @Override
  public Object call(Object throwable) {
    final rx.Observable updateLocationSource = provider.requestUpdate(locationProvider, (Throwable)throwable);
    return updateLocationSource;
  }
}
