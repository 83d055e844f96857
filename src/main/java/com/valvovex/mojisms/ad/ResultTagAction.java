package com.valvovex.mojisms.ad;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits nothing itself; each call hands the subscriber and the fixed tag to
 * AdLoader.handleTagResult.
 */
final class ResultTagAction implements Observable.OnSubscribe<Boolean> {

    private final String tag;

    private ResultTagAction(String tag) {
        this.tag = tag;
    }

    public static Observable.OnSubscribe<Boolean> create(String tag) {
        return new ResultTagAction(tag);
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        AdLoader.handleTagResult(tag, subscriber);
    }

}
