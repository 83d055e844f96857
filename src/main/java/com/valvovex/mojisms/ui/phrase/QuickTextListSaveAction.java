package com.valvovex.mojisms.ui.phrase;

import java.util.List;

import g.c.b_2;

/**
 * Holds no state, so one shared INSTANCE serves every caller; data must be a List.
 */
final class QuickTextListSaveAction implements b_2 {

	private static final QuickTextListSaveAction INSTANCE = new QuickTextListSaveAction();

	private QuickTextListSaveAction() {}

	public static b_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object data) {
		QuickTextActivity.access$3000((List)data);
	}
}
