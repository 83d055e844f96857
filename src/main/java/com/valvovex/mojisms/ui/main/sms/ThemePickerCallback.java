/*
 * Bridges ThemeManager's color-picker result to MainConversationListFragment. The PrefStore
 * captured at creation travels with the callback, so onThemePickerResult writes the shown flag to
 * the same store that maybeShowThemePicker read from. The accepted value is passed through
 * unchanged.
 */
package com.valvovex.mojisms.ui.main.sms;

import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.PrefStore;

final class ThemePickerCallback implements ThemeManager.OnColorPickedListener {
    private final MainConversationListFragment fragment;
    private final PrefStore prefs;

    private ThemePickerCallback(MainConversationListFragment fragment, PrefStore prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    public static ThemeManager.OnColorPickedListener create(MainConversationListFragment fragment, PrefStore prefs) {
        return new ThemePickerCallback(fragment, prefs);
    }

    @Override
    public void onResult(boolean accepted) {
        fragment.onThemePickerResult(prefs, accepted);
    }
}
