/*
 * Rx success callback bound to one NewsDetailActivity that casts each emitted value to
 * HubiiNewsDetail and passes it to onDetailLoaded, so the stream must emit that type or the cast
 * throws.
 */
package com.valvovex.mojisms.ui.main.discovery;

import com.valvovex.mojisms.backend.hubii.model.HubiiNewsDetail;

final class NewsDetailLoadAction implements rx.functions.Action1 {

    private final NewsDetailActivity activity;

    private NewsDetailLoadAction(NewsDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 of(NewsDetailActivity activity) {
        return new NewsDetailLoadAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onDetailLoaded((HubiiNewsDetail) o);
    }
}
