/*
 * Passes each SharedPreferences change to MainActivity.onPreferenceChanged, handing over both the
 * changed preferences and the key that changed.
 */
package com.valvovex.mojisms.ui.main;

final class PreferenceChangeListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
  private final MainActivity activity;

  private PreferenceChangeListener(final MainActivity activity) {
    this.activity = activity;
  }

  public static android.content.SharedPreferences.OnSharedPreferenceChangeListener create(
      final MainActivity activity) {
    return new PreferenceChangeListener(activity);
  }

  @Override
  public void onSharedPreferenceChanged(final android.content.SharedPreferences sharedPreferences,
      final java.lang.String key) {
    // Nothing is filtered here; every key reported by the preferences reaches the activity.
    activity.onPreferenceChanged(sharedPreferences, key);
  }
}
