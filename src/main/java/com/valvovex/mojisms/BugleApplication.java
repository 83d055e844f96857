package com.valvovex.mojisms;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.support.v7.mms.CarrierConfigValuesLoader;
import android.support.v7.mms.MmsManager;
import android.util.Log;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.iid.FirebaseInstanceId;
import com.igexin.sdk.PushManager;
import com.onesignal.OneSignal;
import com.valvovex.mojisms.ad.AdLoader;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.d.ApnSettingsLoader;
import com.valvovex.mojisms.d.MmsConfigHelper;
import com.valvovex.mojisms.d.MmsInitializer;
import com.valvovex.mojisms.d.SmsSettings;
import com.valvovex.mojisms.d.UserAgentInfoLoader;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.push.data.PayloadData;
import com.valvovex.mojisms.push.service.GetuiIntentService;
import com.valvovex.mojisms.push.service.GetuiPushService;
import com.valvovex.mojisms.receiver.DownloadWallpaperReceiver;
import com.valvovex.mojisms.receiver.MessageUploaderReceiver;
import com.valvovex.mojisms.receiver.SmsReceiver;
import com.valvovex.mojisms.receiver.StickerRecordReceiver;
import com.valvovex.mojisms.service.AbsWorkServiceImpl;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.emoji.EmojiDataSeeder;
import com.valvovex.mojisms.ui.lockscreen.LockScreenService;
import com.valvovex.mojisms.ui.theme.BubbleTheme;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.ConfigStore;
import com.valvovex.mojisms.util.FileHelper;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.ProcessHelper;
import com.valvovex.mojisms.util.ShareHelper;
import com.valvovex.mojisms.util.WallpaperHelper;

import java.io.File;
import java.util.Locale;

/**
 * Moji application singleton that initializes the app.
 */
public class BugleApplication extends MultiDexApplication
        implements Application.ActivityLifecycleCallbacks {
    // Set for test runs; onCreate then skips constructing the object graph.
    private static boolean testRun = false;

    /**
     * Only has an effect before onCreate, which reads the flag once to decide whether to build the
     * components.
     */
    protected static void enableTestRun() {
        testRun = true;
    }

    public static boolean isTestRun() {
        return testRun;
    }

    @Override
    public void onCreate() {
        ShareHelper.beginSection("app.onCreate");
        super.onCreate();
        // When this call returns true, onCreate ends here: no components are built, and no
        // lifecycle callbacks or service are started.
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess((Context) this)) {
            return;
        }

        // Only initialize the application if it's in the main process.
        if (!isMainProcess()) {
            // Secondary processes stop here, so AppComponents.getInstance() stays null in them;
            // onConfigurationChanged and onLowMemory repeat this check for that reason.
            return;
        }

        // Unless this is a test run, construct the object graph immediately on app start.
        if (!testRun) {
            // Builds and registers the components. When auto-init is enabled, this also runs
            // initializeSync on this thread and starts initializeAsync on a background thread.
            AppComponentsImpl.create(getApplicationContext(), this);
        } else {
            Logger2.warn("MojiApp", "BugleApplication.onCreate: "
                    + "FactoryImpl.register skipped for test run");
        }

        // Track activity lifecycle for the foreground/visibility state
        registerActivityLifecycleCallbacks(this);

        // Runs in test runs too, since it sits outside the testRun check.
        startDaemonService();

        ShareHelper.endSection();
    }

    /**
     * Hands the service class to DaemonEnv.initialize, then starts the same service directly with the
     * application context.
     */
    private void startDaemonService() {
        Context context = getApplicationContext();
        com.xdandroid.hellodaemon.DaemonEnv.initialize(context, AbsWorkServiceImpl.class, null);
        context.startService(new Intent(context, AbsWorkServiceImpl.class));
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Other processes returned early from onCreate, so only the main process reloads bubble
        // resources.
        if (isMainProcess()) {
            BubbleTheme.getInstance().reloadBubbleResources();
        }
    }

    /**
     * Runs on the thread that calls AppComponents.initialize and finishes before initializeAsync
     * starts. Tracing starts first so it covers every later step. MmsManager loaders are set
     * before MmsInitializer.init and before the data model starts.
     */
    public void initializeSync(final AppComponents p) {
        ShareHelper.beginSection("app.initializeSync");
        final Context context = p.getContext();
        final ConfigStore configStore = p.getFlags();
        final DataManager model = p.getDataModel();
        final SmsSettings carrierConfig = p.getSmsSettings();

        startMethodTracing();

        installErrorHandler();

        ViewTarget.setTagId(R.id.f);
        p.getTaskScheduler().install(getApplicationContext());

        initPreferences(context);

        configureMms(context, configStore, carrierConfig);
        MmsInitializer.init(context);

        model.initialize();
        // The carrier config receiver is registered only when MMS is enabled, so carrier config
        // changes don't reload the MMS config otherwise.
        if (PermissionUtils.isMmsEnabled()) {
            registerCarrierConfigReceiver(context);
        }

        HuanxinManager.init2(this);

        PreferenceObservers.registerPreferenceListener(this);

        AvatarUris.getDefaultAvatarUris();
        p.getPlayBilling().connect();
        AdLoader.getInstance().init(p.getContext());
        ShareHelper.endSection();
    }

    private static void installErrorHandler() {
        timber.log.Timber.plant(new timber.log.Timber.DebugTree());
    }

    private static void registerCarrierConfigReceiver(final Context context) {
        // Registered on the context from the components, which is the application context, and
        // never unregistered, so it stays for the life of the process.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger2.info("MojiApp", "Carrier config changed. Reloading MMS config.");
                MmsConfigHelper.reloadConfig();
            }
        }, new IntentFilter("android.telephony.action.CARRIER_CONFIG_CHANGED"));
    }

    /**
     * carrierConfig is the SmsSettings instance from the components, passed here as a
     * CarrierConfigValuesLoader.
     */
    private static void configureMms(final Context context,
                                     final ConfigStore config,
                                     final CarrierConfigValuesLoader carrierConfig) {
        MmsManager.setApnSettingsLoader(new ApnSettingsLoader(context));
        MmsManager.setCarrierConfigValuesLoader(carrierConfig);
        MmsManager.setUserAgentInfoLoader(new UserAgentInfoLoader(context));
        // Enable use of wake lock.
        MmsManager.setUseWakeLock(true);

        // The flag defaults to true, so legacy MMS is off unless the config sets bugle_use_mms_api
        // to false.
        MmsManager.setForceLegacyMms(!config.getBoolean("bugle_use_mms_api", true));

        // Apply the flag again through the config store callback
        config.runWhenReady(new Runnable() {
            @Override
            public void run() {
                // The value read above may be taken before the store is ready. This re-reads it
                // when runWhenReady fires, so both reads must use the same key and default.
                MmsManager.setForceLegacyMms(!config.getBoolean("bugle_use_mms_api", true));
            }
        });
    }

    public static void initPreferences(final Context context) {
        // Set default preference values. False ensures this only happens once.
        PreferenceManager.setDefaultValues(context, R.xml.i, false);

        SmsReceiver.register(context);

        // Record when the app was first opened
        PrefStore prefs = PrefStore.getDefault();
        String key = "first_opened_timestamp";
        long ts = prefs.getLong(key, 0);
        // 0 means no timestamp yet. Only the first launch writes it; later launches keep that
        // value.
        if (ts == 0) {
            prefs.putLong(key, System.currentTimeMillis());
        }
    }

    /**
     * Runs on a background thread at background priority, after initializeSync has returned on the
     * caller thread.
     */
    public void initializeAsync(final AppComponents p) {
        ShareHelper.beginSection("app.initializeAsync");

        upgradeSharedPrefs(p);

        MmsConfigHelper.initConfig();

        HuanxinManager.syncContacts();

        WallpaperHelper.initDefaultWallpaper(getApplicationContext());

        MessageUploaderReceiver.scheduleNextUpload(getApplicationContext(), 2);
        DownloadWallpaperReceiver.scheduleWallpaperDownload(getApplicationContext());
        StickerRecordReceiver.scheduleRecordAlarm(getApplicationContext());

        EmojiDataSeeder.seedDefaultEmoji();

        initPushServices();
        // registerDevice reads getui_client_id from prefs. If neither that id nor the Firebase
        // token is available, no device is registered.
        registerDevice();

        startService(new Intent(getApplicationContext(), LockScreenService.class));
        ShareHelper.endSection();
    }

    private void initPushServices() {
        initOneSignal();
        initGetuiPush();
    }

    private void registerDevice() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();

        // subscribe news
        com.google.firebase.messaging.FirebaseMessaging firebaseMessaging = com.google.firebase.messaging.FirebaseMessaging.getInstance();
        // Lowercase country comes first, then language. For example, locale en_US gives
        // /topics/news-us-en, and a locale with no country gives /topics/news--en.
        firebaseMessaging.subscribeToTopic(String.format(Locale.US, "/topics/news-%s-%s", country, language));

        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        String getuiToken = PrefStore.getDefault().getString("getui_client_id", null);

        // register device
        if (firebaseToken != null || getuiToken != null) {
            try {
                // Any exception here is caught below, so the lock screen service after it still
                // starts.
                MojismsApiClient.getInstance().registerDevice(firebaseToken, getuiToken).toBlocking().single();
            } catch (Exception e) {
                timber.log.Timber.e(e, "register user device failed");
            }
        }
    }

    public PayloadData pendingPayload = null;

    private void initGetuiPush() {
        // initialize GeTui push service
        PushManager.getInstance().initialize(this, GetuiPushService.class);
        // register GeTui intent service
        PushManager.getInstance().registerPushIntentService(this, GetuiIntentService.class);
    }

    private void initOneSignal() {
        OneSignal.startInit(this)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // AppComponents exists only in the main process, so other processes skip the cleanup.
        // Level 3 is Log.DEBUG.
        if (isMainProcess()) {
            if (Logger2.isLoggable("MojiApp", 3)) {
                Logger2.debug("MojiApp", "BugleApplication.onLowMemory");
            }
            AppComponents.getInstance().onLowMemoryCleanup();
        }
    }

    private void startMethodTracing() {
        // Enabled only when the MojiAppProf log tag is loggable at DEBUG. The buffer is 160 * 1024
        // * 1024 = 167,772,160 bytes, and tracing stops 30 * 1000 = 30,000 ms later on the main
        // thread.
        if (Log.isLoggable("MojiAppProf", Log.DEBUG)) {
            final File traceFile = FileHelper.createFile("startup.trace", true);
            // A null file means no tracing starts and no stop is scheduled.
            if (traceFile != null) {
                android.os.Debug.startMethodTracing(traceFile.getAbsolutePath(), 160 * 1024 * 1024);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Debug.stopMethodTracing();
                        FileHelper.deleteFile(traceFile);
                        Logger2.debug("MojiAppProf", "Tracing complete - " + traceFile.getAbsolutePath());
                    }
                }, 30 * 1000);
            }
        }
    }

    private void upgradeSharedPrefs(final AppComponents p) {
        // Reads -1 when no version was ever stored, so the first run after install upgrades from
        // -1.
        final int oldVersion = p.getSharedPrefs().getInt("shared_preferences_version", -1);
        // The string resource must hold a decimal integer; for example, "3" gives 3.
        final int newVersion = Integer.parseInt(getString(R.string.a2f));
        // Example: stored 2 and resource 3 upgrades from 2 to 3. Equal versions do nothing.
        if (newVersion > oldVersion) {
            Logger2.info("MojiApp", "Upgrading shared prefs from " + oldVersion + " to " + newVersion);
            try {
                // Shared prefs go first, then each subscription's prefs. The new version is
                // written only after all succeed, so a failure keeps the old version and the
                // upgrade runs again on the next start.
                p.getSharedPrefs().setPair(oldVersion, newVersion);
                AppSettings.forEachSubscription(new AppSettings.SettingsVisitor() {
                    @Override
                    public void apply(final int subId) {
                        p.getPrefs(subId).setPair(oldVersion, newVersion);
                    }
                });
                p.getSharedPrefs().putInt("shared_preferences_version", newVersion);
            } catch (final Exception e) {
                Logger2.error("MojiApp", "Failed to upgrade shared prefs", e);
            }
        } else if (newVersion < oldVersion) {
            // The stored version is left higher than the resource version.
            Logger2.warn("MojiApp", "Shared prefs downgrade requested and ignored. oldVersion = "
                    + oldVersion + ", newVersion = " + newVersion);
        }
    }

    // region Activity lifecycle logging
    private int resumedActivities;
    /**
     * Counters only grow. The resumed minus paused and started minus stopped differences give how
     * many activities are resumed or started right now. Lifecycle callbacks arrive on the main
     * thread.
     */
    private int pausedActivities;
    private int startedActivities;
    private int stoppedActivities;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumedActivities;
        // Analytics is told an activity started on resume and stopped on pause, not on start and
        // stop.
        Analytics.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++pausedActivities;
        Analytics.getInstance().onActivityStopped(activity);

        timber.log.Timber.d("application is in foreground: %b", resumedActivities > pausedActivities);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedActivities;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stoppedActivities;

        timber.log.Timber.d("application is visible: %b", startedActivities > stoppedActivities);
    }

    /**
     * This uses started/stopped, not resumed/paused, so a started but paused activity still counts
     * as foreground.
     */
    public boolean isInForeground() {
        return startedActivities > stoppedActivities;
    }
    // endregion

    private boolean isMainProcess() {
        // Secondary processes have names other than the package name, so this is false in them.
        return "com.valvovex.mojisms".equals(ProcessHelper.getProcessName(this));
    }
}
