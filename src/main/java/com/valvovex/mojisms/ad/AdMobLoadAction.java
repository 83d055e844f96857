/*
 * Wraps one AdMob native-ad request as an RxJava OnSubscribe. The loader, context, params and
 * headers are captured at creation and handed, together with the subscriber, to
 * AdLoader.loadAdMobNative, which emits the ad or the error.
 */
package com.valvovex.mojisms.ad;

import android.content.Context;

import com.mopub.nativeads.StaticNativeAd;

import rx.Observable;
import rx.Subscriber;

import java.util.Map;

final class AdMobLoadAction implements Observable.OnSubscribe<StaticNativeAd> {

    private final AdLoader adManager;
    private final Context context;
    private final Map params;
    private final Map headers;

    private AdMobLoadAction(AdLoader adManager, Context context, Map params, Map headers) {
        this.adManager = adManager;
        this.context = context;
        this.params = params;
        this.headers = headers;
    }

    public static Observable.OnSubscribe<StaticNativeAd> create(AdLoader adManager, Context context, Map params, Map headers) {
        return new AdMobLoadAction(adManager, context, params, headers);
    }

    @Override
    public void call(Subscriber<? super StaticNativeAd> subscriber) {
        // This runs once per subscription, so each subscriber starts its own load with the same
        // captured arguments.
        adManager.loadAdMobNative(context, params, headers, subscriber);
    }
}
