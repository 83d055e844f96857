package com.valvovex.mojisms.ui.appsettings;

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
		SettingsFragment.setTheme((String) o);
	}
}
