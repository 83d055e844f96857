/*
 * Reduces a reverse-geocoding result list to its first Address, or to null when the list is null
 * or empty; one stateless instance is shared.
 */
package com.valvovex.mojisms.datamodel;

import android.location.Address;

import java.util.List;

final class FirstAddressFunc implements rx.functions.Func1 {
  private static final FirstAddressFunc instance = new FirstAddressFunc();

  private FirstAddressFunc() {}

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    List addresses = (List)o;
    return null != addresses && addresses.size() != 0 ? (Address)addresses.get(0) : null;
  }
}
