package com.valvovex.mojisms.ui.phrase;

import java.util.List;

import g.c.b_2;

/**
 * Hands a loaded List to onListLoaded; a non-List throws ClassCastException.
 */
final class QuickTextListAction implements b_2 {

	private final QuickTextActivity activity;

	private QuickTextListAction(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static b_2 create(QuickTextActivity activity) {
		return new QuickTextListAction(activity);
	}

	@Override
	public void call(Object data) {
		activity.onListLoaded((List)data);
	}
}
