/*
 * Routes clicks to ConversationItemView.onItemClick, passing the context captured at creation
 * instead of the clicked view's own context, and the clicked view unchanged.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.content.Context;
import android.view.View;

final class ConversationItemClickListener implements View.OnClickListener {

    private final ConversationItemView itemView;

    private final Context context;

    private ConversationItemClickListener(ConversationItemView itemView, Context context) {
      this.itemView = itemView;
      this.context = context;
    }

    public static View.OnClickListener create(ConversationItemView itemView, Context context) {
      return new ConversationItemClickListener(itemView, context);
    }

    @Override
    public void onClick(View view) {
        itemView.onItemClick(context, view);
    }

}
