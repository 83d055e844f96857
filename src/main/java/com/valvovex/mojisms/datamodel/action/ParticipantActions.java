package com.valvovex.mojisms.datamodel.action;

import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.data.Participant;

/**
 * Stores changes the user made to a participant (a contact's avatar, or the own profile).
 */
public class ParticipantActions {

    private ParticipantActions() {
    }

    /**
     * Writes the participant's row as it now is.
     */
    public static void updateParticipant(final Participant participant) {
        BaseAction.runOnActionThread(() -> {
            ConversationDao.updateParticipant(DataManager.getInstance().getDatabase(), participant);
            MessagingContentProvider.notifyEverythingChanged();
        });
    }

    public static void update(final Participant participant) {
        updateParticipant(participant);
    }

    public static void updateParticipantName(final Participant participant) {
        updateParticipant(participant);
    }
}
