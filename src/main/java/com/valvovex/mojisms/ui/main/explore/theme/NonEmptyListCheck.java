/*
 * Shared, stateless filter for the theme list stream: it lets a list through only when it is
 * non-null and has at least one element. The fragment's defaultIfEmpty fallback covers every other
 * case.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.backend.mojisms.model.Theme;

import java.util.List;

final class NonEmptyListCheck implements rx.functions.Func1 {
    private static final NonEmptyListCheck instance = new NonEmptyListCheck();

    private NonEmptyListCheck() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object themes) {
        List<Theme> themeList = (List<Theme>) themes;
        return themeList != null && themeList.size() > 0;
    }
}
