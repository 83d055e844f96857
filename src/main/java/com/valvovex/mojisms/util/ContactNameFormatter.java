package com.valvovex.mojisms.util;

import android.provider.ContactsContract;
import android.text.TextUtils;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.AppComponents;

/**
 * Names and labels of recipient entries, for chips and contact rows.
 */
public final class ContactNameFormatter {
    private ContactNameFormatter() {
    }

    /**
     * An entry for an address typed by the user, named by the address itself.
     */
    public static RecipientEntry createDestinationEntry(final String destination) {
        return RecipientEntry.constructGeneratedEntry(destination, destination, null, true);
    }

    /**
     * Whether the entry was made from typed text rather than read from contacts; such entries
     * have no contact id.
     */
    public static boolean isDestinationEntry(final RecipientEntry entry) {
        return entry.getContactId() < 0;
    }

    /**
     * The display name, or the destination when the entry has no name.
     */
    public static String getName(final RecipientEntry entry) {
        return TextUtils.isEmpty(entry.getDisplayName())
                ? entry.getDestination() : entry.getDisplayName();
    }

    public static String getDestination(final RecipientEntry entry) {
        return entry.getDestination();
    }

    /**
     * The label of the destination's type, e.g. "Mobile", or the custom label; entries typed by
     * the user have none.
     */
    public static CharSequence formatLabel(final RecipientEntry entry) {
        if (isDestinationEntry(entry)) {
            return entry.getDestinationLabel();
        }
        return ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                AppComponents.getInstance().getContext().getResources(),
                entry.getDestinationType(), entry.getDestinationLabel());
    }

    /**
     * A name with no destination.
     */
    public static boolean isNameOnly(final RecipientEntry entry) {
        return TextUtils.isEmpty(entry.getDestination())
                && !TextUtils.isEmpty(entry.getDisplayName());
    }

    /**
     * A destination with no name of its own: no name, or the destination used as the name.
     */
    public static boolean isAddressOnly(final RecipientEntry entry) {
        return TextUtils.isEmpty(entry.getDisplayName())
                || entry.getDisplayName().equals(entry.getDestination());
    }
}
