/*
 * Supplies recipient suggestions and address resolution for a chips-style recipient field by
 * querying the device contacts through ContactLoaderProvider. Typing goes through
 * AutocompleteFilter. Off the main thread, performFiltering loads a cursor, turns each row into a
 * RecipientEntry, puts the typed text first when it is a valid destination, and sorts with
 * ContactComparator only when the cursor was not already ordered. publishResults then replaces the
 * adapter's entries on the base adapter. getMatchingRecipients separately resolves already-entered
 * destinations to contact entries on the calling thread and hands the map to the callback.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.widget.Filter;

import com.android.ex.chips.BaseRecipientAdapter;
import com.android.ex.chips.RecipientAlternatesAdapter;
import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.ConfigStore;
import com.valvovex.mojisms.util.ContactLoaderProvider;
import com.valvovex.mojisms.util.ContactNameFormatter;
import com.valvovex.mojisms.util.Preconditions;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * RecipientAdapter that queries across all contacts.
 */
public final class ContactRecipientAdapter extends BaseRecipientAdapter {

    public ContactRecipientAdapter(final Context context,
            final ContactListItemView.ContactItemListener photoBytesLoaderListener) {
        // Uses Integer.MAX_VALUE so the result count is effectively uncapped, and passes 1 as the
        // preferred number of processed numbers.
        this(context, Integer.MAX_VALUE, 1, photoBytesLoaderListener);
    }

    public ContactRecipientAdapter(final Context context, final int preferredMaxResultCount,
            final int preferredMaxProcessedNumbers,
            final ContactListItemView.ContactItemListener photoBytesLoaderListener) {
        super(context, preferredMaxResultCount, preferredMaxProcessedNumbers);
        final PhotoBytesLoader photoLoader = new PhotoBytesLoader(context,
                photoBytesLoaderListener);
        // Installed after super() so the base adapter loads entry photos through a
        // PhotoBytesLoader built with the caller's listener.
        setPhotoManager(photoLoader);
    }

    @Override
    public boolean forceShowAddress() {
        // Returning true unconditionally overrides the base adapter's hook, so every entry is told
        // to show its address.
        return true;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter, and each filter carries its own comparator.
        return new AutocompleteFilter();
    }

    @Override
    public void getMatchingRecipients(final ArrayList<String> destinations,
            final RecipientAlternatesAdapter.RecipientMatchCallback callback) {
        // Only the first 50 destinations are resolved: with 70 entries, count is 50 and the last
        // 20 get no lookup.
        final int limit = 50;

        final int count = Math.min(limit, destinations.size());

        // Done synchronously.
        final HashSet<String> destAddresses = new HashSet<>();
        for (int i = 0; i < count; i++) {
            // The text is lowercased, then parsed as RFC 822, and the first token's address is
            // used; when tokenizing yields nothing, the raw string is kept in its original case.
            final Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(destinations.get(i).toLowerCase());
            destAddresses.add(tokens.length > 0 ? tokens[0].getAddress() : destinations.get(i));
        }

        // Collecting into a set first means duplicate destinations, including ones differing only
        // in case, are looked up once.
        final Map<String, RecipientEntry> addresses = new HashMap<>();
        for (final String address : destAddresses) {
            // One blocking query runs per distinct address, on whatever thread called this method.
            final Cursor cursor = ContactLoaderProvider.lookupDestination(getContext(), address).load();
            if (cursor != null) {
                try {
                    // Only the first matching row is used, and addresses with no row are simply
                    // absent from the map.
                    if (cursor.moveToNext()) {
                        final RecipientEntry contactRecipient =
                                ContactLoaderProvider.createRecipientEntry(cursor, true);
                        addresses.put(address, contactRecipient);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Keys are the normalized addresses built above, not the caller's original strings.
        callback.matchesFound(addresses);
    }

    public class AutocompleteFilter extends Filter {
        private final ContactComparator comparator = new ContactComparator();
        private Pair<Cursor, Boolean> lookupCursors(final Context context,
                final String constraint) {
            // The precondition rejects a call from the main thread, because the cursor loads below
            // block.
            Preconditions.checkNotMainThread();
            final boolean addEmailContacts =
                    ConfigStore.getInstance().getBoolean("bugle_always_autocomplete_email_address",
                            false);
            if (addEmailContacts) {
                // The merged cursor yields all phone rows and then all email rows, with no
                // combined ordering, so false tells performFiltering to sort.
                final Cursor cursor = new MergeCursor(new Cursor[]{
                        ContactLoaderProvider.filterPhones(getContext(), constraint).load(),
                        ContactLoaderProvider.filterEmails(getContext(), constraint).load()
                });
                return Pair.create(cursor, false);
            } else {
                final Cursor sortedCursor =
                        ContactLoaderProvider.filterDestinations(getContext(), constraint).load();
                // true marks this single cursor as already ordered, which skips the comparator
                // sort.
                return Pair.create(sortedCursor, true);
            }
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            Preconditions.checkNotMainThread();
            final FilterResults results = new FilterResults();
            // An empty constraint leaves values null, so publishResults shows an empty list.
            if (TextUtils.isEmpty(constraint)) {
                clearTempEntries();
            } else {
                final String constraintString = constraint.toString();
                final Pair<Cursor, Boolean> cursors =
                        lookupCursors(getContext(), constraintString);
                final Cursor cursor = cursors.first;
                final boolean cursorSorted = cursors.second;
                if (cursor != null) {
                    try {
                        final List<RecipientEntry> matches = new ArrayList<>();
                        // Offer the typed text itself as a recipient
                        if (AppSettings.isValidDestination(constraintString)) {
                            // The typed text is added before any contact row; when sorting runs,
                            // the comparator also keeps destination entries ahead.
                            matches.add(ContactNameFormatter.createDestinationEntry(constraintString));
                        }
                        // Keep track of contact ids we've seen
                        final HashSet<Long> contactsListed = new HashSet<>();
                        while (cursor.moveToNext()) {
                            // Column 0 is read as the contact id, and only the first row seen for
                            // an id becomes first-level: ids 7, 7, 9 give true, false, true.
                            final long contactId = cursor.getLong(0);
                            final boolean firstContactEntry = !contactsListed.contains(contactId);
                            if (firstContactEntry) {
                                contactsListed.add(contactId);
                            }
                            final RecipientEntry contactRecipient =
                                    ContactLoaderProvider.createRecipientEntry(cursor, firstContactEntry);
                            matches.add(contactRecipient);
                        }
                        // sort the contacts
                        if (!cursorSorted) {
                            // Sorting happens only for the merged phone-and-email cursor.
                            Collections.sort(matches, comparator);
                        }
                        results.values = matches;
                        results.count = 1;
                    } finally {
                        // The cursor is closed in finally, so it is released even if building an
                        // entry throws.
                        cursor.close();
                    }
                }
            }
            return results;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            // Records, in the base adapter's field, which constraint these results belong to.
            mCurrentConstraint = constraint;

            // Temporary entries are dropped before each publish, so the new list fully replaces
            // them.
            clearTempEntries();
            if(results.values != null) {
                final List<RecipientEntry> recipients = (List<RecipientEntry>) results.values;
                updateEntries(recipients);
            } else {
                // A null value list, from an empty constraint or a null cursor, is published as an
                // empty list.
                updateEntries(Collections.<RecipientEntry>emptyList());
            }
        }

        /**
         * ContactComparator provides a prioritized comparison between recipient entries.
         * The ordering of items is
         *  * 1) Destination entries before all others.
         *  * 2) Display name.
         *  * 3) The contact id.
         *  * 4) First-level entries before the others.
         */
        private class ContactComparator implements Comparator {
            /**
             * PRIMARY strength ignores case and accent differences, e.g. "Anna" and "anna" compare
             * equal and fall through to the contact id comparison.
             */
            private final Collator collator = Collator.getInstance(Locale.getDefault());

            public ContactComparator() {
                collator.setStrength(Collator.PRIMARY);
            }

            @Override
            public int compare(final Object lhsObj, final Object rhsObj) {
                // A raw Comparator is used, so anything other than a RecipientEntry in the list
                // fails with ClassCastException.
                final RecipientEntry lhs = (RecipientEntry)lhsObj;
                final RecipientEntry rhs = (RecipientEntry)rhsObj;
                return compareEntries(lhs, rhs);
            }

            public int compareEntries(final RecipientEntry lhs,
                                      final RecipientEntry rhs) {
                // Here "local" means a destination entry, that is, typed text rather than a
                // contact row.
                boolean lhsIsLocal = ContactNameFormatter.isDestinationEntry(lhs);
                boolean rhsIsLocal = ContactNameFormatter.isDestinationEntry(rhs);
                if (lhsIsLocal != rhsIsLocal) {
                    // Destination entries are listed before everything else.
                    return lhsIsLocal ? -1 : 1;
                } else {
                    // At PRIMARY strength, "anna" and "Anna" tie and fall through to the contact
                    // id comparison.
                    final int displayComparison = collator.compare(lhs.getDisplayName(),
                            rhs.getDisplayName());
                    if (displayComparison != 0) {
                        return displayComparison;
                    }
                    // Smaller contact ids sort first.
                    final int preferenceComparison =
                            compareLong(lhs.getContactId(), rhs.getContactId());
                    if (preferenceComparison != 0) {
                        return preferenceComparison;
                    }
                    // When name and id both tie, the first-level row of a contact is placed ahead
                    // of that contact's other rows.
                    if (lhs.isFirstLevel()) {
                        return -1;
                    }
                    return rhs.isFirstLevel() ? 1 : 0;
                }
            }

            private int compareLong(final long lhs, final long rhs) {
                // Explicit comparisons avoid the overflow that subtracting two longs and casting
                // to int could cause.
                return (lhs < rhs) ? -1 : ((lhs == rhs) ? 0 : 1);
            }
        }
    }
}
