package com.valvovex.mojisms.datamodel.action;

import com.valvovex.mojisms.datamodel.data.Participant;

import java.util.ArrayList;

/**
 * Gets or creates the conversation for recipients picked in the recipient input.
 */
public class RecipientActions {

    public interface RecipientActionListener {
        void onActionFinished(Action action, Object data, String conversationId);

        void onActionUpdated(Action action, Object data);
    }

    /**
     * The running request; unregister it to drop its result.
     */
    public static class RecipientActionHandle extends Action {
        RecipientActionHandle(final Object data) {
            super(data);
        }
    }

    /**
     * Reports the conversation id through onActionFinished, or onActionUpdated when it could not
     * be had.
     */
    public static RecipientActionHandle startAction(final ArrayList<Participant> participants,
                                                    final Object data,
                                                    final RecipientActionListener listener) {
        final RecipientActionHandle handle = new RecipientActionHandle(data);
        final ArrayList<Participant> recipients = new ArrayList<>(participants);
        new BaseAction() {
            @Override
            protected Object doWork() {
                final String conversationId = GetOrCreateConversationAction.getOrCreate(recipients);
                if (conversationId != null) {
                    handle.report(() -> listener.onActionFinished(handle, data, conversationId));
                } else {
                    handle.report(() -> listener.onActionUpdated(handle, data));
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
}
