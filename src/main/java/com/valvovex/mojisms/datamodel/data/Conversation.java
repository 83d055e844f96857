package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.valvovex.mojisms.datamodel.DataModel;

/**
 * One row of the conversation list view: a conversation with its latest message's status, its
 * unread count and its first other participant's favourite flag. Refilled by {@link #bind} so
 * that list items can reuse one instance.
 */
public class Conversation {
    private static final String VIEW_NAME = "conversation_list_view";

    private static final String CREATE_VIEW_SQL = "CREATE VIEW " + VIEW_NAME + " AS SELECT "
            + "c._id AS _id, "
            + "c.name AS name, "
            + "c.icon AS icon, "
            + "c.snippet_text AS snippet_text, "
            + "c.snippet_content_type AS snippet_content_type, "
            + "c.sort_timestamp AS sort_timestamp, "
            + "c.participant_id AS participant_id, "
            + "c.participant_contact_id AS participant_contact_id, "
            + "c.participant_lookup_key AS participant_lookup_key, "
            + "c.participant_normalized_destination AS participant_normalized_destination, "
            + "c.participant_count AS participant_count, "
            + "c.current_self_id AS current_self_id, "
            + "c.archive_status AS archive_status, "
            + "c.source_type AS source_type, "
            + "c.notification_enabled AS notification_enabled, "
            + "c.notification_sound_uri AS notification_sound_uri, "
            + "c.notification_vibration AS notification_vibration, "
            + "c.sticky AS sticky, "
            + "c.draft_snippet_text AS draft_snippet_text, "
            + "c.draft_content_type AS draft_content_type, "
            + "c.is_private AS is_private, "
            + "c.privacy_name AS privacy_name, "
            + "c.privacy_icon AS privacy_icon, "
            + "c.signature_info AS signature_info, "
            + "c.signature_on AS signature_on, "
            + "c.phone_count AS phone_count, "
            + "m.message_status AS message_status, "
            + "p.favorite AS favorite, "
            + "(SELECT COUNT(*) FROM messages WHERE messages.conversation_id = c._id "
            + "AND messages.read = 0) AS unread_count "
            + "FROM conversations c "
            + "LEFT JOIN messages m ON c.latest_message_id = m._id "
            + "LEFT JOIN participants p ON c.participant_id = p._id";

    /**
     * Sort order of the conversation list: pinned first, then newest first.
     */
    public static final String SORT_ORDER = "sticky DESC, sort_timestamp DESC";

    public String id;
    public String conversationId;
    public boolean favorite;
    public boolean isPrivate;
    public String privateName;
    public String privateIconUri;
    public boolean saveConversation;
    public int unreadCount;

    private String name;
    private String icon;
    private String snippetText;
    private String snippetContentType;
    private long sortTimestamp;
    private String participantId;
    private long participantContactId;
    private String participantLookupKey;
    private String participantDestination;
    private int participantCount;
    private String selfId;
    private int sourceType;
    private boolean notificationEnabled;
    private String soundUri;
    private boolean vibrate;
    private boolean sticky;
    private String draftSnippetText;
    private String draftContentType;
    private String signature;
    private boolean signatureEnabled;
    private int mergedCount;
    private int messageStatus;

    public static String getViewName() {
        return VIEW_NAME;
    }

    public static String getCreateViewSql() {
        return CREATE_VIEW_SQL;
    }

    /**
     * The conversation with this id, or null.
     */
    public static Conversation get(final DataModel db, final String conversationId) {
        final Cursor cursor = db.query(VIEW_NAME, null, "_id=?", new String[]{conversationId},
                null);
        try {
            if (cursor.moveToFirst()) {
                final Conversation conversation = new Conversation();
                conversation.bind(cursor);
                return conversation;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the current row of a cursor over the conversation list view.
     */
    public void bind(final Cursor cursor) {
        id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        conversationId = id;
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
        snippetText = cursor.getString(cursor.getColumnIndexOrThrow("snippet_text"));
        snippetContentType = cursor.getString(cursor.getColumnIndexOrThrow("snippet_content_type"));
        sortTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("sort_timestamp"));
        participantId = cursor.getString(cursor.getColumnIndexOrThrow("participant_id"));
        participantContactId = cursor.getLong(cursor.getColumnIndexOrThrow("participant_contact_id"));
        participantLookupKey = cursor.getString(cursor.getColumnIndexOrThrow("participant_lookup_key"));
        participantDestination = cursor.getString(
                cursor.getColumnIndexOrThrow("participant_normalized_destination"));
        participantCount = cursor.getInt(cursor.getColumnIndexOrThrow("participant_count"));
        selfId = cursor.getString(cursor.getColumnIndexOrThrow("current_self_id"));
        saveConversation = cursor.getInt(cursor.getColumnIndexOrThrow("archive_status")) == 0;
        sourceType = cursor.getInt(cursor.getColumnIndexOrThrow("source_type"));
        notificationEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("notification_enabled")) != 0;
        soundUri = cursor.getString(cursor.getColumnIndexOrThrow("notification_sound_uri"));
        vibrate = cursor.getInt(cursor.getColumnIndexOrThrow("notification_vibration")) != 0;
        sticky = cursor.getInt(cursor.getColumnIndexOrThrow("sticky")) != 0;
        draftSnippetText = cursor.getString(cursor.getColumnIndexOrThrow("draft_snippet_text"));
        draftContentType = cursor.getString(cursor.getColumnIndexOrThrow("draft_content_type"));
        isPrivate = cursor.getInt(cursor.getColumnIndexOrThrow("is_private")) != 0;
        privateName = cursor.getString(cursor.getColumnIndexOrThrow("privacy_name"));
        privateIconUri = cursor.getString(cursor.getColumnIndexOrThrow("privacy_icon"));
        signature = cursor.getString(cursor.getColumnIndexOrThrow("signature_info"));
        signatureEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("signature_on")) != 0;
        mergedCount = cursor.getInt(cursor.getColumnIndexOrThrow("phone_count"));
        messageStatus = cursor.getInt(cursor.getColumnIndexOrThrow("message_status"));
        favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) != 0;
        unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("unread_count"));
    }

    public String getId() {
        return id;
    }

    public String getConversationId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUri() {
        return icon;
    }

    public long getDate() {
        return sortTimestamp;
    }

    public String getFormattedTimestamp() {
        return DateUtils.getRelativeTimeSpanString(sortTimestamp, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public CharSequence getSnippet() {
        return snippetText;
    }

    public String getSnippetText() {
        return snippetText;
    }

    public String getSnippetContentType() {
        return snippetContentType;
    }

    /**
     * A draft is shown in place of the latest message while one is saved.
     */
    public boolean getShowDraft() {
        return !TextUtils.isEmpty(draftSnippetText) || !TextUtils.isEmpty(draftContentType);
    }

    public String getDraftText() {
        return draftSnippetText;
    }

    public String getDraftSnippetText() {
        return draftSnippetText;
    }

    public String getDraftSnippetContentType() {
        return draftContentType;
    }

    public CharSequence getDraftLabel() {
        return draftSnippetText;
    }

    /**
     * The latest message's status, which {@code LabelFormatter} turns into a label.
     */
    public int getLabel() {
        return messageStatus;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public boolean isOutgoing() {
        return Message2.isOutgoingStatus(messageStatus);
    }

    public boolean isFailed() {
        return Message2.isFailedStatus(messageStatus);
    }

    public boolean hasPendingMessage() {
        return Message2.isPendingStatus(messageStatus);
    }

    public boolean isRead() {
        return unreadCount == 0;
    }

    public boolean isUnread() {
        return unreadCount > 0;
    }

    public String getParticipantId() {
        return participantId;
    }

    public long getParticipantRowId() {
        return participantId == null ? -1 : Long.parseLong(participantId);
    }

    public long getParticipantContactId() {
        return participantContactId;
    }

    public String getParticipantLookupKey() {
        return participantLookupKey;
    }

    public String getParticipantDestination() {
        return participantDestination;
    }

    public String getAddress() {
        return participantDestination;
    }

    public String getPhoneNumber() {
        return participantDestination;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public boolean isGroup() {
        return participantCount > 1;
    }

    /**
     * 1 for a conversation with a single other participant, 0 for a group.
     */
    public int getType() {
        return isGroup() ? 0 : 1;
    }

    /**
     * 1 a single person, 2 a system sender (news, push), 3 a group.
     */
    public int getSourceType() {
        return sourceType;
    }

    public boolean isInContacts() {
        return participantContactId > 0;
    }

    /**
     * How many conversations share this conversation's contact (one per phone number).
     */
    public int getMergedCount() {
        return mergedCount;
    }

    /**
     * The self participant (subscription) the conversation sends from.
     */
    public String getSelectedId() {
        return selfId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isLocked() {
        return sticky;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationEnabled;
    }

    public boolean isNotifyEnabled() {
        return notificationEnabled;
    }

    public boolean isMuted() {
        return !notificationEnabled;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isVibrateEnabled() {
        return vibrate;
    }

    public String getSoundUri() {
        return soundUri;
    }

    public String getSoundUriString() {
        return soundUri;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isSignatureEnabled() {
        return signatureEnabled;
    }
}
