package com.valvovex.mojisms.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.util.AvatarUris;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Reads and writes conversations, their participants, messages and parts. Callers that change
 * several rows wrap the calls in a transaction of the {@link DataModel}.
 */
public class ConversationDao {

    private ConversationDao() {
    }

    // Self participants

    /**
     * The default self row (sub id -1), or null before it is created.
     */
    public static Participant getSelfParticipant(final DataModel db) {
        return findSelf(db, -1);
    }

    /**
     * Stores the self row of a subscription unless it exists.
     */
    public static void createSelfParticipant(final DataModel db, final int subId) {
        getOrCreateSelf(db, subId);
    }

    public static Participant getOrCreateSelf(final DataModel db, final int subId) {
        Participant self = findSelf(db, subId);
        if (self == null) {
            final ContentValues values = new ContentValues();
            values.put("sub_id", subId);
            db.insert("participants", values);
            self = findSelf(db, subId);
        }
        return self;
    }

    private static Participant findSelf(final DataModel db, final int subId) {
        final Cursor cursor = db.query("participants", Participant.Projection.COLUMNS, "sub_id=?",
                new String[]{String.valueOf(subId)}, null);
        try {
            return cursor.moveToFirst() ? Participant.fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    // Participants

    /**
     * The row id of the stored participant with the same destination (or, for self, the same
     * subscription), storing the participant first when there is none.
     */
    public static String getOrCreateParticipant(final DataModel db, final Participant participant) {
        if (participant.isSelf()) {
            return getOrCreateSelf(db, participant.getSubId()).getId();
        }
        final Cursor cursor = db.query("participants", new String[]{"_id"},
                "normalized_destination=? AND sub_id=?",
                new String[]{participant.getNormalizedDestination(), "-2"}, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        participant.fillFromContact(AppComponents.getInstance().getContext());
        final ContentValues values = participant.toContentValues();
        return String.valueOf(db.insert("participants", values));
    }

    public static void updateParticipant(final DataModel db, final Participant participant) {
        db.update("participants", participant.toContentValues(), "_id=?",
                new String[]{participant.getId()});
    }

    public static boolean isBlockedDestination(final DataModel db, final String destination) {
        final Cursor cursor = db.query("participants", new String[]{"blocked"},
                "normalized_destination=? AND sub_id=? AND blocked=1",
                new String[]{destination, "-2"}, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    // Conversations

    public static Conversation getConversation(final DataModel db, final String conversationId) {
        return Conversation.get(db, conversationId);
    }

    /**
     * The id of the one-to-one conversation with this participant, created when there is none.
     */
    public static String findConversationId(final DataModel db, final Participant participant) {
        final List<Participant> participants = new ArrayList<>();
        participants.add(participant);
        return getOrCreateConversation(db, participants,
                isBlockedDestination(db, participant.getNormalizedDestination()), participant);
    }

    /**
     * The id of the conversation whose participants are exactly these, created when there is
     * none. A blocked conversation is created archived. With no participants the sender alone
     * makes the conversation.
     */
    public static String getOrCreateConversation(final DataModel db,
                                                 final List<Participant> participants,
                                                 final boolean blocked, final Participant sender) {
        final List<Participant> members = new ArrayList<>();
        if (participants == null || participants.isEmpty()) {
            members.add(sender);
        } else {
            members.addAll(participants);
        }
        final TreeSet<String> ids = new TreeSet<>();
        for (final Participant p : members) {
            ids.add(getOrCreateParticipant(db, p));
        }

        final String existing = findConversationByParticipants(db, ids);
        if (existing != null) {
            return existing;
        }

        final Participant first = members.get(0);
        final String firstId = getOrCreateParticipant(db, first);
        final StringBuilder name = new StringBuilder();
        for (final Participant p : members) {
            if (name.length() > 0) {
                name.append(", ");
            }
            name.append(p.getDisplayName(true));
        }
        final Participant self = getOrCreateSelf(db, -1);

        final ContentValues values = new ContentValues();
        values.put("name", name.toString());
        values.put("icon", AvatarUris.forParticipants(members).toString());
        values.put("participant_id", firstId);
        values.put("participant_contact_id", first.getContactId());
        values.put("participant_lookup_key", first.getLookupKey());
        values.put("participant_normalized_destination", first.getNormalizedDestination());
        values.put("participant_count", ids.size());
        values.put("current_self_id", self.getId());
        values.put("archive_status", blocked ? 1 : 0);
        // 0: a conversation itself, 2: one with a service sender (the notification folder's);
        // the forward picker treats rows of type 1 and 3 as folders.
        values.put("source_type", members.size() == 1 && first.isServiceSender() ? 2 : 0);
        values.put("sort_timestamp", System.currentTimeMillis());
        final long conversationId = db.insert("conversations", values);

        for (final String participantId : ids) {
            final ContentValues row = new ContentValues();
            row.put("conversation_id", conversationId);
            row.put("participant_id", participantId);
            db.insert("conversation_participants", row);
        }
        return String.valueOf(conversationId);
    }

    private static String findConversationByParticipants(final DataModel db,
                                                         final TreeSet<String> ids) {
        final StringBuilder placeholders = new StringBuilder();
        final List<String> args = new ArrayList<>();
        for (final String id : ids) {
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            args.add(id);
        }
        args.add(String.valueOf(ids.size()));
        args.add(String.valueOf(ids.size()));
        final Cursor cursor = db.rawQuery("SELECT conversation_id FROM conversation_participants "
                + "GROUP BY conversation_id HAVING SUM(participant_id IN (" + placeholders
                + ")) = CAST(? AS INTEGER) AND COUNT(*) = CAST(? AS INTEGER)",
                args.toArray(new String[args.size()]));
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Points the conversation at its latest message: the message's time sorts the list and its
     * text (or media type) becomes the snippet. The conversation stays archived only when it is
     * blocked. A self id, when given, becomes the conversation's sending subscription;
     * clearDraft drops the saved draft (after the draft was sent).
     */
    public static void updateConversationMetadata(final DataModel db, final String conversationId,
                                                  final String messageId, final long timestamp,
                                                  final boolean blocked, final String selfId,
                                                  final boolean clearDraft) {
        final ContentValues values = new ContentValues();
        values.put("latest_message_id", messageId);
        values.put("sort_timestamp", timestamp);
        String snippet = null;
        String snippetType = null;
        for (final ImageData part : getMessageParts(db, messageId)) {
            if (part.isAttachment() && snippetType == null) {
                snippetType = part.getContentType();
            } else if (!part.isAttachment() && snippet == null) {
                snippet = part.getText();
            }
        }
        values.put("snippet_text", snippet);
        values.put("snippet_content_type", snippetType);
        values.put("archive_status", blocked ? 1 : 0);
        if (selfId != null) {
            values.put("current_self_id", selfId);
        }
        if (clearDraft) {
            values.putNull("draft_snippet_text");
            values.putNull("draft_content_type");
        }
        db.update("conversations", values, "_id=?", new String[]{conversationId});
    }

    /**
     * An event (activity) shown in conversations was saved: conversations redraw it.
     */
    public static void updateConversation(final EventEntity event) {
        MessagingContentProvider.notifyEverythingChanged();
    }

    // Messages

    /**
     * Stores the message and its parts and gives the message its row id.
     */
    public static void insertNewMessage(final DataModel db, final CardResult message) {
        final long messageId = db.insert("messages", message.toContentValues());
        message.setMessageId(String.valueOf(messageId));
        for (final ImageData part : message.getParts()) {
            final ContentValues values = new ContentValues();
            values.put("message_id", messageId);
            values.put("conversation_id", message.getConversationId());
            values.put("text", part.getText());
            values.put("uri", part.getContentUri() == null ? null : part.getContentUri().toString());
            values.put("content_type", part.getContentType());
            values.put("width", part.getWidth());
            values.put("height", part.getHeight());
            db.insert("parts", values);
        }
    }

    public static void updateMessageRow(final DataModel db, final String messageId,
                                        final ContentValues values) {
        db.update("messages", values, "_id=?", new String[]{messageId});
    }

    /**
     * Updates the latest outgoing message of a conversation: the one whose sending reported the
     * values (e.g. the IM message id).
     */
    public static void updateImMessageId(final DataModel db, final String conversationId,
                                         final ContentValues values) {
        db.update("messages", values, "_id = (SELECT _id FROM messages WHERE conversation_id=? "
                        + "AND message_status<? ORDER BY received_timestamp DESC LIMIT 1)",
                new String[]{conversationId, "100"});
    }

    /**
     * The parts of a message in the order they were stored.
     */
    public static List<ImageData> getMessageParts(final DataModel db, final String messageId) {
        final List<ImageData> parts = new ArrayList<>();
        final Cursor cursor = db.query("parts",
                new String[]{"text", "uri", "content_type", "width", "height"}, "message_id=?",
                new String[]{messageId}, "_id");
        try {
            while (cursor.moveToNext()) {
                final String text = cursor.getString(0);
                final String uri = cursor.getString(1);
                parts.add(ImageData.fromContent(text, cursor.getString(2),
                        TextUtils.isEmpty(uri) ? null : Uri.parse(uri),
                        cursor.getInt(3), cursor.getInt(4)));
            }
        } finally {
            cursor.close();
        }
        return parts;
    }
}
