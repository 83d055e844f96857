/*
 * Holds a lease as a String token. acquire sets it only when none is held and the token is
 * non-null. release must present an equal token, and it runs onRelease before clearing, so isHeld
 * is still true during onRelease.
 */
package com.valvovex.mojisms.datamodel.lease;

public abstract class Lease {
  private String value;

  protected abstract void onRelease();

  public void acquire(final String newValue) {
    if (isHeld() || newValue == null) {
      throw new IllegalStateException();
    }
    this.value = newValue;
  }

  public void release(final String valueToReleaseWith) {
    if (matches(valueToReleaseWith)) {
      onRelease();
      this.value = null;
    } else {
      throw new IllegalStateException();
    }
  }

  protected boolean isHeld() {
    return this.value != null;
  }

  public boolean matches(final String valueToCheckAgainst) {
    return valueToCheckAgainst.equals(this.value);
  }
}
