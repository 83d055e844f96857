package com.valvovex.mojisms.ui.appsettings;

/**
 * Shared stateless instance. A non-String argument throws ClassCastException at the cast.
 */
final class SettingsStringAction implements g.c.b_2 {
	private static final SettingsStringAction INSTANCE = new SettingsStringAction();

	private SettingsStringAction() {
	}

	public static g.c.b_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		SettingsFragment.setTheme((String) o);
	}
}
