package com.valvovex.mojisms.ui.appsettings;

import android.view.View;

import com.valvovex.mojisms.ui.MojiDialog;

/**
 * Holds no fragment. The click just dismisses the bound dialog, like the signature dialog's cancel
 * button.
 */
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
		this.dialog.dismiss();
	}
}
