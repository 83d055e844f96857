/*
 * Turns a click into a call to SettingsFragment.saveSignature, passing the fragment and dialog
 * fixed at creation together with the clicked view.
 */
package com.valvovex.mojisms.ui.appsettings;

import android.view.View;

import com.valvovex.mojisms.ui.MojiDialog;

final class DialogClickListener implements View.OnClickListener {
	private final SettingsFragment fragment;
	private final MojiDialog dialog;

	private DialogClickListener(SettingsFragment fragment, MojiDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsFragment fragment, MojiDialog dialog) {
		return new DialogClickListener(fragment, dialog);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is passed through unchanged, and the dialog is the one captured by
		// create.
		this.fragment.saveSignature(this.dialog, v);
	}
}
