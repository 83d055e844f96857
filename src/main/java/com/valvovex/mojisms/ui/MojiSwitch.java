/*
 * Switch whose thumb and track colors come from fixed resources chosen by the theme's night mode,
 * with one fixed color for the checked state. init applies both tint lists once. While the switch
 * is attached, a background preference change rebuilds and re-applies them.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;

public class MojiSwitch extends SwitchCompat {
    private Resources resources;

    private int checkedColor;

    public MojiSwitch(Context context) {
        super(context);
        init(context);
    }

    public MojiSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        resources = context.getResources();

        // Read once in init and reused by refreshTint, so a refresh changes only the colors that
        // depend on night mode.
        checkedColor = resources.getColor(R.color.cz);

        DrawableCompat.setTintList(getThumbDrawable(), getSwitchThumbColorStateList());
        DrawableCompat.setTintList(getTrackDrawable(), getSwitchTrackColorStateList());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered on each attach and removed on detach, so a detached switch keeps the tints
        // from its last refresh.
        PreferenceObservers.subscribe(ThemeType.BACKGROUND, this, this::refreshTint);
    }

    void refreshTint(String type) {
        DrawableCompat.setTintList(getThumbDrawable(), getSwitchThumbColorStateList());
        DrawableCompat.setTintList(getTrackDrawable(), getSwitchTrackColorStateList());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        PreferenceObservers.unsubscribe(ThemeType.BACKGROUND, this);
    }

    private ColorStateList getSwitchThumbColorStateList() {
        int[][] states = new int[3][];
        int[] colors = new int[3];

        // ColorStateList uses the first entry whose states match, so the disabled entry is tested
        // before the checked one. The empty set comes last and catches every other state, which
        // means a disabled checked switch gets the disabled color.
        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = resources.getColor(ThemeManager.getInstance().isNightMode() ?
                        R.color.h7 : R.color.h8);// disabled thumb

        states[1] = new int[]{android.R.attr.state_checked};
        colors[1] = checkedColor;// checked thumb

        states[2] = new int[]{};
        colors[2] = resources.getColor(ThemeManager.getInstance().isNightMode() ?
                        R.color.ha : R.color.hb);// non-checked thumb

        return new ColorStateList(states, colors);
    }

    private ColorStateList getSwitchTrackColorStateList() {
        int[][] states = new int[3][];
        int[] colors = new int[3];

        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = resources.getColor(ThemeManager.getInstance().isNightMode() ?
                        R.color.he : R.color.hf);// disabled track

        states[1] = new int[]{android.R.attr.state_checked};
        // The checked track uses the checked color at alpha 77 of 255, about 30% opacity, so the
        // track shows a faint version of the checked thumb color.
        colors[1] = Color.argb(77,
                Color.red(checkedColor), Color.green(checkedColor), Color.blue(checkedColor));// checked track

        states[2] = new int[]{};
        colors[2] = resources.getColor(ThemeManager.getInstance().isNightMode() ?
                        R.color.hg : R.color.hh);// non-checked track

        return new ColorStateList(states, colors);
    }
}
