/*
 * Static registry that maps each preference key to the callbacks subscribed for it, grouped by
 * owning object. A SharedPreferences change reaches dispatch through PreferenceChangeRelay once
 * registerPreferenceListener has run, or a caller can trigger it directly with notifyChanged.
 * dispatch posts one KeyChangeNotifier per callback to the main thread. All map access is
 * synchronized on the observers map.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovex.mojisms.activity.StringCallback;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.util.MainThreadHandler;
import com.valvovex.mojisms.util.PrefStore;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class PreferenceObservers {
  /**
   * Maps a key string to owners and their callbacks. Owners are weakly held, so an owner's entry
   * drops once it is garbage collected.
   */
  private static final HashMap<String, WeakHashMap<Object, Set<StringCallback>>> observers
      = new HashMap<>();

  static final HashSet<String> ignoredKeys = new HashSet<>(Arrays.asList(
      ThemeType.THEME.getKey(),
      ThemeType.BACKGROUND.getKey()
  ));

  public static void registerPreferenceListener(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PrefStore.getDefault().getName(),
        Context.MODE_PRIVATE);
    // Every call passes the same relay instance.
    prefs.registerOnSharedPreferenceChangeListener(PreferenceChangeRelay.getInstance());
  }

  public static void subscribe(StringCallback listener, Object view, ThemeType... keys) {
    for (ThemeType key : keys)
      subscribe(key, view, listener);
  }

  public static void subscribe(ThemeType key, Object view, StringCallback listener) {
    synchronized (observers) {
      if(observers.containsKey(key.getKey())) {
        WeakHashMap<Object, Set<StringCallback>> observerMap = observers.get(key.getKey());

        if(!observerMap.containsKey(view))
          observerMap.put(view, new HashSet<StringCallback>());

        if(!observerMap.get(view).contains(listener))
          observerMap.get(view).add(listener);
      } else {
        WeakHashMap<Object, Set<StringCallback>> newObserverMap = new WeakHashMap<>();
        newObserverMap.put(view, new HashSet<StringCallback>());
        newObserverMap.get(view).add(listener);
        observers.put(key.getKey(), newObserverMap);
      }
    }

    // The new callback fires once immediately with the key, outside the lock and on the calling
    // thread, so it picks up the current value without waiting for a change.
    listener.accept(key.getKey());
  }

  public static void unsubscribe(ThemeType key, Object view) {
    synchronized (observers) {
      if(observers.containsKey(key.getKey())) {
        // Drops every callback the owner had for this key.
        Set<StringCallback> set = observers.get(key.getKey()).remove(view);
        if(set != null) set.clear();
      }
    }
  }

  public static void notifyChanged(ThemeType key) {
    dispatch(key.getKey());
  }

  static void dispatch(String key) {
    synchronized (observers) {
      // Callbacks are posted rather than called, so they run later on the main thread and not
      // while the lock is held.
      if(observers.get(key) != null) {
        Collection<Set<StringCallback>> observerPool = observers.get(key).values();

        for (Set<StringCallback> set : observerPool) {
          for (StringCallback listener : set)
            MainThreadHandler.getInstance().post(KeyChangeNotifier.create(listener, key));
        }
      }
    }
  }
}
