/*
 * Single shared SharedPreferences listener that forwards each changed key to
 * PreferenceObservers.dispatch, except the keys in its ignoredKeys set.
 */
package com.valvovex.mojisms.ui;

import android.content.SharedPreferences;

final class PreferenceChangeRelay implements SharedPreferences.OnSharedPreferenceChangeListener {
  private static final PreferenceChangeRelay INSTANCE = new PreferenceChangeRelay();

  private PreferenceChangeRelay() {}

  public static SharedPreferences.OnSharedPreferenceChangeListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    // Ignored keys are not dispatched from here, though notifyChanged can still dispatch them.
    if (!PreferenceObservers.ignoredKeys.contains(key))
      PreferenceObservers.dispatch(key);
  }
}
