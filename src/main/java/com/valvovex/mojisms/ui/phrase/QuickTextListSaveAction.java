/*
 * One stateless shared instance forwards each emitted List to the static
 * QuickTextActivity.onPhraseOrderSaved and holds no activity reference.
 */
package com.valvovex.mojisms.ui.phrase;

import java.util.List;

import rx.functions.Action1;

final class QuickTextListSaveAction implements Action1 {

	private static final QuickTextListSaveAction INSTANCE = new QuickTextListSaveAction();

	private QuickTextListSaveAction() {}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object data) {
		QuickTextActivity.onPhraseOrderSaved((List)data);
	}
}
