package com.valvovex.mojisms.ui.conversationlist;

import java.util.List;

/**
 * Casts the input to a raw List and returns listener.buildNewsItems for it.
 */
final class ListMapper implements g.c.d_2 {

    private final ConversationListAdapter.WeatherHeaderViewHolder listener;

    private ListMapper(ConversationListAdapter.WeatherHeaderViewHolder listener) {
      this.listener = listener;
    }

    public static g.c.d_2 create(ConversationListAdapter.WeatherHeaderViewHolder listener) {
      return new ListMapper(listener);
    }

    @Override
    public Object call(Object items) {
        return listener.buildNewsItems((List) items);
    }

}
