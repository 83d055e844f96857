package com.valvovex.mojisms.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.util.PrefStore;

import timber.log.Timber;

/**
 * Keeps the user marked online at the server while the app runs: on each
 * "ACTION_UPDATE_ONLINE_STATUS" broadcast it reports the user online, and after a successful
 * report sets an alarm for the next one. HuanxinManager registers it once the IM account is
 * ready.
 */
public class OnlineStatusReporter extends BroadcastReceiver {
    static final String ACTION_UPDATE_ONLINE_STATUS =
            "com.valvovex.mojisms.intent.ACTION_UPDATE_ONLINE_STATUS";
    private static final String PREF_LAST_REPORTED = "online_status_report_timestamp";
    private static final long REPORT_INTERVAL_MILLIS = 30L * 60L * 1000L;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!ACTION_UPDATE_ONLINE_STATUS.equals(intent.getAction())) {
            return;
        }
        MojismsApiClient.getInstance().setUserAsOnline()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(ApiResultCallback.create(context.getApplicationContext()),
                        ApiErrorCallback.create(PrefStore.getDefault()));
    }

    /**
     * Asks for a report now.
     */
    public static void requestStatusUpdate(final Context context) {
        context.sendBroadcast(new Intent(ACTION_UPDATE_ONLINE_STATUS)
                .setPackage(context.getPackageName()));
    }

    /**
     * A reported status (code 0) is remembered and the next report is set for the interval later.
     */
    static void handleApiResult(final Context context, final ApiResult apiResult) {
        if (apiResult == null || apiResult.code != 0) {
            Timber.w("online status not reported: %s", apiResult == null ? null : apiResult.msg);
            return;
        }
        final long now = System.currentTimeMillis();
        PrefStore.getDefault().putLong(PREF_LAST_REPORTED, now);

        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_UPDATE_ONLINE_STATUS).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, now + REPORT_INTERVAL_MILLIS, pendingIntent);
    }

    /**
     * A failed report leaves no alarm; the next request reports again.
     */
    static void handleApiError(final PrefStore prefs, final Throwable error) {
        Timber.e(error, "report online status failed, last reported at %d",
                prefs.getLong(PREF_LAST_REPORTED, 0));
    }
}
