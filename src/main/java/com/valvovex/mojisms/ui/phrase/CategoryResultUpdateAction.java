/*
 * Forwards each value an Rx stream delivers to the activity's onMoreCategoriesLoaded, cast to
 * ApiResult; the private constructor leaves create as the only way to build one.
 */
package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import rx.functions.Action1;

final class CategoryResultUpdateAction implements Action1 {

	private final PhraseCategoryActivity activity;

	private CategoryResultUpdateAction(PhraseCategoryActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(PhraseCategoryActivity activity) {
		return new CategoryResultUpdateAction(activity);
	}

	@Override
	public void call(Object data) {
		// A non-ApiResult value throws ClassCastException.
		activity.onMoreCategoriesLoaded((ApiResult)data);
	}
}
