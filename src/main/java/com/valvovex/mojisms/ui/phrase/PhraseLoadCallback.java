/*
 * RxJava Action1 that casts each emitted item to ApiResult and passes it to onPhrasesLoaded on the
 * PhraseActivity given to create. An item of any other type fails with ClassCastException.
 */
package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

final class PhraseLoadCallback implements rx.functions.Action1 {
    private final PhraseActivity activity;

    private PhraseLoadCallback(PhraseActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PhraseActivity activity) {
        return new PhraseLoadCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onPhrasesLoaded((ApiResult)o);
    }
}
