/*
 * Adapts MeFragment to a StringCallback: each theme value it accepts is passed to
 * applyThemeDrawables, which resets the menu icons.
 */
package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.activity.StringCallback;

final class MeThemeListener implements StringCallback {

    private final MeFragment fragment;

    private MeThemeListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static StringCallback create(MeFragment fragment) {
        return new MeThemeListener(fragment);
    }

    @Override
    public void accept(String value) {
        fragment.applyThemeDrawables(value);
    }
}
