/*
 * Casts each emitted value to ApiResult and passes it to the activity's onStickerDetailsLoaded.
 * Any other type throws ClassCastException.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

final class StickerDetailsResultHandler implements rx.functions.Action1 {

    private final StickerDetailsActivity activity;

    private StickerDetailsResultHandler(StickerDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(StickerDetailsActivity activity) {
        return new StickerDetailsResultHandler(activity);
    }

    @Override
    public void call(Object object) {
        ApiResult result = (ApiResult) object;
        activity.onStickerDetailsLoaded(result);
    }
}
