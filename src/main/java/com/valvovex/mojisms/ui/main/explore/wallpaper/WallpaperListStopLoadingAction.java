package com.valvovex.mojisms.ui.main.explore.wallpaper;

import rx.functions.Action0;

/**
 * Used with doOnTerminate, so the load-more spinner stops after every page request, success or
 * error.
 */
final class WallpaperListStopLoadingAction implements Action0 {

	private final WallpaperListActivity activity;

	private WallpaperListStopLoadingAction(WallpaperListActivity activity) {
		this.activity = activity;
	}

	public static Action0 create(WallpaperListActivity activity) {
		return new WallpaperListStopLoadingAction(activity);
	}

	@Override
	public void call() {
		activity.stopLoadingMore();
	}
}
