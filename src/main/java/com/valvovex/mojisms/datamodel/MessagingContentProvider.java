package com.valvovex.mojisms.datamodel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.Message2;

/**
 * Serves the messaging tables to loaders and observers (read only; writes go through the data
 * layer, which then calls the notify helpers here):
 * <ul>
 * <li>{@code conversations}: the conversation list, pinned first then newest first;</li>
 * <li>{@code conversations/<id>}: one conversation;</li>
 * <li>{@code conversations/<id>/participants}: a conversation's participants;</li>
 * <li>{@code messages/conversation/<id>}: a conversation's messages, oldest first;</li>
 * <li>{@code participants}: all participants;</li>
 * <li>{@code subscriptions}: the self participants, one per subscription.</li>
 * </ul>
 */
public class MessagingContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.valvovex.mojisms.datamodel.MessagingContentProvider";

    private static final String CONTENT_AUTHORITY = "content://" + AUTHORITY + '/';

    public static final Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY);
    public static final Uri CONVERSATIONS_URI = Uri.parse(CONTENT_AUTHORITY + "conversations");
    public static final Uri MESSAGES_URI = Uri.parse(CONTENT_AUTHORITY + "messages/conversation");
    public static final Uri PARTICIPANTS_URI = Uri.parse(CONTENT_AUTHORITY + "participants");
    public static final Uri SUBSCRIPTIONS = Uri.parse(CONTENT_AUTHORITY + "subscriptions");

    private static final int CONVERSATIONS = 10;
    private static final int CONVERSATION = 20;
    private static final int CONVERSATION_PARTICIPANTS = 30;
    private static final int CONVERSATION_MESSAGES = 40;
    private static final int SELF_PARTICIPANTS = 50;
    private static final int PARTICIPANTS = 60;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "conversations", CONVERSATIONS);
        MATCHER.addURI(AUTHORITY, "conversations/*", CONVERSATION);
        MATCHER.addURI(AUTHORITY, "conversations/*/participants", CONVERSATION_PARTICIPANTS);
        MATCHER.addURI(AUTHORITY, "messages/conversation/*", CONVERSATION_MESSAGES);
        MATCHER.addURI(AUTHORITY, "subscriptions", SELF_PARTICIPANTS);
        MATCHER.addURI(AUTHORITY, "participants", PARTICIPANTS);
    }

    public static Uri buildConversationUri(final String conversationId) {
        return CONVERSATIONS_URI.buildUpon().appendPath(conversationId).build();
    }

    /**
     * The participants of a conversation.
     */
    public static Uri getThreadUri(final String conversationId) {
        return buildConversationUri(conversationId).buildUpon().appendPath("participants").build();
    }

    public static Uri buildConversationMessagesUri(final String conversationId) {
        return MESSAGES_URI.buildUpon().appendPath(conversationId).build();
    }

    // Change notifications

    private static void notifyChange(final Uri uri) {
        final Context context = AppComponents.getInstance().getContext();
        context.getContentResolver().notifyChange(uri, null);
    }

    public static void notifyConversationListChanged() {
        notifyChange(CONVERSATIONS_URI);
    }

    public static void notifyConversationMetadataChanged(final String conversationId) {
        notifyChange(buildConversationUri(conversationId));
        notifyConversationListChanged();
    }

    public static void notifyMessagesChanged(final String conversationId) {
        notifyChange(buildConversationMessagesUri(conversationId));
    }

    /**
     * Every observer of this provider reloads.
     */
    public static void notifyEverythingChanged() {
        notifyChange(CONTENT_URI);
    }

    /**
     * The other side of an IM conversation answered an online check: its participants are
     * online, so messages to them may go over IM.
     */
    public static void markConversationOnline(final String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        final ContentValues values = new ContentValues();
        values.put("im_check_status", 1);
        values.put("im_check_time", System.currentTimeMillis());
        DataManager.getInstance().getDatabase().update("participants", values,
                "sub_id=-2 AND _id IN (SELECT participant_id FROM conversation_participants "
                        + "WHERE conversation_id=?)", new String[]{conversationId});
        notifyConversationMetadataChanged(conversationId);
    }

    // ContentProvider

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        final SQLiteDatabase db = EventBubbleLayout.getInstance(getContext()).getReadableDatabase();
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        final Cursor cursor;
        switch (MATCHER.match(uri)) {
            case CONVERSATIONS:
                builder.setTables(Conversation.getViewName());
                cursor = builder.query(db, projection, selection, selectionArgs, null, null,
                        TextUtils.isEmpty(sortOrder) ? Conversation.SORT_ORDER : sortOrder);
                break;
            case CONVERSATION:
                builder.setTables(Conversation.getViewName());
                builder.appendWhere("_id=?");
                cursor = builder.query(db, projection, selection,
                        withArg(uri.getLastPathSegment(), selectionArgs), null, null, sortOrder);
                break;
            case CONVERSATION_PARTICIPANTS:
                builder.setTables("participants");
                builder.appendWhere("_id IN (SELECT participant_id FROM conversation_participants"
                        + " WHERE conversation_id=?)");
                cursor = builder.query(db, projection, selection,
                        withArg(uri.getPathSegments().get(1), selectionArgs), null, null, sortOrder);
                break;
            case CONVERSATION_MESSAGES:
                cursor = db.rawQuery(Message2.MESSAGES_QUERY
                                + " WHERE m.conversation_id=? ORDER BY m.received_timestamp ASC",
                        new String[]{uri.getLastPathSegment()});
                break;
            case SELF_PARTICIPANTS:
                builder.setTables("participants");
                builder.appendWhere("sub_id<>-2");
                cursor = builder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case PARTICIPANTS:
                builder.setTables("participants");
                cursor = builder.query(db, projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * The value for the "?" of the uri's where, followed by the caller's selection arguments.
     */
    private static String[] withArg(final String value, final String[] selectionArgs) {
        final String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
        args[0] = value;
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        throw new UnsupportedOperationException("read only: " + uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("read only: " + uri);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        throw new UnsupportedOperationException("read only: " + uri);
    }
}
