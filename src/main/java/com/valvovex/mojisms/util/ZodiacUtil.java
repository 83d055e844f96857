/*
 * Maps a calendar date to one of twelve zodiac signs, each with a string resource, an English name
 * and a drawable resource. Three parallel arrays share one index order starting at Capricorn, the
 * static Zodiac objects are built from them, and the static block adds those objects to zodiacs in
 * the same order. findByDate returns entries by position in that list, using its own hard-coded
 * day ranges rather than the fields stored on each Zodiac.
 */
package com.valvovex.mojisms.util;

import com.valvovex.mojisms.R;

import java.util.ArrayList;
import java.util.List;

public class ZodiacUtil {

    /**
     * Index i here, in zodiacNames and in zodiacIconIds must describe the same sign; reordering
     * one array alone pairs text with the wrong icon.
     */
    public static final int[] zodiacNameIds = {R.string.qs, R.string.qp, R.string.qw,
            R.string.qq, R.string.qz, R.string.qt, R.string.qr, R.string.qu, R.string.r0,
            R.string.qv, R.string.qy, R.string.qx};
    public static final String[] zodiacNames = {"Capricorn" , "Aquarius", "Pisces",
            "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    public static final int[] zodiacIconIds = {
            R.drawable.a1n, R.drawable.a1k, R.drawable.a1s,
            R.drawable.a1l, R.drawable.a1w, R.drawable.a1o,
            R.drawable.a1m, R.drawable.a1q, R.drawable.a1x,
            R.drawable.a1r, R.drawable.a1u, R.drawable.a1t};
    /**
     * The arguments after the icon are start month, start day, end month and end day, with months
     * counted from 1, e.g. Capricorn runs from 12/22 to 1/20 across the year end.
     */
    public static Zodiac capricorn = new Zodiac(zodiacNameIds[0], zodiacNames[0], zodiacIconIds[0], 12, 22, 1, 20);
    public static Zodiac aquarius = new Zodiac(zodiacNameIds[1], zodiacNames[1], zodiacIconIds[1], 1, 21, 2, 19);
    public static Zodiac pisces = new Zodiac(zodiacNameIds[2], zodiacNames[2], zodiacIconIds[2], 2, 20, 3, 20);
    public static Zodiac aries = new Zodiac(zodiacNameIds[3], zodiacNames[3], zodiacIconIds[3], 3, 21, 4, 20);
    public static Zodiac taurus = new Zodiac(zodiacNameIds[4], zodiacNames[4], zodiacIconIds[4], 4, 21, 5, 21);
    public static Zodiac gemini = new Zodiac(zodiacNameIds[5], zodiacNames[5], zodiacIconIds[5], 5, 22, 6, 21);
    public static Zodiac cancer = new Zodiac(zodiacNameIds[6], zodiacNames[6], zodiacIconIds[6], 6, 22, 7, 22);
    public static Zodiac leo = new Zodiac(zodiacNameIds[7], zodiacNames[7], zodiacIconIds[7], 7, 23, 8, 23);
    public static Zodiac virgo = new Zodiac(zodiacNameIds[8], zodiacNames[8], zodiacIconIds[8], 8, 24, 9, 23);
    public static Zodiac libra = new Zodiac(zodiacNameIds[9], zodiacNames[9], zodiacIconIds[9], 9, 24, 10, 23);
    public static Zodiac scorpio = new Zodiac(zodiacNameIds[10], zodiacNames[10], zodiacIconIds[10], 10, 24, 11, 22);
    public static Zodiac sagittarius = new Zodiac(zodiacNameIds[11], zodiacNames[11], zodiacIconIds[11], 11, 23, 12, 21);

    /**
     * findByDate reads positions 0 to 11 of this list, so the add order below must match the
     * arrays and the ranges in findByDate.
     */
    public static List<Zodiac> zodiacs = new ArrayList<Zodiac>();
    static {
        zodiacs.add(capricorn);
        zodiacs.add(aquarius);
        zodiacs.add(pisces);
        zodiacs.add(aries);
        zodiacs.add(taurus);
        zodiacs.add(gemini);
        zodiacs.add(cancer);
        zodiacs.add(leo);
        zodiacs.add(virgo);
        zodiacs.add(libra);
        zodiacs.add(scorpio);
        zodiacs.add(sagittarius);
    }

    public static Zodiac findByDate(int month, int day) {
        // Takes a zero-based month, as java.util.Calendar uses, and shifts it to 1 to 12: month 0
        // with day 15 becomes 1/15 and returns Capricorn.
        month = month + 1;

        // Each branch covers the end of one month and the start of the next, repeating the start
        // and end fields of the matching Zodiac constant, so a change to either needs the same
        // change in the other.
        if ((month == 12 && (day >= 22 && day <= 31)) || (month == 1 && (day >= 1 && day <= 20)) ) {
            return zodiacs.get(0);
        } else if ((month == 1 && (day >= 21 && day <= 31)) || (month == 2 && (day >= 1 && day <= 19)) ) {
            return zodiacs.get(1);
        } else if ((month == 2 && (day >= 20 && day <= 29)) || (month == 3 && (day >= 1 && day <= 20)) ) {
            // February days 20 to 29 land here, so 2/29 gives Pisces in every year, while 2/30
            // matches no branch.
            return zodiacs.get(2);
        } else if ((month == 3 && (day >= 21 && day <= 31)) || (month == 4 && (day >= 1 && day <= 20)) ) {
            return zodiacs.get(3);
        } else if ((month == 4 && (day >= 21 && day <= 30)) || (month == 5 && (day >= 1 && day <= 21)) ) {
            return zodiacs.get(4);
        } else if ((month == 5 && (day >= 22 && day <= 31)) || (month == 6 && (day >= 1 && day <= 21)) ) {
            return zodiacs.get(5);
        } else if ((month == 6 && (day >= 22 && day <= 30)) || (month == 7 && (day >= 1 && day <= 22)) ) {
            return zodiacs.get(6);
        } else if ((month == 7 && (day >= 23 && day <= 31)) || (month == 8 && (day >= 1 && day <= 23)) ) {
            return zodiacs.get(7);
        } else if ((month == 8 && (day >= 24 && day <= 31)) || (month == 9 && (day >= 1 && day <= 23)) ) {
            return zodiacs.get(8);
        } else if ((month == 9 && (day >= 24 && day <= 30)) || (month == 10 && (day >= 1 && day <= 23)) ) {
            return zodiacs.get(9);
        } else if ((month == 10 && (day >= 24 && day <= 31)) || (month == 11 && (day >= 1 && day <= 22)) ) {
            return zodiacs.get(10);
        } else if ((month == 11 && (day >= 23 && day <= 30)) || (month == 12 && (day >= 1 && day <= 21)) ) {
            return zodiacs.get(11);
        }

        // Reached when the shifted month is outside 1 to 12 or the day is outside every listed
        // range, e.g. zero-based month 3 with day 31, so callers must handle null.
        return null;
    }


    /**
     * Plain value holder; findByDate does not read its date fields.
     */
    public static class Zodiac {

        public int nameResId;

        public String name;

        public int iconResId;

        public int startMonth;

        public int startDay;

        public int endMonth;

        public int endDay;

        public Zodiac(int nameResId, String name, int iconResId, int startMonth, int startDay, int endMonth, int endDay) {
            this.nameResId = nameResId;
            this.name = name;
            this.iconResId = iconResId;
            this.startMonth = startMonth;
            this.startDay = startDay;
            this.endMonth = endMonth;
            this.endDay = endDay;
        }

        @Override
        public String toString() {
            return "Zodiac{" +
                    "name=" + nameResId +
                    ", startMonth=" + startMonth +
                    ", startDay=" + startDay +
                    ", endMonth=" + endMonth +
                    ", endDay=" + endDay +
                    '}';
        }
    }

}
