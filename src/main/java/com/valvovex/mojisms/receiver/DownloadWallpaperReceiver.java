package com.valvovex.mojisms.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.WallPaperData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperCategoryAndWallpaperListData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperCategoryData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperDownloadRequestData;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.WallpaperHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Once a day downloads a few new wallpapers of each category the server offers (POST
 * /wallpaper/preload) and keeps them in the app's wallpaper store, from which
 * WallpaperHelper.pickWallpaper draws. For each category it remembers how many were fetched, so
 * the next run asks for the following ones.
 */
public class DownloadWallpaperReceiver extends BroadcastReceiver {
    private static final String PREF_NEXT_DOWNLOAD = "wallpaper_download_alarm_timestamp";
    private static final String PREF_CATEGORIES = "wallpaper_download_categories";
    private static final String PREF_OFFSET_PREFIX = "wallpaper_download_offset_";
    private static final int WALLPAPERS_PER_CATEGORY = 3;
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Timber.d("DownloadWallpaperReceiver onReceive");
        final Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    downloadWallpapers();
                } catch (Exception e) {
                    Timber.e(e, "download wallpapers failed");
                } finally {
                    PrefStore.getDefault().remove(PREF_NEXT_DOWNLOAD);
                    scheduleWallpaperDownload(appContext);
                    pendingResult.finish();
                }
            }
        }).start();
    }

    static void downloadWallpapers() {
        final PrefStore prefs = PrefStore.getDefault();
        final Set<String> categories =
                new HashSet<>(prefs.getStringSet(PREF_CATEGORIES, new HashSet<String>()));
        if (categories.isEmpty()) {
            // Nothing learned yet: start from the categories the server offers.
            final ApiResult<List<WallpaperCategoryData>> offered =
                    MojismsApiClient.getInstance().getWallpaperCategoryList(false).toBlocking().single();
            if (offered != null && offered.data != null) {
                for (final WallpaperCategoryData category : offered.data) {
                    categories.add(String.valueOf(category.id));
                }
            }
        }
        final List<WallpaperDownloadRequestData> requests = new ArrayList<>();
        for (final String category : categories) {
            final WallpaperDownloadRequestData request = new WallpaperDownloadRequestData();
            request.categoryId = Integer.parseInt(category);
            request.limit = WALLPAPERS_PER_CATEGORY;
            request.offset = prefs.getInt(PREF_OFFSET_PREFIX + category, 0);
            requests.add(request);
        }

        final ApiResult<List<WallpaperCategoryAndWallpaperListData>> result =
                MojismsApiClient.getInstance().getWallpaperDownloadData(requests)
                        .toBlocking().single();
        if (result == null || result.data == null) {
            return;
        }
        for (final WallpaperCategoryAndWallpaperListData categoryData : result.data) {
            if (categoryData.category == null || categoryData.category.id == null) {
                continue;
            }
            final String category = String.valueOf(categoryData.category.id);
            int offset = prefs.getInt(PREF_OFFSET_PREFIX + category, 0);
            if (categoryData.wallpapers != null) {
                for (final WallPaperData wallpaper : categoryData.wallpapers) {
                    if (!TextUtils.isEmpty(wallpaper.url)
                            && WallpaperHelper.saveWallpaper(wallpaper.url) != null) {
                        offset++;
                    }
                }
            }
            prefs.putInt(PREF_OFFSET_PREFIX + category, offset);
            categories.add(category);
        }
        prefs.putStringSet(PREF_CATEGORIES, categories);
    }

    /**
     * Sets the download alarm a day from now, unless one is already set for the future.
     */
    public static void scheduleWallpaperDownload(final Context context) {
        final PrefStore prefs = PrefStore.getDefault();
        final long now = System.currentTimeMillis();
        if (prefs.getLong(PREF_NEXT_DOWNLOAD, 0) > now) {
            return;
        }
        final long triggerAt = now + DAY_MILLIS;
        prefs.putLong(PREF_NEXT_DOWNLOAD, triggerAt);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, DownloadWallpaperReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }
}
