/*
 * An RxJava Func1 that maps each emitted List through the holder's buildNewsItems. Whatever that
 * returns becomes the value passed downstream.
 */
package com.valvovex.mojisms.ui.conversationlist;

import java.util.List;

final class ListMapper implements rx.functions.Func1 {

    private final ConversationListAdapter.WeatherHeaderViewHolder listener;

    private ListMapper(ConversationListAdapter.WeatherHeaderViewHolder listener) {
      this.listener = listener;
    }

    public static rx.functions.Func1 create(ConversationListAdapter.WeatherHeaderViewHolder listener) {
      return new ListMapper(listener);
    }

    @Override
    public Object call(Object items) {
        return listener.buildNewsItems((List) items);
    }

}
