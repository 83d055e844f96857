package com.valvovex.mojisms.ui.conversationlist;

import java.util.List;

/**
 * Casts the input to a raw List and passes it to listener.showNews.
 */
final class ListAction implements g.c.b_2 {

  private final ConversationListAdapter.WeatherHeaderViewHolder listener;

  private ListAction(ConversationListAdapter.WeatherHeaderViewHolder listener) {
    this.listener = listener;
  }

  public static g.c.b_2 create(ConversationListAdapter.WeatherHeaderViewHolder listener) {
    return new ListAction(listener);
  }

  @Override
  public void call(Object items) {
      listener.showNews((List) items);
  }

}
