package com.valvovex.mojisms.datamodel.data;

/**
 * A conversation chosen as a target (e.g. to share into), with its participants.
 */
public class ConversationRecord {
    private final String conversationId;
    private final MessageList participants;

    public ConversationRecord(final String conversationId, final MessageList participants) {
        this.conversationId = conversationId;
        this.participants = participants;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * The conversation's participants.
     */
    public MessageList getMessages() {
        return participants;
    }
}
