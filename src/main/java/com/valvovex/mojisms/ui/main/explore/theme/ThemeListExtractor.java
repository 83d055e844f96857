package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.Theme;

import java.util.List;

final class ThemeListExtractor implements g.c.d_2 {
    private static final ThemeListExtractor instance = new ThemeListExtractor();

    private ThemeListExtractor() {
    }

    public static g.c.d_2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object apiResult) {
        return ((ApiResult<List<Theme>>) apiResult).data;
    }
}
