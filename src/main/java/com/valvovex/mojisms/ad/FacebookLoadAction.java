/*
 * Wraps one Facebook native-ad request as an RxJava OnSubscribe. The loader, key, context, params
 * and headers are fixed at creation and passed, with the subscriber, to
 * AdLoader.loadFacebookNative, which emits the ad or the error.
 */
package com.valvovex.mojisms.ad;

import android.content.Context;

import com.mopub.nativeads.StaticNativeAd;

import rx.Observable;
import rx.Subscriber;

import java.util.Map;

final class FacebookLoadAction implements Observable.OnSubscribe<StaticNativeAd> {

    private final AdLoader adManager;
    private final String key;
    private final Context context;
    private final Map params;
    private final Map headers;

    private FacebookLoadAction(AdLoader adManager, String key, Context context, Map params, Map headers) {
        this.adManager = adManager;
        this.key = key;
        this.context = context;
        this.params = params;
        this.headers = headers;
    }

    public static Observable.OnSubscribe<StaticNativeAd> create(AdLoader adManager, String key, Context context, Map params, Map headers) {
        return new FacebookLoadAction(adManager, key, context, params, headers);
    }

    @Override
    public void call(Subscriber<? super StaticNativeAd> subscriber) {
        // Each subscription triggers a separate loadFacebookNative call, so the captured arguments
        // are reused for every subscriber.
        adManager.loadFacebookNative(key, context, params, headers, subscriber);
    }

}
