package com.valvovex.mojisms.ui.main.discovery;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Passes each string it receives to applyIconTheme on the header it was created with.
 */
final class RefreshHeaderTitleSetter implements StringCallback {

    private final DiscoveryRefreshHeaderView headerView;

    private RefreshHeaderTitleSetter(DiscoveryRefreshHeaderView headerView) {
        this.headerView = headerView;
    }

    public static StringCallback of(DiscoveryRefreshHeaderView headerView) {
        return new RefreshHeaderTitleSetter(headerView);
    }

    @Override
    public void accept(String title) {
        headerView.applyIconTheme(title);
    }
}
