/*
 * An RxJava Func1 that maps each emitted Location to the holder's fetchWeather result, using the
 * AppComponents captured at creation. A non-Location value fails the cast with a
 * ClassCastException.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.location.Location;

import com.valvovex.mojisms.AppComponents;

final class LocationMapper implements rx.functions.Func1 {

    private final ConversationListAdapter.WeatherHeaderViewHolder listener;

    private final AppComponents app;

    private LocationMapper(ConversationListAdapter.WeatherHeaderViewHolder listener, AppComponents app) {
      this.listener = listener;
      this.app = app;
    }

    public static rx.functions.Func1 create(ConversationListAdapter.WeatherHeaderViewHolder listener,
            AppComponents app) {
      return new LocationMapper(listener, app);
    }

  @Override
  public Object call(Object location) {
    return listener.fetchWeather(app, (Location) location);
  }
}
