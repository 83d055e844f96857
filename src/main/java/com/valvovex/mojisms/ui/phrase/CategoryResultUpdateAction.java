package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import g.c.b_2;

/**
 * Delivers an ApiResult to onMoreCategoriesLoaded, not onCategoriesLoaded; a non-ApiResult value
 * throws ClassCastException.
 */
final class CategoryResultUpdateAction implements b_2 {

	private final PhraseCategoryActivity activity;

	private CategoryResultUpdateAction(PhraseCategoryActivity activity) {
		this.activity = activity;
	}

	public static b_2 create(PhraseCategoryActivity activity) {
		return new CategoryResultUpdateAction(activity);
	}

	@Override
	public void call(Object data) {
		activity.onMoreCategoriesLoaded((ApiResult)data);
	}
}
