/*
 * Sends a batch of contact additions and removals to a ContactSyncer built from the application
 * context. run adds first, then removes, and skips either call when its list is empty.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.sqlite.SQLiteFullException;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.contacts.sync.ContactSyncer;

import java.util.ArrayList;

final class ContactUpdateTask implements Runnable {
    private final ArrayList added;
    private final ArrayList removed;

    private ContactUpdateTask(final ArrayList added, final ArrayList removed) {
        this.added = added;
        this.removed = removed;
    }

    public static Runnable create(final ArrayList added, final ArrayList removed) {
        return new ContactUpdateTask(added, removed);
    }

    @Override
    public void run() {
        final ContactSyncer syncer = new ContactSyncer(AppComponents.getInstance().getContext());
        try {
            if (!added.isEmpty()) {
                syncer.addContacts(added);
            }
            if (!removed.isEmpty()) {
                syncer.removeContacts(removed);
            }
        } catch (SQLiteFullException e) {
            // A full database only logs a warning and nothing is rethrown; if addContacts throws,
            // the removal step is skipped.
            timber.log.Timber.w(e, "Unable to update contact");
        }
    }
}
