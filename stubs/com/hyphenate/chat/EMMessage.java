// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMMessage (not on any registry).
package com.hyphenate.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;

import java.util.UUID;

/** One IM message: a body, the two parties, a time, an id and string/int attributes. */
public class EMMessage implements Parcelable {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private Type type;
    private EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private long msgTime;
    private String msgId;
    private final Bundle attributes = new Bundle();
    transient EMCallBack messageStatusCallback;

    private EMMessage() {
    }

    /** A message from the current user, stamped now with a new id. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.type = type;
        message.from = EMClient.getInstance().getCurrentUser();
        message.msgTime = System.currentTimeMillis();
        message.msgId = UUID.randomUUID().toString();
        return message;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setAttribute(String attribute, String value) {
        attributes.putString(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        attributes.putInt(attribute, value);
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String attribute, int defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        messageStatusCallback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(chatType.name());
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeString(msgId);
        dest.writeBundle(attributes);
        if (body instanceof EMTextMessageBody) {
            dest.writeInt(1);
            dest.writeString(((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCmdMessageBody) {
            dest.writeInt(2);
            dest.writeString(((EMCmdMessageBody) body).action());
        } else {
            dest.writeInt(0);
        }
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage();
            message.type = Type.valueOf(in.readString());
            message.chatType = ChatType.valueOf(in.readString());
            message.from = in.readString();
            message.to = in.readString();
            message.msgTime = in.readLong();
            message.msgId = in.readString();
            message.attributes.putAll(in.readBundle(EMMessage.class.getClassLoader()));
            int bodyKind = in.readInt();
            if (bodyKind == 1) {
                message.body = new EMTextMessageBody(in.readString());
            } else if (bodyKind == 2) {
                message.body = new EMCmdMessageBody(in.readString());
            }
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
