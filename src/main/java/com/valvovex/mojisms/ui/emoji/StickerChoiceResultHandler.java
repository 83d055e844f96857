/*
 * Casts each emitted value to ApiResult and passes it to the fragment's onPackageResult. The
 * fragment's selectedView is read at the moment the value arrives.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

final class StickerChoiceResultHandler implements rx.functions.Action1 {

    private final StickerChoiceFragment fragment;

    private StickerChoiceResultHandler(StickerChoiceFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(StickerChoiceFragment fragment) {
        return new StickerChoiceResultHandler(fragment);
    }

    @Override
    public void call(Object object) {
        ApiResult result = (ApiResult) object;
        fragment.onPackageResult(result, fragment.selectedView);
    }
}
