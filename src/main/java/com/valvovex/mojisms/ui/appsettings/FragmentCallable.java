/*
 * A raw Callable that calls SettingsFragment.currentThemeName() each time call runs, so the name
 * is read then, not when the Callable is created.
 */
package com.valvovex.mojisms.ui.appsettings;

import java.util.concurrent.Callable;

final class FragmentCallable implements Callable {

	private final SettingsFragment fragment;

	private FragmentCallable(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public static Callable create(SettingsFragment fragment) {
		return new FragmentCallable(fragment);
	}

	@Override
	public Object call() throws Exception {
		return this.fragment.currentThemeName();
	}
}
