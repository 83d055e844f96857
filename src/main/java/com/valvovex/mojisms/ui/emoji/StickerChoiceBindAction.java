/*
 * Receives a StickerPackage2 from a reactive stream and passes it to the fragment's
 * updateItemState, together with the TextView and list position fixed at creation. Any other
 * emitted type throws ClassCastException.
 */
package com.valvovex.mojisms.ui.emoji;

import android.widget.TextView;

import com.valvovex.mojisms.datamodel.data.StickerPackage2;

final class StickerChoiceBindAction implements rx.functions.Action1 {

    private final StickerChoiceFragment fragment;
    private final TextView view;
    private final int position;

    private StickerChoiceBindAction(StickerChoiceFragment fragment, TextView view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    public static rx.functions.Action1 create(StickerChoiceFragment fragment, TextView view, int position) {
        return new StickerChoiceBindAction(fragment, view, position);
    }

    @Override
    public void call(Object object) {
        StickerPackage2 r = (StickerPackage2) object;
        fragment.updateItemState(view, position, r);
    }
}
