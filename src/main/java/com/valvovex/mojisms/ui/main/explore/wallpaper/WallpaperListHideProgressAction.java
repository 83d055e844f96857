package com.valvovex.mojisms.ui.main.explore.wallpaper;

import rx.functions.Action0;

/**
 * Used with doOnTerminate, so the progress bar hides after the first page whether it succeeded or
 * failed.
 */
final class WallpaperListHideProgressAction implements Action0 {

	private final WallpaperListActivity activity;

	private WallpaperListHideProgressAction(WallpaperListActivity activity) {
		this.activity = activity;
	}

	public static Action0 create(WallpaperListActivity activity) {
		return new WallpaperListHideProgressAction(activity);
	}

	@Override
	public void call() {
		activity.hideProgress();
	}
}
