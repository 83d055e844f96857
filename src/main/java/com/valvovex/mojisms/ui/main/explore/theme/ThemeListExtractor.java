/*
 * Shared, stateless mapper in the fragment's theme list stream: it takes the data list out of the
 * ApiResult. That list may be null, and NonEmptyListCheck filters that case next.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.Theme;

import java.util.List;

final class ThemeListExtractor implements rx.functions.Func1 {
    private static final ThemeListExtractor instance = new ThemeListExtractor();

    private ThemeListExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object apiResult) {
        return ((ApiResult<List<Theme>>) apiResult).data;
    }
}
