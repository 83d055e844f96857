package com.valvovex.mojisms.datamodel.data;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Lease;

import java.util.HashSet;

/**
 * The conversation list: a cursor over the conversation list view (one row per conversation,
 * see {@link Conversation#bind}), and the destinations of blocked participants.
 */
public class ConversationEntry extends Lease implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int CONVERSATION_LIST_LOADER = 1;
    private static final int BLOCKED_PARTICIPANTS_LOADER = 2;
    private static final String BINDING_NAME = "binding_name";

    public interface ConversationListListener {
        void onConversationListCursorUpdated(ConversationEntry data, Cursor cursor);
    }

    private final Context context;
    private final boolean archived;
    private ConversationListListener listener;
    private LoaderManager loaderManager;
    private final HashSet<String> blockedDestinations = new HashSet<>();

    /**
     * @param archived true for the archived (blocked) conversations, false for the others
     */
    public ConversationEntry(final Context context, final ConversationListListener listener,
                             final boolean archived) {
        this.context = context;
        this.listener = listener;
        this.archived = archived;
    }

    public void init(final LoaderManager loaderManager,
                     final DataLoader<ConversationEntry> binding) {
        this.loaderManager = loaderManager;
        final Bundle args = new Bundle();
        args.putString(BINDING_NAME, binding.getName());
        loaderManager.initLoader(CONVERSATION_LIST_LOADER, args, this);
        loaderManager.initLoader(BLOCKED_PARTICIPANTS_LOADER, args, this);
    }

    /**
     * The normalized destinations of the blocked participants.
     */
    public HashSet<String> getSelectedIds() {
        return blockedDestinations;
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        final String bindingName = args.getString(BINDING_NAME);
        if (id == CONVERSATION_LIST_LOADER) {
            return new BoundCursorLoader(context, bindingName,
                    MessagingContentProvider.CONVERSATIONS_URI, null, "archive_status=?",
                    new String[]{archived ? "1" : "0"});
        }
        return new BoundCursorLoader(context, bindingName, MessagingContentProvider.PARTICIPANTS_URI,
                new String[]{"normalized_destination"}, "blocked=1 AND sub_id=-2", null);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        if (!matches(((BoundCursorLoader) loader).bindingName)) {
            return;
        }
        if (loader.getId() == CONVERSATION_LIST_LOADER) {
            if (listener != null) {
                listener.onConversationListCursorUpdated(this, cursor);
            }
        } else {
            blockedDestinations.clear();
            if (cursor != null) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    blockedDestinations.add(cursor.getString(0));
                }
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        if (matches(((BoundCursorLoader) loader).bindingName)
                && loader.getId() == CONVERSATION_LIST_LOADER && listener != null) {
            listener.onConversationListCursorUpdated(this, null);
        }
    }

    @Override
    protected void onRelease() {
        listener = null;
        if (loaderManager != null) {
            loaderManager.destroyLoader(CONVERSATION_LIST_LOADER);
            loaderManager.destroyLoader(BLOCKED_PARTICIPANTS_LOADER);
            loaderManager = null;
        }
    }

    private static class BoundCursorLoader extends CursorLoader {
        final String bindingName;

        BoundCursorLoader(final Context context, final String bindingName,
                          final Uri uri, final String[] projection,
                          final String selection, final String[] selectionArgs) {
            super(context, uri, projection, selection, selectionArgs, null);
            this.bindingName = bindingName;
        }
    }
}
