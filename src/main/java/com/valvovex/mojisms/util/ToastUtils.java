package com.valvovex.mojisms.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.valvovex.mojisms.AppComponents;

/**
 * Small UI helpers: toasts, view bounds on screen, layout direction and window colours.
 */
public final class ToastUtils {
    /**
     * Duration of the short show and hide animations, in milliseconds.
     */
    public static final long ANIMATION_DURATION = 300L;

    public static final Interpolator DEFAULT_INTERPOLATOR = new FastOutSlowInInterpolator();

    private ToastUtils() {
    }

    /**
     * Shows a short toast with the string resource, using the application context.
     */
    public static void show(final int messageId) {
        final Context context = AppComponents.getInstance().getContext();
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void show(final String message) {
        final Context context = AppComponents.getInstance().getContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(final int messageId) {
        final Context context = AppComponents.getInstance().getContext();
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
    }

    /**
     * The view's measured rectangle in screen coordinates, for animations that start from it.
     */
    public static Rect getBounds(final View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1],
                location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    /**
     * Whether the app's configuration lays out right to left.
     */
    public static boolean isLayoutRtl() {
        final Context context = AppComponents.getInstance().getContext();
        return context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setStatusBarColor(final Activity activity, final int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * True when the activity is gone or going, so no UI work should start for it.
     */
    public static boolean isActivityInvalid(final Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
