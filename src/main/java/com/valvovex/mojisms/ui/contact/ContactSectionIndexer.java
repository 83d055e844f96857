package com.valvovex.mojisms.ui.contact;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sections of a contact cursor sorted by name (display name in column 1): one per initial
 * letter, "#" for names that do not start with a letter.
 */
public class ContactSectionIndexer implements SectionIndexer {
    private static final int DISPLAY_NAME = 1;

    private final Cursor cursor;
    private final List<String> sections = new ArrayList<>();
    /**
     * The first row of each section.
     */
    private final List<Integer> sectionStarts = new ArrayList<>();
    /**
     * The section of each row.
     */
    private final int[] rowSections;

    public ContactSectionIndexer(final Cursor cursor) {
        this.cursor = cursor;
        rowSections = new int[cursor == null ? 0 : cursor.getCount()];
        if (cursor == null) {
            return;
        }
        final int position = cursor.getPosition();
        for (int row = 0; cursor.moveToPosition(row); row++) {
            final String section = sectionOf(cursor.getString(DISPLAY_NAME));
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(section)) {
                sections.add(section);
                sectionStarts.add(row);
            }
            rowSections[row] = sections.size() - 1;
        }
        cursor.moveToPosition(position);
    }

    private static String sectionOf(final String name) {
        if (TextUtils.isEmpty(name) || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        return name.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(final int section) {
        if (sections.isEmpty()) {
            return 0;
        }
        return sectionStarts.get(Math.max(0, Math.min(section, sections.size() - 1)));
    }

    @Override
    public int getSectionForPosition(final int position) {
        if (rowSections.length == 0) {
            return 0;
        }
        return rowSections[Math.max(0, Math.min(position, rowSections.length - 1))];
    }
}
