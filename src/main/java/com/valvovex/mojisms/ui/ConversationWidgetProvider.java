package com.valvovex.mojisms.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.Conversation;

/**
 * The home-screen widget of one conversation: it shows the conversation picked on
 * {@link WidgetPickConversationActivity} (kept under "widget_conversation_" + widget id) and opens
 * it when tapped; a widget without one asks for its configuration when tapped.
 */
public class ConversationWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(final Context context, final AppWidgetManager manager,
            final int[] appWidgetIds) {
        for (final int appWidgetId : appWidgetIds) {
            final String conversationId = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("widget_conversation_" + appWidgetId, null);
            final Conversation conversation = conversationId == null ? null
                    : Conversation.get(DataManager.getInstance().getDatabase(), conversationId);
            final RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_conversation);
            if (conversation == null) {
                views.setTextViewText(R.id.widget_title, context.getString(R.string.widget_choose));
                views.setTextViewText(R.id.widget_snippet, null);
                views.setOnClickPendingIntent(R.id.widget_root, Navigator.getInstance()
                        .getWidgetConfigPendingIntent(context, appWidgetId));
            } else {
                views.setTextViewText(R.id.widget_title, conversation.getName());
                views.setTextViewText(R.id.widget_snippet, conversation.getSnippetText());
                views.setOnClickPendingIntent(R.id.widget_root, Navigator.getInstance()
                        .getWidgetConversationPendingIntent(context, conversationId, appWidgetId));
            }
            manager.updateAppWidget(appWidgetId, views);
        }
    }
}
