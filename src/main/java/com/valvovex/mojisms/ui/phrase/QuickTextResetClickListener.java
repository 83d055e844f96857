package com.valvovex.mojisms.ui.phrase;

import android.view.View;

/**
 * Holds no state; every click goes to QuickTextActivity.access$2700 with the clicked view.
 */
final class QuickTextResetClickListener implements View.OnClickListener {

	private static final QuickTextResetClickListener INSTANCE = new QuickTextResetClickListener();

	private QuickTextResetClickListener() {}

	public static View.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(View view) {
		QuickTextActivity.access$2700(view);
	}
}
