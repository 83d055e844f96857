package com.valvovex.mojisms.ui.main.discovery;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Passes each string it receives to applyTextTheme on the header it was created with.
 */
final class RefreshHeaderSubtitleSetter implements StringCallback {

    private final DiscoveryRefreshHeaderView headerView;

    private RefreshHeaderSubtitleSetter(DiscoveryRefreshHeaderView headerView) {
        this.headerView = headerView;
    }

    public static StringCallback of(DiscoveryRefreshHeaderView headerView) {
        return new RefreshHeaderSubtitleSetter(headerView);
    }

    @Override
    public void accept(String subtitle) {
        headerView.applyTextTheme(subtitle);
    }
}
