/*
 * Click listener for a category row's "more" control: each click is passed, together with the
 * clicked view, to the category view holder's onMoreClick. Instances come only from create.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {

	private final ExploreWallpaperFragment.CategoryVH categoryHolder;

	private CategoryClickListener(ExploreWallpaperFragment.CategoryVH categoryHolder) {
		this.categoryHolder = categoryHolder;
	}

	public static View.OnClickListener create(ExploreWallpaperFragment.CategoryVH categoryHolder) {
		return new CategoryClickListener(categoryHolder);
	}

	@Override
	public void onClick(View v) {
		categoryHolder.onMoreClick(v);
	}
}
