/*
 * Accessibility helpers: checking whether touch exploration is on, sending spoken announcements
 * through AccessibilityManager, reading layout direction, and turning a string of digits into
 * spoken words. announceResource resolves a string resource and passes the text to announceText,
 * which builds and sends an event only while accessibility is enabled. digitsToSpeech walks the
 * characters and relies on appendDigitWord for each one.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;

public class AccessibilityUtils {
    public static boolean isTouchExplorationOn(Context context) {
        AccessibilityManager a11yManager = (AccessibilityManager) context.getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        return a11yManager.isTouchExplorationEnabled();
    }

    /**
     * The string is resolved through the app-wide context from AppComponents, not through the
     * view's own context.
     */
    public static void announceResource(View view, AccessibilityManager a11yManager, int strRes) {
        announceText(view, a11yManager,
                AppComponents.getInstance().getContext().getResources().getString(strRes));
    }

    /**
     * a11yManager may be null, in which case it is fetched from the application context. When
     * accessibility is disabled, nothing is built or sent.
     */
    public static void announceText(View view, AccessibilityManager a11yManager, CharSequence text) {
        Context context = view.getContext().getApplicationContext();

        if (null == a11yManager) {
            a11yManager = (AccessibilityManager) context.getSystemService(
                    Context.ACCESSIBILITY_SERVICE);
        }

        if (a11yManager.isEnabled()) {
            // PermissionUtils.hasNewEventTypes picks the event type: TYPE_ANNOUNCEMENT when it
            // returns true, otherwise TYPE_VIEW_FOCUSED, which still carries the text to the
            // accessibility service.
            int eventType = PermissionUtils.hasNewEventTypes()
                    ? AccessibilityEvent.TYPE_ANNOUNCEMENT : AccessibilityEvent.TYPE_VIEW_FOCUSED;
            AccessibilityEvent e = AccessibilityEvent.obtain(eventType);
            e.getText().add(text);
            e.setEnabled(view.isEnabled());
            e.setClassName(view.getClass().getName());
            e.setPackageName(context.getPackageName());
            // The compat record wrapper is used to attach the view as the event source.
            AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(e);
            record.setSource(view);
            a11yManager.sendAccessibilityEvent(e);
        }
    }

    public static boolean isRtl(View view) {
        boolean isRtl = false;
        // This returns false whenever PermissionUtils.isAtLeastJellyBeanMr1() is false, whatever the view's
        // direction.
        if (PermissionUtils.isAtLeastJellyBeanMr1()) {
            isRtl = (View.LAYOUT_DIRECTION_RTL == view.getLayoutDirection());
        }
        return isRtl;
    }

    /**
     * Null or empty input gives "". Each character goes through appendDigitWord, so "12a" becomes
     * the string for '1' plus a space, then the string for '2' plus a space, then "a". Output that
     * ends in a digit therefore keeps a trailing space.
     */
    public static String digitsToSpeech(Resources res, String number) {
        if (TextUtils.isEmpty(number)) return "";
        StringBuilder b = new StringBuilder();
        final char[] chars = number.toCharArray();
        for (char c : chars) {
            appendDigitWord(res, c, b);
        }
        return b.toString();
    }

    /**
     * Each of '0' to '9' appends its own string resource followed by one space. Any other
     * character is appended unchanged with no separator, so "+1" gives "+" directly followed by
     * the string for '1' and its space.
     */
    public static void appendDigitWord(Resources res, char digit, StringBuilder b) {
        switch (digit) {
            case '0':
                b.append(res.getString(R.string.dx));
                b.append(" ");
                break;
            case '1':
                b.append(res.getString(R.string.ds));
                b.append(" ");
                break;
            case '2':
                b.append(res.getString(R.string.dw));
                b.append(" ");
                break;
            case '3':
                b.append(res.getString(R.string.dv));
                b.append(" ");
                break;
            case '4':
                b.append(res.getString(R.string.dq));
                b.append(" ");
                break;
            case '5':
                b.append(res.getString(R.string.dp));
                b.append(" ");
                break;
            case '6':
                b.append(res.getString(R.string.du));
                b.append(" ");
                break;
            case '7':
                b.append(res.getString(R.string.dt));
                b.append(" ");
                break;
            case '8':
                b.append(res.getString(2131361954));
                b.append(" ");
                break;
            case '9':
                b.append(res.getString(R.string.dr));
                b.append(" ");
                break;
            default:
                b.append(digit);
        }
    }
}
