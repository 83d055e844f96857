package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The participants of a conversation, read from a cursor over the participants table (columns of
 * {@link Participant.Projection}).
 */
public class MessageList implements Iterable<Participant> {
    private final List<Participant> participants = new ArrayList<>();

    public MessageList() {
    }

    /**
     * Replaces the list with the cursor's rows, from its first row on.
     */
    public void load(final Cursor cursor) {
        participants.clear();
        if (cursor.moveToFirst()) {
            do {
                participants.add(Participant.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
    }

    @Override
    public Iterator<Participant> iterator() {
        return participants.iterator();
    }
}
