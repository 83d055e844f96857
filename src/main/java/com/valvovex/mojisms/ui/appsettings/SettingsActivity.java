/*
 * Hosts the settings screen and schedules automatic switching between day and night mode. onCreate
 * puts the top settings category into the container only on a fresh start. scheduleNightMode reads
 * the "H:mm" day and night start preferences and moves today's calendar to those times. It then
 * sends one immediate broadcast to NightModeAutoReceiver, and either registers two daily repeating
 * alarms or cancels them.
 */
package com.valvovex.mojisms.ui.appsettings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.receiver.NightModeAutoReceiver;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.PrefStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SettingsActivity extends BackableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac);

        // After recreation the fragment manager restores the shown fragment and its back stack, so
        // adding one here again would put a second copy on top.
        if (savedInstanceState == null) {
            final String title = getString(R.string.kc);
            final SettingsFragment fragment = SettingsFragment.newInstance(
                    R.xml.k, title);
            // SettingsFragment opens sub-categories into the same container with the same tag, so
            // only one category fragment is visible at a time.
            getFragmentManager().beginTransaction()
                    .replace(R.id.fy, fragment, "settings_category_fragment_tag")
                    .commit();
        }
    }

    public static void scheduleNightMode(Context context, boolean enabled) {
        final AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // "H:mm" accepts one- or two-digit hours, so both "6:00" and "21:00" parse; only the hour
        // and minute of the parsed value are used afterwards.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("H:mm");

        final Calendar dayStart = Calendar.getInstance();
        String dayStartString = "6:00"; // Default

        // Receives both parsed start times; only hour and minute are read from it
        Calendar dayCalendar = Calendar.getInstance();
        dayStart.setTimeInMillis(System.currentTimeMillis());

        try {
            dayStartString = PrefStore.getDefault().getString("pref_key_day_start",
                    dayStartString);
            timber.log.Timber.d("dayStart=%s", dayStartString);
            // If parsing fails, dayCalendar keeps the current time, so the day alarm takes the
            // present hour and minute.
            dayCalendar.setTime(simpleDateFormat.parse(dayStartString));
        } catch (ParseException e) {
            timber.log.Timber.e(e, "get day start time failed");
        }
        // Only hour and minute change, so the date stays today. For example, a stored "6:00" read
        // at 14:37 gives today at 06:00, with the seconds and milliseconds of the current time.
        dayStart.set(Calendar.HOUR_OF_DAY, dayCalendar.get(Calendar.HOUR_OF_DAY));
        dayStart.set(Calendar.MINUTE, dayCalendar.get(Calendar.MINUTE));
        final Intent dayModeIntent = new Intent(context, NightModeAutoReceiver.class);
        // Both intents target the same receiver with no extras, so the different request codes (0
        // here, 1 below) are what keep the two PendingIntents distinct. With equal codes the
        // second alarm would replace the first.
        final PendingIntent dayModePendingIntent = PendingIntent.
                getBroadcast(context, 0, dayModeIntent, 0);

        final Calendar nightStart = Calendar.getInstance();
        nightStart.setTimeInMillis(System.currentTimeMillis());
        String nightStartString = "21:00"; // Default

        try {
            nightStartString = PrefStore.getDefault().getString("pref_key_night_start",
                    nightStartString);
            timber.log.Timber.d("nightStart=%s", nightStartString);
            dayCalendar.setTime(simpleDateFormat.parse(nightStartString));
        } catch (ParseException e) {
            timber.log.Timber.e(e, "get night start time failed");
            // Fall back to the default night start "21:00"
            dayCalendar.set(Calendar.HOUR_OF_DAY, 21);
            dayCalendar.set(Calendar.MINUTE, 0);
        }
        nightStart.set(Calendar.HOUR_OF_DAY, dayCalendar.get(Calendar.HOUR_OF_DAY));
        nightStart.set(Calendar.MINUTE, dayCalendar.get(Calendar.MINUTE));
        final Intent nightModeIntent = new Intent(context, NightModeAutoReceiver.class);
        final PendingIntent nightModePendingIntent = PendingIntent.
                getBroadcast(context, 1, nightModeIntent, 0);

        // This broadcast is sent on every call, whether alarms are being enabled or cancelled, so
        // the receiver runs once right away.
        context.sendBroadcast(nightModeIntent);

        if (enabled) {
            // RTC_WAKEUP wakes the device at the wall-clock time; the inexact variant lets the
            // system shift delivery to batch alarms, repeating every INTERVAL_DAY.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    dayStart.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    dayModePendingIntent);

            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    nightStart.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    nightModePendingIntent);
        } else {
            // cancel matches by PendingIntent equality, so the freshly built intents with the same
            // request codes find the alarms registered earlier.
            alarmManager.cancel(dayModePendingIntent);
            alarmManager.cancel(nightModePendingIntent);
        }
    }
}
