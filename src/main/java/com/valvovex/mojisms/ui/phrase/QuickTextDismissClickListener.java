package com.valvovex.mojisms.ui.phrase;

import android.view.View;

/**
 * Holds no state, so one shared INSTANCE serves every cancel click; the dialog closes itself.
 */
final class QuickTextDismissClickListener implements View.OnClickListener {

	private static final QuickTextDismissClickListener INSTANCE = new QuickTextDismissClickListener();

	private QuickTextDismissClickListener() {}

	public static View.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(View view) {
		// Nothing to do: MojiDialog dismisses itself after this listener runs.
	}
}
