package com.valvovex.mojisms;

import android.app.Application;
import android.content.Context;

import com.valvovex.mojisms.datamodel.DataChangeNotifier;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModelUpdater;
import com.valvovex.mojisms.datamodel.LocationProvider;
import com.valvovex.mojisms.datamodel.data.WallpaperStore;
import com.valvovex.mojisms.datamodel.image.ImageSource;
import com.valvovex.mojisms.datamodel.image.MediaCache;
import com.valvovex.mojisms.d.SmsSettings;
import com.valvovex.mojisms.playbilling.PlayBilling;
import com.valvovex.mojisms.plugin.PluginLoader;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.ConfigStore;
import com.valvovex.mojisms.util.CrashHandler;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SoundPlayer;

/**
 * Holds references to global singletons for the Moji app. {@link BugleApplication} is the normal
 * means of initializing this.
 */
public abstract class AppComponents {
    /**
     * sInitialized is set by create right after setInstance, and sAsyncStarted is set by
     * initialize. Either one being true makes any later setInstance fail.
     */
    protected static boolean sInitialized = false;
    protected static boolean sAsyncStarted = false;

    /**
     * Volatile, so the background init thread and other threads see the instance once it is set.
     */
    private static volatile AppComponents sInstance = null;

    /**
     * Null until create runs, and it stays null in processes where onCreate returned early.
     */
    public static AppComponents getInstance() {
        return sInstance;
    }

    /**
     * Allowed only before create marks initialization and before initialize starts the async work.
     * Later calls fail the state checks.
     */
    protected static void setInstance(AppComponents instance) {
        Preconditions.checkState(!sInitialized);
        Preconditions.checkState(!sAsyncStarted);
        sInstance = instance;
    }

    public abstract Context getContext();
    public abstract Application getApplication();
    public abstract DataManager getDataModel();
    public abstract ConfigStore getFlags();
    public abstract PrefStore getSharedPrefs();
    public abstract PrefStore getDefaultPrefs();
    public abstract PrefStore getPrefs(int subId);
    public abstract Navigator getUiState();
    public abstract DataChangeNotifier getMessageStore();
    public abstract MediaCache getConversations();
    public abstract ImageSource getContacts();
    public abstract DataModelUpdater.Updater getDraftManagerFactory();
    public abstract AppSettings getPhoneUtils(int subId);
    public abstract SoundPlayer getPhoneNumbers();
    public abstract SmsSettings getSmsSettings();
    public abstract Analytics getUtilCache();
    public abstract WallpaperStore getWallpapers();

    /**
     * Called from BugleApplication.onLowMemory, in the main process only.
     */
    public abstract void onLowMemoryCleanup();
    public abstract void onTrimCleanup();

    /**
     * Starts the sync and then the async initialization. When auto-init is off, neither runs until
     * this is called.
     */
    public abstract void initialize();
    public abstract boolean isInForeground();
    public abstract PluginLoader getPluginManager();
    public abstract WeatherProvider getWeatherProvider();
    public abstract LocationProvider getBillingState();
    public abstract CrashHandler getTaskScheduler();
    public abstract PlayBilling getPlayBilling();
}
