/*
 * Routes clicks into ConversationListFragment.onButtonClick and hands over the clicked view
 * unchanged.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

final class FragmentButtonListener implements View.OnClickListener {

    private final ConversationListFragment fragment;

    private FragmentButtonListener(ConversationListFragment fragment) {
      this.fragment = fragment;
    }

    public static View.OnClickListener create(ConversationListFragment fragment) {
      return new FragmentButtonListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onButtonClick(view);
    }

}
