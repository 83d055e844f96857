package com.valvovex.mojisms.ui.main.explore.wallpaper;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

/**
 * Forwards the layout's load-more gesture to the activity's loadMore method.
 */
final class WallpaperListLoadMoreListener implements OnLoadMoreListener {

	private final WallpaperListActivity activity;

	private WallpaperListLoadMoreListener(WallpaperListActivity activity) {
		this.activity = activity;
	}

	public static OnLoadMoreListener create(WallpaperListActivity activity) {
		return new WallpaperListLoadMoreListener(activity);
	}

	@Override
	public void onLoadMore() {
		activity.loadMore();
	}
}
