/*
 * Callback bound to one refresh header view that forwards each theme string it receives to
 * applyTextTheme; it is built only through the static factory.
 */
package com.valvovex.mojisms.ui.main.discovery;

import com.valvovex.mojisms.activity.StringCallback;

final class RefreshHeaderTextThemeSetter implements StringCallback {

    private final DiscoveryRefreshHeaderView headerView;

    private RefreshHeaderTextThemeSetter(DiscoveryRefreshHeaderView headerView) {
        this.headerView = headerView;
    }

    public static StringCallback of(DiscoveryRefreshHeaderView headerView) {
        return new RefreshHeaderTextThemeSetter(headerView);
    }

    @Override
    public void accept(String theme) {
        headerView.applyTextTheme(theme);
    }
}
