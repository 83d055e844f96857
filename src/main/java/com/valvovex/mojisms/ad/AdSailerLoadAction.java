/*
 * Wraps one AdSailer native-ad request as an RxJava OnSubscribe. The loader, key, context, params
 * and headers are fixed at creation and passed, with the subscriber, to
 * AdLoader.loadAdSailerNative, which emits the ad or the error.
 */
package com.valvovex.mojisms.ad;

import android.content.Context;

import com.mopub.nativeads.StaticNativeAd;

import rx.Observable;
import rx.Subscriber;

import java.util.Map;

final class AdSailerLoadAction implements Observable.OnSubscribe<StaticNativeAd> {

    private final AdLoader adManager;
    private final String key;
    private final Context context;
    private final Map params;
    private final Map headers;

    private AdSailerLoadAction(AdLoader adManager, String key, Context context, Map params, Map headers) {
        this.adManager = adManager;
        this.key = key;
        this.context = context;
        this.params = params;
        this.headers = headers;
    }

    public static Observable.OnSubscribe<StaticNativeAd> create(AdLoader adManager, String key, Context context, Map params, Map headers) {
        return new AdSailerLoadAction(adManager, key, context, params, headers);
    }

    @Override
    public void call(Subscriber<? super StaticNativeAd> subscriber) {
        // This is invoked again for every subscriber, so resubscribing starts a fresh request with
        // the same key and maps.
        adManager.loadAdSailerNative(key, context, params, headers, subscriber);
    }
}
