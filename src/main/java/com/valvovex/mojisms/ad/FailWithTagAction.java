package com.valvovex.mojisms.ad;

import com.mopub.nativeads.StaticNativeAd;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits nothing itself; each call hands the subscriber and the fixed tag to
 * AdLoader.failWith, which fails it with the tag as message.
 */
final class FailWithTagAction implements Observable.OnSubscribe<StaticNativeAd> {

    private final String tag;

    private FailWithTagAction(String tag) {
        this.tag = tag;
    }

    public static Observable.OnSubscribe<StaticNativeAd> create(String tag) {
        return new FailWithTagAction(tag);
    }

    @Override
    public void call(Subscriber<? super StaticNativeAd> subscriber) {
        AdLoader.failWith(tag, subscriber);
    }

}
