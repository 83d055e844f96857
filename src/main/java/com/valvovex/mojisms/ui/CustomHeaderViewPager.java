package com.valvovex.mojisms.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.DimenUtils;

/**
 * A pager with a row of titled tabs above it; the tab row takes the theme colour and follows
 * theme changes.
 */
public class CustomHeaderViewPager extends LinearLayout {

    private final ViewPagerTabs tabs;
    private final ViewPager viewPager;

    public CustomHeaderViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabs = new ViewPagerTabs(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dpToPx(context, 48)));

        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(tabs);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        onStringResult(null);
        PreferenceObservers.subscribe(ThemeType.THEME, this, HeaderPagerStringCallback.create(this));
    }

    /**
     * Shows the given pages, one tab per page title.
     */
    public void setViewProviders(final TitledPage[] pages) {
        viewPager.setAdapter(new PageAdapter(pages));
        tabs.setViewPager(viewPager);
    }

    /**
     * Called with the preference key when the theme changes.
     */
    void onStringResult(final String key) {
        tabs.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
    }
}
