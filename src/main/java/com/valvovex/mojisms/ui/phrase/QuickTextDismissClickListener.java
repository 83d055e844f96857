package com.valvovex.mojisms.ui.phrase;

import android.view.View;

/**
 * Holds no state, so one shared INSTANCE forwards every click to QuickTextActivity.access$2600.
 */
final class QuickTextDismissClickListener implements View.OnClickListener {

	private static final QuickTextDismissClickListener INSTANCE = new QuickTextDismissClickListener();

	private QuickTextDismissClickListener() {}

	public static View.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(View view) {
		QuickTextActivity.access$2600(view);
	}
}
