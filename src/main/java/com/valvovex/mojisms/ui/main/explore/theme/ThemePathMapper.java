/*
 * flatMap step in applyTheme: turns the path returned by the copy step into the theme-loading
 * observable from createThemeObservable, which is null when the path is null.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

final class ThemePathMapper implements rx.functions.Func1 {
    private final ThemeDetailsActivity activity;

    private ThemePathMapper(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(ThemeDetailsActivity activity) {
        return new ThemePathMapper(activity);
    }

    @Override
    public Object call(Object pluginPath) {
        return activity.createThemeObservable((String) pluginPath);
    }
}
