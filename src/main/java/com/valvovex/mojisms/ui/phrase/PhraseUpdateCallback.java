/*
 * RxJava Action1 that casts each emitted item to ApiResult and passes it to onMorePhrasesLoaded on
 * the PhraseActivity given to create. The constructor is private, so create is the only way to
 * build one.
 */
package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

final class PhraseUpdateCallback implements rx.functions.Action1 {
    private final PhraseActivity activity;

    private PhraseUpdateCallback(PhraseActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PhraseActivity activity) {
        return new PhraseUpdateCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onMorePhrasesLoaded((ApiResult)o);
    }
}
