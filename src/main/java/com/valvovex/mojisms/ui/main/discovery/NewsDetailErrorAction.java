package com.valvovex.mojisms.ui.main.discovery;

/**
 * Holds no state, so a single shared instance serves every caller.
 */
final class NewsDetailErrorAction implements g.c.b_2 {

    private static final NewsDetailErrorAction instance = new NewsDetailErrorAction();

    private NewsDetailErrorAction() {}

    public static g.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NewsDetailActivity.onDetailError((Throwable) o);
    }
}
