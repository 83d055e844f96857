package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valvovex.mojisms.push.data.msg.PMData;
import com.valvovex.mojisms.push.data.msg.PMPartData;

import java.util.ArrayList;
import java.util.List;

/**
 * A message with its parts, as composed (a draft), sent or received, before or after it is
 * stored as a row of "messages" plus rows of "parts".
 */
public class CardResult implements Parcelable {
    /**
     * Message types (the messages.message_protocol column).
     */
    public static final int TYPE_SMS = 0;
    public static final int TYPE_MMS = 1;
    public static final int TYPE_IM = 3;
    public static final int TYPE_PUSH = 4;

    /**
     * The id of the message a comment (emoji reaction) refers to; "0" or empty when none.
     */
    public String commentMessageId;
    /**
     * The comment type; 0 when the message is no comment.
     */
    public int commentMessageType;

    private String messageId;
    private String conversationId;
    private String selfId;
    private String senderId;
    private int messageType = TYPE_SMS;
    private int status;
    private int rawStatus;
    private long sentTimestamp;
    private long receivedTimestamp;
    private boolean read;
    private boolean seen;
    private String smsMessageUri;
    private String imMessageId;
    private final List<ImageData> parts = new ArrayList<>();

    public CardResult() {
    }

    /**
     * A draft for a conversation, with text when given.
     */
    public static CardResult createDraftMessage(final String conversationId, final String selfId,
                                                final String text) {
        final CardResult card = new CardResult();
        card.conversationId = conversationId;
        card.selfId = selfId;
        if (!TextUtils.isEmpty(text)) {
            card.addPart(ImageData.ofText(text));
        }
        return card;
    }

    public static CardResult fromText(final String text) {
        return createDraftMessage(null, null, text);
    }

    /**
     * An SMS delivered by the phone.
     */
    public static CardResult createReceivedSmsMessage(final String body, final String senderId,
                                                      final String selfId,
                                                      final String conversationId,
                                                      final String smsMessageUri,
                                                      final boolean read, final boolean seen,
                                                      final long sentTimestamp,
                                                      final long receivedTimestamp) {
        final CardResult card = createReceived(senderId, selfId, conversationId,
                Message2.STATUS_INCOMING_COMPLETE, read, seen, sentTimestamp, receivedTimestamp);
        card.messageType = TYPE_SMS;
        card.smsMessageUri = smsMessageUri;
        card.addPart(ImageData.ofText(body));
        return card;
    }

    /**
     * An IM message received through the IM SDK. A seen message raises no notification; a read
     * one arrived while its conversation was open. Text bodies become a text part; a comment
     * (emoji reaction) carries the id and type of the message it refers to.
     */
    public static CardResult createReceivedImMessage(final EMMessage message, final String senderId,
                                                     final String selfId,
                                                     final String conversationId, final int status,
                                                     final boolean seen, final boolean read,
                                                     final long sentTimestamp,
                                                     final long receivedTimestamp) {
        final CardResult card = createReceived(senderId, selfId, conversationId, status, read,
                seen, sentTimestamp, receivedTimestamp);
        card.messageType = TYPE_IM;
        card.imMessageId = message.getMsgId();
        if (message.getBody() instanceof EMTextMessageBody) {
            card.addPart(ImageData.ofText(((EMTextMessageBody) message.getBody()).getMessage()));
        }
        card.commentMessageId = message.getStringAttribute("comment_message_id", null);
        card.commentMessageType = message.getIntAttribute("comment_message_type", 0);
        return card;
    }

    /**
     * A push message; each known part adds its own message parts.
     */
    public static CardResult createReceivedPushMessage(final PMData pmData, final String senderId,
                                                       final String selfId,
                                                       final String conversationId,
                                                       final int status, final boolean seen,
                                                       final boolean read,
                                                       final long sentTimestamp,
                                                       final long receivedTimestamp) {
        final CardResult card = createReceived(senderId, selfId, conversationId, status, read,
                seen, sentTimestamp, receivedTimestamp);
        card.messageType = TYPE_PUSH;
        if (pmData.ps != null) {
            for (final PMPartData part : pmData.ps) {
                if (part != null) {
                    part.addInfoToMessageData(card);
                }
            }
        }
        return card;
    }

    private static CardResult createReceived(final String senderId, final String selfId,
                                             final String conversationId, final int status,
                                             final boolean read, final boolean seen,
                                             final long sentTimestamp,
                                             final long receivedTimestamp) {
        final CardResult card = new CardResult();
        card.senderId = senderId;
        card.selfId = selfId;
        card.conversationId = conversationId;
        card.status = status;
        card.read = read;
        card.seen = seen;
        card.sentTimestamp = sentTimestamp;
        card.receivedTimestamp = receivedTimestamp;
        return card;
    }

    // Parts

    public void addPart(final ImageData part) {
        parts.add(part);
    }

    public void add(final ImageData part) {
        addPart(part);
    }

    public void addAttachment(final Attachment attachment) {
        addPart(attachment);
    }

    public void setAttachment(final Attachment attachment) {
        addPart(attachment);
    }

    public void setLocation(final LocationMessagePart location) {
        addPart(location);
    }

    public List<ImageData> getParts() {
        return parts;
    }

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
     * True when there is something to send: text or media.
     */
    public boolean canSend() {
        for (final ImageData part : parts) {
            if (part.isValid()) {
                return true;
            }
        }
        return false;
    }

    // Fields

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * The self participant (subscription) the message is sent from or was received on.
     */
    public String getAddress() {
        return selfId;
    }

    public void setSelfId(final String selfId) {
        this.selfId = selfId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(final String senderId) {
        this.senderId = senderId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(final int messageType) {
        this.messageType = messageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public long getSentTimestamp() {
        return sentTimestamp;
    }

    public long getReceivedTimestamp() {
        return receivedTimestamp;
    }

    public void setTimestamps(final long sentTimestamp, final long receivedTimestamp) {
        this.sentTimestamp = sentTimestamp;
        this.receivedTimestamp = receivedTimestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(final boolean read) {
        this.read = read;
        if (read) {
            seen = true;
        }
    }

    /**
     * The row values of this message in "messages".
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("conversation_id", conversationId);
        values.put("sender_id", senderId);
        values.put("self_id", selfId);
        values.put("sent_timestamp", sentTimestamp);
        values.put("received_timestamp", receivedTimestamp);
        values.put("message_protocol", messageType);
        values.put("message_status", status);
        values.put("raw_status", rawStatus);
        values.put("seen", seen ? 1 : 0);
        values.put("read", read ? 1 : 0);
        values.put("sms_message_uri", smsMessageUri);
        values.put("im_message_id", imMessageId);
        values.put("comment_message_id", commentMessageId);
        values.put("comment_message_type", commentMessageType);
        return values;
    }

    // Parcelable

    private CardResult(final Parcel in) {
        commentMessageId = in.readString();
        commentMessageType = in.readInt();
        messageId = in.readString();
        conversationId = in.readString();
        selfId = in.readString();
        senderId = in.readString();
        messageType = in.readInt();
        status = in.readInt();
        rawStatus = in.readInt();
        sentTimestamp = in.readLong();
        receivedTimestamp = in.readLong();
        read = in.readInt() != 0;
        seen = in.readInt() != 0;
        smsMessageUri = in.readString();
        imMessageId = in.readString();
        final int count = in.readInt();
        for (int i = 0; i < count; i++) {
            parts.add((ImageData) in.readParcelable(ImageData.class.getClassLoader()));
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(commentMessageId);
        dest.writeInt(commentMessageType);
        dest.writeString(messageId);
        dest.writeString(conversationId);
        dest.writeString(selfId);
        dest.writeString(senderId);
        dest.writeInt(messageType);
        dest.writeInt(status);
        dest.writeInt(rawStatus);
        dest.writeLong(sentTimestamp);
        dest.writeLong(receivedTimestamp);
        dest.writeInt(read ? 1 : 0);
        dest.writeInt(seen ? 1 : 0);
        dest.writeString(smsMessageUri);
        dest.writeString(imMessageId);
        dest.writeInt(parts.size());
        for (final ImageData part : parts) {
            dest.writeParcelable(part, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CardResult> CREATOR = new Parcelable.Creator<CardResult>() {
        @Override
        public CardResult createFromParcel(final Parcel in) {
            return new CardResult(in);
        }

        @Override
        public CardResult[] newArray(final int size) {
            return new CardResult[size];
        }
    };
}
