package com.valvovex.mojisms.ui.appsettings;

import com.valvovex.mojisms.ui.theme.ThemeManager;

/**
 * Shared stateless instance. A non-String argument throws ClassCastException at the cast.
 */
final class SettingsStringAction implements rx.functions.Action1 {
	private static final SettingsStringAction INSTANCE = new SettingsStringAction();

	private SettingsStringAction() {
	}

	public static rx.functions.Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		// Same as SettingsFragment's day-theme action: the named theme, out of night mode.
		ThemeManager.getInstance().setThemeByPackage((String) o);
		ThemeManager.getInstance().setNightMode(false);
	}
}
