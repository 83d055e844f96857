package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import g.c.b_2;

/**
 * Delivers a loaded ApiResult to onCategoriesLoaded; any other type throws ClassCastException at
 * the cast.
 */
final class CategoryResultShowAction implements b_2 {

	private final PhraseCategoryActivity activity;

	private CategoryResultShowAction(PhraseCategoryActivity activity) {
		this.activity = activity;
	}

	public static b_2 create(PhraseCategoryActivity activity) {
		return new CategoryResultShowAction(activity);
	}

	@Override
	public void call(Object data) {
		activity.onCategoriesLoaded((ApiResult)data);
	}
}
