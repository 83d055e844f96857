package com.valvovex.mojisms.datamodel;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.util.SimpleArrayMap;

import com.valvovex.mojisms.util.ContactLoaderProvider;
import com.valvovex.mojisms.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A class that takes a cursor with a list of keys and another cursor whose column 6 contains item
 * keys in an undefined order and sorts the latter cursor according to the keys in the former
 * cursor. Rows whose key is not in the former cursor are left out.
 */
public class CursorMerger {

    private Cursor orderCursor;

    private Cursor contactCursor;

    public CursorMerger setOrderCursor(Cursor orderCursor) {
        this.orderCursor = orderCursor;
        return this;
    }

    public CursorMerger setContactCursor(Cursor contactCursor) {
        this.contactCursor = contactCursor;
        return this;
    }

    public void reset() {
        contactCursor = null;
        orderCursor = null;
    }

    /**
     * Returns null until both cursors are set. Neither cursor is closed, and both are moved back
     * to their original positions. Result columns follow ContactQuery.PROJECTION.
     */
    public Cursor merge() {
        if (orderCursor == null || contactCursor == null) {
            // Not enough data provided
            return null;
        }

        Preconditions.checkState(!orderCursor.isClosed());
        Preconditions.checkState(!contactCursor.isClosed());

        MatrixCursor result = new MatrixCursor(ContactLoaderProvider.ContactQuery.PROJECTION);

        // Index of the latest occurrence of each key in the order cursor
        final SimpleArrayMap<String, Integer> positions = new SimpleArrayMap<String, Integer>();

        final int orderOldPos = orderCursor.getPosition();

        final int KEY_COLUMN = 3;

        orderCursor.moveToPosition(-1);
        // Duplicate keys keep their last index. For example, order keys A, B, A give A=2 and B=1,
        // so B sorts before A.
        for (int i = 0; orderCursor.moveToNext(); i++) {
            final String key = orderCursor.getString(KEY_COLUMN);
            // Always put and override even if this element is already present, so the last
            // occurrence is used
            positions.put(key, i);
        }

        orderCursor.moveToPosition(orderOldPos);

        // Used for sorting
        final List<Object[]> rows = new ArrayList<Object[]>(orderCursor.getCount());

        // Column indices within the contact cursor
        final int CONTACT_LOOKUP_KEY_COLUMN = 6;
        final int CONTACT_DISPLAY_NAME_COLUMN = 2;
        final int CONTACT_PHOTO_ID_COLUMN = 7;
        final int CONTACT_TYPE_COLUMN = 4;

        final int oldPosition = contactCursor.getPosition();

        contactCursor.moveToPosition(-1);
        while (contactCursor.moveToNext()) {
            final String key = contactCursor.getString(CONTACT_LOOKUP_KEY_COLUMN);

            // Contact rows whose key is absent from the order cursor are dropped. Several contact
            // rows sharing one key are all kept and ordered by type.
            if (positions.containsKey(key)) {
                // Build the row
                final Object[] row = new Object[ContactLoaderProvider.ContactQuery.PROJECTION.length];
                // Copies contact columns 0 to 7 by index. Columns 0 and 7 are read as long and
                // column 4 as int, so PROJECTION needs at least 8 columns.
                row[CONTACT_PHOTO_ID_COLUMN] = contactCursor.getLong(CONTACT_PHOTO_ID_COLUMN);
                row[0] = contactCursor.getLong(0);
                row[CONTACT_LOOKUP_KEY_COLUMN] = contactCursor.getString(CONTACT_LOOKUP_KEY_COLUMN);
                row[1] = contactCursor.getString(1);
                row[CONTACT_DISPLAY_NAME_COLUMN] = contactCursor.getString(CONTACT_DISPLAY_NAME_COLUMN);
                row[3] = contactCursor.getString(3);
                row[CONTACT_TYPE_COLUMN] = contactCursor.getInt(CONTACT_TYPE_COLUMN);
                row[5] = contactCursor.getString(5);

                rows.add(row);
            }
        }

        contactCursor.moveToPosition(oldPosition);

        // Finally sort
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] object1, Object[] object2) {
                return compareRows(object1, object2);
            }

            public int compareRows(Object[] o1, Object[] o2) {
                final String key1 = (String) o1[CONTACT_LOOKUP_KEY_COLUMN];
                final String key2 = (String) o2[CONTACT_LOOKUP_KEY_COLUMN];
                // This always holds, since only rows whose key is in positions were added.
                Preconditions.checkState(positions.containsKey(key1) && positions.containsKey(key2));
                final int order1 = positions.get(key1);
                final int order2 = positions.get(key2);
                if (order1 < order2) {
                    return -1;
                } else if (order1 > order2) {
                    return 1;
                } else /* order1 == order2 */ {
                    // If they have the same position, entries of type 2 come first
                    final int type1 = (Integer) o1[CONTACT_TYPE_COLUMN];
                    final int type2 = (Integer) o2[CONTACT_TYPE_COLUMN];

                    // Within one key, type 2 comes first, then ascending type. For example, types
                    // 3, 2, 1 end up as 2, 1, 3. Collections.sort is stable, so equal rows keep
                    // their contact cursor order.
                    if (type1 == 2 && type2 == 2) {
                        return 0;
                    } else if (type1 == 2) {
                        return -1;
                    } else if (type2 == 2) {
                        return 1;
                    } else if (type1 < type2) {
                        return -1;
                    } else if (type1 == type2) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
        });

        for (Object[] row : rows) {
            result.addRow(row);
        }

        // Finally add our results
        return result;
    }

}
