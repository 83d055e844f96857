package com.valvovex.mojisms.ui.main.explore.wallpaper;

import rx.functions.Action0;

/**
 * Rx Action0 that hides the category list activity's progress bar when run. This suits a terminate
 * hook on that screen's loading stream.
 */
final class CategoryListStopLoadingAction implements Action0 {

	private final WallpaperCategoryListActivity activity;

	private CategoryListStopLoadingAction(WallpaperCategoryListActivity activity) {
		this.activity = activity;
	}

	public static Action0 create(WallpaperCategoryListActivity activity) {
		return new CategoryListStopLoadingAction(activity);
	}

	@Override
	public void call() {
		activity.hideProgress();
	}
}
