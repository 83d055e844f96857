package com.valvovex.mojisms.datamodel.data;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Lease;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The message being composed in a conversation: its text and its media parts. Views bound to it
 * hear of changes through {@link DraftMessageListener}.
 */
public class DraftMessage extends Lease {
    /**
     * Change flag: parts were added or removed.
     */
    public static final int ATTACHMENTS_CHANGED = 0x1;
    /**
     * The changes media views follow.
     */
    public static final int CHANGE_MASK = ATTACHMENTS_CHANGED;

    /**
     * Result of {@link #checkDraftForAction}: the draft may be sent.
     */
    static final int CHECK_READY = 0;
    /**
     * Result of {@link #checkDraftForAction}: too long a text when the size is checked.
     */
    static final int CHECK_CANNOT_SEND = 1;
    /**
     * Result of {@link #checkDraftForAction}: nothing to send.
     */
    static final int CHECK_EMPTY = 2;

    /**
     * The most SMS segments a checked text may take.
     */
    private static final int MAX_TEXT_SEGMENTS = 10;

    /**
     * Supplies the subscription the conversation sends from.
     */
    public interface DraftMessageCallback {
        int getConversationSelfSubId();
    }

    public interface DraftMessageListener {
        /**
         * @param changeFlags which parts of the draft changed (ATTACHMENTS_CHANGED ...)
         */
        void onDraftMessageUpdated(DraftMessage message, int changeFlags);

        /**
         * The draft was emptied, e.g. after it was sent.
         */
        void onDraftMessageReplaced(DraftMessage message);
    }

    /**
     * Receives the result of a draft check.
     */
    public interface ItemChangeListener {
        void onDataChanged(DraftMessage message, int result);
    }

    private final String conversationId;
    private final Set<DraftMessageListener> listeners = new HashSet<>();
    private final List<ImageData> parts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String messageText;
    private boolean checkingDraft;

    public DraftMessage(final String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void addListener(final DraftMessageListener listener) {
        listeners.add(listener);
    }

    // Text

    /**
     * Sets the text of a loaded draft.
     *
     * @param notify whether listeners hear of it
     */
    public void setDraftText(final String text, final boolean notify) {
        messageText = text;
        if (notify) {
            notifyUpdated(0);
        }
    }

    public void setMessageText(final String text) {
        messageText = text;
    }

    // Parts

    public List<ImageData> getMessageParts() {
        return new ArrayList<>(parts);
    }

    /**
     * The parts still waiting for their media to be resolved.
     */
    public List<Attachment> getAttachmentList() {
        final List<Attachment> attachments = new ArrayList<>();
        for (final ImageData part : parts) {
            if (part instanceof Attachment) {
                attachments.add((Attachment) part);
            }
        }
        return attachments;
    }

    /**
     * The parts whose media is ready.
     */
    public List<ImageData> getImageDataList() {
        final List<ImageData> ready = new ArrayList<>();
        for (final ImageData part : parts) {
            if (!(part instanceof Attachment)) {
                ready.add(part);
            }
        }
        return ready;
    }

    /**
     * Adds a part the user picked; an {@link Attachment} waits in the list until its media is
     * resolved.
     */
    public void addPart(final ImageData part) {
        parts.add(part);
        notifyUpdated(ATTACHMENTS_CHANGED);
    }

    public void removePart(final ImageData part) {
        if (parts.remove(part)) {
            notifyUpdated(ATTACHMENTS_CHANGED);
        }
    }

    public boolean containsUri(final Uri uri) {
        for (final ImageData part : parts) {
            if (uri.equals(part.getUri())) {
                return true;
            }
        }
        return false;
    }

    public boolean containsAttachment(final Uri uri) {
        return containsUri(uri);
    }

    /**
     * Whether results for the binding with this name are still wanted.
     */
    public boolean isCurrent(final String bindingName) {
        return matches(bindingName);
    }

    /**
     * An attachment's media was resolved: the resolved part takes its place.
     */
    public void onAttachmentLoaded(final MessageData resolved, final Attachment attachment) {
        final int index = parts.indexOf(attachment);
        if (index >= 0) {
            parts.set(index, resolved);
        } else {
            parts.add(resolved);
        }
        notifyUpdated(ATTACHMENTS_CHANGED);
    }

    public void onAttachmentFailed(final Attachment attachment) {
        if (parts.remove(attachment)) {
            notifyUpdated(ATTACHMENTS_CHANGED);
        }
    }

    public void onAttachmentCleared(final Attachment attachment) {
        onAttachmentFailed(attachment);
    }

    // Sending

    public boolean isCheckingDraft() {
        return checkingDraft;
    }

    /**
     * Checks whether the draft may be sent and reports {@link #CHECK_READY},
     * {@link #CHECK_CANNOT_SEND} or {@link #CHECK_EMPTY} to the callback on the main thread,
     * while the binding still holds this draft.
     *
     * @param checkMessageSize whether a text over the segment limit is refused
     * @param isDraft          true when only saving the draft is intended
     * @param selfSubId        the subscription to send through
     */
    public void checkDraftForAction(final boolean checkMessageSize, final boolean isDraft,
                                    final int selfSubId, final ItemChangeListener callback,
                                    final DataLoader<DraftMessage> binding) {
        checkingDraft = true;
        final boolean empty = TextUtils.isEmpty(messageText) && parts.isEmpty();
        final boolean tooLong = checkMessageSize && !TextUtils.isEmpty(messageText)
                && SmsMessage.calculateLength(messageText, false)[0] > MAX_TEXT_SEGMENTS;
        final int result = empty ? CHECK_EMPTY : tooLong ? CHECK_CANNOT_SEND : CHECK_READY;
        final String bindingName = binding.getName();
        mainHandler.post(() -> {
            checkingDraft = false;
            if (matches(bindingName)) {
                callback.onDataChanged(this, result);
            }
        });
    }

    /**
     * Turns the draft into a message to send and empties the draft; null when the binding no
     * longer holds this draft.
     */
    public CardResult prepareMessageForSending(final DataLoader<DraftMessage> binding) {
        if (!matches(binding.getName())) {
            return null;
        }
        final CardResult message = CardResult.createDraftMessage(conversationId, null, messageText);
        for (final ImageData part : getImageDataList()) {
            message.addPart(part);
        }
        messageText = null;
        parts.clear();
        for (final DraftMessageListener listener : new ArrayList<>(listeners)) {
            listener.onDraftMessageReplaced(this);
        }
        return message;
    }

    private void notifyUpdated(final int changeFlags) {
        for (final DraftMessageListener listener : new ArrayList<>(listeners)) {
            listener.onDraftMessageUpdated(this, changeFlags);
        }
    }

    @Override
    protected void onRelease() {
        listeners.clear();
    }
}
