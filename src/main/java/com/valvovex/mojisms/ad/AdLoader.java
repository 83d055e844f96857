/*
 * Picks and loads native ads for named placements, trying ad networks one after another in a
 * configured order. Each placement's strategy comes from a server response cached in preferences
 * until it expires, or from built-in defaults when the cache is missing or stale. A stale cache
 * also starts a background fetch, which later replaces the strategy and posts an update event.
 * loadAd turns a placement's provider list into a chain of lazy observables, so a failure or
 * timeout moves on to the next provider. The lock screen placement also keeps its last loaded ad
 * in memory for getNativeAd, and init must run first to set the context, preferences and strategy.
 */
package com.valvovex.mojisms.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.mopub.nativeads.AdMobCustomEventNative;
import com.mopub.nativeads.AdSailerCustomEventNative;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.FacebookCustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.util.EventBus;
import com.valvovex.mojisms.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdLoader {
    /**
     * Id sets for each placement, paired with a provider list in loadStrategy; loadFromProvider
     * reads the AdMob, AdSailer and Facebook ids from them.
     */
    private static final AdUnitIds conversationIds = new AdUnitIds("YOUR_ADMOB_CONVERSATION_LIST_UNIT_ID",
            "YOUR_ADSAILER_UNIT_ID", "YOUR_FACEBOOK_CONVERSATION_LIST_PLACEMENT_ID");
    private static final AdUnitIds notificationIds = new AdUnitIds("YOUR_ADMOB_NOTIFICATION_LIST_UNIT_ID",
            "YOUR_ADSAILER_UNIT_ID", "YOUR_FACEBOOK_NOTIFICATION_LIST_PLACEMENT_ID");
    private static final AdUnitIds pullSwitchIds = new AdUnitIds("YOUR_ADMOB_PULL_SWITCH_UNIT_ID",
            "YOUR_ADSAILER_UNIT_ID", "YOUR_FACEBOOK_PULL_SWITCH_PLACEMENT_ID");
    private static final AdUnitIds quickReplyIds = new AdUnitIds("YOUR_ADMOB_QUICK_REPLY_UNIT_ID",
            "YOUR_ADSAILER_UNIT_ID", "YOUR_FACEBOOK_QUICK_REPLY_PLACEMENT_ID");
    private static final AdUnitIds lockScreenIds = new AdUnitIds("YOUR_ADMOB_LOCK_SCREEN_UNIT_ID",
            "YOUR_ADSAILER_UNIT_ID", null);

    private static final AdUnitIds contactListIds = new AdUnitIds("YOUR_ADMOB_CONTACT_LIST_UNIT_ID",
            "YOUR_ADSAILER_UNIT_ID", "YOUR_FACEBOOK_CONTACT_LIST_PLACEMENT_ID");

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile AdLoader instance = null;

    private Context appContext;
    private SharedPreferences preferences;

    private AdStrategy strategy;
    private AdUnitStrategy defaultStrategy;
    /**
     * Loaders are kept per unit id and reused across loads; AdMob loaders are not cached and are
     * created anew on each request.
     */
    private Map<String, AdSailerCustomEventNative> adSailerLoaders = new HashMap<>();
    private Map<String, FacebookCustomEventNative> facebookLoaders = new HashMap<>();

    /**
     * Epoch milliseconds after which the cached strategy is stale; the initial 0 makes a first run
     * count as expired.
     */
    private long expireTime = 0;
    /**
     * Set while a strategy fetch is in flight, so overlapping calls to fetchStrategy start only
     * one; ResetFetchingAction clears it when the fetch ends, whether it succeeds or fails.
     */
    private boolean fetchingStrategy = false;

    /**
     * Most recent lock screen ad, stored by CacheAdAction and served by getNativeAd; null until
     * the first load succeeds.
     */
    private StaticNativeAd cachedAd = null;
    /**
     * True while a lock screen load runs, so preloadLockScreenAd never starts a second one; only
     * resetLoadingFlag sets it back.
     */
    private boolean lockScreenLoading = false;

    private AdLoader() {
    }

    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Premium users skip the whole setup, which leaves preferences and strategy null; loadAd then
     * stops early because isAdDisabled returns true.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        if (!AppComponents.getInstance().getPlayBilling().isPremium()) {
            preferences = context.getSharedPreferences("ad_strategy", Context.MODE_PRIVATE);
            expireTime = preferences.getLong("expire_time", 0);

            // Must run before the enablePreload check below, which reads the strategy this call
            // sets.
            loadStrategy(appContext);
            com.google.android.gms.ads.MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");

            if (strategy.enablePreload) {
                preloadAds(context);
            }
        }
    }

    /**
     * Uses the cached JSON only while it is unexpired and parses; otherwise it falls through to
     * the built-in defaults. When the cache has expired it also starts a background fetch, so the
     * defaults serve until applyStrategy replaces them.
     */
    private void loadStrategy(Context context) {
        if (!isStrategyExpired()) {
            String json = preferences.getString("strategy", null);
            if (json != null) {
                AdStrategy cached = JsonUtil.fromJson(json, AdStrategy.class);
                if (cached != null) {
                    strategy = cached;
                    return;
                }
            }
        } else {
            // fetch in background if expired
            fetchStrategy(context);
        }

        // Defaults: every placement except the lock screen tries Facebook, then AdMob, then
        // AdSailer, and this list order is the fallback order loadAd follows. The last argument is
        // the preload count sent to the providers.
        strategy = new AdStrategy();

        List<String> providers = new ArrayList<>(3);
        providers.add("Facebook");
        providers.add("AdMob");
        providers.add("AdSailer");
        strategy.addStrategy("conversationList", new AdUnitStrategy(providers, conversationIds, 5));
        strategy.addStrategy("notificationList", new AdUnitStrategy(providers, notificationIds, 5));
        strategy.addStrategy("contactList", new AdUnitStrategy(providers, contactListIds, 2));
        strategy.addStrategy("pullSwitch", new AdUnitStrategy(providers, pullSwitchIds, 10));
        strategy.addStrategy("quickReply", new AdUnitStrategy(providers, quickReplyIds, 10));

        // The lock screen list holds only AdMob and AdSailer, so its chain never reaches the
        // Facebook branch of loadFromProvider.
        List<String> lockProviders = new ArrayList<>(2);
        lockProviders.add("AdMob");
        lockProviders.add("AdSailer");
        strategy.addStrategy("lockScreen", new AdUnitStrategy(lockProviders, lockScreenIds, 2));
    }

    /**
     * Warms the AdSailer unit and three Facebook placements at startup, then starts the lock
     * screen load. Each load is subscribed at once, so they start independently rather than as a
     * fallback chain.
     */
    private void preloadAds(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "YOUR_ADSAILER_APP_ID");
        params.put("unit_id", "YOUR_ADSAILER_UNIT_ID");
        // Uses the strategy's AdSailer cache time, which is 15 minutes (900000 ms) in the
        // defaults.
        params.put("cache_valid_time", String.valueOf(strategy.adSailerCacheTime));
        loadAdSailerAd(context, "YOUR_ADSAILER_UNIT_ID", null, params)
                .subscribe(PreloadSuccessAction.getInstance(), ErrorAction.getInstance());

        Map<String, String> fbParams = new HashMap<>();
        fbParams.put("placement_id", "YOUR_FACEBOOK_CONVERSATION_LIST_PLACEMENT_ID");
        fbParams.put("video_enabled", Boolean.toString(false));
        loadFacebookAd(context, "YOUR_FACEBOOK_CONVERSATION_LIST_PLACEMENT_ID", null, fbParams)
                .subscribe(NativeAdAction.getInstance(), CancelAdAction.getInstance());

        Map<String, String> fbParams2 = new HashMap<>();
        fbParams2.put("placement_id", "YOUR_FACEBOOK_NOTIFICATION_LIST_PLACEMENT_ID");
        fbParams2.put("video_enabled", Boolean.toString(false));
        loadFacebookAd(context, "YOUR_FACEBOOK_NOTIFICATION_LIST_PLACEMENT_ID", null, fbParams2)
                .subscribe(NativeAdSuccessAction.getInstance(), AdFailureAction.getInstance());

        Map<String, String> fbParams3 = new HashMap<>();
        fbParams3.put("placement_id", "YOUR_FACEBOOK_CONTACT_LIST_PLACEMENT_ID");
        fbParams3.put("video_enabled", Boolean.toString(false));
        loadFacebookAd(context, "YOUR_FACEBOOK_CONTACT_LIST_PLACEMENT_ID", null, fbParams3)
                .subscribe(NativeAdReadyAction.getInstance(), NativeAdErrorAction.getInstance());

        preloadLockScreenAd();
    }

    static void logPreloadFailure(Throwable err) {
        timber.log.Timber.d(err, "preload failed");
    }

    static void onNativeAdSuccess(StaticNativeAd ad) {
        // As with the AdSailer preload, the preloaded Facebook ad itself is not kept.
    }

    /**
     * Starts a lock screen refresh, then answers from the cache at once without waiting for it;
     * before the first successful load, subscribers get an error instead of an ad.
     */
    public rx.Observable<StaticNativeAd> getNativeAd() {
        preloadLockScreenAd();

        return cachedAd == null ? notLoadedAd("Ad not loaded") : rx.Observable.just(cachedAd);
    }

    /**
     * doAfterTerminate runs its action after both success and error, and errors are otherwise
     * dropped; if the loading flag were never cleared, no further lock screen loads would start.
     */
    private void preloadLockScreenAd() {
        if (!lockScreenLoading) {
            lockScreenLoading = true;

            Map<String, Object> params = new HashMap<>();
            // Providers receive the size as a local extra; the lock screen requests 340 by 280.
            params.put("ad_size", new com.google.android.gms.ads.AdSize(340, 280));
            getInstance().loadAd(appContext, "lockScreen", params)
                    .doAfterTerminate(FinishAdAction.create(this))
                    .subscribe(CacheAdAction.create(this), IgnoreErrorAction.getInstance());
        }
    }

    void resetFetchingFlag() {
        fetchingStrategy = false;
    }

    void resetLoadingFlag() {
        lockScreenLoading = false;
    }

    void setCachedAd(StaticNativeAd ad) {
        cachedAd = ad;
    }

    /**
     * Falls back to 15 minutes (1000*60*15 = 900000 ms) when there is no strategy, as for premium
     * users; otherwise returns the strategy's value, which defaults to 2 minutes.
     */
    public long getRefreshInterval() {
        if (strategy == null) {
            return 1000 * 60 * 15;
        }
        return strategy.refreshInterval;
    }

    /**
     * Loads the strategy lazily if init has not set one, and falls back to the shared default when
     * the placement name is unknown.
     */
    private AdUnitStrategy getStrategyFor(String unitName) {
        if (strategy == null) {
            loadStrategy(appContext);
        }

        AdUnitStrategy unitStrategy = null;
        if (strategy != null) {
            unitStrategy = strategy.getStrategy(unitName);
        }

        if (unitStrategy != null) {
            return unitStrategy;
        } else {
            return getDefaultStrategy();
        }
    }

    /**
     * Built once on first use, with all three providers, the conversation list ids and a preload
     * count of 1.
     */
    private AdUnitStrategy getDefaultStrategy() {
        if (defaultStrategy == null) {
            List<String> providers = new ArrayList<>(3);
            providers.add("Facebook");
            providers.add("AdMob");
            providers.add("AdSailer");
            defaultStrategy = new AdUnitStrategy(providers, conversationIds, 1);
        }

        return defaultStrategy;
    }

    /**
     * && binds tighter than ||, so ads are off for premium users or when a non-null strategy has
     * disableAd set.
     */
    public boolean isAdDisabled() {
        return AppComponents.getInstance().getPlayBilling().isPremium() ||
                strategy != null && strategy.disableAd;
    }

    /**
     * With expireTime still 0, this is true on every call.
     */
    private boolean isStrategyExpired() {
        return System.currentTimeMillis() > expireTime;
    }

    /**
     * The location lookup runs on an io thread with a 30 second timeout. Any failure, timeout
     * included, is replaced by FakeLocationFunc's location, so the server request still goes out.
     * LocationStrategyFunc turns the location into the API call, the result is applied on the main
     * thread, and errors are only logged.
     */
    private void fetchStrategy(Context context) {
        if (!fetchingStrategy) {
            fetchingStrategy = true;
            AppComponents.getInstance().getBillingState().getLocation(context)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .timeout(30, TimeUnit.SECONDS)
                    .onErrorResumeNext(FakeLocationFunc.getInstance())
                    .flatMap(LocationStrategyFunc.getInstance())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doAfterTerminate(ResetFetchingAction.create(this))
                    .subscribe(StrategyApplyAction.create(this), StrategyErrorAction.getInstance());
        }
    }

    /**
     * Expiry is now plus maxAge: with the default 30 minutes, a strategy applied at time T stays
     * fresh until T + 1800000 ms. Both values are saved so a restart within that window reuses the
     * strategy without fetching; apply() writes in the background.
     */
    void applyStrategy(AdStrategy result) {
        strategy = result;
        expireTime = System.currentTimeMillis() + strategy.maxAge;
        preferences.edit()
                .putLong("expire_time", expireTime)
                .putString("strategy", JsonUtil.toJson(result))
                .apply();

        // Notifies EventBus listeners once the new strategy is in place and saved.
        EventBus.getInstance().post(new StrategyUpdatedEvent());
    }

    /**
     * Returns a lazy observable that emits one ad or an error. With Facebook, AdMob and AdSailer,
     * Facebook gets 10 seconds; if it fails or times out, AdMob is subscribed and also gets 10
     * seconds, and then AdSailer runs with no limit. Because the observables are cold, a provider
     * is only asked after every earlier one has failed.
     */
    public rx.Observable<StaticNativeAd> loadAd(Context context, String unitName, Map<String, Object> params) {
        if (isAdDisabled()) {
            return notLoadedAd("Ad disabled");
        }

        // This local hides the strategy field, which is why loadFromProvider reads global settings
        // through this.strategy.
        AdUnitStrategy strategy = getStrategyFor(unitName);
        if (strategy.providers == null || strategy.providers.size() == 0) {
            return notLoadedAd("ad unit not found");
        }

        List<rx.Observable<StaticNativeAd>> adLoaders = new ArrayList<>(strategy.providers.size());
        for (String p : strategy.providers) {
            adLoaders.add(loadFromProvider(context, strategy, p, params).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()));
        }

        // Every provider but the last is capped at 10 seconds so a stalled one cannot hold up the
        // fallback; the last may take as long as its SDK does.
        for (int i = 0; i < adLoaders.size() - 1; i++) {
            adLoaders.set(i, adLoaders.get(i).timeout(10, TimeUnit.SECONDS));
        }

        // With a single provider the loop below does nothing, and that provider runs without a
        // timeout.
        rx.Observable<StaticNativeAd> chain = adLoaders.get(0);
        for (int i = 1; i < adLoaders.size(); i++) {
            // Provider i-1 is the one whose failure leads on to provider i, so its name goes to
            // the error callback before the chain resumes.
            String name = strategy.providers.get(i - 1);
            chain = chain.doOnError(ErrorTagAction.create(name))
                    .onErrorResumeNext(adLoaders.get(i));
        }
        return chain;
    }

    /**
     * Debug log naming the provider whose load failed.
     */
    static void reportLoadFailure(String from, Throwable err) {
        timber.log.Timber.d(err, "load ad from %s failed", from);
    }

    /**
     * The reason text is passed to FailWithTagAction.
     */
    private rx.Observable<StaticNativeAd> notLoadedAd(String reason) {
        // Observable.create defers the work, so nothing is reported until someone subscribes.
        return rx.Observable.create(FailWithTagAction.create(reason));
    }

    /**
     * Ends the given subscriber with a plain Exception carrying the message.
     */
    static void failWith(String message, rx.Subscriber subscriber) {
        subscriber.onError(new Exception(message));
    }

    /**
     * Builds the server extras for one provider, always including the unit's preload_count, and
     * picks the loader by provider name. Any name other than AdSailer or AdMob takes the Facebook
     * branch.
     */
    private rx.Observable<StaticNativeAd> loadFromProvider(Context context, AdUnitStrategy strategy, String p, Map<String, Object> params) {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("preload_count", String.valueOf(strategy.preloadCount));

        rx.Observable<StaticNativeAd> chain;
        if ("AdSailer".equals(p)) {
            metadata.put("app_id", "YOUR_ADSAILER_APP_ID");
            metadata.put("unit_id", strategy.ids.adSailerId);
            // The cache time comes from the whole strategy, not from the unit.
            metadata.put("cache_valid_time", String.valueOf(this.strategy.adSailerCacheTime));
            chain = loadAdSailerAd(context, strategy.ids.adSailerId, params, metadata);
        } else if ("AdMob".equals(p)) {
            String unitId = strategy.ids.adMobId;
            metadata.put("unit_id", unitId);
            chain = loadAdMobAd(context, unitId, params, metadata);
        } else {
            String id = strategy.ids.facebookId;
            metadata.put("placement_id", id);
            // Video is always turned off for Facebook requests.
            metadata.put("video_enabled", Boolean.toString(false));
            chain = loadFacebookAd(context, id, params, metadata);
        }

        return chain;
    }

    /**
     * Deferred: the AdSailer load starts only when the observable is subscribed.
     */
    public rx.Observable<StaticNativeAd> loadAdSailerAd(Context context, String unitName, Map<String, Object> params, Map<String, String> metadata) {
        return rx.Observable.create(AdSailerLoadAction.create(this, unitName, context, params, metadata));
    }

    /**
     * One AdSailerCustomEventNative is created per unit id and reused on later calls. On success
     * the ad is emitted and the stream completes; on failure the NativeErrorCode text becomes the
     * exception message. The cast assumes the SDK returns a StaticNativeAd.
     */
    void loadAdSailerNative(String unitName, Context context, Map localExtras,
                            Map serverExtras, final rx.Subscriber subscriber) {
        timber.log.Timber.d("start to load ad from adsailer");

        AdSailerCustomEventNative loader;
        if (!adSailerLoaders.containsKey(unitName)) {
            loader = new AdSailerCustomEventNative();
            adSailerLoaders.put(unitName, loader);
        } else {
            loader = adSailerLoaders.get(unitName);
        }

        loader.loadNativeAd(context,

                new CustomEventNative.CustomEventNativeListener() {
                    @Override
                    public void onNativeAdLoaded(BaseNativeAd nativeAd) {
                        timber.log.Timber.d("adsailer ad loaded");
                        subscriber.onNext((StaticNativeAd) nativeAd);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onNativeAdFailed(NativeErrorCode errorCode) {
                        timber.log.Timber.d("fail to load adsailer ad");
                        subscriber.onError(new Exception(errorCode.toString()));
                    }
                },

                localExtras,
                serverExtras
        );
    }

    private rx.Observable<StaticNativeAd> loadFacebookAd(Context context, String unitName, Map<String, Object> params, Map<String, String> metadata) {
        return rx.Observable.create(FacebookLoadAction.create(this, unitName, context, params, metadata));
    }

    /**
     * Follows the same flow as loadAdSailerNative, with one reused Facebook loader per placement
     * id; the ad title is logged on success.
     */
    void loadFacebookNative(String unitName, Context context, Map localExtras,
                            Map serverExtras, final rx.Subscriber subscriber) {
        timber.log.Timber.d("start to load ad from facebook");

        FacebookCustomEventNative loader;
        if (!facebookLoaders.containsKey(unitName)) {
            loader = new FacebookCustomEventNative();
            facebookLoaders.put(unitName, loader);
        } else {
            loader = facebookLoaders.get(unitName);
        }

        loader.loadNativeAd(context,

                new CustomEventNative.CustomEventNativeListener() {
                    @Override
                    public void onNativeAdLoaded(BaseNativeAd nativeAd) {
                        StaticNativeAd ad = (StaticNativeAd) nativeAd;
                        timber.log.Timber.d("facebook ad loaded, title=%s", ad.getTitle());
                        subscriber.onNext(ad);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onNativeAdFailed(NativeErrorCode errorCode) {
                        timber.log.Timber.d("fail to load facebook ad");
                        subscriber.onError(new Exception(errorCode.toString()));
                    }
                },

                localExtras,
                serverExtras
        );
    }

    private rx.Observable<StaticNativeAd> loadAdMobAd(Context context, String unitName, Map<String, Object> localExtras, Map<String, String> metadata) {
        return rx.Observable.create(AdMobLoadAction.create(this, context, localExtras, metadata));
    }

    /**
     * Unlike the other providers, a new AdMob loader is created for every request.
     */
    void loadAdMobNative(Context context, Map localExtras,
                         Map serverExtras, final rx.Subscriber subscriber) {
        timber.log.Timber.d("start to load ad from admob");

        AdMobCustomEventNative loader = new AdMobCustomEventNative();
        loader.loadNativeAd(context,

                new CustomEventNative.CustomEventNativeListener() {
                    @Override
                    public void onNativeAdLoaded(BaseNativeAd nativeAd) {
                        StaticNativeAd ad = (StaticNativeAd) nativeAd;
                        timber.log.Timber.d("admob ad loaded");
                        subscriber.onNext(ad);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onNativeAdFailed(NativeErrorCode errorCode) {
                        timber.log.Timber.d("fail to load admob ad");
                        subscriber.onError(new Exception(errorCode.toString()));
                    }
                },

                localExtras,
                serverExtras
        );
    }

    /**
     * Posted on the EventBus by applyStrategy after a fetched strategy is stored.
     */
    public static class StrategyUpdatedEvent {
    }
}
