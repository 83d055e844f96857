/*
 * Casts the emitted value to StickerPackage2 and passes it to the fragment's onSaveSuccess,
 * together with the TextView captured at creation. Any other emitted type throws
 * ClassCastException.
 */
package com.valvovex.mojisms.ui.emoji;

import android.widget.TextView;

import com.valvovex.mojisms.datamodel.data.StickerPackage2;

final class StickerChoiceTextBinder implements rx.functions.Action1 {

    private final StickerChoiceFragment fragment;
    private final TextView view;

    private StickerChoiceTextBinder(StickerChoiceFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static rx.functions.Action1 create(StickerChoiceFragment fragment, TextView view) {
        return new StickerChoiceTextBinder(fragment, view);
    }

    @Override
    public void call(Object object) {
        StickerPackage2 sp = (StickerPackage2) object;
        fragment.onSaveSuccess(view, sp);
    }
}
