/*
 * Shows one zodiac sign's icon, name, date range, today's date and a description fetched from the
 * server, and lets the user pick a date that is saved as JSON in PrefStore. onCreateView restores
 * the saved date. When none exists, it shows the sign for today's date moved to a random month.
 * Picking a date in the picker saves it, stores it in selectedDate and redraws through
 * showHoroscopeForDate, which maps month and day to a ZodiacUtil.Zodiac and hands it to
 * showHoroscope. setUserVisibleHint counts visits and opens the picker by itself once there have
 * been enough visits while selectedDate is still null.
 */
package com.valvovex.mojisms.ui.surprise;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.DateTimeUtils;
import com.valvovex.mojisms.util.JsonUtil;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ZodiacUtil;

import java.util.Date;
import java.util.Random;

public class HoroscopeFragment extends MojiFragment {
    /**
     * These views are filled in by ButterKnife.bind in onCreateView, so they are null before that
     * call and after the binding is cleared.
     */
    @BindView(R.id.s4)
    ImageView mHoroscopeIcon;
    @BindView(R.id.s5)
    TextView mHoroscopeName;
    @BindView(R.id.s7)
    TextView mHoroscopeDateRange;
    @BindView(R.id.s8)
    TextView mCurrentDate;
    @BindView(R.id.s9)
    TextView mHoroscopeDesc;

    /**
     * Holds the date the user picked or the one restored from prefs. Null means no choice yet,
     * which is also the condition for the automatic picker in setUserVisibleHint.
     */
    private Date selectedDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eq, container, false);
        ButterKnife.bind(this, view);

        // Lets a long description scroll inside the TextView itself.
        mHoroscopeDesc.setMovementMethod(new ScrollingMovementMethod());

        selectedDate = loadSavedDate();
        // Without a saved date, only the month of today's date is replaced by a random one in
        // 0..11, because Date months are zero-based. The day of month stays, so the 15th with
        // month 2 looks up March 15. selectedDate stays null.
        if (selectedDate == null) {
            Date today = new Date(System.currentTimeMillis());
            Random random = new Random();
            int month = random.nextInt(12);
            today.setMonth(month);
            showHoroscopeForDate(today);
        } else {
            showHoroscopeForDate(selectedDate);
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each visible entry while no date is chosen bumps a counter, and from the sixth visit on
        // the picker opens at most once per day. Trace: the first visit reads 0 and stores 1. The
        // sixth reads 5, and if no timestamp exists or DateTimeUtils.dayDifference reports at
        // least one day since it, the picker shows and the start of today is stored.
        if (isVisibleToUser && selectedDate == null) {
            PrefStore prefs = PrefStore.getDefault();
            int times = prefs.getInt("enter_horoscope_page_times", 0);
            long now = System.currentTimeMillis();
            long last = prefs.getLong("enter_horoscope_timestamp", 0);

            if (times > 4) {
                if (last == 0 || DateTimeUtils.dayDifference(now, last) >= 1) {
                    showDatePicker();
                    prefs.putLong("enter_horoscope_timestamp", DateTimeUtils.startOfToday());
                }
            }

            // The counter grows on every qualifying entry, whether or not the picker opened.
            prefs.putInt("enter_horoscope_page_times", times + 1);
        }
    }

    private void showDatePicker() {
        //Initialize with June 1, 1996.
        Date date = new Date();
        // The picker starts on the saved choice if one exists. Date.setYear takes years since
        // 1900.
        if (loadSavedDate() == null) {
            date.setYear(96);
            date.setMonth(5);
            date.setDate(1);
        } else {
            date = selectedDate;
        }

        MojiActivity activity = (MojiActivity) getActivity();

        SlideDateTimePicker dateTimePicker = new SlideDateTimePicker.Builder(activity.getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // Saving first lets loadSavedDate see the choice next time; then the field
                        // and the screen are updated.
                        saveSelectedDate(date);
                        selectedDate = date;
                        showHoroscopeForDate(date);
                    }
                })
                .setInitialDate(date)
                .setTheme(ThemeManager.getInstance().getThemeRes())
                .setIndicatorColor(ThemeManager.getInstance().getAccentColor())
                .build();
        dateTimePicker.show();
    }

    /**
     * Tapping the date-range area reopens the picker at any time, whatever the visit count.
     */
    @OnClick(R.id.s6)
    public void onHoroscopeRangeClick(View view) {
        showDatePicker();
    }

    /**
     * Date.getMonth is zero-based and getDate is the day of month, and both are passed as they are
     * to ZodiacUtil.findByDate.
     */
    private void showHoroscopeForDate(Date date) {
        showHoroscope(ZodiacUtil.findByDate(date.getMonth(), date.getDate()));
    }

    private void showHoroscope(ZodiacUtil.Zodiac zodiac) {
        mHoroscopeIcon.setImageResource(zodiac.iconResId);
        mHoroscopeName.setText(zodiac.nameResId);
        mHoroscopeDateRange.setText(getDateRangeText(zodiac));
        // The current-date line shows the real current day, not the chosen date.
        mCurrentDate.setText(getCurrentDateText());

        // The description is requested by the sign's name and arrives asynchronously. On success
        // it replaces the text. Failures go to ErrorLogger and leave the previous description
        // shown.
        MojismsApiClient.getInstance()
                .getHoroscopeDescription(zodiac.name)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(new ApiResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String desc) {
                        mHoroscopeDesc.setText(desc);
                    }
                }, new ErrorLogger());
    }

    private String getCurrentDateText() {
        // Formats the current moment with the weekday and month abbreviated, plus the date and the
        // year.
        return DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);
    }

    private String getDateRangeText(ZodiacUtil.Zodiac zodiac) {
        // Joins the sign's start and end month/day fields as stored, so a start of 3/21 and an end
        // of 4/19 give "3/21 ~ 4/19".
        return new StringBuilder()
                .append(zodiac.startMonth).append("/").append(zodiac.startDay)
                .append(" ~ ")
                .append(zodiac.endMonth).append("/").append(zodiac.endDay)
                .toString();
    }

    /**
     * Returns null when nothing is stored under the key, since the default is an empty string.
     * Otherwise it parses the JSON written by saveSelectedDate.
     */
    private Date loadSavedDate() {
        PrefStore prefs = PrefStore.getDefault();
        String json = prefs.getString(getDatePrefKey(), "");
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, Date.class);
    }

    private void saveSelectedDate(Date date) {
        PrefStore prefs = PrefStore.getDefault();
        String json = JsonUtil.toJson(date);
        prefs.putString(getDatePrefKey(), json);
    }

    /**
     * The key comes from a string resource, so loading and saving must both go through this method
     * to match.
     */
    private String getDatePrefKey() {
        return getString(R.string.a2y);
    }
}
