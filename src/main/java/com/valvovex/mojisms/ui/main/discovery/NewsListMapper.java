/*
 * Rx mapping function that casts its input to a List and returns whatever the fragment's
 * toNewsItems makes of it.
 */
package com.valvovex.mojisms.ui.main.discovery;

import java.util.List;

final class NewsListMapper implements rx.functions.Func1 {

    private final NewsFragment fragment;

    private NewsListMapper(NewsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 of(NewsFragment fragment) {
        return new NewsListMapper(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.toNewsItems((List) o);
    }
}
