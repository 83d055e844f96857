/*
 * An RxJava Action1 that casts each emitted value to a raw List and hands it to the holder's
 * showNews. The element types are not checked here.
 */
package com.valvovex.mojisms.ui.conversationlist;

import java.util.List;

final class ListAction implements rx.functions.Action1 {

  private final ConversationListAdapter.WeatherHeaderViewHolder listener;

  private ListAction(ConversationListAdapter.WeatherHeaderViewHolder listener) {
    this.listener = listener;
  }

  public static rx.functions.Action1 create(ConversationListAdapter.WeatherHeaderViewHolder listener) {
    return new ListAction(listener);
  }

  @Override
  public void call(Object items) {
      listener.showNews((List) items);
  }

}
