package com.valvovex.mojisms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.PrefStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Woken at the start of the day and of the night (see SettingsActivity.scheduleNightMode): while
 * automatic night mode is on, it switches the theme's night mode to match the time between
 * "pref_key_night_start" and "pref_key_day_start".
 */
public class NightModeAutoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final PrefStore prefs = PrefStore.getDefault();
        if (!prefs.getBoolean("pref_key_night_auto", false)) {
            return;
        }
        final int dayStart = minutesOfDay(prefs.getString("pref_key_day_start", "6:00"), 6 * 60);
        final int nightStart =
                minutesOfDay(prefs.getString("pref_key_night_start", "21:00"), 21 * 60);
        final Calendar now = Calendar.getInstance();
        final int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        final boolean night = isNight(minutes, dayStart, nightStart);

        if (night != prefs.getBoolean("pref_key_night_mode", false)) {
            prefs.putBoolean("pref_key_night_mode", night);
            ThemeManager.getInstance().setNightMode(night);
            PreferenceObservers.notifyChanged(ThemeType.THEME);
        }
    }

    /**
     * Whether the minute of the day falls in the night, which may run over midnight: with day
     * 6:00 and night 21:00, 23:00 and 5:00 are night, 12:00 is not.
     */
    static boolean isNight(final int minutes, final int dayStart, final int nightStart) {
        if (nightStart > dayStart) {
            return minutes >= nightStart || minutes < dayStart;
        }
        return minutes >= nightStart && minutes < dayStart;
    }

    /**
     * "H:mm" as minutes after midnight, or the default when it does not parse.
     */
    static int minutesOfDay(final String time, final int defaultMinutes) {
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("H:mm").parse(time));
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            return defaultMinutes;
        }
    }
}
