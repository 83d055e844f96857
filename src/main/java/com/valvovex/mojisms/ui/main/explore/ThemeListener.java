/*
 * Adapts ExploreFragment to StringCallback, passing each accepted string to the fragment's
 * updateTabColors.
 */
package com.valvovex.mojisms.ui.main.explore;

import com.valvovex.mojisms.activity.StringCallback;

final class ThemeListener implements StringCallback {
    private final ExploreFragment fragment;

    private ThemeListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    public static StringCallback create(ExploreFragment fragment) {
        return new ThemeListener(fragment);
    }

    @Override
    public void accept(String value) {
        fragment.updateTabColors(value);
    }
}
