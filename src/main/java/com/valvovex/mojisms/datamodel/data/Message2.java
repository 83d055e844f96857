package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.ui.card.CardContent;
import com.valvovex.mojisms.ui.card.CardContentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored message as shown in a conversation: the "messages" row with its parts, its sender's
 * participant data and its conversation's pin state.
 */
public class Message2 {
    // Statuses below 100 are outgoing, 100 and above incoming.
    public static final int STATUS_OUTGOING_COMPLETE = 1;
    public static final int STATUS_OUTGOING_DELIVERED = 2;
    public static final int STATUS_OUTGOING_YET_TO_SEND = 4;
    public static final int STATUS_OUTGOING_SENDING = 5;
    public static final int STATUS_OUTGOING_RESENDING = 6;
    public static final int STATUS_OUTGOING_AWAITING_RETRY = 7;
    public static final int STATUS_OUTGOING_FAILED = 8;
    public static final int STATUS_INCOMING_COMPLETE = 100;

    /**
     * Selects messages with their sender and conversation data; callers append WHERE and ORDER
     * BY clauses on the "m." (message) columns.
     */
    public static final String MESSAGES_QUERY = "SELECT "
            + "m._id AS _id, "
            + "m.conversation_id AS conversation_id, "
            + "m.sender_id AS sender_id, "
            + "m.self_id AS self_id, "
            + "m.sent_timestamp AS sent_timestamp, "
            + "m.received_timestamp AS received_timestamp, "
            + "m.message_protocol AS message_protocol, "
            + "m.message_status AS message_status, "
            + "m.raw_status AS raw_status, "
            + "m.read AS read, "
            + "m.recalled AS recalled, "
            + "m.comment_message_type AS comment_message_type, "
            + "p.send_destination AS sender_destination, "
            + "p.full_name AS sender_full_name, "
            + "p.first_name AS sender_first_name, "
            + "p.profile_photo_uri AS sender_profile_photo_uri, "
            + "p.avatar_uri AS sender_avatar_uri, "
            + "p.contact_id AS sender_contact_id, "
            + "p.lookup_key AS sender_lookup_key, "
            + "p.last_active_time AS sender_last_active_time, "
            + "c.sticky AS conversation_sticky, "
            + "c.sort_timestamp AS conversation_sort_timestamp "
            + "FROM messages m "
            + "LEFT JOIN participants p ON m.sender_id = p._id "
            + "LEFT JOIN conversations c ON m.conversation_id = c._id";

    /**
     * Picks parts of a message.
     */
    public interface PartFilter {
        boolean accept(ImageData part);
    }

    private String messageId;
    private String conversationId;
    private String senderId;
    private long sentTimestamp;
    private long receivedTimestamp;
    private int status;
    private int rawStatus;
    private boolean recalled;
    private String senderDestination;
    private String senderFullName;
    private String senderFirstName;
    private String senderPhotoUri;
    private long senderContactId = -1;
    private String senderLookupKey;
    private long senderLastActiveTime;
    private boolean pinned;
    private long pinnedSortTime;
    private final List<ImageData> parts = new ArrayList<>();

    /**
     * The comment (emoji reaction) stored on this message: its 1-based emoji index, 0 for none.
     */
    public int commentId;

    public Message2() {
    }

    /**
     * Unread incoming messages, oldest first, for the quick reply screen.
     */
    public static String getQuickReplyQuery() {
        return MESSAGES_QUERY + " WHERE m.read = 0 AND m.message_status >= "
                + STATUS_INCOMING_COMPLETE + " ORDER BY m.received_timestamp ASC";
    }

    static boolean isOutgoingStatus(final int status) {
        return status > 0 && status < STATUS_INCOMING_COMPLETE;
    }

    static boolean isFailedStatus(final int status) {
        return status == STATUS_OUTGOING_FAILED;
    }

    static boolean isPendingStatus(final int status) {
        return status >= STATUS_OUTGOING_YET_TO_SEND && status <= STATUS_OUTGOING_AWAITING_RETRY;
    }

    /**
     * Reads the current row of a cursor over {@link #MESSAGES_QUERY} and loads the message's
     * parts.
     */
    public void bind(final Cursor cursor) {
        messageId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        conversationId = cursor.getString(cursor.getColumnIndexOrThrow("conversation_id"));
        senderId = cursor.getString(cursor.getColumnIndexOrThrow("sender_id"));
        sentTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("sent_timestamp"));
        receivedTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("received_timestamp"));
        status = cursor.getInt(cursor.getColumnIndexOrThrow("message_status"));
        rawStatus = cursor.getInt(cursor.getColumnIndexOrThrow("raw_status"));
        recalled = cursor.getInt(cursor.getColumnIndexOrThrow("recalled")) != 0;
        commentId = cursor.getInt(cursor.getColumnIndexOrThrow("comment_message_type"));
        senderDestination = cursor.getString(cursor.getColumnIndexOrThrow("sender_destination"));
        senderFullName = cursor.getString(cursor.getColumnIndexOrThrow("sender_full_name"));
        senderFirstName = cursor.getString(cursor.getColumnIndexOrThrow("sender_first_name"));
        final String avatar = cursor.getString(cursor.getColumnIndexOrThrow("sender_avatar_uri"));
        senderPhotoUri = !TextUtils.isEmpty(avatar) ? avatar
                : cursor.getString(cursor.getColumnIndexOrThrow("sender_profile_photo_uri"));
        senderContactId = cursor.getLong(cursor.getColumnIndexOrThrow("sender_contact_id"));
        senderLookupKey = cursor.getString(cursor.getColumnIndexOrThrow("sender_lookup_key"));
        senderLastActiveTime = cursor.getLong(
                cursor.getColumnIndexOrThrow("sender_last_active_time"));
        pinned = cursor.getInt(cursor.getColumnIndexOrThrow("conversation_sticky")) != 0;
        pinnedSortTime = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_sort_timestamp"));
        parts.clear();
        parts.addAll(ConversationDao.getMessageParts(DataManager.getInstance().getDatabase(), messageId));
    }

    public void loadFromCursor(final Cursor cursor) {
        bind(cursor);
    }

    /**
     * Shows a message that was just composed, before it is read back from the database.
     */
    public void bind(final CardResult card) {
        messageId = card.getMessageId();
        conversationId = card.getConversationId();
        senderId = card.getSenderId();
        sentTimestamp = card.getSentTimestamp();
        receivedTimestamp = card.getReceivedTimestamp();
        status = card.getStatus();
        recalled = false;
        parts.clear();
        parts.addAll(card.getParts());
    }

    // Ids

    public String getMessageId() {
        return messageId;
    }

    public String getId() {
        return messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getSenderId() {
        return senderId;
    }

    // Status

    public int getStatus() {
        return status;
    }

    /**
     * The raw status or error code reported when sending failed.
     */
    public int getStatusDetail() {
        return rawStatus;
    }

    public boolean isIncoming() {
        return status >= STATUS_INCOMING_COMPLETE;
    }

    public boolean isOutgoing() {
        return !isIncoming();
    }

    public boolean isPending() {
        return isPendingStatus(status);
    }

    public boolean isDelivered() {
        return status == STATUS_OUTGOING_DELIVERED;
    }

    public boolean isRecalled() {
        return recalled;
    }

    /**
     * A recalled message shows no status details.
     */
    public boolean shouldHideDetails() {
        return recalled;
    }

    public long getReceivedTimestamp() {
        return receivedTimestamp;
    }

    public long getTimestamp() {
        return receivedTimestamp;
    }

    /**
     * The receive time, relative to now.
     */
    public String getDisplayText() {
        return DateUtils.getRelativeTimeSpanString(receivedTimestamp, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    // Parts

    /**
     * The text of all text parts, one per line.
     */
    public String getText() {
        final StringBuilder sb = new StringBuilder();
        for (final ImageData part : parts) {
            if (part.isText() && !TextUtils.isEmpty(part.getText())) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part.getText());
            }
        }
        return sb.toString();
    }

    /**
     * The media parts.
     */
    public List<ImageData> getAttachments() {
        return getImages(ImageData::isAttachment);
    }

    public List<ImageData> getImages(final PartFilter filter) {
        final List<ImageData> result = new ArrayList<>();
        for (final ImageData part : parts) {
            if (filter.accept(part)) {
                result.add(part);
            }
        }
        return result;
    }

    /**
     * The card of a card message (a part with a "card/" content type), else null.
     */
    public CardContent getCardContent() {
        for (final ImageData part : parts) {
            final String type = part.getContentType();
            if (type != null && type.startsWith("card/")) {
                return CardContentFactory.create(part.getText(), type);
            }
        }
        return null;
    }

    /**
     * Messages with pictures use the gallery layout; contact cards, files and locations show in
     * the text layout's bubble.
     */
    public boolean usesAlternateLayout() {
        return !getImages(part -> part.isAttachment() && part.isImage()).isEmpty();
    }

    // Sender

    public String getSenderDestination() {
        return senderDestination;
    }

    public String getAddress() {
        return senderDestination;
    }

    public String getSender() {
        return senderDestination;
    }

    /**
     * The sender's full name, else first name, else destination.
     */
    public String getSenderName() {
        if (!TextUtils.isEmpty(senderFullName)) {
            return senderFullName;
        }
        if (!TextUtils.isEmpty(senderFirstName)) {
            return senderFirstName;
        }
        return senderDestination;
    }

    public String getSendName() {
        return getSenderName();
    }

    public String getDisplayName() {
        return getSenderName();
    }

    public String getContactName() {
        return senderFullName;
    }

    public Uri getSenderPhotoUri() {
        return senderPhotoUri == null ? null : Uri.parse(senderPhotoUri);
    }

    public Uri getSenderAvatar() {
        return getSenderPhotoUri();
    }

    public Uri getAvatarUri() {
        return getSenderPhotoUri();
    }

    public long getSenderContactId() {
        return senderContactId;
    }

    public long getContactId() {
        return senderContactId;
    }

    public String getSenderLookupKey() {
        return senderLookupKey;
    }

    public String getLookupKey() {
        return senderLookupKey;
    }

    public long getLastActiveTime() {
        return senderLastActiveTime;
    }

    // Conversation

    public boolean isPinned() {
        return pinned;
    }

    public long getPinnedSortTime() {
        return pinnedSortTime;
    }
}
