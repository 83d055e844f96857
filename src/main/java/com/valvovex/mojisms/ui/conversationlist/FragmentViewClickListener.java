/*
 * Routes clicks into ConversationListFragment.onFragmentClick and hands over the clicked view
 * unchanged.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

final class FragmentViewClickListener implements View.OnClickListener {

    private final ConversationListFragment fragment;

    private FragmentViewClickListener(ConversationListFragment fragment) {
      this.fragment = fragment;
    }

    public static View.OnClickListener create(ConversationListFragment fragment) {
      return new FragmentViewClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onFragmentClick(view);
    }

}
