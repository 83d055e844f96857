/*
 * Formats timestamps for display. Most entry points go through formatRelativeAt, which compares a
 * timestamp with a reference time and picks a form by age: a just-now text, minutes ago, clock
 * time on the same day, weekday within a week, month and day within a year, and a numeric date
 * beyond that. US and Chinese locales use fixed SimpleDateFormat patterns in some branches, and
 * other locales use DateUtils flags. Hour style travels as an extra flag bit chosen from
 * DateFormat.is24HourFormat. julianDayDiff reuses one shared Time instance under the class lock.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    /**
     * These bits are OR-ed straight into DateUtils flags, where 0x40 is DateUtils.FORMAT_12HOUR
     * and 0x80 is DateUtils.FORMAT_24HOUR. Callers pass FORMAT_12_HOUR (0x80) when the device uses
     * 24-hour time, and DateUtils reads that bit as 24-hour. formatWithPattern applies the same
     * mapping.
     */
    public static final int FORMAT_24_HOUR = 0x40;
    public static final int FORMAT_12_HOUR = 0x80;
    /**
     * Created lazily and touched only inside the synchronized julianDayDiff, so concurrent callers
     * never interleave its set calls.
     */
    private static Time cachedTime;

    private static Context appContext() {
        return AppComponents.getInstance().getContext();
    }

    /**
     * Formats a timestamp relative to the current time.
     *
     * @param timeMillis The timestamp in millis
     * @return The formatted time
     */
    public static CharSequence formatRelative(long timeMillis) {
        return formatTimestamp(timeMillis, true, false);
    }

    public static CharSequence formatClock(long timeMillis) {
        return formatClockWithFlags(timeMillis, DateFormat.is24HourFormat(appContext())
                ? FORMAT_12_HOUR : FORMAT_24_HOUR);
    }

    public static CharSequence formatElapsed(long timeMillis) {
        // Same as formatRelative but with long forms (short_ false), measured against the current
        // time.
        return formatTimestamp(timeMillis, false, false);
    }

    public static CharSequence formatDate(long timeMillis, boolean short_) {
        // forceDate only skips the just-now and minutes-ago forms. A timestamp from the same
        // calendar day still comes back as clock time.
        return formatTimestamp(timeMillis, short_, true);
    }

    /**
     * Always uses the long numeric-date-with-time form and the configuration locale, whatever the
     * timestamp's age.
     */
    public static CharSequence formatDefaultLocale(long timeMillis) {
        Context context = appContext();
        int extraFlags = DateFormat.is24HourFormat(context) ? FORMAT_12_HOUR : FORMAT_24_HOUR;
        return formatAcrossYears(timeMillis, context.getResources().getConfiguration().locale,
                false, extraFlags);
    }

    private static CharSequence formatTimestamp(long timeMillis, boolean short_,
            boolean forceDate) {
        int extraFlags = DateFormat.is24HourFormat(appContext())
                ? FORMAT_12_HOUR : FORMAT_24_HOUR;
        return formatRelativeAt(timeMillis, System.currentTimeMillis(), short_,
                Locale.getDefault(), extraFlags, forceDate);
    }

    /**
     * Example with reference minus timestamp: 30 s gives the just-now text, 300000 ms gives a
     * minute count of 5, 3 h on the same calendar day gives clock time, 3 days gives the weekday
     * form, 30 days gives month and day, and 400 days gives a dated form with year. A timestamp
     * after the reference makes delta negative, so it counts as just now unless forceDate is set.
     */
    public static CharSequence formatRelativeAt(long timestamp, long reference,
            boolean short_, Locale loc, int extraFormatFlags, boolean forceDate) {
        long delta = reference - timestamp;
        if (!forceDate && delta < DateUtils.MINUTE_IN_MILLIS) {
            return justNowText(short_);
        }
        if (!forceDate && delta < DateUtils.HOUR_IN_MILLIS) {
            return minutesAgoText(delta, extraFormatFlags);
        }
        // Compares calendar days in the local offset, not elapsed hours, so a message two hours
        // old from before midnight falls through to the weekday form.
        if (julianDayDiff(timestamp, reference) == 0) {
            return formatClockWithFlags(timestamp, extraFormatFlags);
        }
        if (delta < DateUtils.WEEK_IN_MILLIS) {
            return formatMidRange(timestamp, loc, short_, extraFormatFlags);
        } else if (delta < DateUtils.YEAR_IN_MILLIS) {
            return formatWithinYear(timestamp, loc, short_, extraFormatFlags);
        } else {
            return formatAcrossYears(timestamp, loc, short_, extraFormatFlags);
        }
    }

    private static CharSequence justNowText(boolean short_) {
        Resources res = appContext().getResources();
        return res.getText(short_ ? R.string.jc : R.string.jd);
    }

    private static CharSequence minutesAgoText(long delta, int extraFormatFlags) {
        // Integer division truncates, so 119999 ms counts as 1 minute. The count chooses both the
        // plural form and the number substituted into it.
        long minutesMs = delta / DateUtils.MINUTE_IN_MILLIS;
        String format = appContext().getResources().getQuantityString(R.plurals.t,
                (int) minutesMs);
        return String.format(format, minutesMs);
    }

    private static CharSequence formatClockWithFlags(long timeMillis, int extraFormatFlags) {
        return DateUtils.formatDateTime(appContext(), timeMillis,
                DateUtils.FORMAT_SHOW_TIME | extraFormatFlags);
    }

    private static CharSequence formatWithPattern(long timeMillis, int extraFormatFlags,
            String pattern24, String pattern12) {
        // When the FORMAT_12_HOUR bit (DateUtils' 24-hour bit) is set, the first pattern is used,
        // and otherwise the second.
        SimpleDateFormat formatter = (extraFormatFlags & FORMAT_12_HOUR) == FORMAT_12_HOUR
                ? new SimpleDateFormat(pattern24) : new SimpleDateFormat(pattern12);
        return formatter.format(new Date(timeMillis));
    }

    private static CharSequence formatMidRange(long timeMillis, Locale loc,
            boolean short_, int extraFormatFlags) {
        Context context = appContext();
        // The short form shows only the abbreviated weekday. The long form uses a fixed
        // weekday-and-time pattern for Locale.US and DateUtils weekday plus time for other
        // locales.
        return short_ ? DateUtils.formatDateTime(context, timeMillis,
                DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY | extraFormatFlags)
                : (loc.equals(Locale.US) ? formatWithPattern(timeMillis, extraFormatFlags,
                        "EEE HH:mm", "EEE h:mmaa")
                        : DateUtils.formatDateTime(context, timeMillis,
                                DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY
                                        | DateUtils.FORMAT_SHOW_TIME | extraFormatFlags));
    }

    private static CharSequence formatWithinYear(long timeMillis, Locale loc, boolean short_,
            int extraFormatFlags) {
        Context context = appContext();
        // Simplified and traditional Chinese short forms use "MM/dd" for either hour style. Other
        // short forms use DateUtils month and day without the year. Long forms add the time.
        return short_ ? ((loc.equals(Locale.SIMPLIFIED_CHINESE)
                || loc.equals(Locale.TRADITIONAL_CHINESE))
                ? formatWithPattern(timeMillis, extraFormatFlags, "MM/dd", "MM/dd")
                : DateUtils.formatDateTime(context, timeMillis,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                        | DateUtils.FORMAT_ABBREV_MONTH | extraFormatFlags))
                : (loc.equals(Locale.US)
                        ? formatWithPattern(timeMillis, extraFormatFlags,
                                "MMM d, HH:mm", "MMM d, h:mmaa")
                        : DateUtils.formatDateTime(context, timeMillis,
                                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                                | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_TIME
                                | extraFormatFlags));
    }

    private static CharSequence formatAcrossYears(long timeMillis, Locale loc, boolean short_,
            int extraFormatFlags) {
        Context context = appContext();
        // The short non-US branch passes no extra flags because it shows no time.
        return short_ ? (loc.equals(Locale.US)
                ? formatWithPattern(timeMillis, extraFormatFlags, "M/d/yy", "M/d/yy")
                : DateUtils.formatDateTime(context, timeMillis,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_NUMERIC_DATE))
                : (loc.equals(Locale.US)
                        ? formatWithPattern(timeMillis, extraFormatFlags,
                                "M/d/yy, HH:mm", "M/d/yy, h:mmaa")
                        : DateUtils.formatDateTime(context, timeMillis,
                                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                                | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_TIME
                                | extraFormatFlags));
    }

    /**
     * Each Julian day is computed with the GMT offset that Time.set found for that instant, so
     * both days are local calendar days. The absolute value makes the argument order irrelevant.
     */
    private static synchronized long julianDayDiff(long timestamp, long reference) {
        if (null == cachedTime) {
            cachedTime = new Time();
        }
        cachedTime.set(timestamp);
        int julianDay = Time.getJulianDay(timestamp, cachedTime.gmtoff);
        cachedTime.set(reference);
        return Math.abs(Time.getJulianDay(reference, cachedTime.gmtoff) - julianDay);
    }

    public static String formatFullDateTime(long timeMillis) {
        return DateUtils.formatDateTime(appContext(), timeMillis,
                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Parses the text and formats it again in the device's hour style, so in 24-hour mode "09:05"
     * becomes "9:05". If parsing fails, the error is logged and the input is returned unchanged.
     */
    public static String normalizeTimeString(String timeString) {
        try {
            SimpleDateFormat parsedFormat;
            if (DateFormat.is24HourFormat(appContext())) {
                parsedFormat = new SimpleDateFormat("H:mm");
            } else {
                parsedFormat = new SimpleDateFormat("h:mm a");
            }
            Date date = parsedFormat.parse(timeString);
            return parsedFormat.format(date);
        } catch (ParseException e) {
            timber.log.Timber.e(e, "parse date failed");
        }
        return timeString;
    }

    public static int dayDifference(long timestampA, long timestampB) {
        Calendar calA = Calendar.getInstance();
        calA.setTimeInMillis(timestampA);
        Calendar calB = Calendar.getInstance();
        calB.setTimeInMillis(timestampB);

        // Subtracts day-of-year values. For example, A on Jan 2 (day 2) and B on Dec 30 of the
        // year before (day 364) give -362, and because A is later, 365 is added to give 3. Only a
        // single wrap is corrected.
        int result = calA.get(Calendar.DAY_OF_YEAR) - calB.get(Calendar.DAY_OF_YEAR);
        if (result < 0 && (timestampA > timestampB)) {
            result += 365; // Year wrap.
        }

        return result;
    }

    public static int dayDifferenceFromNow(long timestamp) {
        // The result is positive when the timestamp lies before today in local days.
        return dayDifference(System.currentTimeMillis(), timestamp);
    }

    public static long startOfToday() {
        // Calendar.getInstance uses the default time zone, so the result is local midnight of the
        // current day in millis.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
