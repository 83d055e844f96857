/*
 * RxJava action that casts each emitted value to a Cursor and passes it to the picker fragment's
 * onQueryComplete; a value of any other type fails with ClassCastException.
 */
package com.valvovex.mojisms.ui.contact;

import android.database.Cursor;

/**
 * Hands the loaded cursor to the contact picker.
 */
final class ContactCursorAction implements rx.functions.Action1 {

    private final ContactPickerFragmentV2 fragment;

    private ContactCursorAction(final ContactPickerFragmentV2 fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(final ContactPickerFragmentV2 fragment) {
        return new ContactCursorAction(fragment);
    }

    @Override
    public void call(final Object cursorObj) {
        final Cursor cursor = (Cursor) cursorObj;
        fragment.onQueryComplete(cursor);
    }
}
