/*
 * Click handler that binds a SettingsFragment, a Preference, a SeekBar and a MojiDialog at
 * creation, then passes all four plus the clicked view to saveBackgroundOpacity. The seek bar is
 * held by reference, so its position is whatever it is when the click arrives.
 */
package com.valvovex.mojisms.ui.appsettings;

import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.valvovex.mojisms.ui.MojiDialog;

final class PreferenceClickListener implements View.OnClickListener {

	private final SettingsFragment fragment;
	private final Preference preference;
	private final SeekBar seekBar;
	private final MojiDialog dialog;

	private PreferenceClickListener(SettingsFragment fragment, Preference preference,
	                        SeekBar seekBar, MojiDialog dialog) {
		this.fragment = fragment;
		this.preference = preference;
		this.seekBar = seekBar;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsFragment fragment, Preference preference,
	                        SeekBar seekBar, MojiDialog dialog) {
		return new PreferenceClickListener(fragment, preference, seekBar, dialog);
	}

	@Override
	public void onClick(View v) {
		// The arguments go in the order of saveBackgroundOpacity's parameters: preference, seek
		// bar, dialog, then the clicked view.
		this.fragment.saveBackgroundOpacity(this.preference, this.seekBar, this.dialog, v);
	}
}
