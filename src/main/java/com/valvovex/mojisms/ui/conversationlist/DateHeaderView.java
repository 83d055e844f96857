/*
 * A header view showing the year, the month and day, and the weekday, plus current weather. The
 * date fields are filled at construction and again on each system date-change broadcast; the
 * receiver is registered only while the view is attached to a window. setWeather fills or resets
 * the weather fields and records when weather was last shown.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Emoji;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateHeaderView extends RelativeLayout {
    Context context;
    TextView yearText;
    TextView timeText;
    TextView dateText;

    ImageView weatherIcon;
    TextView temperatureText;
    TextView conditionText;
    TextView cityText;

    long lastWeatherTime = 0;
    public long getWeatherShownTime() {
        // Returns the milliseconds elapsed since the last non-null setWeather. Weather set at
        // t=1000 and read at t=4000 gives 3000. It returns zero while no weather is shown.
        if (lastWeatherTime != 0) {
            return System.currentTimeMillis() - lastWeatherTime;
        }
        return 0;
    }

    BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            updateDate();
        }
    };

    public DateHeaderView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.kj, this);

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                final Context context = v.getContext();
                final IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
                // Registration and unregistration are paired with attach and detach, because
                // unregistering a receiver that is not registered throws.
                context.registerReceiver(dateChangeReceiver, filter);
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                final Context context = v.getContext();
                context.unregisterReceiver(dateChangeReceiver);
            }
        });

        dateText = (TextView) findViewById(R.id.a56);
        yearText = (TextView) findViewById(R.id.a55);
        timeText = (TextView) findViewById(R.id.a57);

        weatherIcon = (ImageView) findViewById(R.id.a59);
        temperatureText = (TextView) findViewById(R.id.a5_);
        conditionText = (TextView) findViewById(R.id.a5a);
        cityText = (TextView) findViewById(R.id.a5b);

        // The date fields are filled right away because the broadcast arrives only at the next
        // date change.
        updateDate();
    }

    public void updateDate() {
        // Formats the month and day as zero-padded two-digit numbers in the default locale.
        String today = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(System.currentTimeMillis());

        final Calendar calendar = Calendar.getInstance();
        yearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));

        dateText.setText(today);

        long millis = calendar.getTimeInMillis();
        // Shows only the abbreviated weekday name for the current instant.
        timeText.setText(DateUtils.formatDateTime(timeText.getContext(), millis,
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY));
    }

    public void setWeather(Emoji weather) {
        if (weather != null) {
            // weather.ratio is formatted into the temperature string, weather.width is used as a
            // drawable resource id, and weather.url becomes the condition text.
            temperatureText.setText(
                    context.getResources().getString(
                            R.string.a2u, weather.ratio));
            cityText.setText(weather.path);
            weatherIcon.setImageResource(weather.width);
            conditionText.setText(weather.url);
            lastWeatherTime = System.currentTimeMillis();
        } else {
            // A null weather shows a placeholder icon and placeholder strings. It also resets
            // lastWeatherTime, so getWeatherShownTime returns 0.
            weatherIcon.setImageResource(R.drawable.a8c);
            temperatureText.setText(
                    context.getResources().getString(
                            R.string.a2v));
            cityText.setText(context.getString(R.string.w5));
            conditionText.setText(context.getString(R.string.w5));
            lastWeatherTime = 0;
        }
    }
}
