package com.valvovex.mojisms.datamodel;

import android.location.Address;

import java.util.List;

/**
 * Returns the first address, or null when the list is null or empty.
 */
final class FirstAddressFunc implements g.c.d_2 {
  private static final FirstAddressFunc instance = new FirstAddressFunc();

  private FirstAddressFunc() {}

  public static g.c.d_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    List addresses = (List)o;
    return null != addresses && addresses.size() != 0 ? (Address)addresses.get(0) : null;
  }
}
