/*
 * Runs LocationProvider.logMissingProvider when the last-known-location stream completes, which
 * raises an error if no location was copied into the cache.
 */
package com.valvovex.mojisms.datamodel;

final class CheckProviderAction implements rx.functions.Action0 {
  private final LocationProvider provider;

  private CheckProviderAction(LocationProvider provider) {
    this.provider = provider;
  }

  public static rx.functions.Action0 create(LocationProvider provider) {
    return new CheckProviderAction(provider);
  }

  @Override
  public void call() {
    provider.logMissingProvider();
  }
}
