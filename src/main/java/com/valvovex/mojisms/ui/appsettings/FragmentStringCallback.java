/*
 * Adapts SettingsFragment.onThemeChanged to the StringCallback interface. Each accepted string
 * goes straight to the fragment, which is bound once when create builds the callback.
 */
package com.valvovex.mojisms.ui.appsettings;

import com.valvovex.mojisms.activity.StringCallback;

final class FragmentStringCallback implements StringCallback {
	private final SettingsFragment fragment;

	private FragmentStringCallback(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public static StringCallback create(SettingsFragment fragment) {
		return new FragmentStringCallback(fragment);
	}

	@Override
	public void accept(String s) {
		this.fragment.onThemeChanged(s);
	}

}
