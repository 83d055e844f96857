package com.valvovex.mojisms.datamodel.action;

import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.data.Participant;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Finds the conversation with exactly the given recipients, creating it when there is none.
 */
public class GetOrCreateConversationAction {

    public interface RecipientActionListener {
        void onGetOrCreateConversationSucceeded(Action action, Object data, String conversationId);

        void onGetOrCreateConversationFailed(Action action, Object data);
    }

    /**
     * The running request; unregister it to drop its result.
     */
    public static class RecipientActionHandle extends Action {
        private final RecipientActionListener listener;

        RecipientActionHandle(final Object data, final RecipientActionListener listener) {
            super(data);
            this.listener = listener;
        }

        void succeeded(final String conversationId) {
            report(() -> listener.onGetOrCreateConversationSucceeded(this, data, conversationId));
        }

        void failed() {
            report(() -> listener.onGetOrCreateConversationFailed(this, data));
        }
    }

    /**
     * @param destinations the recipients' phone numbers or addresses
     * @param data         handed back with the result
     */
    public static RecipientActionHandle getOrCreateConversation(final String[] destinations,
                                                                final Object data,
                                                                final RecipientActionListener listener) {
        final RecipientActionHandle handle = new RecipientActionHandle(data, listener);
        final List<Participant> participants = new ArrayList<>();
        for (final String destination : destinations) {
            participants.add(Participant.fromDestination(destination));
        }
        new BaseAction() {
            @Override
            protected Object doWork() {
                final String conversationId = getOrCreate(participants);
                if (conversationId != null) {
                    handle.succeeded(conversationId);
                } else {
                    handle.failed();
                }
                return conversationId;
            }

            @Override
            public void writeToParcel(final android.os.Parcel dest, final int flags) {
                writeActionToParcel(dest, flags);
            }
        }.startAction();
        return handle;
    }

    /**
     * The conversation id, or null when there are no recipients or storing failed.
     */
    static String getOrCreate(final List<Participant> participants) {
        if (participants.isEmpty()) {
            return null;
        }
        final DataModel db = DataManager.getInstance().getDatabase();
        db.beginTransaction();
        try {
            final String conversationId = ConversationDao.getOrCreateConversation(db, participants,
                    false, participants.get(0));
            db.setTransactionSuccessful();
            return conversationId;
        } catch (RuntimeException e) {
            Timber.e(e, "getOrCreateConversation failed");
            return null;
        } finally {
            db.endTransaction();
        }
    }
}
