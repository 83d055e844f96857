/*
 * Success callback of the theme list stream: it casts the emitted value to a list of Theme and
 * hands it to ExploreThemeFragment.onThemesLoaded, which hides the spinner and fills the grid.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.backend.mojisms.model.Theme;

import java.util.List;

final class ThemeListConsumer implements rx.functions.Action1 {
    private final ExploreThemeFragment fragment;

    private ThemeListConsumer(ExploreThemeFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ExploreThemeFragment fragment) {
        return new ThemeListConsumer(fragment);
    }

    @Override
    public void call(Object themeList) {
        fragment.onThemesLoaded((List<Theme>) themeList);
    }
}
