/*
 * Runnable that delivers one stored preference key to one StringCallback when run.
 * PreferenceObservers posts these to the main thread so the callbacks run there.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class KeyChangeNotifier implements Runnable {
  private final StringCallback listener;
  private final String key;

  private KeyChangeNotifier(StringCallback listener, String key) {
    this.listener = listener;
    this.key = key;
  }

  public static Runnable create(StringCallback listener, String key) {
    return new KeyChangeNotifier(listener, key);
  }

  @Override
  public void run() {
    listener.accept(key);
  }
}
