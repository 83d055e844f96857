package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.backend.mojisms.model.Theme;

import java.util.List;

final class NonEmptyListCheck implements g.c.d_2 {
    private static final NonEmptyListCheck instance = new NonEmptyListCheck();

    private NonEmptyListCheck() {
    }

    public static g.c.d_2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object themes) {
        List<Theme> themeList = (List<Theme>) themes;
        return themeList != null && themeList.size() > 0;
    }
}
