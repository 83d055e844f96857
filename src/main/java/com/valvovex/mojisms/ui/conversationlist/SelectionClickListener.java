/*
 * Forwards a click to the fragment's onSelectionClick with the SelectedConversation fixed at
 * creation. The fragment receives the snapshot values as they were when that conversation was
 * selected.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

final class SelectionClickListener implements View.OnClickListener {

    private final ConversationListFragment fragment;

    private final ConversationSelectionController.SelectedConversation selected;

    private SelectionClickListener(ConversationListFragment fragment, ConversationSelectionController.SelectedConversation selected) {
      this.fragment = fragment;
      this.selected = selected;
    }

    public static View.OnClickListener create(ConversationListFragment fragment, ConversationSelectionController.SelectedConversation selected) {
      return new SelectionClickListener(fragment, selected);
    }

    @Override
    public void onClick(View view) {
        fragment.onSelectionClick(selected, view);
    }

}
