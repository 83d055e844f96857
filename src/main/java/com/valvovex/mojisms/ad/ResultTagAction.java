package com.valvovex.mojisms.ad;

import g.e_2;
import g.k;

/**
 * Emits nothing itself; each call hands the subscriber and the fixed tag to
 * AdLoader.handleTagResult.
 */
final class ResultTagAction implements e_2.a_2<Boolean> {

    private final String tag;

    private ResultTagAction(String tag) {
        this.tag = tag;
    }

    public static e_2.a_2<Boolean> create(String tag) {
        return new ResultTagAction(tag);
    }

    @Override
    public void call(k<? super Boolean> subscriber) {
        AdLoader.handleTagResult(tag, subscriber);
    }

}
