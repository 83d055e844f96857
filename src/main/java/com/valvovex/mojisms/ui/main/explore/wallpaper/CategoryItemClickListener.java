/*
 * Click listener tied to one category row in the category list. It keeps the adapter and the
 * category data given to create, and on each click passes both, plus the clicked view, to the
 * adapter's onCategoryClick.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.view.View;

import com.valvovex.mojisms.backend.mojisms.model.WallpaperCategoryData;

final class CategoryItemClickListener implements View.OnClickListener {

	private final WallpaperCategoryListActivity.WallpaperCategoryAdapter adapter;
	/**
	 * Set once when the listener is built, so clicks always report this category until a new
	 * listener replaces this one on the view.
	 */
	private final WallpaperCategoryData data;

	private CategoryItemClickListener(WallpaperCategoryListActivity.WallpaperCategoryAdapter adapter, WallpaperCategoryData data) {
		this.adapter = adapter;
		this.data = data;
	}

	public static View.OnClickListener create(WallpaperCategoryListActivity.WallpaperCategoryAdapter adapter, WallpaperCategoryData data) {
		return new CategoryItemClickListener(adapter, data);
	}

	@Override
	public void onClick(View v) {
		adapter.onCategoryClick(data, v);
	}
}
