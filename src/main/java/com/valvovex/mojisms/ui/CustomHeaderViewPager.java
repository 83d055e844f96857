package com.valvovex.mojisms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;

/**
 * The header of a pager; HeaderPagerStringCallback hands it theme changes.
 */
public class CustomHeaderViewPager extends LinearLayout {

    public CustomHeaderViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyThemeColor(null);
        PreferenceObservers.subscribe(ThemeType.THEME, this, HeaderPagerStringCallback.create(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PreferenceObservers.subscribe(ThemeType.THEME, this, HeaderPagerStringCallback.create(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }

    /**
     * Called with the preference key when the theme changes: the header takes the theme colour.
     */
    void applyThemeColor(final String key) {
        setBackgroundColor(ThemeManager.getInstance().getThemeColor());
    }
}
