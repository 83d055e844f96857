package com.valvovex.mojisms.ui.main.explore.wallpaper;

import rx.functions.Action0;

/**
 * Rx Action0 that ends the explore fragment's load-more state by calling finishLoadMore each time
 * it runs.
 */
final class ExploreRefreshAction implements Action0 {

	private final ExploreWallpaperFragment fragment;

	private ExploreRefreshAction(ExploreWallpaperFragment fragment) {
		this.fragment = fragment;
	}

	public static Action0 create(ExploreWallpaperFragment fragment) {
		return new ExploreRefreshAction(fragment);
	}

	@Override
	public void call() {
		fragment.finishLoadMore();
	}
}
