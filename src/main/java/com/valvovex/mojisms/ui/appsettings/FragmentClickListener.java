/*
 * Sends each click to SettingsFragment.saveLedColor with the clicked view. The fragment is bound
 * once through create, which is the only way to build one.
 */
package com.valvovex.mojisms.ui.appsettings;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
	private final SettingsFragment fragment;

	private FragmentClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(SettingsFragment fragment) {
		return new FragmentClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.saveLedColor(v);
	}
}
