/*
 * Adapts an RxJava Action1 so an emitted value is cast to Cursor and handed to the picker's
 * onCursorLoaded; a non-Cursor value throws ClassCastException.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.database.Cursor;

import rx.functions.Action1;

final class ImagePickerCursorAction implements Action1 {
    private final ImagePicker fragment;

    private ImagePickerCursorAction(ImagePicker fragment) {this.fragment = fragment;}

    public static Action1 create(ImagePicker picker) {
        return new ImagePickerCursorAction(picker);
    }

    @Override
    public void call(Object cursor) {
        fragment.onCursorLoaded((Cursor) cursor);
    }
}
