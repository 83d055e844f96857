/*
 * Casts the emitted value to StickerPackage2 and passes it to the activity's onPackageAdded,
 * together with the View captured at creation. Any other type throws ClassCastException.
 */
package com.valvovex.mojisms.ui.emoji;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.StickerPackage2;

final class StickerDetailsBindAction implements rx.functions.Action1 {

    private final StickerDetailsActivity activity;
    private final View view;

    private StickerDetailsBindAction(StickerDetailsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static rx.functions.Action1 create(StickerDetailsActivity activity, View view) {
        return new StickerDetailsBindAction(activity, view);
    }

    @Override
    public void call(Object object) {
        StickerPackage2 data = (StickerPackage2) object;
        activity.onPackageAdded(view, data);
    }
}
