package com.valvovex.mojisms.ui.phrase;

import android.view.View;

/**
 * Holds no state; a cancel click does nothing here, the dialog closes itself.
 */
final class QuickTextResetClickListener implements View.OnClickListener {

	private static final QuickTextResetClickListener INSTANCE = new QuickTextResetClickListener();

	private QuickTextResetClickListener() {}

	public static View.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(View view) {
		// Nothing to do: MojiDialog dismisses itself after this listener runs.
	}
}
