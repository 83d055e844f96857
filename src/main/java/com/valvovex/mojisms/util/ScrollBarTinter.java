/*
 * Replaces a ListView's vertical scrollbar thumb with a drawable tinted from the theme's secondary
 * text color, reaching the scrollbar through reflection on View's internal fields.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.theme.ThemeManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScrollBarTinter {
    public static void tintScrollBar(Context context, ListView listView) {
        // A null argument ends the call with no change.
        if (context == null || listView == null) {
            return;
        }
        try {
            Drawable mOriginalScrollBarDrawable = ContextCompat.getDrawable(context, R.drawable.a_d);
            // Uses the theme color's red, green and blue with alpha 64; SRC_ATOP draws it only
            // over the drawable's own opaque pixels.
            mOriginalScrollBarDrawable.setColorFilter(Color.argb(64, Color.red(ThemeManager.getInstance().getTextOnBackgroundSecondary()), Color.green(ThemeManager.getInstance().getTextOnBackgroundSecondary()), Color.blue(ThemeManager.getInstance().getTextOnBackgroundSecondary())), PorterDuff.Mode.SRC_ATOP);
            // Path: View.mScrollCache, then its scrollBar, then setVerticalThumbDrawable on that
            // object.
            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(listView);
            Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);

            Object scrollBar = scrollBarField.get(mScrollCache);
            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", new Class[]{Drawable.class});
            method.setAccessible(true);
            method.invoke(scrollBar, mOriginalScrollBarDrawable);
        } catch (Exception e) {
            // Any failure on the path, including a null scroll cache, is caught here and the
            // default thumb stays.
            e.printStackTrace();
        }
    }
}
