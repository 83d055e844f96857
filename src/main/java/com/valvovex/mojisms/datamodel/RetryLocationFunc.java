package com.valvovex.mojisms.datamodel;

/**
 * Turns a failure into a new update request, using the same locationProvider instance as the first
 * attempt.
 */
final class RetryLocationFunc implements g.c.d_2 {
  private final LocationProvider provider;
  private final f.a.a.a.a_2 locationProvider;

  private RetryLocationFunc(LocationProvider provider, f.a.a.a.a_2 locationProvider) {
    this.provider = provider;
    this.locationProvider = locationProvider;
  }

  public static g.c.d_2 create(LocationProvider provider, f.a.a.a.a_2 locationProvider) {
    return new RetryLocationFunc(provider, locationProvider);
  }

  @Override
  public Object call(Object throwable) {
    final g.e_2 updateLocationSource = provider.requestUpdate(locationProvider, (Throwable)throwable);
    return updateLocationSource;
  }
}
