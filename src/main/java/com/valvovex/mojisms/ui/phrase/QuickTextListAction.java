/*
 * Forwards the List emitted by an Rx stream to the activity's onPhrasesLoaded as a raw List.
 */
package com.valvovex.mojisms.ui.phrase;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands a loaded List to onPhrasesLoaded; a non-List throws ClassCastException.
 */
final class QuickTextListAction implements Action1 {

	private final QuickTextActivity activity;

	private QuickTextListAction(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(QuickTextActivity activity) {
		return new QuickTextListAction(activity);
	}

	@Override
	public void call(Object data) {
		// Elements are not checked here; a wrong element type shows up only when onPhrasesLoaded
		// reads it.
		activity.onPhrasesLoaded((List)data);
	}
}
