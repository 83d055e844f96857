/*
 * Loads one conversation thread for display and sending. The constructor reads subscription rows
 * into a MessageCache first, then the thread's rows into a MessageList, and refreshes the picker
 * options from the cache's visible entries, so the subscriptions must already be loaded.
 * Participants are kept in insertion order with no duplicate addresses. submitAction sends an
 * item, picking a subscription from the settings and the cache, then posts a contact sync built
 * from the loaded message entries.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.ContactLoaderProvider;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ConversationRepository {
    private MessageList messages;

    private final PickerOptionList store;
    private final MessageCache cache;

    /**
     * Addresses stay unique: addParticipant compares them with TextUtils.equals, so two null
     * addresses also count as equal.
     */
    private List<Message2> participants = new LinkedList<>();
    /**
     * Stays -1 until the first participant is added.
     */
    private long lastUpdated = -1;

    private Listener listener;

    private String threadId;
    private Conversation contact;

    public interface Listener {
        void onParticipantsChanged(List<Message2> participants);
    }

    public ConversationRepository(final DataModel dataModel, final Context context, String threadId) {
        this.threadId = threadId;

        contact = Conversation.get(dataModel, threadId);

        messages = new MessageList();
        store = new PickerOptionList(context);
        cache = new MessageCache();

        final ContentResolver resolver = context.getContentResolver();

        loadSubscriptions(resolver);
        loadConversation(resolver);
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    private void loadConversation(final ContentResolver resolver) {
        Uri uri = MessagingContentProvider.getThreadUri(threadId);

        Cursor cursor = null;
        try {
            // Rows are loaded only when the query returns a cursor with at least one row; an empty
            // thread leaves the messages and options as they were.
            if ((cursor = resolver.query(uri, Participant.Projection.COLUMNS, null, null, null)) != null &&
                    cursor.moveToFirst()) {
                messages.load(cursor);
                // Passing true keeps only cache entries whose isVisible is true.
                store.replaceOptions(cache.getVisible(true));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void loadSubscriptions(final ContentResolver resolver) {
        Cursor cursor = null;
        try {
            if ((cursor = resolver.query(MessagingContentProvider.SUBSCRIPTIONS,
                            Participant.Projection.COLUMNS, "sub_id <> ?",
                            new String[]{String.valueOf(-2)},
                            null)) != null && cursor.moveToFirst()) {
                cache.load(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Conversation getContact() {
        return contact;
    }

    public List<Message2> getParticipants() {
        return participants;
    }

    public void addParticipant(Message2 participant) {
        for (int i = 0; i < participants.size(); i++) {
            if (TextUtils.equals(participants.get(i).getAddress(), participant.getAddress())) {
                return;
            }
        }

        participants.add(participant);

        if (listener != null) {
            // The listener gets the live list, not a copy, and is called only when an address was
            // actually added.
            listener.onParticipantsChanged(participants);
        }

        // Uses the first participant in the list, not the one just added: its pinned sort time
        // when it is pinned, otherwise its last active time.
        lastUpdated = getSortTime(participants.get(0));
    }

    private static long getSortTime(final Message2 participant) {
        return participant.isPinned() ? participant.getPinnedSortTime() :
                participant.getLastActiveTime();
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    /**
     * The time of the newest message, the same as {@link #getLastUpdated()}.
     */
    public long getLatestTimestamp() {
        return lastUpdated;
    }

    public String getThreadId() {
        return threadId;
    }

    public boolean isOneOnOne() {
        // Counts of 0, 1 and 2 all give true.
        return contact.getParticipantCount() <= 2;
    }

    public MessageList getMessages() {
        return messages;
    }

    public void submitAction(final CardResult item) {
        // Without SMS permission, or when the item has no address, the item is sent with no
        // explicit subscription.
        if (!PermissionUtils.hasSmsPermission() || item.getAddress() == null) {
            MessageSender.send(item);
        } else {
            final int defaultSubId = AppSettings.getInstance().getDefaultSubId();
            // The default subscription is used only when it is set (not -1) and isMissing holds,
            // which with permission means a cached entry whose subId is -1.
            if (defaultSubId != -1 && cache.isMissing(item.getAddress())) {
                MessageSender.send(item, defaultSubId);
            } else {
                MessageSender.send(item);
            }
        }

        final ArrayList<String> added = new ArrayList<>();
        final ArrayList<String> removed = new ArrayList<>();
        // Excluded entries go into neither list; pending entries go to removed and all others to
        // added.
        for (final Participant entry : messages) {
            if (!entry.isExcluded()) {
                if (entry.isPending()) {
                    removed.add(entry.getNumber());
                } else {
                    added.add(entry.getNumber());
                }
            }
        }

        // The contact sync is posted only when the contacts can be read.
        if (ContactLoaderProvider.canReadContacts()) {
            TaskRunner.execute(ContactUpdateTask.create(added, removed));
        }
    }

    public Participant getSelectedEntry() {
        // Returns null when the selected id is not a key in the cache.
        return cache.get(contact.getSelectedId());
    }
}
