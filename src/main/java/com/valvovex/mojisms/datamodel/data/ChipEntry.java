/*
 * Holds one recipient chip along with optional display overrides, and exposes the values a list
 * row needs. A chip comes either from a cursor row through bindCursor, which clears the overrides,
 * or from an existing RecipientEntry through bind, which sets them. The name and label getters
 * prefer the override and otherwise ask ContactNameFormatter for a value from the chip, turning
 * null into an empty string. Most accessors dereference the chip, so one of the bind methods must
 * run before them.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.ContactLoaderProvider;
import com.valvovex.mojisms.util.ContactNameFormatter;
import com.valvovex.mojisms.util.Preconditions;

public class ChipEntry {
    private RecipientEntry chip;
    private CharSequence displayName;
    private CharSequence displayLabel;
    private boolean primary;

    /**
     * Columns are read by fixed position (0 id, 1 name, 2 destination, 3 label, 4 type, 5
     * normalized destination, 6 thumbnail, 7 contact id), so the query's projection must keep this
     * order.
     */
    public void bindCursor(Cursor cursor) {
        long contactId = cursor.getLong(7);

        long chipId = cursor.getLong(0);
        String thumbnailUri = cursor.getString(6);
        String displayName = cursor.getString(1);
        String destination = cursor.getString(2);
        String label = cursor.getString(3);
        int entryType = cursor.getInt(4);
        String normalizedDestination = cursor.getString(5);
        // Clears overrides left by an earlier bind, so a reused entry shows only values derived
        // from the cursor.
        this.displayName = null;
        this.displayLabel = null;
        this.primary = false;

        // An entry is new when its id differs from the previous row's
        boolean isNewEntry = true;
        // Peeks at the previous row and then moves forward again, leaving the cursor where it was.
        // The first row, or a failed move, counts as new. For example, ids 5, 5, 7 give new, not
        // new, new.
        if (!cursor.isFirst() && cursor.moveToPrevious()) {
            isNewEntry = chipId != cursor.getLong(0);
            cursor.moveToNext();
        }

        this.chip = ContactLoaderProvider.createRecipient(displayName, 40, label, entryType,
                normalizedDestination, chipId, thumbnailUri, contactId, destination, isNewEntry);
    }

    /**
     * Sets the overrides along with the chip; a null name or label makes the matching getter fall
     * back to the formatter.
     */
    public void bind(RecipientEntry recipient, CharSequence displayName, CharSequence displayString, boolean primary) {
        // Only recipients for which recipient.isValid() is true may be bound.
        Preconditions.checkState(recipient.isValid());
        this.chip = recipient;
        this.displayName = displayName;
        this.displayLabel = displayString;
        this.primary = primary;
    }

    public CharSequence getDisplayName() {
        // The formatter result is not stored, so it is recomputed on every call while no override
        // is set.
        CharSequence chipName = this.displayName != null ? this.displayName : ContactNameFormatter.getName(chip);
        return chipName == null ? "" : chipName;
    }

    public CharSequence getDisplayLabel() {
        // Caches the formatted label in the field so later calls skip the formatter; a label
        // passed to bind is kept as is.
        this.displayLabel = this.displayLabel == null ? ContactNameFormatter.formatLabel(chip) : this.displayLabel;
        return this.displayLabel == null ? "" : this.displayLabel;
    }

    public int getEntryType() {
        return this.chip.getDestinationType();
    }

    public String getAddress() {
        return this.chip.getDestinationLabel();
    }

    public long getEntryId() {
        return this.chip.getContactId();
    }

    public String getDisplayKey() {
        return this.chip.getLookupKey();
    }

    public boolean isPrimary() {
        // True when the chip itself is first-level or bind marked the entry primary; bindCursor
        // always clears the flag, so cursor entries rely on the chip alone.
        return this.chip.isFirstLevel() || this.primary;
    }

    public boolean hasAvatar() {
        return ContactNameFormatter.isNameOnly(chip) || ContactNameFormatter.isAddressOnly(chip);
    }

    public RecipientEntry getChip() {
        return chip;
    }

    public String getDisplayAddress() {
        return AppSettings.getInstance().formatAddress(getChip().getDestination());
    }
}
