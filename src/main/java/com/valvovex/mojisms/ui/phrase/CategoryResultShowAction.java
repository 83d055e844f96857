/*
 * Adapts an RxJava callback to the activity: each delivered value is cast to ApiResult and passed
 * to onCategoriesLoaded.
 */
package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import rx.functions.Action1;

final class CategoryResultShowAction implements Action1 {

	private final PhraseCategoryActivity activity;

	private CategoryResultShowAction(PhraseCategoryActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(PhraseCategoryActivity activity) {
		return new CategoryResultShowAction(activity);
	}

	@Override
	public void call(Object data) {
		// A value of any other type throws ClassCastException here, before the activity is
		// reached.
		activity.onCategoriesLoaded((ApiResult)data);
	}
}
