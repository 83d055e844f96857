package com.valvovex.mojisms.ui;

import android.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.google.common.base.Optional;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationEntry;
import com.valvovex.mojisms.ui.conversationlist.ConversationListFragment;

import java.util.List;

/**
 * The configuration screen of a conversation widget (APPWIDGET_CONFIGURE with the widget's id):
 * the user picks the conversation the widget shows. The choice is kept in the default preferences
 * under "widget_conversation_" + widget id, and the widget id goes back as the OK result; backing
 * out leaves the result cancelled, so the launcher drops the widget.
 */
public class WidgetPickConversationActivity extends BackableActivity
        implements ConversationListFragment.ConversationListListener {

    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        setTitle(R.string.widget_pick_conversation);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, ConversationListFragment.newInstance(true, 3))
                    .commit();
        }
    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        if (fragment instanceof ConversationListFragment) {
            ((ConversationListFragment) fragment).setListener(this);
        }
    }

    @Override
    public boolean onConversationClick(final ConversationEntry listData,
            final Conversation conversation, final boolean isLongClick) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("widget_conversation_" + appWidgetId, conversation.getConversationId())
                .apply();
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                appWidgetId));
        sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this,
                ConversationWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId}));
        finish();
        return true;
    }

    @Override
    public Optional<Boolean> isAddressSelected(final String conversationId) {
        return Optional.of(false);
    }

    @Override
    public List<ConversationItem> getConversationItems() {
        return null;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
    }
}
