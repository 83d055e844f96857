package com.valvovex.mojisms.ui.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.valvovex.mojisms.ad.AdLoader;

/**
 * Runs for the life of the app and watches the screen: each time it goes off, the lock-screen
 * native ad is made ready (AdLoader.getNativeAd loads one when none is waiting), so it can be
 * shown when the screen comes back on.
 */
public class LockScreenService extends Service {
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                AdLoader.getInstance().getNativeAd()
                        .subscribe(ad -> { }, error -> timber.log.Timber.d(
                                (Throwable) error, "lock screen ad not loaded"));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen on/off are only delivered to receivers registered at run time.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
