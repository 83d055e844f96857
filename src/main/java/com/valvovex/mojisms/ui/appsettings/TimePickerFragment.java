package com.valvovex.mojisms.ui.appsettings;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.valvovex.mojisms.util.DateTimeUtils;
import com.valvovex.mojisms.util.PrefStore;

import java.util.Locale;

/**
 * Picks the time of a day-start or night-start preference. The time is stored as "H:mm" when the
 * callback accepts it, and shown as the preference's summary.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private Preference preference;
    private Preference.OnPreferenceChangeListener callback;

    public void setPreference(final Preference preference) {
        this.preference = preference;
        final Bundle args = new Bundle();
        args.putString("key", preference.getKey());
        setArguments(args);
    }

    public void setCallback(final Preference.OnPreferenceChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        if (preference == null) {
            // Recreated by the system: the preference and callback come from the settings screen
            // that showed the picker.
            final SettingsFragment target = (SettingsFragment) getTargetFragment();
            preference = target.findPreference(getArguments().getString("key"));
            callback = target;
        }
        final String defaultTime = "pref_key_night_start".equals(preference.getKey())
                ? "21:00" : "6:00";
        final String[] time = PrefStore.getDefault().getString(preference.getKey(), defaultTime)
                .split(":");
        int hour;
        int minute;
        try {
            hour = Integer.parseInt(time[0].trim());
            minute = Integer.parseInt(time[1].trim());
        } catch (RuntimeException e) {
            hour = Integer.parseInt(defaultTime.split(":")[0]);
            minute = 0;
        }
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        final String value = String.format(Locale.US, "%d:%02d", hourOfDay, minute);
        if (callback == null || callback.onPreferenceChange(preference, value)) {
            PrefStore.getDefault().putString(preference.getKey(), value);
            preference.setSummary(DateTimeUtils.normalizeTimeString(value));
        }
    }
}
