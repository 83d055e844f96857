/*
 * String callback that passes each received preference key to the MojiActivity's
 * onPreferenceChanged, letting the activity react to that key changing.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class MojiActivityKeyListener implements StringCallback {
  private final MojiActivity activity;

  private MojiActivityKeyListener(MojiActivity activity) {
    this.activity = activity;
  }

  public static StringCallback create(MojiActivity activity) {
    return new MojiActivityKeyListener(activity);
  }

  @Override
  public void accept(String key) {
    activity.onPreferenceChanged(key);
  }
}
