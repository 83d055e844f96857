/*
 * Keeps Participant rows keyed by their getKey value and answers visibility lists, counts and
 * subscription checks over them. Each load replaces all entries.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.valvovex.mojisms.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCache {
    private final ArrayMap<String, Participant> entries;

    public MessageCache() {
        this.entries = new ArrayMap<>();
    }

    public void load(Cursor cursor) {
        // The cache is cleared first, so a null cursor leaves it empty; when two rows share a key,
        // the later row wins.
        entries.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Participant entry = Participant.fromCursor(cursor);
                entries.put(entry.getKey(), entry);
            }
        }
    }

    public List<Participant> getVisible(final boolean isInsert) {
        final List<Participant> results = new ArrayList<>();
        for (final Participant entry : entries.values()) {
            // With false every entry is returned; with true only the visible ones.
            if (!isInsert || entry.isVisible()) {
                results.add(entry);
            }
        }
        return results;
    }

    Participant get(final String key) {
        return entries.get(key);
    }

    boolean isMissing(final String recipient) {
        // Without SMS permission every recipient counts as missing.
        if (PermissionUtils.hasSmsPermission()) {
            final Participant entry = get(recipient);
            return entry != null && entry.getSubId() == -1;
        } else {
            return true;
        }
    }

    public int countVisible(final boolean excludeDefaults) {
        int total = 0;
        for (final Participant entry : entries.values()) {
            // Deleted entries are never counted; with excludeDefaults true, only visible ones are
            // counted, so an entry that is deleted but visible counts in neither case.
            if (!entry.isDeleted() && (!excludeDefaults || entry.isVisible())) {
                total++;
            }
        }
        return total;
    }
}
