/*
 * Rx error callback bound to one NewsFragment that casts each emitted value to Throwable and
 * passes it to onNewsError.
 */
package com.valvovex.mojisms.ui.main.discovery;

final class NewsListErrorAction implements rx.functions.Action1 {

    private final NewsFragment fragment;

    private NewsListErrorAction(NewsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 of(NewsFragment fragment) {
        return new NewsListErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onNewsError((Throwable) o);
    }
}
