/*
 * Sends clicks to the static SettingsFragment.setClipboardText with the captured dialog and the
 * clicked view. No fragment instance is held, only the dialog given to create.
 */
package com.valvovex.mojisms.ui.appsettings;

import android.view.View;

import com.valvovex.mojisms.ui.MojiDialog;

final class MojiDialogClickListener implements View.OnClickListener {
	private final MojiDialog dialog;

	private MojiDialogClickListener(MojiDialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(MojiDialog dialog) {
		return new MojiDialogClickListener(dialog);
	}

	@Override
	public void onClick(View v) {
		SettingsFragment.setClipboardText(this.dialog, v);
	}
}
