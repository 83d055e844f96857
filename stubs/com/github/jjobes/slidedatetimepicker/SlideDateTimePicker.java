// Stand-in for SlideDateTimePicker's com.github.jjobes.slidedatetimepicker.SlideDateTimePicker (not published).
package com.github.jjobes.slidedatetimepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/** Shows a dialog with a date picker and a time picker; OK hands the chosen Date to the listener. */
public class SlideDateTimePicker {

    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final Date mInitialDate;
    private final int mTheme;

    private SlideDateTimePicker(Builder builder) {
        mFragmentManager = builder.fm;
        mListener = builder.listener;
        mInitialDate = builder.initialDate != null ? builder.initialDate : new Date();
        mTheme = builder.theme;
    }

    public void show() {
        if (mListener == null) {
            throw new NullPointerException("no listener was set");
        }
        DialogFragmentImpl dialog = new DialogFragmentImpl();
        dialog.listener = mListener;
        dialog.initialDate = mInitialDate;
        dialog.theme = mTheme;
        dialog.show(mFragmentManager, "date_time_picker");
    }

    public static class Builder {
        private final FragmentManager fm;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private int theme;

        public Builder(FragmentManager fm) {
            this.fm = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        /** The dialog's theme; 0 keeps the activity's. */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /** The stand-in has no tab indicator to colour. */
        public Builder setIndicatorColor(int indicatorColor) {
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    public static class DialogFragmentImpl extends DialogFragment {
        SlideDateTimeListener listener;
        Date initialDate;
        int theme;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (listener == null) {
                // Recreated by the system without its listener: nothing to report to.
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(initialDate);
            final DatePicker datePicker = new DatePicker(getActivity());
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            LinearLayout content = new LinearLayout(getActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(datePicker);
            content.addView(timePicker);
            ScrollView scroll = new ScrollView(getActivity());
            scroll.addView(content);
            return new android.app.AlertDialog.Builder(getActivity(), theme)
                    .setView(scroll)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                                datePicker.getDayOfMonth(), timePicker.getHour(),
                                timePicker.getMinute());
                        listener.onDateTimeSet(calendar.getTime());
                    })
                    .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onDateTimeCancel())
                    .create();
        }
    }
}
