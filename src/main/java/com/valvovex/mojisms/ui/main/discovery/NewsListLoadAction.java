/*
 * Rx success callback that remembers a page position and passes it to the fragment's onNewsResult,
 * together with the emitted value cast to a raw ArrayList.
 */
package com.valvovex.mojisms.ui.main.discovery;

import java.util.ArrayList;

final class NewsListLoadAction implements rx.functions.Action1 {

    private final NewsFragment fragment;
    private final int position;

    private NewsListLoadAction(NewsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static rx.functions.Action1 of(NewsFragment fragment, int position) {
        return new NewsListLoadAction(fragment, position);
    }

    @Override
    public void call(Object o) {
        fragment.onNewsResult(position, (ArrayList) o);
    }
}
