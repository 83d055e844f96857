/*
 * An RxJava Action1 that hands each emitted value to the weather header holder's showWeather, cast
 * to Emoji. A stream that emits any other type fails with a ClassCastException here.
 */
package com.valvovex.mojisms.ui.conversationlist;

import com.valvovex.mojisms.datamodel.data.Emoji;

final class ConversationCallback implements rx.functions.Action1 {

    private final ConversationListAdapter.WeatherHeaderViewHolder listener;

    private ConversationCallback(ConversationListAdapter.WeatherHeaderViewHolder listener) {
      this.listener = listener;
    }

    public static rx.functions.Action1 create(ConversationListAdapter.WeatherHeaderViewHolder listener) {
      return new ConversationCallback(listener);
    }
    @Override
    public void call(Object weather) {
      listener.showWeather((Emoji) weather);
    }

}
