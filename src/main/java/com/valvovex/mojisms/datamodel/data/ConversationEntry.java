package com.valvovex.mojisms.datamodel.data;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;

import com.valvovex.mojisms.R;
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
    /** A one-to-one conversation, not with a service, whose participant is not a contact. */
    private static final String STRANGER =
            "source_type=0 AND participant_count=1 AND participant_contact_id<=0";
    /** A conversation with a service sender (ConversationDao writes source type 2). */
    private static final String SERVICE = "source_type=2";

    public interface ConversationListListener {
        void onConversationListCursorUpdated(ConversationEntry data, Cursor cursor);
    }

    private final Context context;
    private final boolean archived;
    private final int listMode;
    private final boolean folders;
    private ConversationListListener listener;
    private LoaderManager loaderManager;
    private final HashSet<String> blockedDestinations = new HashSet<>();

    /**
     * @param archived true for the archived (blocked) conversations, false for the others
     * @param listMode 0 every conversation, 1 those with a sender that is not a contact, 2 those
     *                 with a service sender
     * @param folders  true to put the folder rows (source types 1 and 3) after the conversations
     */
    public ConversationEntry(final Context context, final ConversationListListener listener,
                             final boolean archived, final int listMode, final boolean folders) {
        this.context = context;
        this.listener = listener;
        this.archived = archived;
        this.listMode = listMode;
        this.folders = folders;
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
                    MessagingContentProvider.CONVERSATIONS_URI, null, "archive_status=?"
                    + (listMode == 1 ? " AND " + STRANGER : listMode == 2 ? " AND " + SERVICE : ""),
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
                listener.onConversationListCursorUpdated(this,
                        folders && cursor != null ? withFolders(cursor) : cursor);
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

    /**
     * The conversations, then the rows of the strangers' (source type 1) and the notifications'
     * (source type 3) folders, each a copy of its newest conversation with the folder's name and
     * unread count.
     */
    private Cursor withFolders(final Cursor cursor) {
        final MatrixCursor rows = new MatrixCursor(cursor.getColumnNames());
        addFolder(rows, cursor, 1, R.string.folder_strangers);
        addFolder(rows, cursor, 3, R.string.folder_notifications);
        return new MergeCursor(new Cursor[]{cursor, rows});
    }

    private void addFolder(final MatrixCursor rows, final Cursor cursor, final int sourceType,
                           final int name) {
        final int type = cursor.getColumnIndexOrThrow("source_type");
        final int count = cursor.getColumnIndexOrThrow("participant_count");
        final int contact = cursor.getColumnIndexOrThrow("participant_contact_id");
        final int time = cursor.getColumnIndexOrThrow("sort_timestamp");
        final int unread = cursor.getColumnIndexOrThrow("unread_count");
        int newest = -1;
        long newestTime = 0;
        int unreadCount = 0;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            final boolean inFolder = sourceType == 3 ? cursor.getInt(type) == 2
                    : cursor.getInt(type) == 0 && cursor.getInt(count) == 1
                    && cursor.getLong(contact) <= 0;
            if (inFolder) {
                unreadCount += cursor.getInt(unread);
                if (newest < 0 || cursor.getLong(time) > newestTime) {
                    newest = cursor.getPosition();
                    newestTime = cursor.getLong(time);
                }
            }
        }
        if (newest < 0) {
            return;
        }
        cursor.moveToPosition(newest);
        final Object[] row = new Object[cursor.getColumnCount()];
        for (int c = 0; c < row.length; c++) {
            row[c] = cursor.getString(c);
        }
        row[cursor.getColumnIndexOrThrow("_id")] = -sourceType;
        row[cursor.getColumnIndexOrThrow("name")] = context.getString(name);
        row[type] = sourceType;
        row[cursor.getColumnIndexOrThrow("sticky")] = 0;
        row[cursor.getColumnIndexOrThrow("is_private")] = 0;
        row[cursor.getColumnIndexOrThrow("draft_snippet_text")] = null;
        row[unread] = unreadCount;
        rows.addRow(row);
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
