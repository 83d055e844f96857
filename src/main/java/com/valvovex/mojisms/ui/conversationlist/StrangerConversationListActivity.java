/*
 * Hosts a conversation list fragment built with argument 1 on a themed wallpaper background. The
 * activity also starts ParticipantUpdateAction, gives the fragment the first chance to handle back
 * presses, and passes window focus changes to it. It acts as the fragment's listener but does
 * nothing on clicks or scrolls and reports no selection or items.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.action.ParticipantUpdateAction;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationEntry;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ConversationItem;
import com.valvovex.mojisms.ui.theme.ThemeManager;

import java.util.List;

public class StrangerConversationListActivity extends BackableActivity implements ConversationListFragment.ConversationListListener {
    private ConversationListFragment listFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac);
        findViewById(R.id.gz).setBackgroundDrawable(
                ThemeManager.getInstance().getMainThemeWallpaperBackground());

        // After a restore the framework re-creates the fragment itself, and onAttachFragment then
        // picks it up, so a second one is not added.
        if (savedInstanceState == null) {
            listFragment = createConversationListFragment();
            getFragmentManager().beginTransaction().replace(R.id.fy, listFragment).commit();
        }

        // Runs on every onCreate, including after a configuration change.
        ParticipantUpdateAction.start();
    }

    protected ConversationListFragment createConversationListFragment() {
        // Subclasses can override this to supply a different list fragment; the argument 1 is
        // passed through as is.
        return ConversationListFragment.newInstance(1);
    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        // The fragment reference and listener are set on each attach, which covers both fresh and
        // restored fragments.
        if (fragment instanceof ConversationListFragment) {
            listFragment = (ConversationListFragment) fragment;
            listFragment.setListener(this);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (listFragment != null) {
            listFragment.setWindowFocus(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs when no fragment is attached or when the fragment does not consume the
        // back press.
        if (listFragment == null || !listFragment.handleBackPressed()) {
            finish();
        }
    }

    @Override
    public boolean onConversationClick(final ConversationEntry entry,
                                       final Conversation conversation,
                                       final boolean longClick) {
        // NO OP
        return false;
    }

    @Override
    public com.google.common.base.Optional<Boolean> isAddressSelected(String address) {
        // Absent is returned for every address, so this screen never marks an address as selected
        // or unselected.
        return com.google.common.base.Optional.absent();
    }

    @Override
    public List<ConversationItem> getConversationItems() {
        // Null is returned rather than a list, so the fragment gets no conversation items from
        // this activity.
        return null;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // NO OP
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // NO OP
    }

}
