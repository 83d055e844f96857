package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovex.mojisms.ui.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Keeps up to 40 recently used emojis in memory, newest first. Entries are read from the
 * "emoji-recent-manager" preferences.
 */
public final class RecentEmojiManager implements RecentEmojiStore {

    private final Context context;
    private RecentEntryList recentEntries = new RecentEntryList(0);

    public RecentEmojiManager(Context context) {
        // Uses the application context so the manager never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Collection<Emoji> getRecentEmojis() {
        // Preferences are read only while the in-memory list is empty.
        if (recentEntries.size() == 0) {
            String rawEntries = getPreferences().getString("recent-emojis", "");
            if (rawEntries.length() > 0) {
                // The stored value is a list of entries separated by "~". Each entry is the emoji's
                // text (an optional lead char, then its code point) and its timestamp, joined by
                // ";". An entry with any other number of parts is skipped.
                StringTokenizer tokenizer = new StringTokenizer(rawEntries, "~");
                recentEntries = new RecentEntryList(tokenizer.countTokens());
                while (tokenizer.hasMoreTokens()) {
                    String[] parts = tokenizer.nextToken().split(";");
                    if (parts.length == 2) {
                        int last = parts[0].offsetByCodePoints(parts[0].length(), -1);
                        Emoji emoji = new Emoji(last == 0 ? 0 : parts[0].charAt(0), parts[0].codePointAt(last));
                        // A second part that is not a number throws NumberFormatException.
                        recentEntries.add(emoji, Long.parseLong(parts[1]));
                    }
                }
            } else {
                recentEntries = new RecentEntryList(0);
            }
        }
        return recentEntries.getEmojis();
    }

    @Override
    public void recordEmoji(Emoji emoji) {
        // Records the emoji only in memory. Nothing is written to preferences here.
        recentEntries.add(emoji);
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE);
    }

    private static class RecentEntry {
        private final Emoji emoji;
        private final long timestamp;

        RecentEntry(Emoji emoji, long timestamp) {
            this.emoji = emoji;
            this.timestamp = timestamp;
        }
    }

    private static class RecentEntryList implements Iterable<RecentEntry> {

        private final List<RecentEntry> entries;

        /**
         * Orders entries by timestamp with the largest first, so the newest entry sorts to the
         * front.
         */
        private static final Comparator<RecentEntry> BY_TIMESTAMP_DESC = new Comparator<RecentEntry>() {
            @Override
            public int compare(RecentEntry lhs, RecentEntry rhs) {
                return Long.valueOf(rhs.timestamp).compareTo(lhs.timestamp);
            }
        };

        RecentEntryList(int size) {
            entries = new ArrayList<RecentEntry>(size);
        }

        void add(Emoji emoji) {
            add(emoji, System.currentTimeMillis());
        }

        /**
         * Each emoji appears at most once, and the list never holds more than 40 entries.
         */
        void add(Emoji emoji, long timestamp) {
            // remove if already in entries
            // add to the top of entries
            // if entries > 40 trim from the end

            // remove any previous usage of this emoji
            for (Iterator<RecentEntry> it = entries.iterator(); it.hasNext(); ) {
                RecentEntry entry = it.next();
                if (entry.emoji.equals(emoji)) {
                    it.remove();
                }
            }

            // add new emoji to the front of the list
            entries.add(0, new RecentEntry(emoji, timestamp));

            // if we are over the size limit, drop the last entry
            if (entries.size() > 40) {
                // Removing one entry is enough, because each add grows the list by at most one.
                entries.remove(40);
            }
        }

        Collection<Emoji> getEmojis() {
            // Sorts the list in place. Collections.sort is stable, so entries with equal
            // timestamps keep their order.
            Collections.sort(entries, BY_TIMESTAMP_DESC);
            Collection<Emoji> emojis = new ArrayList<>(entries.size());
            for (RecentEntry entry : entries) {
                emojis.add(entry.emoji);
            }
            return emojis;
        }

        int size() {
            return entries.size();
        }

        @Override
        public Iterator<RecentEntry> iterator() {
            return entries.iterator();
        }
    }
}
