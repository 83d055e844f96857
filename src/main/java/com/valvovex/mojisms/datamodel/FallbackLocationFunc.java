/*
 * Turns an error from the device location path into the IP-based lookup by passing the throwable
 * to LocationProvider.fallbackToIpLocation and returning its observable.
 */
package com.valvovex.mojisms.datamodel;

final class FallbackLocationFunc implements rx.functions.Func1 {
  private final LocationProvider provider;

  private FallbackLocationFunc(LocationProvider provider) {
    this.provider = provider;
  }

  public static rx.functions.Func1 create(LocationProvider provider) {
    return new FallbackLocationFunc(provider);
  }

  @Override
  public Object call(Object throwable) {
    return provider.fallbackToIpLocation((Throwable)throwable);
  }
}
