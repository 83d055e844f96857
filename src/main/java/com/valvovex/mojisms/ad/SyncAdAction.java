package com.valvovex.mojisms.ad;

import android.content.Context;

import com.mopub.nativeads.StaticNativeAd;

import g.e_2;
import g.k;

import java.util.Map;

/**
 * Unlike the other load actions, no key is captured; loadAdMobNative receives only context,
 * params, headers and the subscriber.
 */
final class SyncAdAction implements e_2.a_2<StaticNativeAd> {

    private final AdLoader adManager;
    private final Context context;
    private final Map params;
    private final Map headers;

    private SyncAdAction(AdLoader adManager, Context context, Map params, Map headers) {
        this.adManager = adManager;
        this.context = context;
        this.params = params;
        this.headers = headers;
    }

    public static e_2.a_2<StaticNativeAd> create(AdLoader adManager, Context context, Map params, Map headers) {
        return new SyncAdAction(adManager, context, params, headers);
    }

    @Override
    public void call(k<? super StaticNativeAd> subscriber) {
        adManager.loadAdMobNative(context, params, headers, subscriber);
    }
}
