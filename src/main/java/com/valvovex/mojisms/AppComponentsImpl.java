package com.valvovex.mojisms;

import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;
import android.util.SparseArray;

import com.valvovex.mojisms.d.SmsSettings;
import com.valvovex.mojisms.datamodel.DataChangeNotifier;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataManagerImpl;
import com.valvovex.mojisms.datamodel.DataModelUpdater;
import com.valvovex.mojisms.datamodel.LocationProvider;
import com.valvovex.mojisms.datamodel.data.WallpaperStore;
import com.valvovex.mojisms.datamodel.image.DefaultImageSource;
import com.valvovex.mojisms.datamodel.image.ImageSource;
import com.valvovex.mojisms.datamodel.image.MediaCache;
import com.valvovex.mojisms.playbilling.PlayBilling;
import com.valvovex.mojisms.plugin.PluginLoader;
import com.valvovex.mojisms.ui.IntentNavigator;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.BugleConfig;
import com.valvovex.mojisms.util.ConfigStore;
import com.valvovex.mojisms.util.CrashHandler;
import com.valvovex.mojisms.util.DefaultPrefStore;
import com.valvovex.mojisms.util.EventTracker;
import com.valvovex.mojisms.util.FirebaseConfigStore;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.MediaSoundPlayer;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SoundPlayer;
import com.valvovex.mojisms.util.SubIdPrefStore;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Factory class for the Moji application. Wires together the common singletons and factories.
 */
/*package*/ class AppComponentsImpl extends AppComponents {
    private BugleApplication app;
    private ConfigStore primaryPrefs;
    private BugleConfig sharedPrefs;
    private DefaultPrefStore defaultPrefs;
    private DataChangeNotifier messageStore;
    private MediaCache conversations;
    private ImageSource contacts;
    private DataModelUpdater.Updater draftManagerFactory;
    private SoundPlayer phoneNumbers;
    private SparseArray<SubIdPrefStore> wallpaperCache;
    private Context context;
    private DataManager dataModel;
    private Navigator uiState;
    private SmsSettings smsSettings;
    private Analytics utilCache;
    private WallpaperStore wallpapers;
    private PluginLoader pluginManager;
    private WeatherProvider weatherProvider;
    private LocationProvider billingState;
    private CrashHandler taskScheduler;
    private com.squareup.leakcanary.RefWatcher squareupFactory;
    private PlayBilling playBilling;

    /**
     * Static, so the per-subscription settings and the cached default sub id are shared by every
     * instance.
     */
    private static final ConcurrentHashMap<Integer, AppSettings> phoneUtilsBySubId =
            new ConcurrentHashMap<>();
    private static final Object LOCK = new Object();
    private static volatile AppSettings defaultPhoneUtils = null;
    private static Integer defaultSubId = null;

    private AppComponentsImpl() {
        // Can't be used outside this file. Use create below.
    }

    public static AppComponents create(final Context context, final BugleApplication application) {
        // create may run once per process; a second call fails here.
        Preconditions.checkState(!sInitialized);
        Preconditions.checkNull(AppComponents.getInstance());
        final AppComponentsImpl p = new AppComponentsImpl();
        // setInstance must run before sInitialized is set, because it checks that the flag is
        // still false.
        setInstance(p);
        sInitialized = true;
        p.app = application;
        p.context = context;
        p.messageStore = new DataChangeNotifier();
        p.contacts = new DefaultImageSource();
        p.conversations = new MediaCache();
        p.primaryPrefs = new FirebaseConfigStore(context);
        p.sharedPrefs = new BugleConfig(context);
        p.dataModel = new DataManagerImpl(context);
        p.defaultPrefs = new DefaultPrefStore(context);
        p.uiState = new IntentNavigator();
        p.draftManagerFactory = new DataModelUpdater.Updater();
        p.phoneNumbers = new MediaSoundPlayer();
        p.wallpaperCache = new SparseArray<>();
        p.smsSettings = new SmsSettings(context);
        p.utilCache = new EventTracker(context);
        p.wallpapers = new WallpaperStore();
        p.taskScheduler = new CrashHandler();

        Preconditions.checkNotNull(p.primaryPrefs);
        // Logger2 takes its config from the flag store, so it is set once that store exists and
        // before initialize runs.
        Logger2.setConfig(p.primaryPrefs);
        p.squareupFactory = com.squareup.leakcanary.LeakCanary.install(application);

        p.playBilling = new PlayBilling();

        // Without auto-init, initializeSync and initializeAsync don't run until initialize is
        // called.
        if (PermissionUtils.hasRequiredPermissions()) {
            p.initialize();
        }

        return p;
    }

    @Override
    public void initialize() {
        // Guarded by sAsyncStarted, so only the first call does anything.
        if (!sAsyncStarted) {
            sAsyncStarted = true;
            // Runs on the caller thread and finishes before the background thread starts, so
            // initializeAsync sees everything it set up.
            app.initializeSync(this);

            new Thread() {
                @Override
                public void run() {
                    // Lowers this thread's priority so the startup work here yields to the UI
                    // thread.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    app.initializeAsync(AppComponentsImpl.this);
                }
            }.start();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Application getApplication() {
        return app;
    }

    @Override
    public DataManager getDataModel() {
        return dataModel;
    }

    @Override
    public ConfigStore getFlags() {
        return primaryPrefs;
    }

    @Override
    public PrefStore getSharedPrefs() {
        return sharedPrefs;
    }

    @Override
    public PrefStore getDefaultPrefs() {
        return defaultPrefs;
    }

    @Override
    public PrefStore getPrefs(final int subId) {
        // Resolved first, so all inputs that map to the same subId share one cached store.
        final int subId2 = AppSettings.getInstance().toSubId(subId);
        // Each store is created once per resolved subId, under this object's lock, and kept for
        // the life of this instance.
        SubIdPrefStore value;
        synchronized (this) {
            value = wallpaperCache.get(subId2);
        }
        if (value == null) {
            synchronized (this) {
                value = wallpaperCache.get(subId2);
                if (value == null) {
                    value = new SubIdPrefStore(getContext(), subId2);
                    wallpaperCache.put(subId2, value);
                }
            }
        }
        return value;
    }

    @Override
    public Navigator getUiState() {
        return uiState;
    }

    @Override
    public DataChangeNotifier getMessageStore() {
        return messageStore;
    }

    @Override
    public MediaCache getConversations() {
        return conversations;
    }

    @Override
    public ImageSource getContacts() {
        return contacts;
    }
    @Override
    public DataModelUpdater.Updater getDraftManagerFactory() {
        return draftManagerFactory;
    }

    @Override
    public AppSettings getPhoneUtils(final int subId) {
        // Cache the objects by sub-Id in a lookup table.
        AppSettings result;
        // From LMR1 on, settings are kept per subscription. Before LMR1, one shared
        // DefaultSettings serves every subId.
        if (PermissionUtils.isLmr1Supported()) {
            int subId2 = subId;
            // -1 means the default SMS subscription. Its id is read once and cached, so a later
            // change of the default is not seen.
            if (subId2 == -1) {
                if (defaultSubId == null) {
                    defaultSubId = SmsManager.getDefaultSmsSubscriptionId();
                }
                subId2 = defaultSubId;
            }
            // A negative id left after that step, for example when there is no default SMS
            // subscription, is logged and stored under -1.
            if (subId2 < 0) {
                Logger2.error("MojiApp", "PhoneUtils.getForLMR1(): invalid subId = " + subId2);
                subId2 = -1;
            }
            result = phoneUtilsBySubId.get(subId2);
            if (result == null) {
                result = new AppSettings.SubIdSettings(subId2);
                // putIfAbsent keeps the first entry stored for this id.
                final AppSettings existing = phoneUtilsBySubId.putIfAbsent(subId2, result);
                if (existing != null) {
                    result = existing;
                }
            }
        } else {
            if (defaultPhoneUtils == null) {
                synchronized (LOCK) {
                    if (defaultPhoneUtils == null) {
                        defaultPhoneUtils = new AppSettings.DefaultSettings();
                    }
                }
            }
            result = defaultPhoneUtils;
        }
        return result;
    }

    @Override
    public void onLowMemoryCleanup() {
        // Resets the plugin loader only if one was created; this never creates it.
        messageStore.notifyListeners();
        if (pluginManager != null) {
            pluginManager.reset();
        }
    }

    @Override
    public void onTrimCleanup() {
    }

    @Override
    public boolean isInForeground() {
        return app.isInForeground();
    }

    /**
     * Created on first use, under this object's lock.
     */
    @Override
    public synchronized PluginLoader getPluginManager() {
        if (pluginManager == null) {
            pluginManager = new PluginLoader();
        }
        return pluginManager;
    }

    @Override
    public WeatherProvider getWeatherProvider() {
        // One provider is kept, so its cached weather and last location carry over between calls.
        if (weatherProvider == null) {
            weatherProvider = new WeatherProvider();
        }

        return weatherProvider;
    }

    @Override
    public LocationProvider getBillingState() {
        // Created on first call and reused after that.
        if (billingState == null) {
            billingState = new LocationProvider();
        }

        return billingState;
    }

    @Override
    public CrashHandler getTaskScheduler() {
        return taskScheduler;
    }

    @Override
    public SoundPlayer getPhoneNumbers() {
        return phoneNumbers;
    }

    @Override
    public SmsSettings getSmsSettings() {
        return smsSettings;
    }

    @Override
    public Analytics getUtilCache() {
        return utilCache;
    }

    @Override
    public WallpaperStore getWallpapers() {
        return wallpapers;
    }

    @Override
    public PlayBilling getPlayBilling() {
        return playBilling;
    }
}
