package com.valvovex.mojisms.ui.sketchview;

import android.database.Cursor;

import g.c.b_2;

final class ImagePickerCursorAction implements b_2 {
    private final ImagePicker fragment;

    private ImagePickerCursorAction(ImagePicker fragment) {this.fragment = fragment;}

    public static b_2 create(ImagePicker picker) {
        return new ImagePickerCursorAction(picker);
    }

    @Override
    public void call(Object cursor) {
        // The argument must be a Cursor, or the cast throws ClassCastException.
        fragment.onCursorLoaded((Cursor) cursor);
    }
}
