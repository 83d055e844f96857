package com.valvovex.mojisms.datamodel.data;

import com.valvovex.mojisms.datamodel.DataManager;

import java.util.List;

/**
 * Finds stored participants of a contact.
 */
public class ParticipantLoader {
    private static final ParticipantLoader INSTANCE = new ParticipantLoader();

    public static ParticipantLoader getInstance() {
        return INSTANCE;
    }

    private ParticipantLoader() {
    }

    /**
     * The first stored participant of the contact, or null.
     */
    public Participant load(final long contactId) {
        final List<Participant> participants =
                Participant.findById(DataManager.getInstance().getDatabase(), contactId);
        return participants.isEmpty() ? null : participants.get(0);
    }
}
