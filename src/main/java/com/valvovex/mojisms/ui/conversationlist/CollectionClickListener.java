/*
 * Forwards a click on any view to the fragment's onCollectionClick, together with the collection
 * fixed at creation, so each collection's listener reaches one shared handler in the fragment.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

import java.util.Collection;

final class CollectionClickListener implements View.OnClickListener {

    private final ConversationListFragment fragment;

    private final Collection collection;

    private CollectionClickListener(ConversationListFragment fragment, Collection collection) {
      this.fragment = fragment;
      this.collection = collection;
    }

    public static View.OnClickListener create(ConversationListFragment fragment, Collection collection) {
      return new CollectionClickListener(fragment, collection);
    }

    @Override
    public void onClick(View view) {
        fragment.onCollectionClick(collection, view);
    }

}
