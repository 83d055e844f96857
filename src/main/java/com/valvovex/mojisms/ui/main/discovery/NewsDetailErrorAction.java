/*
 * Shared, stateless Rx error callback that casts each emitted value to Throwable and hands it to
 * NewsDetailActivity's static onDetailError.
 */
package com.valvovex.mojisms.ui.main.discovery;

final class NewsDetailErrorAction implements rx.functions.Action1 {

    private static final NewsDetailErrorAction instance = new NewsDetailErrorAction();

    private NewsDetailErrorAction() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NewsDetailActivity.onDetailError((Throwable) o);
    }
}
