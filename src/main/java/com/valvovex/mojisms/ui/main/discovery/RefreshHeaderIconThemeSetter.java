/*
 * Callback bound to one refresh header view that forwards each theme string it receives to
 * applyIconTheme; it is built only through the static factory.
 */
package com.valvovex.mojisms.ui.main.discovery;

import com.valvovex.mojisms.activity.StringCallback;

final class RefreshHeaderIconThemeSetter implements StringCallback {

    private final DiscoveryRefreshHeaderView headerView;

    private RefreshHeaderIconThemeSetter(DiscoveryRefreshHeaderView headerView) {
        this.headerView = headerView;
    }

    public static StringCallback of(DiscoveryRefreshHeaderView headerView) {
        return new RefreshHeaderIconThemeSetter(headerView);
    }

    @Override
    public void accept(String theme) {
        headerView.applyIconTheme(theme);
    }
}
