/*
 * Hosts the conversation list fragment, adding it on a fresh start and becoming its listener
 * whenever it attaches. Back presses and window focus changes are offered to that fragment first,
 * and the screen takes its background colour from the theme manager. The list and menu callbacks
 * are left empty or return fixed values, and the navigation list holds one entry built from
 * navigationItem.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;

import com.google.common.base.Optional;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationEntry;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.ToggleListener;
import com.valvovex.mojisms.ui.ConversationItem;
import com.valvovex.mojisms.ui.arcmenu.ArcMenu;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends MojiActivity implements ArcMenu.MenuListener, ConversationListFragment.ConversationListListener{

    protected ConversationListFragment conversationFragment;

    @Override
    public void onAttachFragment(Fragment fragment){
        if(fragment instanceof ConversationListFragment){
            this.conversationFragment = (ConversationListFragment)fragment;
            conversationFragment.setListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ShareHelper.beginSection("ConversationListActivity.onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment in container fy, and adding another would stack a second copy.
        if(savedInstanceState == null){
            ConversationListFragment conversationListFragment = ConversationListFragment.newInstance(false, 0);

            getFragmentManager().beginTransaction()
                    .add(R.id.fy, conversationListFragment)
                    .commit();
        }
        initViews();
        ShareHelper.endSection();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Fragment fragment = getFragmentManager().findFragmentById(R.id.fy);
        // The fragment is found by its container id, and anything there that is not a
        // ToggleListener gets no focus notice.
        if(fragment != null && fragment instanceof ToggleListener) {
            ((ToggleListener)fragment).onToggled(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back handling when no fragment is attached or the fragment
        // reports that it did not consume the press.
        if(conversationFragment==null||!conversationFragment.handleBackPressed()){
            super.onBackPressed();
        }
    }

    @Override
    protected void applyTheme(){
        // Sets the theme, then paints the content root with the theme manager's home colour.
        setTheme(getThemeResId());
        findViewById(android.R.id.content).setBackgroundColor(ThemeManager.getInstance().getHomeBackgroundColor());
    }

    @Override
    public void setupActionBar(){
        super.setupActionBar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        setTitle(R.string.m5);
    }

    @Override
    public boolean onConversationClick(ConversationEntry entry,
                      Conversation conversation, boolean voiceMessage) {
        // Ignores its arguments and always returns false.
        return false;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {
    }

    @Override
    public Optional<Boolean> isAddressSelected(String message) {
        return Optional.absent();
    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public void onMenuOpened() {

    }

    @Override
    public List<ConversationItem> getConversationItems() {
        List<ConversationItem> navigationItems = new ArrayList<ConversationItem>(1);
        navigationItems.add(new ConversationItem.NavigationItemBuilder(this.navigationItem));
        return navigationItems;
    }
}
