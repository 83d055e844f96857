package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Passes each theme key straight to the pager's applyThemeColor, with no filtering
 * of null or empty values.
 */
final class HeaderPagerStringCallback implements StringCallback {

    private final CustomHeaderViewPager pager;

    private HeaderPagerStringCallback(CustomHeaderViewPager pager) {
        this.pager = pager;
    }

    public static StringCallback create(CustomHeaderViewPager pager) {
        return new HeaderPagerStringCallback(pager);
    }

    @Override
    public void accept(String key) {
        pager.applyThemeColor(key);
    }
}
